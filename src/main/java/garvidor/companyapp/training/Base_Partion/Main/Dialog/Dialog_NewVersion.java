/*
 * Shows the app-update screen, set up by the launching Intent through the extras link_app,
 * version_app and type. The change notes come from ClsSharedPreference and appear as rich text.
 * Global.cafebazaar chooses how the update is offered: by a store button, or by a direct download
 * plus a browser link. The direct path runs DownloadFileAsync, which shows a progress dialog that
 * can't be cancelled, saves the APK, and hands it to the installer through doInstall. When type is
 * "force", leaving by back or by tvNotdl closes the whole task through finishAffinity.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

import static android.Manifest.permission.INSTALL_PACKAGES;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Dialog_NewVersion extends AppCompatActivity {
    /**
     * Id shared by showDialog, dismissDialog and onCreateDialog; any other id gets no dialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    /**
     * Created once by onCreateDialog and updated from onProgressUpdate.
     */
    private ProgressDialog mProgressDialog;
    private String link_app;
    /**
     * Never null after onCreate, because a missing extra becomes "", so the equals call in
     * onBackPressed cannot fail on null.
     */
    private String type;
    /**
     * Markup shown in tvUpdate; it is read from ClsSharedPreference, not from the Intent.
     */
    private String updatetext;
    @BindView(R.id.tvUpdate)
    public RichText tvUpdate;
    @BindView(R.id.tvGetApp )
    public View tvGetApp;
    @BindView(R.id.tvGetApp_explorer)
    public View tvGetApp_explorer;
    @BindView(R.id.tvGetApp_cafebazaar)
    public View tvGetApp_cafebazaar;
    private ClsSharedPreference sharedPreferences;
    private String version_app;
    private Context contInst;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen. For a forced update, finishAffinity also
        // finishes the activities below it in the task, so the user can't go back into the app
        // without updating.
        if (type.equals("force")) finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        //---------------------------------properties----------------------------------------
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height, and not closed by a touch outside.
        setFinishOnTouchOutside(false);
        ButterKnife.bind(this);
        contInst = this;
        //---------------------------------Objects and Values-----------------------------
        link_app = getIntent().getStringExtra("link_app");
        version_app = getIntent().getStringExtra("version_app");
        type = getIntent().getStringExtra("type");
        // getStringExtra returns null when the extra is absent, and this maps that case to "".
        if (type==null) type="";
        sharedPreferences = new ClsSharedPreference(contInst);
        updatetext = sharedPreferences.getVERSION_TEXT();
        // Taps on images in the rich text come back with the full list of URLs and the index that
        // was tapped.
        tvUpdate.setRichText(updatetext, new RichText.OnRichTextImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    list.add(imageUrls.get(i));
                }
                // An entry that contains "ThisIsVideo" opens the video player; replace strips
                // every occurrence of the marker and passes the rest as file_name with type
                // "online".
                if (imageUrls.get(position).contains("ThisIsVideo")){
                    Intent intent = new Intent(contInst, Act_VideoPlayer.class);
                    intent.putExtra("file_name", imageUrls.get(position).replace("ThisIsVideo",""));
                    intent.putExtra("type", "online");
                    startActivity(intent);
                }else {
                    // Other entries open the image viewer with the count, the tapped position and
                    // the whole list, so it can page through all images.
                    Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
                    intent.putExtra("img_count", imageUrls.size());
                    intent.putExtra("img_position", position);
                    intent.putStringArrayListExtra("img_url", list);
                    startActivity(intent);
                }
            }
        });
        //-----------------------------------permission-----------------------------
        String[] perms;
        // With the constant first, equals gives false on null and selects the direct-download
        // branch.
        if ("product".equals(Global.cafebazaar) ){
            perms = new String[]{READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
                    , WAKE_LOCK };

            // Store mode hides both direct options and shows only the store button, and the else
            // branch does the reverse, so only one mode's buttons are visible.
            tvGetApp.setVisibility(View.GONE);
            tvGetApp_explorer.setVisibility(View.GONE);
            tvGetApp_cafebazaar.setVisibility(View.VISIBLE);
        }else{
            perms = new String[]{READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
                    , WAKE_LOCK
                    , INSTALL_PACKAGES };
            tvGetApp.setVisibility(View.VISIBLE);
            tvGetApp_explorer.setVisibility(View.VISIBLE);
            tvGetApp_cafebazaar.setVisibility(View.GONE);
        }

        // Request code 1; the screen does not wait for the answer.
        if (!hasPermissions(this, perms)) {
            ActivityCompat.requestPermissions(this, perms, 1);
        }
        //---------------------------------Screen orientation-----------------------------------------
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Portrait is locked only below Android 8.0 (API 26).
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /*---------------------------------CheckPermission----------------------------------------------*/
    public static boolean hasPermissions(Context context, String... permissions) {
        // Null or empty input counts as granted; the first permission that is not granted returns
        // false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    public boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is how absence is detected; the returned info is ignored.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }
    /*----------------------------------CreateDialog------------------------------------------------*/
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("در حال دانلود ...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so back cannot hide the progress while a download runs.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /*----------------------------------tvGet Btn----------------*/
    @OnClick(R.id.tvGetApp)
    public void tvGetApp() {
        //--- show progress bar and start downloading
        new DownloadFileAsync().execute(new String[]{link_app});
    }
    @OnClick(R.id.tvGetApp_cafebazaar)
    public void tvGetApp_cafebazaar() {
        // The store app is opened only when its package is installed; otherwise a toast is shown.
        if (appInstalledOrNot(contInst, "com.farsitel.bazaar")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String id = "sample.companyapp.tutor";
            // Opens the details page for id in the store app.
            intent.setData(Uri.parse("bazaar://details?id=" + id));
            // setPackage sends the intent only to that package, not to any app that handles the
            // URI.
            intent.setPackage("com.farsitel.bazaar");
            startActivity(intent);
        } else {
            Toast.makeText(contInst, "برای نصب اپ نیاز به نصب کافه بازار می باشد.", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.tvGetApp_explorer)
    public void tvGetApp_explorer() {
        if (!link_app.startsWith("http://") && !link_app.startsWith("https://"))
            link_app = "http://" + link_app ;
        // Unlike the PDF reader dialog, this screen stays open after the browser is launched.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_app)));
    }
        /*----------------------------------tv Notdl----------------*/
        @OnClick(R.id.tvNotdl)
        public void tvNotdl () {
            // Going through onBackPressed makes the force rule apply here too.
            onBackPressed();

        }

        /*---------------------------------DownloadFileAsync---------------------------------------------*/
        public class DownloadFileAsync extends AsyncTask {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Shown before any publishProgress so that mProgressDialog exists when
                // onProgressUpdate runs.
                showDialog(DIALOG_DOWNLOAD_PROGRESS);
            }

            @Override
            public Object doInBackground(Object[] aurl) {
                int count;
                try {
                    URL url = new URL((String) aurl[0]);
                    URLConnection conn = url.openConnection();
                    conn.connect();

                    // -1 when the length is unknown or larger than an int; the progress step below
                    // skips that case.
                    int lenghtOfFile = conn.getContentLength();
                    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                    String downloadPath = Global.getProviderFindFile(contInst).getPathEnviroment().toString();

                    File downloadDir = new File(downloadPath);
                    downloadDir.mkdirs();
                    // Saved as tutor.apk; any older copy is deleted first.
                    File outputFile = new File(downloadDir, "tutor.apk");
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    // Both streams close when the block exits, even on an exception, which then
                    // yields the null result.
                    try (FileOutputStream fos = new FileOutputStream(outputFile);
                         InputStream is = conn.getInputStream()) {

                        byte data[] = new byte[1024];

                        // A long, so total * 100 cannot overflow; for example 256,000 of 1,024,000
                        // bytes gives 25,600,000 / 1,024,000 = 25.
                        long total = 0;

                        while ((count = is.read(data)) != -1) {
                            total += count;
                            // Without a content length the share can't be known.
                            if (lenghtOfFile > 0)
                                publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                            // Only the count bytes just read are written.
                            fos.write(data, 0, count);
                        }

                        fos.flush();
                    }
                    // The installer is opened once, on the main thread, by onPostExecute.
                    return outputFile;

                } catch (Exception e) {
                }
                return null;

            }

            @Override
            public void onProgressUpdate(Object[] progress) {
                // The String[] from publishProgress arrives as the varargs array itself, so this
                // cast succeeds.
                String[] pro = (String[]) progress;
                Log.d("ANDRO_ASYNC", pro[0]);
                mProgressDialog.setProgress(Integer.parseInt(pro[0]));
            }

            @Override
            public void onPostExecute(Object outputFile) {
                //dismiss the dialog after the file was downloaded
                dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
                // doInBackground gives null when the download or the write failed.
                if (outputFile == null) {
                    Toast.makeText(contInst, "خطا در دانلود فایل", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The screen stays open after the installer starts, so back from here still
                // follows the force rule.
                doInstall((File) outputFile);
            }
        }

        private void doInstall (File apkFile){
            // getUriForFile throws IllegalArgumentException unless the file lies under a path
            // declared for this authority; the read grant lets the installer open the URI.
            Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setDataAndType(FileProvider.getUriForFile ( contInst , "sample.companyapp.tutor.provider" ,
                            apkFile), "application/vnd.android.package-archive");
            contInst.startActivity(promptInstall);
        }
    }
