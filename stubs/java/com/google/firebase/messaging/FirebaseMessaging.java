// Stand-in for Firebase Cloud Messaging: push can't be had in this build. No token is ever
// issued; getToken fails with that reason and deleteToken has nothing to delete.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new UnsupportedOperationException("Push notifications are not available here"));
    }

    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
