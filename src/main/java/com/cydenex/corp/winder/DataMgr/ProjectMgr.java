/*
 * Keeps one shared ProjectMgr, created on the first getInstance call, that remembers the current
 * project and a current project id. It also supplies the column names used to build SQL against
 * the projects, tasks and images tables. The project and the id are set separately, and neither
 * updates the other.
 */
package com.cydenex.corp.winder.DataMgr;

import java.util.List;

public class ProjectMgr {
    public static final String COLUMN_PROJECT_ID="project_id";
    public static final String COLUMN_PROJECT_NAME="project_name";
    public static final String COLUMN_START_DATE="start_date";
    public static final String COLUMN_END_DATE="end_date";
    public static final String COLUMN_PROGRESS="progress";
    public static final String COLUMN_IMAGE_ID="image_id";
    public static final String COLUMN_DESIGNS="designs";
    public static final String COLUMN_SCREENS="screenshots";
    public static final String COLUMN_ACTIVE="active";
    public static final String COLUMN_TASK_ID="task_id";
    /**
     * Task text lives in the task_description column, though the constant is called TASK_NAME.
     */
    public static final String COLUMN_TASK_NAME="task_description";
    public static final String COLUMN_TASK_DONE="task_done";
    private List<Project> mLstProjects;
    private static ProjectMgr smpInstance=null;
    private Project mProject;
    private int mProjectId;
    public static ProjectMgr getInstance(){
        if(smpInstance==null){
            smpInstance=new ProjectMgr();
        }
        return smpInstance;
    }
    public ProjectMgr(){
    }

    /** Setting current project **/
    public void setCurrentProject(Project currentProject) {
        mProject = currentProject;
    }

    public Project getCurrentProject(){
        return mProject;
    }

    public String getCurrentProjectName(){
        // Throws NullPointerException unless setCurrentProject has been given a project first.
        return mProject.getProjectName();
    }

    public int getCurrentProjectId(){
        return mProjectId;
    }

    public void setCurrentProjectId(int id) {
        mProjectId = id;
    }

}
