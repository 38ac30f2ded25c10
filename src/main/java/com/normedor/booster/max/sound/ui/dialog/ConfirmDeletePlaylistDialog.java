/*
 * A confirmation dialog for deleting a set of playlists. show builds it from the
 * dialog_confirm_delete_playlist layout. The constructor binds views and picks a singular or
 * plural message from the number of playlists. On confirm, the stored playlists are read, the
 * chosen ones removed and the rest saved back under the playlist key; the listener is then told
 * and the dialog closes.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppDialog;
import com.ConfirmListener;
import com.Playlist;
import com.PlaylistRepository;
import com.normedor.booster.max.sound.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDeletePlaylistDialog extends AppDialog {
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    private List<Playlist> playlists;
    private ConfirmListener confirmListener;

    private ConfirmDeletePlaylistDialog(DialogBuilder builder, List<Playlist> playlists, ConfirmListener confirmListener) {
        super(builder);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        // A null list becomes empty, so the message uses count 0 and confirm saves the stored list
        // unchanged.
        this.playlists = playlists == null ? new ArrayList<>() : playlists;
        this.confirmListener = confirmListener;
        // The plural form follows the count: 1 picks the singular message, 3 the plural one.
        String msg = getContext().getResources().getQuantityString(R.plurals.dialog_ask_delete_playlist_msg, this.playlists.size());
        this.mTvMsg.setText(msg);
    }

    public static void show(Context context, List<Playlist> playlists, ConfirmListener confirmListener) {
        DialogBuilder builder = new DialogBuilder(context).setLayout(R.layout.dialog_confirm_delete_playlist);
        new ConfirmDeletePlaylistDialog(builder, playlists, confirmListener).show();
    }

    @OnClick
    void confirm() {
        Context context = getContext();
        List<Playlist> playlists = PlaylistRepository.getAllPlaylists(context);
        // removeAll matches by Playlist.equals, so the chosen items need only equal the stored
        // ones, not be the same objects.
        playlists.removeAll(this.playlists);
        PlaylistRepository.savePlaylists(context, "playlist", playlists);
        if (this.confirmListener != null) {
            this.confirmListener.confirm();
        }
        dismiss();
    }

    @Override
    @OnClick
    public void dismiss() {
        super.dismiss();
    }
}
