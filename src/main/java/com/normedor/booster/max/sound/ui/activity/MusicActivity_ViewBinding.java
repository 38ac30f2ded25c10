/*
 * Ties MusicActivity to its inflated layout. The constructor looks up the tab segment and the
 * pager into the activity's fields, and wires the folder, search and back icons to openLocalFile,
 * openSearch and onBackPressed through debouncing click listeners. unbind undoes this, clearing
 * listeners and fields before calling the base binding's unbind. It works once: a second call
 * throws because target is already null.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.tablayout.TabSegment;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class MusicActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {

  private MusicActivity target;

  private View fileView;

  private View searchView;

  private View backView;

  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // of another type, so the layout and the field must stay in step.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegment'", TabSegment.class);
    target.mVpMusic = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'mVpMusic'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_file, "method 'openLocalFile'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.openLocalFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'openSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.openSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MusicActivity target = this.target;
    // Clearing target straight after this check makes any repeat call fail here, before fields
    // already cleared are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mVpMusic = null;

    // Removing each listener drops the reference its anonymous class holds to the activity, so the
    // views no longer keep it reachable.
    fileView.setOnClickListener(null);
    fileView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
