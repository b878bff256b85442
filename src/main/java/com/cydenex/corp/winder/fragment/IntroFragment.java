/*
 * Builds the pages of an intro sequence. newInstance stores a background color and a page index in
 * the fragment arguments, and onCreateView picks one of three layouts by that index. Page 0 shows
 * a bubble image after 500 ms, page 1 swaps the project image after 1000 ms, and page 2 is static.
 * For any other index the fragment returns no view.
 */
package com.cydenex.corp.winder.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydenex.corp.winder.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntroFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntroFragment extends Fragment {

    /**
     * Holds the layout chosen by the last onCreateView call and is overwritten each time.
     */
    int layoutResource;

    /**
     * The values go into the arguments bundle rather than fields so the framework can restore them
     * when it recreates the fragment.
     */
    public static IntroFragment newInstance(int backgroundColor, int page) {

        Bundle bundle = new Bundle();
        bundle.putInt("backgroundColor", backgroundColor);
        bundle.putInt("page", page);

        IntroFragment myFragment = new IntroFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is assumed to be non-null, so this fragment must be created through
        // newInstance.
        int pageNumber = getArguments().getInt("page");

        View rootView = null;

        // An index outside 0 to 2 matches no case and leaves rootView null.
        switch (pageNumber) {
            case 0:
                layoutResource = R.layout.intro_fragment_layout_1;
                rootView = inflater.inflate(layoutResource, null);

                // Showing the bubble image after a short delay
                final ImageView imgBubbleFinal = (ImageView) rootView.findViewById(R.id.imgBubble);

                // The Handler is bound to the thread running onCreateView, the main thread, so the
                // delayed runnable can change the view safely.
                Handler handlerBubble = new Handler();
                handlerBubble.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgBubbleFinal.setVisibility(View.VISIBLE);
                    }
                }, 500);

                // Each page's root view is tagged with its page index, so code holding only the
                // view can tell which page it is.
                rootView.setTag(pageNumber);
                break;

            case 1:
                layoutResource = R.layout.intro_fragment_layout_2;
                rootView = inflater.inflate(layoutResource, null);

                final ImageView imgProjectFinal = (ImageView) rootView.findViewById(R.id.imgProject2);

                Handler handlerProj = new Handler();
                handlerProj.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After one second the project image changes to its active version.
                        imgProjectFinal.setImageResource(R.drawable.active_project_2);
                    }
                }, 1000);

                rootView.setTag(pageNumber);
                break;

            case 2:
                layoutResource = R.layout.intro_fragment_layout_3;
                rootView = inflater.inflate(layoutResource, null);

                rootView.setTag(pageNumber);
                break;
        }

        return rootView;
    }
}
