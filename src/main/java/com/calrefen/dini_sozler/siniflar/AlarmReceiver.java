/*
 * On each broadcast it opens its own ContentDatabase, picks a random item id and posts a
 * notification showing that item's title. Tapping the notification starts bilmece_detay with the
 * id and its category. All reads happen before the database is closed.
 */
package com.calrefen.dini_sozler.siniflar;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.database.ContentDatabase;

import com.calrefen.dini_sozler.R;
import com.calrefen.dini_sozler.bilmece_detay;

/**
 * Fires with the reminder alarm that ContentDatabase.scheduleAlarm sets, and posts a notification
 * with a random item that opens it in bilmece_detay.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String KANAL = "hatirlatici";

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentDatabase db = new ContentDatabase(context);
        db.openDatabase();
        String id = db.getRandomId();

        Intent ac = new Intent(context, bilmece_detay.class);
        ac.putExtra("deg_bil_id", id);
        ac.putExtra("kategori", db.getCategoryId(id));
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 2, so the tap
        // carries this broadcast's id rather than an older one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, ac, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        // Creating a channel id that already exists changes nothing but its name, so doing it on
        // every receive is harmless.
        nm.createNotificationChannel(new NotificationChannelCompat.Builder(KANAL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.app_name)).build());
        // The fixed notification id 1 makes each reminder replace the one before it.
        nm.notify(1, new NotificationCompat.Builder(context, KANAL)
                .setSmallIcon(R.drawable.btn_star_big_on)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(db.getTitle(id))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        db.close();

        // Back from the item opened by the notification leads to ilk_ekran once (bilmece_detay.goback).
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putInt("geributonu", 1).commit();
    }
}
