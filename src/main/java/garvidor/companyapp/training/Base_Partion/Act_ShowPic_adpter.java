/*
 * Builds an ImageView as the whole content, picks one address from the intent's list and loads its
 * bitmap on a worker thread.
 */
package garvidor.companyapp.training.Base_Partion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import garvidor.companyapp.training.PushNotification.MyFirebaseMessagingService;

/**
 * Shows the picture at "img_position" of the "img_url" list, fetched off the main thread.
 */
public class Act_ShowPic_adpter extends AppCompatActivity {
    public ImageView ivPicture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivPicture = new ImageView(this);
        setContentView(ivPicture);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("img_url");
        // The list extra must be present; a missing position falls back to index 0, the first
        // address in the list.
        final String url = urls.get(getIntent().getIntExtra("img_position", 0));
        new Thread(() -> {
            Bitmap picture = MyFirebaseMessagingService.getBitmapFromURL(url);
            // Views may only be changed on the UI thread, so the bitmap is handed back here.
            runOnUiThread(() -> ivPicture.setImageBitmap(picture));
        }).start();
    }
}
