package garvidor.companyapp.training.PushNotification;

import static garvidor.companyapp.training.TestGlobal.idleUntil;
import static garvidor.companyapp.training.TestGlobal.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Quiz.Act_Quiz;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.TestGlobal;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** Delivers one push to a new service and returns the notification it posted, or null. */
    private Notification push(String actionType, String link, int id) {
        return push(Robolectric.setupService(MyFirebaseMessagingService.class), actionType, link, id);
    }

    private Notification push(MyFirebaseMessagingService service, String actionType, String link, int id) {
        Intent intent = new Intent().putExtra("gcm.notification.title", "Title " + id).putExtra("gcm.notification.body", "Body " + id).putExtra("id_push", "" + id);
        if (actionType != null) intent.putExtra("action_type", actionType);
        if (link != null) intent.putExtra("link", link);
        service.handleIntent(intent);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void pushPostsANotificationWhoseTapFollowsTheActionType() {
        Notification training = push("training", "p-7", 7);
        assertEquals("Title 7", training.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body 7", training.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Act_Training_Single.class.getName(), target(tap(training)));
        assertEquals("p-7", tap(training).getStringExtra("product_uuid"));

        assertEquals(Splash.class.getName(), target(tap(push("message", "", 8))));
        login(context, "token-1", "user-1");
        assertEquals(Act_Message.class.getName(), target(tap(push("message", "", 9))));

        assertEquals("http://telegram.me/mychannel", tap(push("telegram", "mychannel", 10)).getDataString());
        assertEquals("http://example.com", tap(push("linksite", "example.com", 11)).getDataString());

        Intent quiz = tap(push("quizSingle", "2", 12));
        Act_Getpush getpush = Robolectric.buildActivity(Act_Getpush.class, quiz).setup().get();
        Intent opened = shadowOf(getpush).getNextStartedActivity();
        assertEquals(Act_Quiz.class.getName(), target(opened));
        assertEquals("2", opened.getStringExtra("product_uuid"));
    }

    @Test
    public void pushWithoutActionTypeOpensSplashWhateverAnEarlierPushCarried() {
        assertEquals(Splash.class.getName(), target(tap(push(null, "x", 13))));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        push(service, "training", "p-7", 14);
        assertEquals(Splash.class.getName(), target(tap(push(service, null, null, 15))));
    }

    @Test
    public void newTokenIsReportedForTheLoggedInUser() {
        login(context, "token-1", "user-1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-abc");
        idleUntil(() -> "push-abc".equals(TestGlobal.server.users.get("token-1").pushToken));
    }

    private Intent route(String appName, String actionType, String link) {
        Intent intent = new Intent(context, Act_Getpush.class).putExtra("app_name", appName).putExtra("action_type", actionType).putExtra("link", link);
        Act_Getpush getpush = Robolectric.buildActivity(Act_Getpush.class, intent).setup().get();
        assertEquals("sampleacademy".equals(appName), getpush.isFinishing());
        return shadowOf(getpush).getNextStartedActivity();
    }

    private void installViewer(String packageName, String scheme) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName viewer = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void tapRoutesTheActionType() throws Exception {
        shadowOf(context).checkActivities(true);
        installViewer("com.browser", "http");
        assertEquals(Splash.class.getName(), target(route("sampleacademy", "openapp", "")));
        Intent browser = route("sampleacademy", "telegram", "mychannel");
        assertEquals("http://telegram.me/mychannel", browser.getDataString());
        assertNull(browser.getPackage());
        installViewer("org.telegram.messenger", "http");
        assertEquals("org.telegram.messenger", route("sampleacademy", "telegram", "mychannel").getPackage());
        assertEquals("http://example.com", route("sampleacademy", "linksite", "example.com").getDataString());
        assertEquals("http://a:b", route("sampleacademy", "linksite", "http://a:b").getDataString());
        assertEquals("1", route("sampleacademy", "quizSingle", "1").getStringExtra("product_uuid"));
        Intent unknown = route("sampleacademy", "somethingNew", "abc");
        assertEquals(Splash.class.getName(), target(unknown));
        assertEquals("somethingNew", unknown.getStringExtra("type_link"));
        assertEquals("abc", unknown.getStringExtra("value_link"));
        assertNull(route("otherapp", "openapp", ""));
        assertNull(route(null, "openapp", ""));
    }
}
