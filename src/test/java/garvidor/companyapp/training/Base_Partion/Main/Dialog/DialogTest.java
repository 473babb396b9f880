/*
 * Tests Dialog_NewVersion and Dialog_DownloadPdfReader, the two dialogs that fetch an APK and hand
 * it to the installer. The static Global.cafebazaar decides which buttons appear: "direct" shows
 * the direct download and browser buttons, while "product" shows only the store button. A
 * successful download is proven by the installer intent plus a byte comparison of the file in
 * public Downloads against ApiServer.apkBytes. A failed one is proven by the toast and by no
 * activity being started. Permissions are granted before each test, and @After puts cafebazaar
 * back to "direct".
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import static garvidor.companyapp.training.TestGlobal.click;
import static garvidor.companyapp.training.TestGlobal.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.TestGlobal;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        // The download tests write into public Downloads and open the package installer. These
        // permissions are granted before every test for that reason.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK, Manifest.permission.INSTALL_PACKAGES);
    }

    @After
    public void backToTheDirectBuild() {
        // cafebazaar is static, so a test that sets "product" would otherwise change the buttons
        // in every later test run in the same process.
        Global.cafebazaar = "direct";
    }

    private Dialog_NewVersion newVersion(String link, String type) {
        // link_app is the address the direct download and browser buttons use. A type of "force"
        // makes "not now" finish the dialog, as the test at 280 checks.
        Intent intent = new Intent(context, Dialog_NewVersion.class).putExtra("link_app", link).putExtra("version_app", "2.0").putExtra("type", type);
        return Robolectric.buildActivity(Dialog_NewVersion.class, intent).setup().get();
    }

    /** The download's progress dialog, the last dialog shown. */
    private static ProgressDialog downloadProgress() {
        // The cast requires the latest dialog to be the progress dialog the download opened. Any
        // dialog shown after it would make the cast fail.
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the installer intent, then checks it and the downloaded file. */
    private static void assertInstallerOpened(Activity dialog, String name) throws Exception {
        // The download finishes off the main thread, so the test polls until some intent has
        // started. peek leaves that intent in place for getNextStartedActivity. The data must be a
        // content URI under the app's provider authority, with the APK MIME type. The saved file
        // must match the served bytes exactly.
        idleUntil(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        Intent installer = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://sample.companyapp.tutor.provider/downloads/" + name, installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertArrayEquals(ApiServer.apkBytes(name), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void directBuildDownloadsTheApkWithProgressAndOpensTheInstaller() throws Exception {
        Dialog_NewVersion dialog = newVersion(TestGlobal.server.url() + "tutor.apk", "");
        assertEquals(View.VISIBLE, dialog.tvGetApp.getVisibility());
        assertEquals(View.GONE, dialog.tvGetApp_cafebazaar.getVisibility());
        click(dialog.tvGetApp);
        assertInstallerOpened(dialog, "tutor.apk");
        // Once the installer has opened, the progress dialog must close at 100. No second activity
        // may follow it.
        idleUntil(() -> !downloadProgress().isShowing());
        assertEquals(100, downloadProgress().getProgress());
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }

    @Test
    public void failedDownloadToastsAndOpensNoInstaller() {
        // missing.apk is not served, so the download fails and the update dialog shows its error
        // toast. The toast text is compared as it stands.
        Dialog_NewVersion update = newVersion(TestGlobal.server.url() + "missing.apk", "");
        click(update.tvGetApp);
        idleUntil(() -> !downloadProgress().isShowing());
        assertEquals("خطا در دانلود فایل", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(update).getNextStartedActivity());

        // The reader's address is pointed at the same missing file. After the failure it starts
        // nothing and stays open, unlike the successful run at 313, where it finishes.
        Global.BASE_GARVIDOR_PDF = TestGlobal.server.url() + "missing.apk";
        Dialog_DownloadPdfReader reader = Robolectric.buildActivity(Dialog_DownloadPdfReader.class).setup().get();
        click(reader.tvGetApp);
        idleUntil(() -> !downloadProgress().isShowing());
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertFalse(reader.isFinishing());
    }

    @Test
    public void browserButtonAddsTheSchemeToABareLink() {
        Dialog_NewVersion dialog = newVersion("example.com/tutor.apk", "");
        click(dialog.tvGetApp_explorer);
        assertEquals("http://example.com/tutor.apk", shadowOf(dialog).getNextStartedActivity().getDataString());
    }

    @Test
    public void marketBuildOpensTheStoreAppOnlyWhenInstalled() {
        // Under "product" only the store button shows. The first tap, with no store package
        // installed, only shows a toast. Once a PackageInfo with that package name is installed on
        // the shadow package manager, the tap starts an intent bound to that package, whose
        // details URI carries the app id.
        Global.cafebazaar = "product";
        Dialog_NewVersion dialog = newVersion("", "");
        assertEquals(View.GONE, dialog.tvGetApp.getVisibility());
        assertEquals(View.GONE, dialog.tvGetApp_explorer.getVisibility());
        assertEquals(View.VISIBLE, dialog.tvGetApp_cafebazaar.getVisibility());
        click(dialog.tvGetApp_cafebazaar);
        assertEquals("برای نصب اپ نیاز به نصب کافه بازار می باشد.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dialog).getNextStartedActivity());

        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        shadowOf(context.getPackageManager()).installPackage(bazaar);
        click(dialog.tvGetApp_cafebazaar);
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", store.getPackage());
        assertEquals("bazaar://details?id=sample.companyapp.tutor", store.getDataString());
    }

    @Test
    public void notNowWithForceClosesTheApp() {
        Dialog_NewVersion dialog = newVersion("", "force");
        click(dialog.findViewById(garvidor.companyapp.training.R.id.tvNotdl));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void imagesInTheNotesOpenThePictureOrTheVideoScreen() {
        // The notes are stored as HTML under KEY_VERSION_TEXT before the dialog opens, so the
        // dialog renders them into tvUpdate. The spans follow the order of the img tags.
        TestGlobal.prefs(context).edit().putString(ClsSharedPreference.KEY_VERSION_TEXT, "<p>New</p><img src=\"http://x/pic.png\"><img src=\"http://x/clipThisIsVideo\">").commit();
        Dialog_NewVersion dialog = newVersion("", "");
        Spanned notes = (Spanned) dialog.tvUpdate.getText();
        ClickableSpan[] images = notes.getSpans(0, notes.length(), ClickableSpan.class);
        assertTrue(notes.toString().startsWith("New"));

        // A plain image opens Act_ShowPic_adpter with the URL of every image and the tapped index,
        // 0 here.
        images[0].onClick(dialog.tvUpdate);
        Intent picture = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Act_ShowPic_adpter.class.getName(), picture.getComponent().getClassName());
        assertEquals(Arrays.asList("http://x/pic.png", "http://x/clipThisIsVideo"), picture.getStringArrayListExtra("img_url"));
        assertEquals(0, picture.getIntExtra("img_position", -1));

        images[1].onClick(dialog.tvUpdate);
        Intent video = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Act_VideoPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("http://x/clip", video.getStringExtra("file_name"));
    }

    @Test
    public void pdfReaderDownloadsFromTheApiAddressAndOpensTheInstaller() throws Exception {
        Dialog_DownloadPdfReader dialog = Robolectric.buildActivity(Dialog_DownloadPdfReader.class).setup().get();
        // After setup, BASE_GARVIDOR_PDF is the server URL plus "pdfReader.apk", even though the
        // earlier failure test pointed it elsewhere. A successful download closes the progress
        // dialog and finishes the reader.
        assertEquals(TestGlobal.server.url() + "pdfReader.apk", Global.BASE_GARVIDOR_PDF);
        click(dialog.tvGetApp);
        assertInstallerOpened(dialog, "pdfReader.apk");
        idleUntil(() -> !downloadProgress().isShowing());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pdfReaderMarketBuildHidesTheDirectDownload() {
        // Under "product", the reader also hides its direct download button.
        Global.cafebazaar = "product";
        Dialog_DownloadPdfReader dialog = Robolectric.buildActivity(Dialog_DownloadPdfReader.class).setup().get();
        assertEquals(View.GONE, dialog.tvGetApp.getVisibility());
    }
}
