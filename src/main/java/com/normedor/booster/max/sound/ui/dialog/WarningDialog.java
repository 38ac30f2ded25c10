/*
 * A titleless warning dialog built from dialog_warning with a transparent window background, which
 * a touch outside does not close. The setters return the dialog so calls can be chained before
 * show, and the OK area closes the dialog before passing the click on.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.MainActivity;

public class WarningDialog extends Dialog {
    private Context context;
    private MainActivity activity;
    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    public WarningDialog(Context context) {
        super(context, 0);
        // The cast means the context must be a MainActivity, or the constructor throws.
        this.activity = (MainActivity) context;
        this.context = context;
        // Android requires window features before content is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning, null);
        getWindow().setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);

    }

    public final WarningDialog setContentText(int stringId) {
        mTvContent.setText(stringId);
        return this;
    }

    /**
     * Sets the width to 311/360 of the screen width, for example 933 px on a 1080 px wide screen.
     */
    public final WarningDialog adjustWidth(Context context) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        attributes.width = (int) (1.0f * screenWidth * 311 / 360);
        getWindow().setAttributes(attributes);
        return this;
    }


    public final WarningDialog setOkClickListener(View.OnClickListener listener) {
        mRlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first, so the caller's listener runs with the dialog already dismissed.
                dismiss();
                listener.onClick(view);
            }
        });
        return this;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }
}
