/*
 * Hands out compiled SQLite statements for a RoomDatabase and reuses one cached statement while no
 * other caller holds it. Subclasses supply the SQL through createSql. A caller takes a statement
 * from acquire, runs it, and passes it back to release. If the cached statement is already taken,
 * acquire compiles a one-off statement that is never cached.
 */
package db.cache;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementCache {
    public final RoomDatabase database;
    /**
     * Set by acquire and cleared by release; while it is true, one caller owns the cached
     * statement.
     */
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement statement;

    public StatementCache(final RoomDatabase database) {
        this.database = database;
    }

    public abstract String createSql();

    public final SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        final String sql;
        final SupportSQLiteStatement statement;
        // compareAndSet lets only one caller claim the cached statement, and any concurrent caller
        // falls to the else branch.
        if (this.inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                sql = createSql();
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                SupportSQLiteDatabase sqliteDatabase = database.getOpenHelper().getWritableDatabase();
                // Compiled only on the first uncontended acquire, then kept for the life of this
                // object.
                this.statement = sqliteDatabase.compileStatement(sql);
            }
            statement = this.statement;
        } else {
            // The cached statement is in use, so compile a fresh one
            sql = createSql();
            database.assertNotMainThread();
            database.assertNotSuspendingTransaction();
            SupportSQLiteDatabase sqliteDatabase = database.getOpenHelper().getWritableDatabase();
            statement = sqliteDatabase.compileStatement(sql);
        }
        return statement;
    }

    public final void release(final SupportSQLiteStatement statement) {
        // Compared by identity, so passing back a one-off statement leaves the cached slot
        // claimed.
        if (statement == this.statement) {
            this.inUse.set(false);
        }
    }
}
