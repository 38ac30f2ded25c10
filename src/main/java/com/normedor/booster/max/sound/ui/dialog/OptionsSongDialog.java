/*
 * Bottom sheet of actions for one song: play next, add to the queue, add to a playlist, set as
 * ringtone, share, and delete. Callers set the public song field and may set playlist, which sends
 * the delete option through the playlist form of ConfirmDeleteSongDialog.show; updateDeleteLabel
 * shows the matching label. The generated binding sends every option's click to onClick, which
 * switches on the view id. Depending on the option, it edits the shared PlayQueue and
 * PlayQueueStore or starts other screens and dialogs. It logs analytics only when the host is a
 * MusicActivity, then dismisses the sheet. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.PlayQueue;
import com.PlayQueueStore;
import com.WriteSettingsRequester;
import com.BaseBottomSheetDialog;
import com.Analytics;
import com.WriteSettingsChecker;
import com.Playlist;
import com.Song;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;

import java.util.Collections;
import java.util.List;

public class OptionsSongDialog extends BaseBottomSheetDialog {

    /**
     * This view is kept as a field, not only as a click target, so updateDeleteLabel can change
     * its text.
     */
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    public Song song;
    public Playlist playlist;

    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_song, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs right after binding so the label matches a playlist set before the view was
        // created.
        updateDeleteLabel();
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * mTvDelete is null before onCreateView and after unbind, and then this call does nothing.
     * With a playlist the text is R.string.remove, otherwise R.string.delete.
     */
    public final void updateDeleteLabel() {
        if (mTvDelete != null) {
            int stringId = playlist == null ? R.string.delete : R.string.remove;
            mTvDelete.setText(stringId);
        }
    }

    @OnClick
    void onClick(View view) {
        // Without a song there is nothing to act on, so any option just closes the sheet.
        if (song == null) {
            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_play_next:
                Song current = PlayQueue.getCurrentSong();
                if (current != null && !song.equals(current)) {
                    List<Song> songs = PlayQueue.getSongs();
                    // remove song if exists
                    songs.remove(song);
                    // insert song to the next
                    int index = songs.indexOf(current);
                    // Removing before the lookup keeps the index right when the song sat before
                    // the current one. With queue [S,A,B], current B and song S, removal gives
                    // [A,B], B is at 1, and S goes to 2, giving [A,B,S]. If the current song is
                    // missing, indexOf gives -1, the song goes to the front, and the position
                    // passed on is clamped to 0.
                    songs.add(index + 1, song);
                    PlayQueue.setSongs(songs, Math.max(index, 0));

                    // save store
                    songs = PlayQueueStore.getSongs();
                    songs.remove(song);
                    index = songs.indexOf(current);
                    songs.add(index + 1, song);
                    PlayQueueStore.saveSongs(songs);
                }

                Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_play_next");
                }
                break;
            case R.id.tv_add_to_queue:
                List<Song> songs = PlayQueue.getSongs();
                // A song already in the queue, by equals, is not added again, and the playing
                // position stays where it is; the persisted copy is checked separately.
                if (!songs.contains(song)) {
                    songs.add(song);
                    PlayQueue.setSongs(songs, PlayQueue.getPosition());
                }

                songs = PlayQueueStore.getSongs();
                if (!songs.contains(song)) {
                    songs.add(song);
                    PlayQueueStore.saveSongs(songs);
                }

                Toast.makeText(getContext(), R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_add_to_queue");
                }
                break;
            case R.id.tv_add_to_playlist:
                AddToPlaylistActivity.start(getContext(), Collections.singletonList(song.id));
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_add_to_playlist");
                }
                break;
            case R.id.tv_ringtone: {
                final Context context = getContext();

                try {
                    // writing system settings needs a permission on newer versions
                    boolean canWrite;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canWrite = Settings.System.canWrite(context);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // Between API 18 and 22 WriteSettingsChecker decides; below 18 writing is
                        // taken as allowed without a check.
                        canWrite = WriteSettingsChecker.canWrite(context);
                    } else {
                        canWrite = true;
                    }
                    // Without permission the user is sent to request it and the ringtone is not
                    // set; nothing here retries, so the option must be chosen again.
                    if (canWrite) {
                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = song.toUri();
                        ContentValues values = new ContentValues();
                        // The song's media row is flagged as a ringtone before its URI becomes the
                        // default ringtone.
                        values.put("is_ringtone", Boolean.TRUE);
                        resolver.update(uri, values, null, null);
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                        Toast.makeText(context, R.string.toast_set_as_ringtone_successfully, Toast.LENGTH_SHORT).show();
                    } else {
                        WriteSettingsRequester.request(context);
                    }
                } catch (Exception e) {
                    // Any failure, such as the row update or the settings write being rejected,
                    // shows the failure toast instead of crashing; the analytics event below is
                    // logged either way.
                    e.printStackTrace();
                    Toast.makeText(context, R.string.toast_set_as_ringtone_failed, Toast.LENGTH_SHORT).show();
                }
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_set_as_ringtone");
                }
                break;
            }
            case R.id.tv_share: {
                Context context = getContext();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, song.toUri());
                intent.setType("audio/*");
                Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
                // a non-activity context can only start the chooser in a new task
                if (!(context instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    // The chooser is sent through a PendingIntent with request code 0 and
                    // FLAG_UPDATE_CURRENT; if that PendingIntent has been cancelled, the chooser
                    // is started directly instead.
                    PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT).send();
                } catch (PendingIntent.CanceledException e) {
                    context.startActivity(chooser);
                }
                if (getContext() instanceof MusicActivity) {
                    Analytics.logEvent(getContext(), "songs_tab", "more_share");
                }
                break;
            }
            case R.id.tv_delete:
                List<Song> songListNeedToDelete = Collections.singletonList(song);
                // Without a playlist only the song list is passed and an analytics event can be
                // logged; with one, the playlist goes along too and no event is logged.
                if (playlist == null) {
                    ConfirmDeleteSongDialog.show(getContext(), songListNeedToDelete, null);
                    if (getContext() instanceof MusicActivity) {
                        Analytics.logEvent(getContext(), "songs_tab", "more_delete");
                    }
                } else {
                    ConfirmDeleteSongDialog.show(getContext(), playlist, songListNeedToDelete, null);
                }
                break;
        }

        // Every case breaks to here, as does an unmatched id, so the sheet closes once its action
        // has started.
        dismiss();
    }
}
