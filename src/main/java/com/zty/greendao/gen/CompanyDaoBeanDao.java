/*
 * Maps CompanyDaoBean objects to rows of COMPANY_DAO_BEAN for greenDAO: createTable and dropTable
 * manage the table, bindValues writes an entity's fields into an insert or update statement, and
 * the readEntity methods rebuild or refill an entity from a cursor. The column order 0 id, 1
 * companyID, 2 companyName must match across Properties, the CREATE TABLE text, the 1-based bind
 * indexes and the cursor offsets. A null id marks an entity as new; after insert the row id is
 * written back into it.
 */
package com.zty.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zalnolor.tdces.bean.daoBean.CompanyDaoBean;

/**
 * DAO for table "COMPANY_DAO_BEAN" (greenDAO generated form).
 */
public class CompanyDaoBeanDao extends AbstractDao<CompanyDaoBean, Long> {

    public static final String TABLENAME = "COMPANY_DAO_BEAN";

    /**
     * Properties of entity CompanyDaoBean; read by DaoConfig through reflection.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * id maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CompanyID = new Property(1, int.class, "companyID", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(2, String.class, "companyName", false, "COMPANY_NAME");
    }

    public CompanyDaoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run on a database where the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_DAO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyID
                "\"COMPANY_NAME\" TEXT);"); // 2: companyName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_DAO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompanyDaoBean entity) {
        // Clearing first matters because a null id or name is skipped below; without it a reused
        // statement would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // companyID is a primitive int and the column is NOT NULL, so it is always bound, 0
        // included.
        stmt.bindLong(2, entity.getCompanyID());
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(3, companyName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CompanyDaoBean entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the row; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CompanyDaoBean readEntity(Cursor cursor, int offset) {
        return new CompanyDaoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // companyID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // companyName
        );
    }

    @Override
    public void readEntity(Cursor cursor, CompanyDaoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyID(cursor.getInt(offset + 1));
        entity.setCompanyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CompanyDaoBean entity, long rowId) {
        // Stores the SQLite row id, which equals _id for this INTEGER PRIMARY KEY column, so the
        // entity is keyed after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CompanyDaoBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompanyDaoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
