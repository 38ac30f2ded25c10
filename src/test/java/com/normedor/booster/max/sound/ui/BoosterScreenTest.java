/*
 * Drives the booster screen, MainActivity, with a BoostVolumeService instance built in setUp() and
 * served to the screen's binds through the shadow application. Tests go through the microphone
 * permission dialog and its warning, the circular boost dial, the two LED meters and the music
 * button's chooser. start() keeps the activity controller so tearDown() can destroy it, idle()
 * runs only tasks due now, and drag() and turn() feed raw touch sequences. The meters are lit by a
 * background thread, so awaitLit() polls instead of idling once. Tests that set
 * "is_first_start_app" to false before start() avoid the first-start path, in which the permission
 * dialog opens.
 */
package com.normedor.booster.max.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.PreferenceStore;
import com.normedor.booster.max.sound.MusicHost;
import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.service.BoostVolumeService;
import com.normedor.booster.max.sound.ui.activity.MainActivity;
import com.normedor.booster.max.sound.ui.activity.MusicActivity;
import com.normedor.booster.max.sound.ui.dialog.PermissionDialog;
import com.normedor.booster.max.sound.ui.dialog.WarningDialog;
import com.normedor.booster.max.sound.view.InnnerCircleBar;
import com.normedor.booster.max.sound.view.LedVisualizerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The booster screen as the launcher starts it. The host's part (the bound boost service, the
 * microphone permission, the output level) is played here.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterScreenTest {
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private Application app;
    /**
     * Kept as a controller so tests can deliver start commands later with startCommand().
     */
    private ServiceController<BoostVolumeService> service;
    /**
     * Null until start(). tearDown() only destroys what is set, and a test that destroys the
     * activity itself sets it back to null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BoostVolumeService.class);
        // create() runs onCreate only. The service is not started until a test calls
        // startCommand().
        service = Robolectric.buildService(BoostVolumeService.class, intent).create();
        // Only a bind with an intent equal to this one gets the service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BoostVolumeService.class), service.get().onBind(intent));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs tasks due at the current clock time without advancing it, unlike MusicHost.idle().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private LedVisualizerView led(int id) {
        return controller.get().findViewById(id);
    }

    /** Waits until the meter thread has lit the left meter as expected. */
    private void awaitLit(int expected) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about 2 s in all), idling each time so updates the
        // meter thread posted reach the view.
        for (int i = 0; i < 100 && led(R.id.led_left).ledCount != expected; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(expected, led(R.id.led_left).ledCount);
    }

    @Test
    public void launcherStartsTheBoosterScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = start();
        for (int id : new int[]{R.id.boost_bar, R.id.led_left, R.id.led_right, R.id.btn_music}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void firstStartAsksForTheMicrophoneAndAGrantStartsTheMeters() throws Exception {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        // The first-start flag is already cleared once the dialog is up.
        assertFalse(PreferenceStore.getBoolean(app, "is_first_start_app"));
        for (int id : new int[]{R.id.tv_title, R.id.tv_content, R.id.tv_end}) {
            assertTrue(((TextView) dialog.findViewById(id)).getText().length() > 0);
        }
        assertEquals("Close", MusicHost.word(dialog.findViewById(R.id.iv_close)));
        View allow = dialog.findViewById(R.id.iv_allow);
        assertEquals("Allow", MusicHost.word(allow));

        // A finger on the word reaches the control beneath it.
        int[] at = new int[2];
        allow.getLocationInWindow(at);
        // The centre of the Allow control in window coordinates, where the word laid over it also
        // sits.
        float x = at[0] + allow.getWidth() / 2F;
        float y = at[1] + allow.getHeight() / 2F;
        // A down, a move and an up at one point act as a tap. They are sent to the decor view so
        // normal hit-testing picks the receiving view.
        drag(dialog.getWindow().getDecorView(), x, y, x, y);
        assertFalse(dialog.isShowing());
        // The shadow records the request but doesn't answer it, so the test grants the permission
        // and calls the result callback itself.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The Visualizer's default level is full scale: every segment lights.
        awaitLit(9);
        // No warning dialog followed a grant, so the latest dialog is still the permission dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
    }

    @Test
    public void allowWithThePermissionAlreadyHeldStartsWithoutTheDeniedWarning() throws Exception {
        // Held before start, so Allow must not lead to a denial warning.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        start();
        click(ShadowDialog.getLatestDialog(), R.id.iv_allow);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        awaitLit(9);
    }

    @Test
    public void denialClosingOrBackShowTheWarningWhoseOkOpensTheAppSettings() {
        MainActivity activity = start();
        click(ShadowDialog.getLatestDialog(), R.id.iv_allow);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the warning that the denial triggers be shown before it is looked up.
        idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof WarningDialog);
        assertTrue(warning.isShowing());
        click(warning, R.id.rl_ok);
        assertFalse(warning.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // With the microphone denied, the meters stay dark.
        assertEquals(0, led(R.id.led_left).ledCount);

        // A fresh dialog shown by hand checks that closing it, like denying, leads to the warning.
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.show();
        click(dialog, R.id.iv_close);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarningDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        dialog = new PermissionDialog(activity);
        dialog.show();
        dialog.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarningDialog);
        assertFalse(dialog.isShowing());
    }

    private static void drag(View view, float fromX, float fromY, float... moves) {
        // All events share one timestamp. moves holds x, y pairs and must hold at least one pair,
        // because the up event reuses the last pair.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 0; i < moves.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, moves[i], moves[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, moves[moves.length - 2], moves[moves.length - 1], 0));
        idle();
    }

    /** A finger turned on a circle of 50 px around the view's centre, in steps of 10 degrees. */
    private static void turn(View view, int fromDegree, int toDegree) {
        // For example, 0 to 90 gives 90 / 10 + 1 = 10 steps and 11 points 9 degrees apart. 0 to
        // 121 gives 13 steps of about 9.3 degrees.
        int steps = Math.abs(toDegree - fromDegree) / 10 + 1;
        float[] points = new float[2 * steps + 2];
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(fromDegree + (toDegree - fromDegree) * i / (double) steps);
            // Screen y grows downward, so rising angles go clockwise: 0 degrees is 3 o'clock and
            // 90 is 6 o'clock.
            points[2 * i] = (float) (view.getWidth() / 2F + 50 * Math.cos(a));
            points[2 * i + 1] = (float) (view.getHeight() / 2F + 50 * Math.sin(a));
        }
        // The first point is the down event. All the others are sent as moves, and the last one
        // also as the up event.
        drag(view, points[0], points[1], java.util.Arrays.copyOfRange(points, 2, points.length));
    }

    private LoudnessEnhancer enhancer() {
        // Reads the service's private field by reflection, since the test has no other access to
        // the effect it applies.
        return ReflectionHelpers.getField(service.get(), "loudnessEnhancer");
    }

    @Test
    public void draggingTheDialBoostsAndBackAtSixtyStopsTheService() {
        // Skips the first-start permission dialog so touches reach the dial.
        PreferenceStore.putBoolean(app, "is_first_start_app", false);
        MainActivity activity = start();
        InnnerCircleBar dial = activity.findViewById(R.id.boost_bar);
        // A set width and a looser height give a square of the smaller side.
        dial.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(100, dial.getMeasuredHeight());

        // A quarter turn clockwise around the dial's centre, from 3 to 6 o'clock, and back.
        turn(dial, 0, 90);
        // The dial starts at 60 degrees, so a 90-degree turn brings it to about 150.
        assertEquals(150F, dial.getDegree(), 1F);
        turn(dial, 90, 0);
        assertEquals(60F, dial.getDegree(), 0.01F);

        // On to 180 degrees, half the boost range.
        turn(dial, 0, 121);
        assertEquals(180F, PreferenceStore.getFloat(app, "boost_degree"), 1F);
        assertEquals(1000F, enhancer().getTargetGain(), 10F);
        // Changing the boost started the service. Delivering the command with start id 1 lets the
        // service post its foreground notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BoostVolumeService.class.getName(), started.getComponent().getClassName());
        service.startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Boost: 50%", notification.extras.getString(Notification.EXTRA_TEXT));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // Back counter-clockwise past the start of the range: the dial stops at 60, no boost.
        turn(dial, 121, -90);
        assertEquals(60F, PreferenceStore.getFloat(app, "boost_degree"), 0F);
        assertEquals(0F, enhancer().getTargetGain(), 0F);
        // A second command after the boost went to zero makes the service leave the foreground and
        // stop itself.
        service.startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void metersFollowTheOutputLevelAndStopWithTheScreen() throws Exception {
        PreferenceStore.putBoolean(app, "is_first_start_app", false);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        MainActivity activity = start();
        // Held in an array so the anonymous source below reads each new value the test writes.
        // -4800 should light 4 segments and -1200 should light 7.
        final int[] rms = {-4800};
        Visualizer visualizer = ReflectionHelpers.getField(activity, "visualizer");
        // The shadow's source replaces the level the Visualizer would report, and the meter thread
        // polls it.
        ShadowVisualizer shadow = org.robolectric.shadow.api.Shadow.extract(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getPeakRms(Visualizer.MeasurementPeakRms measurement) {
                // Writes the current level into each measurement the meter thread requests and
                // reports success.
                measurement.mRms = rms[0];
                return Visualizer.SUCCESS;
            }
        });
        awaitLit(4);
        rms[0] = -1200;
        awaitLit(7);
        // Both meters follow the same level.
        assertEquals(7, led(R.id.led_right).ledCount);

        Thread updater = ReflectionHelpers.getField(activity, "progressUpdater");
        // Pausing and stopping the screen must end the meter thread. join() waits up to 2 s for
        // that before the thread is checked.
        controller.pause().stop();
        updater.join(2000);
        assertFalse(updater.isAlive());
        controller.destroy();
        // Cleared because the activity is already destroyed, so tearDown() skips it.
        controller = null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMeterLightsAsManySegmentsAsItsCountFromTheBottom() {
        PreferenceStore.putBoolean(app, "is_first_start_app", false);
        LedVisualizerView led = start().findViewById(R.id.led_left);
        // Only the bottom segment is set to lit.
        led.ledCount = 1;
        Bitmap screen = Bitmap.createBitmap(led.getWidth(), led.getHeight(), Bitmap.Config.ARGB_8888);
        led.draw(new Canvas(screen));
        // Segment i (1 at the bottom) spans design units 187 - 19i - 2(i - 1) to 19 below that.
        float unit = led.getHeight() / 187F;
        // Segment 1 spans 168 to 187, so 177.5 is its middle. Segment 2 spans 147 to 166, so 156.5
        // is its middle. Column 2 falls inside both.
        int bottom = screen.getPixel(2, (int) (unit * 177.5F));
        int second = screen.getPixel(2, (int) (unit * 156.5F));
        // The lit bottom segment must match the light drawable, and the unlit second segment the
        // dark one.
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_blue_3_light).getPixel(2, 2), bottom);
        assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_blue_2_dark).getPixel(2, 2), second);
    }

    @Test
    public void musicButtonOffersTheBuiltInAndOtherPlayers() {
        PreferenceStore.putBoolean(app, "is_first_start_app", false);
        MainActivity activity = start();
        // With this check on, starting an activity that nothing resolves fails instead of being
        // recorded silently.
        shadowOf(app).checkActivities(true);

        activity.findViewById(R.id.btn_music).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_buildin_player);
        assertEquals(MusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btn_music).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_other_player);
        // Choosing another player records no activity start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btn_music).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        StringBuilder events = new StringBuilder();
        // Log messages under the "Analytics" tag are joined in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.append(item.msg).append(' ');
        }
        // Picking the built-in or another player logs both its choice and main_page:player_chosen.
        // Cancel logs only its choice.
        assertEquals("open_with:build_in_player main_page:player_chosen open_with:other_player "
                + "main_page:player_chosen open_with:cancel ", events.toString());
    }
}
