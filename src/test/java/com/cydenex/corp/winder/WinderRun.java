package com.cydenex.corp.winder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as its user does: from the manifest's LAUNCHER activity, then each screen that the
 * one before started, built from the intent that the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WinderRun {

    private final List<ActivityController<? extends Activity>> mOpen = new ArrayList<>();
    private SQLiteDatabase mDb;

    @Before
    public void freshProcess() {
        // A new process in the app starts with these unset; Robolectric keeps statics between tests.
        AppPrefs.smpInstance = null;
        MainActivity.smpMainActivity = null;
    }

    @After
    public void closeAll() {
        for (ActivityController<? extends Activity> controller : mOpen) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        mOpen.clear();
        if (mDb != null) {
            mDb.close();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's database, as the test sees it. */
    SQLiteDatabase db() {
        if (mDb == null) {
            mDb = app().openOrCreateDatabase("Startup.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
        return mDb;
    }

    /** The first row that the query gives, each column as text, or null when there is none. */
    String[] row(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            String[] row = new String[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(i);
            }
            return row;
        } finally {
            c.close();
        }
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the launcher activity and goes through the intro to the project list. */
    MainActivity openList() {
        Activity intro = launch();
        if (!intro.isFinishing()) {
            intro.findViewById(R.id.btnSkip).performClick();
        }
        return next(MainActivity.class);
    }

    /** Opens the screen that the app started last, from the intent it sent. */
    <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return expected.cast(start(intent));
    }

    Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(app().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            mOpen.add(controller);
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main thread has due within the given milliseconds. */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The view at this position of the screen's RecyclerView, once the list has been laid out. */
    static View item(Activity screen, int listId, int position) {
        idle(50);
        RecyclerView list = screen.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a shown TextView under root reads exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
