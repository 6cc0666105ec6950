/*
 * Holds one fever episode of a patient as a Room row in episodios_fiebre_table, written and read
 * through EpisodioFiebreDao and shown by EpisodioFiebreAdapter; the fields are public so the DAO
 * implementation reads and sets them directly.
 */
package com.norleren.feverapp2.Episodios;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "episodios_fiebre_table")
public class EpisodioFiebre {

    /**
     * Left at 0 by the constructor; the insert statement turns 0 into NULL so SQLite assigns the
     * key, and rows read back get it set afterwards.
     */
    @PrimaryKey (autoGenerate = true)
    public int idepisodio;
    public int idpaciente;
    public int numepisodio;

    public String tiporegistro;
    /**
     * Expected as yyyy-MM-dd text, since the adapter cuts it at fixed positions 0-4, 5-7 and 8-10
     * to display it.
     */
    public String fechaalta;

    public EpisodioFiebre(int idpaciente, int numepisodio, String tiporegistro, String fechaalta) {
        this.idpaciente = idpaciente;
        this.numepisodio = numepisodio;

        this.tiporegistro = tiporegistro;
        this.fechaalta = fechaalta;
    }

    public int getIdepisodio() {
        return idepisodio;
    }

    public void setIdepisodio(int idepisodio) {
        this.idepisodio = idepisodio;
    }

    public int getIdpaciente() {
        return idpaciente;
    }

    public void setIdpaciente(int idpaciente) {
        this.idpaciente = idpaciente;
    }

    public int getNumepisodio() {
        return numepisodio;
    }

    public void setNumepisodio(int numepisodio) {
        this.numepisodio = numepisodio;
    }

    public String getFechaalta() {
        return fechaalta;
    }

    public void setFechaalta(String fechaalta) {
        this.fechaalta = fechaalta;
    }

    public String getTiporegistro() {
        return tiporegistro;
    }

    public void setTiporegistro(String tiporegistro) {
        this.tiporegistro = tiporegistro;
    }
}
