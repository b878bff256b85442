package com.cydenex.corp.winder.thirdparty;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenex.corp.winder.R;

public class IntroPageTransformer implements ViewPager.PageTransformer {

	private Context mContext;
	private float pageWidthTimesPosition;
	private float absPosition;
	private View page;

	public IntroPageTransformer(Context applicationContext) {
		mContext = applicationContext;
	}

	@Override
	public void transformPage(View page, float position) {

		this.page = page;
		// The tag must be an Integer from 0 to 2 set on each page; a missing tag fails when
		// unboxed, and other numbers get no animation.
		int pagePosition = (int) page.getTag();

		int pageWidth = page.getWidth();
		// For example, a 1080 px wide page at position -0.5 gives a child shift of -540 px.
		pageWidthTimesPosition = pageWidth * position;
		absPosition = Math.abs(position);

		switch (pagePosition) {
			case 0:
				pageAnimation(position, pagePosition);
				break;
			case 1:
				pageAnimation(position, pagePosition);
				break;
			case 2:
				pageAnimation(position, pagePosition);
				break;
		}
	}

	/**
	 * Relies on page, absPosition and pageWidthTimesPosition being set by transformPage just
	 * before; called alone it uses the previous page's values.
	 */
	public void pageAnimation(float position, int pagePosition) {
		// Pages fully off-screen or exactly centred keep whatever alpha and translation they last
		// had.
		if (position <= -1.0f || position >= 1.0f) {
			// This page is off-screen.

		} else if (position == 0) {
		} else {
			switch (pagePosition) {
				case 0:
					TextView txtDesc1 = (TextView) page.findViewById(R.id.txtDesc1);
					ImageView img = (ImageView) page.findViewById(R.id.img_1);
					ImageView imgBubble = (ImageView) page.findViewById(R.id.imgBubble);

					// Set the page transparency according to how far the page is from the center
					txtDesc1.setAlpha(1 - absPosition);
					img.setTranslationX(pageWidthTimesPosition);
					imgBubble.setTranslationX(pageWidthTimesPosition);
					break;
				case 1:
					TextView txtDesc2 = (TextView) page.findViewById(R.id.txtDesc2);
					LinearLayout linearLayout = (LinearLayout) page.findViewById(R.id.linearLayout);

					// Set the page transparency according to how far the page is from the center
					txtDesc2.setAlpha(1 - absPosition);
					linearLayout.setTranslationX(pageWidthTimesPosition);
					break;
				case 2:
					TextView txtDesc3 = (TextView) page.findViewById(R.id.txtDesc3);
					ImageView img_3 = (ImageView) page.findViewById(R.id.img_3);

					// Set the page transparency according to how far the page is from the center
					txtDesc3.setAlpha(1 - absPosition);
					img_3.setTranslationX(pageWidthTimesPosition);
					break;
			}
		}
	}
}
