package garvidor.companyapp.training.Component;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document into a file path.
 */
public class FileUtils {

    /**
     * A file URI gives its own path; a content URI is copied into the cache folder under the
     * document's name. Returns null when the document can't be read.
     */
    public static String getDocumentFilePath(Activity activity, Uri uri) {
        // A file URI is used in place and is not copied.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // This name is the fallback when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        // getName keeps only the last path part, so the copy stays inside the cache folder. A
        // second document with the same name overwrites the earlier copy.
        File copy = new File(activity.getCacheDir(), new File(name).getName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }
}
