/*
 * Tests Act_SendSupportMessage sending text, pdf and voice messages to the TestGlobal server.
 * Before each test it logs in as token-1, grants storage permissions, clears the static
 * uploadingFile flag and registers on the default EventBus, so onEvent collects every EventModel
 * posted. Files reach the screen through its activity-result path: pick() answers the picker with
 * a FileProvider URI, and record() answers Act_Record_Voice_New with a file URI and size extras. A
 * file message is proven by the upload that server.uploads holds under the fileUuid carried by the
 * message sent after it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import static garvidor.companyapp.training.TestGlobal.click;
import static garvidor.companyapp.training.TestGlobal.idleUntil;
import static garvidor.companyapp.training.TestGlobal.login;
import static garvidor.companyapp.training.TestGlobal.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_Record_Voice_New;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestGlobal;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * This toast is expected for every refused file below: a wrong type, a file that is too large,
     * or a file that was deleted. It is compared as written.
     */
    private static final String CHOOSE_A_FILE = "فایل مورد نظر خود را انتخاب نمایید";
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<EventModel> events = new ArrayList<>();

    @Before
    public void setUp() {
        login(context, "token-1", "user-1");
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK);
        // uploadingFile is static, so a value left behind by an earlier test's cancelled or
        // running upload would carry over into this one.
        Act_SendSupportMessage.uploadingFile = false;
        // Registering here and unregistering in tearDown limits events to the current test.
        // EventBus finds onEvent through its public @Subscribe signature.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventModel event) {
        events.add(event);
    }

    private Act_SendSupportMessage open(String type) {
        Intent intent = new Intent(context, Act_SendSupportMessage.class).putExtra("type", type).putExtra("product_uuid", "1").putExtra("question_uuid", "q-1");
        return Robolectric.buildActivity(Act_SendSupportMessage.class, intent).setup().get();
    }

    /** A document in Downloads of the given size, as the picker's content URI. */
    private Uri document(String name, int size) throws Exception {
        // The (byte) cast makes the content wrap from 0 to 255 and back, so i = 256 gives 0. The
        // URI goes through the app's provider authority, so the screen receives a content URI just
        // as a picker result would give it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) i;
        Files.write(file.toPath(), bytes);
        return FileProvider.getUriForFile(context, "sample.companyapp.tutor.provider", file);
    }

    /** Taps the media area and answers the picker with this document. */
    private static void pick(Act_SendSupportMessage screen, Uri uri) {
        click(screen.iv_media);
        // The tap starts the picker for a result. receiveResult then delivers RESULT_OK and the
        // URI back into the screen.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Taps the media area and answers the recorder with this recording. */
    private static void record(Act_SendSupportMessage screen, File voice, long size) {
        click(screen.iv_media);
        Intent recorder = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Act_Record_Voice_New.class.getName(), recorder.getComponent().getClassName());
        // size is the byte count as a long, and size_voice is display text. The size check uses
        // size: a 30,000,000 value is refused even though the file holds only 1500 bytes.
        shadowOf(screen).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("myUriVoice", Uri.fromFile(voice).toString()).putExtra("size", size).putExtra("size_voice", size + " B"));
    }

    private static void confirm() {
        // Taps tvOk on the most recent dialog, which must be the confirmation opened by the step
        // just before.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
    }

    private static void submit(Act_SendSupportMessage screen) {
        click(screen.findViewById(R.id.rlSubmit));
    }

    @Test
    public void textMessageIsSentAnnouncedAndTheScreenCloses() {
        Act_SendSupportMessage screen = open("text");
        assertEquals(View.GONE, screen.cl_file.getVisibility());
        // An empty description is refused with a toast before any request goes out.
        submit(screen);
        assertEquals("لطفا متن پیام خود را وارد نمایید", ShadowToast.getTextOfLatestToast());

        screen.et_description.setText("Hello support");
        submit(screen);
        idleUntil(screen::isFinishing);
        // After the send, the server's reply text is toasted. A text message carries an empty
        // fileUuid and the question_uuid extra, and exactly one update_support_screen event is
        // posted.
        assertEquals("message 1 received", ShadowToast.getTextOfLatestToast());
        ApiServer.Message message = server.messages.get(0);
        assertEquals("Hello support", message.description);
        assertEquals("", message.fileUuid);
        assertEquals("q-1", message.questionUuid);
        assertEquals(1, events.size());
        assertEquals(EventModel.TYPE_MODEL.update_support_screen, events.get(0).getType());
    }

    @Test
    public void pickedPdfIsUploadedWithProgressThenTheMessageCarriesItsUuid() throws Exception {
        Act_SendSupportMessage screen = open("pdf");
        // The warning text starts with the picked file's name. On submit the file is uploaded
        // first, the bar reaches 100, and then the message is sent with that upload's uuid.
        pick(screen, document("notes.pdf", 30000));
        assertTrue(screen.tv_warn_upload.getText().toString().startsWith("notes.pdf"));
        screen.et_description.setText("See the file");
        submit(screen);
        idleUntil(screen::isFinishing);
        assertEquals(100, screen.progressView_horizontal.getProgress());
        ApiServer.Message message = server.messages.get(0);
        ApiServer.Upload upload = server.uploads.get(message.fileUuid);
        assertEquals("pdf", upload.type);
        assertEquals(30000, upload.bytes.length);
        assertEquals("See the file", message.description);
    }

    @Test
    public void wrongTypeAndOversizedFilesAreRefused() throws Exception {
        Act_SendSupportMessage screen = open("pdf");
        // A .txt file is refused for the pdf type.
        pick(screen, document("notes.txt", 100));
        submit(screen);
        assertEquals(CHOOSE_A_FILE, ShadowToast.getTextOfLatestToast());

        // Setting KEY_MAX_SIZE_UPLOAD to 20 makes a 20000-byte pdf too large. Neither refusal
        // leaves an upload on the server.
        TestGlobal.prefs(context).edit().putInt(ClsSharedPreference.KEY_MAX_SIZE_UPLOAD, 20).commit();
        pick(screen, document("big.pdf", 20000));
        submit(screen);
        assertEquals(CHOOSE_A_FILE, ShadowToast.getTextOfLatestToast());
        assertTrue(server.uploads.isEmpty());
    }

    @Test
    public void recordedVoiceIsUploadedAsVoiceUnlessTooLarge() throws Exception {
        Act_SendSupportMessage screen = open("voice");
        File voice = new File(context.getCacheDir(), "my_voice.m4a");
        Files.write(voice.toPath(), new byte[1500]);
        // The 30,000,000 size is refused. The same file reported as 1500 bytes is accepted and
        // stored as type "voice" with its 1500 zero bytes.
        record(screen, voice, 30_000_000L);
        submit(screen);
        assertEquals(CHOOSE_A_FILE, ShadowToast.getTextOfLatestToast());
        record(screen, voice, 1500L);
        submit(screen);
        idleUntil(screen::isFinishing);
        ApiServer.Upload upload = server.uploads.get(server.messages.get(0).fileUuid);
        assertEquals("voice", upload.type);
        assertArrayEquals(new byte[1500], upload.bytes);
    }

    @Test
    public void pickedFileIsDeletedAfterConfirmation() throws Exception {
        Act_SendSupportMessage screen = open("pdf");
        pick(screen, document("notes.pdf", 100));
        // Deleting asks first. Confirming hides delete_file and drops the file, so submitting
        // again is refused.
        click(screen.delete_file);
        confirm();
        assertEquals(View.GONE, screen.delete_file.getVisibility());
        submit(screen);
        assertEquals(CHOOSE_A_FILE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runningUploadIsCancelledAndANewOneStillGoesThrough() throws Exception {
        Act_SendSupportMessage screen = open("pdf");
        Uri uri = document("notes.pdf", 5000);
        pick(screen, uri);
        // Without idling, the upload's answer waits on the main looper: the cancel comes first.
        screen.rlSubmit();
        // rlSubmit sets uploadingFile synchronously. The delete and confirm then cancel the
        // upload, clear the flag and show iv_media again.
        assertTrue(Act_SendSupportMessage.uploadingFile);
        screen.onClickdelete_file(screen.delete_file);
        confirm();
        assertFalse(Act_SendSupportMessage.uploadingFile);
        assertEquals(View.VISIBLE, screen.iv_media.getVisibility());
        // The sleep gives the server time to answer. Idling the main looper then delivers anything
        // queued. No message and a screen still open show that the cancelled upload's answer is
        // dropped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.messages.isEmpty());
        assertFalse(screen.isFinishing());

        // Picking the same URI again still uploads and sends exactly one message, so a cancel
        // leaves the screen usable.
        pick(screen, uri);
        submit(screen);
        idleUntil(screen::isFinishing);
        assertEquals(1, server.messages.size());
    }

    @Test
    public void backDuringAnUploadAsksThenCancelsAndCloses() throws Exception {
        Act_SendSupportMessage screen = open("pdf");
        pick(screen, document("notes.pdf", 5000));
        screen.rlSubmit();
        // Back during an upload only asks. The screen finishes, and the flag clears, only after
        // the confirmation.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        confirm();
        assertTrue(screen.isFinishing());
        assertFalse(Act_SendSupportMessage.uploadingFile);
    }

    @Test
    public void unknownTokenLogsOutAndRestartsAtSplash() {
        // This login replaces the one from setUp with "expired". Submitting then logs the user
        // out, restarts Splash with CLEAR_TASK set, and stores no message.
        login(context, "expired", "user-1");
        Act_SendSupportMessage screen = open("text");
        screen.et_description.setText("Hello");
        submit(screen);
        idleUntil(screen::isFinishing);
        assertFalse(new ClsSharedPreference(context).isLoggedIn());
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(server.messages.isEmpty());
    }
}
