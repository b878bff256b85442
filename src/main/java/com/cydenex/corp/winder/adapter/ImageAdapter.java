/*
 * Feeds a list of image paths to an AdapterView, building a fixed-size ImageView for each item and
 * loading the image with Glide. Clicking an image opens FullImageActivity with that image's path
 * and the column name this adapter was given.
 */
package com.cydenex.corp.winder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydenex.corp.winder.FullImageActivity;

import java.util.List;

public class ImageAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> mLstPaths;
    /**
     * Extra keys; FullImageActivity has to read the extras with these exact strings.
     */
    private static final String IMAGE_PATH = "image_path'";
    private static final String COLUMN_NAME = "column_name";
    private String columnName;

    public ImageAdapter(List<String> mLstPaths, Context mContext, String columnName) {
        this.mLstPaths = mLstPaths;
        this.mContext = mContext;
        this.columnName = columnName;
    }

    @Override
    public int getCount() {
        return mLstPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mLstPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call; convertView is not reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cells are 200 by 250 pixels, cropped to fill.
        imageView.setLayoutParams(new AbsListView.LayoutParams(200,250));

        /**Glide Loading*/
        Glide.with(mContext).load(mLstPaths.get(position)).into(imageView);

        /**when user selects an image*/
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, FullImageActivity.class);
                /**Put the clicked image path and which column it came from to full screen activity*/
                intent.putExtra(IMAGE_PATH, mLstPaths.get(position));
                intent.putExtra(COLUMN_NAME, columnName);
                // Needed when mContext is not an Activity, because starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        return imageView;
    }
}
