package app.com.usha.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages. Each message adds one to the session's notification count and sends the
 * local "data_changed" broadcast, on which the screens redraw their badge.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SessionManager mSessionManager = new SessionManager(this);
        int count = Integer.parseInt(mSessionManager.getCount()) + 1;
        mSessionManager.setCount(String.valueOf(count));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("data_changed"));
    }
}
