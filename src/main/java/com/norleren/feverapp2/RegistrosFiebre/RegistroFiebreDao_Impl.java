/*
 * Maps RegistroFiebre objects to rows of registro_fiebre_table through Room. The constructor
 * builds one statement adapter per write operation against the database it is given, and each
 * write method runs its adapter inside a transaction of its own. Reads return LiveData that the
 * database's invalidation tracker re-queries whenever registro_fiebre_table changes, turning each
 * cursor row back into a RegistroFiebre. Every adapter and query is bound to the __db passed in,
 * so that database must exist before this class is built.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementación de la interfaz para manejar los datos en la tabla
 */

public final class RegistroFiebreDao_Impl implements RegistroFiebreDao {
    /**
     * Database that every adapter, statement and query here runs against; it also owns the
     * transactions and the invalidation tracker behind the LiveData reads.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RegistroFiebre> __insertionAdapterOfRegistroFiebre;

    private final EntityDeletionOrUpdateAdapter<RegistroFiebre> __deletionAdapterOfRegistroFiebre;

    private final EntityDeletionOrUpdateAdapter<RegistroFiebre> __updateAdapterOfRegistroFiebre;

    /**
     * Reusable delete-by-id statement; borrarRegistroConcreto must acquire it before each use and
     * release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfBorrarRegistroConcreto;

    public RegistroFiebreDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRegistroFiebre = new EntityInsertionAdapter<RegistroFiebre>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an idregistro of 0 into NULL, so SQLite assigns the next
                // AUTOINCREMENT key; any other value is stored as given, and under OR ABORT a
                // clash with an existing key aborts the insert. Example: an object whose
                // idregistro is still 0 gets a fresh id.
                return "INSERT OR ABORT INTO `registro_fiebre_table` (`idregistro`,`idepisodio`,`timestamp_alta`,`tipo_medicion`,`temperatura`,`unidad_medida`,`tipo_medicina`,`cantidad_medicina`,`observaciones`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RegistroFiebre value) {
                // Placeholders 1 to 9 follow the column list of the query above; idregistro,
                // idepisodio, temperatura and cantidad_medicina are bound without a null check.
                stmt.bindLong(1, value.idregistro);
                stmt.bindLong(2, value.idepisodio);
                // The text columns are nullable in the table, so each null String field is stored
                // as SQL NULL.
                if (value.timestamp_alta == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.timestamp_alta);
                }
                if (value.tipo_medicion == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tipo_medicion);
                }
                stmt.bindDouble(5, value.temperatura);
                if (value.unidad_medida == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.unidad_medida);
                }
                if (value.tipo_medicina == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.tipo_medicina);
                }
                stmt.bindDouble(8, value.cantidad_medicina);
                if (value.observaciones == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.observaciones);
                }
            }
        };
        this.__deletionAdapterOfRegistroFiebre = new EntityDeletionOrUpdateAdapter<RegistroFiebre>(__db) {
            @Override
            public String createQuery() {
                // Deletes by primary key only, so every other field of the passed object is
                // ignored; an id that matches no row deletes nothing.
                return "DELETE FROM `registro_fiebre_table` WHERE `idregistro` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RegistroFiebre value) {
                stmt.bindLong(1, value.idregistro);
            }
        };
        this.__updateAdapterOfRegistroFiebre = new EntityDeletionOrUpdateAdapter<RegistroFiebre>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all nine columns of the row whose idregistro matches; when no row
                // matches, the table is left unchanged.
                return "UPDATE OR ABORT `registro_fiebre_table` SET `idregistro` = ?,`idepisodio` = ?,`timestamp_alta` = ?,`tipo_medicion` = ?,`temperatura` = ?,`unidad_medida` = ?,`tipo_medicina` = ?,`cantidad_medicina` = ?,`observaciones` = ? WHERE `idregistro` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RegistroFiebre value) {
                stmt.bindLong(1, value.idregistro);
                stmt.bindLong(2, value.idepisodio);
                if (value.timestamp_alta == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.timestamp_alta);
                }
                if (value.tipo_medicion == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.tipo_medicion);
                }
                stmt.bindDouble(5, value.temperatura);
                if (value.unidad_medida == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.unidad_medida);
                }
                if (value.tipo_medicina == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.tipo_medicina);
                }
                stmt.bindDouble(8, value.cantidad_medicina);
                if (value.observaciones == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.observaciones);
                }
                // Placeholder 10 is the WHERE key; it is bound from the same idregistro as
                // placeholder 1, so the row keeps its key.
                stmt.bindLong(10, value.idregistro);
            }
        };
        //Con esta sentencia borramos un registro concreto de la tabla basandonos en su ID
        this.__preparedStmtOfBorrarRegistroConcreto = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE compares the bound integer as text, so it matches the row whose idregistro
                // equals the argument.
                return "DELETE FROM registro_fiebre_table WHERE idregistro LIKE ?";
            }
        };
    }

    @Override
    public void insert(RegistroFiebre registroFiebre) {
        // Throws if called from inside a suspending transaction. Otherwise the insert runs in its
        // own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRegistroFiebre.insert(registroFiebre);
            // Reached only when the insert returned normally; if it threw, endTransaction in
            // finally rolls the transaction back and the exception propagates.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(RegistroFiebre registroFiebre) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the object's idregistro and runs the DELETE.
            __deletionAdapterOfRegistroFiebre.handle(registroFiebre);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(RegistroFiebre registroFiebre) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds all ten placeholders and runs the UPDATE.
            __updateAdapterOfRegistroFiebre.handle(registroFiebre);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void borrarRegistroConcreto(int idregistro) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarRegistroConcreto.acquire();
        // Binds the id into the LIKE placeholder; an id with no matching row deletes nothing.
        _stmt.bindLong(1, idregistro);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfBorrarRegistroConcreto.release(_stmt);
        }
    }

    //Devolvemos un objeto LiveData para que cualquier cambio que se produzca en la tabla
    //se refleje en tiempo real en nuestra interfaz
    @Override
    public LiveData<List<RegistroFiebre>> getAllRegistrosFiebre(int idepisodio) {
        // Newest first: rows sort by timestamp_alta descending, and idregistro descending breaks
        // ties. Example: two rows with equal timestamps and ids 7 and 4 come out as 7, then 4. The
        // timestamps are TEXT, so they are compared as strings.
        final String _sql = "SELECT * FROM registro_fiebre_table WHERE idepisodio LIKE ? ORDER BY timestamp_alta DESC, idregistro DESC";
        // The query is built and bound once per call; the same bound statement is re-run each time
        // the tracker reports a change to registro_fiebre_table.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, idepisodio);
        // The false argument marks the query as not running inside a transaction; the Callable
        // re-reads the whole result on each invalidation while the LiveData is observed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"registro_fiebre_table"}, false, new Callable<List<RegistroFiebre>>() {
            @Override
            public List<RegistroFiebre> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per query, not once per row; a
                    // missing column throws.
                    final int _cursorIndexOfIdregistro = CursorUtil.getColumnIndexOrThrow(_cursor, "idregistro");
                    final int _cursorIndexOfIdepisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "idepisodio");
                    final int _cursorIndexOfTimestampAlta = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_alta");
                    final int _cursorIndexOfTipoMedicion = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_medicion");
                    final int _cursorIndexOfTemperatura = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatura");
                    final int _cursorIndexOfUnidadMedida = CursorUtil.getColumnIndexOrThrow(_cursor, "unidad_medida");
                    final int _cursorIndexOfTipoMedicina = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_medicina");
                    final int _cursorIndexOfCantidadMedicina = CursorUtil.getColumnIndexOrThrow(_cursor, "cantidad_medicina");
                    final int _cursorIndexOfObservaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "observaciones");
                    // The list is sized to the row count; an empty result gives an empty list, not
                    // null.
                    final List<RegistroFiebre> _result = new ArrayList<RegistroFiebre>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpIdepisodio = _cursor.getInt(_cursorIndexOfIdepisodio);
                        final String _tmpTimestampAlta = _cursor.getString(_cursorIndexOfTimestampAlta);
                        final String _tmpTipoMedicion = _cursor.getString(_cursorIndexOfTipoMedicion);
                        final double _tmpTemperatura = _cursor.getDouble(_cursorIndexOfTemperatura);
                        final String _tmpUnidadMedida = _cursor.getString(_cursorIndexOfUnidadMedida);
                        final String _tmpTipoMedicina = _cursor.getString(_cursorIndexOfTipoMedicina);
                        final double _tmpCantidadMedicina = _cursor.getDouble(_cursorIndexOfCantidadMedicina);
                        final String _tmpObservaciones = _cursor.getString(_cursorIndexOfObservaciones);
                        // The constructor takes every column except idregistro, which is set
                        // afterwards from the cursor so the item keeps its stored key.
                        final RegistroFiebre _item = new RegistroFiebre(_tmpIdepisodio, _tmpTimestampAlta, _tmpTipoMedicion,
                                _tmpTemperatura, _tmpUnidadMedida, _tmpTipoMedicina, _tmpCantidadMedicina, _tmpObservaciones);
                        _item.idregistro = _cursor.getInt(_cursorIndexOfIdregistro);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query to RoomSQLiteQuery when this Callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<RegistroFiebre>> getTodosRegistrosFiebre(int idepisodio) {
        // Same query as getAllRegistrosFiebre, but oldest first: ascending timestamp_alta, with
        // ascending idregistro for ties.
        final String _sql = "SELECT * FROM registro_fiebre_table WHERE idepisodio LIKE ? ORDER BY timestamp_alta ASC, idregistro ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, idepisodio);
        return __db.getInvalidationTracker().createLiveData(new String[]{"registro_fiebre_table"}, false, new Callable<List<RegistroFiebre>>() {
            @Override
            public List<RegistroFiebre> call() throws Exception {
                // Rows are mapped exactly as in getAllRegistrosFiebre; only the sort order
                // differs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfIdregistro = CursorUtil.getColumnIndexOrThrow(_cursor, "idregistro");
                    final int _cursorIndexOfIdepisodio = CursorUtil.getColumnIndexOrThrow(_cursor, "idepisodio");
                    final int _cursorIndexOfTimestampAlta = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_alta");
                    final int _cursorIndexOfTipoMedicion = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_medicion");
                    final int _cursorIndexOfTemperatura = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatura");
                    final int _cursorIndexOfUnidadMedida = CursorUtil.getColumnIndexOrThrow(_cursor, "unidad_medida");
                    final int _cursorIndexOfTipoMedicina = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_medicina");
                    final int _cursorIndexOfCantidadMedicina = CursorUtil.getColumnIndexOrThrow(_cursor, "cantidad_medicina");
                    final int _cursorIndexOfObservaciones = CursorUtil.getColumnIndexOrThrow(_cursor, "observaciones");
                    final List<RegistroFiebre> _result = new ArrayList<RegistroFiebre>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpIdepisodio = _cursor.getInt(_cursorIndexOfIdepisodio);
                        final String _tmpTimestampAlta = _cursor.getString(_cursorIndexOfTimestampAlta);
                        final String _tmpTipoMedicion = _cursor.getString(_cursorIndexOfTipoMedicion);
                        final double _tmpTemperatura = _cursor.getDouble(_cursorIndexOfTemperatura);
                        final String _tmpUnidadMedida = _cursor.getString(_cursorIndexOfUnidadMedida);
                        final String _tmpTipoMedicina = _cursor.getString(_cursorIndexOfTipoMedicina);
                        final double _tmpCantidadMedicina = _cursor.getDouble(_cursorIndexOfCantidadMedicina);
                        final String _tmpObservaciones = _cursor.getString(_cursorIndexOfObservaciones);
                        final RegistroFiebre _item = new RegistroFiebre(_tmpIdepisodio, _tmpTimestampAlta, _tmpTipoMedicion,
                                _tmpTemperatura, _tmpUnidadMedida, _tmpTipoMedicina, _tmpCantidadMedicina, _tmpObservaciones);
                        _item.idregistro = _cursor.getInt(_cursorIndexOfIdregistro);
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
