// Stand-in for Google's push service (Firebase Cloud Messaging), which can't be had here.
// Nothing delivers messages on this machine; onMessageReceived is called directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
