/*
 * Supplies three intro pages to a ViewPager, each an IntroFragment built from the colour and page
 * number at its position.
 */
package com.cydenex.corp.winder.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cydenex.corp.winder.fragment.IntroFragment;

public class IntroAdapter extends FragmentStatePagerAdapter {

    int[] backgroundColors={ Color.parseColor("#16d58f"),
            Color.parseColor("#b70303"), Color.parseColor("#815fb9")};
    int[] page={0,1,2};

    public IntroAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The count comes from page, so backgroundColors must hold at least as many entries or
        // this index fails.
        return IntroFragment.newInstance(backgroundColors[position],page[position]);
    }

    @Override
    public int getCount() {
        return page.length;
    }
}
