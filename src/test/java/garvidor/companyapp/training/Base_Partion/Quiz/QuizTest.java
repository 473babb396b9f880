/*
 * Tests Act_Quiz: loading the question for a product_uuid, choosing and submitting one answer, and
 * the no-network and failure panels. open() builds the screen from its intent, and openLoaded()
 * waits until the RecyclerView has rows. row() idles the main looper before reading a view holder,
 * so pending adapter changes are bound first. Selection is read from the drawable resource of
 * imgCircle in a row, and saved answers from server.answers, keyed by user and product.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

import static garvidor.companyapp.training.TestGlobal.idleUntil;
import static garvidor.companyapp.training.TestGlobal.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestGlobal;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        login(context, "token-1", "user-1");
    }

    private static Act_Quiz open(String product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Quiz.class).putExtra("product_uuid", product);
        return Robolectric.buildActivity(Act_Quiz.class, intent).setup().get();
    }

    private static Act_Quiz openLoaded(String product) {
        Act_Quiz quiz = open(product);
        // Rows appear only once the question's answer has arrived and layout has run.
        idleUntil(() -> quiz.rvList.getChildCount() > 0);
        return quiz;
    }

    private static View row(Act_Quiz quiz, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition needs the position to be laid out; otherwise there is
        // no holder to read itemView from.
        return quiz.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int iconOf(Act_Quiz quiz, int position) {
        // getCreatedFromResId gives the resource the drawable came from, so icons are compared as
        // R.drawable ids.
        return shadowOf(((ImageView) row(quiz, position).findViewById(R.id.imgCircle)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerIsChosenSentAndShownSelectedOnReload() {
        Act_Quiz quiz = openLoaded("1");
        assertEquals("Which word is a verb?", quiz.title.getText().toString());
        assertEquals("Pick one answer.", quiz.des.getText().toString().trim());
        assertEquals(3, quiz.rvList.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_in_active_circle, iconOf(quiz, 0));

        // Tapping row 0 and then row 1 leaves only row 1 active, so there is one choice at a time.
        row(quiz, 0).performClick();
        row(quiz, 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_active_circle, iconOf(quiz, 1));
        assertEquals(R.drawable.ic_in_active_circle, iconOf(quiz, 0));

        // Submitting stores 12 under "user-1/1". Reopening the screen marks row 1 again, so the
        // saved choice comes back from the server.
        quiz.tvSetAnswer.performClick();
        idleUntil(() -> "your answer was saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(12), TestGlobal.server.answers.get("user-1/1"));

        Act_Quiz again = openLoaded("1");
        assertEquals(R.drawable.ic_active_circle, iconOf(again, 1));
        assertEquals(R.drawable.ic_in_active_circle, iconOf(again, 0));
    }

    @Test
    public void submitWithoutAChoiceIsRefused() {
        Act_Quiz quiz = openLoaded("2");
        // With no row tapped, submitting shows a toast and sends nothing. The toast is compared as
        // an escaped literal.
        quiz.tvSetAnswer.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("\u0627\u0628\u062a\u062f\u0627 \u062c\u0648\u0627\u0628 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f", ShadowToast.getTextOfLatestToast());
        assertTrue(TestGlobal.server.answers.isEmpty());
    }

    @Test
    public void noNetworkShowsTheNoWifiPanelAndSendsNothing() throws Exception {
        // A null active network makes the screen show rlNoWifi right after setup. After the wait,
        // the loading panel is hidden and the title stays empty, so no question was requested.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Act_Quiz quiz = open("1");
        assertEquals(View.VISIBLE, quiz.rlNoWifi.getVisibility());
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, quiz.rlLoading.getVisibility());
        assertEquals("", quiz.title.getText().toString());
    }

    @Test
    public void failuresShowTheRetryPanelAndRetryReloads() throws Exception {
        // The server does not know product "99", so the screen shows error_server_Failure and the
        // retry panel.
        Act_Quiz unknown = open("99");
        idleUntil(() -> unknown.rlRetry.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.error_server_Failure), ShadowToast.getTextOfLatestToast());

        int port = Integer.parseInt(TestGlobal.server.url().replaceAll("\\D", ""));
        TestGlobal.server.stop();
        Act_Quiz quiz = open("1");
        idleUntil(() -> quiz.rlRetry.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.errorserver), ShadowToast.getTextOfLatestToast());
        // The new server listens on the same port, so the screen's client reaches it. Tapping
        // tvRetry reloads the three answers and hides the retry panel.
        TestGlobal.server = new ApiServer(port);
        quiz.findViewById(R.id.tvRetry).performClick();
        idleUntil(() -> quiz.rvList.getAdapter().getItemCount() == 3);
        assertEquals("Which word is a verb?", quiz.title.getText().toString());
        assertFalse(quiz.rlRetry.getVisibility() == View.VISIBLE);
    }
}
