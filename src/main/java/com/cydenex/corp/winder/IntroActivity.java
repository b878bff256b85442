/*
 * Shows three intro pages before MainActivity. If AppPrefs reports the started flag, onCreate
 * launches MainActivity at once; finish does not end onCreate, so the rest of the setup still
 * runs. Otherwise the pager uses IntroAdapter. While the user scrolls, the background blends
 * between the colors of neighbouring pages. Selecting a page snaps the color, swaps the dots image
 * and changes the buttons. Skip (labelled GO on the last page) goes to MainActivity through
 * startMainActivity, and Next moves forward one page.
 */
package com.cydenex.corp.winder;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cydenex.corp.winder.adapter.IntroAdapter;
import com.cydenex.corp.winder.thirdparty.IntroPageTransformer;

public class IntroActivity extends AppCompatActivity {

    /**
     * Indexed by page position in both onPageScrolled and onPageSelected, so there must be one
     * entry for each of the three intro pages.
     */
    private static final int[] backgroundColors = {
            Color.parseColor("#16d58f"),
            Color.parseColor("#b70303"),
            Color.parseColor("#815fb9")
    };

    private IntroAdapter adapter;
    private ArgbEvaluator evaluator;

    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.rlayout)
    RelativeLayout mRelativeLayout;
    @InjectView(R.id.btnSkip)
    Button mBtnSkip;
    @InjectView(R.id.btnNext)
    Button mBtnNext;
    @InjectView(R.id.imgDots)
    ImageView mImgDots;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.inject(this);

        // The started flag is not set anywhere in this class, so the intro keeps showing until
        // other code sets it.
        if(AppPrefs.getInstance(getApplicationContext()).isStarted()){
            startMainActivity();
        }

        adapter = new IntroAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        evaluator = new ArgbEvaluator();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while moving away from a page. At position 0
                // with offset 0.5 the result is halfway between the first and second colors. On
                // the last page, position 2, both ends are the same color, which keeps the index
                // in range.
                int colorUpdate = (
                        (Integer) evaluator.evaluate(
                                positionOffset,
                                backgroundColors[position],
                                backgroundColors[position == 2 ? position : position + 1]));

                mRelativeLayout.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {

                // Each case sets the exact page color, so no partial blend from scrolling is left
                // behind. The last page hides Next and relabels Skip as GO.
                switch (position) {
                    case 0:
                        mImgDots.setImageResource(R.drawable.dot_1);
                        mRelativeLayout.setBackgroundColor(backgroundColors[0]);
                        mBtnNext.setVisibility(View.VISIBLE);
                        mBtnSkip.setText("SKIP");
                        break;

                    case 1:
                        mImgDots.setImageResource(R.drawable.dot_2);
                        mRelativeLayout.setBackgroundColor(backgroundColors[1]);
                        mBtnNext.setVisibility(View.VISIBLE);
                        mBtnSkip.setText("SKIP");
                        break;

                    case 2:
                        mImgDots.setImageResource(R.drawable.dot_3);
                        mRelativeLayout.setBackgroundColor(backgroundColors[2]);
                        mBtnNext.setVisibility(View.GONE);
                        mBtnSkip.setText("GO");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The true argument draws pages in reverse order while the transformer animates them.
        mPager.setPageTransformer(true, new IntroPageTransformer(getApplicationContext()));

        mBtnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page. Next is hidden on the last page, so this never moves past
                // page 2 through the button.
                int currentPage = mPager.getCurrentItem();
                currentPage++;
                mPager.setCurrentItem(currentPage);
            }
        });

    }

    /**
     * finish removes the intro from the back stack, so Back from MainActivity does not return
     * here.
     */
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
