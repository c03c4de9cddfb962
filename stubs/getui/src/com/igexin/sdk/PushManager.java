package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Getui's PushManager (the Getui SDK is not served; its push channel is a remote
 * service). It plays the host's part on this machine: initialize() gives the device a client id
 * (kept in the app's preferences) and hands it to the app's GTIntentService (the subclass the
 * manifest declares); deliver() is the push channel: a message given to it reaches that service
 * while push is initialised and turned on.
 */
public class PushManager {
    private static final String PREFS = "igexin_push";
    private static PushManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private int sequence;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        initialized = true;
        SharedPreferences prefs = prefs(context);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        String clientId = cid;
        GTIntentService service = service(context);
        if (service != null) {
            handler.post(() -> service.onReceiveClientId(context.getApplicationContext(), clientId));
        }
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    /**
     * The host's side: delivers a push message (its payload text) to the app. Returns false when it
     * can't be delivered: push not initialised or turned off, or no receiving service declared.
     */
    public boolean deliver(Context context, String payload) {
        GTIntentService service = service(context);
        if (!initialized || !isPushTurnedOn(context) || service == null) {
            return false;
        }
        sequence++;
        GTTransmitMessage message = new GTTransmitMessage("task" + sequence, "msg" + sequence,
                payload.getBytes(StandardCharsets.UTF_8));
        handler.post(() -> service.onReceiveMessageData(context.getApplicationContext(), message));
        return true;
    }

    /** The app's GTIntentService subclass, found among the services its manifest declares. */
    private static GTIntentService service(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo s : info.services) {
                Class<?> c;
                try {
                    c = Class.forName(s.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (GTIntentService.class.isAssignableFrom(c)) {
                    return (GTIntentService) c.getDeclaredConstructor().newInstance();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
