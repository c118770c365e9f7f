// Stand-in for Firebase Cloud Messaging: RemoteMessage, a received push message holding the
// extras of the intent it came in.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data != null ? data : new Bundle();
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
