/*
 * Lets the user withdraw from winnings or commission. It shows both balances from the session and
 * preselects the source from the withdrawFrom intent extra. A button tap shows a non-cancelable
 * progress dialog, then Withdraw sends the amount, method, source and the stored Neteller and
 * Skrill emails. The response dismisses that dialog. On a 200, the first status message appears in
 * a custom toast and the screen closes when the status is "1". Other codes offer a retry alert
 * that reuses the same progressDialog, and a network failure only logs.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends GeneralActivity {

    public TextView winningText, commissionText;
    public RadioGroup withdrawFromGroup, typeGroup;
    public TextInputLayout amountLayout;
    public Button withdrawButton;
    public ArrayList<msgStatusGetSet> statusList;
    public String logTag = "Withdraw";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Withdraw");

        winningText = findViewById(R.id.winningAmount);
        winningText.setText("\u20B9 " + session.getWinningAmount());
        commissionText = findViewById(R.id.commissionAmount);
        commissionText.setText("\u20B9 " + session.getCommissionAmount());

        withdrawFromGroup = findViewById(R.id.withdrawFromGroup);
        // Only the exact extra "commission" selects commission; a missing or different value falls
        // back to winning.
        if ("commission".equals(getIntent().getStringExtra("withdrawFrom")))
            withdrawFromGroup.check(R.id.commission);
        else
            withdrawFromGroup.check(R.id.winning);

        typeGroup = findViewById(R.id.typeGroup);
        amountLayout = findViewById(R.id.amount);

        withdrawButton = findViewById(R.id.btnWithdraw);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty amount only sets the field error and sends no request; any other text
                // is sent as typed.
                if (amountLayout.getEditText().getText().toString().equals("")) {
                    amountLayout.setError("Please enter amount");
                } else {
                    // A new dialog is created on each tap and stored in the field, because the
                    // callback and Retry dismiss and re-show whatever progressDialog holds at that
                    // moment.
                    progressDialog = new Dialog(WithdrawActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Withdraw();
                }
            }
        });
    }

    public void Withdraw() {
        // Any checked id other than commission, including none, is sent as winning.
        String withdrawFrom = withdrawFromGroup.getCheckedRadioButtonId() == R.id.commission ? "commission" : "winning";
        // The method sent is the checked type button's label in lower case, so this expects one
        // button in typeGroup to be checked.
        String type = ((RadioButton) findViewById(typeGroup.getCheckedRadioButtonId())).getText().toString().toLowerCase();
        apiImplementor.WithdrawCash(amountLayout.getEditText().getText().toString(), type, withdrawFrom, session.getNetellerEmail(), session.getSkrillEmail()).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    statusList = response.body();
                    // Only the first element of the body is read. Status "1" counts as success and
                    // picks custom_toast; any other status picks custom_toast1.
                    boolean done = statusList.get(0).getStatus().equals("1");
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(done ? R.layout.custom_toast : R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText(statusList.get(0).getMsg());
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    // The screen closes only on success, so after a rejected request the form
                    // stays open with its values.
                    if (done)
                        finish();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry shows the same dialog again and re-reads the current form
                            // values for a new request.
                            progressDialog.show();
                            Withdraw();
                        }
                    });
                    // Cancel only closes the alert, since the progress dialog was already
                    // dismissed at the top of onResponse.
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
                // A network failure dismisses the dialog and logs; the user sees no message.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
