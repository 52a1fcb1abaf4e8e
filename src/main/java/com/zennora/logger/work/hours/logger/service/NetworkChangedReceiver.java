/*
 * Turns each connectivity broadcast into a start of UpdateService, with the network state passed
 * as extras. The type and state come from the broadcast's NetworkInfo. A listed state produces a
 * short label, with its enum ordinal sent as iState. A missing or unlisted state sends iState 20,
 * and a broadcast with no extras sends iState 30 with empty or null fields. UpdateService reads
 * these same extra keys, so key names must match in both places.
 */
package com.zennora.logger.work.hours.logger.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class NetworkChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Extras are only checked for presence; the NetworkInfo itself is read from the intent
        // below and may still be null.
        Bundle bdl = intent.getExtras();
        if (bdl != null)
        {
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            boolean isWifi = false;
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                isWifi = true;

            int iState = -1;

            boolean isKnown = false;
            String connState = "";
            if (null != netInfo)
            {
                // CONNECTING has no case, so a network that is still connecting leaves isKnown
                // false and goes out with iState 20.
                switch (netInfo.getState())
                {
                    case CONNECTED:
                        connState = connState + "conn";
                        isKnown = true;
                        break;
                    case SUSPENDED:
                        connState = connState + "suspended";
                        isKnown = true;
                        break;
                    case DISCONNECTING:
                        // The trailing dot is the only thing that tells the disconnecting label
                        // apart from the disconnected one.
                        connState = connState + "disc.";
                        isKnown = true;
                        break;
                    case DISCONNECTED:
                        connState = connState + "disc";
                        isKnown = true;
                        break;
                    case UNKNOWN:
                        connState = connState + "unknown";
                        isKnown = true;
                        break;
                }
                // The ordinal is taken even for a state without a case, but in that case the else
                // branch below sends 20 in its place.
                iState = netInfo.getState().ordinal();
            }

            // isKnown becomes true only inside the non-null check, so this branch can use netInfo
            // without testing it for null.
            if (isKnown)
            {
                Intent i = new Intent(context, UpdateService.class);
                i.putExtra("state", connState);
                i.putExtra("ssid", netInfo.getExtraInfo());
                i.putExtra("extra", netInfo.toString());
                i.putExtra("isWifi", isWifi);
                i.putExtra("iState", iState);
                // macAddr carries the same getExtraInfo value that is sent as ssid.
                i.putExtra("macAddr", netInfo.getExtraInfo());
                context.startService(i);
            }
            else
            {
                // 20 marks a state without a known connection status
                Intent i = new Intent(context, UpdateService.class);
                i.putExtra("state", connState);
                // netInfo can be null here, because this branch also covers a broadcast that has
                // extras but no NetworkInfo.
                i.putExtra("ssid", netInfo != null ? netInfo.getExtraInfo() : null);
                i.putExtra("extra", netInfo != null ? netInfo.toString() : null);
                i.putExtra("isWifi", isWifi);
                i.putExtra("iState", 20);
                i.putExtra("macAddr", netInfo != null ? netInfo.getExtraInfo() : null);
                context.startService(i);
            }
        }
        else
        {
            // 30 marks a broadcast without any network info
            Intent i = new Intent(context, UpdateService.class);
            i.putExtra("state", "");
            i.putExtra("ssid", (String) null);
            i.putExtra("extra", (String) null);
            i.putExtra("isWifi", false);
            i.putExtra("iState", 30);
            i.putExtra("macAddr", (String) null);
            context.startService(i);
        }
    }
}
