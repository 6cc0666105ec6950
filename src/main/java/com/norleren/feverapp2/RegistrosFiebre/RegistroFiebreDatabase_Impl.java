/*
 * Supplies the concrete database behind RegistroFiebreDatabase. It builds the SQLite open helper
 * that creates, validates and drops registro_fiebre_table, sets up change tracking on that table,
 * and hands out one lazily built DAO. On open, RoomOpenHelper checks schema version 1 and the
 * identity hash passed to it against room_master_table. The create and open hooks forward to the
 * callbacks registered on the builder, which is how roomCallback's onCreate is reached.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class RegistroFiebreDatabase_Impl extends RegistroFiebreDatabase {
  /**
   * volatile, so the double-checked lookup in registroFiebreDao sees a fully built DAO from any
   * thread.
   */
  private volatile RegistroFiebreDao _registroFiebreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must match the TableInfo in onValidateSchema,
        // or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `registro_fiebre_table` (`idregistro` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idepisodio` INTEGER NOT NULL, `timestamp_alta` TEXT, `tipo_medicion` TEXT, `temperatura` REAL NOT NULL, `unidad_medida` TEXT, `tipo_medicina` TEXT, `cantidad_medicina` REAL NOT NULL, `observaciones` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in row 42 so that a later open can compare it with the
        // hash this class expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7cf5f6c51698d697e5fc837c2c82b6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive migration only the data table is dropped, and each registered callback
        // is then told of the migration.
        _db.execSQL("DROP TABLE IF EXISTS `registro_fiebre_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and starts the invalidation tracker on it before the user
        // onOpen callbacks run, so those callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected table description: the third argument marks NOT NULL columns, and the fourth
        // puts idregistro at primary-key position 1 and every other column at 0. No foreign keys
        // or indexes are expected.
        final HashMap<String, TableInfo.Column> _columnsRegistroFiebreTable = new HashMap<String, TableInfo.Column>(9);
        _columnsRegistroFiebreTable.put("idregistro", new TableInfo.Column("idregistro", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("idepisodio", new TableInfo.Column("idepisodio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("timestamp_alta", new TableInfo.Column("timestamp_alta", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("tipo_medicion", new TableInfo.Column("tipo_medicion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("temperatura", new TableInfo.Column("temperatura", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("unidad_medida", new TableInfo.Column("unidad_medida", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("tipo_medicina", new TableInfo.Column("tipo_medicina", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("cantidad_medicina", new TableInfo.Column("cantidad_medicina", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegistroFiebreTable.put("observaciones", new TableInfo.Column("observaciones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegistroFiebreTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegistroFiebreTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegistroFiebreTable = new TableInfo("registro_fiebre_table", _columnsRegistroFiebreTable, _foreignKeysRegistroFiebreTable, _indicesRegistroFiebreTable);
        final TableInfo _existingRegistroFiebreTable = TableInfo.read(_db, "registro_fiebre_table");
        // Any difference from the table read from disk gives a failed result whose message lists
        // the expected and found descriptions.
        if (! _infoRegistroFiebreTable.equals(_existingRegistroFiebreTable)) {
          return new RoomOpenHelper.ValidationResult(false, "registro_fiebre_table(com.norleren.feverapp2.RegistrosFiebre.RegistroFiebre).\n"
                  + " Expected:\n" + _infoRegistroFiebreTable + "\n"
                  + " Found:\n" + _existingRegistroFiebreTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c7cf5f6c51698d697e5fc837c2c82b6b", "c331618970bcc20bc1e24875b4dd5a97");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views; only registro_fiebre_table is watched, the same table
    // the DAO's LiveData reads subscribe to.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "registro_fiebre_table");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread; it deletes the rows but keeps the table and its schema.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `registro_fiebre_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM then compacts the file only
      // if no outer transaction is still open, since SQLite does not allow VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RegistroFiebreDao registroFiebreDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_registroFiebreDao != null) {
      return _registroFiebreDao;
    } else {
      synchronized(this) {
        if(_registroFiebreDao == null) {
          _registroFiebreDao = new RegistroFiebreDao_Impl(this);
        }
        return _registroFiebreDao;
      }
    }
  }
}
