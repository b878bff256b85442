/*
 * Wraps one private SharedPreferences file with typed getters and setters for the active project
 * and task names and for several flags: started, the project and task tips, alarm set and logged
 * in. getInstance lazily creates one shared instance, built from the application context. Each
 * setter writes with apply, so values are visible in memory at once and reach disk in the
 * background. Getters return null or false for keys never written. Only setStarted can set its
 * flag back to false; every other flag here can only be set to true.
 */
package com.cydenex.corp.winder;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private SharedPreferences prefs;
    private final static String ACTIVE_PROJECT_PREF = "ACTIVE_PROJECT_PREF";
    /**
     * The active task name is stored under "current_project".
     */
    private static final String key_current_project_task = "current_project";
    /**
     * Key of the project-tip flag, written only by setActiveProjectTipShown.
     */
    private String key_project_tip_shown = "key_project_tip_shown";
    private static String key_is_started = "key_is_started";
    /**
     * The task-tip flag is stored under the key "key_active_task", not under a key matching the
     * field name.
     */
    private static String key_task_tip_shown = "key_active_task";
    private String key_alarm_set = "key_alarm_set";
    private static final String key_logged_in = "key_logged_in";
    private String key_current_project_name = "key_project_name";
    /**
     * Returned by getInstance. It is created on the first call and reused afterwards, whatever
     * context later calls pass.
     */
    public static AppPrefs smpInstance = null;

    public AppPrefs(Context context) {
        // The application context is used so the preferences object does not keep the calling
        // activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(ACTIVE_PROJECT_PREF, Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context){
        if(smpInstance == null){
            smpInstance = new AppPrefs(context);
        }
        return smpInstance;
    }

    public void setActiveProjectName(String projectName) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key_current_project_name, projectName);
        // apply updates the in-memory values immediately and writes to disk asynchronously, with
        // no result to check.
        editor.apply();

    }

    public void setActiveTaskName(String taskName) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key_current_project_task, taskName);
        editor.apply();
    }

    public String getActiveProjectName(){
        // Returns null until setActiveProjectName has been called.
        return prefs.getString(key_current_project_name, null);
    }

    public String getActiveTaskName(){
        return prefs.getString(key_current_project_task, null);
    }

    public void setStarted(boolean isStarted){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key_is_started, isStarted);
        editor.apply();
    }

    public boolean isStarted(){
       // False until setStarted(true). IntroActivity reads this to skip the intro pages.
       return prefs.getBoolean(key_is_started, false);
    }

    public boolean activeProjectTipShown(){
        return prefs.getBoolean(key_project_tip_shown, false);
    }
    public boolean activeTaskTipShown(){
        return prefs.getBoolean(key_task_tip_shown, false);
    }

    public void setActiveProjectTipShown(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key_project_tip_shown, true);
        editor.apply();
    }

    public void setActiveTaskTipShown(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key_task_tip_shown, true);
        editor.apply();
    }

    public boolean isAlarmSet(){
        return prefs.getBoolean(key_alarm_set,false);
    }

    public void alarmSet(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key_alarm_set,true);
        editor.apply();
    }

    public boolean isloggedIn(){
        return prefs.getBoolean(key_logged_in, false);
    }

    public void setLoggedIn(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key_logged_in, true);
        editor.apply();
    }

}
