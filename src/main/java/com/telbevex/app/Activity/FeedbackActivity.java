/*
 * Collects a feedback title, category and description and submits them through
 * apiImplementor.contactUs, with ContactCallback handling the reply. The spinner listener keeps
 * selectedCategory in step with the chosen row. The submit click shows progressDialog and checks
 * all three values, then either sends them or dismisses the dialog with a prompt. progressDialog
 * and messageStatuses are public so that ContactCallback can dismiss the dialog and store the
 * server's reply, and both back paths open MatchListActivity.
 */
package com.telbevex.app.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.GetSet.MessageStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class FeedbackActivity extends GeneralActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    public EditText titleEdit, descriptionEdit;
    public TextView submitButton;
    public ImageView backButton;
    public Spinner categorySpinner;
    /**
     * Index 0 is the prompt row, so real categories start at index 1.
     */
    public String categories[];
    public String logTag = "feedback";
    /**
     * Stays "" until the user picks a real category, and an empty value blocks submission.
     */
    public String selectedCategory = "";
    public ArrayList<MessageStatusGetSet> messageStatuses;
    public Dialog progressDialog;

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this screen first, and then MatchListActivity is started.
        super.onBackPressed();
        startActivity(new Intent(FeedbackActivity.this, MatchListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Feedback");
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedbackActivity.this, MatchListActivity.class));
                // finishAffinity then closes this activity and those below it in the task with the
                // same affinity, so back from MatchListActivity does not return here.
                finishAffinity();
            }
        });

        titleEdit = findViewById(R.id.editTitle);
        descriptionEdit = findViewById(R.id.editDescFeed);
        categorySpinner = findViewById(R.id.spinner_category);
        submitButton = findViewById(R.id.sub_but);
        submitButton.setOnClickListener(this);

        categories= new String[]{"Select Feedback Category", "Bonus", "Leagues", "Point System", "Referral", "Transaction", "User Experience", "Verification and Account", "Withdrawal", "Other"};

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categories);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(aa);
        categorySpinner.setOnItemSelectedListener(this);
    }

    public void sendData(final String title, final String category, final String description) {

        // Each submission builds its own ContactCallback, which carries the three submitted
        // values.
        apiImplementor.contactUs(title, category, description).enqueue(new ContactCallback(this, title, category, description));
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the display text, and this text is what gets sent as the category. The prompt row stores "".
        selectedCategory = position == 0 ? "" : parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sub_but: {
                String title = titleEdit.getText().toString();
                String description = descriptionEdit.getText().toString();
                progressDialog = new Dialog(FeedbackActivity.this);
                // Outside taps cannot close the dialog, but setCancelable stays at its default, so
                // the back key can.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                // StringUtils.isNotEmpty is false only for null or "", so a whitespace-only title
                // such as "  " still passes.
                if (StringUtils.isNotEmpty(selectedCategory)&&StringUtils.isNotEmpty(title)&&StringUtils.isNotEmpty(description)) {
                    sendData(title, selectedCategory, description);
                } else {
                    // When a field is empty, the dialog shown just above is closed at once, before
                    // the toast.
                    progressDialog.dismiss();
                    Toast.makeText(FeedbackActivity.this, "Fill all Details", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
