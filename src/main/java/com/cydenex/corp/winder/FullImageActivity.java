/*
 * Shows a swipeable, full-screen gallery of one image column for the current project. onCreate
 * reads a starting path and a column name from the intent. It loads every non-null value of that
 * column from the images rows with ProjectMgr's current project id into mLstPaths, then opens the
 * pager at the starting path's index. ViewPagerAdapter creates one ImageFragment per list entry,
 * and each fragment loads the path at its position with Glide. The list is static so the static
 * fragment can read it, and it must be filled before the adapter is set.
 */
package com.cydenex.corp.winder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.cydenex.corp.winder.DataMgr.ProjectMgr;

import java.util.ArrayList;
import java.util.List;

public class FullImageActivity extends AppCompatActivity {

    /**
     * The intent extra is looked up with exactly this string, the apostrophe included, so senders
     * must use the same key.
     */
    private static final String IMAGE_PATH = "image_path'";
    private static final String COLUMN_NAME = "column_name";
    /**
     * Static and opened in each onCreate. The query below is the only use shown.
     */
    private static SQLiteDatabase db;

    private static List<String> mLstPaths;
    private int mSelectedIndex = 0;
    private static String mColumnName;

    @InjectView(R.id.pager)
    ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        ButterKnife.inject(this);
        mLstPaths = new ArrayList<>();
        String path = getIntent().getStringExtra(IMAGE_PATH);
        mColumnName = getIntent().getStringExtra(COLUMN_NAME);
        db = openOrCreateDatabase("Startup.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // The column name comes from the intent and is joined into the SQL text as is, so the
        // caller chooses which column of images is listed. Rows are limited to the current project
        // id.
        Cursor cursor = db.rawQuery("Select " + mColumnName + " from images where project_id= " + ProjectMgr.getInstance().getCurrentProjectId(), null);
        if (cursor.moveToFirst()) {
            do {
                // Null cells are skipped, so list indexes line up with pager positions without
                // gaps.
                if (cursor.getString(cursor.getColumnIndex(mColumnName)) != null) {
                    mLstPaths.add(cursor.getString(cursor.getColumnIndex(mColumnName)));
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        // indexOf returns -1 when the starting path is not in the list, for example when its cell
        // was null.
        mSelectedIndex = mLstPaths.indexOf(path);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(mSelectedIndex);
    }

    public static class ImageFragment extends Fragment {

        /**
         * The position is kept in the arguments so a fragment recreated by the FragmentManager
         * still shows the same entry.
         */
        public static ImageFragment newInstance(int position) {

            Bundle args = new Bundle();
            ImageFragment imgFragment = new ImageFragment();
            args.putInt("position", position);
            imgFragment.setArguments(args);
            return imgFragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView;
            int position = getArguments().getInt("position");
            rootView = inflater.inflate(R.layout.full_image_view, container, false);
            final ImageView imageView = (ImageView) rootView.findViewById(R.id.imgView);
            // Reads the activity's static list, so it depends on onCreate having filled mLstPaths
            // first.
            Glide.with(this).load(mLstPaths.get(position)).into(imageView);

            return rootView;
        }

    }

    /**
     * Sized by mLstPaths, so the page count is the number of non-null paths found.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return ImageFragment.newInstance(position);

        }

        @Override
        public int getCount() {
            return mLstPaths.size();
        }
    }
}
