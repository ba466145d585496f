/*
 * Installs a prebuilt SQLite file from the app's assets into the app's database directory and
 * opens it. prepareDatabase() checks whether the file opens and copies the asset over it only when
 * it does not. openExistingDatabase() then keeps a read-only handle, which close() releases
 * together with the helper's own handles. onCreate and onUpgrade do nothing, so the schema and
 * data come entirely from the asset file.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so all instances share the path set by the most recent constructor.
     */
    private static String dbPath;
    private static String dbName = "GreatVibes-Regular.ttf";

    private final Context myContext;

    private SQLiteDatabase myDb;

    public DatabaseHelper(Context context) {

        // Version 1 with empty onCreate and onUpgrade: the helper never builds or migrates the
        // schema itself.
        super(context, dbName, null, 1);

        myContext = context;
        dbPath = myContext.getDatabasePath(dbName).toString();
    }

    //Veri tabanı var mı kontrol eden metod
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            // A missing or unreadable file raises SQLiteException, which leaves checkDB null and
            // the result false.
            checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

        } if (checkDB != null) {
            checkDB.close();
        }
        return checkDB == null ? false : true;

    }

    //Asset klasöründeki veri tabanını Android klasörünü kopyalayan metod
    private void copyDataBase() throws IOException {
        InputStream myInput = myContext.getAssets().open(dbName);
        OutputStream myOutput = new FileOutputStream(dbPath);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports no more data.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    //Veri tabanının hazırlandığı metod
    public void prepareDatabase() {
        if (!checkDataBase()) {

            // Opening and closing a readable database first makes sure the database directory and
            // file exist, so FileOutputStream can write to dbPath; the copy then overwrites that
            // empty file.
            this.getReadableDatabase();
            this.close();
            try {
                this.copyDataBase();
            } catch (IOException e) {
                // A failed copy becomes an Error, so construction cannot continue without the
                // file.
                throw new Error("Error copying database");
            }
        }
    }

    public void openExistingDatabase() {
        myDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

        if (myDb != null)
            myDb.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
