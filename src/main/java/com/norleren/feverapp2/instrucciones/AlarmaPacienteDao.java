/*
 * Room DAO for alarmas_table. Insert and update abort on a primary-key conflict, so inserting a
 * second alarm for the same patient throws instead of replacing the first. Delete matches rows by
 * idpaciente, and the query returns observable LiveData.
 */
package com.norleren.feverapp2.instrucciones;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AlarmaPacienteDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(AlarmaPaciente alarmaPaciente);

    @Delete
    void delete(AlarmaPaciente alarmaPaciente);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(AlarmaPaciente alarmaPaciente);

    @Query("SELECT * FROM alarmas_table WHERE idpaciente LIKE :idpaciente")
    LiveData<List<AlarmaPaciente>> getAlarmaPaciente(int idpaciente);
}
