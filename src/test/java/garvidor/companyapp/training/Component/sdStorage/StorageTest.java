package garvidor.companyapp.training.Component.sdStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.TestGlobal;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final String base = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sampleuser").getPath();
    private ProviderFindFile files;

    @Before
    public void newProcess() throws Exception {
        // The preference cache is static: start each test as a new process would.
        Field cache = ProviderFindFile.class.getDeclaredField("sharedPreference");
        cache.setAccessible(true);
        cache.set(null, null);
        files = Global.getProviderFindFile(context);
    }

    private void sdAccess(boolean granted) {
        TestGlobal.prefs(context).edit().putBoolean(ClsSharedPreference.KEY_SD_ACCESS, granted).commit();
    }

    /** Adds the primary volume and an SD card, and returns the SD card's media folder. */
    private String addSdVolume() {
        ShadowEnvironment.addExternalDir("emulated");
        ShadowEnvironment.addExternalDir("sdcard1");
        return context.getExternalMediaDirs()[1].getPath();
    }

    private static File create(String folder, String name) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void activeFolderIsTheSdOnlyWithAVolumeAndAccess() {
        sdAccess(true);
        assertEquals(base, files.getActiveDirFile());
        String sd = addSdVolume();
        assertEquals(sd, files.getActiveDirFile());
        assertEquals(sd + "/pdf", files.getActiveDirFilePdf());
        sdAccess(false);
        assertEquals(base, files.getActiveDirFile());
    }

    @Test
    public void folderTreeIsCreatedWithNomediaOnlyWhenStorageIsThere() {
        assertTrue(files.checkEnvoirmentHide());
        for (String folder : new String[]{"video", "voice", "image", "pdf", "channel"})
            assertTrue(folder, new File(base, folder).isDirectory());
        assertTrue(new File(base, ".nomedia").isFile());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(files.checkEnvoirmentHide());
        assertEquals("فضای خالی برای ذخیره سازی وجود ندارد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileIsFoundLocallyThenOnTheSd() throws Exception {
        File local = create(files.getLocalDirFileImage(), "a.jpg");
        assertEquals(local, files.getFileByType("a.jpg", 0));
        addSdVolume();
        File sd = create(files.getSdDirFilePdf(), "b.pdf");
        assertEquals(sd, files.getFileByType("b.pdf", 3));
        assertEquals("", files.getFileByType("b.pdf", 2).getPath());
    }

    @Test
    public void oldFileNamesEndInVb() {
        assertEquals("lesson.vb", ProviderFindFile.changeTypeToVbForOldFile("/x/y/lesson.mp4"));
        assertEquals("lesson.vb", ProviderFindFile.changeTypeToVbForOldFile("/x/y/lesson"));
    }

    @Test
    public void sdAccessIsProbedOnTheSecondVolume() {
        assertFalse(files.setSdAccess(context));
        assertEquals("دستگاه شما این قابلیت را پشتیبانی نمی کند", ShadowToast.getTextOfLatestToast());
        String sd = addSdVolume();
        assertTrue(files.setSdAccess(context));
        assertTrue(new File(sd, "testAccess").isDirectory());
    }
}
