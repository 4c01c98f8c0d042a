/*
 * Adds a bearer token from the stored session to each outgoing OkHttp request, then acts on the
 * reply's status before returning that same response to the caller. On a 403 it reports a message
 * to the error listener when there is one, clears the session, opens the login screen and finishes
 * the activity stack. On a 200 with an HTML body it starts the token refresh screen. On a 401
 * while the session is marked logged in, it clears the session.
 */
package com.telbevex.app.Extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telbevex.app.Activity.LoginActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    public final String tag = "AuthInterceptor";

    public Context context;
    public UserSessionManager sessionManager;
    public ApiClient.ApiErrorListener errorListener;

    public AuthInterceptor(Context context) {
        this.context = context;
        sessionManager = new UserSessionManager(this.context);
        // The listener is set only when the context itself implements ApiErrorListener, so for any
        // other context the 403 message is not reported.
        if (this.context instanceof ApiClient.ApiErrorListener) {
            errorListener = ((ApiClient.ApiErrorListener) this.context);
        }
    }

    public final void redirectToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets the login screen start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Gives an empty string when no token is stored, so the header is then sent as "Bearer "
        // with nothing after it.
        String authToken = sessionManager.getApiAccessToken();
        Log.i(tag, "intercept(): authToken present=" + !authToken.isEmpty());

        Request originalRequest = chain.request();

        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader("Authorization", "Bearer " + authToken);

        Request newRequest = requestBuilder.build();

        Response response = chain.proceed(newRequest);

        Log.i(tag, String.format("ApiClient:Interceptor: response_code=%s", response.code()));

        if (response.code() == 403) {
            String msg = "You Are Logged Out Because You have Logged In with So many Devices";

            if (errorListener != null) {
                errorListener.onApiError(msg);
            }

            // logoutUser starts LoginActivity itself and clears every stored preference, and
            // redirectToLogin below starts it again.
            sessionManager.logoutUser("refT");

            redirectToLogin();

            if (context instanceof Activity) {
                ((Activity) context).finishAffinity();
            }
        } else if (response.code() == 200 && response.body() != null && response.body().contentType() != null
                && response.body().contentType().subtype().equals("html")) {
            // checkToken opens the refresh-token screen in a new, cleared task.
            sessionManager.checkToken();
        } else if (response.code() == 401 && sessionManager.isUserLoggedIn()) {
            sessionManager.logoutUser("refT");
        }

        return response;
    }
}
