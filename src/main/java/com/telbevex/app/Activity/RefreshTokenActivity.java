/*
 * Exchanges the stored refresh token for new tokens while a full-screen loader shows. On success
 * it saves the new access and refresh tokens with the stored email and restarts at MainActivity;
 * on a non-200 reply or a failed call it logs the user out.
 */
package com.telbevex.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telbevex.app.R;
import com.telbevex.app.model.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefreshTokenActivity extends GeneralActivity {

    public View loaderView;
    public Login loginResponse;

    /**
     * initLoader must run before showLoader, because the show and hide methods do nothing until
     * loaderView is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loader_layout);

        initLoader();
        showLoader();
        refreshToken();
    }

    public final void initLoader() {
        loaderView = findViewById(R.id.loader_layout);
    }

    public final void showLoader() {
        if (loaderView != null) {
            loaderView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoader() {
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
        }
    }

    public final void refreshToken(){
        // apiImplementor and session are inherited rather than declared in this class.
        apiImplementor.refreshToken(session.getApiRefreshToken()).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.code() == 200) {

                    loginResponse = response.body();
                    Toast.makeText(RefreshTokenActivity.this, "Refreshing content..!Please wait.", Toast.LENGTH_SHORT).show();
                    // Stores an empty first value together with the kept email and both new
                    // tokens.
                    session.createUserLoginSession("", session.getEmail(), loginResponse.getAccess_token(), loginResponse.getRefresh_token());
                    // The clear-task and new-task flags make MainActivity the root of a fresh
                    // task, so this activity does not stay on the back stack.
                    Intent intent = new Intent(RefreshTokenActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    RefreshTokenActivity.this.startActivity(intent);
                    hideLoader();

                } else {
                    hideLoader();
                    // A refused refresh ends the session, passing "refT" to logoutUser.
                    session.logoutUser("refT");
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // On failure the loader is hidden and the user is sent to log in, as when the
                // refresh token is refused.
                hideLoader();
                session.logoutUser("refT");
            }
        });
    }
}
