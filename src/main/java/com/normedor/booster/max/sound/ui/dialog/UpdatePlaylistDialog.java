/*
 * A dialog that either creates a playlist or renames an existing one, chosen by whether the
 * playlist's name is empty. Done rejects an empty name and any name already used by a stored
 * playlist, then writes the full list back through PlaylistRepository, posts a CREATE_PLAYLIST or
 * RENAME_PLAYLIST event, closes, and finally calls the optional finish listener. Once the dialog
 * is shown, the name field takes focus and opens the keyboard.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.AppDialog;
import com.Playlist;
import com.PlaylistRepository;
import com.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.VerticalGradientTextView;

import java.util.List;
import java.util.UUID;

public class UpdatePlaylistDialog extends AppDialog {
    private OnFinishListener finishListener;
    private Playlist playlist;


    public interface OnFinishListener {
        void onFinish(Playlist playlist);
    }

    /**
     * Passes no playlist, so the constructor makes a new one with a random UUID.
     */
    public static void showNew(Context context, OnFinishListener finishListener) {
        UpdatePlaylistDialog.show(context, null, finishListener);

    }

    public static void show(Context context, Playlist editingPlaylist, OnFinishListener finishListener) {
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(context)
                .setLayout(R.layout.dialog_create_playlist);
        new UpdatePlaylistDialog(builder, editingPlaylist, finishListener).show();
    }

    private UpdatePlaylistDialog(AppDialog.DialogBuilder builder, Playlist editingPlaylist, OnFinishListener finishListener) {
        super(builder);
        // Clears the window background so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);

        playlist = editingPlaylist == null ? new Playlist(UUID.randomUUID().toString()) : editingPlaylist;
        this.finishListener = finishListener;

        mEtName.setText(playlist.name);
        // Selecting the prefilled name lets the first keystroke replace it.
        mEtName.selectAll();

        setOnShowListener(this::onShown);
    }

    private void onShown(DialogInterface dialog) {
        // Posted so focus and the keyboard are requested after the view has been laid out in the
        // shown window.
        mEtName.post(this::focusNameInput);
    }

    private void focusNameInput() {
        mEtName.requestFocus();
        ScreenUtils.showKeyboard(getContext(), mEtName);
    }

    @OnClick
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick
    void done() {
        String name = mEtName.getText().toString();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), R.string.toast_cannot_empty_playlist_name, Toast.LENGTH_SHORT).show();
            return;
        }

        Playlist exist = null;

        List<Playlist> playlists = PlaylistRepository.getAllPlaylists(getContext());
        for (Playlist p : playlists) {
            // Exact, case-sensitive match; renaming a playlist to its current name also lands here
            // and is refused.
            if (TextUtils.equals(p.name, name)) {
                exist = p;
                break;
            }
        }

        if (exist != null) {
            Toast.makeText(getContext(), R.string.toast_playlist_name_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(playlist.name)) {
            playlist.name = name;
            // Inserts at index 1, keeping the entry at index 0 first; for example [A, B] becomes
            // [A, new, B].
            playlists.add(1, playlist);
            PlaylistRepository.savePlaylists(getContext(), "playlist", playlists);
            Toast.makeText(getContext(), R.string.toast_create_playlist_successfully, Toast.LENGTH_SHORT).show();
            LiveEventBus.get().with("CREATE_PLAYLIST").post(playlist);
            // The dialog closes before the finish listener runs, in both the create and rename
            // paths.
            dismiss();

            if (finishListener != null) {
                finishListener.onFinish(playlist);
            }
        } else {
            // Matched with equals against the stored list. If nothing matches, the playlist is
            // gone: the dialog closes with nothing saved or reported.
            int index = playlists.indexOf(playlist);
            if (index != -1) {
                // The stored instance is renamed, so the list that gets saved carries the new
                // name.
                playlist = playlists.get(index);
                playlist.name = name;
                PlaylistRepository.savePlaylists(getContext(), "playlist", playlists);
            } else {
                dismiss();
                return;
            }
            Toast.makeText(getContext(), R.string.toast_rename_successfully, Toast.LENGTH_SHORT).show();
            LiveEventBus.get().with("RENAME_PLAYLIST").post(playlist);
            dismiss();

            if (finishListener != null) {
                finishListener.onFinish(playlist);
            }
        }
    }

    @OnTextChanged
    void onInputPlaylistName(CharSequence s) {
        // Done is enabled only while the field holds text, and its gradient follows that enabled
        // state.
        mTvDone.setEnabled(!TextUtils.isEmpty(s));
        mTvDone.setGradientEnabled(mTvDone.isEnabled());
    }


    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.tv_done)
    VerticalGradientTextView mTvDone;
}
