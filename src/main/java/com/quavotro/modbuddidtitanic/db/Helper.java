/*
 * Wraps the favorites table in SQLite with query, insert, update, delete and membership calls. One
 * shared instance comes from getInstance. Its DatabaseHelper and open database sit in static
 * fields, so open must run before any query, and every caller shares that handle until close.
 */
package com.quavotro.modbuddidtitanic.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static android.provider.BaseColumns._ID;
import static com.quavotro.modbuddidtitanic.db.DatabaseHelper.COLUMN_NAME;

public class Helper {
    private static final String DATABASE_TABLE = DatabaseHelper.TABLE_NAME;
    @SuppressLint("StaticFieldLeak")
    private static DatabaseHelper dataBaseHelper;
    @SuppressLint("StaticFieldLeak")
    private static Helper INSTANCE;
    private static SQLiteDatabase database;

    /**
     * Projection used only by isFavorite, where only the row count matters.
     */
    private static final String[] allColum = {
            _ID, COLUMN_NAME
    };

    /**
     * Each construction, including a direct one that bypasses getInstance, replaces the static
     * DatabaseHelper that open and close use.
     */
    public Helper(Context context) {
        dataBaseHelper = new DatabaseHelper(context);
    }

    /**
     * The first call fixes the context; contexts passed to later calls are ignored.
     */
    public static Helper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SQLiteOpenHelper.class) {
                if (INSTANCE == null) INSTANCE = new Helper(context);
            }
        }
        return INSTANCE;
    }

    public void open() throws SQLException {
        database = dataBaseHelper.getWritableDatabase();
    }

    /**
     * SQLiteOpenHelper.close also closes the database it handed out, so the isOpen check usually
     * finds it closed already.
     */
    public void close() {
        dataBaseHelper.close();

        if (database.isOpen())
            database.close();
    }

    /**
     * All columns, highest _id first.
     */
    public Cursor queryAll() {
        return database.query(DATABASE_TABLE, null
                , null
                , null
                , null
                , null
                , _ID + " DESC");
    }

    public Cursor queryById(String id) {
        return database.query(DATABASE_TABLE, null
                , _ID + " = ?"
                , new String[]{id}
                , null
                , null
                , null
                , null);
    }

    public long insert(ContentValues values) {
        return database.insert(DATABASE_TABLE, null, values);
    }


    public int update(String id, ContentValues values) {
        return database.update(DATABASE_TABLE, values, _ID + " = ?", new String[]{id});
    }

    public int deleteById(String id) {
        return database.delete(DATABASE_TABLE, _ID + " = ?", new String[]{id});
    }

    /**
     * Returns true when at least one row has this _id, and closes the cursor before returning. A
     * null id builds "_id =null", which matches no row.
     */
    public boolean isFavorite(Integer id) {
        Cursor data = database.query(DATABASE_TABLE, allColum
                , _ID + " ="+id
                , null
                , null
                , null
                , null
                , null);
        boolean found = data.getCount() > 0;
        data.close();
        return found;
    }

    /**
     * Writes the caller's id into _id instead of letting autoincrement choose one. Saving an id
     * that is already present therefore fails and yields false, and so does any null field.
     */
    public boolean inserta(String id, String judul, String gambar, String zip, String web_base, String tgl){
        ContentValues initialValues = new ContentValues();
        initialValues.put(DatabaseHelper.COLUMN_ID,id);
        initialValues.put(DatabaseHelper.COLUMN_NAME, judul);
        initialValues.put(DatabaseHelper.COLUMN_GAMBAR, gambar);
        initialValues.put(DatabaseHelper.COLUMN_ZIP, zip);
        initialValues.put(DatabaseHelper.COLUMN_WEB_BASE, web_base);
        initialValues.put(DatabaseHelper.COLUMN_TGL, tgl);
        return database.insert(DatabaseHelper.TABLE_NAME, null, initialValues) != -1;
    }

}
