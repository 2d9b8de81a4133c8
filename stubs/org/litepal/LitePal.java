package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for LitePal (not served): keeps the application context and opens the app's SQLite
 * database. Only the members the app calls are here.
 */
public final class LitePal {
    static final String DATABASE_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase database;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        if (database == null || !database.isOpen()) {
            // The file name is fixed here, while LitePal reads the database name from its
            // litepal.xml configuration.
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
