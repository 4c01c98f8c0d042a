/*
 * Shows a partner application form, validates its email and mobile fields, and sends every field
 * plus the session user id through the inherited apiImplementor. onCreate binds the views and
 * fills the state spinner. The date picker writes both the D.O.B. label and the dateOfBirth field
 * that EditProfile later sends. validateAndSubmit creates and shows the shared progressDialog
 * before calling EditProfile, whose callbacks dismiss it. becomeapartnertest asks for the user's
 * partner status and reveals either the form panel or the done panel, dismissing that same dialog,
 * so the field must already hold one.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Adapter.SpinnerAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses apiImplementor and session, which this class does not declare, so they come from
 * GeneralActivity.
 */
public class BeacamePartnerActivity extends GeneralActivity {

    public TextInputLayout nameLayout, emailLayout,
            mobileLayout, cityLayout, pincodeLayout,
            descriptionLayout,
            address2Layout, address1Layout, countryLayout
            ,websiteLayout;

    public Spinner stateSpinner;
    public TextView dobView, messageView;
    public EditText facebookField, twitterField, instagramField, youtubeField;
    public Button partnerButton;
    /**
     * selectedState stays null until a non-placeholder state is picked. dateOfBirth starts empty
     * and is overwritten each time a date is chosen.
     */
    public String selectedState, dateOfBirth = "", logTag = "Profile";
    public Dialog progressDialog;
    public ConnectionDetector cd;
    public ScrollView formScroll, doneScroll;

    /**
     * Holds the latest server reply; every callback here reads only element 0.
     */
    public ArrayList<msgStatusGetSet> statusList;

