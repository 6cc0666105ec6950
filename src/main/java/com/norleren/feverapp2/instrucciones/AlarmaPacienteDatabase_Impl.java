/*
 * Concrete subclass of AlarmaPacienteDatabase that Room instantiates. It wires SQLite to the
 * schema. The open helper's delegate creates, drops and validates alarmas_table and forwards
 * lifecycle events to the registered callbacks. The invalidation tracker watches that same table
 * so observed queries refresh after writes. clearAllTables empties it, and alarmaPacienteDao
 * lazily builds one shared DAO bound to this database.
 */
package com.norleren.feverapp2.instrucciones;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmaPacienteDatabase_Impl extends AlarmaPacienteDatabase {
  private volatile AlarmaPacienteDao _alarmaPacienteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 1 must equal the version in the @Database annotation, or Room treats
    // the file as needing migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // idpaciente is the primary key, so the table holds at most one alarm row per patient.
        // segundos_alarma is NOT NULL while both time columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarmas_table` (`idpaciente` INTEGER NOT NULL, `time_alta_alarma` TEXT, `segundos_alarma` INTEGER NOT NULL, `time_objetivo_alarma` TEXT, PRIMARY KEY(`idpaciente`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps exactly one identity row. Its hash must equal the
        // first hash string passed to RoomOpenHelper below, which compares them when the file is
        // opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e86e9aced992a9d1a332ca158979b63')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only alarmas_table is dropped here. The callbacks are then told of the destructive
        // migration that fallbackToDestructiveMigration triggers.
        _db.execSQL("DROP TABLE IF EXISTS `alarmas_table`");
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
        // The database is stored and the invalidation tracker set up before the user callbacks
        // run, so code in those callbacks already sees a usable, tracked database.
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
        // The expected schema is built column by column. The integer argument is the primary-key
        // position: 1 for idpaciente and 0 for the others. The boolean marks NOT NULL and must
        // match the CREATE TABLE statement above.
        final HashMap<String, TableInfo.Column> _columnsAlarmasTable = new HashMap<String, TableInfo.Column>(4);
        _columnsAlarmasTable.put("idpaciente", new TableInfo.Column("idpaciente", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmasTable.put("time_alta_alarma", new TableInfo.Column("time_alta_alarma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmasTable.put("segundos_alarma", new TableInfo.Column("segundos_alarma", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmasTable.put("time_objetivo_alarma", new TableInfo.Column("time_objetivo_alarma", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmasTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmasTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmasTable = new TableInfo("alarmas_table", _columnsAlarmasTable, _foreignKeysAlarmasTable, _indicesAlarmasTable);
        final TableInfo _existingAlarmasTable = TableInfo.read(_db, "alarmas_table");
        // Any difference from the schema actually read from disk returns a failed result carrying
        // both descriptions. RoomOpenHelper then refuses to open the database.
        if (! _infoAlarmasTable.equals(_existingAlarmasTable)) {
          return new RoomOpenHelper.ValidationResult(false, "alarmas_table(com.norleren.feverapp2.instrucciones.AlarmaPaciente).\n"
                  + " Expected:\n" + _infoAlarmasTable + "\n"
                  + " Found:\n" + _existingAlarmasTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2e86e9aced992a9d1a332ca158979b63", "5c2a48dc3580fb8270e8d1e626ee0ea4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the builder configuration creates the helper, so the file name
    // and the callback above both come from that configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Registering alarmas_table is what lets LiveData returned by the DAO re-run its query after
    // inserts, updates or deletes on that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarmas_table");
  }

  @Override
  public void clearAllTables() {
    // This call refuses to run on the main thread, because deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarmas_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint flushes the deletions into the main file. VACUUM cannot run inside a
      // transaction, hence the inTransaction check when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AlarmaPacienteDao alarmaPacienteDao() {
    // Double-checked locking on the volatile field gives all callers one DAO instance without
    // locking on every call.
    if (_alarmaPacienteDao != null) {
      return _alarmaPacienteDao;
    } else {
      synchronized(this) {
        if(_alarmaPacienteDao == null) {
          _alarmaPacienteDao = new AlarmaPacienteDao_Impl(this);
        }
        return _alarmaPacienteDao;
      }
    }
  }
}
