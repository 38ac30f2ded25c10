/*
 * A DialogBuilder collects context, layout, cancel flag and cancel listener; build() hands the
 * builder to the AppDialog constructor, which applies them in turn to a dialog without a title.
 * The builder's fields are package-private so that constructor can read them directly.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/**
 * Plain dialog whose content comes from the builder's layout. The content is set in the
 * constructor, so subclasses can bind views right after super(builder).
 */
public class AppDialog extends Dialog {

    public AppDialog(DialogBuilder builder) {
        super(builder.context);
        // The no-title feature has to be requested before setContentView adds the content, or the
        // window refuses the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.layoutRes);
        setCancelable(builder.cancelable);
        setOnCancelListener(builder.onCancelListener);
    }

    /**
     * Collects the layout and the cancel behaviour. Dialogs are not cancelable unless
     * setCancelable() is called.
     */
    public static class DialogBuilder {
        final Context context;
        /**
         * Stays 0 until setLayout is called, so setLayout must be called before build.
         */
        int layoutRes;
        boolean cancelable;
        /**
         * Null unless set; the dialog then has no cancel listener.
         */
        DialogInterface.OnCancelListener onCancelListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public DialogBuilder setCancelable() {
            this.cancelable = true;
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public AppDialog build() {
            return new AppDialog(this);
        }
    }
}
