/*
 * A bottom sheet that asks whether to open music in MusicActivity or in another app that handles
 * the MUSIC_PLAYER action. Each choice and a cancel is logged as an open_with event. Choosing
 * either player also calls MainActivity.onPlayerChosen before the sheet closes, while cancel only
 * logs and closes. show attaches the sheet to the activity's support fragment manager with no tag.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.Analytics;
import com.BaseBottomSheetDialog;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.MainActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;

public class ChoosePlayerDialog extends BaseBottomSheetDialog {
    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_player, container, false);
        // Kept so onDestroyView can release the bindings made here.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public final void show(FragmentActivity activity) {
        super.show(activity.getSupportFragmentManager(), null);
    }

    @OnClick
    void choosePlayer(View view) {
        // Both player rows share this handler, and the id tells which one was tapped. Any other id
        // goes straight to onPlayerChosen and dismiss.
        switch (view.getId()) {
            case R.id.tv_buildin_player:
                startActivity(new Intent(getContext(), MusicActivity.class));
                Analytics.logEvent(getContext(), "open_with", "build_in_player");
                break;
            case R.id.tv_other_player:
                // If no app handles the action, startActivity throws ActivityNotFoundException. It
                // is caught, so the event is still logged and the sheet still closes.
                try {
                    startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Analytics.logEvent(getContext(), "open_with", "other_player");
                break;
        }
        MainActivity.onPlayerChosen();
        dismiss();
    }

    @OnClick
    void clickCancel() {
        Analytics.logEvent(getContext(), "open_with", "cancel");
        dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // dialog is the base class's field and is checked for null. design_bottom_sheet is the
        // Material bottom sheet container, made transparent so the layout's own background shows.
        if (dialog != null) {
            View view = dialog.findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                view.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view bindings made in onCreateView once the view is gone.
        this.unbinder.unbind();
    }
}
