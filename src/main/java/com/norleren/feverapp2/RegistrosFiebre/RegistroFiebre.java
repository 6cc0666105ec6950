/*
 * Room entity for one row of registro_fiebre_table, linked to its episode by idepisodio. The
 * constructor sets every column except the key, and only the key has a setter. A record built from
 * edited values therefore needs setIdregistro before an update can match its row.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Each row is one record of an episode: a temperature ("TM", always stored in Celsius) or a
 * medicine ("ME": IB, PA or AN and its quantity).
 */
@Entity(tableName = "registro_fiebre_table")
public class RegistroFiebre {

    /**
     * Left 0 by the constructor; Room treats 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int idregistro;
    public int idepisodio;
    /**
     * The DAO sorts by this text, so it must keep the fixed "yyyy-MM-dd HH:mm:ss" layout, both for
     * ordering and for the adapter's substrings.
     */
    public String timestamp_alta;
    public String tipo_medicion;
    public double temperatura;
    public String unidad_medida;
    public String tipo_medicina;
    public double cantidad_medicina;
    public String observaciones;

    public RegistroFiebre(int idepisodio, String timestamp_alta, String tipo_medicion, double temperatura,
                          String unidad_medida, String tipo_medicina, double cantidad_medicina, String observaciones) {
        this.idepisodio = idepisodio;
        this.timestamp_alta = timestamp_alta;
        this.tipo_medicion = tipo_medicion;
        this.temperatura = temperatura;
        this.unidad_medida = unidad_medida;
        this.tipo_medicina = tipo_medicina;
        this.cantidad_medicina = cantidad_medicina;
        this.observaciones = observaciones;
    }

    public int getIdregistro() {
        return idregistro;
    }

    public void setIdregistro(int idregistro) {
        this.idregistro = idregistro;
    }

    public int getIdepisodio() {
        return idepisodio;
    }

    public String getTimestamp_alta() {
        return timestamp_alta;
    }

    public String getTipo_medicion() {
        return tipo_medicion;
    }

    public double getTemperatura() {
        return temperatura;
    }

    public String getTipo_medicina() {
        return tipo_medicina;
    }

    public double getCantidad_medicina() {
        return cantidad_medicina;
    }

    public String getObservaciones() {
        return observaciones;
    }
}
