/*
 * Shows a list of Task objects as cards and keeps the "tasks" SQLite table, AppPrefs and the main
 * screen's project list in step with the user's taps. onCreateViewHolder inflates task_view into a
 * TaskViewHolder. onBindViewHolder fills in the text, styles the card dark or light from isActive,
 * and attaches two listeners. The remove icon deletes the task from the database and from the
 * list, and shows the empty-state layout when nothing is left. Tapping a card clears "active" on
 * every task through updateTaskDatabase, then marks the tapped one, saves its name in AppPrefs and
 * pushes it onto the matching project card.
 */
package com.cydenex.corp.winder.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.corp.winder.AppPrefs;
import com.cydenex.corp.winder.DataMgr.Task;
import com.cydenex.corp.winder.MainActivity;
import com.cydenex.corp.winder.R;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //<editor-fold desc="Member variables">
    private List<Task> mLstTasks;
    /**
     * Used only for resources and AppPrefs; the adapter does not keep its own copy of the list, so
     * removals and active flags change the caller's list directly.
     */
    private Context mContext;
    /**
     * An already open database used for both the delete and the update; the adapter never opens or
     * closes it.
     */
    private SQLiteDatabase db;
    /**
     * Used to find which project card on the main screen should show the newly selected active
     * task.
     */
    private String mProjectName;
    /**
     * Made visible when the last task is removed, so the user sees the empty state instead of a
     * blank list.
     */
    private RelativeLayout mNewTaskLayout;
    /**
     * Anchor view for the "Active Task" snackbar.
     */
    private CoordinatorLayout mCoordinatorLayout;
    //</editor-fold>

    public TaskAdapter(List<Task> lstTasks, Context context, SQLiteDatabase database, String projectName,
                       RelativeLayout newTaskLayout, CoordinatorLayout coordinatorLayout) {
        mLstTasks = lstTasks;
        mContext = context;
        db = database;
        mProjectName = projectName;
        mNewTaskLayout = newTaskLayout;
        mCoordinatorLayout = coordinatorLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_view, parent, false);
        return new TaskViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast always holds because onCreateViewHolder returns a TaskViewHolder for every
        // viewType.
        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
        // Getting the current task
        final Task task = mLstTasks.get(position);
        taskHolder.txtTask.setText(task.getTask());

        // Removing the task
        taskHolder.imgTaskRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete matches on the description text, so every row in "tasks" with exactly
                // this description is removed, whatever project it belongs to.
                db.delete("tasks", "task_description = ?",
                        new String[]{mLstTasks.get(position).getTask()});
                // The list entry is removed only after its description has been read for the
                // delete above, since get(position) would return a different task afterwards.
                mLstTasks.remove(position);
                // If there are no more tasks, show the new task layout
                if(mLstTasks.size() == 0) {
                    mNewTaskLayout.setVisibility(View.VISIBLE);
                }
                // Example: removing position 1 of 4 leaves 3 items; the ones that were at 2 and 3
                // are now at 1 and 2 and get rebound by the range call below.
                notifyItemRemoved(position);
                // Rebinding the following items so their listeners use the shifted positions
                notifyItemRangeChanged(position, mLstTasks.size());
            }
        });

        // Setting the colors to indicate active or not
        if(mLstTasks.get(position).isActive()) {
            // Active style: dark card with white text and white-tinted icons.
            taskHolder.cvTask.setCardBackgroundColor(Color.parseColor("#303131"));
            taskHolder.cvTask.setCardElevation(mContext.getResources().getDimension(R.dimen.cardview_default_elevation));
            taskHolder.imgTaskCheck.setImageResource(R.drawable.ic_error_outline_black_24dp);
            taskHolder.imgTaskRemove.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            taskHolder.txtTask.setTextColor(Color.WHITE);
            taskHolder.imgTaskCheck.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        else {
            // Both branches set every visual property because holders are recycled; without
            // clearing the filters here, a view that last showed an active task would keep its
            // white tint.
            taskHolder.cvTask.setCardBackgroundColor(Color.parseColor("#FAFAFA"));
            taskHolder.cvTask.setCardElevation(mContext.getResources().getDimension(R.dimen.cardview_default_elevation));
            taskHolder.imgTaskCheck.setImageResource(R.drawable.ic_fiber_manual_record_black_24dp);
            taskHolder.imgTaskRemove.clearColorFilter();

            taskHolder.txtTask.setTextColor(Color.BLACK);
            taskHolder.imgTaskCheck.clearColorFilter();
        }

        // Setting this task as the active task
        taskHolder.cvTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The active task name is saved before the database changes, so AlarmReceiver
                // reads this name on its next run.
                AppPrefs.getInstance(mContext).setActiveTaskName(mLstTasks.get(position).getTask());

                // Setting active to 0 for all tasks and then 1 for the selection
                for (int i = 0; i < mLstTasks.size(); i++) {
                    // Every task, the tapped one included, is set to 0 first and 1 is written
                    // afterwards, which leaves exactly one active row among the listed tasks; each
                    // notifyItemChanged rebinds that item in the light style.
                    updateTaskDatabase("active", 0, mLstTasks.get(i));
                    mLstTasks.get(i).setActive(false);
                    notifyItemChanged(i);
                }
                updateTaskDatabase("active", 1, task);
                mLstTasks.get(position).setActive(true);
                // The tapped holder is restyled here directly, so it shows as active straight away
                // and does not wait for its rebind.
                taskHolder.cvTask.setCardBackgroundColor(Color.parseColor("#303131"));
                taskHolder.cvTask.setCardElevation(mContext.getResources().getDimension(R.dimen.cardview_default_elevation));
                taskHolder.imgTaskCheck.setImageResource(R.drawable.ic_error_outline_black_24dp);
                taskHolder.imgTaskRemove.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                taskHolder.txtTask.setTextColor(Color.WHITE);
                taskHolder.imgTaskCheck.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                // Notifying which task is active
                Snackbar snackbar = Snackbar
                        .make(mCoordinatorLayout, "Active Task: " + mLstTasks.get(position).getTask(),
                                Snackbar.LENGTH_SHORT);
                snackbar.show();

                // Updating the project card while the list is open, based on selected task, matching on project name and setting new task name
                for(int i = 0 ; MainActivity.smpMainActivity != null && i < MainActivity.smpMainActivity.projectAdapter.mLstProjects.size(); i++) {
                    // The loop does nothing when MainActivity.smpMainActivity is null. Otherwise
                    // every project whose name equals mProjectName gets the new task name, and the
                    // project list is refreshed once for each match.
                    if(MainActivity.smpMainActivity.projectAdapter.mLstProjects.get(i).getProjectName()
                            .equals(mProjectName)) {
                        MainActivity.smpMainActivity.projectAdapter.mLstProjects.get(i)
                                .setActiveTask(mLstTasks.get(position).getTask());

                        MainActivity.smpMainActivity.projectAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLstTasks.size();
    }

    /**
     * Looks up its child views once per inflated card, so binding only sets their contents.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTask;
        private ImageView imgTaskCheck, imgTaskRemove;
        private Snackbar snackbar;
        private RelativeLayout taskLayout;
        private CardView cvTask;

        public TaskViewHolder(View itemView) {
            super(itemView);

            txtTask = (TextView) itemView.findViewById(R.id.txtTask);
            imgTaskCheck = (ImageView) itemView.findViewById(R.id.imgTaskCheck);
            imgTaskRemove = (ImageView) itemView.findViewById(R.id.imgTaskRemove);
            taskLayout = (RelativeLayout) itemView.findViewById(R.id.taskLayout);
            cvTask = (CardView) itemView.findViewById(R.id.cvTask);
        }
    }

    // Updating the DB when a task is marked as active
    public void updateTaskDatabase(String columnName, int updatedActiveValue, Task task) {
        // Sets the given column to the given value on every row whose task_description equals the
        // task's text. update returns the number of rows changed, so 0, meaning no row matched, is
        // logged as failed.
        ContentValues values = new ContentValues();
        values.put(columnName, updatedActiveValue);
        int updatedActiveResult = db.update("tasks", values,
                "task_description=?", new String[]{task.getTask()});
        if(updatedActiveResult > 0) {
            Log.d("ContentValues", "Active status: updated");
        }
        else {
            Log.d("ContentValues", "Active status: failed");
        }
    }
}
