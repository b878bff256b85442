/*
 * Stand-in for com.github.brnunes:swipeable-recyclerview, which no registry here serves; written
 * from its callers in MainActivity. A card dragged sideways past a third of its width is dismissed
 * through the listener when the listener allows that direction; a shorter drag puts it back, and a
 * tap passes through to the card and its icons.
 */
package com.github.brnunes.swipeablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeableRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    private final SwipeListener mSwipeListener;
    private final int mSlop;
    private float mDownX;
    private float mDownY;
    private View mDownView;
    private int mDownPosition;
    private boolean mSwiping;

    public SwipeableRecyclerViewTouchListener(RecyclerView recyclerView, SwipeListener listener) {
        mSwipeListener = listener;
        mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownView = recyclerView.findChildViewUnder(mDownX, mDownY);
                mDownPosition = mDownView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(mDownView);
                mSwiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - mDownX;
                // Takes the gesture over once it is more sideways than up or down.
                mSwiping = mDownPosition != RecyclerView.NO_POSITION && Math.abs(deltaX) > mSlop
                        && Math.abs(deltaX) > Math.abs(event.getY() - mDownY) && canSwipe(deltaX);
                return mSwiping;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (!mSwiping) {
            return;
        }
        float deltaX = event.getX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDownView.setTranslationX(deltaX);
                break;
            case MotionEvent.ACTION_UP:
                // The card snaps back and the listener is called at once, from the drag distance
                // alone; the library instead also accepts a fast fling and slides the card away
                // before calling the listener.
                mDownView.setTranslationX(0);
                mSwiping = false;
                if (Math.abs(deltaX) > mDownView.getWidth() / 3f && canSwipe(deltaX)) {
                    int[] positions = {mDownPosition};
                    if (deltaX < 0) {
                        mSwipeListener.onDismissedBySwipeLeft(recyclerView, positions);
                    } else {
                        mSwipeListener.onDismissedBySwipeRight(recyclerView, positions);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownView.setTranslationX(0);
                mSwiping = false;
                break;
        }
    }

    private boolean canSwipe(float deltaX) {
        return deltaX < 0 ? mSwipeListener.canSwipeLeft(mDownPosition) : mSwipeListener.canSwipeRight(mDownPosition);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface SwipeListener {
        boolean canSwipeLeft(int position);

        boolean canSwipeRight(int position);

        void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions);

        void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions);
    }
}
