package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK, whose service and server can't be had here. Started by the
 * app, it hands the app's receiver the client id of this installation, as the real service does
 * once it has registered: the id is made on the first start and kept, so the same install keeps
 * its id. It delivers no messages.
 */
public class PushManager {

    /**
     * The extra of the receiver's intent that holds the client id.
     */
    public static final String KEY_CLIENT_ID = "clientid";

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends BroadcastReceiver> receiver) {
        SharedPreferences store = context.getSharedPreferences("getui.stub", Context.MODE_PRIVATE);
        String clientId = store.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        context.sendBroadcast(new Intent(context, receiver).putExtra(KEY_CLIENT_ID, clientId));
    }
}
