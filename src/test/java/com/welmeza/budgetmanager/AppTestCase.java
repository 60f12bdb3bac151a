package com.welmeza.budgetmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.welmeza.budgetmanager.db.DBAdapter;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the app as a user does: it starts the launcher activity from the manifest, and each
 * further screen from the intent that the previous one started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected final Context app = RuntimeEnvironment.getApplication();
    protected final DBAdapter db = newDb();

    private DBAdapter newDb() {
        DBAdapter adapter = new DBAdapter();
        adapter.initialize(app);
        return adapter;
    }

    @SuppressWarnings("unchecked")
    protected ActivityController<MainActivity> launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return (ActivityController<MainActivity>) start(launcher);
    }

    /** Opens a tile of the home screen that shows tabs, and one of its tabs. */
    protected Activity tab(int tile, String tag) throws Exception {
        Activity home = launch().get();
        click(home, tile);
        ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        return home;
    }

    /** Starts the screen that {@code from} asked Android to start. */
    protected ActivityController<? extends Activity> open(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** The user comes back to a screen from the one it opened. */
    protected static void comeBack(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /** Presses the button of the two-button dialog that the screen shows last. */
    protected static void answer(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    protected static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
