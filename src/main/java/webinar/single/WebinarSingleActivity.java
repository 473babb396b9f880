package webinar.single;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen outside this part of the app, named here only as an intent target.
 */
public class WebinarSingleActivity extends AppCompatActivity {
}
