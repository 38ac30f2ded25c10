// Stand-in for androidx.fragment.app.DialogFragment: a fragment shown in its own Dialog. show() adds it, which
// creates the dialog (onCreateDialog), puts the onCreateView result in it, and shows it in onStart(); dismiss(),
// or the dialog's own dismissal (back, cancel), dismisses the dialog at once and removes the fragment through a post
// on the main looper, as the commit() of a remove transaction does.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {
    private Dialog mDialog;
    private FragmentManager manager;
    private boolean dismissed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    /** The tag is not kept: nothing looks a fragment up by tag. */
    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        dismissed = false;
        manager.add(this, null);
    }

    public void dismiss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (!dismissed && manager != null) {
            dismissed = true;
            if (mDialog != null) {
                mDialog.dismiss();
            }
            FragmentManager fm = manager;
            new Handler(Looper.getMainLooper()).post(() -> fm.remove(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    void createView() {
        mDialog = onCreateDialog(null);
        mDialog.setOnDismissListener(d -> dismissInternal());
        view = onCreateView(LayoutInflater.from(mDialog.getContext()), null, null);
        if (view != null) {
            mDialog.setContentView(view);
        }
    }

    @Override
    void destroyView() {
        dismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
        super.destroyView();
    }
}
