/*
 * Fetches the banner list with Retrofit and stores it on the application's shared HelpingClass2,
 * then tells the caller it has finished. A non-200 reply and a transport failure both reach the
 * same onCompleteWithError callback, tagged SLIDER.
 */
package com.telbevex.app.Extras;

import android.content.Context;

import com.telbevex.app.GetSet.BannersGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonDataLoader {

    public enum LoadDataType { SLIDER }

    public interface OnCommonDataLoadListener {
        void onProcessesCompleted();

        void onCompleteWithError(LoadDataType type, Throwable t);
    }

    public Context context;
    public ApiInterface apiImplementor;

    public CommonDataLoader(Context context, ApiInterface apiImplementor, UserSessionManager session) {
        this.context = context;
        this.apiImplementor = apiImplementor;
    }

    public void loadSliderDataOnly(final OnCommonDataLoadListener listener) {
        // The application context must be a GlobalVariables instance, or the cast in the success
        // branch throws ClassCastException.
        apiImplementor.BannersNew().enqueue(new Callback<ArrayList<BannersGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<BannersGetSet>> call, Response<ArrayList<BannersGetSet>> response) {
                // Only a code of exactly 200 counts as success. Any other code, even 204, is
                // wrapped in an Exception whose message reads "HTTP <code>".
                if (response.code() == 200) {
                    ((GlobalVariables) context.getApplicationContext()).hc2.setBannersList(response.body());
                    listener.onProcessesCompleted();
                } else {
                    listener.onCompleteWithError(LoadDataType.SLIDER, new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BannersGetSet>> call, Throwable t) {
                listener.onCompleteWithError(LoadDataType.SLIDER, t);
            }
        });
    }
}
