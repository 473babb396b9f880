/*
 * Starts Act_Main, then finishes itself, so it leaves the back stack and Back from the main screen
 * does not come here again.
 */
package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

/**
 * The launcher: opens the main screen and closes.
 */
public class Splash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Act_Main.class));
        finish();
    }
}
