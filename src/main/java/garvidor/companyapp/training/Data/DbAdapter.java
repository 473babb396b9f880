package garvidor.companyapp.training.Data;

import android.content.Context;

/**
 * The app's local database access; this part of the app only opens it for a context.
 */
public class DbAdapter {
    private final Context context;

    public DbAdapter(Context context) {
        this.context = context;
    }
}
