package com.norleren.feverapp2.RegistrosFiebre;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Interfaz para manejar los datos en la tabla
 */
@Dao
public interface RegistroFiebreDao {

    @Insert
    void insert(RegistroFiebre registroFiebre);

    @Delete
    void delete(RegistroFiebre registroFiebre);

    @Update
    void update(RegistroFiebre registroFiebre);

    /**
     * Matches by id only. An id that is not in the table changes nothing.
     */
    @Query("DELETE FROM registro_fiebre_table WHERE idregistro LIKE :idregistro")
    void borrarRegistroConcreto(int idregistro);

    //Registros de un episodio, del más reciente al más antiguo
    @Query("SELECT * FROM registro_fiebre_table WHERE idepisodio LIKE :idepisodio ORDER BY timestamp_alta DESC, idregistro DESC")
    LiveData<List<RegistroFiebre>> getAllRegistrosFiebre(int idepisodio);

    //Registros de un episodio, del más antiguo al más reciente
    @Query("SELECT * FROM registro_fiebre_table WHERE idepisodio LIKE :idepisodio ORDER BY timestamp_alta ASC, idregistro ASC")
    LiveData<List<RegistroFiebre>> getTodosRegistrosFiebre(int idepisodio);
}
