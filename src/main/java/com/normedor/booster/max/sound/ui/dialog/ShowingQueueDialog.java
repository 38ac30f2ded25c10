/*
 * A bottom sheet that shows the play queue in two panels that swap in place: a queue list, where
 * tapping a row plays that song and a remove icon drops one song, and a manage list with
 * multi-select, select-all, batch removal and drag reordering. Each removal goes to both
 * PlayQueueStore and PlayQueue, then the queue is reloaded from the store and the player is told
 * to re-prepare. The size listener copies the new data into the manage list and closes the sheet
 * once the queue is empty. A MediaConnector, connected in onStart and released in onDestroyView,
 * drives list reloads and the playing indicator.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.BaseBottomSheetDialog;
import com.MediaConnector;
import com.PlayQueue;
import com.PlayQueueStore;
import com.ScreenUtils;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.adapter.RecyclerManageShowingQueueAdapter;
import com.normedor.booster.max.sound.adapter.RecyclerShowingQueueAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShowingQueueDialog extends BaseBottomSheetDialog implements MediaConnector.MediaConnectorListener {

    private Unbinder unbinder;
    /**
     * Exists only after onCreateView, so any method that uses it must run after the view is built.
     */
    private MediaConnector playbackController;
    private RecyclerShowingQueueAdapter queueAdapter;
    private LinearLayoutManager queueLayoutManager;
    private LinearLayoutManager manageLayoutManager;
    RecyclerManageShowingQueueAdapter manageAdapter;

    /**
     * Builds the view and wires both lists. The size listener is set before manageAdapter exists,
     * so onQueueSizeChanged has to cope with a null manageAdapter.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_showing_queue, container, false);
        unbinder = ButterKnife.bind(this, view);

        queueLayoutManager = new LinearLayoutManager(getContext());
        mRvQueue.setLayoutManager(queueLayoutManager);

        queueAdapter = new RecyclerShowingQueueAdapter(PlayQueueStore.getSongs());
        queueAdapter.bindToRecyclerView(mRvQueue);
        queueAdapter.setOnItemClickListener(this::onQueueItemClick);
        queueAdapter.setOnItemChildClickListener(this::onQueueChildClick);
        queueAdapter.setDataSizeListener(this::onQueueSizeChanged);

        int pos;
        Song currentSong = PlayQueue.getCurrentSong();
        if (currentSong != null) {
            pos = queueAdapter.getData().indexOf(currentSong);
            // Keeps three songs above the current one in view. For example, a current song at
            // index 10 scrolls to 7 and one at index 1 scrolls to 0; an index of -1 (song not
            // found) also gives 0.
            int dest = Math.max(pos - 3, 0);
            queueLayoutManager.scrollToPositionWithOffset(dest, 0);
        }

        // The list takes 80% of the screen height, for example 1600 px on a 2000 px screen. The
        // window set in onStart() gets 90%.
        mRvQueue.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.8f);


        manageLayoutManager = new LinearLayoutManager(getContext());
        mRvManageSong.setLayoutManager(manageLayoutManager);
        // Built from the queue adapter's data, so both panels list the same songs in the same
        // order.
        manageAdapter = new RecyclerManageShowingQueueAdapter(queueAdapter.getData());
        manageAdapter.bindToRecyclerView(mRvManageSong);
        manageAdapter.setSelectionListener(this::updateRemoveButton);

        ItemDragAndSwipeCallback dragAndSwipe = new ItemDragAndSwipeCallback(manageAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(dragAndSwipe);
        helper.attachToRecyclerView(mRvManageSong);
        // The third argument turns off drag on long press, so a row moves only when it is dragged
        // by its iv_sort_order handle.
        manageAdapter.enableDragItem(helper,
                R.id.iv_sort_order,
                false);
        manageAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Runs on every step of a drag, so the user feels each swap; the flag makes it
                // vibrate even when haptic feedback is off system-wide.
                source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The new order is stored once a drag ends, along with the current song, not on
                // every move. The queue list holds the same songs, so its rows are bound anew.
                PlayQueueStore.saveQueue(manageAdapter.getData(), PlayQueue.getCurrentSong());
                queueAdapter.notifyDataSetChanged();
            }
        });

        refreshPlayModeUi();

        // Only created here and registered as a listener; it does not connect until onStart.
        playbackController = new MediaConnector(getActivity());
        playbackController.addListener(this);
        // Observed with this dialog as lifecycle owner, so the play-mode label follows changes
        // made anywhere in the app while the dialog is alive.
        LiveEventBus.get().with("CHANGE_PLAY_MODE", Void.class)
                .observe(this, this::onPlayModeChanged);
        return view;
    }

    private void onPlayModeChanged(Void unused) {
        refreshPlayModeUi();
    }

    private void onQueueItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Saves the whole visible queue with the tapped song as current, then starts playback
        // through the controller.
        PlayQueueStore.saveQueue(queueAdapter.getData(), queueAdapter.getItem(i));
        playbackController.getTransportControls().play();
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata != null && queueAdapter != null) {
            // Any new metadata reloads the list from the store, so the rows follow changes to the
            // queue made outside this dialog.
            queueAdapter.setNewData(PlayQueueStore.getSongs());
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null && queueAdapter != null) {
            // Only STATE_PLAYING sets the flag; paused, buffering and other states clear it, and
            // the full rebind lets each row show it.
            queueAdapter.playingGif = state.getState() == PlaybackStateCompat.STATE_PLAYING;
            queueAdapter.notifyDataSetChanged();
        }
    }

    @OnClick
    void changePlayMode() {
        // Only changes the mode; the icon and label are redrawn by refreshPlayModeUi, which runs
        // on the CHANGE_PLAY_MODE event registered in onCreateView.
        PlayQueue.togglePlayMode();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null)
                bottomSheet.setBackgroundResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            if (window != null) {
                // For example, a 2000 px screen gives an 1800 px window, 200 px taller than the
                // list.
                int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.9f);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
                window.setGravity(Gravity.BOTTOM);

                View sheet = window.findViewById(R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior bs = BottomSheetBehavior.from(sheet);
                    // Peeking at the full window height makes the sheet open fully rather than
                    // half-shown.
                    bs.setPeekHeight(height);
                }
            }


        }
        // The controller exists only once onCreateView() has run, so it may not be there yet.
        if (playbackController != null) {
            playbackController.connect();
        }
    }

    @Override
    @OnClick
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playbackController != null) {
            // Asks the connector to re-deliver its state each time the dialog comes back to the
            // foreground.
            playbackController.refresh();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so the listener is removed at once to stop
        // callbacks from reaching them.
        unbinder.unbind();
        if (playbackController != null) {
            playbackController.removeListener(this);
            playbackController.disconnect();
        }
    }

    @OnClick
    void removeSongsFromQueue() {
        // A copy, so the list being removed stays fixed even if the adapter's selection changes
        // during the removal.
        List<Song> songs = new ArrayList<>(manageAdapter.selectedItems);
        if (!songs.isEmpty()) {
            PlayQueueStore.removeFromStore(songs);
            PlayQueue.removeFromPlayer(songs);
            queueAdapter.setNewData(PlayQueueStore.getSongs());
            // Store and player are updated before this action, so the player re-prepares from the
            // shortened queue; the label is then redrawn with the new count.
            playbackController.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
            refreshPlayModeUi();
        }
    }

    @BindView(R.id.layout_queue)
    LinearLayout mLayoutQueue;

    @BindView(R.id.rv_queue)
    RecyclerView mRvQueue;

    @BindView(R.id.iv_mode)
    ImageView mIvMode;

    @BindView(R.id.tv_mode)
    TextView mTvMode;


    @OnClick
    void toggleLayout() {
        // swaps each layout between VISIBLE and INVISIBLE
        mLayoutQueue.setVisibility(View.INVISIBLE - mLayoutQueue.getVisibility());
        // VISIBLE is 0 and INVISIBLE is 4, so 4 - 0 gives 4 and 4 - 4 gives 0.
        mLayoutManage.setVisibility(View.INVISIBLE - mLayoutManage.getVisibility());
        // Clearing on each switch keeps a selection from carrying over to the next time the manage
        // panel opens.
        manageAdapter.clearSelection();
        // Opens the manage list at the row that was at the top of the queue list, so the switch
        // keeps the user's place.
        manageLayoutManager.scrollToPositionWithOffset(queueLayoutManager.findFirstVisibleItemPosition(), 0);
    }

    @BindView(R.id.layout_manage)
    LinearLayout mLayoutManage;

    @BindView(R.id.btn_select_all)
    ToggleButton mBtnSelectAll;

    @BindView(R.id.rv_manage_song)
    RecyclerView mRvManageSong;

    @BindView(R.id.tv_remove)
    TextView mTvRemove;


    @OnClick
    void toggleSelectAllManageSongList() {
        if (mBtnSelectAll.isChecked()) {
            manageAdapter.selectAll();
        } else {
            manageAdapter.clearSelection();
        }
    }

    private void refreshPlayModeUi() {
        // Modes 0, 1 and 2 are loop all, shuffle and loop single; any other value leaves the icon
        // and text unchanged.
        switch (PlayQueue.getPlayMode()) {
            case 0:
                mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_all);
                mTvMode.setText(R.string.play_mode_loop_all);
                break;
            case 1:
                mIvMode.setImageResource(R.drawable.ic_queue_play_mode_shulffe);
                mTvMode.setText(R.string.play_mode_shuffle);
                break;
            case 2:
                mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_single);
                mTvMode.setText(R.string.play_mode_loop_single);
                break;
            default:
                break;
        }
        // Appends the queue size after two spaces, for example the shuffle label followed by "
        // (12)" for a 12-song queue.
        mTvMode.setText(String.format(Locale.US, "%s  (%d)", mTvMode.getText(), queueAdapter.getData().size()));
    }

    /**
     * Called by the manage adapter whenever its selection changes. With 3 songs selected, the
     * button shows the remove string followed by " (3)" and is enabled; with none it shows the
     * plain string and is disabled.
     */
    private void updateRemoveButton(int selectedCount, boolean allSelected) {
        if (selectedCount > 0) {
            mTvRemove.setText(String.format(Locale.US, "%s (%d)", requireContext().getResources().getString(R.string.remove), selectedCount));
            mTvRemove.setEnabled(true);
        } else {
            mTvRemove.setText(R.string.remove);
            mTvRemove.setEnabled(false);
        }
        // Keeps the select-all toggle in step with the selection, so unticking one row also
        // unticks it.
        mBtnSelectAll.setChecked(allSelected);
    }

    private void onQueueChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the remove icon acts; taps on other child views of a row are ignored.
        if (view.getId() == R.id.iv_remove) {
            List<Song> songsToRemove = Collections.singletonList(queueAdapter.getItem(position));
            PlayQueueStore.removeFromStore(songsToRemove);
            PlayQueue.removeFromPlayer(songsToRemove);

            queueAdapter.setNewData(PlayQueueStore.getSongs());
            playbackController.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
            refreshPlayModeUi();
        }
    }

    private void onQueueSizeChanged(int size, boolean emptyData) {
        // An empty queue closes the sheet; the manage list is still updated after the call.
        if (emptyData) {
            dismiss();
        }
        // Null only while onCreateView is still building the queue adapter, before the manage
        // adapter is created.
        if (manageAdapter != null) {
            manageAdapter.setNewData(queueAdapter.getData());
        }
    }

}
