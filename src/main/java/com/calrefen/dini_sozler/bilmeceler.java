/*
 * Keeps one open ContentDatabase and one SimpleCursorAdapter for the life of the screen. listele
 * picks the query that kategori_id calls for and swaps the result into the adapter. The adapter
 * starts with no cursor, so the list stays empty until onResume runs listele for the first time.
 * In search mode every edit of the field runs listele again. A tapped row sends its _id and this
 * screen's kategori_id on to bilmece_detay.
 */
package com.calrefen.dini_sozler;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ContentDatabase;

/**
 * Lists titles by kategori_id: "Arama" searches by a typed term, FAVORILER lists the favourites,
 * any other value is a category id. A tapped title opens in bilmece_detay.
 */
public class bilmeceler extends AppCompatActivity {

    public static final String ARAMA = "Arama";
    public static final String FAVORILER = "Favoriler";

    ContentDatabase db;
    EditText arama;
    SimpleCursorAdapter adapter;
    private String kategori_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bilmeceler);
        db = new ContentDatabase(this);
        db.openDatabase();
        // Must be present, because equals is called on it here and in listele, so a missing extra
        // ends in a NullPointerException.
        kategori_id = getIntent().getStringExtra("kategori_id");
        setTitle(getIntent().getStringExtra("kategori_adi"));

        ListView basliklar = findViewById(R.id.baslik_listesi);
        // A CursorAdapter needs an _id column in every cursor, and that _id is the id that
        // onItemClick receives.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[]{"baslik"}, new int[]{android.R.id.text1}, 0);
        basliklar.setAdapter(adapter);
        basliklar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(bilmeceler.this, bilmece_detay.class);
                i.putExtra("deg_bil_id", String.valueOf(id));
                // Passed on as received, so the detail screen may get ARAMA or FAVORILER instead
                // of a category id.
                i.putExtra("kategori", kategori_id);
                startActivity(i);
            }
        });

        arama = findViewById(R.id.arama);
        if (kategori_id.equals(ARAMA)) {
            arama.setVisibility(View.VISIBLE);
            arama.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Queries with the whole current text after every change, and an empty field
                    // matches every title.
                    listele();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed again on every return, so read marks, favourites and the read filter show.
        listele();
    }

    private void listele() {
        Cursor basliklar;
        if (kategori_id.equals(ARAMA)) {
            basliklar = db.searchTitles(arama.getText().toString());
        } else if (kategori_id.equals(FAVORILER)) {
            basliklar = db.getFavorites();
        } else {
            basliklar = db.getTitlesByCategory(kategori_id);
        }
        // changeCursor closes the cursor it replaces, so repeated searches do not leave cursors
        // open.
        adapter.changeCursor(basliklar);
    }
}
