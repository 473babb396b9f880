/*
 * Lets the user compose one support message for a product question and send it either as plain
 * text or with one attached image, video, PDF or voice recording. onCreate reads the message kind
 * and two identifiers from the intent extras and shapes the form. Tapping the media box opens a
 * document picker or the voice recorder, and onActivityResult size-checks the result and keeps it
 * in uriFile or uriVoice. On submit, validation either creates a text message directly or asks the
 * presenter to upload the file first; Upload_Message then passes the returned file id on to create
 * the message. The static uploadingFile flag, raised and lowered by the presenter's callbacks,
 * blocks picking and resubmitting during an upload and turns leaving and deleting into cancel
 * dialogs, while SetLogOut, from UnauthorizedView, sends a logout request, clears the stored
 * session and restarts at the splash screen.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_Record_Voice_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_SendSupportMessage extends AppCompatActivity implements SendSupportMessageView, UnauthorizedView {
    /**
     * Request codes for ActivityCompat.requestPermissions; onRequestPermissionsResult matches on
     * them only to choose which toast to show.
     */
    private final int PERMISSION_WRITE_REQUEST_CODE = 1;
    private final int PERMISSION_READ_REQUEST_CODE = 2;
    private static final int PERMISSION_REQUEST_PARTIAL_WAKE_LOCK = 3;

    /**
     * Shared by every instance because it is static. showWait_upload sets it, and
     * removeWait_upload and cancelUpload clear it. While it is true, back navigation and the
     * delete button open cancel dialogs, and media taps and submit only show a wait toast.
     * cancelUpload in onDestroy resets it, so the next screen starts with it cleared.
     */
    public static boolean uploadingFile = false;
    @BindView(R.id.et_description_upload_question)
    public EditText et_description;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.rlBgUpload)
    public RelativeLayout rlBgUpload;
    @BindView(R.id.iv_media_question)
    public ImageView iv_media;
    @BindView(R.id.progressView_horizontal)
    public ProgressBar progressView_horizontal;
    @BindView(R.id.tv_warn_upload_file_question)
    public TextView tv_warn_upload;
    /**
     * Filled by the injection call in onCreate, which must run before the presenter is built from
     * it.
     */
    @Inject
    public RetrofitApiInterface retrofitApi;
    @BindView(R.id.tv_size_file)
    public TextView tv_size_file;
    @BindView(R.id.rl_upload)
    public RelativeLayout rl_upload;
    @BindView(R.id.delete_file)
    public TextView delete_file;
    @BindView(R.id.tv_progress_percentage)
    public TextView tv_progress_percentage;
    @BindView(R.id.clRoot)
    public ConstraintLayout clRoot;
    @BindView(R.id.pv_uploadImage)
    public ProgressView pv_uploadImage;
    @BindView(R.id.tv_title)
    public TextView tv_title_toolbar;
    private int percent;
    private Context contInst;

    /**
     * Activity result codes: FILE_SELECT_CODE for the document picker, FILE_voice for the recorder
     * screen; onActivityResult switches on them.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int FILE_voice = 5;
    /**
     * Created in onCreate with this screen as both its view and its unauthorized handler; every
     * network request on this screen goes through it.
     */
    private SendSupportMessagePresenter uploadMessagePresenter;
    /**
     * Source of the user uuid, the API token and the upload size limit used throughout the screen.
     */
    private ClsSharedPreference sharedPreference;

    /**
     * Holds the picked file for "video" and "pdf". validation checks it before uriVoice, so a
     * picked file takes priority over a recording.
     */
    private Uri uriFile = null;
    /**
     * The recorded voice file returned by the recorder screen. It is always uploaded with type
     * "voice".
     */
    private Uri uriVoice = null;
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * type is the message kind from the intent, with "video", "voice", "text" and "pdf" handled;
     * product_uuid and question_uuid come from the intent and are sent with every message;
     * file_uuid and description are refreshed before each Create_Message request.
     */
    private String type, product_uuid, question_uuid, file_uuid, description;
    @BindView(R.id.AVLoading)
    public AVLoadingIndicatorView AVLoading;
    @BindView(R.id.cl_file)
    public ConstraintLayout cl_file;

    /**
     * Button handler; all checks and the choice between a text message and a file upload happen in
     * validation.
     */
    @OnClick(R.id.rlSubmit)
    public void rlSubmit() {
        validation();
    }


    /**
     * Same logic as onBackPressed: while an upload runs, leaving needs confirmation through
     * showdialog, otherwise the screen closes with the scale animation.
     */
    @OnClick(R.id.iv_back)
    public void iv_back() {
        if (uploadingFile) {
            showdialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }

    @OnClick(R.id.rl_delete)
    public void onClickIvCancel_upload(View v) {
        dialogCancelUpload();
    }


    /**
     * Ends the current upload and resets the media box to its empty state. Unlike deletefile, it
     * also hides rl_upload and the progress bar and restores delete_file's label, but it leaves
     * tv_size_file as it is. Called from both cancel dialogs and from onDestroy.
     */
    private void cancelUpload() {
        uploadMessagePresenter.onDestroy();
        uploadingFile = false;
        uriFile = null;
        uriVoice = null;
        rl_upload.setVisibility(View.GONE);
        progressView_horizontal.setVisibility(View.GONE);
        iv_media.setVisibility(View.VISIBLE);
        tv_warn_upload.setVisibility(View.VISIBLE);
        delete_file.setVisibility(View.GONE);
        delete_file.setText(R.string.delete_file);
        tv_warn_upload.setText("فایل مورد نظر خود را آپلود نمایید");
        iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        iv_media.clearColorFilter();
        cl_file.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));

    }

    /**
     * Confirmation before cancelling a running upload. Only the confirm button calls cancelUpload,
     * the other just closes the dialog, and the screen stays open, unlike with showdialog. All
     * three dialogs share the Dialog_CustomeInst field, which their listeners use to dismiss.
     */
    private void dialogCancelUpload() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("لغو آپلود");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife binds views, injection
        // must fill retrofitApi before the presenter is built, and binding must come before
        // checkTypeOfQuestion, which writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_support_messsage);
        ((Global) getApplication()).getGitHubComponent().inject_send_support_message(this);
        ButterKnife.bind(this);
        this.contInst = this;
        sharedPreference = new ClsSharedPreference(this);
        uploadMessagePresenter = new SendSupportMessagePresenter(retrofitApi, this, this);
        // The "type" extra is required: the switch in checkTypeOfQuestion and the later equals
        // calls throw NullPointerException on a null value.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        product_uuid = bundle.getString("product_uuid");
        question_uuid = bundle.getString("question_uuid");
        checkTypeOfQuestion(type);
    }

    /** A running upload ends with the screen, so no callback reaches its views afterwards. */
    @Override
    public void onDestroy() {
        cancelUpload();
        super.onDestroy();
    }


    /**
     * The check and request helpers pair up per permission. showFileChooser calls the checks; when
     * one fails it calls the matching request with its own code and returns, so the user must tap
     * the media box again after granting.
     */
    private boolean checkPermissionReadEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionWakeLock() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //*****************************************************************************************************
    //******************************* Check Permission & Request Permission *******************************
    //*****************************************************************************************************
    private boolean checkPermissionWriteEx() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionReadEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_REQUEST_CODE);
    }

    private void requestPermissionWakeLock() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WAKE_LOCK}, PERMISSION_REQUEST_PARTIAL_WAKE_LOCK);
    }


    private void requestPermissionWriteEx() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_REQUEST_CODE);
    }


    /**
     * Sets the toolbar title and prompt for the message kind. The size hint divides the stored
     * limit by 1000 with integer division, so a limit of 20000 shows 20 and a limit of 1500 shows
     * 1. "text" hides the whole file box, so no file can be chosen, and a kind not listed leaves
     * the layout as inflated.
     */
    private void checkTypeOfQuestion(String type) {
        tv_size_file.setHint("حداکثر حجم فایل انتخابی : " + (sharedPreference.get_max_size_upload() / 1000) + " مگابایت");

        switch (type) {
            case "video":
                tv_title_toolbar.setText("ثبت پیام تصویری");
                tv_warn_upload.setText("فایل مورد نظر خود را آپلود نمایید");
                iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
                break;

            case "voice":
                tv_title_toolbar.setText("ثبت پیام صوتی");
                tv_warn_upload.setText("فایل مورد نظر خود را آپلود نمایید");
                iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
                break;

            case "text":
                tv_title_toolbar.setText("ثبت پیام متنی");
                cl_file.setVisibility(View.GONE);
                break;

            case "pdf":
                tv_title_toolbar.setText("ثبت پیام pdf");
                tv_warn_upload.setText("فایل مورد نظر خود را آپلود نمایید");
                iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));


                break;
        }
    }


    /**
     * Opens the system document picker only after the wake lock, read storage and write storage
     * permissions are held, checked in that order, and a network connection exists. The pick is
     * delivered to onActivityResult under FILE_SELECT_CODE.
     */
    private void showFileChooser() {
        if (checkPermissionWakeLock()) {
            if (checkPermissionReadEx()) {
                if (checkPermissionWriteEx()) {
                    if (Global.NetworkConnection(contInst)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // For "video" the picker offers both images and videos: setType gives a
                        // base type and EXTRA_MIME_TYPES widens the filter. Any other kind gets
                        // only PDFs, which suits "pdf", the only other kind that reaches here.
                        if (type.equals("video")) {
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                        } else {
                            intent.setType("application/pdf");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
                        }

                        // ActivityNotFoundException means no app can handle the chooser intent; a
                        // snackbar reports it instead of letting the screen crash.
                        try {
                            startActivityForResult(
                                    Intent.createChooser(intent, "فایلی را انتخاب کنید"),
                                    FILE_SELECT_CODE);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), "لطفا یک نرم افزار مدیریت فایل نصب کنید.", Snackbar.LENGTH_SHORT);
                            mSnackBar.show();
                        }

                    } else {
                        Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), "اینترنت خود را چک کنید!", Snackbar.LENGTH_SHORT);
                        mSnackBar.show();
                    }

                } else {
                    requestPermissionWriteEx();
                }
            } else {
                requestPermissionReadEx();
            }
        } else {
            requestPermissionWakeLock();
        }

    }

    @OnClick(R.id.iv_media_question)
    public void IvClicked() {
        TypeQuestion(type);
    }

    /**
     * Routes a media-box tap by kind: "video" and "pdf" go to the picker, "voice" goes to the
     * recorder screen under FILE_voice. "text" has no case because its box is hidden. Nothing
     * opens while uploadingFile is set.
     */
    private void TypeQuestion(String type) {

        if (!uploadingFile) {
            switch (type) {
                case "video":
                    showFileChooser();
                    break;

                case "voice":
                    startActivityForResult(new Intent(this,
                            Act_Record_Voice_New.class), FILE_voice);
                    break;

                case "pdf":
                    showFileChooser();
                    break;
            }
        } else {
            Toast.makeText(contInst, "در حال آپلود . منتظر بمانید", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Results with any code other than RESULT_OK, such as a cancelled pick, are ignored and leave
     * the current selection as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_voice:
                    // The recorder returns a display size text under "size_voice", the byte count
                    // under "size" (0 when absent) and the file URI as a string under
                    // "myUriVoice".
                    String text = resultIntent.getStringExtra("size_voice");
                    long size = resultIntent.getLongExtra("size", 0);
                    // uriVoice is set before the size check and cleared again for a recording
                    // that is too large, so validation never uploads one.
                    uriVoice = Uri.parse(resultIntent.getStringExtra("myUriVoice"));

                    // The red border and the delete button are shown before the size check, so
                    // they stay visible even when the recording is rejected below.
                    cl_file.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                    delete_file.setVisibility(View.VISIBLE);

                    // The limit is compared strictly with the byte count divided by 1000. With a
                    // limit of 20000, 19,999,999 bytes gives 19999 and passes, while 20,000,000
                    // bytes gives 20000 and is rejected.
                    if (sharedPreference.get_max_size_upload() > (size / 1000)) {


                        tv_warn_upload.setTextColor(getResources().getColor(R.color.text_secondery));
                        tv_warn_upload.setText("حجم فایل : " + text);

                        tv_size_file.setVisibility(View.GONE);
                        tv_warn_upload.setText("نام فایل : my_voice\n حجم فایل : " + text);
                        iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_addedvoice_file));

                    } else {
                        uriVoice = null;
                        Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT);
                        mSnackBar.show();
                    }
                    break;

                case FILE_SELECT_CODE:

                    ContentResolver cR = getContentResolver();
                    if (resultIntent == null || resultIntent.getData() == null) {

                        Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.pick_error), Snackbar.LENGTH_SHORT);
                        mSnackBar.show();
                    } else {
                        // uriFile is cleared before any check, so a rejected pick also drops a
                        // file picked earlier.
                        uriFile = null;
                        tv_warn_upload.setText("فایل خود را وارد نمایید");
                        Uri pickedUri = resultIntent.getData();
                        // This local type is the content resolver's MIME type and shadows the
                        // field; this.type below is the screen's message kind.
                        String type = cR.getType(pickedUri);
                        if (type != null) {

                            // The size comes from a file path resolved by FileUtils. File.length
                            // returns 0 when that path does not exist, and 0 passes the size
                            // check.
                            File file = new File("" + FileUtils.getDocumentFilePath(this, pickedUri));
                            long length = file.length();
                            // A pick is accepted only if its MIME type contains "video" or "image"
                            // for the video kind, or "pdf" for the pdf kind, and it is under the
                            // limit. Only then is uriFile set and the preview filled with the file
                            // name and a readable size. Other screen kinds match neither branch
                            // and keep nothing.
                            if (this.type.equals("video")) {
                                if (type.contains("video") || type.contains("image")) {


                                    if (sharedPreference.get_max_size_upload() > (length / 1000)) {

                                        uriFile = pickedUri;

                                        tv_warn_upload.setTextColor(getResources().getColor(R.color.text_secondery));
                                        iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_file));
                                        cl_file.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                                        delete_file.setVisibility(View.VISIBLE);

                                        tv_warn_upload.setText(file.getName() + "\n حجم فایل : " + Global.humanReadableByteCount(length, false));
                                        tv_warn_upload.setVisibility(View.VISIBLE);

                                        tv_size_file.setVisibility(View.GONE);
                                        iv_media.setVisibility(View.VISIBLE);
                                        progressView_horizontal.setVisibility(View.GONE);

                                    } else {
                                        Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT);
                                        mSnackBar.show();
                                    }

                                } else {
                                    Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), "نوع فایل انتخاب شده باید عکسی یا تصویری باشد.", Snackbar.LENGTH_SHORT);
                                    mSnackBar.show();
                                }
                            } else if (this.type.equals("pdf")) {
                                if (type.contains("pdf")) {


                                    if (sharedPreference.get_max_size_upload() > (length / 1000)) {
                                        uriFile = pickedUri;

                                        tv_warn_upload.setTextColor(getResources().getColor(R.color.text_secondery));
                                        iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf_white_18dp));
                                        iv_media.setColorFilter(getResources().getColor(R.color.text_primary));
                                        cl_file.setBackground(getResources().getDrawable(R.drawable.shape_border_dashlinered));
                                        delete_file.setVisibility(View.VISIBLE);

                                        tv_warn_upload.setText(file.getName() + "\n حجم فایل : " + Global.humanReadableByteCount(length, false));
                                        tv_warn_upload.setVisibility(View.VISIBLE);

                                        tv_size_file.setVisibility(View.GONE);
                                        iv_media.setVisibility(View.VISIBLE);
                                        progressView_horizontal.setVisibility(View.GONE);


                                    } else {
                                        Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.max_size_error), Snackbar.LENGTH_SHORT);
                                        mSnackBar.show();
                                    }

                                } else {
                                    Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), "نوع فایل انتخاب شده باید pdf باشد.", Snackbar.LENGTH_SHORT);
                                    mSnackBar.show();
                                }
                            }


                        } else {
                            // getType returned null, so the file's kind cannot be told and the
                            // pick is refused.
                            Snackbar mSnackBar = Snackbar.make(findViewById(R.id.root), getResources().getString(R.string.error_format), Snackbar.LENGTH_SHORT);
                            mSnackBar.show();
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Toast toast;
        // An empty grantResults array, as for an interrupted request, counts as denied. Each case
        // only shows a toast and does not reopen the picker.
        switch (requestCode) {
            case PERMISSION_WRITE_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast = Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(contInst, "دسترسی به نوشتن بر روی کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;

            case PERMISSION_READ_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast = Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(contInst, "دسترسی به خواندن محتوا از کارت حافظه برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;

            case PERMISSION_REQUEST_PARTIAL_WAKE_LOCK:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast = Toast.makeText(contInst, "دسترسی ثبت شد", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(contInst, "دسترسی WAKE_LOCK برای برنامه نیاز است", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (uploadingFile) {
            showdialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        }
    }

    /**
     * Confirmation when leaving during an upload: the confirm button cancels the upload and closes
     * the screen, while the other button keeps both going.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                cancelUpload();
                finish();
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به لغو آپلود هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("لغو آپلود");
        Dialog_CustomeInst.setCancelText("نه ادامه میدهم");
        Dialog_CustomeInst.show();
    }

    /**
     * Swaps the submit label for the loading animation. INVISIBLE rather than GONE keeps the
     * label's space, so the layout does not shift when removeWait restores it.
     */
    @Override
    public void showWait() {
        AVLoading.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        AVLoading.setVisibility(View.INVISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Message body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();

    }

    /**
     * On success, the server's message is shown, or a default text when that message is null or
     * empty. An EventBus event of type update_support_screen with no payload is posted for any
     * subscriber, and then the screen closes. On failure, the message is shown as is, and the "" +
     * prefix turns a null message into the text "null".
     */
    @Override
    public void Create_Message(Ser_Message body) {
        if (body.isStatus()) {
            Toast toast;
            if (body.getMessage() != null && body.getMessage().length() > 0) {

                toast = Toast.makeText(contInst, "" + body.getMessage(), Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(contInst, "پیام شما ثبت شد", Toast.LENGTH_SHORT);
            }

            toast.show();

            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.update_support_screen, null));

            finish();
        } else {
            Toast.makeText(contInst, "" + body.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both upload failure callbacks only show an error and reset the horizontal bar to zero; the
     * selection in uriFile or uriVoice is kept.
     */
    @Override
    public void onFailure_upload(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        progressView_horizontal.setProgress(0);

    }

    @Override
    public void onServerFailure_upload(Ser_Upload_File body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        progressView_horizontal.setProgress(0);

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Second step of a file message. file_uuid is taken from the upload result before its status
     * is checked, and the description is read from the field again, so text typed during the
     * upload is sent. Only a successful upload continues to Create_Message; a failed one resets
     * the bar.
     */
    @Override
    public void Upload_Message(Ser_Upload_File body) {

        file_uuid = body.getFile_uuid();
        description = et_description.getText().toString();
        if (body.isStatus()) {
            uploadMessagePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), description, file_uuid, product_uuid, question_uuid);
        } else {
            progressView_horizontal.setProgress(0);
            Toast toast = Toast.makeText(contInst, "خطا در اپلود فایل", Toast.LENGTH_SHORT);
            toast.show();
        }

        // The size hint is hidden after any upload result, successful or not.
        tv_size_file.setVisibility(View.GONE);

    }


    /**
     * Sets the round upload indicator to 100 when the presenter reports the end.
     */
    @Override
    public void onFinish() {
        pv_uploadImage.setProgress(100);
    }

    /**
     * percent is passed straight to the horizontal bar, so the presenter is expected to report
     * values on that bar's scale.
     */
    @Override
    public void showWait_percent(int percent) {
        this.percent = percent;
        progressView_horizontal.setProgress(percent);
    }

    /**
     * Marks the upload as running and replaces the file preview with the progress bar. delete_file
     * is relabelled here until the upload ends, and onClickdelete_file turns it into a cancel
     * action while uploadingFile is true.
     */
    @Override
    public void showWait_upload() {
        Toast.makeText(contInst, "در انتظار اپلود", Toast.LENGTH_SHORT).show();
        uploadingFile = true;
        progressView_horizontal.setVisibility(View.VISIBLE);
        progressView_horizontal.setProgress(0);
        iv_media.setVisibility(View.GONE);
        tv_warn_upload.setVisibility(View.GONE);
        delete_file.setVisibility(View.VISIBLE);
        delete_file.setText("لغو بارگذاری");

    }


    @Override
    public void removeWait_upload() {
        uploadingFile = false;
        delete_file.setText(R.string.delete_file);
    }


    @Override
    public void SetLogOut() {
        // Once this screen has logged out and closed, a later answer has nothing left to do.
        if (isFinishing()) return;
        // The Logout request reads the stored uuid and token before logoutUser runs. NEW_TASK with
        // CLEAR_TASK then starts Splash in a fresh task, removing this screen and the rest of the
        // back stack.
        uploadMessagePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(contInst), Global.getMacAddr(), 0);
        sharedPreference.logoutUser();
        Intent intent = new Intent(Act_SendSupportMessage.this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();

    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * All three logout results do the same work: clear the session, restart at Splash with a
     * cleared task and show a toast. For a request started by SetLogOut, that method has already
     * called finish, so the guard skips them; they run only while this screen is still active.
     */
    @Override
    public void onFailure_logout(String appErrorMessage) {
        if (isFinishing()) return;
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        if (isFinishing()) return;
        sharedPreference.logoutUser();

        Intent intent = new Intent(contInst, Splash.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        if (isFinishing()) return;
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "خارج شدید", Toast.LENGTH_SHORT).show();


    }

    /**
     * For file kinds, the upload starts with the picked URI under the screen's kind, or with the
     * recording, while no other upload is running; the description is optional here and is read
     * again in Upload_Message. For "text", a non-empty description is required and the message is
     * created directly, with no upload. Each request first checks the network connection.
     */
    private void validation() {
        description = et_description.getText().toString();
        if (!type.equals("text")) {
            if (!uploadingFile) {

                if (uriFile != null) {
                    if (Global.NetworkConnection(contInst)) {
                        uploadMessagePresenter.uploadFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uriFile, type,"message",0);
                    } else {
                        Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                    }
                } else if (uriVoice != null) {
                    if (Global.NetworkConnection(contInst)) {
                        uploadMessagePresenter.uploadFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uriVoice, "voice","message",0);
                    } else {
                        Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(contInst, "فایل مورد نظر خود را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(contInst, "در حال آپلود . منتظر بمانید", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (description.length() == 0) {
                Toast.makeText(contInst, "لطفا متن پیام خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            } else {
                file_uuid = "";
                if (Global.NetworkConnection(contInst)) {
                    uploadMessagePresenter.Create_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), description, file_uuid, product_uuid, question_uuid);
                } else {
                    Toast.makeText(contInst, R.string.check_net, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @OnClick(R.id.delete_file)
    public void onClickdelete_file(View v) {
        if (!uploadingFile) {
            dialog_deleteFile();
        } else {
            dialogCancelUpload();
        }
    }

    /**
     * Confirmation before clearing the selection; only the confirm button calls deletefile, the
     * other just closes the dialog.
     */
    private void dialog_deleteFile() {

        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                deletefile();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("آیا مایل به حذف فایل هستید ؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("حذف فایل");
        Dialog_CustomeInst.setCancelText("خیر");
        Dialog_CustomeInst.show();
    }

    /**
     * Clears the selection and resets the prompt, including the size hint hidden after a pick, and
     * shows iv_media and tv_warn_upload again, which a failed upload left hidden.
     */
    private void deletefile() {
        delete_file.setVisibility(View.GONE);
        iv_media.setVisibility(View.VISIBLE);
        tv_warn_upload.setVisibility(View.VISIBLE);

        tv_size_file.setVisibility(View.VISIBLE);
        tv_size_file.setHint("حداکثر حجم فایل انتخابی : " + (sharedPreference.get_max_size_upload() / 1000) + " مگابایت");


        cl_file.setBackground(getResources().getDrawable(R.drawable.shape_border_dashline));
        uploadMessagePresenter.onDestroy();
        tv_warn_upload.setText("فایل مورد نظر خود را آپلود نمایید");
        tv_warn_upload.setTextColor(getResources().getColor(R.color.text_secondery));

        iv_media.setImageDrawable(getResources().getDrawable(R.drawable.ic_upload_file_gray_42dp));
        iv_media.clearColorFilter();

        uriFile = null;
        uriVoice = null;
        uploadMessagePresenter.onDestroy();
    }

}