    public String[] states;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacame_partner);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.title)).setText("Became a Partner");
        cd = new ConnectionDetector(getApplicationContext());
        formScroll = findViewById(R.id.form);
        doneScroll = findViewById(R.id.done);
        nameLayout = findViewById(R.id.name);
        emailLayout = findViewById(R.id.email);
        mobileLayout = findViewById(R.id.mobile);
        cityLayout = findViewById(R.id.city);
        websiteLayout =findViewById(R.id.website);
        descriptionLayout = findViewById(R.id.description);
        pincodeLayout = findViewById(R.id.pincode);
        countryLayout = findViewById(R.id.country);
        address1Layout = findViewById(R.id.address1);
        address2Layout = findViewById(R.id.address2);
        dobView = findViewById(R.id.dob);
        messageView = findViewById(R.id.message);
        facebookField = findViewById(R.id.facebookUrl);
        twitterField = findViewById(R.id.twitterUrl);
        instagramField = findViewById(R.id.instagramUrl);
        youtubeField = findViewById(R.id.youtubeUrl);

        // The same array feeds the adapter and the position lookup, so spinner position i always
        // maps to states[i].
        states = getResources().getStringArray(R.array.india_states);


        stateSpinner = findViewById(R.id.stateSpinner);


        SpinnerAdapter adapter;
        adapter = new SpinnerAdapter(this, states);
        stateSpinner.setAdapter(adapter);

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the placeholder entry
                if (i != 0) {
                    // Picking position 0 later does not clear an earlier choice, so selectedState
                    // keeps the last real state.
                    selectedState = states[i];

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        partnerButton = findViewById(R.id.btnPartner);

        dobView.setOnClickListener(this::onDobClicked);
        partnerButton.setOnClickListener(this::validateAndSubmit);

    }

    /**
     * Opens a picker preset to today, with Monday as the first day of the week, and routes the
     * chosen date to onDateSelected together with the label to update.
     */
    public void pickDate(final TextView textView) {
        final Calendar calendar = Calendar.getInstance();

        int year, month, day;

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker =
                new DatePickerDialog(BeacamePartnerActivity.this, (view, year1, month1, dayOfMonth) ->
                        onDateSelected(textView, view, year1, month1, dayOfMonth), year, month,
                        day);
        // latest selectable birth date is about 18 years ago
        datePicker.getDatePicker().setMaxDate((long) (System.currentTimeMillis() - 5.681E11));

        datePicker.setTitle("Select Birth Date");
        datePicker.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        datePicker.show();
    }

    private void onBackClicked(View view) {
        BeacamePartnerActivity.this.finish();
    }

    private void onDobClicked(View view) {
        pickDate(dobView);
    }

    /**
     * DatePicker months are zero-based, hence the +1. For example, month1 of 0 and dayOfMonth of 5
     * build "1/5/…", which is parsed as MM/dd/yyyy and reformatted as yyyy-MM-dd with 01 and 05.
     */
    private void onDateSelected(TextView textView, DatePicker view, int year1, int month1, int dayOfMonth) {
        String DateOfBirth = null;
        String faltdob = (month1 + 1) + "/" + dayOfMonth + "/" + year1;
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date date = formatter.parse(faltdob);
            DateOfBirth = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            // If parsing fails, DateOfBirth stays null, so the label reads "D.O.B. : null" and
            // dateOfBirth becomes null.
            e.printStackTrace();
        }
        textView.setText("D.O.B. : " + DateOfBirth);
        dateOfBirth = DateOfBirth;
    }


    /**
     * Errors are cleared first so a corrected field loses its old message. Only the first failing
     * check is reported, email before mobile. The mobile check looks only at length, so any 10
     * characters pass. No other field is checked before submitting.
     */
    private void validateAndSubmit(View view) {

        emailLayout.setError(null);
        mobileLayout.setError(null);
        if (!Patterns.EMAIL_ADDRESS.matcher(emailLayout.getEditText().getText().toString()).matches()) {
            emailLayout.setError("Please enter valid email");
        } else if (mobileLayout.getEditText().getText().toString().length() != 10) {

            mobileLayout.setError("Please enter valid mobile number");

        } else {



                // Stored in a field so the asynchronous callbacks can dismiss it. Touching outside
                // does not close it, so the user waits for the reply.
                progressDialog = new Dialog(BeacamePartnerActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);

                progressDialog.show();




            // Runs only after both checks pass and the progress dialog is visible.
            EditProfile();


        }
    }


    /**
     * The argument order must match BecamePartner's parameters. The two address fields are joined
     * with no separator, so "A" and "B" are sent as "AB". selectedState may be null if no state
     * was picked.
     */
    public void EditProfile() {
        Log.i("DOB",dateOfBirth);
        Log.i("web",websiteLayout.getEditText().getText().toString());
        apiImplementor.BecamePartner(nameLayout.getEditText().getText().toString(),
                emailLayout.getEditText().getText().toString(),
                cityLayout.getEditText().getText().toString(),
                selectedState, pincodeLayout.getEditText().getText().toString(), countryLayout.getEditText().getText().toString(),
                dateOfBirth, descriptionLayout.getEditText().getText().toString(), websiteLayout.getEditText().getText().toString(), facebookField.getText().toString(),
                twitterField.getText().toString(), youtubeField.getText().toString(),
                instagramField.getText().toString(),
                session.getUserId(),
                address1Layout.getEditText().getText().toString()+address2Layout.getEditText().getText().toString(),
                mobileLayout.getEditText().getText().toString()).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(logTag, t.toString());
            }

            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {

                // Only HTTP 200 counts as a reply to read. Any other code opens the retry dialog
                // below.
                if (response.code() == 200) {

                    // The body is read without a null check, and its first entry supplies both the
                    // message and the status.
                    statusList = response.body();

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast1,
                            (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    // The server's message is shown in a custom toast placed 150 px above the
                    // bottom edge.
                    text.setText(statusList.get(0).getMsg());

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);

                    toast.show();

                    // Status "1" starts a new copy of this same activity and finishes the current
                    // one, which reloads the screen.
                    if (statusList.get(0).getStatus().equals("1")) {

                        startActivity(new Intent(BeacamePartnerActivity.this, BeacamePartnerActivity.class));
                        finish();
                    }
                    // Runs on both branches, including after finish(), so the dialog does not
                    // outlive the activity.
                    progressDialog.dismiss();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BeacamePartnerActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");


                    // Retry resends with whatever the fields hold now, while the progress dialog
                    // stays up. Cancel is the only path here that hides it.
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        EditProfile();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();

                }
            }
        });


    }

    /**
     * Asks the server for this user's partner status. "0" reveals the form, and any other status
     * reveals the done panel with the server's message.
     */
    public void becomeapartnertest() {
        apiImplementor.becomeapartnertest(session.getUserId()).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(logTag, t.toString());
            }

            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {

                // As in EditProfile, any code other than 200 leads to the retry dialog.
                if (response.code() == 200) {

                    statusList = response.body();
                    String success = statusList.get(0).getStatus();
                    if (success.equals("0")) {
                        // The other panel's visibility is left unchanged, so which panel shows
                        // first depends on the initial state set by the layout.
                        formScroll.setVisibility(View.VISIBLE);
                    } else {

                        doneScroll.setVisibility(View.VISIBLE);
                        messageView.setText(statusList.get(0).getMsg());
                    }
                    progressDialog.dismiss();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BeacamePartnerActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");


                    // Retry repeats the status request with the dialog still showing. Cancel
                    // dismisses it and leaves both panels as they were.
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        becomeapartnertest();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();

                }
            }
        });

    }
}
