/*
 * Drives ProjectDetailActivity from the project list. The tests cover adding a task, the
 * empty-name error, listing only the opened project's tasks, making a task active, removing tasks,
 * and the two image grids with the picker and the full-screen view. Each test seeds Startup.db
 * through db() once openList has run, then opens the detail by tapping a card. row() returns the
 * first result row as strings, or null when the query finds no row, and assertions compare against
 * it.
 */
package com.cydenex.corp.winder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;

public class ProjectDetailTest extends WinderRun {

    /** Puts the projects in the table, launches the app and taps the first one's card. */
    ProjectDetailActivity openFirstOf(String... names) {
        // The first openList runs before the inserts. The one inside item(...) relaunches the list
        // so that it shows the new rows.
        openList();
        for (String name : names) {
            // Projects get ids in insert order, and the tests rely on that: in
            // openFirstOf("Winder", "Ledger"), Winder is 1 and Ledger is 2.
            db().execSQL("insert into projects (project_name, progress, active) values (?, 0, 0)", new Object[]{name});
        }
        // Card 0 is the first name given, so the detail always opens on project 1.
        item(openList(), R.id.reView, 0).performClick();
        return next(ProjectDetailActivity.class);
    }

    void insertTask(int projectId, String task, int active) {
        db().execSQL("insert into tasks (project_id, task_description, active, task_done) values (?, ?, ?, 0)",
                new Object[]{projectId, task, active});
    }

    @Test
    public void aCardOpensItsProjectWhereATypedTaskIsAddedAndStored() {
        ProjectDetailActivity detail = openFirstOf("Winder");
        assertEquals("Winder", detail.getTitle().toString());
        View newTaskLayout = detail.findViewById(R.id.newTaskLayout);
        assertEquals(View.VISIBLE, newTaskLayout.getVisibility());

        EditText task = detail.findViewById(R.id.edtTask);
        task.setText("Draw icons");
        detail.findViewById(R.id.btnAddTask).performClick();

        assertEquals(View.GONE, newTaskLayout.getVisibility());
        assertTrue(shows(item(detail, R.id.rvTasks, 0), "Draw icons"));
        // The stored task belongs to project 1, is inactive and is not done, as addTask writes it.
        assertEquals("1|0|0", String.join("|", row(
                "select project_id, active, task_done from tasks where task_description = 'Draw icons'")));
    }

    @Test
    public void anEmptyTaskShowsTheErrorAndOnlyThisProjectsTasksAreListed() {
        openList();
        // This task is stored under id 2, which Ledger receives below, so it must not appear in
        // Winder's list.
        insertTask(2, "Other project's task", 0);
        insertTask(1, "Write README", 0);
        ProjectDetailActivity detail = openFirstOf("Winder", "Ledger");
        // The field is still empty, so this tap only sets the error and writes no row.
        detail.findViewById(R.id.btnAddTask).performClick();

        assertEquals("Please enter task", ((EditText) detail.findViewById(R.id.edtTask)).getError().toString());
        RecyclerView tasks = detail.findViewById(R.id.rvTasks);
        assertEquals(1, tasks.getAdapter().getItemCount());
        // The layout is hidden because one task was loaded for Winder.
        assertEquals(View.GONE, detail.findViewById(R.id.newTaskLayout).getVisibility());
    }

    @Test
    public void tappingATaskMakesItTheOnlyActiveOneAndRemovingTheLastShowsTheNewTaskLayout() {
        openList();
        insertTask(1, "Draw icons", 1);
        insertTask(1, "Write README", 0);
        ProjectDetailActivity detail = openFirstOf("Winder");
        MainActivity main = MainActivity.smpMainActivity;

        // Taps the second task, Write README, while Draw icons starts as the active one.
        item(detail, R.id.rvTasks, 1).performClick();
        idle(0);
        // group_concat joins every active description, so a single name here means exactly one
        // active row.
        assertEquals("Write README", row("select group_concat(task_description) from tasks where active = 1")[0]);
        assertEquals("Write README", AppPrefs.getInstance(app()).getActiveTaskName());
        assertTrue(shows(detail.findViewById(R.id.activity_project_detail), "Active Task: Write README"));
        assertTrue(((CardView) item(detail, R.id.rvTasks, 1)).getCardElevation() < 100);
        // The list card, reached through the activity kept in smpMainActivity, shows the new
        // active task after its leading space.
        assertTrue(shows(item(main, R.id.reView, 0), " Write README"));

        // The first removal moves the other task up to position 0, so the same position is tapped
        // twice.
        item(detail, R.id.rvTasks, 0).findViewById(R.id.imgTaskRemove).performClick();
        item(detail, R.id.rvTasks, 0).findViewById(R.id.imgTaskRemove).performClick();
        assertNull(row("select * from tasks"));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rvTasks)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.newTaskLayout).getVisibility());
    }

    @Test
    public void imagesShowInTheirGridsAndAPickedOneIsStoredAndOpensFullScreenAtItsPlace() {
        openList();
        // Ledger's design must stay out of Winder's grid. These three rows take image ids 1 to 3,
        // so the picked image becomes row 4.
        db().execSQL("insert into images (project_id, designs) values (1, 'file:/d1.png'), (2, 'file:/other.png')");
        db().execSQL("insert into images (project_id, screenshots) values (1, 'file:/s1.png')");
        ProjectDetailActivity detail = openFirstOf("Winder", "Ledger");
        GridView designs = detail.findViewById(R.id.gvDesigns);
        GridView screenshots = detail.findViewById(R.id.gvScreenshots);
        assertEquals(1, designs.getCount());
        assertEquals(1, screenshots.getCount());

        detail.findViewById(R.id.btnAddDesign).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult hands the picker's answer to onActivityResult under the design request
        // code.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(2, designs.getCount());
        assertEquals("content://media/7", row("select designs from images where project_id = 1 and image_id = 4")[0]);

        // idle(50) lets the grid lay out its child views before getChildAt reads them.
        idle(50);
        designs.getChildAt(1).performClick();
        FullImageActivity full = next(FullImageActivity.class);
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Opening the second design shows a pager over both designs, starting at index 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
