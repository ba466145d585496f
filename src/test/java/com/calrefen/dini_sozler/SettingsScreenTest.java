/*
 * Opens ayarlar from the launcher as a user would and checks each control against what it stores
 * through ContentDatabase, what it schedules with AlarmManager, what it posts and the message it
 * shows. snackbar first runs the main looper's pending messages, because a Snackbar appears
 * asynchronously, and then reads its text from the decor view. alarm peeks at the next alarm that
 * Robolectric's shadow AlarmManager holds, which is null when none is set.
 */
package com.calrefen.dini_sozler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrefen.dini_sozler.siniflar.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static Activity settings() throws Exception {
        Activity start = Screens.launcher();
        start.findViewById(R.id.btn_ayarlar).performClick();
        return Screens.follow(start);
    }

    private static String snackbar(Activity screen) {
        ShadowLooper.idleMainLooper();
        TextView text = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void hidingReadItemsIsStoredAndTheListsFollowIt() throws Exception {
        // Item 1 of category 1 is read, so hiding read items lists 1 of its 2 titles, and showing
        // them again lists both.
        Screens.db().setRead("1", 1);
        Activity settings = settings();
        settings.findViewById(R.id.okunanlarigosterme).performClick();
        assertEquals("0", Screens.db().getSetting("okunanlari_goster"));
        assertEquals("Okunanlar artık listelenmeyecek", snackbar(settings));
        assertEquals(1, Screens.db().getTitlesByCategory("1").getCount());

        settings.findViewById(R.id.okunanlarigosterme).performClick();
        assertEquals("Okunanlar da listelenecek", snackbar(settings));
        assertEquals(2, Screens.db().getTitlesByCategory("1").getCount());
    }

    @Test
    public void reminderIsSetForEachIntervalFiresAndIsCancelled() throws Exception {
        Activity settings = settings();
        Spinner interval = settings.findViewById(R.id.spinnersure);
        // The interval spinner stays hidden until the reminder is turned on; turning it on stores
        // bildirim as 1 and schedules a daily alarm.
        assertEquals(View.GONE, interval.getVisibility());
        settings.findViewById(R.id.cb_bildirimkapat).performClick();
        assertEquals("1", Screens.db().getSetting("bildirim"));
        assertEquals(View.VISIBLE, interval.getVisibility());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm().interval);

        // Hours for each spinner position: position 0 is 24, 1 is 12, 2 is 1 and 3 is a week.
        long[] hours = {24, 12, 1, 24 * 7};
        // Counting down from 3 to 0 makes every selection a change, since selecting the current
        // position fires no listener, and it ends on 24 hours, as the snackbar says.
        for (int position = 3; position >= 0; position--) {
            interval.setSelection(position);
            // The selection listener is posted, so the looper must run before the alarm is read.
            ShadowLooper.idleMainLooper();
            assertEquals(hours[position] * AlarmManager.INTERVAL_HOUR, alarm().interval);
        }
        assertEquals("Hatırlatma aralığı: 24 saat", snackbar(settings));

        Context app = RuntimeEnvironment.getApplication();
        // Fires the receiver directly with the intent saved in the alarm's PendingIntent, instead
        // of waiting for the alarm to go off.
        new AlarmReceiver().onReceive(app, shadowOf(alarm().operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // A tap on the notification starts its content intent, and the notification text is the
        // title of that intent's item.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Activity item = Screens.start(tap);
        assertEquals(Screens.db().getTitle(tap.getStringExtra("deg_bil_id")),
                posted.extras.getString(Notification.EXTRA_TEXT));
        // Back leads to ilk_ekran because the receiver set geributonu.
        item.onBackPressed();
        assertEquals(ilk_ekran.class, Screens.follow(item).getClass());

        // A second click cancels the alarm and stores bildirim as 0.
        settings.findViewById(R.id.cb_bildirimkapat).performClick();
        assertNull(alarm());
        assertEquals("0", Screens.db().getSetting("bildirim"));
        assertEquals("Hatırlatıcı kapatıldı", snackbar(settings));
    }

    @Test
    public void clearingReadMarksAsksFirst() throws Exception {
        Screens.db().setRead("2", 1);
        Activity settings = settings();
        // Cancelling the confirmation keeps the read mark, and confirming it clears the mark.
        settings.findViewById(R.id.okunmuslarisil).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, Screens.db().getReadItem("2").getCount());

        settings.findViewById(R.id.okunmuslarisil).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, Screens.db().getReadItem("2").getCount());
        assertEquals("Okundu işaretleri kaldırıldı", snackbar(settings));
    }

    @Test
    public void bugReportGoesThroughGmailOrSaysItIsMissing() throws Exception {
        Activity settings = settings();
        // With no Gmail app installed, a toast mentions Gmail; once a compose activity that
        // accepts message/rfc822 sends is registered, the mail intent is sent to that package.
        settings.findViewById(R.id.hatabildir).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Gmail"));

        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.Compose");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("message/rfc822");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(gmail, send);
        settings.findViewById(R.id.hatabildir).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("Dini Sözler Hata İçeriyor", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void upArrowClosesTheScreen() throws Exception {
        Activity settings = settings();
        // The up arrow finishes the screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
