/*
 * start resolves an intent through the package manager, so only an activity the manifest declares
 * for that intent opens, then builds the activity and runs it to resumed through setup(). follow
 * replays the last intent a screen started, and launcher finds the app's MAIN/LAUNCHER activity.
 * db opens a new ContentDatabase on the test application.
 */
package com.calrefen.dini_sozler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import app.database.ContentDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens screens the way the app does: from the intents they start, resolved by the manifest. */
final class Screens {

    static Activity start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each follow takes the next
        // started intent in order.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity launcher() throws Exception {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.calrefen.dini_sozler"));
    }

    static String shownTitle(Activity detail) {
        return ((TextView) detail.findViewById(R.id.baslik_hikaye)).getText().toString();
    }

    static ContentDatabase db() {
        ContentDatabase db = new ContentDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        return db;
    }
}
