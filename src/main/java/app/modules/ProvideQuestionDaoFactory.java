/*
 * Returns the QuestionDao of the given AppDatabase, so the DAO works on that same database's
 * tables.
 */
package app.modules;

import com.zalbedex.db.AppDatabase;
import com.zalbedex.db.dao.QuestionDao;

public final class ProvideQuestionDaoFactory {
    public static QuestionDao provideQuestionDao(AppDatabase database) {
        return database.questionDao();
    }

    private ProvideQuestionDaoFactory() {
    }
}
