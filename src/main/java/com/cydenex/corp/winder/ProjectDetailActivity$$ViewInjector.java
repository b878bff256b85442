/*
 * Binds each of ProjectDetailActivity's nine view fields to the view with the matching id, and
 * clears them again. inject looks every id up in the source through the Finder and casts the
 * result to the field's declared type, so a layout view of another class fails at the cast. reset
 * sets the same nine fields back to null. The activity calls ButterKnife.inject(this) right after
 * setContentView, so the views exist when these lookups run.
 */
package com.cydenex.corp.winder;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ProjectDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProjectDetailActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted field name
    // appears in that failure message.
    view = finder.findRequiredView(source, R.id.activity_project_detail, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.rvTasks, "field 'mRvTasks'");
    target.mRvTasks = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.newTaskLayout, "field 'mNewTaskLayout'");
    target.mNewTaskLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edtTask, "field 'mEdtTask'");
    target.mEdtTask = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnAddTask, "field 'mBtnAddTask'");
    target.mBtnAddTask = (Button) view;
    view = finder.findRequiredView(source, R.id.btnAddDesign, "field 'mBtnAddDesign'");
    target.mBtnAddDesign = (Button) view;
    view = finder.findRequiredView(source, R.id.btnAddScreenshot, "field 'mBtnAddScreenshot'");
    target.mBtnAddScreenshot = (Button) view;
    view = finder.findRequiredView(source, R.id.gvDesigns, "field 'mGvDesigns'");
    target.mGvDesigns = (GridView) view;
    view = finder.findRequiredView(source, R.id.gvScreenshots, "field 'mGvScreenshots'");
    target.mGvScreenshots = (GridView) view;
  }

  /**
   * After reset, any use of these fields sees null until inject runs again.
   */
  public static void reset(ProjectDetailActivity target) {
    target.mCoordinatorLayout = null;
    target.mRvTasks = null;
    target.mNewTaskLayout = null;
    target.mEdtTask = null;
    target.mBtnAddTask = null;
    target.mBtnAddDesign = null;
    target.mBtnAddScreenshot = null;
    target.mGvDesigns = null;
    target.mGvScreenshots = null;
  }
}
