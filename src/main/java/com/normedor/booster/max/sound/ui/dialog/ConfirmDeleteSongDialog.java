/*
 * A confirmation dialog with two modes, chosen by whether a playlist is given. Without a playlist,
 * confirming deletes each song's file and its media store, playlist and registry entries. It then
 * drops the songs from the stored and playing queue, sends a re-prepare action and posts the songs
 * on DELETE_SONG_FILE. With a playlist, it only removes the songs from that playlist and posts
 * TOGGLE_SONGS_IN_PLAYLIST. The constructor connects a MediaConnector for confirm's custom action,
 * and dismiss disconnects it. Either mode tells the listener and closes the dialog.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppDialog;
import com.ConfirmListener;
import com.MediaConnector;
import com.PlayQueue;
import com.PlayQueueStore;
import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.SongRegistry;
import com.SpannableBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfirmDeleteSongDialog extends AppDialog implements MediaConnector.MediaConnectorListener {
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    private ConfirmListener confirmListener;
    private List<Song> songs;
    /**
     * Null means delete the files; non-null means remove the songs from this playlist only.
     */
    private Playlist playlist;
    private MediaConnector mediaConnector;

    private ConfirmDeleteSongDialog(DialogBuilder builder, Playlist playlist, List<Song> deleteSongs, ConfirmListener confirmListener) {
        super(builder);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        this.playlist = playlist;
        // Null deleteSongs becomes empty. In file mode that shows the multi-song message, and
        // confirm deletes nothing and skips the queue step but still shows the toast and posts the
        // event.
        this.songs = deleteSongs == null ? new ArrayList<>() : deleteSongs;
        this.confirmListener = confirmListener;
        if (this.playlist == null) {
            // Only a single song gets its quoted title enlarged and colored in the message. For a
            // song titled Intro, the highlighted target text is "Intro" with its quotes.
            if (this.songs.size() == 1) {
                Song song = this.songs.get(0);
                String songTitle = String.format(Locale.US, "\"%s\"", song.title);
                SpannableBuilder spannableBuilder = SpannableBuilder.of(getContext().
                                getString(R.string.dialog_ask_delete_single_song_file_msg, songTitle))
                        .target(songTitle).textSize(16).textColor(R.color.song_color);
                this.mTvMsg.setText(spannableBuilder);
            } else {
                this.mTvMsg.setText(R.string.dialog_ask_delete_multi_song_files_msg);
            }
            this.mTvDelete.setText(R.string.delete);
        } else {
            // The plural form follows the count, for example 1 song versus 3 songs.
            String msg = getContext().getResources().getQuantityString(R.plurals.dialog_ask_remove_song_from_playlist_msg, this.songs.size());
            this.mTvMsg.setText(msg);
            this.mTvDelete.setText(R.string.remove);
        }
        // Used only for its transport controls in confirm; the listener callbacks this dialog
        // receives are empty.
        this.mediaConnector = new MediaConnector(getContext());
        this.mediaConnector.addListener(this);
        if (this.mediaConnector != null) {
            this.mediaConnector.connect();
        }
    }

    private static DialogBuilder createBuilder(Context context) {
        return new DialogBuilder(context).setLayout(R.layout.dialog_confirm_delete_song);
    }

    public static void show(Context context, Playlist playlist, List<Song> deleteSongs, ConfirmListener confirmListener) {
        DialogBuilder builder = createBuilder(context);
        new ConfirmDeleteSongDialog(builder, playlist, deleteSongs, confirmListener).show();
    }

    /**
     * Passes no playlist, so this overload always opens the file-deleting mode.
     */
    public static void show(Context context, List<Song> deleteSongs, ConfirmListener confirmListener) {
        DialogBuilder builder = createBuilder(context);
        new ConfirmDeleteSongDialog(builder, null, deleteSongs, confirmListener).show();
    }

    @OnClick
    void confirm() {
        if (this.playlist == null) {
            for (Song song : this.songs) {
                //Delete song file
                File songFile = new File(song.data);
                songFile.delete();
                // Removes the MediaStore row whose _data column equals the file's absolute path.
                deleteFileFromDb(getContext(), songFile.getAbsolutePath());
                PlaylistRepository.deleteSong(getContext(), song);
                SongRegistry.remove(this.getContext(), song);
            }
            // The queue updates and the custom action run once for the whole batch, after every
            // song is handled.
            if (!songs.isEmpty()) {
                PlayQueueStore.removeFromStore(this.songs);
                PlayQueue.removeFromPlayer(songs);
                mediaConnector.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
            }
            Toast.makeText(getContext(), R.string.toast_delete_successfully, Toast.LENGTH_SHORT).show();
            // BaseSongListActivity observes this key and removes these songs from its list.
            LiveEventBus.get().with("DELETE_SONG_FILE").post(songs);
        } else {
            // Changes the given playlist's song list in place, then saves it. removeAll matches by
            // Song.equals.
            playlist.songs.removeAll(songs);
            PlaylistRepository.updatePlaylist(getContext(), playlist);
            // Observers of this key receive the playlist paired with the removed songs.
            LiveEventBus.get().with("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<>(playlist, songs));
        }
        if (confirmListener != null) {
            confirmListener.confirm();
        }
        dismiss();
    }

    private static void deleteFileFromDb(Context context, String data) {
        // getContentUriForPath picks the internal or external audio table from the path, and the
        // row is matched by its _data column.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(data);
        context.getContentResolver().
                delete(contentUri, "_data=?", new String[]{data});
    }

    @Override
    @OnClick
    public void dismiss() {
        // The connector is disconnected and unregistered on each close, whether it comes from
        // confirm or the cancel button.
        super.dismiss();
        if (this.mediaConnector != null) {
            this.mediaConnector.disconnect();
        }
        if (this.mediaConnector != null) {
            this.mediaConnector.removeListener(this);
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {

    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {

    }
}
