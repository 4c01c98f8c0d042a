package com.telbevex.app;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.OTP_UserActivity;
import com.telbevex.app.Activity.UserProfileActivity;
import com.telbevex.app.Activity.VerifyAccountActivity;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.Fragments.BankVerificationFragment;
import com.telbevex.app.Fragments.MobileVarificationFragment;
import com.telbevex.app.Fragments.PanValidationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyTest extends AppTestBase {
    /**
     * Holds what signIn returned in signedIn and stays null until signedIn runs. Tests read the
     * verification flags and email from it once a flow ends.
     */
    private UserSessionManager session;

    /**
     * The server's record for the signed-in account. Tests change its fields before signing in and
     * read them afterwards to see what a submission stored.
     */
    private StandInServer.User me() {
        return server.user("test@example.com");
    }

    /** Signs in and lets the splash copy the stand-in's profile and verification states into the session. */
    private void signedIn() throws Exception {
        session = signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        // The intent the splash starts is read and thrown away, and the screen it names is never
        // launched. The test's own nextStarted calls therefore start from what happens after this
        // point.
        nextStarted();
    }

    /**
     * Tests pass 1 for the PAN page and 2 for the bank page. The pages are picked through the
     * ViewPager, so the fragment for that position exists when tab() looks for it.
     */
    private VerifyAccountActivity open(int tab) throws Exception {
        signedIn();
        VerifyAccountActivity screen = launch(VerifyAccountActivity.class);
        screen.viewPager.setCurrentItem(tab);
        waitFor(() -> true);
        return screen;
    }

    /**
     * Returns the first attached fragment of the given type. get() throws NoSuchElementException
     * if the pager has not yet created that page.
     */
    private static <T extends Fragment> T tab(VerifyAccountActivity screen, Class<T> type) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * The code needs at least four characters: index i goes into box i+1, so "4821" puts 4, 8, 2,
     * 1 into otp1 to otp4. A shorter code throws StringIndexOutOfBoundsException, and extra
     * characters are ignored.
     */
    private static void typeOtp(OTP_UserActivity screen, String code) {
        EditText[] boxes = {screen.otp1, screen.otp2, screen.otp3, screen.otp4};
        for (int i = 0; i < 4; i++) boxes[i].setText(code.substring(i, i + 1));
    }

    /**
     * Returns null when no toast has been shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with a custom view has its text read from the TextView with id R.id.text. A
        // plain toast has its text read through ShadowToast.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** The camera's part: it writes temp.jpg where the screen asked and answers RESULT_OK. */
    private void takePhoto(Activity screen, View upload) throws Exception {
        // These are granted before the click, so any permission check the screen makes on upload
        // finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        upload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camerall).performClick();
        // The request the camera option starts. It is passed back unchanged below so Robolectric
        // can match the result to the pending request.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The file has to exist before the result arrives, because the result Intent is empty and
        // carries no image itself.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void emailIsVerifiedWithTheCodeTheServerSent() throws Exception {
        // Set before signing in so the session starts with the email unverified and the profile
        // offers verification.
        me().email_verify = 0;
        signedIn();
        launch(UserProfileActivity.class).verifyButton.performClick();
        // The cast fails unless the profile's verify button started VerifyAccountActivity.
        MobileVarificationFragment page = tab((VerifyAccountActivity) follow(nextStarted()), MobileVarificationFragment.class);
        assertEquals(View.VISIBLE, page.emailVerifyCard.getVisibility());

        // The address differs from the one used to sign in. The checks below show the account
        // moving to the new address while keeping its username.
        page.emailInput.getEditText().setText("tester@example.org");
        page.verifyEmailButton.performClick();
        Intent next = nextStarted();
        assertEquals("email", next.getStringExtra("type"));
        OTP_UserActivity otp = (OTP_UserActivity) follow(next);
        // The code is taken from the server's record for the new address, so no code is written
        // into the test.
        typeOtp(otp, server.lastOtp("tester@example.org"));

        // The OTP screen finishing is the sign that the code was accepted.
        waitFor(otp::isFinishing);
        assertTrue(session.isEmailVerified());
        assertEquals("tester@example.org", session.getEmail());
        assertEquals(1, server.user("tester@example.org").email_verify);
        assertEquals("Test User", server.user("tester@example.org").username);
    }

    @Test
    public void aWrongCodeKeepsTheOtpScreenOpen() throws Exception {
        me().mobile_verify = 0;
        signedIn();
        // The number travels in the "email" extra even though the type is mobile.
        Intent intent = new Intent(app, OTP_UserActivity.class).putExtra("type", "mobile").putExtra("email", "9876543210");
        OTP_UserActivity otp = launch(OTP_UserActivity.class, intent);
        // The resend asks the server to issue a code, and the next line waits until the server
        // holds one for this number.
        otp.resendText.performClick();
        waitFor(() -> server.lastOtp("9876543210") != null);

        String code = server.lastOtp("9876543210");
        // Picks a code sure to differ from the real one: "0000" unless the real code is "0000", in
        // which case "1111".
        typeOtp(otp, code.equals("0000") ? "1111" : "0000");
        waitFor(() -> "OTP Not Matched".equals(toastText()));
        assertFalse(otp.isFinishing());
        assertEquals(0, me().mobile_verify);
        // The server's number is still the account's stored one, not the number typed into the OTP
        // screen.
        assertEquals("9999999999", me().mobile);
    }

    @Test
    public void panNumberMustFollowTheCardPattern() throws Exception {
        PanValidationFragment page = tab(open(1), PanValidationFragment.class);
        assertEquals(View.VISIBLE, page.notVerifiedCard.getVisibility());
        page.nameLayout.getEditText().setText("Test User");
        // Only four letters come before the digits, while a PAN has five letters, four digits and
        // a letter, as in ABCDE1234F in the next test.
        page.panNumberLayout.getEditText().setText("ABCD12345F");
        page.submitButton.performClick();
        assertEquals("Please enter a valid PAN Number", page.panNumberLayout.getError());
        // -1 is the state before any PAN is submitted (the next test sees it become 0), so this
        // shows the refused click sent nothing.
        assertEquals(-1, me().pan_verify);
    }

    @Test
    public void panDetailsGoToTheServerAsPending() throws Exception {
        VerifyAccountActivity screen = open(1);
        PanValidationFragment page = tab(screen, PanValidationFragment.class);
        // Before submission the form is showing and the details card is hidden.
        assertTrue(page.nameLayout.isShown() && page.submitButton.isShown() && !page.detailsCard.isShown());
        page.nameLayout.getEditText().setText("Test User");
        page.panNumberLayout.getEditText().setText("ABCDE1234F");
        page.dobView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May. The screen then sends "1990-5-17", with no
        // zero padding on month or day.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        takePhoto(screen, page.uploadButton);
        // The photo has to be loaded into imageBytes before submitting, or no image would go with
        // the form.
        waitFor(() -> page.imageBytes != null);

        page.submitButton.performClick();
        // Moves the main looper's clock on by 100 ms, so main-thread work the click posts with a
        // delay of up to that long runs.
        shadowOf(screen.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        waitFor(() -> me().pan_verify == 0);
        // The three fields are compared as one map, so a failure shows every mismatch together.
        // Map.of throws on a null value, so a field missing on the server fails here with a
        // NullPointerException.
        assertEquals(Map.of("panname", "Test User", "pannumber", "ABCDE1234F", "pandob", "1990-5-17"),
                Map.of("panname", me().pan.get("panname"), "pannumber", me().pan.get("pannumber"), "pandob", me().pan.get("pandob")));
        assertFalse(me().pan.get("image").isEmpty());
        waitFor(() -> "ABCDE1234F".equals(page.panNumberText.getText().toString()));
        // After submission the session holds "0", the same pending state as pan_verify on the
        // server.
        assertEquals("0", session.getPANVerified());
        assertEquals(page.submittedMessage, page.panVerifiedText.getText().toString());
        assertFalse(page.nameLayout.isShown() || page.submitButton.isShown());
        assertTrue(page.detailsCard.isShown());
        assertEquals("Test User", page.panNameText.getText().toString());
    }

    @Test
    public void bankWaitsForAVerifiedPan() throws Exception {
        // pan_verify is still -1 here, so the bank page shows invalidBankCard instead of the form.
        BankVerificationFragment page = tab(open(2), BankVerificationFragment.class);
        assertEquals(View.VISIBLE, page.invalidBankCard.getVisibility());
        assertEquals(View.GONE, page.notVerifiedCard.getVisibility());
        assertFalse(page.submitButton.isShown() || page.bankDetailsCard.isShown());
    }

    /**
     * Needs pan_verify set to 1 before the screen opens, or the form-visible check fails. Every
     * field gets a valid value, so a test can break exactly one field and expect only that field's
     * error.
     */
    private BankVerificationFragment bankForm(VerifyAccountActivity screen) {
        BankVerificationFragment page = tab(screen, BankVerificationFragment.class);
        assertEquals(View.VISIBLE, page.notVerifiedCard.getVisibility());
        page.nameInput.getEditText().setText("Test User");
        page.accountNumberInput.getEditText().setText("123456789012");
        page.verifyAccountNumberInput.getEditText().setText("123456789012");
        page.ifscInput.getEditText().setText("SBIN0001234");
        page.upiIdInput.getEditText().setText("test@upi");
        page.upiNumberInput.getEditText().setText("9999999999");
        page.branchNameInput.getEditText().setText("Connaught Place");
        page.bankNameInput.getEditText().setText("State Bank");
        return page;
    }

    @Test
    public void bankFormChecksAccountNumbersAndIfsc() throws Exception {
        me().pan_verify = 1;
        BankVerificationFragment page = bankForm(open(2));
        // Differs from the account number only in its last digit.
        page.verifyAccountNumberInput.getEditText().setText("123456789013");
        page.submitButton.performClick();
        assertEquals("Your account number and verify account number not matched", page.verifyAccountNumberInput.getError());

        // Restores the matching number, so the next submit can fail only on the IFSC.
        page.verifyAccountNumberInput.getEditText().setText("123456789012");
        // Ten characters, one short of the eleven an IFSC has, as in SBIN0001234.
        page.ifscInput.getEditText().setText("SBIN000123");
        page.submitButton.performClick();
        assertEquals("Please enter valid IFSC Code", page.ifscInput.getError());
        // Neither refused submit changed the server's bank state.
        assertEquals(-1, me().bank_verify);
    }

    @Test
    public void bankDetailsAfterPanGoToTheServerAsPending() throws Exception {
        me().pan_verify = 1;
        VerifyAccountActivity screen = open(2);
        BankVerificationFragment page = bankForm(screen);
        // The state list has to be loaded before a position can be selected.
        waitFor(() -> page.stateNames != null);
        // Position 2 is expected to resolve to "Delhi", which the wait below checks through
        // selectedState.
        page.stateSpinner.setSelection(2);
        takePhoto(screen, page.uploadButton);
        waitFor(() -> page.imageBytes != null && "Delhi".equals(page.selectedState));

        page.submitButton.performClick();
        shadowOf(screen.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        waitFor(() -> me().bank_verify == 0);
        assertEquals("SBIN0001234", me().bank.get("ifsc"));
        assertEquals("123456789012", me().bank.get("accno"));
        assertEquals("State Bank", me().bank.get("bankname"));
        assertEquals("test@upi", me().bank.get("upiId"));
        assertEquals("Test User", me().bank.get("accountholder"));
        assertEquals("Delhi", me().bank.get("state"));
        waitFor(() -> "SBIN0001234".equals(page.ifscText.getText().toString()));
        assertEquals("0", session.getBankVerified());
    }
}
