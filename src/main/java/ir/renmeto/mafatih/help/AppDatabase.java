/*
 * Serves rows of the Doas table from a SQLite file that ships as the asset "doa". Building it
 * creates the inner MyDB helper, which copies the asset into the app's databases directory when no
 * openable file is there and opens its own connection. open() then takes the writable connection
 * that every query and update uses, so it must be called first, and close() releases both
 * connections. Readers turn cursor rows into DoaList or DoaText objects, split rows at id 54, and
 * convert between U+0643/U+064A and U+06A9/U+06CC letter forms.
 */
package ir.renmeto.mafatih.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AppDatabase {

    /**
     * Filled in by the MyDB constructor as dataDir + "/databases/" before any path is built from
     * it.
     */
    private String DB_PATH;
    /**
     * Serves as both the asset name to copy and the database file name.
     */
    private String DB_NAME = "doa";
    /**
     * onCreate and onUpgrade are empty, so changing the version alters no table.
     */
    private int DB_VER = 1;

    private Context context;
    private SQLiteDatabase db;
    /**
     * These must match the bundled schema. getColumnIndex returns -1 for a missing column, and the
     * get calls that follow then fail.
     */
    private String TABLE_NAME = "Doas",
            KEY_ID = "id",
            KEY_TITLE = "title",
            KEY_TITLENUM = "title_no",
            KEY_TEXT = "text",
            KEY_TEXTFA = "text_f",
            KEY_TEXTSH = "text_sh",
            KEY_FAV = "fav";

    private MyDB myDB;

    public AppDatabase(Context context) {
        this.context = context;
        // The MyDB constructor already copies and opens the file, so construction does disk I/O
        // and can throw Error if the copy fails.
        myDB = new MyDB(this.context, DB_NAME, null, DB_VER);
    }

    public void open() {
        // Until this runs, db is null and every query method throws NullPointerException.
        db = myDB.getWritableDatabase();
    }

    public void close() {
        db.close();
        // Also closes the helper's own connection from openDataBase.
        myDB.close();
    }

    /**
     * Returns rows with id <= 54 with no ORDER BY. readAllTitlesGh returns the id > 54 rows, so
     * the two lists never overlap.
     */
    public ArrayList<DoaList> readAllTitles() {
        ArrayList<DoaList> titles = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, KEY_ID + " <= ?",
                new String[]{"54"}, null, null, null, null);
        int IdIndex = cursor.getColumnIndex(KEY_ID);
        int FavIndex = cursor.getColumnIndex(KEY_FAV);
        int TitleIndex = cursor.getColumnIndex(KEY_TITLE);
        int TitleNumIndex = cursor.getColumnIndex(KEY_TITLENUM);
        // With no rows, moveToFirst fails and isAfterLast is already true, so the list comes back
        // empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DoaList doaList = new DoaList();
            doaList.setId(cursor.getInt(IdIndex));
            doaList.setFav(cursor.getInt(FavIndex));
            doaList.setTitleNo(cursor.getString(TitleNumIndex));
            doaList.setTitle(cursor.getString(TitleIndex));
            titles.add(doaList);
            cursor.moveToNext();
        }
        cursor.close();
        return titles;
    }

    public ArrayList<DoaList> readAllTitlesGh() {
        ArrayList<DoaList> titles = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, KEY_ID + " > ?",
                new String[]{"54"}, null, null, null, null);
        int IdIndex = cursor.getColumnIndex(KEY_ID);
        int FavIndex = cursor.getColumnIndex(KEY_FAV);
        int TitleIndex = cursor.getColumnIndex(KEY_TITLE);
        int TitleNumIndex = cursor.getColumnIndex(KEY_TITLENUM);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DoaList doaList = new DoaList();
            doaList.setId(cursor.getInt(IdIndex));
            doaList.setFav(cursor.getInt(FavIndex));
            doaList.setTitleNo(cursor.getString(TitleNumIndex));
            doaList.setTitle(cursor.getString(TitleIndex));
            titles.add(doaList);
            cursor.moveToNext();
        }
        cursor.close();
        return titles;
    }

    /**
     * Only fav equal to 1 counts. Any other value, such as 0, leaves the row out.
     */
    public ArrayList<DoaList> readAllFaves() {
        ArrayList<DoaList> titles = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, KEY_FAV + "=?",
                new String[]{"1"}, null, null, null);
        int IdIndex = cursor.getColumnIndex(KEY_ID);
        int FavIndex = cursor.getColumnIndex(KEY_FAV);
        int TitleIndex = cursor.getColumnIndex(KEY_TITLE);
        int TitleNumIndex = cursor.getColumnIndex(KEY_TITLENUM);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DoaList doaList = new DoaList();
            doaList.setId(cursor.getInt(IdIndex));
            doaList.setFav(cursor.getInt(FavIndex));
            doaList.setTitleNo(cursor.getString(TitleNumIndex));
            doaList.setTitle(cursor.getString(TitleIndex));
            titles.add(doaList);
            cursor.moveToNext();
        }
        cursor.close();
        return titles;
    }

    /**
     * Expects a row for id; if there is none, moveToFirst fails and the first getInt throws. For
     * id > 54 the Arabic and Farsi texts stay null, and only the sharh text is set.
     */
    public DoaText readDoa(int id) {
        Cursor cursor = db.query(TABLE_NAME, new String[]{"*"}, KEY_ID + "=?",
                new String[]{"" + id}, null, null, null);
        int IdIndex = cursor.getColumnIndex(KEY_ID);
        int FavIndex = cursor.getColumnIndex(KEY_FAV);
        int TitleIndex = cursor.getColumnIndex(KEY_TITLE);
        int TitleNumIndex = cursor.getColumnIndex(KEY_TITLENUM);
        int TextIndex = cursor.getColumnIndex(KEY_TEXT);
        int TextFaIndex = cursor.getColumnIndex(KEY_TEXTFA);
        int TextShIndex = cursor.getColumnIndex(KEY_TEXTSH);

        cursor.moveToFirst();
        DoaText doaText = new DoaText();
        doaText.setId(cursor.getInt(IdIndex));
        doaText.setFav(cursor.getInt(FavIndex));
        doaText.setTitleNo(cursor.getString(TitleNumIndex));
        doaText.setTitle(cursor.getString(TitleIndex));
        if (id <= 54) {
            doaText.setTextArabi(cursor.getString(TextIndex));
            // Example: a stored U+0643 becomes U+06A9 and a stored U+064A becomes U+06CC, the
            // reverse of SearchDoa's mapping.
            doaText.setTextFarsi(cursor.getString(TextFaIndex).replace("\u0643", "\u06a9").replace("\u064a", "\u06cc"));
        }
        doaText.setTextSharh(cursor.getString(TextShIndex));
        cursor.close();
        return doaText;
    }

    /**
     * Writes newFavStatus unchanged; readAllFaves lists a row only when that value is 1. An
     * unknown id updates nothing and raises no error.
     */
    public void setFav(int id, int newFavStatus) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_FAV, newFavStatus);
        db.update(TABLE_NAME, cv, KEY_ID + "=?", new String[]{"" + id});
    }

    /**
     * Example: a typed U+06A9 is searched as U+0643, the stored form. The term is bound inside
     * %...%, so a typed % or _ still acts as a wildcard, "" matches every non-null text_f, and
     * NULL text_f never matches.
     */
    public ArrayList<DoaList> SearchDoa(String text) {
        String s = text.replace("\u06a9", "\u0643").replace("\u06cc", "\u064a");
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                + KEY_TEXTFA + " LIKE ?", new String[]{"%" + s + "%"});
        int IdIndex = c.getColumnIndex(KEY_ID);
        int FavIndex = c.getColumnIndex(KEY_FAV);
        int TitleIndex = c.getColumnIndex(KEY_TITLE);
        int TitleNumIndex = c.getColumnIndex(KEY_TITLENUM);
        ArrayList<DoaList> doaLists = new ArrayList<>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            DoaList doaList = new DoaList();
            doaList.setId(c.getInt(IdIndex));
            doaList.setTitle(c.getString(TitleIndex));
            doaList.setTitleNo(c.getString(TitleNumIndex));
            doaList.setFav(c.getInt(FavIndex));
            doaLists.add(doaList);
            c.moveToNext();
        }
        c.close();
        return doaLists;
    }

    /*** Copies the bundled database from assets and opens it ***/
    private class MyDB extends SQLiteOpenHelper {

        /**
         * MyDB's own read-write connection, separate from the one AppDatabase.open() takes. It is
         * closed only in close().
         */
        SQLiteDatabase database;

        public MyDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            // openDataBase needs DB_PATH, so it must be set first. createDataBase reads the outer
            // context field, which is why AppDatabase assigns context before constructing MyDB.
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
            openDataBase();
        }

        public void openDataBase() throws SQLException {
            Log.i(this.getClass().toString(), "Opening!!!!!!");
            String path = DB_PATH + DB_NAME;
            // Once database is set, repeated calls neither copy nor open anything.
            if (database == null) {
                createDataBase();
                database = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.OPEN_READWRITE);
            }
        }

        public void createDataBase() {
            Log.i(this.getClass().toString(), "Creating!!!!!!");
            boolean dbExist = checkDataBase();

            if (!dbExist) {
                // Lets the framework create the databases directory and a placeholder file, which
                // the asset copy then overwrites. The placeholder's connection is closed first, so
                // no open connection keeps serving the empty placeholder after the copy.
                this.getReadableDatabase();
                this.close();
                try {
                    Log.i(this.getClass().toString(), "Copying!!!!!!");
                    InputStream externalDbStream;
                    externalDbStream = context.getAssets().open(DB_NAME);
                    String outFileName = DB_PATH + DB_NAME;
                    OutputStream localDbStream = new FileOutputStream(outFileName);

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = externalDbStream.read(buffer)) > 0) {
                        localDbStream.write(buffer, 0, bytesRead);
                    }
                    localDbStream.close();
                    externalDbStream.close();
                } catch (IOException e) {
                    Log.i(this.getClass().toString(), "Copying error");
                    // Error is unchecked, so it escapes through both the MyDB and AppDatabase
                    // constructors.
                    throw new Error("Error copying database!");
                }
            } else
                Log.i(this.getClass().toString(), "Database already exists");

        }

        /**
         * A file counts as present only if it opens read-only. A missing or unopenable file throws
         * SQLiteException, a subclass of SQLException, which is caught, so such a file is
         * overwritten by a fresh copy.
         */
        private boolean checkDataBase() {
            Log.i(this.getClass().toString(), "Checking!!!!!!");
            SQLiteDatabase checkDb = null;
            try {
                String myPath = DB_PATH + DB_NAME;
                checkDb = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);

            } catch (SQLException e) {
                Log.i(this.getClass().toString(), "Error while checking db");
            }

            if (checkDb != null) {
                checkDb.close();
            }
            return checkDb != null;
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

        @Override
        public synchronized void close() {

            // When createDataBase calls close(), database is still null, so only the helper's
            // placeholder connection is closed there.
            if (database != null)
                database.close();

            super.close();

        }
    }

}
