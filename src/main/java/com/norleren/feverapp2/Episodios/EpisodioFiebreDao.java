package com.norleren.feverapp2.Episodios;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Episodes are returned sorted by numepisodio descending, so the newest comes first; the adapter's
 * getLastEpisodio depends on that order.
 */
@Dao
public interface EpisodioFiebreDao {

    @Insert
    void insert(EpisodioFiebre episodioFiebre);

    @Delete
    void delete(EpisodioFiebre episodioFiebre);

    @Update
    void update(EpisodioFiebre episodioFiebre);


    //Devuelve un LiveData con todos los episodios asociados a un paciente (por su ID)
    @Query("SELECT * FROM episodios_fiebre_table WHERE idpaciente LIKE :id ORDER BY numepisodio DESC")
    LiveData<List<EpisodioFiebre>> getAllEpisodiosFiebre(int id);

}
