package com.telbevex.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Activity.ChangePassowrdActivity;
import com.telbevex.app.Activity.ForgotPasswordActivity;
import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.ResetPasswordActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AppTestBase {
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        Activity forgot = codeSentTo("test@example.com");
        assertEquals("OTP sent to your registered mobile number", latestToastText());
        // The OTP is read from the server rather than fixed, so it matches whatever code was
        // generated for this request.
        fill(forgot, R.id.otp, server.lastOtp("test@example.com"));
        forgot.findViewById(R.id.btnVerify).performClick();

        Activity reset = follow(nextStarted());
        assertTrue(reset instanceof ResetPasswordActivity);
        fill(reset, R.id.newPassword, "New@456");
        fill(reset, R.id.cPassword, "New@456");
        reset.findViewById(R.id.btnPassword).performClick();
        // The success dialog appears after the server answers, so the test waits for one with a
        // confirm button before pressing it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("New@456", server.user("test@example.com").password);
        // Logs in straight through the Retrofit interface: the new password gets 200 and the old
        // one 401, so the server record changed and not only the app's state.
        ApiInterface api = ApiClient.getClient(app).create(ApiInterface.class);
        assertEquals(200, api.UserLoginNew("test@example.com", "New@456", "test").execute().code());
        assertEquals(401, api.UserLoginNew("test@example.com", "Test@123", "test").execute().code());
    }

    @Test
    public void forgotPasswordShowsTheServersRefusals() throws Exception {
        Activity unknown = codeSentTo("nobody@example.com");
        // For an unknown user the verify button stays hidden and the server's refusal shows as a
        // toast.
        assertEquals(View.GONE, unknown.findViewById(R.id.btnVerify).getVisibility());
        assertEquals("User not found", latestToastText());
        // A mobile number also identifies the user.
        Activity forgot = codeSentTo("9999999999");
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.btnVerify).getVisibility());
        // Picks an OTP that differs from the real one: 4321 if the real code is 1234, otherwise
        // 1234.
        fill(forgot, R.id.otp, server.lastOtp("9999999999").equals("1234") ? "4321" : "1234");
        forgot.findViewById(R.id.btnVerify).performClick();
        waitFor(() -> "Invalid OTP".equals(latestToastText()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Test@123", server.user("9999999999").password);
    }

    @Test
    public void changePasswordNeedsTheRightOldPassword() throws Exception {
        signIn("test@example.com", "Test@123");
        ChangePassowrdActivity screen = launch(ChangePassowrdActivity.class);
        // A wrong old password must be refused with a toast and leave the server's password as it
        // was.
        fill(screen, R.id.oldPassword, "Wrong@1");
        fill(screen, R.id.newPassword, "New@456");
        fill(screen, R.id.cPassword, "New@456");
        screen.findViewById(R.id.btnPassword).performClick();
        waitFor(() -> "Old password is incorrect".equals(latestToastText()));
        assertEquals("Test@123", server.user("test@example.com").password);
        fill(screen, R.id.oldPassword, "Test@123");
        screen.findViewById(R.id.btnPassword).performClick();
        // A successful change finishes the screen, which is the signal that the answer arrived.
        waitFor(screen::isFinishing);
        assertEquals("Password changed successfully", latestToastText());
        assertEquals("New@456", server.user("test@example.com").password);
        // Builds the ChangePassword request without running it; a null query means none of the
        // arguments, passwords included, appear in the URL.
        assertNull(ApiClient.getClient(app).create(ApiInterface.class).ChangePassword("1", "Test@123", "New@456").request().url().query());
    }

    @Test
    public void changePasswordChecksTheConfirmationItself() throws Exception {
        signIn("test@example.com", "Test@123");
        ChangePassowrdActivity screen = launch(ChangePassowrdActivity.class);
        fill(screen, R.id.oldPassword, "Test@123");
        fill(screen, R.id.newPassword, "New@456");
        fill(screen, R.id.cPassword, "New@457");
        screen.findViewById(R.id.btnPassword).performClick();
        // The mismatch is caught on the confirm field itself, and no dialog was shown.
        assertEquals("Your password and confirm password not matched", ((TextInputLayout) screen.findViewById(R.id.cPassword)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Activity codeSentTo(String user) throws Exception {
        launch(LoginActivity.class).findViewById(R.id.forgtpass).performClick();
        Activity forgot = follow(nextStarted());
        assertTrue(forgot instanceof ForgotPasswordActivity);
        fill(forgot, R.id.username, user);
        // Counted before the click, so only a toast raised by this submission ends the wait.
        int toasts = ShadowToast.shownToastCount();
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return forgot;
    }

    private static String latestToastText() {
        // Null when no toast has been shown; otherwise the text of the toast's custom view.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static void fill(Activity screen, int layout, String text) {
        ((TextInputLayout) screen.findViewById(layout)).getEditText().setText(text);
    }
}
