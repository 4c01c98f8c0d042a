/*
 * Checks both routes out of MainActivity: to LoginActivity when nobody is signed in, and to
 * MatchListActivity once a session exists.
 */
package com.telbevex.app;

import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {
    @Test
    public void newUserIsRoutedToLogin() {
        launch(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInUserReachesMatchList() throws Exception {
        // Signing in first stores the session that changes MainActivity's route.
        signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
