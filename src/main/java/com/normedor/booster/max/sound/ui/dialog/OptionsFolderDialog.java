/*
 * Bottom sheet of actions for a folder's songs: play next, add to the queue, or add to a playlist.
 * The caller sets the public folder field before any click. The generated binding sends every
 * option's click to onClick, which switches on the view id. It edits the shared PlayQueue and its
 * persisted copy PlayQueueStore one song at a time, shows a toast, logs an analytics event and
 * then dismisses. Views are bound in onCreateView and released in onDestroyView.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.PlayQueue;
import com.PlayQueueStore;
import com.BaseBottomSheetDialog;
import com.Analytics;
import com.FolderInfo;
import com.Song;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.AddToPlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class OptionsFolderDialog extends BaseBottomSheetDialog {

    public FolderInfo folder;

    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_folder, container, false);
        // The Unbinder is kept so onDestroyView can release the views and listeners this binding
        // attached.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // Clearing the sheet container's background leaves only the inflated layout's own
                // drawing visible.
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnClick
    void onClick(View view) {
        // Without a folder there is nothing to act on, so any option just closes the sheet.
        if (folder == null) {
            dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_play_next:
                // Each folder song is placed right after the current song in turn, so later songs
                // end up ahead of earlier ones. With queue [A,B,C], current B and folder [X,Y], X
                // gives [A,B,X,C] and then Y gives [A,B,Y,X,C]. Nothing changes while no song is
                // current, and the current song itself is skipped, but the toast still shows.
                for (Song song : folder.songs) {
                    Song current = PlayQueue.getCurrentSong();
                    if (current != null && !song.equals(current)) {
                        List<Song> songs = PlayQueue.getSongs();
                        // remove song if exists
                        songs.remove(song);
                        // insert song to the next
                        int index = songs.indexOf(current);
                        // Removing first matters because it can shift the current song's index. If
                        // the current song is missing, indexOf is -1, so the song goes to the
                        // front and the position passed on is clamped to 0.
                        songs.add(index + 1, song);
                        PlayQueue.setSongs(songs, Math.max(index, 0));

                        // save store
                        songs = PlayQueueStore.getSongs();
                        songs.remove(song);
                        index = songs.indexOf(current);
                        songs.add(index + 1, song);
                        PlayQueueStore.saveSongs(songs);
                    }
                }

                Toast.makeText(getContext(), R.string.play_next, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(getContext(), "folder", "more_play_next");
                break;
            case R.id.tv_add_to_queue:
                for (Song song : folder.songs) {
                    List<Song> songs = PlayQueue.getSongs();
                    // Songs already present, by equals, are skipped, so repeating the action adds
                    // no duplicates; the playing position is kept as is.
                    if (!songs.contains(song)) {
                        songs.add(song);
                        PlayQueue.setSongs(songs, PlayQueue.getPosition());
                    }

                    songs = PlayQueueStore.getSongs();
                    if (!songs.contains(song)) {
                        songs.add(song);
                        PlayQueueStore.saveSongs(songs);
                    }
                }

                Toast.makeText(getContext(), R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
                Analytics.logEvent(getContext(), "folder", "more_add_to_queue");
                break;
            case R.id.tv_add_to_playlist:
                // Only song ids are handed to AddToPlaylistActivity, in folder order.
                List<String> songIds = new ArrayList<>();
                for (Song song : folder.songs) {
                    songIds.add(song.id);
                }

                AddToPlaylistActivity.start(getContext(), songIds);
                Analytics.logEvent(getContext(), "folder", "more_add_to_playlist");
                break;
        }
        dismiss();
    }
}
