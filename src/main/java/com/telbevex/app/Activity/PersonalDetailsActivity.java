/*
 * Loads the user's profile into an editable form and saves changes back to the server. onCreate
 * builds the progress dialog, disables Save and calls LoadProfile. Only a 200 reply fills the
 * fields, records teamEdited and enables Save, so teamEdited is set before any save can start.
 * SaveProfile picks EditProfile or EditProfileWithTeamName by teamEdited and shows the first reply
 * entry's message in a custom toast. On status "1" it updates the session and closes the screen.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDetailsActivity extends GeneralActivity {

    public TextInputLayout nameLayout, teamNameLayout, addressLayout, cityLayout, pincodeLayout, stateLayout, countryLayout, referCodeLayout;
    public EditText dobText;
    public RadioGroup genderGroup;
    public Button saveButton;
    /**
     * A value of 1 locks the team name: the field is disabled and the save request leaves the team
     * name out. Any other value, including the default 0, keeps it editable.
     */
    public int teamEdited;
    /**
     * Holds the reply to the last save; only its first entry is read.
     */
    public ArrayList<msgStatusGetSet> statusList;
    public String logTag = "Personal Details";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Personal Details");

        nameLayout = findViewById(R.id.userName);
        teamNameLayout = findViewById(R.id.teamName);
        addressLayout = findViewById(R.id.address);
        cityLayout = findViewById(R.id.city);
        pincodeLayout = findViewById(R.id.pincode);
        stateLayout = findViewById(R.id.state);
        countryLayout = findViewById(R.id.country);
        referCodeLayout = findViewById(R.id.referCode);
        genderGroup = findViewById(R.id.radioGender);

        dobText = findViewById(R.id.dobText);
        // Not focusable, so a tap opens the date picker instead of the keyboard. The date can only
        // come from the picker or from the loaded profile.
        dobText.setFocusable(false);
        dobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already in the field.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(PersonalDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. Month index 2 with day 5
                        // becomes "3/5/" followed by the year: month/day/year without zero
                        // padding.
                        dobText.setText((month + 1) + "/" + day + "/" + year);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is required; every other field may be sent empty.
                if (nameLayout.getEditText().getText().toString().equals("")) {
                    nameLayout.setError("Please enter your name");
                } else {
                    // progressDialog is assigned later in onCreate. It already exists by any
                    // click, because Save stays disabled until LoadProfile succeeds, and that
                    // happens after onCreate returns.
                    progressDialog.show();
                    SaveProfile();
                }
            }
        });

        progressDialog = new Dialog(PersonalDetailsActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Keeping Save disabled until a successful load guarantees that teamEdited comes from the
        // server before SaveProfile picks an endpoint.
        saveButton.setEnabled(false);
        LoadProfile();
    }

    public void LoadProfile() {
        apiImplementor.profileNew().enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    ProfileGetSet profile = response.body();
                    nameLayout.getEditText().setText(profile.getUsername());
                    teamNameLayout.getEditText().setText(profile.getTeam());
                    dobText.setText(profile.getDob());
                    addressLayout.getEditText().setText(profile.getAddress());
                    cityLayout.getEditText().setText(profile.getCity());
                    pincodeLayout.getEditText().setText(profile.getPincode());
                    stateLayout.getEditText().setText(profile.getState());
                    countryLayout.getEditText().setText(profile.getCountry());
                    referCodeLayout.getEditText().setText(profile.getRefercode());
                    // Gender is matched without regard to case. Any other value, including null,
                    // leaves both radios unchecked.
                    if ("female".equalsIgnoreCase(profile.getGender()))
                        genderGroup.check(R.id.female);
                    else if ("male".equalsIgnoreCase(profile.getGender()))
                        genderGroup.check(R.id.male);
                    teamEdited = profile.getTeamedited();
                    // When teamEdited is 1, the team name field is disabled; any other value
                    // leaves it enabled.
                    teamNameLayout.setEnabled(teamEdited != 1);
                    saveButton.setEnabled(true);
                } else {
                    // On a non-200 reply, the dialog is already closed and Save stays disabled, so
                    // the form cannot be submitted and only a log entry is made.
                    Log.i(logTag, "Responce code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    public void SaveProfile() {
        String name = nameLayout.getEditText().getText().toString();
        String team = teamNameLayout.getEditText().getText().toString();
        String dob = dobText.getText().toString();
        String gender = "";
        // -1 means no radio is checked, so gender goes as an empty string. Otherwise the checked
        // button's label is lowercased, e.g. "Female" becomes "female", one of the two values
        // LoadProfile recognises.
        if (genderGroup.getCheckedRadioButtonId() != -1)
            gender = ((RadioButton) findViewById(genderGroup.getCheckedRadioButtonId())).getText().toString().toLowerCase();
        String address = addressLayout.getEditText().getText().toString();
        String pincode = pincodeLayout.getEditText().getText().toString();
        String city = cityLayout.getEditText().getText().toString();
        String state = stateLayout.getEditText().getText().toString();
        String referCode = referCodeLayout.getEditText().getText().toString();
        String country = countryLayout.getEditText().getText().toString();

        Call<ArrayList<msgStatusGetSet>> call;
        // With teamEdited 1, the request carries no team name at all; otherwise the current field
        // text is sent.
        if (teamEdited == 1)
            call = apiImplementor.EditProfile(name, dob, gender, state, address, pincode, city, referCode, country);
        else
            call = apiImplementor.EditProfileWithTeamName(name, dob, gender, state, team, address, pincode, city, referCode, country);
        call.enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    statusList = response.body();
                    // Status "1" in the first reply entry means saved. Anything else shows the
                    // other toast layout and keeps the screen open.
                    boolean saved = statusList.get(0).getStatus().equals("1");
                    LayoutInflater inflater = getLayoutInflater();
                    // The layout depends on the outcome; in both cases the server's message fills
                    // the text view.
                    View layout = inflater.inflate(saved ? R.layout.custom_toast : R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText(statusList.get(0).getMsg());
                    Toast toast = new Toast(getApplicationContext());
                    // The toast sits at the bottom, offset 150 pixels up, for the long duration.
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    // The session changes only after the server confirms. The team name is stored
                    // only when it was editable, matching what was sent.
                    if (saved) {
                        session.setName(name);
                        session.setDob(dob);
                        if (teamEdited != 1)
                            session.setTeamName(team);
                        finish();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDetailsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            // Retry calls SaveProfile again, which re-reads the form, so it sends
                            // the current field values.
                            SaveProfile();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                // A network failure only logs and closes the dialog. The form stays filled, and
                // Save can be pressed again.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
