/*
 * Shows each Project from a list shared with MainActivity as a card with its name, progress,
 * active task and a highlight when active. Tapping a card opens ProjectDetailActivity for that
 * project's name. Tapping its icon makes that project the only active one, both in the list and in
 * the projects table matched by name, and records it in ProjectMgr and AppPrefs. The database
 * handle comes from the caller and is neither opened nor closed here.
 */
package com.cydenex.corp.winder.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenex.corp.winder.AppPrefs;
import com.cydenex.corp.winder.DataMgr.Project;
import com.cydenex.corp.winder.DataMgr.ProjectMgr;
import com.cydenex.corp.winder.ProjectDetailActivity;
import com.cydenex.corp.winder.R;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the activity fills and trims, so the two stay in step only through
     * notify calls.
     */
    public List<Project> mLstProjects;
    private Context mContext;
    private SQLiteDatabase db;
    /**
     * Intent extra key for the project name sent to ProjectDetailActivity.
     */
    public static final String PROJECT_NAME = "project_name";

    public ProjectAdapter(List<Project> mLstProjects, Context mContext, SQLiteDatabase db) {
        this.mLstProjects = mLstProjects;
        this.mContext = mContext;
        this.db = db;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_project_view, parent, false);
        return new ProjectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProjectViewHolder projectViewHolder=(ProjectViewHolder) holder;
        projectViewHolder.txtProjectTitle.setText(mLstProjects.get(position).getProjectName());
        // A progress of 40 shows as "40%".
        projectViewHolder.txtProgress.setText(String.valueOf(mLstProjects.get(position).getProgress())
                +"%");
        projectViewHolder.progressBar.setProgress(mLstProjects.get(position).getProgress());
        // Selecting the TextView lets its marquee scroll a long task name.
        projectViewHolder.txtActiveTask.setSelected(true);
        // Both branches set the text, so a recycled row never keeps the previous project's task.
        if(mLstProjects.get(position).getActiveTask()==null){
            projectViewHolder.txtActiveTask.setText(" ");
        }else{
            projectViewHolder.txtActiveTask.setText(" "+ mLstProjects.get(position).getActiveTask());
        }

        /*****open the clicked project**********/
        projectViewHolder.cvProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ProjectDetailActivity.class);
                intent.putExtra(PROJECT_NAME, mLstProjects.get(position).getProjectName());
                // Needed because MainActivity passes an application context, and starting an
                // activity from outside an Activity requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


        /****highlight active project****/
        if(mLstProjects.get(position).isActive()){
            // Each branch sets both the colour and the icon, so a recycled card never keeps
            // another project's highlight.
            projectViewHolder.cvProject.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorHighlight));
            projectViewHolder.imgActive.setImageResource(R.drawable.ic_error_black_24dp);
        }else{
            projectViewHolder.cvProject.setCardBackgroundColor(Color.WHITE);
            projectViewHolder.imgActive.setImageResource(R.drawable.ic_error_outline_black_24dp);
        }

        /****on click of icon on right side of project card to make that project active****/
        projectViewHolder.imgActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every active project in both the table and the list, including this one
                // if it is already active, before marking the tapped one.
                for(int i=0; i<mLstProjects.size();i++) { // make all unactive
                    if(mLstProjects.get(i).isActive()){ // if project is already active. i.e some other project is active

                        // setting status in database

                        ContentValues data = new ContentValues();
                        data.put(ProjectMgr.COLUMN_ACTIVE, 0); // false; 2nd arg is content values object
                        // Matched by name, so every row with that name is updated; nra is the
                        // count of rows changed.
                        long nra = db.update("projects", data,
                                ProjectMgr.COLUMN_PROJECT_NAME + "=?", new String[] {mLstProjects.get(i).getProjectName()});

                        // Zero means no row had that name, which is only logged.
                        if(nra>0) /*its > because once updated successfully a positive no.
                                representing num of rows affected successfully will be returned*/{
                            Log.d("ContentValues", "Active status: updated");
                        }else{
                            Log.d("ContentValues", "Active status: failed");
                        }

                        //setting status in local list
                        mLstProjects.get(i).setActive(false);
                        // Redraws the card that just lost its highlight.
                        notifyItemChanged(i);
                    }
                }
                //make this active
                mLstProjects.get(position).setActive(true);
                // The shared ProjectMgr now points at this same Project object.
                ProjectMgr.getInstance().setCurrentProject(mLstProjects.get(position));
                ContentValues data = new ContentValues();
                data.put(ProjectMgr.COLUMN_ACTIVE, 1); // make active
                long nra = db.update("projects", data, ProjectMgr.COLUMN_PROJECT_NAME + "=?",
                        new String[] {mLstProjects.get(position).getProjectName()});
                if(nra>0) /*its > because once updated successfully a positive no.
                                representing num of rows affected successfully will be returned*/{
                    Log.d("ContentValues", "Active status: updated");
                }else{
                    Log.d("ContentValues", "Active status: failed");
                }
                // This card is repainted directly instead of through notifyItemChanged.
                projectViewHolder.cvProject.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorHighlight));
                projectViewHolder.imgActive.setImageResource(R.drawable.ic_error_black_24dp);

                // Stores the active project's name in AppPrefs.
                AppPrefs.getInstance(mContext).setActiveProjectName(mLstProjects.get(position).getProjectName());
                /*make active task of new active project show*/
                if(mLstProjects.get(position).getActiveTask()!=null){ // if there's an active task
                    // When the project has no active task, the task name saved earlier is left
                    // unchanged.
                    AppPrefs.getInstance(mContext).setActiveTaskName(mLstProjects.get(position).getActiveTask());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects removals made by the activity.
        return mLstProjects.size();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView txtProgress,txtProjectTitle, txtActiveTask;
        CardView cvProject;
        ImageView imgActive;

        /**
         * Looks up each row view once per holder, so binding needs no further searches.
         */
        public ProjectViewHolder(View itemView) {
            super(itemView);
            progressBar=(ProgressBar) itemView.findViewById(R.id.projectProgress);
            txtProgress=(TextView)itemView.findViewById(R.id.txtPercent);
            txtProjectTitle=(TextView)itemView.findViewById(R.id.txtProject);
            txtActiveTask=(TextView)itemView.findViewById(R.id.txtActiveTask); //have auto scroll textview
            cvProject=(CardView) itemView.findViewById(R.id.projectCard);
            imgActive=(ImageView)itemView.findViewById(R.id.imgActive);
        }
    }

}
