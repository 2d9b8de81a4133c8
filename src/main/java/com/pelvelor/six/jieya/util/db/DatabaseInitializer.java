/*
 * An eager singleton built when the class loads; init calls LitePal.getDatabase and drops the
 * result, so the call is made only for the opening it causes.
 */
package com.pelvelor.six.jieya.util.db;

import android.content.Context;

import org.litepal.LitePal;

/** Opens (and on first run creates) the app's database once LitePal is initialised. */
public final class DatabaseInitializer {
    private static final DatabaseInitializer INSTANCE = new DatabaseInitializer();

    private DatabaseInitializer() {
    }

    public static DatabaseInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LitePal.getDatabase();
    }
}
