/*
 * Holds one favorites row as six strings, all copied out of the cursor in the constructor. The
 * object stays usable after the cursor moves on or is closed, as happens in MenuActivity.onResume.
 * The caller must have put the cursor on a valid row first, for example with a moveToNext that
 * returned true.
 */
package com.quavotro.modbuddidtitanic.model;

import android.database.Cursor;

import com.quavotro.modbuddidtitanic.db.DatabaseHelper;

/**
 * One row of the favorites table, read from the cursor's current position.
 */
public class db {
    private final String id, nama, gambar, zip, web_base, tgl;

    public db(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
        // table without any of the six columns fails here instead of giving null fields. getString
        // returns a numeric id as its text.
        id = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_ID));
        nama = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_NAME));
        gambar = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_GAMBAR));
        zip = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_ZIP));
        web_base = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_WEB_BASE));
        tgl = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHelper.COLUMN_TGL));
    }

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getGambar() {
        return gambar;
    }

    public String getZip() {
        return zip;
    }

    public String getWeb_base() {
        return web_base;
    }

    public String getTgl() {
        return tgl;
    }
}
