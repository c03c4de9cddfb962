/*
 * Each DAO class passed in is handled in turn, and a table that does not exist yet is simply
 * created. The old table's column names come from an empty query and are matched against the DAO's
 * columns. As a result, columns the DAO no longer lists are dropped, and columns it newly lists
 * start with their defaults.
 */
package briverel.common.sqlite.helper;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves each DAO's table to the current schema and keeps its rows: the old table is renamed, the
 * new one created, and the columns both share are copied over.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_temp";
            if (!tableExists(db, table)) {
                createTable(db, daoClass);
                continue;
            }
            // Clears any table already named *_temp so that the rename below cannot fail on a name
            // clash.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            createTable(db, daoClass);
            List<String> kept = new ArrayList<>(columns(db, temp));
            // Keeps the old columns that the new schema also lists. For example, old (_id, A, B)
            // and new (_id, A, C) copy _id and A; B's data is dropped and C takes its default.
            kept.retainAll(Arrays.asList(config.allColumns));
            // With no shared column the INSERT is skipped, so the new table starts empty and the
            // old rows go with the temp table.
            if (!kept.isEmpty()) {
                String list = "\"" + String.join("\",\"", kept) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // Calls the DAO's static createTable(Database, boolean) by reflection with ifNotExists
            // true; a DAO without that method ends in an IllegalStateException.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names.
        try (Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            names.addAll(Arrays.asList(c.getColumnNames()));
        }
        return names;
    }
}
