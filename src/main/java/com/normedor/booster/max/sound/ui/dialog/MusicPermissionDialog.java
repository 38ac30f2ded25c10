/*
 * A permission prompt whose subclasses pass a logo, a message and a listener. The outcome reaches
 * a listener as allow or deny. The allow button calls allow and the close button calls deny. A
 * cancel through the listener set in createBuilder also calls deny. createBuilder supplies the
 * layout these bindings need and makes the dialog cancelable.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppDialog;
import com.ButtonTouchListener;
import com.PermissionListener;
import com.normedor.booster.max.sound.R;

public abstract class MusicPermissionDialog extends AppDialog {
    @BindView(R.id.btn_allow)
    ImageButton mBtnAllow;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    private PermissionListener listener;

    protected MusicPermissionDialog(DialogBuilder builder, int logoRes, int messageRes, PermissionListener listener) {
        super(builder);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ButterKnife.bind(this);
        this.listener = listener;
        this.mIvLogo.setImageResource(logoRes);
        this.mTvMsg.setText(messageRes);
        this.mBtnAllow.setOnTouchListener(new ButtonTouchListener());
    }

    public static DialogBuilder createBuilder(Context context, PermissionListener listener) {
        return new DialogBuilder(context).setLayout(R.layout.dialog_music_permission)
                .setCancelable().setOnCancelListener(dialog -> notifyCancel(listener, dialog));
    }

    @OnClick
    void close() {
        if (this.listener != null) {
            this.listener.deny();
        }
        // dismiss does not run the OnCancelListener, so deny is reported once here and not again
        // by notifyCancel.
        dismiss();
    }

    /**
     * Takes the listener given to createBuilder, which is separate from the one the constructor
     * stores. A null one makes the cancel report nothing.
     */
    private static void notifyCancel(PermissionListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.deny();
        }
    }

    @OnClick
    protected void allowPermission() {
        if (this.listener != null) {
            this.listener.allow();
        }
        dismiss();
    }
}
