/*
 * A Room row in alarmas_table for one scheduled alarm. idpaciente is the primary key, so a patient
 * has at most one stored alarm. The two time fields are text timestamps in "yyyy-MM-dd HH:mm:ss"
 * form, so they sort chronologically as strings, and the objective time is the start time plus
 * segundos_alarma. The DAO implementation reads and writes these public fields directly.
 */
package com.norleren.feverapp2.instrucciones;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "alarmas_table")
public class AlarmaPaciente {

    @PrimaryKey
    public int idpaciente;
    public String time_alta_alarma;

    /**
     * Delay in seconds; for example, 1 hour 30 minutes is stored as 1*3600 + 30*60 = 5400.
     */
    public int segundos_alarma;

    public String time_objetivo_alarma;

    public AlarmaPaciente(int idpaciente, String time_alta_alarma, int segundos_alarma, String time_objetivo_alarma) {
        this.idpaciente = idpaciente;
        this.time_alta_alarma = time_alta_alarma;
        this.segundos_alarma = segundos_alarma;
        this.time_objetivo_alarma = time_objetivo_alarma;
    }

    public int getIdpaciente() {
        return idpaciente;
    }

    public void setIdpaciente(int idpaciente) {
        this.idpaciente = idpaciente;
    }

    public String getTime_alta_alarma() {
        return time_alta_alarma;
    }

    public int getSegundos_alarma() {
        return segundos_alarma;
    }

    public void setSegundos_alarma(int segundos_alarma) {
        this.segundos_alarma = segundos_alarma;
    }

    public void setTime_alta_alarma(String time_alta_alarma) {
        this.time_alta_alarma = time_alta_alarma;
    }

    public String getTime_objetivo_alarma() {
        return time_objetivo_alarma;
    }

    public void setTime_objetivo_alarma(String time_objetivo_alarma) {
        this.time_objetivo_alarma = time_objetivo_alarma;
    }
}
