package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen outside this part of the app, named here only as an intent target.
 */
public class Act_Message extends AppCompatActivity {
}
