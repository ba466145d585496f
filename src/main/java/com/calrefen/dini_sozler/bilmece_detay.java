/*
 * Shows one text entry from ContentDatabase with its title, read checkbox and favorite star, and
 * lets the reader move between entries, share, copy, resize text and open related screens.
 * sonrakiyaziyiAC is the single loader: it sets the current id in deg_bil_id, replaces kategori
 * with the entry's own category and refreshes every widget. The next, previous and random buttons
 * all go through it. kategori_orj keeps the category the screen was opened with, or the marker
 * "karışık_fıkra_oku_rnd" that switches navigation to random ids. Interstitial ads are gated by
 * db.shouldShowAd and followed by db.incrementLaunchCount on creation and on every loaded entry.
 */
package com.calrefen.dini_sozler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.database.ContentDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Locale;

import util.IndexCalculator;

public class bilmece_detay extends AppCompatActivity  {

    NestedScrollView scroll_view;

    AppBarLayout appBarLayout;


    CollapsingToolbarLayout collapsingToolbarLayout;

    private String fontn;
    private String deg_bil_id;

    TextView yazAlan;
    private String baslik_hikaye;
    private String kategori;
    /**
     * Text size in sp, read once in onCreate; the resize buttons later work from the stored
     * setting, not from this field.
     */
    int yazboyutu;
    private String kategori_orj;




    ContentDatabase db;
    TextView textsize;
    private ImageView btn_hit_ekle, karisik;

    CheckBox chbx_okundu;
    int kackez = 0;
    kategoriler kategoriler = new kategoriler();
    IndexCalculator indexCalculator = new IndexCalculator();

    /**
     * Combines the two inputs with IndexCalculator.offset and hands the product to
     * kategoriler.resolveIndex together with index2. For example, if offset(4) returned 2 and
     * offset(3) returned 1, calcIndex(3, 4) gives ((2 - 1) * 4 + (1 + 3)) * (2 + 1) = 24 before
     * resolving; the arithmetic is plain int and wraps on overflow.
     */
    public int calcIndex(int index1, int index2) {
        int index = ((indexCalculator.offset(index2) - 1) * index2 + (indexCalculator.offset(index1) + index1))
                * (indexCalculator.offset(index2) + indexCalculator.offset(index1));
        index = kategoriler.resolveIndex (index, index2);
        return index;
    }

    /**
     * kitap works out to offset(index2) * (index1 + 1); the base adds offset(index3) - 1, kitap,
     * offset(index1) and index1, and is multiplied by offset(kitap) + offset(index1) before
     * resolveIndexTriple receives it with index1, index3 and kitap.
     */
    public int calcIndexTriple(int index1, int index2, int index3) {
        int kitap = indexCalculator.offset(index2) + indexCalculator.offset(index2) * index1;
        int index = (indexCalculator.offset(index3) - 1 + kitap + (indexCalculator.offset(index1) + index1))
                * (indexCalculator.offset(kitap) + indexCalculator.offset(index1));
        index = kategoriler.resolveIndexTriple (index, index1, index3, kitap);
        return index;
    }

