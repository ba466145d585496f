/*
 * Checks ContentDatabase against the bundled sample data, six items in categories that include 1,
 * 2 and 7, so the asserted titles and texts break if that data changes. open gives each test a
 * fresh instance on the Robolectric application, and hideRead turns off the listing of read items.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {

    private ContentDatabase db;

    @Before
    public void open() {
        db = new ContentDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
    }

    /**
     * With okunanlari_goster at 0, items marked read drop out of lists, out of next and previous,
     * and out of random picks.
     */
    private void hideRead() {
        db.setSetting("okunanlari_goster", "0");
    }

    @Test
    public void fullTextJoinsTheThreeStoredPieces() {
        assertEquals("Sabır acıdır, meyvesi ise tatlıdır.", db.getFullText("1"));
        assertEquals("<b>Sabır</b> darlıkta, şükür bollukta<br>kulun iki kanadıdır.", db.getFullText("2"));
        assertEquals(0, db.getTag("1"));
        assertEquals(1, db.getTag("2"));
    }

    @Test
    public void nextAndPreviousCrossCategoriesAtTheEnds() {
        // Item 2 ends category 1, so next goes on to 3; item 5 starts category 7, so previous goes
        // back to 4.
        assertEquals("2", db.getNextId("1", "1"));
        assertEquals("3", db.getNextId("2", "1"));
        assertEquals("4", db.getPreviousId("5", "7"));
        assertEquals("1", db.getPreviousId("2", "1"));
    }

    @Test
    public void readFilterHidesReadItemsFromListsNextAndRandom() {
        // Marking item 3 read changes nothing while read items are shown; once they are hidden,
        // category 2 lists one title and next and previous skip 3.
        db.setRead("3", 1);
        assertEquals(2, db.getTitlesByCategory("2").getCount());
        hideRead();
        assertEquals(1, db.getTitlesByCategory("2").getCount());
        assertEquals("4", db.getNextId("2", "1"));
        assertEquals("2", db.getPreviousId("4", "2"));
        for (String id : new String[]{"1", "2", "5", "6"}) {
            db.setRead(id, 1);
        }
        // Items 1, 2, 3, 5 and 6 are now read, so 4 is the only possible random pick, while the
        // read mark of 3 can still be found.
        assertEquals("4", db.getRandomId());
        assertEquals(1, db.getReadItem("3").getCount());
    }

    @Test
    public void favouritesAreAddedAndRemoved() {
        db.setFavorite("3", 1);
        assertEquals(1, db.getFavorite("3").getCount());
        assertEquals("İlmin Değeri", db.getFavorites().getString(0));
        db.setFavorite("3", 0);
        assertEquals(0, db.getFavorites().getCount());
    }

    @Test
    public void searchMatchesPartOfTheTitle() {
        // A part of a title matches, and the empty term matches all six items.
        assertEquals(2, db.searchTitles("Sab").getCount());
        assertEquals(6, db.searchTitles("").getCount());
        assertEquals(0, db.searchTitles("yok").getCount());
    }

    @Test
    public void settingsRoundTrip() {
        db.setSetting("yazi_boyut", "20");
        assertEquals("20", db.getSetting("yazi_boyut"));
        db.setSetting("bildirim", "1");
        assertEquals(false, db.getBooleanSetting("bildirim"));
        db.setSetting("bildirim", "-2");
        assertEquals("0", db.getSetting("bildirim"));
        assertEquals(true, db.getBooleanSetting("bildirim"));
        // The second argument is stored as son_kal_id and the third as son_kal_kategori.
        db.saveLastRead("1", "4", "2");
        assertEquals("4", db.getSetting("son_kal_id"));
        assertEquals("2", db.getSetting("son_kal_kategori"));
    }

    @Test
    public void databaseIsCopiedOnFirstRunOnly() {
        // A second instance sees the favourite, so openDatabase does not copy the bundled file
        // over an existing database.
        db.setFavorite("5", 1);
        ContentDatabase again = new ContentDatabase(RuntimeEnvironment.getApplication());
        again.openDatabase();
        assertEquals(1, again.getFavorite("5").getCount());
    }

    @Test
    public void clearingReadMarksUsesTheTableTheQueriesRead() {
        db.setRead("1", 1);
        db.execute("Update " + db.localizeTable("yazilar") + " set okundu=0");
        assertEquals(0, db.getReadItem("1").getCount());
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishLocaleReadsTheTurkishTables() {
        // Under the tr qualifier the queries read yazilar_tr, so changing yazilar leaves the
        // Turkish title as it was.
        db.execute("Update yazilar set baslik='x'");
        assertEquals("Sabrın Meyvesi", db.getTitle("1"));
        assertEquals("Sabır", db.getCategoryName("1"));
        assertEquals("yazilar_tr", db.localizeTable("yazilar"));
        db.execute("Update yazilar_tr set baslik='Başka' where _id=1");
        assertEquals("Başka", db.getTitle("1"));
    }

    @Test
    public void transformAddsTheSquareOfCompute() {
        // compute(3) is 3 + (3 % 5 + 1) = 7.
        assertEquals(3 + 7 * 7, new ValueCalculator().transform(3));
    }
}
