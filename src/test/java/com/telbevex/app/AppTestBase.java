package com.telbevex.app;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.FileProvider;

import com.facebook.FacebookSdk;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.model.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as the start command does: a fresh stand-in server for each test on one port, the api.url setting pointing at it, and the manifest's content providers created. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final int PORT = freePort();

    static {
        // Android's VM name while Retrofit picks its platform: it then answers on the main thread, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        System.setProperty("api.url", "http://127.0.0.1:" + PORT + "/api/v1/");
        System.setProperty("ip.url", "http://127.0.0.1:" + PORT + "/ip");
        // A device's spinners report a selection only when it changes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        System.setProperty("apk.url", "http://127.0.0.1:" + PORT + "/apk/si.apk");
    }

    protected StandInServer server;
    protected Application app;

    static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startHost() throws Exception {
        server = StandInServer.start(PORT, Paths.get("stubs/server/data.json"));
        // A new process for each app start: no statics left from the last one (API client, Facebook's context, FileProvider's roots).
        ApiClient.retrofit = null;
        resetStatic(FacebookSdk.class, "applicationContext", RuntimeEnvironment.getApplication());
        resetStatic(FileProvider.class, "sCache", new HashMap<>());
        app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        // A device names its network types; Robolectric's default networks have no names.
        for (NetworkInfo n : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }

    static void resetStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the stand-in answers on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /** Opens the screen the intent names, as Android would. */
    protected Activity follow(Intent intent) throws ClassNotFoundException {
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** A session the stand-in knows, as LoginActivity leaves it after a password login. */
    protected UserSessionManager signIn(String email, String password) throws IOException {
        Login login = ApiClient.getClient(app).create(ApiInterface.class).UserLoginNew(email, password, "test").execute().body();
        UserSessionManager session = new UserSessionManager(app);
        session.setUserOtpVerified(true);
        session.setMobileVerified(true);
        session.createUserLoginSession("", email, login.getAccess_token(), login.getRefresh_token());
        return session;
    }
}
