/*
 * Fills the four view fields of MainActivity by looking each id up in the given source and casting
 * the result; reset sets the same fields back to null. findRequiredView throws an exception naming
 * the field when an id is absent, so inject must run after the layout holding these views is set.
 */
package com.cydenex.corp.winder;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnFabAdd, "field 'mBtnAdd'");
    target.mBtnAdd = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.reView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txtAddProject, "field 'mTxtAddProject'");
    target.mTxtAddProject = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_main, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) view;
  }

  public static void reset(MainActivity target) {
    target.mBtnAdd = null;
    target.mRecyclerView = null;
    target.mTxtAddProject = null;
    target.mCoordinatorLayout = null;
  }
}
