/*
 * Collects a new project's name, start date and stage-based progress, then records it in two
 * places: MainActivity's in-memory project list and the projects table of Startup.db. onCreate
 * binds the views, fills the start date with today, opens the database and wires three listeners.
 * The date field opens DatePickerFragment, touches on the stage image set mProgress, and the add
 * button validates and saves. The date view is kept in a static field so the static nested
 * DatePickerFragment can write the chosen date back. The database opened in onCreate is closed in
 * onDestroy.
 */
package com.cydenex.corp.winder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cydenex.corp.winder.DataMgr.Project;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddProjectActivity extends AppCompatActivity {


    /**
     * Static because DatePickerFragment has no reference to the activity. It always points at the
     * date view of the most recently created instance.
     */
    private static TextView mTxtStartDate;
    /**
     * Decides what a press in the first band shows: true gives the requirement stage (20%), false
     * gives none (0%). Each such press flips the flag, and every later band sets it to true. So
     * the first press in the first band after choosing a later stage lands on requirement.
     */
    private boolean mRequirementSelected = false;
    /**
     * Percent of the last chosen stage, one of 0, 20, 40, 60, 80 or 100. It is saved with the
     * project and starts at 0 if the image is never touched.
     */
    private int mProgress = 0;
    private SQLiteDatabase db;

    @InjectView(R.id.edtProjectName)
    EditText mEdtProjectName;

    @InjectView(R.id.btnAddProject)
    Button mBtnAddProject;
    @InjectView(R.id.sdlc_view)
    ImageView mImgSdlcView;
    @InjectView(R.id.projectProgress)
    ProgressBar mProgressBar;
    @InjectView(R.id.txtProgress)
    TextView mTxtProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);

        // Has to follow setContentView, because the lookups search the inflated layout. The
        // listeners below use the injected fields.
        ButterKnife.inject(this);

        mTxtStartDate = (TextView) findViewById(R.id.edtStartDate);
        // Two-digit day and month with a four-digit year. Dates picked later through onDateSet are
        // written without zero padding, so the saved text can take either form.
        mTxtStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

        mTxtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Opened once here and used by the add button listener, which does the insert; closed in
        // onDestroy.
        db = openOrCreateDatabase("Startup.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        mImgSdlcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d("touch", "onTouch: " + event.getX());
                // First band: it reacts only to ACTION_DOWN, so a drag through it does not keep
                // toggling. With a width of 1000 it covers x from 0 to 250 (1000*0.20+50).
                if(event.getAction() == MotionEvent.ACTION_DOWN&& event.getX() >= 0 && event.getX() <= mImgSdlcView.getWidth()*0.20+50) {
                    if(mRequirementSelected) {
                        mImgSdlcView.setImageResource(R.drawable.sdlc_progress_requirement);
                        mProgressBar.setProgress(20);
                        mProgress = 20;
                        mTxtProgress.setText(mProgress + "%");
                        mRequirementSelected = false;
                    }else{
                        mImgSdlcView.setImageResource(R.drawable.sdlc_progress_none);
                        mProgressBar.setProgress(0);
                        mProgress = 0;
                        mTxtProgress.setText(mProgress + "%");
                        mRequirementSelected = true;
                    }
                }
                // The later bands react to every touch action, so dragging updates the stage. The
                // checks run in order, so where ranges overlap the last matching block decides the
                // stage. With a width of 1000 this range is 250..450.
                if(event.getX() >= mImgSdlcView.getWidth()*0.20+50 && event.getX() <= mImgSdlcView.getWidth()*0.40+50) {

                    mRequirementSelected = true;
                    mImgSdlcView.setImageResource(R.drawable.sdlc_progress_design);
                    mProgressBar.setProgress(40);
                    mProgress = 40;
                    mTxtProgress.setText(mProgress+"%");
                }
                // With a width of 1000 this band is 450..650 and selects development at 60%. At
                // exactly 450 the design band matches first, then this one overrides it.
                if(event.getX() >= mImgSdlcView.getWidth()*0.40+50 && event.getX() <= mImgSdlcView.getWidth()*0.60+50) {

                    mRequirementSelected = true;
                    mImgSdlcView.setImageResource(R.drawable.sdlc_progress_development);
                    mProgressBar.setProgress(60);
                    mProgress = 60;
                    mTxtProgress.setText(mProgress+"%");
                }
                // With a width of 1000 this band is 650..850 and selects testing at 80%.
                if(event.getX() >= mImgSdlcView.getWidth()*0.60+50 && event.getX() <= mImgSdlcView.getWidth()*0.80+50) {

                    mRequirementSelected = true;
                    mImgSdlcView.setImageResource(R.drawable.sdlc_progress_testing);
                    mProgressBar.setProgress(80);
                    mProgress = 80;
                    mTxtProgress.setText(mProgress+"%");
                }
                // With a width of 1000 this band is 850..1000 and selects deployed at 100%. A
                // touch whose x lies past the view's width matches no band and leaves the stage
                // unchanged.
                if(event.getX() >= mImgSdlcView.getWidth()*0.80+50 && event.getX() <= mImgSdlcView.getWidth()) {

                    mRequirementSelected = true;
                    mImgSdlcView.setImageResource(R.drawable.sdlc_progress_deployed);
                    mProgressBar.setProgress(100);
                    mProgress = 100;
                    mTxtProgress.setText(mProgress+"%");
                }
                // Returning true consumes the down event, so the view keeps getting the MOVE
                // events of the same gesture. The later bands depend on those events for dragging.
                return true;
            }
        });

        mBtnAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name shows an error on the field and keeps the activity open. Nothing
                // is added or inserted.
                if (TextUtils.isEmpty(mEdtProjectName.getText().toString())) {
                    mEdtProjectName.setError("Please enter project name");

                } else {

                    Project project = new Project();
                    project.setProgress(mProgress);
                    project.setProjectName(mEdtProjectName.getText().toString());

                    // Writes straight into the live MainActivity through its static
                    // smpMainActivity, so its list shows the project without reloading. That
                    // instance must already exist when this runs. The add-project prompt is hidden
                    // because the list is no longer empty.
                    MainActivity.smpMainActivity.projectAdapter.mLstProjects.add(project);
                    MainActivity.smpMainActivity.projectAdapter.notifyDataSetChanged();
                    MainActivity.smpMainActivity.mTxtAddProject.setVisibility(View.GONE);

                    // start_date is stored as the text shown in the date field. active is always
                    // stored as 0 for a new row.
                    ContentValues values = new ContentValues();
                    values.put("start_date", mTxtStartDate.getText().toString());
                    values.put("project_name", mEdtProjectName.getText().toString());
                    values.put("progress", mProgress);
                    values.put("active", 0);

                    // insert returns the new row id, or -1 on failure. Only a success is logged,
                    // and finish runs either way. On a failed insert the project therefore stays
                    // only in MainActivity's in-memory list.
                    long id = db.insert("projects", null, values);

                    if (id > 0) {
                        Log.d("Winder: ", "Project Added: " + mEdtProjectName.getText().toString());
                    }

                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate. It must not be used after this.
        db.close();
    }

    /**
     * Passes today's year, month and day as arguments. DatePickerFragment.onCreateDialog reads its
     * own Calendar instead, so these arguments do not affect the dialog.
     */
    public void showDatePicker() {
        DatePickerFragment picker = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        picker.setArguments(args);
        picker.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Static nested so the FragmentManager can recreate it without an outer activity. It writes
     * its result through the static mTxtStartDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog always opens on today's date, whatever date the field currently shows.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Not zero-padded: day 5 with month index 2 becomes "5-3-" followed by the year.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based
            mTxtStartDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
        }

    }

}
