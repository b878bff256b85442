/*
 * Shows one project's tasks and its two image grids, all read from and written to Startup.db under
 * the project's id. onCreate turns the name from the intent into that id, publishes it through
 * ProjectMgr, then loads the tasks and both image columns into lists that back the adapters.
 * addTask and onActivityResult each insert a row, append to the list shown on screen and notify
 * its adapter, so the screen follows the database without a reread. db, mProjectId and the lists
 * are all set in onCreate, which must run before any click or picker result arrives.
 */
package com.cydenex.corp.winder;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cydenex.corp.winder.DataMgr.ProjectMgr;
import com.cydenex.corp.winder.DataMgr.Task;
import com.cydenex.corp.winder.adapter.ImageAdapter;
import com.cydenex.corp.winder.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One project, opened by name from its card or from a reminder: its tasks, its designs and its
 * screenshots, each stored in Startup.db under the project's id.
 */
public class ProjectDetailActivity extends AppCompatActivity {

    /**
     * Whatever starts this activity must put the project name under this key; without it the title
     * and every lookup below use null.
     */
    private static final String PROJECT_NAME = "project_name";
    /**
     * onActivityResult treats any request code other than PICK_DESIGN as a screenshot pick.
     */
    private static final int PICK_DESIGN = 1;
    private static final int PICK_SCREENSHOT = 2;

    private SQLiteDatabase db;
    private String mProjectName;
    /**
     * Stays 0 until the lookup finds a row; every query and insert in this class uses it as
     * project_id.
     */
    private int mProjectId;
    /**
     * addTask appends here and then notifies mTaskAdapter, which was built from this list.
     */
    private List<Task> mLstTasks;
    private TaskAdapter mTaskAdapter;
    /**
     * The two grids' path lists; onActivityResult appends to one of them and refreshes the grid
     * that shows it.
     */
    private List<String> mLstDesigns;
    private List<String> mLstScreens;

    /**
     * These fields stay null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.activity_project_detail)
    CoordinatorLayout mCoordinatorLayout;
    @InjectView(R.id.rvTasks)
    RecyclerView mRvTasks;
    @InjectView(R.id.newTaskLayout)
    RelativeLayout mNewTaskLayout;
    @InjectView(R.id.edtTask)
    EditText mEdtTask;
    @InjectView(R.id.btnAddTask)
    Button mBtnAddTask;
    @InjectView(R.id.btnAddDesign)
    Button mBtnAddDesign;
    @InjectView(R.id.btnAddScreenshot)
    Button mBtnAddScreenshot;
    @InjectView(R.id.gvDesigns)
    GridView mGvDesigns;
    @InjectView(R.id.gvScreenshots)
    GridView mGvScreenshots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // Must come after setContentView, because the binding looks the ids up in the layout
        // inflated there.
        ButterKnife.inject(this);

        mProjectName = getIntent().getStringExtra(PROJECT_NAME);
        setTitle(mProjectName);
        // The handle is kept for the activity's whole life and is also handed to TaskAdapter.
        db = openOrCreateDatabase("Startup.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        // The id stays 0 when no row has this name; FullImageActivity reads it as the current one.
        Cursor c = db.rawQuery("Select " + ProjectMgr.COLUMN_PROJECT_ID + " from projects where "
                + ProjectMgr.COLUMN_PROJECT_NAME + "=?", new String[]{mProjectName});
        // When several projects share the name, only the first row returned supplies the id.
        if (c.moveToFirst()) {
            mProjectId = c.getInt(0);
        }
        c.close();
        ProjectMgr.getInstance().setCurrentProjectId(mProjectId);

        /********** tasks of this project ***********/
        mLstTasks = new ArrayList<>();
        // Rows are listed in the order the query returns them, and that order sets the adapter
        // positions.
        c = db.rawQuery("Select " + ProjectMgr.COLUMN_TASK_NAME + ", " + ProjectMgr.COLUMN_ACTIVE
                + " from tasks where " + ProjectMgr.COLUMN_PROJECT_ID + "=?", new String[]{String.valueOf(mProjectId)});
        while (c.moveToNext()) {
            Task task = new Task();
            task.setTask(c.getString(0));
            // Only a stored 1 counts as active; 0 or any other value reads as inactive.
            task.setActive(c.getInt(1) == 1);
            mLstTasks.add(task);
        }
        c.close();
        // The adapter receives db, the name and both layouts, so it can write rows and change the
        // new-task layout itself.
        mTaskAdapter = new TaskAdapter(mLstTasks, this, db, mProjectName, mNewTaskLayout, mCoordinatorLayout);
        mRvTasks.setLayoutManager(new LinearLayoutManager(this));
        mRvTasks.setAdapter(mTaskAdapter);
        // Shown while there is no task; TaskAdapter shows it again when the last one is removed.
        mNewTaskLayout.setVisibility(mLstTasks.isEmpty() ? View.VISIBLE : View.GONE);

        mBtnAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTask();
            }
        });

        /********** designs and screenshots ***********/
        mLstDesigns = readImages(ProjectMgr.COLUMN_DESIGNS);
        mLstScreens = readImages(ProjectMgr.COLUMN_SCREENS);
        // Each ImageAdapter is told which column its paths came from.
        mGvDesigns.setAdapter(new ImageAdapter(mLstDesigns, getApplicationContext(), ProjectMgr.COLUMN_DESIGNS));
        mGvScreenshots.setAdapter(new ImageAdapter(mLstScreens, getApplicationContext(), ProjectMgr.COLUMN_SCREENS));

        mBtnAddDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_DESIGN);
            }
        });
        mBtnAddScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_SCREENSHOT);
            }
        });
    }

    /**
     * Stores the typed task as an inactive row of this project and lists it; an empty name only
     * shows the error.
     */
    public void addTask() {
        // The text is taken as typed, so a name of only spaces passes the emptiness check.
        String name = mEdtTask.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mEdtTask.setError("Please enter task");
            return;
        }
        ContentValues values = new ContentValues();
        // The row is tied to mProjectId; while that is 0, the task belongs to no project in the
        // table.
        values.put(ProjectMgr.COLUMN_PROJECT_ID, mProjectId);
        values.put(ProjectMgr.COLUMN_TASK_NAME, name);
        // New tasks start inactive and not done, matching the Task built below, whose active flag
        // is left false.
        values.put(ProjectMgr.COLUMN_ACTIVE, 0);
        values.put(ProjectMgr.COLUMN_TASK_DONE, 0);
        db.insert("tasks", null, values);

        Task task = new Task();
        task.setTask(name);
        mLstTasks.add(task);
        // Only the appended position is announced; with two tasks already listed, the new one is
        // inserted at position 2.
        mTaskAdapter.notifyItemInserted(mLstTasks.size() - 1);
        mNewTaskLayout.setVisibility(View.GONE);
        // Clearing the field means a second tap without new text hits the empty-name error.
        mEdtTask.setText("");
    }

    /** Paths in one column of this project's image rows, nulls skipped. */
    private List<String> readImages(String columnName) {
        List<String> paths = new ArrayList<>();
        // columnName is joined into the SQL text, so the callers pass only the ProjectMgr column
        // constants.
        Cursor c = db.rawQuery("Select " + columnName + " from images where " + ProjectMgr.COLUMN_PROJECT_ID + "=?",
                new String[]{String.valueOf(mProjectId)});
        while (c.moveToNext()) {
            // Each images row fills one column, as onActivityResult writes it. A design row
            // therefore yields null in the screenshots query, and that null is skipped here.
            if (c.getString(0) != null) {
                paths.add(c.getString(0));
            }
        }
        c.close();
        return paths;
    }

    private void pickImage(int requestCode) {
        // The request code comes back to onActivityResult and decides which grid gets the image.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Stores a picked image as a new row under the column of the grid it was added to, and shows it
     * there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, stores and shows nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        boolean design = requestCode == PICK_DESIGN;
        String columnName = design ? ProjectMgr.COLUMN_DESIGNS : ProjectMgr.COLUMN_SCREENS;
        String path = data.getData().toString();

        ContentValues values = new ContentValues();
        values.put(ProjectMgr.COLUMN_PROJECT_ID, mProjectId);
        values.put(columnName, path);
        // Only project_id and one image column are written, so the other column stays null and
        // readImages skips it.
        db.insert("images", null, values);

        (design ? mLstDesigns : mLstScreens).add(path);
        // This is the grid whose list was just appended to, so only that grid is refreshed.
        GridView grid = design ? mGvDesigns : mGvScreenshots;
        ((ImageAdapter) grid.getAdapter()).notifyDataSetChanged();
    }
}
