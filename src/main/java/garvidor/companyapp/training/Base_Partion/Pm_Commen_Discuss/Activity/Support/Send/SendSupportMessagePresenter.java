/*
 * Runs the support screen's two requests, uploading a picked file and creating the message, and
 * reports each outcome to the view on the main thread. uploadFile turns the URI into a local file
 * and streams it through ProgressRequestBody, which posts percent and finish callbacks to the main
 * thread while the request runs on the io scheduler; Create_Message sends form fields only. Both
 * subscriptions and every posted progress callback go into one CompositeDisposable, so onDestroy
 * stops them together. The presenter does not chain the two calls: Create_Message takes the file
 * id as an argument.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send;

import android.app.Activity;
import android.net.Uri;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Activity.MainPresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Component.FileUtils;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Presenter for sending a support message: uploads the message's file, then creates the message.
 * Status 200 is success, 401 goes to SetLogOut and any other status is a server failure.
 * onDestroy cancels what runs and leaves the presenter usable for a new upload.
 */
public class SendSupportMessagePresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final SendSupportMessageView sendSupportMessageView;
    private final UnauthorizedView unauthorizedView;
    /**
     * Shared by both requests and by ProgressRequestBody's posts, so one clear cancels all of
     * them.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /** Logout is MainPresenter's request; it only reports to the unauthorized view. */
    private final MainPresenter logoutPresenter;

    /** The view must be the screen's activity, which resolves the picked file. */
    public SendSupportMessagePresenter(RetrofitApiInterface retrofitApiInterface, SendSupportMessageView sendSupportMessageView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.sendSupportMessageView = sendSupportMessageView;
        this.unauthorizedView = unauthorizedView;
        // Its third argument is null; this instance is used only for Logout.
        this.logoutPresenter = new MainPresenter(retrofitApiInterface, unauthorizedView, null);
    }

    public void Logout(String type, String id, String token, String placeType, int lang) {
        logoutPresenter.Logout(type, id, token, placeType, lang);
    }

    /**
     * Sends the file as multipart, reporting the share sent as the bytes go out.
     */
    public void uploadFile(String api_token, String uuid, Uri uri, String type, String place, int lang) {
        sendSupportMessageView.showWait_upload();
        // The cast needs the view to be an Activity, or it throws ClassCastException. A null path
        // from getDocumentFilePath becomes the text "null" here, and the missing file then fails
        // when its bytes are read, which reaches onFailure_upload.
        File file = new File("" + FileUtils.getDocumentFilePath((Activity) sendSupportMessageView, uri));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), new ProgressRequestBody(file));
        // With RxJava2CallAdapterFactory.create() the request runs synchronously on the io thread
        // chosen by subscribeOn, so writeTo runs there too; observeOn only moves the callbacks
        // below to the main thread.
        retrofitApiInterface.uploadFile(api_token, uuid, type, place, lang, part).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Upload_File>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Upload_File> response) {
                sendSupportMessageView.removeWait_upload();
                // Retrofit parses body() only for 2xx statuses, so a 201 reaches the failure
                // branch with a body, while any status outside 2xx gives onServerFailure_upload
                // null.
                if (response.code() == 200)
                    sendSupportMessageView.Upload_Message(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    sendSupportMessageView.onServerFailure_upload(response.body());
            }

            @Override
            public void onError(Throwable e) {
                // Reached on network errors and on an IOException thrown by writeTo; the message
                // may be null.
                sendSupportMessageView.removeWait_upload();
                sendSupportMessageView.onFailure_upload(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes uuid before api_token, the reverse of uploadFile's order; its callbacks mirror
     * uploadFile's, without the _upload suffix.
     */
    public void Create_Message(String uuid, String api_token, String description, String file_uuid, String product_uuid, String question_uuid) {
        sendSupportMessageView.showWait();
        retrofitApiInterface.Create_Message(uuid, api_token, description, file_uuid, product_uuid, question_uuid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Message>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Message> response) {
                sendSupportMessageView.removeWait();
                if (response.code() == 200)
                    sendSupportMessageView.Create_Message(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    sendSupportMessageView.onServerFailure(response.body());
            }

            @Override
            public void onError(Throwable e) {
                sendSupportMessageView.removeWait();
                sendSupportMessageView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Cancels the running requests and the progress not yet shown; unlike dispose, clear keeps the
     * presenter usable.
     */
    public void onDestroy() {
        disposable.clear();
    }

    /**
     * Called from the thread writing the request body; CompositeDisposable.add is synchronized,
     * and the returned Disposable lets clear drop a post that has not run yet.
     */
    private void onMainThread(Runnable action) {
        disposable.add(AndroidSchedulers.mainThread().scheduleDirect(action));
    }

    /** The file's bytes, reporting each new whole percent sent to the view. */
    private class ProgressRequestBody extends RequestBody {
        private final File file;

        ProgressRequestBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            // Sent as Content-Length, so it has to equal the number of bytes writeTo writes.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // For an empty file the first read returns -1, so the loop never divides by the zero
            // total and only onFinish is posted.
            long total = file.length();
            long sent = 0;
            // Starting at -1 makes the first chunk always report, even at 0 percent.
            int shown = -1;
            byte[] buffer = new byte[4096];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    // Multiplying before dividing keeps whole percents: for a 10000-byte file,
                    // reads of 4096, 4096 and 1808 bytes give 40, 81 and 100.
                    final int percent = (int) (100 * sent / total);
                    // Sent only grows, so each change is a new value and one file posts at most
                    // 101 percents.
                    if (percent != shown) {
                        shown = percent;
                        onMainThread(() -> sendSupportMessageView.showWait_percent(percent));
                    }
                }
            }
            // Reached only when every byte was written without an exception, after the file is
            // closed.
            onMainThread(sendSupportMessageView::onFinish);
        }
    }
}
