/*
 * Gives the app's screens read and write access to a bundled SQLite content database: entries with
 * titles, categories, favourite and read flags, a single-row settings table, and two lookup tables
 * that supply extra text for each entry. The constructor prepares and opens the file through
 * DatabaseHelper, and openDatabase() must then be called before any query, because the database
 * field stays null until then. Listing, navigation and random queries all append
 * readFilterClause(), so the stored show-read setting decides which entries appear. Launch
 * counting, ad gating and the repeating reminder alarm keep their state in default
 * SharedPreferences rather than in the database.
 */
package app.database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calrefen.dini_sozler.bilmece_detay;
import com.calrefen.dini_sozler.siniflar.AlarmReceiver;

import java.util.Calendar;
import java.util.Locale;

public class ContentDatabase {
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private String errorTag = "Hata";
    /**
     * Base table names; the constructor passes each through localizeTable, so every query made
     * after construction uses the localized name.
     */
    private String yazilarTable = "yazilar";
    private String toplu1Table = "tum_icerik_1";
    private String toplu2Table = "tum_icerik_2";
    private String kategoriTable = "kategoriler";

    public ContentDatabase(final Context context) {
        helper = new DatabaseHelper(context);
        // Copies the bundled file into place when it cannot be opened yet; this has to happen
        // before the read-only open below.
        helper.prepareDatabase();
        try {
            // Opens a read-only handle kept inside the helper; the queries in this class use the
            // separate writable handle from openDatabase().
            helper.openExistingDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // The four table names get the "_tr" variants only when the device language is Turkish.
        yazilarTable = localizeTable(yazilarTable);
        toplu1Table = localizeTable(toplu1Table);
        toplu2Table = localizeTable(toplu2Table);
        kategoriTable = localizeTable(kategoriTable);
    }

    public String getTitle(String id) {
        String query = "SELECT * FROM " + yazilarTable + "  where _id=" + id;
        Cursor res = database.rawQuery(query, null);
        // With no matching row the cursor stays before the first row and getString throws, so id
        // has to exist.
        res.moveToFirst();
        String s = res.getString(res.getColumnIndex("baslik"));
        res.close();
        return s;
    }

    public int getTag(String id) {
        // Any failure, such as a missing row, a null tag or non-numeric text, falls back to tag 1.
        try {
            String query = "SELECT * FROM " + yazilarTable + "  where _id=" + id;
            Cursor res = database.rawQuery(query, null);
            res.moveToFirst();
            String a = res.getString(res.getColumnIndex("tag"));
            res.close();
            return Integer.parseInt(a);
        } catch (Exception e) {
            return 1;
        }
    }

    public String getCategoryName(String categoryId) {
        String query = "SELECT * FROM " + kategoriTable + " where _id=" + categoryId;
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String s = res.getString(res.getColumnIndex("kat_adi"));
        res.close();
        return s;
    }

    public String getCategoryId(String contentId) {
        String query = "SELECT * FROM " + yazilarTable + "  where _id=" + contentId;
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String s = res.getString(res.getColumnIndex("kat_id"));
        res.close();
        return s;
    }

    public Cursor getTitlesByCategory(String catId) {
        // The cursor is returned open and already on its first row, and the caller closes it; the
        // appended clause limits rows by their read state.
        String query = "SELECT baslik,_id,okundu FROM " + yazilarTable + " WHERE kat_id=" + catId + readFilterClause();
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        return res;
    }

    public Cursor searchTitles(String searchTerm) {
        String query = "SELECT DISTINCT baslik,_id,okundu FROM " + yazilarTable + " WHERE baslik like ? GROUP BY baslik";
        // The term is bound as a parameter and wrapped in wildcards, so "su" matches any title
        // containing it; GROUP BY baslik keeps one row per title.
        Cursor res = database.rawQuery(query, new String[]{"%" + searchTerm + "%"});
        res.moveToFirst();
        return res;
    }

    public Cursor getFavorites() {
        String query = "SELECT baslik,_id FROM " + yazilarTable + " WHERE fav=1";
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        return res;
    }

    public Cursor getFavorite(String id) {
        // Returned open and unmoved; a count of zero means the entry is not a favourite.
        String query = "SELECT * FROM " + yazilarTable + " where _id=" + id + " and fav=1";
        Cursor res = database.rawQuery(query, null);
        return res;
    }

    public void setFavorite(String id, int fav) {
        ContentValues cv = new ContentValues();
        // 0 clears the flag; any other value, for example 2, stores 1.
        if (fav == 0) {
            cv.put("fav", "0");
            database.update(yazilarTable, cv, "_id=" + id, null);
        } else {
            cv.put("fav", "1");
            database.update(yazilarTable, cv, "_id=" + id, null);
        }
    }

    public String getSetting(String columnName) {
        String query = "SELECT * FROM ayarlar where _id=1";
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String s = res.getString(res.getColumnIndex(columnName));
        res.close();
        return s;
    }

    public void setSetting(String columnName, String val) {
        // A value of "-2" is stored as "0".
        if (val.equals("-2"))
            val = "0";
        ContentValues cv = new ContentValues();
        cv.put(columnName, val);
        database.update("ayarlar", cv, "_id=" + 1, null);
    }

    /**
     * Reads the first row of ayarlar without filtering on _id=1. A stored 1 yields false, any
     * other integer yields true, and non-numeric text throws NumberFormatException.
     */
    public Boolean getBooleanSetting(String columnName) {
        String query = "SELECT * FROM ayarlar";
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String value = res.getString(res.getColumnIndex(columnName));
        res.close();
        int value2 = Integer.parseInt(value);
        if (value2 == 1) {return false;}
        else {return true;}
    }

    public String getContent1(String deg) {
        String query = "SELECT deg,icerik FROM " + toplu1Table + " WHERE deg = " + deg;
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String s = res.getString(res.getColumnIndex("icerik"));
        res.close();
        return s;
    }

    public String getContent2(String deg) {
        String query = "SELECT deg,icerik FROM " + toplu2Table + " WHERE deg = " + deg;
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String s = res.getString(res.getColumnIndex("icerik"));
        res.close();
        return s;
    }

    /**
     * Builds the full text from three parts in this order: the entry's own yazi_icerik, then the
     * toplu2Table row whose deg equals gecici2, then the toplu1Table row whose deg equals gecici3.
     * Both indexes come from bilmece_detay, using the entry's _id and gecici column, and the
     * second index also takes the first. A missing lookup row makes getString throw.
     */
    public String getFullText(String id) {
        bilmece_detay f = new bilmece_detay();
        String query = "SELECT * FROM " + yazilarTable + " WHERE _id = " + id;
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        String icerik1 = res.getString(res.getColumnIndex("yazi_icerik"));
        int gecici1 = Integer.parseInt(res.getString(res.getColumnIndex("gecici")));
        int id1 = Integer.parseInt(res.getString(res.getColumnIndex("_id")));
        res.close();

        int gecici2 = f.calcIndex(id1, gecici1);
        int gecici3 = f.calcIndexTriple(id1, gecici1, gecici2);

        String icerik2 = getContent2(String.valueOf(gecici2));
        String icerik3 = getContent1(String.valueOf(gecici3));
        return icerik1 + icerik2 + icerik3;
    }

    public void saveLastRead(String title, String id, String category) {
        ContentValues cv = new ContentValues();
        cv.put("son_kal_id", id);
        cv.put("son_kal_kategori", category);
        // Only the id and category are written, into settings row 1.
        database.update("ayarlar", cv, "_id=" + 1, null);
    }

    public Cursor getCategories() {
        String query = "SELECT * FROM " + kategoriTable;
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        return res;
    }

    public String readFilterClause() {
        String query = "SELECT * FROM ayarlar";
        Cursor res = database.rawQuery(query, null);
        res.moveToFirst();
        int gosterResmi = Integer.parseInt(res.getString(res.getColumnIndex("okunanlari_goster")));
        res.close();
        String s;
        // 1 keeps read and unread entries (okundu 0 or 1), and any other value keeps only unread
        // ones. The leading and trailing spaces let callers concatenate the clause directly into
        // their SQL.
        if (gosterResmi == 1) {
            s = " and okundu<2 ";
        } else s = " and okundu=0 ";
        return s;
    }

    public Cursor getReadItem(String id) {
        // Returned open and unmoved; a nonzero count means the entry is marked read.
        String query = "SELECT * FROM " + yazilarTable + " where _id=" + id + " and okundu=1";
        Cursor res = database.rawQuery(query, null);
        return res;
    }

    public void setRead(String id, int okundu) {
        ContentValues cv = new ContentValues();
        if (okundu == 0) {
            cv.put("okundu", "0");
            database.update(yazilarTable, cv, "_id=" + id, null);
        } else {
            cv.put("okundu", "1");
            database.update(yazilarTable, cv, "_id=" + id, null);
        }
    }

    public String getPreviousId(String id, String catId) {
        // First looks for the nearest lower _id in the same category that passes the read filter:
        // from 40, in a category holding 12 and 35, it returns 35.
        String query = "SELECT _id FROM " + yazilarTable + " where _id <" + id + " and kat_id=" + catId + readFilterClause() + " Order BY _id desc LIMIT 1";
        Cursor res = database.rawQuery(query, null);

        if (res.moveToFirst()) {
            String i = res.getString(res.getColumnIndex("_id"));
            res.close();
            return i;
        } else {
            res.close();

            // The fallback drops the category filter and returns the nearest qualifying _id below
            // id: from 40, with 3, 17 and 39 qualifying, it returns 39.
            // With no row at all, getString throws.
            String query1 = "SELECT _id FROM " + yazilarTable + " where _id <" + id + readFilterClause() + " Order BY _id desc LIMIT 1";
            Cursor res1 = database.rawQuery(query1, null);
            res1.moveToFirst();
            String j = res1.getString(res1.getColumnIndex("_id"));
            res1.close();
            return j;
        }
    }

    public void openDatabase() {
        // Must be called after construction and before any query or update, because every method
        // here uses this writable handle.
        database = helper.getWritableDatabase();
    }

    public void close() {
        // Releases both handles: the read-only one and the one from openDatabase().
        helper.close();
    }

    public String getRandomId() {
        // When no row passes the filter, getString on the empty cursor throws.
        String sql = "SELECT * FROM " + yazilarTable + " where _id>0 " + readFilterClause() + "  Order BY RANDOM() LIMIT 1";
        Cursor res = database.rawQuery(sql, null);
        res.moveToFirst();
        String i = res.getString(res.getColumnIndex("_id"));
        res.close();
        return i;
    }

    public Boolean shouldShowAd(Context context) {
        SharedPreferences mydiiSayac = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor mydiiRef = mydiiSayac.edit();
        Boolean showAd = false;
        // Shows an ad only when the launch counter exceeds 10 and the reklam setting is 1, then
        // resets the counter to 1. At sayi 11 it returns true, and ten more increments are needed
        // before it can return true again.
        if (mydiiSayac.getInt("sayi", 0) > 10 && Integer.parseInt(getSetting("reklam")) == 1) {
            showAd = true;
            mydiiRef.putInt("sayi", 1);
            mydiiRef.apply();
        }
        return showAd;
    }

    public void incrementLaunchCount(Context context) {
        SharedPreferences mydiiSayac = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor mydiiRef = mydiiSayac.edit();
        // The myKayitvarmi marker identifies the first launch. The first call only sets sayi to 1
        // and writes the marker. Later calls add one and reset fragmentgeributonu to false.
        if (mydiiSayac.contains("myKayitvarmi")) {
            int sayi = mydiiSayac.getInt("sayi", 0);
            sayi = sayi + 1;
            mydiiRef.putInt("sayi", sayi);
            mydiiRef.putBoolean("fragmentgeributonu", false);
        } else {
            mydiiRef.putInt("sayi", 1);
            mydiiRef.putBoolean("myKayitvarmi", true);
        }
        // commit writes synchronously, so the new count is stored before the method returns.
        mydiiRef.commit();
    }

    public void scheduleAlarm(Context c) {
        Calendar calendar = Calendar.getInstance();
        SharedPreferences mydiiSayac = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
        // The interval defaults to seven days when no alarmsure value is stored.
        long alarmSuresi = mydiiSayac.getLong("alarmsure", AlarmManager.INTERVAL_DAY * 7);
        Intent serviceIntent = new Intent(c, AlarmReceiver.class);
        // Request code 1 with the same receiver intent matches cancelAlarm, so both refer to one
        // alarm; cancelling first replaces any earlier schedule.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(c, 1, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingAlarmIntent);
        // The first trigger comes one interval after now and then repeats every interval, waking
        // the device.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + alarmSuresi, alarmSuresi, pendingAlarmIntent);
        Log.d("Alarm", "Alarm kuruldu");
    }

    public void cancelAlarm(Context c) {
        Intent serviceIntent = new Intent(c, AlarmReceiver.class);
        // Built exactly as in scheduleAlarm so that the cancel matches the scheduled alarm.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(c, 1, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingAlarmIntent);
        Log.d("Alarm", "alarm iptal");
    }

    public String getNextId(String id, String catId) {
        // Mirrors getPreviousId in ascending order. It returns the nearest higher _id in the
        // category, and otherwise the nearest higher _id in any category that passes the filter.
        // With no row at all, getString throws.
        String query = "SELECT _id FROM " + yazilarTable + " where _id >" + id + " and kat_id=" + catId + readFilterClause() + " Order BY _id asc LIMIT 1";
        Cursor res = database.rawQuery(query, null);
        if (res.moveToFirst()) {
            String i = res.getString(res.getColumnIndex("_id"));
            res.close();
            return i;
        } else {
            res.close();
            String query1 = "SELECT _id FROM " + yazilarTable + " where _id >" + id + readFilterClause() + " Order BY _id asc LIMIT 1";
            Cursor res1 = database.rawQuery(query1, null);
            res1.moveToFirst();
            String j = res1.getString(res1.getColumnIndex("_id"));
            res1.close();
            return j;
        }
    }

    public void execute(String s) {
        // Runs any SQL statement on the writable handle and returns nothing.
        database.execSQL(s);
    }

    public String localizeTable(String s) {
        // Only the language code tr adds the suffix; all other languages keep the base name.
        if (Locale.getDefault().getLanguage().equals("tr"))
            s += "_tr";
        return s;
    }
}
