/*
 * Implements AlarmaPacienteDao on a RoomDatabase. Each write pairs a prepared SQL adapter with a
 * transaction. The three adapters are built once in the constructor, and each binds the entity's
 * public fields to positional placeholders. The query binds the patient id into a pooled
 * RoomSQLiteQuery and hands a Callable to the invalidation tracker. The tracker re-runs the
 * Callable whenever alarmas_table changes and publishes the mapped list through LiveData.
 */
package com.norleren.feverapp2.instrucciones;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AlarmaPacienteDao_Impl implements AlarmaPacienteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AlarmaPaciente> __insertionAdapterOfAlarmaPaciente;

  private final EntityDeletionOrUpdateAdapter<AlarmaPaciente> __deletionAdapterOfAlarmaPaciente;

  private final EntityDeletionOrUpdateAdapter<AlarmaPaciente> __updateAdapterOfAlarmaPaciente;

  public AlarmaPacienteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmaPaciente = new EntityInsertionAdapter<AlarmaPaciente>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 4 in bind below; changing one without the
        // other writes values into the wrong columns.
        return "INSERT OR ABORT INTO `alarmas_table` (`idpaciente`,`time_alta_alarma`,`segundos_alarma`,`time_objetivo_alarma`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmaPaciente value) {
        // The int is widened to long, since SQLite integers are bound as long.
        stmt.bindLong(1, value.idpaciente);
        // A null string field is stored as SQL NULL through bindNull rather than passed to
        // bindString.
        if (value.time_alta_alarma == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.time_alta_alarma);
        }
        stmt.bindLong(3, value.segundos_alarma);
        if (value.time_objetivo_alarma == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.time_objetivo_alarma);
        }
      }
    };
    this.__deletionAdapterOfAlarmaPaciente = new EntityDeletionOrUpdateAdapter<AlarmaPaciente>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the other fields of the passed object have no effect;
        // an id with no matching row deletes nothing.
        return "DELETE FROM `alarmas_table` WHERE `idpaciente` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmaPaciente value) {
        stmt.bindLong(1, value.idpaciente);
      }
    };
    this.__updateAdapterOfAlarmaPaciente = new EntityDeletionOrUpdateAdapter<AlarmaPaciente>(__db) {
      @Override
      public String createQuery() {
        // idpaciente is both set (index 1) and used to find the row (index 5), from the same
        // field. An alarm with idpaciente 7 binds 7 at both positions, so this update cannot move
        // a row to a different id.
        return "UPDATE OR ABORT `alarmas_table` SET `idpaciente` = ?,`time_alta_alarma` = ?,`segundos_alarma` = ?,`time_objetivo_alarma` = ? WHERE `idpaciente` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmaPaciente value) {
        stmt.bindLong(1, value.idpaciente);
        if (value.time_alta_alarma == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.time_alta_alarma);
        }
        stmt.bindLong(3, value.segundos_alarma);
        if (value.time_objetivo_alarma == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.time_objetivo_alarma);
        }
        // Same value as index 1, here serving as the WHERE key.
        stmt.bindLong(5, value.idpaciente);
      }
    };
  }

  @Override
  public void insert(final AlarmaPaciente alarmaPaciente) {
    // Room's guard against this blocking call running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmaPaciente.insert(alarmaPaciente);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. If the adapter
      // throws, for example on an ABORT conflict, the transaction rolls back and the exception
      // reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AlarmaPaciente alarmaPaciente) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here.
      __deletionAdapterOfAlarmaPaciente.handle(alarmaPaciente);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AlarmaPaciente alarmaPaciente) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlarmaPaciente.handle(alarmaPaciente);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AlarmaPaciente>> getAlarmaPaciente(int idpaciente) {
    final String _sql = "SELECT * FROM alarmas_table WHERE idpaciente LIKE ?";
    // Takes a statement from Room's shared pool sized for one argument. It is released in finalize
    // below rather than after each run, because the Callable re-uses it on every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idpaciente);
    // The table name array tells the tracker which changes trigger a re-query; false means the
    // Callable does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"alarmas_table"}, false, new Callable<List<AlarmaPaciente>>() {
      @Override
      public List<AlarmaPaciente> call() throws Exception {
        // Each run opens a new cursor, and the finally block closes it even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws instead of returning -1.
          final int _cursorIndexOfIdpaciente = CursorUtil.getColumnIndexOrThrow(_cursor, "idpaciente");
          final int _cursorIndexOfTimeAltaAlarma = CursorUtil.getColumnIndexOrThrow(_cursor, "time_alta_alarma");
          final int _cursorIndexOfSegundosAlarma = CursorUtil.getColumnIndexOrThrow(_cursor, "segundos_alarma");
          final int _cursorIndexOfTimeObjetivoAlarma = CursorUtil.getColumnIndexOrThrow(_cursor, "time_objetivo_alarma");
          // Pre-sized to the row count. When no row matches, the list is empty rather than null,
          // which is what callers test with size() == 0.
          final List<AlarmaPaciente> _result = new ArrayList<AlarmaPaciente>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlarmaPaciente _item;
            final int _tmpIdpaciente;
            _tmpIdpaciente = _cursor.getInt(_cursorIndexOfIdpaciente);
            final String _tmpTime_alta_alarma;
            // getString returns null for SQL NULL, so a time stored as null comes back as null.
            _tmpTime_alta_alarma = _cursor.getString(_cursorIndexOfTimeAltaAlarma);
            final int _tmpSegundos_alarma;
            _tmpSegundos_alarma = _cursor.getInt(_cursorIndexOfSegundosAlarma);
            final String _tmpTime_objetivo_alarma;
            _tmpTime_objetivo_alarma = _cursor.getString(_cursorIndexOfTimeObjetivoAlarma);
            _item = new AlarmaPaciente(_tmpIdpaciente,_tmpTime_alta_alarma,_tmpSegundos_alarma,_tmpTime_objetivo_alarma);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once this Callable is garbage-collected, which happens only
        // after the LiveData is no longer referenced.
        _statement.release();
      }
    });
  }
}
