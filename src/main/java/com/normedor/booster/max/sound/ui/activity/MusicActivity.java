/*
 * Main music library screen. Once storage permission is granted, it fills a ViewPager with four
 * fragment tabs (playlists, songs, artists and albums) tied to a TabSegment; if permission is
 * denied, the screen closes. The grant can arrive through the StorageHelper callback or through
 * onActivityResult with request code 1000, and both paths lead to setupTabs or finish. Page
 * changes are logged to analytics, and scrolling scales the tab views. The folder, search and back
 * icons open their screens or go back, and each click is logged.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Analytics;
import com.AppPermissions;
import com.FragmentTabBuilder;
import com.Permissions;
import com.StorageHelper;
import com.TabPagerAdapter;
import com.ThemeHelper;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.tablayout.TabSegment;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity;
import com.normedor.booster.max.sound.ui.fragment.AlbumFragment;
import com.normedor.booster.max.sound.ui.fragment.ArtistFragment;
import com.normedor.booster.max.sound.ui.fragment.PlaylistFragment;
import com.normedor.booster.max.sound.ui.fragment.SongFragment;

import java.util.List;

public class MusicActivity extends BaseMiniPlayerActivity {

  @Override
  public final int getLayoutId() {
    return R.layout.activity_music;
  }

  @BindView(R.id.tab_segment)
  TabSegment mTabSegment;
  @BindView(R.id.vp_music)
  ViewPager mVpMusic;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ThemeHelper.applyTheme(this);
    // Binding must come before setupTabs, which uses mVpMusic and mTabSegment.
    ButterKnife.bind(this);

    StorageHelper.requestPermission(this, new StorageHelper.Callback() {

      @Override
      public final void onPermissionGranted() {
        setupTabs();
      }

      @Override
      public final void onPermissionDenied() {
        finish();
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1000 is handled here. The storage permission is checked again instead of
    // using resultCode.
    if (requestCode == 1000) {
      if (AppPermissions.hasPermission(this, Permissions.Group.STORAGE)) {
        setupTabs();
      } else {
        finish();
      }
    }
  }

  private void setupTabs() {
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentTabBuilder.from(this)
      .addTab(R.string.playlist, PlaylistFragment.class)
      .addTab(R.string.songs, SongFragment.class)
      .addTab(R.string.artists, ArtistFragment.class)
      .addTab(R.string.albums, AlbumFragment.class)
      .tabs);
    mVpMusic.setAdapter(adapter);
    // The offscreen limit equals the tab count (4), so every tab's fragment stays alive while the
    // user switches pages.
    mVpMusic.setOffscreenPageLimit(adapter.tabs.size());
    mVpMusic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Positions outside 0 to 3 leave tab null, and the isEmpty check below then skips the log.
        String tab = null;
        switch (position) {
          case 0:
            tab = "playlist_tab";
            break;

          case 1:
            tab = "songs_tab";
            break;

          case 2:
            tab = "artists_tab";
            break;

          case 3:
            tab = "albums_tab";
            break;
        }
        if (!TextUtils.isEmpty(tab)) {
          Analytics.logEvent(MusicActivity.this, "mp_main_page", tab);
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        List<TabSegment.TabView> tabs = mTabSegment.getAdapter().tabViews;
        // Scaling waits until the adapter holds a view for every tab, since get(i) below reads
        // indexes up to getTabCount() - 1.
        if (tabs == null || tabs.size() < mTabSegment.getTabCount()) {
          return;
        }
        // Enlarge the selected tab and shrink it back while scrolling to the next one
        for (int i = 0; i < mTabSegment.getTabCount(); i++) {
          TabSegment.TabView tab = tabs.get(i);
          float scale;
          if (i == position) {
            // Example: at position 0 with offset 0.4, tab 0 scales to 1.3 and tab 1 to 1.2. At
            // offset 0 the selected tab sits at 1.5 and the others at 1.
            scale = 1.5F - (0.5F * positionOffset);
          } else if (i == position + 1) {
            scale = 1f + (0.5F * positionOffset);
          } else {
            scale = 1f;
          }
          tab.setScaleX(scale);
          tab.setScaleY(scale);
        }
      }
    });
    mTabSegment.setIndicatorDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.tab_indicator, null));
    mTabSegment.setTypefaceProvider(new TabSegment.TypefaceProvider() {
    });
    mTabSegment.setOnTabClickListener(this::selectTab);
    mTabSegment.setupWithViewPager(mVpMusic);
  }

  /**
   * A tab click only moves the pager; the page listener above then logs the page and rescales the
   * tabs.
   */
  private void selectTab(int tabPosition) {
    mVpMusic.setCurrentItem(tabPosition);
  }

  @OnClick
  void openSearch() {
    startActivity(new Intent(this, SearchActivity.class));
    Analytics.logEvent(this, "mp_main_page", "search");
  }

  @OnClick
  void openLocalFile() {
    startActivity(new Intent(this, LocalFolderActivity.class));
    Analytics.logEvent(this, "mp_main_page", "folder");
  }

  /**
   * Bound to the back icon as well as the system back key. The analytics event is logged after
   * super has started closing the screen.
   */
  @Override
  @OnClick
  public void onBackPressed() {
    super.onBackPressed();
    Analytics.logEvent(this, "mp_main_page", "back");
  }
}
