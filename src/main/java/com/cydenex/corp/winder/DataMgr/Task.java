package com.cydenex.corp.winder.DataMgr;

/**
 * One row of the tasks table: its description and whether it is the project's active task.
 */
public class Task {
    private String mTask;
    private boolean mActive;

    public String getTask() {
        return mTask;
    }

    public void setTask(String task) {
        mTask = task;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }
}
