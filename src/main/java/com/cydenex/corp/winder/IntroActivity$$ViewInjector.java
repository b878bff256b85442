/*
 * Binds IntroActivity's pager, background layout, skip and next buttons and dots image. inject
 * looks each one up by id, failing if the view is absent, and casts it into the target field.
 * reset nulls all five fields so the activity no longer holds the views.
 */
package com.cydenex.corp.winder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class IntroActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IntroActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rlayout, "field 'mRelativeLayout'");
    target.mRelativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btnSkip, "field 'mBtnSkip'");
    target.mBtnSkip = (Button) view;
    view = finder.findRequiredView(source, R.id.btnNext, "field 'mBtnNext'");
    target.mBtnNext = (Button) view;
    view = finder.findRequiredView(source, R.id.imgDots, "field 'mImgDots'");
    target.mImgDots = (ImageView) view;
  }

  public static void reset(IntroActivity target) {
    target.mPager = null;
    target.mRelativeLayout = null;
    target.mBtnSkip = null;
    target.mBtnNext = null;
    target.mImgDots = null;
  }
}
