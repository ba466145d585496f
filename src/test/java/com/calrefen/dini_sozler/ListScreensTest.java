/*
 * Walks ilk_ekran, bilmeceler and the detail screen through the intents they actually start, using
 * Screens. titles reads the baslik column of every row the list adapter holds. tap clicks a row
 * with the id its adapter reports, as a finger would, so the screens receive the row _id.
 */
package com.calrefen.dini_sozler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static List<String> titles(Activity list) {
        ListView view = list.findViewById(R.id.baslik_listesi);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getItem returns the adapter's single cursor moved to row i, so the row is read
            // before the next move.
            Cursor row = (Cursor) view.getAdapter().getItem(i);
            titles.add(row.getString(row.getColumnIndex("baslik")));
        }
        return titles;
    }

    private static void tap(Activity screen, int list, int position) {
        ListView view = screen.findViewById(list);
        // The row view may be null, because the listeners use only the parent, the position and
        // the id.
        view.performItemClick(null, position, view.getItemIdAtPosition(position));
    }

    @Test
    public void categoryListsItsTitlesAndOpensAnItem() throws Exception {
        Activity start = Screens.launcher();
        // Position 1 is the İlim category, which holds İlmin Değeri and Okumak.
        tap(start, R.id.kategori_listesi, 1);
        Activity list = Screens.follow(start);
        assertEquals("İlim", list.getTitle().toString());
        assertEquals(List.of("İlmin Değeri", "Okumak"), titles(list));

        tap(list, R.id.baslik_listesi, 1);
        Activity detail = Screens.follow(list);
        assertEquals("Okumak", Screens.shownTitle(detail));
    }

    @Test
    public void searchFromTheDetailScreenListsMatchingTitles() throws Exception {
        Activity start = Screens.launcher();
        tap(start, R.id.kategori_listesi, 2);
        Activity list = Screens.follow(start);
        tap(list, R.id.baslik_listesi, 0);
        Activity detail = Screens.follow(list);

        // The search menu of the detail screen opens bilmeceler in ARAMA mode.
        shadowOf(detail).clickMenuItem(R.id.search);
        Activity search = Screens.follow(detail);
        EditText term = search.findViewById(R.id.arama);
        // setText fires the TextWatcher, so each new term re-queries the list at once.
        term.setText("Sab");
        assertEquals(List.of("Sabrın Meyvesi", "Sabır ve Şükür"), titles(search));
        term.setText("");
        // An empty term lists all six items.
        assertEquals(6, titles(search).size());
        term.setText("Tatlı");
        tap(search, R.id.baslik_listesi, 0);
        Activity found = Screens.follow(search);
        assertEquals("Tatlı Dil", Screens.shownTitle(found));
    }

    @Test
    public void favouritesListShowsStarredItems() throws Exception {
        // Set before launching, so the favourites list picks it up in its first onResume.
        Screens.db().setFavorite("4", 1);
        Activity start = Screens.launcher();
        start.findViewById(R.id.btn_favoriler).performClick();
        Activity favourites = Screens.follow(start);
        assertEquals(List.of("Okumak"), titles(favourites));
        tap(favourites, R.id.baslik_listesi, 0);
        Activity detail = Screens.follow(favourites);
        assertEquals("Okumak", Screens.shownTitle(detail));
    }

    @Test
    public void settingsOpenFromTheStart() throws Exception {
        Activity start = Screens.launcher();
        start.findViewById(R.id.btn_ayarlar).performClick();
        assertEquals(ayarlar.class, Screens.follow(start).getClass());
    }
}
