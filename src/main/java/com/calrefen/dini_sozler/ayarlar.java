/*
 * Settings screen that stores reader and notification preferences through ContentDatabase and
 * SharedPreferences. Checkbox clicks write the "okunanlari_goster" and "bildirim" settings.
 * Turning notifications on or off shows or hides the interval spinner and schedules or cancels the
 * alarm through the database helper. Each spinner selection saves the chosen interval under
 * "alarmsure" in default SharedPreferences and then asks the helper to schedule. A confirmation
 * dialog, created through the showDialog/onCreateDialog pair, clears the read flag on every entry,
 * and another button starts an error report mail; the helper opened in onCreate stays in use until
 * onDestroy closes it.
 */
package com.calrefen.dini_sozler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ContentDatabase;

import com.google.android.material.snackbar.Snackbar;

public class ayarlar extends AppCompatActivity {

    CheckBox okunanlarigosterme, bildirimkapat;
    ContentDatabase db;
    Spinner spinnersure;
    /**
     * Mirrors the notification checkbox: set true when notifications are turned on and false when
     * they are turned off.
     */
    Boolean mesajdurumu = false;
    View anchorpoint;

    // Maps the spinner selection to a notification interval in milliseconds and stores it.
    public int saveAlarmInterval() {
        // Selection ids map by position: 0 gives one day, 1 twelve hours, 2 one hour, and any
        // other id falls to one week, 86_400_000 * 7 = 604_800_000 ms, which still fits in an int.
        int alarmsuresec;

        if (spinnersure.getSelectedItemId() == 0) {
            alarmsuresec = 86_400_000;
        } else if (spinnersure.getSelectedItemId() == 1) {
            alarmsuresec = 43_200_000;
        } else if (spinnersure.getSelectedItemId() == 2) {
            alarmsuresec = 3_600_000;
        } else {
            alarmsuresec = 86_400_000 * 7;
        }

        android.content.SharedPreferences mSettings;
        mSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        android.content.SharedPreferences.Editor editor = mSettings.edit();
        // The int is widened to long by putLong; commit writes synchronously, so the value is
        // stored before rescheduleAlarm goes on to schedule.
        editor.putLong("alarmsure", alarmsuresec);
        editor.commit();
        return alarmsuresec;
    }

    /**
     * Saves the interval before scheduling; the returned interval is discarded here.
     */
    private void rescheduleAlarm() {
        saveAlarmInterval();
        db.scheduleAlarm(this);
    }
    private void cancelAlarm() {
        db.cancelAlarm(this);
    }

    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            // The stored value is the inverse of the checkbox: checked writes "0" and unchecked
            // writes "1", each followed by a three-second snackbar.
            case R.id.okunanlarigosterme: {
                if (checked) {
                    db.setSetting("okunanlari_goster", "0");

                    Snackbar.make(anchorpoint, getString(R.string.okunanlarigizle), 3000)
                            .show();
                } else {
                    db.setSetting("okunanlari_goster", "1");

                    Snackbar.make(anchorpoint, getString(R.string.okunanlarigoster), 3000)
                            .show();
                }
                break;
            }

            // Enabling writes "1" before rescheduling; disabling cancels the alarm first and only
            // then writes "0", and only the disabling path shows a snackbar.
            case R.id.cb_bildirimkapat: {
                if (checked) {
                    db.setSetting("bildirim", "1");
                    mesajdurumu = true;
                    spinnersure.setVisibility(View.VISIBLE);
                    rescheduleAlarm();
                } else {
                    mesajdurumu = false;
                    spinnersure.setVisibility(View.GONE);
                    cancelAlarm();
                    db.setSetting("bildirim", "0");

                    Snackbar.make(anchorpoint, getString(R.string.bildirimlerkapatildi), 3000)
                            .show();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayarlar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The helper is opened here and closed in onDestroy; every click handler and the dialog
        // use this same instance.
        db = new ContentDatabase(this);
        db.openDatabase();
        spinnersure = findViewById(R.id.spinnersure);

        okunanlarigosterme = findViewById(R.id.okunanlarigosterme);
        bildirimkapat = findViewById(R.id.cb_bildirimkapat);
        okunanlarigosterme
                .setChecked(db.getBooleanSetting("okunanlari_goster"));
        // The checkbox and the spinner visibility follow the same negated reading of "bildirim",
        // so the spinner starts visible exactly when the box starts checked.
        bildirimkapat.setChecked(db.getBooleanSetting("bildirim") != true);
        if (db.getBooleanSetting("bildirim") != true) {
            spinnersure.setVisibility(View.VISIBLE);

        } else {
            spinnersure.setVisibility(View.GONE);
        }

        // The activity's root content view is the anchor for every snackbar on this screen.
        anchorpoint = findViewById(android.R.id.content);

        findViewById(R.id.okunmuslarisil)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // showDialog(1) makes the framework call onCreateDialog with id 1 the
                        // first time and reuse that dialog afterwards.
                        showDialog(1);
                    }
                });

        findViewById(R.id.hatabildir)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        Intent mayil = new Intent(android.content.Intent.ACTION_SEND);
                        // The message/rfc822 type together with setPackage limits the send intent
                        // to the one mail app package named below; if no activity in that package
                        // resolves, the toast tells the user that app is required.
                        mayil.setType("message/rfc822");
                        mayil.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"iletisim@mail.example"});
                        mayil.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Hata İçeriyor");
                        // Send through the Gmail app.
                        mayil.setPackage("com.google.android.gm");
                        // Check if there is Gmail app.
                        if (mayil.resolveActivity(getPackageManager()) != null) {
                            startActivity(mayil);
                        } else {
                            Toast.makeText(ayarlar.this, " Bize mail atabilmeniz için Telefonunuzda Gmail uygulaması olması gerekir.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        spinnersure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection saves the new interval and reschedules, then formats the snackbar
                // message with the chosen item's label.
                rescheduleAlarm();

                Snackbar.make(anchorpoint, getString(R.string.bildirimalacaksiniz, spinnersure.getSelectedItem().toString()), 3000)
                        .show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected final Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog; any other id leaves kutu null, and that null is returned.
        AlertDialog kutu = null;

        switch (id) {
            case 1:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                        ayarlar.this, R.style.dialogtasarim);
                // Not cancelable, so back presses and outside taps leave it open and the user must
                // pick a button; the negative button's listener is empty and only dismisses.
                builder1.setMessage(
                                getString(R.string.okunanlarkaldirilacakaciklama))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.tamam),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Sets okundu to 0 on every row of the table named by
                                        // localizeTable, with no WHERE clause, then confirms with
                                        // a snackbar.
                                        db.execute("Update " + db.localizeTable("yazilar") + " set okundu=0");

                                        Snackbar.make(anchorpoint, getString(R.string.okunanlarsilindiaciklama), 3000)
                                                .show();

                                    }
                                })
                        .setNegativeButton(getString(R.string.iptal),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                });
                kutu = builder1.create();
                break;
        }

        return kutu;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the openDatabase call in onCreate.
        db.close();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate finishes this activity; other items go to the
            // superclass.
            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
