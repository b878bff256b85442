/*
 * Exercises MainActivity's project list and AddProjectActivity. The tests cover the table rows
 * with their progress and active task, the empty-list hint, the one-time tip, adding a project
 * with a date and a stage, the empty-name error, the stage bar's bands, making a project active,
 * and deleting by swipe. Rows are written straight into the database between calls to openList, so
 * each relaunch reads the table afresh. tap and swipe dispatch raw MotionEvent sequences, so the
 * views' own touch handling decides the outcome.
 */
package com.cydenex.corp.winder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.corp.winder.DataMgr.ProjectMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectListTest extends WinderRun {

    /**
     * Every seeded project has the same start date. Ids follow insert order, so the first name
     * seeded is project 1.
     */
    void insertProject(String name, int progress, int active) {
        ContentValues values = new ContentValues();
        values.put("project_name", name);
        values.put("start_date", "01-12-2026");
        values.put("progress", progress);
        values.put("active", active);
        db().insert("projects", null, values);
    }

    /** Opens the list, puts these rows in the table, and launches the app again. */
    MainActivity listWith(String... names) {
        openList();
        for (String name : names) {
            insertProject(name, 40, 0);
        }
        return openList();
    }

    @Test
    public void listShowsTheTableRowsWithTheirActiveTaskAndHidesTheHintUnlessEmpty() {
        MainActivity empty = openList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtAddProject).getVisibility());

        insertProject("Winder", 60, 0);
        insertProject("Ledger", 20, 0);
        // The active task belongs to project 1, Winder, so only the first card shows a task.
        db().execSQL("insert into tasks (project_id, task_description, active, task_done) values (1, 'Draw icons', 1, 0)");
        MainActivity main = openList();

        assertEquals(View.GONE, main.findViewById(R.id.txtAddProject).getVisibility());
        View first = item(main, R.id.reView, 0);
        assertTrue(shows(first, "Winder"));
        assertTrue(shows(first, "60%"));
        // The task is shown after a leading space, so the match includes that space.
        assertTrue(shows(first, " Draw icons"));
        assertTrue(shows(item(main, R.id.reView, 1), "Ledger"));
        assertTrue(shows(item(main, R.id.reView, 1), "20%"));
    }

    @Test
    public void withExactlyOneProjectTheTipShowsOnce() {
        String tip = "Tip: Tap on an alert icon of the project to make it active";
        MainActivity main = listWith("Winder");
        // The wait gives the tip time to appear. The relaunch below waits just as long and must
        // not show it again.
        idle(1000);
        assertTrue(shows(main.findViewById(R.id.activity_main), tip));

        MainActivity again = openList();
        idle(1000);
        assertFalse(shows(again.findViewById(R.id.activity_main), tip));
    }

    @Test
    public void addStoresTheProjectWithItsDateAndStageAndListsIt() {
        MainActivity main = openList();
        main.findViewById(R.id.btnFabAdd).performClick();
        AddProjectActivity add = next(AddProjectActivity.class);
        TextView date = add.findViewById(R.id.edtStartDate);
        // The date field starts at today's date in dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), date.getText().toString());

        date.performClick();
        idle(0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 is March. The field then shows "5-3-2026",
        // with no leading zeros.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("5-3-2026", date.getText().toString());

        ((EditText) add.findViewById(R.id.edtProjectName)).setText("Winder");
        ImageView sdlc = add.findViewById(R.id.sdlc_view);
        // This tap lands in the band that the next two assertions identify as the design stage at
        // 40%.
        tap(sdlc, sdlc.getWidth() * 0.20f + 51);
        assertEquals(R.drawable.sdlc_progress_design, shadowOf(sdlc.getDrawable()).getCreatedFromResId());
        assertEquals("40%", ((TextView) add.findViewById(R.id.txtProgress)).getText().toString());
        add.findViewById(R.id.btnAddProject).performClick();

        assertTrue(add.isFinishing());
        // The stored row keeps the date as shown, the name, a progress of 40 and an inactive flag.
        assertEquals("5-3-2026|Winder|40|0", String.join("|", row(
                "select start_date, project_name, progress, active from projects")));
        // The list opened before the add shows the new project without a relaunch.
        assertTrue(shows(item(main, R.id.reView, 0), "Winder"));
        assertEquals(View.GONE, main.findViewById(R.id.txtAddProject).getVisibility());
    }

    @Test
    public void anEmptyNameShowsTheErrorAndStoresNothing() {
        openList().findViewById(R.id.btnFabAdd).performClick();
        AddProjectActivity add = next(AddProjectActivity.class);
        add.findViewById(R.id.btnAddProject).performClick();
        assertEquals("Please enter project name",
                ((EditText) add.findViewById(R.id.edtProjectName)).getError().toString());
        // The screen stays open and the table stays empty.
        assertFalse(add.isFinishing());
        assertNull(row("select * from projects"));
    }

    @Test
    public void theRequirementBandTogglesBetweenNoneAndTwentyAndTheLastBandDeploys() {
        openList().findViewById(R.id.btnFabAdd).performClick();
        AddProjectActivity add = next(AddProjectActivity.class);
        ImageView sdlc = add.findViewById(R.id.sdlc_view);
        TextView progress = add.findViewById(R.id.txtProgress);

        // The last pixel column of the bar sets the final band, 100%.
        tap(sdlc, sdlc.getWidth() - 1);
        assertEquals("100%", progress.getText().toString());
        // The first band toggles. A tap after 100% sets 20%, and a second tap at the same place
        // clears it to 0% and the none image.
        tap(sdlc, 10);
        assertEquals("20%", progress.getText().toString());
        tap(sdlc, 10);
        assertEquals("0%", progress.getText().toString());
        assertEquals(R.drawable.sdlc_progress_none, shadowOf(sdlc.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAlertIconMakesThatProjectTheOnlyActiveOneAndKeepsItForTheReminders() {
        MainActivity main = listWith("Winder", "Ledger");
        // The active task belongs to project 2, Ledger, so making Ledger active also makes this
        // task current.
        db().execSQL("insert into tasks (project_id, task_description, active, task_done) values (2, 'Draw icons', 1, 0)");
        main = openList();
        // Activating the first card and then the second must leave only the second active.
        item(main, R.id.reView, 0).findViewById(R.id.imgActive).performClick();
        item(main, R.id.reView, 1).findViewById(R.id.imgActive).performClick();
        idle(0);

        assertFalse(main.projectAdapter.mLstProjects.get(0).isActive());
        assertTrue(main.projectAdapter.mLstProjects.get(1).isActive());
        assertEquals("Ledger", row("select group_concat(project_name) from projects where active = 1")[0]);
        assertEquals(main.getResources().getColor(R.color.colorHighlight),
                ((CardView) item(main, R.id.reView, 1)).getCardBackgroundColor().getDefaultColor());
        // The card that is no longer active goes back to opaque white.
        assertEquals(0xffffffff, ((CardView) item(main, R.id.reView, 0)).getCardBackgroundColor().getDefaultColor());
        assertEquals("Ledger", ProjectMgr.getInstance().getCurrentProjectName());
        assertEquals("Ledger", AppPrefs.getInstance(app()).getActiveProjectName());
        assertEquals("Draw icons", AppPrefs.getInstance(app()).getActiveTaskName());
        openList();
        // After a relaunch, the default preferences hold the project name Ledger under the key
        // active_task.
        assertEquals("Ledger", PreferenceManager.getDefaultSharedPreferences(app()).getString("active_task", null));
    }

    @Test
    public void swipingACardEitherWayDeletesItsProject() {
        MainActivity main = listWith("Winder", "Ledger", "Atlas");
        // Card 1 is swiped left and then card 0 right, so only Atlas, the third project, remains.
        swipe(main, 1, -0.6f);
        swipe(main, 0, 0.6f);
        idle(0);

        assertEquals(1, main.projectAdapter.mLstProjects.size());
        assertEquals("Atlas", row("select group_concat(project_name) from projects")[0]);
        assertTrue(shows(item(main, R.id.reView, 0), "Atlas"));
    }

    /**
     * Presses at the card's centre, moves a quarter of the swipe and then all of it, and releases
     * at the last x. With a 1000-pixel card and widths of -0.6, the x offsets are 0, -150, -600
     * and -600.
     */
    private static void swipe(MainActivity main, int position, float widths) {
        RecyclerView list = main.findViewById(R.id.reView);
        View card = item(main, R.id.reView, position);
        float x = card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        float[] steps = {0, widths * card.getWidth() / 4, widths * card.getWidth()};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long now = SystemClock.uptimeMillis();
            // Math.min(i, 2) reuses the last offset for the UP event, so the release happens where
            // the last move ended.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], x + steps[Math.min(i, 2)], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * DOWN and UP at the same x, halfway down the view, act as a single tap at that point.
     */
    private static void tap(View view, float x) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
