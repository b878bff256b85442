/*
 * Runs the main screen: it opens the local SQLite database and reads every project, with its
 * active task, into a list that ProjectAdapter displays. It schedules three daily notification
 * broadcasts once, and deletes projects that are swiped off the list. The list and the database
 * handle are handed to the adapter, so rows added or removed here appear after the matching notify
 * call. onCreate must set the layout, inject the views and open the database before it builds the
 * adapter and queries, because each step uses the one before.
 */
package com.cydenex.corp.winder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.brnunes.swipeablerecyclerview.SwipeableRecyclerViewTouchListener;
import com.cydenex.corp.winder.DataMgr.Project;
import com.cydenex.corp.winder.DataMgr.ProjectMgr;
import com.cydenex.corp.winder.adapter.ProjectAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "db";
    private List<Project> mLstProjects;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy, so other
     * code can reach it only while the activity lives.
     */
    public static MainActivity smpMainActivity=null;
    public ProjectAdapter projectAdapter;
    private SQLiteDatabase db;
    @InjectView(R.id.reView) RecyclerView mRecyclerView;
    @InjectView(R.id.btnFabAdd) FloatingActionButton mBtnAdd;
    @InjectView(R.id.txtAddProject) TextView mTxtAddProject;
    @InjectView(R.id.activity_main) CoordinatorLayout mCoordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the injected views exist; the @InjectView fields are null
        // until this call.
        ButterKnife.inject(this);
        smpMainActivity=this;

        /***Marking that the app has been opened************/
        if(!AppPrefs.getInstance(getApplicationContext()).isStarted()){
            AppPrefs.getInstance(getApplicationContext()).setStarted(true);
        }

        /************ database init ******************/
        initDatabase();

        /******RecyclerView Initializing**************/
        mLstProjects=new ArrayList<>();
        // The adapter keeps this same list object, so each add below needs only notifyItemInserted
        // to appear.
        projectAdapter=new ProjectAdapter(mLstProjects,getApplicationContext(),db);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(projectAdapter);

        /************ Add project button OnClick ******************/
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),AddProjectActivity.class);
                startActivity(intent);
            }
        });

        /**********showing projects from database***************************/
        Cursor c = db.rawQuery("Select * from projects", null);
        // An empty table leaves the cursor unpositioned, so the add-project hint stays visible and
        // the list stays empty.
        if(c.moveToFirst()){
            mTxtAddProject.setVisibility(View.GONE);
            do{
                Project p=new Project();
                // active is stored as an integer, and only 1 counts as active.
                p.setActive(c.getInt(c.getColumnIndex("active"))==1);
                p.setProjectName(c.getString(c.getColumnIndex("project_name")));
                p.setProgress(c.getInt(c.getColumnIndex("progress")));

                /*get active task*/
                Cursor c2 = db.rawQuery("Select "+ ProjectMgr.COLUMN_TASK_NAME+ " from tasks where "+ ProjectMgr.COLUMN_PROJECT_ID+"=" +
                        c.getInt(c.getColumnIndex(ProjectMgr.COLUMN_PROJECT_ID))+
                        " and "+ ProjectMgr.COLUMN_ACTIVE+ "= 1",null);
                // If several tasks of the project are active, only the first row returned is used;
                // with none, the active task stays unset.
                if(c2.moveToFirst()){
                    p.setActiveTask(c2.getString(c2.getColumnIndex(ProjectMgr.COLUMN_TASK_NAME)));
                }
                // Closed on every pass, so each project's query releases its cursor before the
                // next one opens.
                c2.close();

                mLstProjects.add(p);
                projectAdapter.notifyItemInserted(mLstProjects.size()-1);
            }while(c.moveToNext());
        }
        c.close();
        // Writes the name of each active project under the active_task key, so with several active
        // projects the last one in list order wins; with none, the preference is not touched.
        for(int i=0; i<mLstProjects.size();i++){
            if(mLstProjects.get(i).isActive()){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor=prefs.edit();
                editor.putString("active_task", mLstProjects.get(i).getProjectName());
                editor.apply();
            }
        }

        /*****checking if alarm already set or not in the beginning ***********/
        if(!AppPrefs.getInstance(getApplicationContext()).isAlarmSet()) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // All three alarms share this intent. The request codes 100, 200 and 300 keep them as
            // separate PendingIntents, because equal intents with equal codes would give one
            // PendingIntent, and each later alarm would replace the earlier one.
            Intent alarmIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
            alarmIntent.addCategory("android.intent.category.DEFAULT");
            PendingIntent morningBroadcast =
                    PendingIntent.getBroadcast(getApplicationContext(), 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent afternoonBroadcast =
                    PendingIntent.getBroadcast(getApplicationContext(), 200, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent eveningBroadcast =
                    PendingIntent.getBroadcast(getApplicationContext(), 300, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Alarms at 07:00, 11:00 and 19:00 local time.
            setNotificationAlarm(7, alarmManager, morningBroadcast);
            setNotificationAlarm(11, alarmManager, afternoonBroadcast);
            setNotificationAlarm(19, alarmManager, eveningBroadcast);

            // Recorded so that later launches skip this scheduling.
            AppPrefs.getInstance(getApplicationContext()).alarmSet();
        }

        /*************** swipe left/right to delete *********************/
        SwipeableRecyclerViewTouchListener swipeTouchListener = new SwipeableRecyclerViewTouchListener(mRecyclerView,
                new SwipeableRecyclerViewTouchListener.SwipeListener() {
                    @Override
                    public boolean canSwipeLeft(int position) {
                        return true;
                    }

                    @Override
                    public boolean canSwipeRight(int position) {
                        return true;
                    }

                    @Override
                    public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                        // Positions arrive highest first, so removing one never shifts the index
                        // of those still to be removed; for [5, 2], item 5 goes first and index 2
                        // still names the same project.
                        for (int position : reverseSortedPositions) {
                            try{
                                // Rows are matched by name, so every project row sharing this name
                                // is deleted.
                                db.delete("projects",
                                        "project_name=?", new String[] {mLstProjects.get(position).getProjectName()});
                            }catch(Exception ex){
                                Log.d(TAG, "onDismissedBySwipeLeft: "+ex);
                            }
                            // The item leaves the list even when the delete threw, so the list and
                            // the table can then differ.
                            mLstProjects.remove(position);
                            projectAdapter.notifyItemRemoved(position);
                        }

                        // Rebinds every visible row, which refreshes the positions their click
                        // listeners captured in onBindViewHolder.
                        projectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                        for (int position : reverseSortedPositions) {
                            try{
                                db.delete("projects",
                                        "project_name=?", new String[] {mLstProjects.get(position).getProjectName()});
                            }catch(Exception ex){
                                Log.d(TAG, "onDismissedBySwipeLeft: "+ex);
                            }
                            mLstProjects.remove(position);
                            projectAdapter.notifyItemRemoved(position);
                        }

                        projectAdapter.notifyDataSetChanged();
                    }
                });

        mRecyclerView.addOnItemTouchListener(swipeTouchListener);


    }

    @Override
    protected void onResume() {
        super.onResume();
        /******show tip if only one project is in the list***********/
        if(mLstProjects!=null&&mLstProjects.size()==1) {
            if (!AppPrefs.getInstance(getApplicationContext()).activeProjectTipShown()) {
                Handler handler = new Handler();
                // The snackbar appears 1000 ms after the resume.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "Tip: Tap on an alert icon of the project to make it active", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        // Marked after showing, so the tip is not offered again.
                        AppPrefs.getInstance(getApplicationContext()).setActiveProjectTipShown();
                    }
                }, 1000);
            }
        }

    }

    /******database init**********************/
    public void initDatabase(){
        // Creates Startup.db in the app's private storage if it is missing; otherwise opens it.
        db= openOrCreateDatabase("Startup.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
        // IF NOT EXISTS makes these statements no-ops on later launches, so changing a column here
        // does not alter an existing table. SQLite does not enforce the sizes in these type names.
        db.execSQL("CREATE TABLE IF NOT EXISTS projects (project_id INTEGER PRIMARY KEY AUTOINCREMENT, project_name VARCHAR2(100), start_date DATE(100), end_date DATE(100), progress INT(100), active INT(100));");
        // Tasks and images point to projects by project_id, with no foreign key constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS tasks (task_id INTEGER PRIMARY KEY AUTOINCREMENT,project_id INT(100), task_description VARCHAR2(100),active INT(100), task_done INT(100));");
        db.execSQL("CREATE TABLE IF NOT EXISTS images (image_id INTEGER PRIMARY KEY AUTOINCREMENT, designs VARCHAR2(255), project_id INT(100), screenshots VARCHAR2(255));");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer keeps this destroyed activity reachable.
        if(smpMainActivity!=null)
            smpMainActivity=null;
    }

    /**set an alarm - notification****************/
    public void setNotificationAlarm(int partOfTheDay, AlarmManager alarmManager, PendingIntent broadcast ){
        // The alarm is set on the hour. At 09:42:10 with hour 7 the result is 07:00:00, already
        // past, so it moves to tomorrow at 07:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY,partOfTheDay);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        // Compared against a fresh current time, so only a moment already past moves to the next
        // day.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // Repeats daily from the first trigger and wakes the device; because the repeat is
        // inexact, it may fire somewhat off the hour.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),  AlarmManager.INTERVAL_DAY, broadcast);
    }
}
