/*
 * Android creates this Application before any screen, so onCreate builds the injection component
 * and the PDF reader address once per process, and screens reach the component through
 * getGitHubComponent. The static helpers use only their arguments and the platform, apart from
 * BASE_GARVIDOR_PDF, which onCreate must have set first.
 */
package garvidor.companyapp.training.Component;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.recyclerview.widget.GridLayoutManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import garvidor.companyapp.training.Base_Partion.Dictionary.Act_Dictionary;
import garvidor.companyapp.training.Base_Partion.Quiz.Act_Quiz;
import garvidor.companyapp.training.Base_Partion.Quiz.Act_QuizList;
import garvidor.companyapp.training.Component.sdStorage.ProviderFindFile;

/**
 * The application: holds the injection component and the helpers that the screens share.
 */
public class Global extends Application {
    /** The address of the PDF reader's APK, built from the API base address setting. */
    public static String BASE_GARVIDOR_PDF;
    /** The build's store flavour: "product" is the market build, anything else the direct one. */
    public static String cafebazaar = "direct";

    private GitHubComponent gitHubComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        gitHubComponent = DaggerGitHubComponent.create(this);
        // Read once here, so a later change of the address setting reaches this field only after
        // the process restarts, unlike the component, which rereads it at each injection.
        BASE_GARVIDOR_PDF = new ClsSharedPreference(this).getApiUrl() + "pdfReader.apk";
    }

    public GitHubComponent getGitHubComponent() {
        return gitHubComponent;
    }

    public static boolean NetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo gives null and the result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getFlag() {
        // Apps targeting Android 12 and later must state a PendingIntent's mutability or creation
        // throws; FLAG_UPDATE_CURRENT refreshes an existing one's extras.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId2(Context context) {
        return getDeviceId(context);
    }

    public static void goToQuizList(Context context) {
        context.startActivity(new Intent(context, Act_QuizList.class));
    }

    /** Opens the quiz of the product with this id. */
    public static void goToQuizSingle(Context context, int id) {
        // The numeric id travels as a string extra under product_uuid.
        context.startActivity(new Intent(context, Act_Quiz.class).putExtra("product_uuid", String.valueOf(id)));
    }

    public static void goToDictionary(Context context) {
        context.startActivity(new Intent(context, Act_Dictionary.class));
    }

    public static ProviderFindFile getProviderFindFile(Context context) {
        return new ProviderFindFile(context);
    }

    /** The Wi-Fi MAC address, or the fixed address Android reports when it is hidden. */
    public static String getMacAddr() {
        try {
            // A null interface list makes Collections.list throw, which the catch below turns into
            // the fallback address.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the interface named wlan0 counts, and only when it exposes a hardware
                // address.
                if (!nif.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder address = new StringBuilder();
                for (byte part : mac) {
                    if (address.length() > 0) address.append(':');
                    // Formatter treats a negative byte as unsigned, so bytes 0x0A and 0xFF give
                    // 0A:FF.
                    address.append(String.format("%02X", part));
                }
                return address.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // Example, 1536 bytes: binary gives exp 1, prefix Ki and 1.5 KiB; SI gives exp 1, prefix k
        // and 1.5 kB. Values below the unit, negatives included, return early as plain bytes.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }

    /**
     * A grid that lays its items out from right to left, for the app's right-to-left text.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {
        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        protected boolean isLayoutRTL() {
            // Forces right-to-left layout whatever the device's layout direction.
            return true;
        }
    }
}
