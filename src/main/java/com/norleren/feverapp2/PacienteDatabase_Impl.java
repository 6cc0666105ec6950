/*
 * Supplies the open helper for PacienteDatabase at schema version 1. On first creation it makes
 * pacientes_table and Room's master table and runs the registered callbacks, which seed sample
 * patients. Each open stores the handle and starts invalidation tracking, which the LiveData from
 * getAllPacientes depends on. Before use, the live table layout is checked against the expected
 * columns, and clearAllTables empties the table and compacts the file.
 */
package com.norleren.feverapp2;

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
public final class PacienteDatabase_Impl extends PacienteDatabase {
  /**
   * Volatile so the unlocked read in pacienteDao sees a DAO that another thread has fully built.
   */
  private volatile PacienteDao _pacienteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // nombre is nullable TEXT and foto is NOT NULL INTEGER, matching Paciente's String and int
        // fields and the checks in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pacientes_table` (`idpaciente` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT, `foto` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value stored under id 42 must match the two strings given to RoomOpenHelper below,
        // which Room checks when it opens an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd308e5625b22381b894fb5f53bddd7f8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached through fallbackToDestructiveMigration in PacienteDatabase; the callbacks are
        // told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `pacientes_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Here roomCallback.onCreate, and so the sample data, is triggered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is kept first, then table observers are installed, and only then do the
        // callbacks run.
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
        // Expected columns with their type, NOT NULL flag and primary-key position: idpaciente has
        // key position 1, the others 0.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("idpaciente", new TableInfo.Column("idpaciente", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("foto", new TableInfo.Column("foto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("pacientes_table", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "pacientes_table");
        // Any difference fails validation, including an extra column in the file, and the message
        // shows both layouts.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "pacientes_table(com.norleren.feverapp2.Paciente).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d308e5625b22381b894fb5f53bddd7f8", "d308e5625b22381b894fb5f53bddd7f8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because there are no FTS shadow tables and no views, so only
    // pacientes_table is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pacientes_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the steps below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pacientes_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint sees the committed deletions. VACUUM runs only
      // when no outer transaction remains, because SQLite does not allow VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PacienteDao pacienteDao() {
    // Lock-free fast path once the DAO exists; the re-check under the lock keeps a second thread
    // from creating another DAO.
    if (_pacienteDao != null) {
      return _pacienteDao;
    } else {
      synchronized(this) {
        if(_pacienteDao == null) {
          _pacienteDao = new PacienteDao_Impl(this);
        }
        return _pacienteDao;
      }
    }
  }
}
