package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import standin.ApiServer;

/**
 * The app under test: before the real Global starts, a fresh stand-in server is started on a free
 * port and the API base address setting is pointed at it.
 */
public class TestGlobal extends Global {
    public static ApiServer server;

    @Override
    public void onCreate() {
        if (server != null) server.stop();
        try {
            server = new ApiServer(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // On a device the storage is mounted, and the public Downloads folder lies under its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps each authority's roots for the process; every test has new folders.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        prefs(this).edit().putString(ClsSharedPreference.KEY_API_URL, server.url()).commit();
        super.onCreate();
    }

    public static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ClsSharedPreference.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a session as the login flow would. */
    public static void login(Context context, String token, String uuid) {
        prefs(context).edit().putString(ClsSharedPreference.KEY_API_TOKEN, token).putString(ClsSharedPreference.KEY_UUID, uuid).commit();
    }

    /** Clicks the view and runs what the click posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
