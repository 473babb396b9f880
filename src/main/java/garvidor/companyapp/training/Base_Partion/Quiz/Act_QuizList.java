package garvidor.companyapp.training.Base_Partion.Quiz;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen outside this part of the app, named here only as an intent target.
 */
public class Act_QuizList extends AppCompatActivity {
}
