/*
 * Works out where the app keeps downloaded images, videos, voice clips, PDFs and channel files. It
 * chooses between a base folder under the public Downloads directory and the second external media
 * directory, depending on whether SD access is enabled in the shared preferences.
 * checkEnvoirmentHide creates the active folder tree plus a .nomedia marker, and getFileByType
 * finds a stored file by searching the base folder, then the SD folder, then (on older platforms)
 * the legacy hidden folders under a ".vb" name. The lookup methods share the type codes 0 image, 1
 * video, 2 voice, 3 pdf and -1 channel.
 */
package garvidor.companyapp.training.Component.sdStorage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import garvidor.companyapp.training.Component.ClsSharedPreference;

public class ProviderFindFile {
    /**
     * Static, so every instance shares one preference object, built lazily by getSharedPreference
     * from whichever instance's context asks first.
     */
    private static ClsSharedPreference sharedPreference;
    private Context context;
    /**
     * Runs at construction, so every path below is fixed per instance; the Downloads File is
     * turned into its path string by concatenation before the separator is added.
     */
    private final String GET_DIRECTORY_ANDROID_DATA = getPathEnviroment() + File.separator;
    private final String GET_DIRECTORY_BASE = GET_DIRECTORY_ANDROID_DATA + "sampleuser";
    /**
     * Nests the cache under Downloads, e.g.
     * ".../Download/Android/data/garvidor.companyapp.sampleuser/cache/video-cache/", ending in a
     * slash unlike the other folder paths.
     */
    private final String GET_DIRECTORY_VIDEO_CACHE = getPathEnviroment() + "/Android/data/" + "garvidor.companyapp." + "sampleuser/cache/video-cache/";
    private final String FOLDER_VOICE = "/voice";
    private final String FOLDER_PDF = "/pdf";
    private final String FOLDER_IMAGE = "/image";
    private final String FOLDER_VIDEO = "/video";
    private final String FOLDER_CHANNEL = "/channel";

    private final String oldFolderName = ".zhapp";
    /**
     * Legacy hidden folders on the external storage root; getFileByType reads them only as a last
     * fallback.
     */
    private final String GET_DIRECTORY_FILE_VIDEO = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/" + oldFolderName + "/.video";
    private final String GET_DIRECTORY_FILE_PDF = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/" + oldFolderName + "/.pdf";
    private final String GET_DIRECTORY_FILE_VOICE = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/" +  oldFolderName  +"/.voice";
    private final String GET_DIRECTORY_FILE_IMAGE = Environment.getExternalStorageDirectory() + File.separator + ".AndroidData/" + oldFolderName  +"/.image";

    public ProviderFindFile(Context context) {
        this.context = context;
    }

    /**
     * Keeps only the text after the last "/", so "a/b/lesson.mp4" gives "lesson.vb"; with no
     * slash, lastIndexOf returns -1 and the whole string is used.
     */
    public static String changeTypeToVbForOldFile(String path) {
        String fileNamWithExt = path.substring(path.lastIndexOf("/") + 1);
        // Strips the last extension, so "lesson.mp4" becomes "lesson" before ".vb" is attached. A
        // name with no dot is kept whole.
        fileNamWithExt = fileNamWithExt.contains(".") ? fileNamWithExt.substring(0, fileNamWithExt.lastIndexOf('.')) : fileNamWithExt;
        return fileNamWithExt + ".vb";
    }

