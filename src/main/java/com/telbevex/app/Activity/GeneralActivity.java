/*
 * Base activity that gives each subclass a session manager and an API interface, both built in
 * onCreate from the application context, so subclasses must call super.onCreate before using
 * either field.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;

public class GeneralActivity extends AppCompatActivity {
    protected ApiInterface apiImplementor;
    protected UserSessionManager session;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new UserSessionManager(getApplicationContext());
        apiImplementor = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
    }
}
