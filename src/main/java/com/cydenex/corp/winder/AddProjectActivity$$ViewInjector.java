/*
 * Binds the five widgets that AddProjectActivity marks with @InjectView. inject looks up each
 * required view by resource id in the source and casts it into the matching field of the target.
 * reset sets those same fields back to null, so the activity stops holding the views.
 */
package com.cydenex.corp.winder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AddProjectActivity$$ViewInjector {
  /**
   * The string passed with each lookup names the field for the error Butter Knife raises when the
   * layout has no view with that id, so a renamed or removed id fails here at once.
   */
  public static void inject(ButterKnife.Finder finder, final AddProjectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnAddProject, "field 'mBtnAddProject'");
    target.mBtnAddProject = (Button) view;
    view = finder.findRequiredView(source, R.id.edtProjectName, "field 'mEdtProjectName'");
    target.mEdtProjectName = (EditText) view;
    view = finder.findRequiredView(source, R.id.sdlc_view, "field 'mImgSdlcView'");
    target.mImgSdlcView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.projectProgress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.txtProgress, "field 'mTxtProgress'");
    target.mTxtProgress = (TextView) view;
  }

  /**
   * Only the five fields that inject fills are cleared. Views bound any other way are left
   * untouched.
   */
  public static void reset(AddProjectActivity target) {
    target.mBtnAddProject = null;
    target.mEdtProjectName = null;
    target.mImgSdlcView = null;
    target.mProgressBar = null;
    target.mTxtProgress = null;
  }
}
