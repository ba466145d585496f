/*
 * Launches the app's first screen under Robolectric with Turkish resources, collects the text of
 * each row in its category list, prints it with the screen's title and class, and checks the rows
 * against three expected names in order.
 */
package com.calrefen.dini_sozler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does, in the Turkish locale of its users, and prints what the
 * first screen lists (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @Config(qualifiers = "tr")
    public void launcherListsTheCategories() throws Exception {
        Activity start = Screens.launcher();
        ListView list = start.findViewById(R.id.kategori_listesi);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view must be a TextView, or the cast throws.
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        System.out.println(start.getTitle() + " (" + start.getClass().getName() + "): " + shown);
        // List equality compares in order, so a reordered list fails.
        assertEquals(List.of("Sabır", "İlim", "Güzel Ahlak"), shown);
    }
}
