/*
 * Stores favorite passages in a local SQLite table through a nested SQLiteOpenHelper that creates
 * the table on first use. Callers must call open first, because createEntry, getAllFaves, isFav,
 * delFav and close all use the db field, which stays null until then. Lookups go by the index
 * string: isFav and delFav match on it, while createEntry inserts without checking, so the same
 * index can be stored twice.
 */
package ir.renmeto.mafatih.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavDatabase {
    private static String KEY_ID = "id";
    private static String KEY_TEXTAR = "text_ar";
    private static String KEY_TEXTFA = "text_fa";
    private static String KEY_INDEX = "faraz_index";
    private static String KEY_DOA_TITLE_NUM = "title";
    private static String KEY_DOA_TITLE = "title_no";
    private static String DB_NAME = "fav";
    private static String TABLE_NAME = "Faves";
    private static int DB_VERSION = 1;
    private SQLiteDatabase db;
    /**
     * Created in the constructor, but no database file is opened until open asks for a writable
     * database.
     */
    private FavHelper fav;

    public FavDatabase(Context context) {
        fav = new FavHelper(context);
    }

    public void open() {
        db = fav.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    public long createEntry(String textAr, String textFa, String index,String doaTitle,String doaTitleNum) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_TEXTAR, textAr);
        cv.put(KEY_TEXTFA, textFa);
        cv.put(KEY_INDEX, index);
        cv.put(KEY_DOA_TITLE, doaTitle);
        cv.put(KEY_DOA_TITLE_NUM, doaTitleNum);
        // Returns the new row id, or -1 if the insert fails, for example when any argument is
        // null, since every text column is NOT NULL.
        return db.insert(TABLE_NAME, null, cv);
    }

    public ArrayList<Faraz> getAllFaves() {
        String[] columns = {"*"};
        Cursor c = db.query(TABLE_NAME, columns,
                null, null, null, null, null);
        // Column positions are looked up once by name, so the loop does not depend on the column
        // order used in onCreate.
        int IdIndex = c.getColumnIndex(KEY_ID);
        int TextArIndex = c.getColumnIndex(KEY_TEXTAR);
        int TextFaIndex = c.getColumnIndex(KEY_TEXTFA);
        int IndexIndex = c.getColumnIndex(KEY_INDEX);
        int DoaTitleIndex = c.getColumnIndex(KEY_DOA_TITLE);
        int DoaTitleNumIndex = c.getColumnIndex(KEY_DOA_TITLE_NUM);
        ArrayList<Faraz> results = new ArrayList<>();
        // On an empty table the cursor is already after the last row, so an empty list is
        // returned.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Faraz faraz = new Faraz();
            faraz.setId(c.getInt(IdIndex));
            faraz.setTextAr(c.getString(TextArIndex));
            faraz.setTextFa(c.getString(TextFaIndex));
            faraz.setIndex(c.getString(IndexIndex));
            faraz.setDoaTitle(c.getString(DoaTitleIndex));
            faraz.setDoaTitleNum(c.getString(DoaTitleNumIndex));
            results.add(faraz);
        }
        c.close();
        return results;
    }

    public boolean isFav(String index) {
        String[] columns = {"*"};
        Cursor c = db.query(TABLE_NAME, columns,
                KEY_INDEX + "=?", new String[]{index}, null, null, null, null);
        int count = c.getCount();
        c.close();
        // A count of one or more, including duplicates left by repeated createEntry calls, counts
        // as a favorite.
        if (count == 0) {
            return false;
        } else
            return true;
    }

    /**
     * Removes every row with this index, so duplicates are cleared together.
     */
    public void delFav(String index) {
        db.delete(TABLE_NAME,
                KEY_INDEX + "=?", new String[]{index});
    }


    private static class FavHelper extends SQLiteOpenHelper {
        public FavHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TEXTAR + " TEXT NOT NULL, "
                    + KEY_TEXTFA + " TEXT NOT NULL, "
                    + KEY_DOA_TITLE + " TEXT NOT NULL, "
                    + KEY_DOA_TITLE_NUM + " TEXT NOT NULL, "
                    + KEY_INDEX + " TEXT NOT NULL);");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and recreating the table discards all saved favorites whenever DB_VERSION
            // is raised.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
