/*
 * Turns a push's action into an action on the device. onCreate reads the extras action_type, link
 * and app_name from the starting intent, and when app_name matches the expected tag it passes the
 * first two to show_push. show_push then either starts a screen or external view itself, or builds
 * one intent and starts it at the end. In every handled case the activity finishes afterwards. The
 * notification service routes its quiz and dictionary actions here with these three extras.
 */
package garvidor.companyapp.training.PushNotification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.net.MalformedURLException;
import java.net.URL;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Act_Getpush extends AppCompatActivity {

    private Context contInst;

    private ClsSharedPreference sharedPreference;


    /**
     * Cases that start something on their own call finish and return at once. Cases that only set
     * it break out to the shared startActivity and finish at the end.
     */
    private void show_push(String actionType, String link) {
        Intent it;

        switch (actionType) {
            case "openapp":
                it = new Intent(contInst, Splash.class);
                break;
            case "telegram":
                Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/" + link));
                // Limiting the view to the app's package fails with ActivityNotFoundException when
                // that app is absent. The same address is then opened with no package, so any
                // handler, such as a browser, can take it.
                telegram.setPackage("org.telegram.messenger");
                try {
                    startActivity(telegram);
                } catch (ActivityNotFoundException anf) {
                    Intent telegram2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/" + link));
                    startActivity(telegram2);
                }
                finish();
                return;
            case "close":
                finish();
                return;
            case "instagram":
                Uri uri = Uri.parse("http://instagram.com/_u/" + link);
                Intent instagram = new Intent(Intent.ACTION_VIEW, uri);
                instagram.setPackage("com.instagram.android");
                try {
                    startActivity(instagram);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + link)));
                }
                finish();
                return;
            case "linksite":
                String url = link;
                if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
                URL u = null;
                try {
                    u = new URL(url);
                } catch (MalformedURLException e1) {
                }
                // A link that URL can't parse is still opened as it stands.
                it = new Intent(Intent.ACTION_VIEW, Uri.parse(u == null ? url : u.toString()));
                break;
            case "quizList":
                Global.goToQuizList(contInst);
                finish();
                return;
            case "quizSingle":
                // The link must be a decimal integer here; for any other text nothing opens.
                try {
                    Global.goToQuizSingle(contInst, Integer.parseInt(link));
                } catch (NumberFormatException e) {
                }
                finish();
                return;
            case "dictionary":
                Global.goToDictionary(contInst);
                finish();
                return;
            // Unknown actions go to the splash screen, with the raw link and type as the extras
            // value_link and type_link.
            default:
                it = new Intent(contInst, Splash.class);
                it.putExtra("value_link", link);
                it.putExtra("type_link", actionType);
        }

        startActivity(it);
        finish();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpush);
        contInst = this;


        sharedPreference = new ClsSharedPreference(this);


        if (getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();

            // Only pushes tagged with this app name are acted on; any other or a missing value
            // leaves the activity open with nothing started.
            if ("sampleacademy".equals(extras.getString("app_name"))) {

                String actionType = extras.getString("action_type");
                String link = extras.getString("link");
                show_push(actionType, link);

            }

        }


    }
}
