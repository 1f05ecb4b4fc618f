/*
 * Creates and versions the SQLite file that stores favorite entries in one table with an
 * autoincrement _id and five required text columns.
 */
package com.quavotro.modbuddidtitanic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "bussid_wahyu_abadi";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "nama";
    public static final String COLUMN_GAMBAR = "gambar";
    public static final String COLUMN_ZIP = "zip";
    public static final String COLUMN_WEB_BASE = "web_base";
    public static final String COLUMN_TGL = "tgl";

    private static final String DATABASE_NAME = "dbb.db";

    /**
     * Raising this runs onUpgrade, which drops the table and so discards every saved row.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every column but _id is not null, so an insert with a missing or null value fails. SQLite
     * keeps the varchar lengths only as type names and does not enforce them.
     */
    private static final String db_create = "create table "+TABLE_NAME+"("
            +COLUMN_ID+" integer primary key autoincrement, "
            +COLUMN_NAME+" varchar(50) not null, "
            +COLUMN_GAMBAR+" varchar(500) not null, "
            +COLUMN_ZIP+" varchar(500) not null,"
            +COLUMN_WEB_BASE+" varchar(500) not null,"
            +COLUMN_TGL+" varchar(500) not null);";

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(db_create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
