/*
 * Names the content URI for the favorites table: scheme content, authority AUTHORITY, and one path
 * segment equal to DatabaseHelper's table name.
 */
package com.quavotro.modbuddidtitanic.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class DatabaseContract {

    public static final String AUTHORITY = "com.quavotro.modbuddidtitanic";
    private static final String SCHEME = "content";

    public static final class NoteColumns implements BaseColumns {

        public static final Uri CONTENT_URI = new Uri.Builder().scheme(SCHEME)
                .authority(AUTHORITY)
                .appendPath("bussid_wahyu_abadi")
                .build();

    }
}
