/*
 * Attaches the playlist dialog's name field, done button and cancel button. A TextWatcher forwards
 * each text change to onInputPlaylistName, and the two buttons call done and dismiss through
 * debounced click listeners. unbind clears the fields, removes the watcher and detaches both click
 * listeners.
 */
package com.normedor.booster.max.sound.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.view.VerticalGradientTextView;

public class UpdatePlaylistDialog_ViewBinding implements Unbinder {
  private UpdatePlaylistDialog target;

  private View viewEtName;

  private TextWatcher etNameTextWatcher;

  private View viewDone;

  private View viewCancel;

  public UpdatePlaylistDialog_ViewBinding(UpdatePlaylistDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onInputPlaylistName'");
    target.mEtName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'mEtName'", EditText.class);
    viewEtName = view;
    // Only onTextChanged forwards anything; the before and after callbacks are left empty.
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputPlaylistName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'done'");
    target.mTvDone = Utils.findRequiredViewAsType(view, R.id.tv_done, "field 'mTvDone'", VerticalGradientTextView.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePlaylistDialog target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvDone = null;

    ((TextView) viewEtName).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    viewEtName = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
