/*
 * Binds FullImageActivity's pager: inject finds the required view with id pager and casts it to
 * ViewPager, and reset clears the field.
 */
package com.cydenex.corp.winder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class FullImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FullImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
  }

  public static void reset(FullImageActivity target) {
    target.mPager = null;
  }
}
