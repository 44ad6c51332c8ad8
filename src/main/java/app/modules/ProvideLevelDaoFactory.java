/*
 * Returns the LevelDao of the given AppDatabase, so the DAO works on that database's tables.
 */
package app.modules;

import com.zalbedex.db.AppDatabase;
import com.zalbedex.db.dao.LevelDao;

public final class ProvideLevelDaoFactory {
    public static LevelDao provideLevelDao(AppDatabase database) {
        return database.levelDao();
    }

    private ProvideLevelDaoFactory() {
    }
}
