/*
 * Drives the app from its launcher Splash to Act_Main under Robolectric, against the shared
 * TestGlobal server, and checks what the main screen shows. launch() follows the intent Splash
 * starts; loaded() then serves as the condition that idleUntil polls until the home text and the
 * twelve sections have answered. Screen text is read back through text() and home(), which depend
 * on the fixed child layout of llSections. The tests cover served content, reloading one section
 * after server.stop(), the logout path that ends at Splash, and failures that reach the home text
 * through MainPresenter.getDataHome.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import static garvidor.companyapp.training.TestGlobal.idleUntil;
import static garvidor.companyapp.training.TestGlobal.login;
import static garvidor.companyapp.training.TestGlobal.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app at its launcher and returns the main screen it opens. */
    private Act_Main launch() {
        // setup() runs create, start and resume, so Splash has already started its next screen by
        // this point. getNextStartedActivity pops that intent, and the checks require that Splash
        // chose Act_Main and is finishing. Passing the same intent to buildActivity gives Act_Main
        // whatever extras Splash put in it.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Act_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(Act_Main.class, next).setup().get();
    }

    private static String text(Act_Main main, int section) {
        LinearLayout sections = main.findViewById(R.id.llSections);
        // Child 0 of llSections is skipped, so section n is child n + 1: section 0 is child 1 and
        // section 11 is child 12. The cast requires each of those children to be a TextView.
        return ((TextView) sections.getChildAt(section + 1)).getText().toString();
    }

    private static String home(Act_Main main) {
        return ((TextView) main.findViewById(R.id.tvHome)).getText().toString();
    }

    /** Whether the home data and every section show an answer. */
    private boolean loaded(Act_Main main) {
        String loading = context.getString(R.string.loading);
        // Section -1 stands for the home text, and 0 through 11 cover the twelve sections. An
        // empty text or the loading string means that request has not answered yet, so loaded()
        // returns false and idleUntil keeps polling.
        for (int section = -1; section < 12; section++) {
            String shown = section < 0 ? home(main) : text(main, section);
            if (shown.isEmpty() || shown.equals(loading)) return false;
        }
        return true;
    }

    @Test
    public void launcherOpensMainScreenWithServedSections() {
        // The login is stored before launch, so every request carries token-1. The expected texts,
        // including "Welcome user-1", are what the server returns for that user.
        login(context, "token-1", "user-1");
        Act_Main main = launch();
        idleUntil(() -> loaded(main));
        assertEquals("Welcome user-1", home(main));
        assertEquals("Ad: spring sale", text(main, 0));
        assertEquals("How to study\nExam tips", text(main, 2));
        assertEquals("English course\nJava course", text(main, 11));
    }

    @Test
    public void tapReloadsOnlyItsSectionAndShowsItsFailure() {
        Act_Main main = launch();
        idleUntil(() -> loaded(main));
        // Stopping the server only after the first full load means the later taps fail on the
        // network, not on the launch. By the + 1 offset in text(), children 6 and 12 are sections
        // 5 and 11.
        server.stop();
        LinearLayout sections = main.findViewById(R.id.llSections);
        sections.getChildAt(6).performClick();
        sections.getChildAt(12).performClick();
        // This is checked before any idling, so a tap must switch its section to the loading text
        // at once.
        assertEquals(context.getString(R.string.loading), text(main, 5));
        String failure = context.getString(R.string.errorserver);
        idleUntil(() -> text(main, 5).equals(failure) && text(main, 11).equals(failure));
        // Sections 4 and 6 still hold their served text, which shows that a tap reloads only its
        // own section.
        assertEquals("Free lesson 1", text(main, 4));
        assertEquals("Workbook", text(main, 6));
    }

    @Test
    public void unknownTokenEndsTheSessionAndRestartsAtSplash() {
        login(context, "expired", "user-1");
        Act_Main main = launch();
        // The screen finishes once the refused token is handled. The next intent must target
        // Splash with FLAG_ACTIVITY_CLEAR_TASK set, and ClsSharedPreference must no longer report
        // a login.
        idleUntil(main::isFinishing);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new ClsSharedPreference(context).isLoggedIn());
    }

    @Test
    public void blockedDeviceLogsOutOnTheServer() {
        login(context, "token-2", "user-2");
        Act_Main main = launch();
        idleUntil(main::isFinishing);
        // token-2 is gone from server.users, so a logout request reached the server before the
        // screen restarted at Splash.
        assertFalse(server.users.containsKey("token-2"));
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherStatusAndANetworkErrorShowTheirFailures() {
        Act_Main main = launch();
        idleUntil(() -> home(main).equals("Welcome guest"));
        // A second MainPresenter is built on the screen's own retrofitInterface with the activity
        // as both views, so its answers land on the same home text. With "9" as the seventh
        // argument the home text becomes error_server_Failure; after server.stop() the same call
        // fails on the network and shows errorserver instead.
        MainPresenter presenter = new MainPresenter(main.retrofitInterface, main, main);
        presenter.getDataHome("", "", "", "", 0, "", "9", "", 0, "");
        idleUntil(() -> home(main).equals(context.getString(R.string.error_server_Failure)));
        server.stop();
        presenter.getDataHome("", "", "", "", 0, "", "", "", 0, "");
        idleUntil(() -> home(main).equals(context.getString(R.string.errorserver)));
    }
}