    /**
     * Marks the active root so media scanners skip its contents; returns false when the marker
     * already exists or creation throws.
     */
    private boolean createNoMediaFile() {
        String rootDirectory = getActiveDirFile();
        File noMedia = new File(rootDirectory + "/.nomedia");
        try {
            return noMedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves a type code to its folder under the base directory; an unknown code gives an empty
     * parent path.
     */
    private String getLocalDirFileByType(int share_type) {
        if (share_type == 0) {
            return getLocalDirFileImage();
        } else if (share_type == 1) {
            return getLocalDirFileVideo();
        } else if (share_type == 2) {
            return getLocalDirFileVoice();
        } else if (share_type == 3) {
            return getLocalDirFilePdf();
        } else if (share_type == -1) {
            return getLocalDirFileChannel();
        } else return "";
    }

    /**
     * Same mapping as getLocalDirFileByType, but against the secondary volume path from getSdPath.
     */
    private String getSdDirFileByType(int share_type) {
        if (share_type == 0) {
            return getSdDirFileImage();
        } else if (share_type == 1) {
            return getSdDirFileVideo();
        } else if (share_type == 2) {
            return getSdDirFileVoice();
        } else if (share_type == 3) {
            return getSdDirFilePdf();
        } else if (share_type == -1) {
            return getSdDirFileChannel();
        } else return "";
    }

    private String getSdPath() {

        // Index 0 is the primary shared storage and index 1 is the next volume, typically a
        // removable card; a null entry means that volume is currently unavailable.
        File[] dirs = Objects.requireNonNull(context).getExternalMediaDirs();
        if (dirs.length > 1 && dirs[1] != null) {
            return dirs[1].getPath();
        } else {
            return null;
        }
    }

    /**
     * Not synchronized, so concurrent first calls may each build a preference object.
     */
    private ClsSharedPreference getSharedPreference() {
        if (sharedPreference == null)
            sharedPreference = new ClsSharedPreference(context);

        return sharedPreference;
    }

    /**
     * Returns true once the folders have been attempted and the marker written, and false when the
     * toast is shown or any step throws. The toast appears only when SD access is off and primary
     * storage is not mounted together. mkdirs results are not checked, so true does not prove each
     * folder exists.
     */
    public boolean checkEnvoirmentHide() {
        if (!getSharedPreference().isSdAccess() && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            Toast.makeText(context, "فضای خالی برای ذخیره سازی وجود ندارد", Toast.LENGTH_SHORT).show();
        else {
            try {
                File dir_enviroment = new File(GET_DIRECTORY_ANDROID_DATA);
                File dir_base = new File(GET_DIRECTORY_BASE);
                // These paths follow getActiveDirFile, so with SD access on the subfolders are
                // created on the card rather than under the base folder.
                File dir_video = new File(getActiveDirFileVideo());
                File dir_voice = new File(getActiveDirFileVoice());
                File dir_image = new File(getActiveDirFileImage());
                File dir_pdf = new File(getActiveDirFilePdf());
                File dir_chanel = new File(getActiveDirFileChannel());
                if (!dir_enviroment.exists()) dir_enviroment.mkdirs();
                if (!dir_base.exists()) dir_base.mkdirs();
                if (!dir_video.exists()) dir_video.mkdirs();
                if (!dir_image.exists()) dir_image.mkdirs();
                if (!dir_voice.exists()) dir_voice.mkdirs();
                if (!dir_pdf.exists()) dir_pdf.mkdirs();
                if (!dir_chanel.exists()) dir_chanel.mkdirs();
                createNoMediaFile();
                return true;
            } catch (Exception ignored) {

            }
        }
        return false;
    }

    /**
     * Both conditions must pass for the card to be used: a secondary volume must exist and the
     * preference must allow it; otherwise the Downloads-based base folder is returned.
     */
    public String getActiveDirFile() {
        String sd = getSdPath();
        if (sd == null || !getSharedPreference().isSdAccess()) {
            return GET_DIRECTORY_BASE;
        } else
            return sd;
    }

    public String getActiveDirFileChannel() {
        return getActiveDirFile() + FOLDER_CHANNEL;

    }

    public String getActiveDirFileImage() {
        return getActiveDirFile() + FOLDER_IMAGE;
    }

    public String getActiveDirFilePdf() {
        return getActiveDirFile() + FOLDER_PDF;
    }

    public String getActiveDirFileVideo() {
        return getActiveDirFile() + FOLDER_VIDEO;
    }

    public String getActiveDirFileVoice() {
        return getActiveDirFile() + FOLDER_VOICE;
    }


    public String getDirVideoCache() {
        return GET_DIRECTORY_VIDEO_CACHE;
    }

    /**
     * Checks locations in fixed order, base folder then card, and returns the first existing
     * match, so a copy in the base folder wins over one on the card.
     */
    public File getFileByType(String fileNameIn, int file_type) {
        File localFile = new File(getLocalDirFileByType(file_type), fileNameIn);
        if (localFile.exists())
            return localFile;

        File sdFile = new File(getSdDirFileByType(file_type), fileNameIn);
        if (sdFile.exists())
            return sdFile;

        // legacy ".vb" files are only reachable under the old storage layout
        if (context.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (file_type == 0) {
                File oldFileImage = new File(getOldFolderImage(), changeTypeToVbForOldFile(fileNameIn));
                if (oldFileImage.exists())
                    return oldFileImage;
            } else if (file_type == 1) {
                File oldFileVideo = new File(getOldFolderVideo(), changeTypeToVbForOldFile(fileNameIn));
                if (oldFileVideo.exists())
                    return oldFileVideo;
            } else if (file_type == 2) {
                File oldFileVoice = new File(getOldFolderVoice(), changeTypeToVbForOldFile(fileNameIn));
                if (oldFileVoice.exists())
                    return oldFileVoice;
            } else if (file_type == 3) {
                File oldFilePdf = new File(getOldFolderPdf(), changeTypeToVbForOldFile(fileNameIn));
                if (oldFilePdf.exists())
                    return oldFilePdf;

            }
        }



        // Not-found signal is an empty-path File whose exists() is false, not null, so callers
        // must test exists() before use.
        return new File("");
    }

    public String getLocalDirFileChannel() {
        return GET_DIRECTORY_BASE + FOLDER_CHANNEL;
    }

    public String getLocalDirFileImage() {
        return GET_DIRECTORY_BASE + FOLDER_IMAGE;
    }

    public String getLocalDirFilePdf() {
        return GET_DIRECTORY_BASE + FOLDER_PDF;
    }

    public String getLocalDirFileVideo() {
        return GET_DIRECTORY_BASE + FOLDER_VIDEO;
    }

    public String getLocalDirFileVoice() {
        return GET_DIRECTORY_BASE + FOLDER_VOICE;
    }

    public String getLocalDirFiles() {
        return GET_DIRECTORY_BASE;
    }

    public String getOldFolderImage() {
        return GET_DIRECTORY_FILE_IMAGE;
    }

    public String getOldFolderPdf() {
        return GET_DIRECTORY_FILE_PDF;
    }

    public String getOldFolderVideo() {
        return GET_DIRECTORY_FILE_VIDEO;
    }

    public String getOldFolderVoice() {
        return GET_DIRECTORY_FILE_VOICE;
    }

    /**
     * Public Downloads directory, the root that both GET_DIRECTORY_ANDROID_DATA and the video
     * cache path are built from.
     */
    public File getPathEnviroment() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public String getSdDirFileChannel() {
        return getSdPath() + FOLDER_CHANNEL;
    }

    public String getSdDirFileImage() {
        return getSdPath() + FOLDER_IMAGE;
    }

    public String getSdDirFilePdf() {
        return getSdPath() + FOLDER_PDF;
    }

    public String getSdDirFileVideo() {
        return getSdPath() + FOLDER_VIDEO;
    }

    public String getSdDirFileVoice() {
        return getSdPath() + FOLDER_VOICE;
    }

    /**
     * Unlike the other getSdDir methods, converts a null volume path to the text "null" explicitly
     * through String.valueOf.
     */
    public String getSdDirFiles() {
        return String.valueOf(getSdPath());
    }

    /**
     * Probes write access by creating a testAccess folder on the secondary volume and returns true
     * only if it exists afterwards, showing a toast either way. It does not itself save the
     * preference read by isSdAccess.
     */
    public boolean setSdAccess(Context view) {
        File[] dirs = Objects.requireNonNull(view).getExternalMediaDirs();
        if (dirs.length > 1 && dirs[1] != null) {
            String dir = dirs[1].getPath() + "/testAccess";
            File dir_test_access = new File(dir);
            if (!dir_test_access.exists())
                //noinspection ResultOfMethodCallIgnored
                dir_test_access.mkdir();

            if (dir_test_access.exists()) {
                Toast.makeText(view, "انجام شد.", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else
            Toast.makeText(view, "دستگاه شما این قابلیت را پشتیبانی نمی کند", Toast.LENGTH_SHORT).show();

        return false;
    }

}
