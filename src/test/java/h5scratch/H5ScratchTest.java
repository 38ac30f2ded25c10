package h5scratch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.*;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.tablayout.TabSegment;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ScratchTest {
    @Test
    public void time() {
        assertEquals("1:05", TimeFormatter.formatTime(65000).toString());
        assertEquals("0:00", TimeFormatter.formatTime(0).toString());
        assertEquals("1:01:01", TimeFormatter.formatTime(3661000).toString());
    }

    @Test
    public void spans() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(a);
        tv.setText(SpannableBuilder.of("Song   - Band").target("   - Band").textSize(11).textColor(R.color.artist_color));
        Spanned s = (Spanned) tv.getText();
        assertEquals(1, s.getSpans(0, s.length(), AbsoluteSizeSpan.class).length);
        assertEquals(4, s.getSpanStart(s.getSpans(0, s.length(), ForegroundColorSpan.class)[0]));
    }

    @Test
    public void dialogAndViewFinder() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppDialog d = new AppDialog.DialogBuilder(a).setLayout(R.layout.dialog_song_change_sort_order).build();
        assertNotNull(d.findViewById(R.id.layout_added_time));
        try {
            ViewFinder.findRequiredView(d.getWindow().getDecorView(), R.id.rv_song, "field 'x'");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("rv_song") && e.getMessage().contains("field 'x'"));
        }
        Analytics.logEvent(a, "c", "e");
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.equals("c:e"));
    }

    @Test
    public void music() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Permissions.Group.STORAGE);
        MusicActivity m = Robolectric.buildActivity(MusicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabSegment ts = m.findViewById(R.id.tab_segment);
        System.out.println("tabs=" + ts.getTabCount());
        for (TabSegment.TabView t : ts.getAdapter().tabViews) System.out.println(t.getText() + " " + t.isSelected());
        ViewPager vp = m.findViewById(R.id.vp_music);
        ts.getAdapter().tabViews.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("current=" + vp.getCurrentItem() + " sel2=" + ts.getAdapter().tabViews.get(2).isSelected() + " " + ShadowLog.getLogsForTag("Analytics").get(ShadowLog.getLogsForTag("Analytics").size()-1).msg);
    }
}
