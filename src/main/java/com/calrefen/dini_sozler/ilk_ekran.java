/*
 * Opens the database in onCreate and binds its category cursor directly to the list. A category
 * tap and the favourites button both go through listeyiAc, which starts bilmeceler. A category
 * passes its row _id and kat_adi, while the favourites button passes bilmeceler.FAVORILER and the
 * favorilerim string.
 */
package com.calrefen.dini_sozler;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ContentDatabase;

/**
 * Launcher screen: lists the categories and opens the favourites list and the settings.
 */
public class ilk_ekran extends AppCompatActivity {

    ContentDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ilk_ekran);
        db = new ContentDatabase(this);
        db.openDatabase();

        ListView kategoriler = findViewById(R.id.kategori_listesi);
        // Queried only once, in onCreate, so the categories are not reloaded when the screen
        // resumes.
        kategoriler.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, db.getCategories(),
                new String[]{"kat_adi"}, new int[]{android.R.id.text1}, 0));
        kategoriler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor adapter the item is the shared cursor moved to this row, so kat_adi
                // is the name of the tapped category.
                Cursor kategori = (Cursor) parent.getItemAtPosition(position);
                listeyiAc(String.valueOf(id), kategori.getString(kategori.getColumnIndex("kat_adi")));
            }
        });

        findViewById(R.id.btn_favoriler)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        listeyiAc(bilmeceler.FAVORILER, getString(R.string.favorilerim));
                    }
                });

        findViewById(R.id.btn_ayarlar)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startActivity(new Intent(ilk_ekran.this, ayarlar.class));
                    }
                });
    }

    /**
     * bilmeceler picks its query from kategori_id and shows kategori_adi as its title.
     */
    private void listeyiAc(String kategori_id, String kategori_adi) {
        Intent i = new Intent(this, bilmeceler.class);
        i.putExtra("kategori_id", kategori_id);
        i.putExtra("kategori_adi", kategori_adi);
        startActivity(i);
    }
}
