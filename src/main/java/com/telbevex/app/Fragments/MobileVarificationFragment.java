/*
 * Screen that lets the user verify an email address or mobile number. Each button validates its
 * field, shows a blocking progress dialog, and sends a request whose callback opens the OTP screen
 * or shows the server's message. The callbacks and their Retry and Cancel listeners reach back
 * into this fragment's public fields, so context, rootView and progressDialog must be set before a
 * request finishes. onResume picks the verified or unverified card for each channel from the
 * session flags, and CheckVerification refreshes those flags from the server.
 */
package com.telbevex.app.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.VerifyMobileGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.VerifyDetails;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVarificationFragment extends GeneralFragment {

    public View rootView;
    public Context context;
    public CardView emailVerifiedCard, emailVerifyCard, mobileVerifiedCard, mobileVerifyCard;
    public TextInputLayout emailInput, mobileInput;
    public TextView emailVerifiedText, emailText, mobileText, mobileVerifiedText;
    public TextView verifyEmailButton, verifyMobileButton;
    /**
     * Holds the latest reply from either the email or the mobile request; both callbacks write it
     * and then read its first element.
     */
    public ArrayList<VerifyMobileGetSet> verifyMobileResults;
    /**
     * Replaced by a new dialog on every accepted verify tap and dismissed by the callbacks. It is
     * null before the first tap, which is why CheckVerification checks it.
     */
    public Dialog progressDialog;
    public String logTag = "Verify";

    /**
     * Hands in the session and API client that the methods below use as session and
     * apiImplementor.
     */
    public static MobileVarificationFragment newInstance(UserSessionManager sessionManager, ApiInterface apiImplementor) {
        MobileVarificationFragment f = new MobileVarificationFragment();
        f.setSessionManager(sessionManager);
        f.setApiInterface(apiImplementor);
        return f;
    }

    /**
     * Copies the server's verification flags into the session. A non-200 reply offers Retry; a
     * network failure is logged and closes the progress dialog.
     */
    public void CheckVerification() {
        Call<VerifyDetails> verificationCall = apiImplementor.checkVerification();
        verificationCall.enqueue(new Callback<VerifyDetails>() {
            @Override
            public void onResponse(Call<VerifyDetails> call, Response<VerifyDetails> response) {
                if (progressDialog != null) progressDialog.dismiss();
                if (response.code() == 200) {
                    VerifyDetails o = response.body();
                    // Email and mobile flags are only ever switched on here, so a reply of 0
                    // leaves an earlier true in the session.
                    if (o.getMobile_verify() == 1)
                        session.setMobileVerified(true);
                    if (o.getEmail_verify() == 1)
                        session.setEmailVerified(true);
                    // Bank and PAN statuses are stored as strings for the four values -1, 0, 1 and
                    // 2; any other number leaves the stored status as it was.
                    if (o.getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (o.getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (o.getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    } else if (o.getBank_verify() == 2) {
                        session.setBankVerified("2");
                    }
                    if (o.getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (o.getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (o.getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    } else if (o.getPan_verify() == 2) {
                        session.setPANVerified("2");
                    }

                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Something went wrong");
                    builder1.setCancelable(false);
                    builder1.setMessage("Something went wrong, Please try again");
                    // Retry shows the progress dialog again if one exists and issues a fresh
                    // request, so the same handling repeats on the new reply.
                    builder1.setPositiveButton("Retry", (dialog, which) -> {
                        if (progressDialog != null) progressDialog.show();
                        CheckVerification();
                    });

                    // Cancel only closes the alert, because the progress dialog was already
                    // dismissed at the top of onResponse.
                    builder1.setNegativeButton("Cancel", (dialog, which) -> {

                    });
                    builder1.show();
                }
            }

            // On failure no alert is shown; the user only sees the progress dialog close.
            @Override
            public void onFailure(Call<VerifyDetails> call, Throwable t) {
                // Log error here since request failed
                Log.i(logTag, t.toString());
                if (progressDialog != null) progressDialog.dismiss();

            }
        });
    }

    /**
     * The callback keeps the address so that Retry can resend it and the OTP screen receives it.
     */
    public void VerifyEmail(String email) {
        Call<ArrayList<VerifyMobileGetSet>> emailCall = apiImplementor.verifyemail(email);
        emailCall.enqueue(new VerifyEmailCallback(this, email));
    }

    /**
     * The callback keeps the number so that Retry can resend it and the OTP screen receives it.
     */
    public void VerifyMobile(String mobile) {
        Call<ArrayList<VerifyMobileGetSet>> mobileCall = apiImplementor.varifymobile(mobile);
        mobileCall.enqueue(new VerifyMobileCallback(this, mobile));
    }

    @Override
    public void onAttach(@NonNull Context con) {
        super.onAttach(con);
        // Stored at attach time so that the dialogs and both callbacks, which run after a request
        // returns, have a context to use.
        context = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mobile_varification, container, false);

        emailInput = rootView.findViewById(R.id.email);
        mobileInput = rootView.findViewById(R.id.mobileNumber);
        // Digits checked against the end of the email's trailing part in the verify-email handler.
        String arr1[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        String email = emailInput.getEditText().getText().toString().trim();
        String emailDomain = email.substring(email.indexOf("@") + 1);
        emailVerifiedCard = rootView.findViewById(R.id.emailVerified);
        emailVerifyCard = rootView.findViewById(R.id.emailVerify);
        // Prefills the field with the address held in the session.
        emailInput.getEditText().setText(session.getEmail());
        emailVerifiedText = rootView.findViewById(R.id.emailText);
        emailText = rootView.findViewById(R.id.emailTextt);
        emailVerifiedText.setText("✔ Your Email address is verified.");
        emailText.setText("Email : " + session.getEmail());
        mobileVerifiedCard = rootView.findViewById(R.id.mobileVerified);
        mobileVerifyCard = rootView.findViewById(R.id.mobileVerify);
        mobileVerifiedText = rootView.findViewById(R.id.mobileText);
        mobileText = rootView.findViewById(R.id.mobileTextt);
        mobileVerifiedText.setText("✔ Your Mobile Number is verified.");
        mobileText.setText("Mobile No. : " + session.getMobile());
        verifyEmailButton = rootView.findViewById(R.id.verifyEmail);
        verifyMobileButton = rootView.findViewById(R.id.verifyMobile);
        verifyMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNumber = mobileInput.getEditText().getText().toString();
                // Only the length and the first character are tested: '9876543210' passes, while
                // '0987654321' and '987654321' are rejected.
                if (mobileNumber.length() != 10 || mobileNumber.startsWith("0")) {
                    mobileInput.setError("Please enter the valid number/avoid 0 at starting of the mobile number");
                } else {
                    // The dialog is not cancelable, so it stays on screen until a callback or
                    // listener dismisses it.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    VerifyMobile(mobileInput.getEditText().getText().toString());
                }
            }
        });
        verifyEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailInput.getEditText().getText().toString().trim();
                String emailDomain = email.substring(email.indexOf("@") + 1);
                String emailEnd = emailDomain.substring(emailDomain.indexOf(".") + 1);
                if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // String.matches requires the whole domain to equal one alternative, with each
                    // '.' matching any character. So 'gmai.com' is rejected, while 'mail.gmai.com'
                    // is not.
                    if (emailDomain.matches("mai.com|mai.|gmil.com|gmali.com|gmal.com|gmail.con|gmaii.com|gmai.com|gimal.com|gimail.com|gamil.com|email.com|emai.com|amil.com|gmail.co|.com|gmai.co|mail.con|gml.com|gmal.con|gmaill.com|com.gmail|ggmail.com|gaml.com|gamail.com")) {
                        emailInput.setError("Please enter valid email address");
                    } else {
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && StringUtils.endsWithAny(emailEnd, arr1)) {
                            emailInput.setError("Email id doesn't ends with digits,Please check your mail id");
                        } else {
                            progressDialog = new Dialog(context);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progress_bg);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // Sends the trimmed text that validation used.
                            VerifyEmail(email);
                        }
                    }
                } else {
                    emailInput.setError("Please enter valid email address");
                }
            }
        });

        //GradientColor
        Shader textShader = new LinearGradient(0, 0, 90, 0,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

        TextView tt1 = rootView.findViewById(R.id.t1);
        TextView tt2 = rootView.findViewById(R.id.t2);
        TextView tt3 = rootView.findViewById(R.id.t3);
        TextView tt7 = rootView.findViewById(R.id.t7);
        TextView tt8 = rootView.findViewById(R.id.t8);
        TextView tt9 = rootView.findViewById(R.id.t9);

        // One shader instance is shared by the four labels it is set on.
        tt1.getPaint().setShader(textShader);
        tt1.setTextColor(getResources().getColor(R.color.grad1));
        tt3.getPaint().setShader(textShader);
        tt3.setTextColor(getResources().getColor(R.color.grad1));
        tt7.getPaint().setShader(textShader);
        tt7.setTextColor(getResources().getColor(R.color.grad1));
        tt9.getPaint().setShader(textShader);
        tt9.setTextColor(getResources().getColor(R.color.grad1));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the cards follow the session flags at that moment.
        // The contact text is refreshed only for a verified channel.
        if (session.isEmailVerified()) {
            emailVerifiedCard.setVisibility(View.VISIBLE);
            emailVerifyCard.setVisibility(View.GONE);
            emailText.setText("Email : " + session.getEmail());
        } else {

            emailVerifiedCard.setVisibility(View.GONE);
            emailVerifyCard.setVisibility(View.VISIBLE);
        }
        if (session.isMobileVerified()) {
            mobileVerifiedCard.setVisibility(View.VISIBLE);
            mobileVerifyCard.setVisibility(View.GONE);
            mobileText.setText("Mobile No. : " + session.getMobile());
        } else {
            mobileVerifiedCard.setVisibility(View.GONE);
            mobileVerifyCard.setVisibility(View.VISIBLE);
        }
    }

}
