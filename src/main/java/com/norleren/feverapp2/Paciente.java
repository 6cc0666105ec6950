package com.norleren.feverapp2;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Each row is one patient: a name and the number (1 to 20) of the avatar chosen in ListaFotos.
 */
@Entity(tableName = "pacientes_table")
public class Paciente {

    /**
     * 0 until inserted. The insert turns 0 into NULL, so SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int idpaciente;
    public String nombre;
    /**
     * Avatar number k selects drawable fotok.
     */
    public int foto;

    public Paciente(String nombre, int foto) {
        this.nombre = nombre;
        this.foto = foto;
    }

    public int getIdpaciente() {
        return idpaciente;
    }

    public void setIdpaciente(int idpaciente) {
        this.idpaciente = idpaciente;
    }

    public String getNombre() {
        return nombre;
    }

    public int getFoto() {
        return foto;
    }
}
