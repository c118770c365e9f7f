// Stand-in for Firebase Instance ID: FirebaseInstanceId. There is no Firebase server, so the
// token is a local one, made up on first use in this process and kept until deleteInstanceId();
// no server knows it, and no push comes to it. getInstanceId() completes successfully with it,
// telling its listeners on the main thread.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final InstanceIdResult result;
        synchronized (this) {
            if (token == null) {
                token = "local-" + UUID.randomUUID().toString();
            }
            result = new InstanceIdResult(token);
        }
        return new Task<InstanceIdResult>() {
            @Override
            public Task<InstanceIdResult> addOnCompleteListener(final OnCompleteListener<InstanceIdResult> listener) {
                final Task<InstanceIdResult> task = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
                return this;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public InstanceIdResult getResult() {
                return result;
            }
        };
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
