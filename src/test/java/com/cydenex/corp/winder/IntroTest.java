/*
 * Pages through the intro on the first launch, checking each page's background colour, dot image
 * and buttons. It then checks that leaving the intro reaches MainActivity, and that the next
 * launch goes straight there. launch, idle and next come from WinderRun.
 */
package com.cydenex.corp.winder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;

public class IntroTest extends WinderRun {

    @Test
    public void firstLaunchPagesThroughTheIntroToTheListAndALaterLaunchSkipsIt() {
        Activity intro = launch();
        assertTrue(intro instanceof IntroActivity);
        ViewPager pager = intro.findViewById(R.id.pager);
        Button next = intro.findViewById(R.id.btnNext);
        Button skip = intro.findViewById(R.id.btnSkip);
        assertEquals(0, pager.getCurrentItem());

        next.performClick();
        // idle(0) lets the pager's page change run before its current item and the page's look are
        // read.
        idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertPage(intro, 0xffb70303, R.drawable.dot_2);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        idle(0);
        assertPage(intro, 0xff815fb9, R.drawable.dot_3);
        // On the last page Next is hidden and Skip turns into GO, which becomes the only way
        // forward.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals("GO", skip.getText().toString());

        skip.performClick();
        assertTrue(intro.isFinishing());
        next(MainActivity.class);

        Activity again = launch();
        // A second launch finishes at once without showing any page, since the intro has already
        // been passed.
        assertTrue(again.isFinishing());
        next(MainActivity.class);
    }

    private static void assertPage(Activity intro, int colour, int dots) {
        // The background is cast to ColorDrawable, so the test fails if a page sets another
        // drawable type.
        assertEquals(colour, ((ColorDrawable) intro.findViewById(R.id.rlayout).getBackground()).getColor());
        ImageView imgDots = intro.findViewById(R.id.imgDots);
        assertEquals(dots, shadowOf(imgDots.getDrawable()).getCreatedFromResId());
    }
}
