/*
 * Maps PipeModel entities to rows of the SQLite table "pipe_x" for greenDAO: a Long key, three
 * nullable text columns and a NOT NULL int flag. The static createTable and dropTable methods
 * manage the schema. Writes go through bindValues, which fills statement parameters 1 to 5 from
 * the entity's getters. Reads go through readKey and the two readEntity methods, which take cursor
 * columns offset+0 to offset+4 in that same order. After an insert, updateKeyAfterInsert stores
 * the generated row id back into the entity.
 */
package briverel.common.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import briverel.common.sqlite.pipe.PipeModel;

/** 
 * DAO for table "pipe_x".
*/
public class PipeModelDao extends AbstractDao<PipeModel, Long> {

    public static final String TABLENAME = "pipe_x";

    /**
     * Properties of entity PipeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, the same index bindValues (plus
         * one) and readEntity (plus offset) use, so the order of columns here, in createTable and
         * in those methods must stay the same.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pipeid = new Property(1, String.class, "pipeid", false, "PIPEID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Flag = new Property(3, int.class, "flag", false, "FLAG");
        public final static Property AddressInfo = new Property(4, String.class, "addressInfo", false, "ADDRESS_INFO");
    }


    public PipeModelDao(DaoConfig config) {
        super(config);
    }
    
    public PipeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a second call on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"pipe_x\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"PIPEID\" TEXT," + // 1: pipeid
                "\"CONTENT\" TEXT," + // 2: content
                "\"FLAG\" INTEGER NOT NULL ," + // 3: flag
                "\"ADDRESS_INFO\" TEXT);"); // 4: addressInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that doesn't exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pipe_x\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PipeModel entity) {
        // Clearing first matters because statements are reused: a null field skips its bind, and
        // after the clear that parameter is NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT
            // assigns a new row id.
            stmt.bindLong(1, id);
        }
 
        String pipeid = entity.getPipeid();
        if (pipeid != null) {
            stmt.bindString(2, pipeid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // Flag is a primitive int and its column is NOT NULL, so it is always bound, with no null
        // check.
        stmt.bindLong(4, entity.getFlag());
 
        String addressInfo = entity.getAddressInfo();
        if (addressInfo != null) {
            stmt.bindString(5, addressInfo);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PipeModel entity) {
        // Same binding as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
        // a change to one overload must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pipeid = entity.getPipeid();
        if (pipeid != null) {
            stmt.bindString(2, pipeid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getFlag());
 
        String addressInfo = entity.getAddressInfo();
        if (addressInfo != null) {
            stmt.bindString(5, addressInfo);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column, so it is read at offset + 0; a NULL column yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PipeModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the constructor's argument order: id, pipeid, content, flag,
        // addressInfo. Flag is read with getInt without a null check, matching its NOT NULL
        // column.
        PipeModel entity = new PipeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pipeid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // flag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // addressInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PipeModel entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, so no field keeps a value
        // from before the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPipeid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlag(cursor.getInt(offset + 3));
        entity.setAddressInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PipeModel entity, long rowId) {
        // Writes the database-assigned row id into the entity, so after an insert with a null id,
        // getId returns the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PipeModel entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PipeModel entity) {
        // Unlike getKey, this reads the id without a null check, so the entity passed in must not
        // be null; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this table's entities.
        return true;
    }
    
}
