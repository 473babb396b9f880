/*
 * Receives Firebase messages and posts the app's own notification for each one. handleIntent runs
 * the library's handling first and cancels the notifications the library posted under an
 * FCM-Notification tag. It then copies the message keys into fields with parseData and calls
 * notif, which reads those fields to build the notification and to choose, from action_type, the
 * screen or link a tap opens. The fields, context and sharedPreference are state shared between
 * these steps, so they must be set before notif runs. onNewToken sends each new token to the
 * server whose address is kept in shared preferences.
 */
package garvidor.companyapp.training.PushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.Act_BlogSingle;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Act_Support;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

import webinar.single.WebinarSingleActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set in handleIntent before notif runs. notif uses it for resources and intent targets, so
     * calling notif first fails on a null context.
     */
    public Context context;
    /**
     * The current push's values; parseData sets them anew for each message, so a key that a push
     * lacks is null (link: empty), not the value of an earlier push on the same instance.
     */
    public String title,body,imageUrl,actionType,link="";
    /**
     * Parsed from id_push, or 0 when that key is absent. It is both the notification id and the
     * PendingIntent request code, so pushes with equal ids replace each other's notification.
     */
    public int pushId ;
    /**
     * Created anew in handleIntent and in onNewToken. notif reads the login state from it, and
     * Send_PushToken reads the API address.
     */
    private ClsSharedPreference sharedPreference;
    @Inject
    public RetrofitApiInterface retrofitApi;

    private DbAdapter dbAdapter;


    /**
     * Downloads and decodes an image on the calling thread, blocking until done. Any IOException,
     * including a malformed address, gives null, and so does data BitmapFactory can't decode. The
     * stream is closed by try-with-resources and the connection is dropped in the finally block.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the raw intent extras. The title and body come from the gcm.notification keys of the
     * notification payload; the rest come from data keys. id_push must be a decimal string, such
     * as "42" giving 42; any other text throws NumberFormatException out of this method.
     */
    private void parseData(Bundle remoteMessage) {
        title = body = imageUrl = actionType = null;
        link = "";
        pushId = 0;
        if (remoteMessage.containsKey("gcm.notification.title")) {
            title = (String) remoteMessage.get("gcm.notification.title");
        }
        if (remoteMessage.containsKey("gcm.notification.body")) {
            body = (String) remoteMessage.get("gcm.notification.body");
        }
        if (remoteMessage.containsKey("image")) {
            imageUrl = (String ) remoteMessage.get("image");
        }
        if (remoteMessage.containsKey("action_type")) {
            actionType = (String ) remoteMessage.get("action_type");
        }
        if (remoteMessage.containsKey("link")) {
            link = (String) remoteMessage.get("link");
        }
        if (remoteMessage.containsKey("id_push")) {
            pushId = Integer.parseInt((String) remoteMessage.get("id_push"));
        }
    }


    /**
     * Cancels only the active notifications whose tag contains FCM-Notification and leaves every
     * other notification in place. This way the one posted by notif is the only notification shown
     * for a push.
     */
    private void removeFirebaseOriginalNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        StatusBarNotification[] barNotifications =
                notificationManager.getActiveNotifications();

        if (barNotifications == null) return;

        for (StatusBarNotification notification : barNotifications) {
            Log.d("FCM StatusBarNon", "tag/id: " + notification.getTag() + " / " + notification.getId());

            String tag = notification.getTag();
            int id = notification.getId();

            // The tag is checked for null before contains, since a notification posted without a
            // tag has none.
            if (tag != null && tag.contains("FCM-Notification")) {
                notificationManager.cancel(tag, id);
            }
        }
    }

    /**
     * Registers a push token with the server. The Retrofit client is built from the stored API
     * address and the call is enqueued, so the method returns before any reply arrives. The
     * outcome is only logged, with nothing stored or retried, and the last argument 4 is passed as
     * it stands.
     */
    public void Send_PushToken(String api_token, String Uuid, final String CodePush, String DeviceId, String MacAdress, int Price) {
        Log.i("Send_PushToken: ", CodePush);

        RetrofitApiInterface apiInterface =
                ApiClient.getClient(sharedPreference.getApiUrl()).create(RetrofitApiInterface.class);
        Call<Ser_User_Update> call = apiInterface.Send_PushTokenService(api_token, Uuid, CodePush, DeviceId, MacAdress, Price, 4);
        call.enqueue(new Callback<Ser_User_Update>() {
            @Override
            public void onResponse(Call<Ser_User_Update> call, Response<Ser_User_Update> response) {
                if (response != null) {
                    if (response.body() != null) {

                        Log.e("faaaal", CodePush);

                    }
                }
            }

            @Override
            public void onFailure(Call<Ser_User_Update> call, Throwable t) {
                Log.e("faaaal", t.toString());
            }
        });
    }

    /**
     * Runs for each intent delivered to the service. The library's own handling must come first
     * because it may post its own notification, which the cancel step right after removes. The
     * push is parsed only after that, and only when the intent has extras.
     */
    @Override
    public void handleIntent(Intent intent) {


        Log.d("FCM", "handleIntent");

        Bundle extras = intent.getExtras();


        if (extras != null) {
            for (String key : extras.keySet())
                Log.d("FCM", "Key: " + key + " Value: " + extras.get(key));
        }

        super.handleIntent(intent);

        removeFirebaseOriginalNotifications();
        // With no extras, the library's handling stands alone and the app posts no notification of
        // its own.
        if (extras == null) {
            return;
        } else {
            parseData(extras);
        }


        // context is set only after parsing, so if parseData throws, notif never runs for this
        // push.
        context = this;
        sharedPreference = new ClsSharedPreference(this);


        dbAdapter = new DbAdapter(context);


        // Any exception in building or posting is only printed, so a bad push never brings the
        // service down.
        try {
            notif(pushId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds and posts the notification for the parsed push. The channel id, used for the builder
     * and the channel alike, is a fixed prefix plus the app_name string, so all pushes share one
     * channel.
     */
    public void notif(int notificationId) {
        String title_notif = "اعلان " + context.getResources().getString(R.string.app_name);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder;

        // With an image address, the image is downloaded twice: once for the large icon and once
        // for the expanded picture, each a blocking request. A failed download leaves that bitmap
        // null.
        if (imageUrl == null) {
            noBuilder = new NotificationCompat.Builder(this, title_notif)
                    .setSmallIcon(R.drawable.ic_placholder)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setChannelId(title_notif);
        } else {
            noBuilder = new NotificationCompat.Builder(this, title_notif)
                    .setSmallIcon(R.drawable.ic_placholder)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setChannelId(title_notif)
                    .setLargeIcon(getBitmapFromURL(imageUrl))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(getBitmapFromURL(this.imageUrl)));
        }

        // Priority, sound and vibration apply on versions before Android O; from O on, the
        // channel's importance governs. The vibration pattern is wait 1 s, vibrate 1 s, pause 1 s,
        // vibrate 1 s, pause 1 s.
        noBuilder.setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
        noBuilder.setSound(notificationSound);
        noBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});


        //action click

        PendingIntent pendingIntent;
        Intent _pushintent;
        // A push with no "action_type" takes the default branch.
        switch (actionType == null ? "" : actionType) {
            // Each case builds the tap intent with notificationId as the request code, so a later
            // push with another id keeps its own PendingIntent.
            case "message":
                // Login-gated targets fall back to the splash screen when no user is logged in.
                // The same holds for commentshopproduct, singlechannel and commentchannelpost.
                if (sharedPreference.isLoggedIn()) {
                    Intent intent = new Intent(context, Act_Message.class);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Global.getFlag());
                } else {
                    Intent intent = new Intent(context, Splash.class);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Global.getFlag());
                }
                break;
            case "telegram":
                String url_tel;
                if (link.contains("https://")) {
                    url_tel = link;
                } else {
                    url_tel = "http://telegram.me/" + link;
                }
                Intent _pushintent_tel = new Intent(Intent.ACTION_VIEW, Uri.parse(url_tel));
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent_tel, Global.getFlag());
                break;
            case "instagram":
                Uri uri = Uri.parse("http://instagram.com/_u/" + link);
                Intent intent_ins = new Intent(Intent.ACTION_VIEW, uri);

                intent_ins.setPackage("com.instagram.android");

                try {
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent_ins, Global.getFlag());
                    noBuilder.setContentIntent(pendingIntent);

                } catch (ActivityNotFoundException anfe) {
                    _pushintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + link));
                    pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                    noBuilder.setContentIntent(pendingIntent);
                }
                break;
            case "linksite":
                String url = link;
                if (!url.startsWith("http://")) {
                    if (!url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                }
                URL u = null;
                try {
                    u = new URL(url);
                } catch (MalformedURLException e1) {
                    Log.v("myApp", "bad url entered");
                }
                // A link that URL can't parse is still opened as it stands.
                _pushintent = new Intent(Intent.ACTION_VIEW, Uri.parse((u == null ? url : u.toString())));
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "shopproduct":
                // Most content targets get the link as an id extra, with a key that differs by
                // screen, such as product_uuid, question_uuid, uuid, message_uuid or
                // messageTitle_uuid.
                Intent shopproduct = new Intent(context, Act_ShopProductSingle.class);
                shopproduct.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, shopproduct, Global.getFlag());
                break;
            case "product_support_list":
                Intent product_support_list = new Intent(context, Act_Support.class);
                product_support_list.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, product_support_list, Global.getFlag());
                break;
            case "product_support_single":
                Intent product_support_single = new Intent(context, Act_Support_Single.class);
                product_support_single.putExtra("question_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, product_support_single, Global.getFlag());
                break;
            case "training":
                _pushintent = new Intent(context, Act_Training_Single.class);
                _pushintent.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "commentshopproduct":
                if (sharedPreference.isLoggedIn()) {
                    _pushintent = new Intent(context, Act_CommentProduct.class);
                    _pushintent.putExtra("product_uuid", link);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                } else {
                    Intent intent = new Intent(context, Splash.class);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Global.getFlag());
                }
                break;
            case "webinarSingle":
                _pushintent = new Intent(context, WebinarSingleActivity.class);
                _pushintent.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "channelSingle":

                // channelSingle opens the channel with no login check, unlike singlechannel.
                _pushintent = new Intent(context, Act_ChannelSingle.class);
                _pushintent.putExtra("uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "singlechannel":
                if (sharedPreference.isLoggedIn()) {
                    _pushintent = new Intent(context, Act_ChannelSingle.class);
                    _pushintent.putExtra("uuid", link);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                } else {
                    Intent intent = new Intent(context, Splash.class);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Global.getFlag());
                }
                break;
            case "blogSingle":
                _pushintent = new Intent(context, Act_BlogSingle.class);
                _pushintent.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "discuss":
                _pushintent = new Intent(context, Act_DiscussSingle.class);
                _pushintent.putExtra("message_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "quizList":
                // Quiz and dictionary actions are handed to Act_Getpush with the action, the link
                // and the app name tag it checks, so its dispatch runs when the notification is
                // tapped.
                _pushintent = new Intent(context, Act_Getpush.class);
                _pushintent.putExtra("action_type", this.actionType);
                _pushintent.putExtra("link", this.link);
                _pushintent.putExtra("app_name", "sampleacademy");
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "quizSingle":
                _pushintent = new Intent(context, Act_Getpush.class);
                _pushintent.putExtra("action_type", this.actionType);
                _pushintent.putExtra("link", this.link);
                _pushintent.putExtra("app_name", "sampleacademy");
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "forum":
                _pushintent = new Intent(context, Act_ForumSingle.class);
                _pushintent.putExtra("message_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "comment":
                // comment pushes open the same training screen as training, with the link as
                // product_uuid.
                _pushintent = new Intent(context, Act_Training_Single.class);
                _pushintent.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "category":
                _pushintent = new Intent(context, Act_Category_Single.class);
                _pushintent.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "course":
                _pushintent = new Intent(context, Act_Course_Single_New.class);
                _pushintent.putExtra("product_uuid", link);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "close":
                Intent closeintent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
                pendingIntent = PendingIntent.getActivity(this, notificationId, closeintent, Global.getFlag());
                break;
            case "openapp":
                _pushintent = new Intent(context, Splash.class);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "dictionary":
                _pushintent = new Intent(context, Act_Getpush.class);
                _pushintent.putExtra("action_type", this.actionType);
                _pushintent.putExtra("link", this.link);
                _pushintent.putExtra("app_name", "sampleacademy");
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
            case "commentchannelpost":
                if (sharedPreference.isLoggedIn()) {
                    _pushintent = new Intent(context, Act_ChannelComment.class);
                    _pushintent.putExtra("messageTitle_uuid", link);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                } else {
                    Intent intent = new Intent(context, Splash.class);
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Global.getFlag());
                }
                break;
            default:
                // Unknown actions open the splash screen with no extras.
                _pushintent = new Intent(context, Splash.class);
                pendingIntent = PendingIntent.getActivity(this, notificationId, _pushintent, Global.getFlag());
                break;
        }


        // Every branch of the switch assigns pendingIntent, so it is always set here.
        noBuilder.setContentIntent(pendingIntent);


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Create or update.
            // On Android O and later the notification needs this channel. Its visible name is
            // taken from the current push's title, and re-creating an existing channel updates
            // that name.
            NotificationChannel channel = new NotificationChannel(title_notif,
                    title,
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }

        // Posting under an id that is already shown replaces that notification.
        mNotificationManager.notify(notificationId, noBuilder.build());


    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.i("TAG", "onMessageReceived: " );

        context = this;

    }


    @Override
    public void onNewToken(@NonNull final String token) {
        super.onNewToken(token);


        sharedPreference = new ClsSharedPreference(this);

        if (!sharedPreference.getApiUrl().equals("")) {

            Send_PushToken(sharedPreference.get_api_token(), sharedPreference.get_uuid(), token, Global.getDeviceId2(MyFirebaseMessagingService.this), Global.getMacAddr(), 0);
        }


    }
}
