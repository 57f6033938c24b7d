/*
 * Maps FlowData objects to rows of FLOW_DATA and back for greenDAO. The column order is _id,
 * CLIENT_ID, DATE, G2_VALUE, G3_VALUE, G4_VALUE, and three things must all agree with it: the
 * Properties ordinals, the statement bind positions (1-based) and the cursor reads (0-based from
 * offset). Inserts and updates go through bindValues, and reads build or refill entities from a
 * cursor. After an insert, the generated row id is written back into the entity and used as its
 * key.
 */
package com.renrelor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renrelor.bean.FlowData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FLOW_DATA", in the form greenDAO's generator gives.
 */
public class FlowDataDao extends AbstractDao<FlowData, Long> {

    public static final String TABLENAME = "FLOW_DATA";

    /**
     * Properties of entity FlowData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, stored in the _id column that Android cursors
         * conventionally expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * long.class is a primitive, so this column is NOT NULL and is read without a null check.
         */
        public final static Property G2Value = new Property(3, long.class, "g2Value", false, "G2_VALUE");
        public final static Property G3Value = new Property(4, long.class, "g3Value", false, "G3_VALUE");
        public final static Property G4Value = new Property(5, long.class, "g4Value", false, "G4_VALUE");
    }

    public FlowDataDao(DaoConfig config) {
        super(config);
    }

    public FlowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a repeat call is a no-op; without it, creating an existing table
        // throws an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a null id gets
        // the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOW_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CLIENT_ID\" TEXT," +
                "\"DATE\" TEXT," +
                "\"G2_VALUE\" INTEGER NOT NULL ," +
                "\"G3_VALUE\" INTEGER NOT NULL ," +
                "\"G4_VALUE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlowData entity) {
        // The statement is reused, so bindings are cleared first; a null id, clientId or date
        // skipped below then binds as SQL NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are the column ordinal plus one: _id (ordinal 0) binds at 1, and
            // G4_VALUE (ordinal 5) at 6.
            stmt.bindLong(1, id);
        }
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // The counters are always bound because they are primitives; a counter never set binds as
        // 0.
        stmt.bindLong(4, entity.getG2Value());
        stmt.bindLong(5, entity.getG3Value());
        stmt.bindLong(6, entity.getG4Value());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlowData entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is nonzero when other
        // columns come first. For example, with offset 3, _id is read from column 3 and G4_VALUE
        // from column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FlowData readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, which matches the column order.
        return new FlowData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.getLong(offset + 3), // g2Value
                cursor.getLong(offset + 4), // g3Value
                cursor.getLong(offset + 5) // g4Value
        );
    }

    @Override
    public void readEntity(Cursor cursor, FlowData entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setG2Value(cursor.getLong(offset + 3));
        entity.setG3Value(cursor.getLong(offset + 4));
        entity.setG4Value(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(FlowData entity, long rowId) {
        // rowId is the SQLite rowid, which equals _id because _id aliases it; for example, the
        // first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FlowData entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FlowData entity) {
        // The entity must not be null here, because getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() rewrite existing rows by key.
        return true;
    }

}
