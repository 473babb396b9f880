package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

import garvidor.companyapp.training.R;

/**
 * The app's stored session and settings. The login flow writes the session keys; logoutUser
 * removes them.
 */
public class ClsSharedPreference {
    public static final String PREF_NAME = "sampleacademy";
    public static final String KEY_API_TOKEN = "api_token";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_MAX_SIZE_UPLOAD = "max_size_upload";
    public static final String KEY_VERSION_TEXT = "version_text";
    public static final String KEY_SD_ACCESS = "sd_access";
    /** The API base address setting; its default is the string resource api_url. */
    public static final String KEY_API_URL = "api_url";

    private final Context context;
    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String get_api_token() {
        // An empty token means logged out, as isLoggedIn checks.
        return pref.getString(KEY_API_TOKEN, "");
    }

    public String get_uuid() {
        return pref.getString(KEY_UUID, "");
    }

    /** The largest file the user may upload, in kilobytes. */
    public int get_max_size_upload() {
        // The default is 20480 KB, that is 20 MB, used when no limit is stored.
        return pref.getInt(KEY_MAX_SIZE_UPLOAD, 20480);
    }

    /** The notes of the newest version, as HTML. */
    public String getVERSION_TEXT() {
        return pref.getString(KEY_VERSION_TEXT, "");
    }

    public boolean isSdAccess() {
        return pref.getBoolean(KEY_SD_ACCESS, false);
    }

    public boolean isLoggedIn() {
        // Only the token counts, so a stored uuid without a token still reads as logged out.
        return get_api_token().length() > 0;
    }

    public String getApiUrl() {
        // A stored address overrides the resource. It must end with "/", because Retrofit rejects
        // a base address without it.
        return pref.getString(KEY_API_URL, context.getString(R.string.api_url));
    }

    public void logoutUser() {
        // apply writes to disk in the background, but the in-memory values change at once, so
        // isLoggedIn is false straight after.
        pref.edit().remove(KEY_API_TOKEN).remove(KEY_UUID).apply();
    }
}
