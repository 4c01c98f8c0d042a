/*
 * Builds one shared Retrofit instance for the API base URL with Gson conversion, backed by an
 * OkHttp client that uses a single timeout for connect, write and read, logs full bodies only in
 * debuggable apps, and runs an auth interceptor. The first getClient call fixes the context and
 * timeout for every later call.
 */
package com.telbevex.app.Extras;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public final String tag = "ApiClient";
    public static Retrofit retrofit;
    /**
     * The api.url system property overrides the default base URL.
     */
    public static final String mainurl = System.getProperty("api.url", "https://console.fantasyapp.example/api/v1/");

    public static OkHttpClient createHttpClient(Context context, int timeoutSeconds) {
        // Logging
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // A null context turns logging off instead of failing.
        boolean debuggable = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        AuthInterceptor interceptor = new AuthInterceptor(context);

        // Interceptors run in the order added, so the log shows each request before the auth
        // interceptor handles it.
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Use a custom timeout (seconds). If the retrofit instance already exists, it will be reused.
     */
    public static Retrofit getClient(Context context, int timeoutSeconds) {
        // Once built, later arguments are ignored; getClient(ctx, 60) after getClient(ctx) still
        // uses 30 seconds.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(mainurl)
                    .client(createHttpClient(context, timeoutSeconds))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Default client (30s timeout)
     */
    public static Retrofit getClient(Context context) {
        // default timeout = 30 seconds
        return getClient(context, 30);
    }

    /**
     * Callback for API error messages.
     */
    public interface ApiErrorListener {
        void onApiError(String errorMessage);
    }
}
