/*
 * Edit-profile form whose date-of-birth field opens a date picker seeded from a shared Calendar
 * and writes the picked date back as MM/dd/yy text. The name field is made non-focusable, and the
 * submit button reads the text of the checked gender button.
 */
package com.telbevex.app.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EditProfileActivity extends AppCompatActivity {


    public EditText dob;
    public EditText name;
    public EditText yourName;
    public EditText address;
    public EditText email;
    public EditText input;
    public TextView submitButton;
    public RadioGroup genderGroup;
    public RadioButton selectedGender;
    /**
     * Holds the chosen date of birth. It starts at the current date and time, so the picker first
     * opens on today and later on the last date chosen.
     */
    public Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);
        calendar = Calendar.getInstance();


        dob=(EditText)findViewById(R.id.dobText);
        genderGroup=(RadioGroup)findViewById(R.id.radioGender);
        submitButton=(TextView)findViewById(R.id.submitButtn);
        yourName=(EditText)findViewById(R.id.yourNameText);
        email=(EditText)findViewById(R.id.emailEd);
        address=(EditText)findViewById(R.id.addressText);
        name=(EditText)findViewById(R.id.nameText);
        // With focus disabled, the name field cannot be selected for typing.
        name.setFocusable(false);

        yourName.getText().toString();
        address.getText().toString();
        email.getText().toString();

        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picked year, month and day are written into the shared calendar before
                // formatting. The month arrives 0-based, which is what Calendar.MONTH expects.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDob();
            }

        };


        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded from the calendar each time, so reopening it shows the last
                // picked date.
                new DatePickerDialog(EditProfileActivity.this, dateListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId=genderGroup.getCheckedRadioButtonId();
                selectedGender=(RadioButton)findViewById(selectedId);
                String gender=(String) selectedGender.getText();


            }
        });



    }

    public final void updateDob() {
        // "MM/dd/yy" keeps a two-digit year: 5 March 1998 shows as "03/05/98".
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
        dob.setText(sdf.format(calendar.getTime()));
    }



}
