/*
 * Drives bilmece_detay through Screens on the sample data. It checks what the screen shows, what
 * it stores through ContentDatabase and the default SharedPreferences, and which screens it
 * starts. open builds the intent the list screen also sends, with deg_bil_id and kategori extras.
 * leaveUnread makes random picks predictable by hiding read items and leaving only one unread.
 * Text sizes are compared in sp by dividing the pixel size by scaledDensity.
 */
package com.calrefen.dini_sozler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ContentDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    /**
     * Passed as kategori, this value starts the detail screen in random reading mode.
     */
    private static final String RANDOM = "karışık_fıkra_oku_rnd";

    private static Activity open(String id, String kategori) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), bilmece_detay.class)
                .putExtra("deg_bil_id", id).putExtra("kategori", kategori));
    }

    private static String text(Activity detail) {
        return ((TextView) detail.findViewById(R.id.detay_fikra)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // Hides read items and marks all but one read, so random picks are known.
    private static void leaveUnread(String id) {
        ContentDatabase db = Screens.db();
        db.setSetting("okunanlari_goster", "0");
        for (int i = 1; i <= 6; i++) {
            // Ids 1 to 6 are all the sample items; the given one gets 0, meaning unread, and the
            // rest get 1.
            db.setRead(String.valueOf(i), String.valueOf(i).equals(id) ? 0 : 1);
        }
    }

    @Test
    @Config(qualifiers = "tr")
    public void showsTheItemAndRecordsItAsLastRead() throws Exception {
        Activity detail = open("1", "1");
        assertEquals("Sabrın Meyvesi", Screens.shownTitle(detail));
        assertEquals("Sabır acıdır, meyvesi ise tatlıdır.", text(detail));
        TextView body = detail.findViewById(R.id.detay_fikra);
        // 18 sp is the size on a first open, before yazi_boyut has ever been set.
        assertEquals(18f, body.getTextSize() / detail.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertNotNull(body.getTypeface());
        // The action bar shows the title upper-cased for the Turkish locale, so the i of Meyvesi
        // becomes İ; without the tr qualifier the share test gets a plain I.
        assertEquals("SABRIN MEYVESİ", ((AppCompatActivity) detail).getSupportActionBar().getTitle());
        // Opening an item records it as the last one read.
        assertEquals("1", Screens.db().getSetting("son_kal_id"));

        Activity html = open("2", "1");
        // Item 2 has a non-zero tag, so its HTML is rendered: the tags disappear and <br> becomes
        // a line break.
        assertEquals("Sabır darlıkta, şükür bollukta\nkulun iki kanadıdır.", text(html));
    }

    @Test
    public void nextAndPreviousCrossIntoOtherCategories() throws Exception {
        Activity detail = open("2", "1");
        // Item 2 is the last of category 1, so next moves to 3, and two presses of previous walk
        // back through 2 to 1.
        detail.findViewById(R.id.btn_sonraki_fikra).performClick();
        assertEquals("İlmin Değeri", Screens.shownTitle(detail));
        detail.findViewById(R.id.btn_onceki_fikra).performClick();
        detail.findViewById(R.id.btn_onceki_fikra).performClick();
        assertEquals("Sabrın Meyvesi", Screens.shownTitle(detail));
    }

    @Test
    public void randomModeFromTheStartAndFromTheButton() throws Exception {
        leaveUnread("4");
        // Only 4 is unread, so the random start shows Okumak even though id 1 was asked for.
        assertEquals("Okumak", Screens.shownTitle(open("1", RANDOM)));

        Activity detail = open("4", "2");
        // Turns random mode on. After the read marks change only 6 is unread, so even the previous
        // button must draw Tatlı Dil.
        detail.findViewById(R.id.karisik).performClick();
        Screens.db().setRead("4", 1);
        Screens.db().setRead("6", 0);
        detail.findViewById(R.id.btn_onceki_fikra).performClick();
        assertEquals("Tatlı Dil", Screens.shownTitle(detail));
        // A second press turns random mode off and reports it in a toast.
        detail.findViewById(R.id.karisik).performClick();
        assertEquals("Karışık okuma modu kapatıldı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starAddsAndRemovesTheFavourite() throws Exception {
        Activity detail = open("3", "2");
        // The star toggles: the first press adds the favourite and the second removes it.
        detail.findViewById(R.id.btn_hit_ekle).performClick();
        assertEquals(1, Screens.db().getFavorite("3").getCount());
        detail.findViewById(R.id.btn_hit_ekle).performClick();
        assertEquals(0, Screens.db().getFavorite("3").getCount());
    }

    @Test
    public void readBoxMarksTheItem() throws Exception {
        Activity detail = open("3", "2");
        CheckBox read = detail.findViewById(R.id.chbx_okundu);
        // Each click flips the read mark stored for item 3.
        read.performClick();
        assertEquals(1, Screens.db().getReadItem("3").getCount());
        read.performClick();
        assertEquals(0, Screens.db().getReadItem("3").getCount());
    }

    @Test
    public void textSizeStepsByTwoAndIsKept() throws Exception {
        Activity detail = open("1", "1");
        TextView body = detail.findViewById(R.id.detay_fikra);
        float density = detail.getResources().getDisplayMetrics().scaledDensity;
        // Each press moves the size by 2 sp and saves it: 18 goes to 20, then down twice to 16,
        // which a new opening reads back.
        detail.findViewById(R.id.yaziarti).performClick();
        assertEquals(20f, body.getTextSize() / density, 0.01);
        assertEquals("20", Screens.db().getSetting("yazi_boyut"));
        detail.findViewById(R.id.yazieksi).performClick();
        detail.findViewById(R.id.yazieksi).performClick();
        assertEquals("16", Screens.db().getSetting("yazi_boyut"));
        TextView reopened = open("1", "1").findViewById(R.id.detay_fikra);
        assertEquals(16f, reopened.getTextSize() / density, 0.01);
    }

    @Test
    public void sharesAndCopiesTheText() throws Exception {
        Activity detail = open("1", "1");
        // The share menu starts a chooser around a text send whose text is the upper-cased title,
        // a newline and the body.
        shadowOf(detail).clickMenuItem(R.id.menupaylas);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("SABRIN MEYVESI\nSabır acıdır, meyvesi ise tatlıdır.", share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.kopyala).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the body followed by a trailing newline.
        assertEquals("Sabır acıdır, meyvesi ise tatlıdır.\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Metin kopyalandı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageButtonSharesAPngOfTheItem() throws Exception {
        Activity detail = open("4", "2");
        // For a short text the image button opens resim_cek for the same item.
        detail.findViewById(R.id.btn_resim_cek).performClick();
        Activity image = Screens.follow(detail);
        assertEquals("Okumak", ((TextView) image.findViewById(R.id.resim_baslik)).getText().toString());
        assertEquals("Oku; çünkü okumak karanlığı aydınlatır.", ((TextView) image.findViewById(R.id.resim_yazi)).getText().toString());

        image.findViewById(R.id.resim_paylas).performClick();
        Intent share = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calrefen.dini_sozler.fileprovider", png.getAuthority());
        // Decoding succeeds only if a real PNG was written and can be read through the provider
        // URI.
        assertNotNull(BitmapFactory.decodeStream(image.getContentResolver().openInputStream(png)));
    }

    @Test
    public void longTextIsSharedAsText() throws Exception {
        // SQLite's printf repeats the character to the given precision, which gives a
        // 3000-character text.
        Screens.db().execute("Update yazilar set yazi_icerik=printf('%.3000c', 'a') where _id=5");
        Activity detail = open("5", "7");
        // With a text this long, the image button shares plain text through a chooser instead.
        detail.findViewById(R.id.btn_resim_cek).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void allItemsOpensTheCategoryList() throws Exception {
        Activity detail = open("5", "7");
        // All-items finishes the detail screen and opens the list of its category, titled in upper
        // case.
        detail.findViewById(R.id.tum_kay).performClick();
        assertTrue(detail.isFinishing());
        Activity list = Screens.follow(detail);
        assertEquals("GÜZEL AHLAK", list.getTitle().toString());
    }

    @Test
    public void backClosesWithTheExitAnimationAndLeadsHomeAfterANotification() throws Exception {
        Activity detail = open("1", "1");
        // Back finishes the screen with the animasyon_cikis_activity2 exit animation, and the
        // key-up of the back key does the same.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(R.anim.animasyon_cikis_activity2, shadowOf(detail).getPendingTransitionExitAnimationResourceId());

        Activity byKey = open("1", "1");
        byKey.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());

        // This is the flag AlarmReceiver sets: up then opens ilk_ekran and the flag is cleared to
        // 0.
        prefs().edit().putInt("geributonu", 1).commit();
        Activity fromNotification = open("1", "1");
        shadowOf(fromNotification).clickMenuItem(android.R.id.home);
        assertTrue(fromNotification.isFinishing());
        assertEquals(ilk_ekran.class, Screens.follow(fromNotification).getClass());
        assertEquals(0, prefs().getInt("geributonu", 0));
    }

    @Test
    public void interstitialIsTriedEveryEleventhOpeningWhenAdsAreOn() throws Exception {
        // With myKayitvarmi set and the counter at 11, opening resets sayi to 3 and puts no banner
        // into adView.
        prefs().edit().putBoolean("myKayitvarmi", true).putInt("sayi", 11).commit();
        Activity detail = open("1", "1");
        assertEquals(3, prefs().getInt("sayi", 0));
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.adView)).getChildCount());

        // With reklam at 0 the counter is not reset and goes from 11 to 13.
        Screens.db().setSetting("reklam", "0");
        prefs().edit().putInt("sayi", 11).commit();
        open("1", "1");
        assertEquals(13, prefs().getInt("sayi", 0));
        assertFalse(detail.isFinishing());
    }
}
