/*
 * Loads the item named by deg_bil_id into the title and text views once, in onCreate. The share
 * button then has resmiPaylas take the resim_alani view as it is drawn on screen. resmiPaylas
 * renders that view into a bitmap, writes it as a PNG into the app cache and offers it to other
 * apps as a FileProvider content URI with a read grant.
 */
package com.calrefen.dini_sozler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.database.ContentDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Answers the RESIM_CEK action: shows an item and shares the shown view as a PNG image.
 */
public class resim_cek extends AppCompatActivity {

    ContentDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resim_cek);
        db = new ContentDatabase(this);
        db.openDatabase();

        String deg_bil_id = getIntent().getStringExtra("deg_bil_id");
        ((TextView) findViewById(R.id.resim_baslik)).setText(db.getTitle(deg_bil_id).trim());
        TextView yazi = findViewById(R.id.resim_yazi);
        // A tag of 0 means plain text, anything else is shown as HTML, as in bilmece_detay.
        if (db.getTag(deg_bil_id) == 0) {
            yazi.setText(db.getFullText(deg_bil_id).trim());
        } else {
            yazi.setText(Html.fromHtml(db.getFullText(deg_bil_id).trim()));
        }

        findViewById(R.id.resim_paylas).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resmiPaylas();
            }
        });
    }

    private void resmiPaylas() {
        View alan = findViewById(R.id.resim_alani);
        // Uses the laid-out size of the view, and createBitmap throws for a width or height of 0,
        // so the view must be measured before this runs.
        Bitmap resim = Bitmap.createBitmap(alan.getWidth(), alan.getHeight(), Bitmap.Config.ARGB_8888);
        alan.draw(new Canvas(resim));

        File klasor = new File(getCacheDir(), "resimler");
        klasor.mkdirs();
        // The file name is fixed, so each share overwrites the image from the share before it.
        File dosya = new File(klasor, "paylas.png");
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            resim.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // The authority must match a provider declared in the manifest whose paths cover
        // cache/resimler, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.calrefen.dini_sozler.fileprovider", dosya);
        Intent gonder = new Intent(Intent.ACTION_SEND);
        gonder.setType("image/png");
        gonder.putExtra(Intent.EXTRA_STREAM, uri);
        gonder.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(gonder, "Paylaş"));
    }
}
