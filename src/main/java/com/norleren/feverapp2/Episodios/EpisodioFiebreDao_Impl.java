/*
 * Implements EpisodioFiebreDao on top of a RoomDatabase. The constructor builds one statement
 * adapter each for insert, delete and update, and each adapter binds an EpisodioFiebre's fields
 * into fixed SQL. Each write method wraps its adapter call in a transaction and marks it
 * successful before ending it, so the change commits only if the call did not throw.
 * getAllEpisodiosFiebre binds the patient id once and returns LiveData that reruns the query and
 * rebuilds the list whenever episodios_fiebre_table is reported changed.
 */
package com.norleren.feverapp2.Episodios;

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
public final class EpisodioFiebreDao_Impl implements EpisodioFiebreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EpisodioFiebre> __insertionAdapterOfEpisodioFiebre;

  private final EntityDeletionOrUpdateAdapter<EpisodioFiebre> __deletionAdapterOfEpisodioFiebre;

  private final EntityDeletionOrUpdateAdapter<EpisodioFiebre> __updateAdapterOfEpisodioFiebre;

  public EpisodioFiebreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodioFiebre = new EntityInsertionAdapter<EpisodioFiebre>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns the default idepisodio of 0 into NULL, so SQLite assigns the next
        // key; a nonzero id is stored as given, and INSERT OR ABORT fails if that key already
        // exists.
        return "INSERT OR ABORT INTO `episodios_fiebre_table` (`idepisodio`,`idpaciente`,`numepisodio`,`tiporegistro`,`fechaalta`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodioFiebre value) {
        // Positions 1 to 5 follow the column list in the SQL; null strings are bound with bindNull
        // instead of bindString.
        stmt.bindLong(1, value.idepisodio);
        stmt.bindLong(2, value.idpaciente);
        stmt.bindLong(3, value.numepisodio);
        if (value.tiporegistro == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tiporegistro);
        }
        if (value.fechaalta == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fechaalta);
        }
      }
    };
    this.__deletionAdapterOfEpisodioFiebre = new EntityDeletionOrUpdateAdapter<EpisodioFiebre>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by idepisodio alone; the other fields of the passed object are ignored.
        return "DELETE FROM `episodios_fiebre_table` WHERE `idepisodio` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodioFiebre value) {
        stmt.bindLong(1, value.idepisodio);
      }
    };
    this.__updateAdapterOfEpisodioFiebre = new EntityDeletionOrUpdateAdapter<EpisodioFiebre>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `episodios_fiebre_table` SET `idepisodio` = ?,`idpaciente` = ?,`numepisodio` = ?,`tiporegistro` = ?,`fechaalta` = ? WHERE `idepisodio` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodioFiebre value) {
        stmt.bindLong(1, value.idepisodio);
        stmt.bindLong(2, value.idpaciente);
        stmt.bindLong(3, value.numepisodio);
        if (value.tiporegistro == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tiporegistro);
        }
        if (value.fechaalta == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fechaalta);
        }
        // The sixth parameter rebinds idepisodio for the WHERE clause, so the row is found by its
        // own key and the SET of idepisodio leaves it unchanged; every other column is
        // overwritten, with NULL where the field is null.
        stmt.bindLong(6, value.idepisodio);
      }
    };
  }

  @Override
  public void insert(EpisodioFiebre episodioFiebre) {
    __db.assertNotSuspendingTransaction();
    // If setTransactionSuccessful is not reached, for example because the ABORT conflict throws,
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisodioFiebre.insert(episodioFiebre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EpisodioFiebre episodioFiebre) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEpisodioFiebre.handle(episodioFiebre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EpisodioFiebre episodioFiebre) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEpisodioFiebre.handle(episodioFiebre);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EpisodioFiebre>> getAllEpisodiosFiebre(int id) {
    // Comparing idpaciente by LIKE against a bound number with no wildcards acts as equality: id 1
    // matches idpaciente 1 but not 10.
    final String _sql = "SELECT * FROM episodios_fiebre_table WHERE idpaciente LIKE ? ORDER BY numepisodio DESC";
    // The statement is acquired once with one argument slot and released in the callable's
    // finalize, not after each run, because the LiveData reruns the same statement on every table
    // change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list tells the invalidation tracker which changes retrigger call(); false means
    // the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"episodios_fiebre_table"}, false, new Callable<List<EpisodioFiebre>>() {
      @Override
      public List<EpisodioFiebre> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; getColumnIndexOrThrow throws if the
          // table lacks the column.
          final int _cursorIndexOfIdepisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "idepisodio");
          final int _cursorIndexOfIdpaciente = CursorUtil.getColumnIndexOrThrow(_cursor, "idpaciente");
          final int _cursorIndexOfNumepisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "numepisodio");
          final int _cursorIndexOfTiporegistro = CursorUtil.getColumnIndexOrThrow(_cursor, "tiporegistro");
          final int _cursorIndexOfFechaalta = CursorUtil.getColumnIndexOrThrow(_cursor, "fechaalta");
          final List<EpisodioFiebre> _result = new ArrayList<EpisodioFiebre>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EpisodioFiebre _item;
            final int _tmpIdpaciente;
            _tmpIdpaciente = _cursor.getInt(_cursorIndexOfIdpaciente);
            final int _tmpNumepisodio;
            _tmpNumepisodio = _cursor.getInt(_cursorIndexOfNumepisodio);
            final String _tmpTiporegistro;
            _tmpTiporegistro = _cursor.getString(_cursorIndexOfTiporegistro);
            final String _tmpFechaalta;
            _tmpFechaalta = _cursor.getString(_cursorIndexOfFechaalta);
            // The constructor has no id parameter, so idepisodio is set on the built object right
            // after it is created.
            _item = new EpisodioFiebre(_tmpIdpaciente,_tmpNumepisodio,_tmpTiporegistro,_tmpFechaalta);
            _item.idepisodio = _cursor.getInt(_cursorIndexOfIdepisodio);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if reading a row throws.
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
