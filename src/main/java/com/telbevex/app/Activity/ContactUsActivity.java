/*
 * Sends a contact form to the server. onCreate fills the name, email and mobile fields from the
 * session. Submit checks that five fields are non-empty, with region optional, then shows a
 * blocking progress dialog and calls Contact. Contact sends the six fields plus the session team
 * name. A 200 reply shows a custom toast with the server's message and closes the screen only when
 * the first status is 1. A non-200 reply offers Retry. progressDialog is shared by submit, Retry
 * and the callbacks.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.GetSet.MessageStatusGetSet;
import com.telbevex.app.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends GeneralActivity {

    public TextInputLayout nameLayout, emailLayout, mobileLayout, regionLayout, subjectLayout, messageLayout;
    public ArrayList<MessageStatusGetSet> messageStatuses;
    public Button submitButton;
    public String logTag = "Contact Us";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Contact Us");

        nameLayout = findViewById(R.id.contactName);
        emailLayout = findViewById(R.id.contactEmail);
        mobileLayout = findViewById(R.id.contactMobile);
        regionLayout = findViewById(R.id.contactRegion);
        subjectLayout = findViewById(R.id.contactSubject);
        messageLayout = findViewById(R.id.contactMessage);
        // Prefilled values stay editable, and whatever the fields hold at send time is what goes
        // out.
        nameLayout.getEditText().setText(session.getName());
        emailLayout.getEditText().setText(session.getEmail());
        mobileLayout.getEditText().setText(session.getMobile());

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isNotEmpty rejects only zero-length text, so a field holding just spaces passes.
                // Region is not checked and may be sent empty.
                if (StringUtils.isNotEmpty(nameLayout.getEditText().getText()) && StringUtils.isNotEmpty(emailLayout.getEditText().getText())
                        && StringUtils.isNotEmpty(mobileLayout.getEditText().getText()) && StringUtils.isNotEmpty(subjectLayout.getEditText().getText())
                        && StringUtils.isNotEmpty(messageLayout.getEditText().getText())) {
                    progressDialog = new Dialog(ContactUsActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Contact();
                } else {
                    Toast.makeText(ContactUsActivity.this, "Fill all Details", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void Contact() {
        // Arguments follow the contact request's parameter order: name, email, mobile, subject,
        // message, region, team name. They are read when the call is made, so Retry sends the
        // current text.
        Call<ArrayList<MessageStatusGetSet>> call = apiImplementor.contact(nameLayout.getEditText().getText().toString(), emailLayout.getEditText().getText().toString(),
                mobileLayout.getEditText().getText().toString(), subjectLayout.getEditText().getText().toString(),
                messageLayout.getEditText().getText().toString(), regionLayout.getEditText().getText().toString(), session.getTeamName());
        call.enqueue(new Callback<ArrayList<MessageStatusGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<MessageStatusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // After a network failure the dialog closes with no message, and the form stays
                // filled.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<MessageStatusGetSet>> call, Response<ArrayList<MessageStatusGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    messageStatuses = response.body();
                    // Only the first element is read. Status 1 counts as sent, and any other value
                    // keeps the form open.
                    boolean sent = messageStatuses.get(0).getStatus() == 1;
                    // The success layout is custom_toast and the failure layout is custom_toast1,
                    // both showing the server's message.
                    View layout = getLayoutInflater().inflate(sent ? R.layout.custom_toast : R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText(messageStatuses.get(0).getMessage());
                    Toast toast = new Toast(getApplicationContext());
                    // Sits 150 pixels above the bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    // A status other than 1 keeps the typed text, so the user can edit it and
                    // submit again.
                    if (sent) {
                        finish();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContactUsActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Shows the dialog dismissed at the top of onResponse again before
                            // resending.
                            progressDialog.show();
                            Contact();
                        }
                    });
                    // With a null listener, Cancel just closes the alert.
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                }
            }
        });
    }
}
