package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen outside this part of the app, named here only as an intent target.
 */
public class Act_Support_Single extends AppCompatActivity {
}