    /**
     * Requests one interstitial and shows it as soon as it loads; load failures are ignored and
     * any exception thrown while starting the request is swallowed, so the screen goes on without
     * an ad.
     */
    public void loadAd() {
        try {
            InterstitialAd.load(bilmece_detay.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd1) {
                            interstitialAd = interstitialAd1;
                            interstitialAd.show(bilmece_detay.this);
                            interstitialAd


                                    .setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdDismissedFullScreenContent() {

                                            // Clearing the field on dismissal drops the reference
                                            // to an ad that has already been shown.
                                            interstitialAd = null;

                                        }

                                    });


                        }
                    });
        } catch (Exception e) { }
    }

    private InterstitialAd interstitialAd;
    private String[] des = {"_id", "bil_id"};

    /**
     * If the "geributonu" preference is 1, it is reset to 0, ilk_ekran is opened and this screen
     * finishes; otherwise the screen only finishes, with the exit animation. Because of the reset,
     * the home screen opens only once each time the flag is set.
     */
    private void goback() {


        android.content.SharedPreferences mSettings;
        mSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        android.content.SharedPreferences.Editor editor = mSettings.edit();
        int gerisec = mSettings.getInt("geributonu", 0);
        if (gerisec == 1) {
            editor.putInt("geributonu", 0);
            editor.commit();
            Intent i = new Intent(this, ilk_ekran.class);

            startActivity(i);

            this.finish();
        } else {
            this.finish();

            overridePendingTransition(R.anim.animasyon_cikis_activity, R.anim.animasyon_cikis_activity2);
        }

    }

    @Override
    public void onBackPressed() {
        goback();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {


        // Hardware back is handled on key release here as well as through onBackPressed, and both
        // end in goback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void shareText() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        // The shared text is the uppercased title on the first line, followed by the trimmed body
        // as currently displayed.
        String gsonuc = baslik_hikaye.toUpperCase(Locale.getDefault()) + "\n" + yazAlan.getText().toString().trim();


        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, gsonuc);
        startActivity(Intent.createChooser(sendIntent, "Paylaş"));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aramali_menu, menu);
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                goback();

                return true;

            case R.id.menupaylas:
                shareText();
                return true;
            // Search closes this screen and opens bilmeceler with "Arama" as both category id and
            // name; unlike the other cases it breaks and returns the superclass result.
            case R.id.search:
                finish();
                Intent i = new Intent(this, bilmeceler.class);
                i.putExtra("kategori_id", "Arama");
                i.putExtra("kategori_adi", "Arama");
                startActivity(i);
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    private String okumod = "acik";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bilmece_detay);
        db = new ContentDatabase(this);
        db.openDatabase();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scroll_view=findViewById(R.id.nest_scrollview);
        //Setting the NestedScrollView to be filled Based on the device view height
        scroll_view.setFillViewport(true);


        karisik = findViewById(R.id.karisik);
        // textsize and yazAlan are looked up from the same view id, so size changes made through
        // textsize apply to the displayed entry text.
        textsize = findViewById(R.id.detay_fikra);

        baslik_hikaye_adi = findViewById(R.id.baslik_hikaye);
        chbx_okundu = findViewById(R.id.chbx_okundu);
        collapsingToolbarLayout = findViewById(R.id.toolbarCollapse);
        appBarLayout = findViewById(R.id.appbar);
        btn_hit_ekle = findViewById(R.id.btn_hit_ekle);
        AdView mAdView = findViewById(R.id.adView);
        // The banner is requested on every creation, and shouldShowAd is checked before
        // incrementLaunchCount runs.
        mAdView.loadAd(new AdRequest.Builder().build());
        if (db.shouldShowAd(this)) {
            loadAd();
        }
        db.incrementLaunchCount(this);

        yazAlan = findViewById(R.id.detay_fikra);
        fontn = db.getSetting("yazi_font");
        // The stored size must parse as an int, otherwise parseInt throws and onCreate fails.
        yazboyutu = Integer.parseInt(db.getSetting("yazi_boyut"));
        textsize.setTextSize(TypedValue.COMPLEX_UNIT_SP, yazboyutu);

        Typeface tf = Typeface.createFromAsset(getAssets(), "Cabin-Regular.ttf");
        yazAlan.setTypeface(tf);

        Intent intent = getIntent();
        deg_bil_id = intent.getStringExtra("deg_bil_id");
        // The caller must supply the "kategori" extra, since a null value makes the equals check
        // below throw. kategori is replaced by the entry's category on every load, while
        // kategori_orj keeps the caller's value, including the random marker.
        kategori = intent.getStringExtra("kategori");

        kategori_orj = intent.getStringExtra("kategori");


        // In random mode the first entry comes from db.getRandomId instead of the passed id, and
        // the random-mode icon is shown.
        if (kategori.equals("karışık_fıkra_oku_rnd")) {

            sonrakiyaziyiAC(db.getRandomId());
            karisik.setImageResource(R.drawable.duzdegil);
        } else {


            sonrakiyaziyiAC(deg_bil_id);
        }


        btn_hit_ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favorite state is read from the database on each click rather than from the
                // icon. A cursor with a row toggles the entry off, an empty one toggles it on, and
                // the cursor is closed before the write.
                Cursor favori = db.getFavorite(deg_bil_id);
                boolean favorimi = favori.moveToNext();
                favori.close();
                if (favorimi) {
                    db.setFavorite(deg_bil_id, 0);
                    btn_hit_ekle.setImageResource(R.drawable.btn_star_big_off);
                    Toast.makeText(bilmece_detay.this, "Favorilerden Çıkarıldı", Toast.LENGTH_SHORT).show();
                } else {
                    db.setFavorite(deg_bil_id, 1);
                    Toast.makeText(bilmece_detay.this, "Favorilerime Eklendi", Toast.LENGTH_SHORT).show();
                    btn_hit_ekle.setImageResource(R.drawable.btn_star_big_on);
                }
            }
        });


        findViewById(R.id.btn_sonraki_fikra)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Random mode is decided by kategori_orj because kategori has already been
                        // overwritten with the entry's own category; otherwise the next id is
                        // looked up within that category.
                        if (kategori_orj.equals("karışık_fıkra_oku_rnd")) {
                            sonrakiyaziyiAC(db.getRandomId());
                        } else {
                            sonrakiyaziyiAC(db.getNextId(deg_bil_id, kategori));
                        }

                    }
                });

        findViewById(R.id.btn_onceki_fikra)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (kategori_orj.equals("karışık_fıkra_oku_rnd")) {
                            sonrakiyaziyiAC(db.getRandomId());
                        } else {
                            sonrakiyaziyiAC(db.getPreviousId(deg_bil_id, kategori));
                        }
                    }
                });

        findViewById(R.id.btn_resim_cek)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Entries under 3000 characters open the screen registered for the
                        // RESIM_CEK action, with the current id and category; longer ones fall
                        // back to sharing as text. sonrakiyaziyiAC picks this button's icon with
                        // the same 3000 threshold, so the two checks need to match.
                        if (yazAlan.getText().length() < 3000) {


                            Intent intent = new Intent("com.calrefen.dini_sozler.RESIM_CEK");
                            intent.putExtra("kategori", kategori);

                            intent.putExtra("deg_bil_id", deg_bil_id);
                            startActivity(intent);
                        } else {
                            shareText();
                        }
                    }
                });

        findViewById(R.id.kopyala)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        copyText();
                    }
                });


        findViewById(R.id.yaziarti)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        db.getSetting("yazi_boyut");
                        // Each tap adds 2 sp to the stored size, applies it and saves it; neither
                        // this button nor the decrease button limits the value.
                        int artans = Integer.parseInt(db.getSetting("yazi_boyut"));
                        textsize.setTextSize(TypedValue.COMPLEX_UNIT_SP, artans + 2);
                        String sdeger = String.valueOf(artans + 2);
                        db.setSetting("yazi_boyut", sdeger);
                    }
                });

        findViewById(R.id.yazieksi)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Reads the stored size twice, once to apply size minus 2 and once to save
                        // it, so both use the same value as long as nothing writes in between.
                        textsize.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(db.getSetting("yazi_boyut"))  - 2);
                        db.setSetting("yazi_boyut", String.valueOf(Integer.parseInt(db.getSetting("yazi_boyut")) - 2));
                    }
                });


        findViewById(R.id.karisik)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Turning random mode on sets both fields to the marker; turning it off
                        // sets both to "7" rather than to the category the screen was opened with.
                        if (!kategori_orj.equals("karışık_fıkra_oku_rnd")) {


                            kategori_orj = "karışık_fıkra_oku_rnd";
                            kategori = "karışık_fıkra_oku_rnd";

                            karisik.setImageResource(R.drawable.duzdegil);
                            Toast.makeText(bilmece_detay.this, "Rastgele okuma modu açıldı", Toast.LENGTH_LONG).show();
                        } else {
                            kategori = "7";
                            kategori_orj = "7";
                            karisik.setImageResource(R.drawable.duz);
                            Toast.makeText(bilmece_detay.this, "Karışık okuma modu kapatıldı", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        findViewById(R.id.tum_kay)
                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Closes this screen and opens the list for kategori, which here is the
                        // current entry's category or whatever the random toggle last set.
                        finish();
                        Intent i = new Intent(bilmece_detay.this, bilmeceler.class);
                        i.putExtra("kategori", kategori);


                        i.putExtra("kategori_adi", db
                                .getCategoryName(kategori).toUpperCase(Locale.getDefault()));
                        i.putExtra("kategori_id", kategori);
                        startActivity(i);
                    }
                });


    }

    TextView baslik_hikaye_adi;

    private void sonrakiyaziyiAC(String deg_bil_id1) {
        // The id is stored first because favorigetir, durumgetir and all click handlers read
        // deg_bil_id; kategori is then reset to the entry's category from the database.
        deg_bil_id = deg_bil_id1;

        kategori = db.getCategoryId(deg_bil_id);
        baslik_hikaye = db.getTitle(deg_bil_id);

        // A tag of 0 means plain text, anything else is shown as HTML
        if (db.getTag(deg_bil_id) == 0) {
            yazAlan.setText(db.getFullText(deg_bil_id).trim());
        } else {
            yazAlan.setText(Html.fromHtml(db.getFullText(deg_bil_id).trim()));
        }

        baslik_hikaye_adi.setText(baslik_hikaye.trim());

        favorigetir(deg_bil_id1);
        durumgetir();
        // The last-read record saves the opening category or marker together with the entry id and
        // its real category.
        db.saveLastRead(kategori_orj, deg_bil_id, kategori);
        this.getSupportActionBar().setTitle(baslik_hikaye.toUpperCase(Locale.getDefault()));
        appBarLayout.setExpanded(true, true);


        if (db.shouldShowAd(this)) {
            loadAd();
        }
        db.incrementLaunchCount(this);

        if (yazAlan.getText().length() < 3000) {
            ((ImageButton) findViewById(R.id.btn_resim_cek)).setImageResource(R.drawable.scr);
        } else {
            ((ImageButton) findViewById(R.id.btn_resim_cek)).setImageResource(R.drawable.scr2);
        }


        // Scrolling is posted so it runs after the new text has been laid out; scrollTo(0, 0)
        // follows fullScroll to land exactly at the top.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {

                scroll_view.fullScroll(NestedScrollView.FOCUS_UP);

                scroll_view.scrollTo(0, 0);


            }
        });


    }

    private void durumgetir() {

        // A non-empty cursor means the entry has a read record, which checks the box; the cursor
        // is closed before the view is updated.
        Cursor okundu = db.getReadItem(deg_bil_id);
        boolean okundumu = okundu.moveToFirst();
        okundu.close();
        if (okundumu) {
            chbx_okundu.setChecked(true);
        } else {
            chbx_okundu.setChecked(false);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    /**
     * Writes the read flag for the entry currently shown, 1 when checked and 0 when cleared, with
     * a short toast.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.chbx_okundu: {
                if (checked) {
                    db.setRead(deg_bil_id, 1);
                    Toast.makeText(this, "Okundu", Toast.LENGTH_SHORT).show();

                } else {
                    db.setRead(deg_bil_id, 0);
                    Toast.makeText(this, "Okunmadı", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Uses the id passed in, which sonrakiyaziyiAC has already copied into deg_bil_id, and sets
     * the star icon by whether the favorite cursor has a row.
     */
    private void favorigetir(String id) {

        Cursor favori = db.getFavorite(id);
        boolean favorimi = favori.moveToFirst();
        favori.close();
        if (favorimi) {

            btn_hit_ekle.setImageResource(R.drawable.btn_star_big_on);

        } else {

            btn_hit_ekle.setImageResource(R.drawable.btn_star_big_off);
        }
    }

    public void copyText() {


        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the uppercased title plus a newline. The clip text is the trimmed
        // displayed body, with any literal "<br>" turned into newlines and a trailing newline
        // added.
        ClipData clip = ClipData.newPlainText(baslik_hikaye.toUpperCase(Locale.getDefault()) + "\n",  yazAlan.getText().toString().trim().replace("<br>", "\n") + "\n");

        clipboard.setPrimaryClip(clip);


        Toast uyari;
        uyari = Toast.makeText(getApplicationContext(), getString(R.string.kopyalandi), Toast.LENGTH_LONG);
        uyari.show();

    }

    /**
     * Overridden with an empty body, so no cursor is handed to the activity's managed-cursor
     * handling; each cursor in this class is closed right after use.
     */
    @Override
    public void startManagingCursor(Cursor cursor) {
    }
}
