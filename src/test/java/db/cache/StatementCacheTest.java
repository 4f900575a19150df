/*
 * Tests StatementCache on a minimal Room database. The cache hands out one shared compiled
 * statement, compiles a new one whenever the shared one is out, and returns the shared one again
 * only after it has been released. Both statements insert 7, so two rows summing to 14 show that
 * each one actually ran against the database.
 */
package db.cache;

import static org.junit.Assert.*;

import android.database.Cursor;
import androidx.room.*;
import androidx.sqlite.db.*;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatementCacheTest {
    /**
     * The smallest RoomDatabase that will open: a version-1 helper that creates table t, with no
     * migrations and no tables tracked for invalidation.
     */
    static class Db extends RoomDatabase {
        @Override protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration c) {
            return c.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(c.context)
                    .callback(new SupportSQLiteOpenHelper.Callback(1) {
                        @Override public void onCreate(SupportSQLiteDatabase db) { db.execSQL("CREATE TABLE t(x INTEGER)"); }
                        @Override public void onUpgrade(SupportSQLiteDatabase db, int o, int n) { }
                    }).build());
        }
        @Override protected InvalidationTracker createInvalidationTracker() { return new InvalidationTracker(this); }
        @Override public void clearAllTables() { }
    }

    @Test
    public void sharesOneStatementAndCompilesAFreshOneWhileItIsBusy() {
        Db db = new Db();
        // The null name makes the framework helper open an in-memory database, so no file outlives
        // the test.
        db.init(new DatabaseConfiguration(RuntimeEnvironment.getApplication(), null, new FrameworkSQLiteOpenHelperFactory(),
                new RoomDatabase.MigrationContainer(), null, true, RoomDatabase.JournalMode.TRUNCATE, null, false, null));
        StatementCache cache = new StatementCache(db) {
            @Override public String createSql() { return "INSERT INTO t VALUES(7)"; }
        };
        SupportSQLiteStatement shared = cache.acquire();
        // The shared statement is still out, so a second acquire must compile a new one.
        SupportSQLiteStatement fresh = cache.acquire();
        assertNotSame(shared, fresh);
        shared.executeInsert();
        fresh.executeInsert();
        cache.release(fresh);
        // Releasing the extra statement does not make it the shared one: while shared is still
        // out, acquire gives something else.
        assertNotSame(shared, cache.acquire());
        cache.release(shared);
        // Once released, the shared statement is handed out again.
        assertSame(shared, cache.acquire());
        Cursor cursor = db.query("SELECT count(*), sum(x) FROM t", null);
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        assertEquals(14, cursor.getInt(1));
        cursor.close();
        db.close();
    }
}
