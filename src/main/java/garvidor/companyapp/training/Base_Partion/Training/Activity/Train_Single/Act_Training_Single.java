package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen outside this part of the app, named here only as an intent target.
 */
public class Act_Training_Single extends AppCompatActivity {
}
