/*
 * Implements PacienteDao against pacientes_table with prepared statements. insert and update each
 * run in their own transaction and bind the entity fields by position. getAllPacientes returns
 * LiveData that Room's invalidation tracker re-queries whenever pacientes_table changes, building
 * one Paciente per row. Because the query reruns, writes made through insert or update reach
 * observers with no further calls.
 */
package com.norleren.feverapp2;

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

@SuppressWarnings("unchecked")
public final class PacienteDao_Impl implements PacienteDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter<Paciente> __insertionAdapterOfPaciente;

  private final EntityDeletionOrUpdateAdapter<Paciente> __updateAdapterOfPaciente;

  public PacienteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaciente = new EntityInsertionAdapter<Paciente>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `pacientes_table` (`idpaciente`,`nombre`,`foto`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Paciente value) {
        // A Paciente made by its constructor has idpaciente 0, so inserting it gets a fresh id. A
        // nonzero id is stored as given, and if that id is already taken, ABORT makes the insert
        // fail.
        stmt.bindLong(1, value.idpaciente);
        if (value.nombre == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nombre);
        }
        stmt.bindLong(3, value.foto);
      }
    };
    this.__updateAdapterOfPaciente = new EntityDeletionOrUpdateAdapter<Paciente>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so an update never changes the key; a Paciente whose id
        // is not in the table updates no row.
        return "UPDATE OR ABORT `pacientes_table` SET `idpaciente` = ?,`nombre` = ?,`foto` = ? WHERE `idpaciente` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Paciente value) {
        stmt.bindLong(1, value.idpaciente);
        if (value.nombre == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nombre);
        }
        stmt.bindLong(3, value.foto);
        stmt.bindLong(4, value.idpaciente);
      }
    };
  }

  @Override
  public void insert(Paciente paciente) {
    // The insert runs in its own transaction, which commits only if no exception occurs before
    // setTransactionSuccessful; endTransaction in finally rolls it back otherwise.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaciente.insert(paciente);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Paciente paciente) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPaciente.handle(paciente);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Paciente>> getAllPacientes() {
    final String _sql = "SELECT * FROM pacientes_table ORDER BY idpaciente ASC";
    // The query has no bind arguments; the statement is held for the lifetime of the LiveData and
    // released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not wrapped in a transaction; the LiveData watches
    // pacientes_table and reruns call() after each change to it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pacientes_table"}, false, new Callable<List<Paciente>>() {
      @Override
      public List<Paciente> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so a missing column throws before
          // any row is read.
          final int _cursorIndexOfIdpaciente = CursorUtil.getColumnIndexOrThrow(_cursor, "idpaciente");
          final int _cursorIndexOfNombre = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre");
          final int _cursorIndexOfFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "foto");
          final List<Paciente> _result = new ArrayList<Paciente>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Paciente _item;
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final int _tmpFoto;
            _tmpFoto = _cursor.getInt(_cursorIndexOfFoto);
            // The constructor takes only nombre and foto, so idpaciente is set afterwards; a NULL
            // nombre in the row becomes null.
            _item = new Paciente(_tmpNombre,_tmpFoto);
            _item.idpaciente = _cursor.getInt(_cursorIndexOfIdpaciente);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
