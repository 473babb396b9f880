package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase's push message: the extras of the delivered intent.
 */
public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }
}
