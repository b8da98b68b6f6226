// Stand-in for the Facebook SDK's PlatformServiceClient: a request to the Facebook app's platform service.
// start() binds to the service and sends the request (b(Bundle) fills its bundle); the reply's bundle, or
// null when the service goes away, is told to listener, a CompletedListener.
package com.facebook.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class PlatformServiceClient implements ServiceConnection {
    /** Told the reply bundle of a platform service request. */
    public interface CompletedListener {
        void completed(Bundle result);
    }

    public final Context context;
    public final int requestMessage;
    public final int replyMessage;
    public final int protocolVersion;
    public final String applicationId;
    public final String nonce;
    public CompletedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private boolean running;

    public PlatformServiceClient(Context context, int requestMessage, int replyMessage, int protocolVersion, String applicationId,
            String nonce) {
        this.context = context;
        this.requestMessage = requestMessage;
        this.replyMessage = replyMessage;
        this.protocolVersion = protocolVersion;
        this.applicationId = applicationId;
        this.nonce = nonce;
    }

    public abstract void b(Bundle bundle);

    /** False when a request is running or no Facebook app offers the service. */
    public boolean start() {
        if (running) {
            return false;
        }
        Intent intent = new Intent("com.facebook.platform.PLATFORM_SERVICE").setPackage("com.facebook.katana");
        running = context.getPackageManager().resolveService(intent, 0) != null && context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        return running;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Bundle data = new Bundle();
        data.putString("com.facebook.platform.extra.APPLICATION_ID", applicationId);
        data.putString("com.facebook.platform.extra.NONCE", nonce);
        b(data);
        Message request = Message.obtain(null, requestMessage);
        request.arg1 = protocolVersion;
        request.setData(data);
        request.replyTo = new Messenger(handler);
        try {
            new Messenger(service).send(request);
        } catch (RemoteException e) {
            completed(null);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        completed(null);
    }

    private boolean handleMessage(Message message) {
        if (message.what == replyMessage) {
            completed(message.getData());
            context.unbindService(this);
        }
        return true;
    }

    private void completed(Bundle result) {
        if (running) {
            running = false;
            if (listener != null) {
                listener.completed(result);
            }
        }
    }
}
