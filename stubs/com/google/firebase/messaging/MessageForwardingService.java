// Stand-in for Firebase's message forwarding service: no messaging server is reached; it logs the message it is
// started with and stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MessageForwardingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("MessageForwarding", intent.getAction() + " " + intent.getExtras() + " " + intent.getData());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
