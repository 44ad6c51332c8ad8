/*
 * Builds the Room database in the file app_database, separate from the legacy game_database.db.
 * Each call makes a new instance.
 */
package app.modules;

import android.content.Context;

import androidx.room.Room;

import com.zalbedex.db.AppDatabase;

public final class ProvideAppDatabaseFactory {
    public static AppDatabase provideAppDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "app_database").build();
    }

    private ProvideAppDatabaseFactory() {
    }
}
