/*
 * Base fragment that keeps the attaching context and, in onCreate, builds a session manager from
 * the Facebook SDK application context and an API interface from the client ApiClient returns for
 * the activity's application context, both available to subclasses; the setters let callers assign
 * the same fields directly.
 */
package com.telbevex.app.Fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;

public class GeneralFragment extends Fragment {
    protected ApiInterface apiImplementor;
    protected UserSessionManager session;
    protected Context context;
    protected String matchKey;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new UserSessionManager(FacebookSdk.getApplicationContext());
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        apiImplementor = ApiClient.getClient(getActivity().getApplicationContext()).create(ApiInterface.class);
    }

    public void setApiInterface(ApiInterface apiInterface) {
        apiImplementor = apiInterface;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public void setSessionManager(UserSessionManager session) {
        this.session = session;
    }
}
