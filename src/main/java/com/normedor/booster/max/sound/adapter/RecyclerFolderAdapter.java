/*
 * Binds FolderInfo rows and wires the more button to an options dialog for that folder.
 */
package com.normedor.booster.max.sound.adapter;

import androidx.fragment.app.FragmentActivity;

import com.FolderInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.dialog.OptionsFolderDialog;

import java.util.List;

/**
 * Folder rows: name, path and song count; the more button opens the folder's options.
 */
public class RecyclerFolderAdapter extends BaseQuickAdapter<FolderInfo, BaseViewHolder> {

    public RecyclerFolderAdapter(List<FolderInfo> folders) {
        super(R.layout.recycler_item_folder, folders);
    }

    @Override
    public void convert(BaseViewHolder helper, FolderInfo item) {
        helper.setText(R.id.tv_folder, item.name);
        helper.setText(R.id.tv_path, item.path);
        int count = item.songs.size();
        helper.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));
        // The listener captures this row's item, so a recycled view always opens the options for
        // the folder it currently shows.
        helper.getView(R.id.iv_more).setOnClickListener(v -> {
            OptionsFolderDialog dialog = new OptionsFolderDialog();
            // The folder is set on the dialog before it is shown.
            dialog.folder = item;
            // The cast needs the adapter to be built with a FragmentActivity context.
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);
        });
    }
}
