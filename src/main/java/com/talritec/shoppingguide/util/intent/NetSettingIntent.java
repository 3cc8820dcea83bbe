/*
 * Opens the system wireless settings screen; the new-task flag lets a caller pass a non-activity
 * context.
 */
package com.talritec.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings.
 */
public class NetSettingIntent {

    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
