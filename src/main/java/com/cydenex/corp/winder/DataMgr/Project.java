package com.cydenex.corp.winder.DataMgr;

/**
 * One row of the projects table as the list shows it, with the name of its active task.
 */
public class Project {
    private String mProjectName;
    private int mProgress;
    private boolean mActive;
    private String mActiveTask;

    public String getProjectName() {
        return mProjectName;
    }

    public void setProjectName(String projectName) {
        mProjectName = projectName;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public String getActiveTask() {
        return mActiveTask;
    }

    public void setActiveTask(String activeTask) {
        mActiveTask = activeTask;
    }
}
