package com.norleren.feverapp2;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PacienteDao {

    /**
     * A clashing primary key aborts the insert.
     */
    @Insert
    void insert(Paciente paciente);

    /**
     * Matches the row by idpaciente. An unknown id changes nothing.
     */
    @Update
    void update(Paciente paciente);

    //Devuelve un LiveData con todos los pacientes, por orden de alta
    @Query("SELECT * FROM pacientes_table ORDER BY idpaciente ASC")
    LiveData<List<Paciente>> getAllPacientes();
}
