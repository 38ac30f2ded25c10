// Stand-in for the ButterKnife 10.2.3 runtime (com.jakewharton:butterknife): DebouncingOnClickListener.
package butterknife.internal;

import android.view.View;

/**
 * Click listener used by the view bindings; each click is handed to doClick.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Every click reaches doClick here; ButterKnife drops further clicks until a posted
        // runnable re-enables them.
        doClick(v);
    }

    public abstract void doClick(View v);
}
