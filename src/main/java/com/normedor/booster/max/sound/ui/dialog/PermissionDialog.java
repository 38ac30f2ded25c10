/*
 * Dialog tied to a MainActivity that asks for the RECORD_AUDIO permission. If the permission is
 * already granted, its allow image calls MainActivity.startMain at once. Otherwise it runs a
 * request through the activity's PermissionManager and hands the outcome to a
 * MainActivity.PermissionResultConsumer, whose callback either starts main or reports denial.
 * Closing or pressing back reports denial through PermissionHelper.handleDenied, and showing the
 * dialog stores false under is_first_start_app.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.PermissionManager;
import com.PermissionHelper;
import com.PreferenceStore;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.MainActivity;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableFromPublisher;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Publisher;

public class PermissionDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.iv_allow)
    ImageView mIvAllow;

    /**
     * Used for the permission manager, startMain and the denial handler. The constructor requires
     * the context to be a MainActivity and fails with a ClassCastException otherwise.
     */
    private MainActivity activity;

    public PermissionDialog(Context context) {
        super(context, 0);
        this.activity = (MainActivity) context;
        // Window features must be requested before any content is set, so this runs in the
        // constructor rather than after setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        // Denial is reported before the default handling cancels the dialog.
        PermissionHelper.handleDenied(activity);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        Window w = getWindow();
        w.setContentView(view);
        ButterKnife.bind(this, view);
        // A tap outside cannot dismiss the dialog, so the user has to choose close, allow or back.
        this.setCanceledOnTouchOutside(false);

        // pressed image while pressed and enabled, normal image otherwise
        Context context = getContext();
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = context.getResources().getDrawable(R.drawable.ic_permit_allow_n);
        Drawable pressed = context.getResources().getDrawable(R.drawable.ic_permit_allow_p);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        // The empty state set matches every state, and a StateListDrawable uses the first matching
        // entry, so this entry must come after the pressed one.
        drawable.addState(new int[0], normal);
        mIvAllow.setImageDrawable(drawable);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                PermissionHelper.handleDenied(activity);
                break;
            case R.id.iv_allow:
                MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        activity.startMain();
                    }

                    @Override
                    public void onDenied() {
                        PermissionHelper.handleDenied(activity);
                    }
                };
                // An already granted permission skips the request and goes straight to startMain
                // through the same callback.
                if (activity.permissionManager.isGranted("android.permission.RECORD_AUDIO")) {
                    callback.onGranted();
                } else {
                    PermissionManager manager = activity.permissionManager;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    // The composer built from the manager and the permission list is applied to a
                    // single trigger event. A source that is already a Flowable is assembled
                    // directly. Any other source is wrapped in a FlowableFromPublisher first.
                    Flowable<Object> trigger = Flowable.just(PermissionManager.TRIGGER);
                    Publisher<Object> source = ObjectHelper.requireNonNull(
                            new PermissionManager.RequestTransformer(manager, permissions), "composer is null")
                            .apply(trigger);
                    ObjectHelper.requireNonNull(source, "source is null");
                    (source instanceof Flowable ? RxJavaPlugins.onAssembly((Flowable<Object>) source)
                            : RxJavaPlugins.onAssembly(new FlowableFromPublisher<>(source)))
                            .subscribe(new MainActivity.PermissionResultConsumer(activity, callback,
                                    "android.permission.RECORD_AUDIO"));
                }
                // The dialog closes right away. The request result arrives later through the
                // consumer, whose callback works on the activity rather than on this dialog.
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Every call writes false under is_first_start_app, so the flag is cleared as soon as the
        // dialog appears, whatever the user then picks.
        PreferenceStore.putBoolean(getContext(), "is_first_start_app", false);
    }
}
