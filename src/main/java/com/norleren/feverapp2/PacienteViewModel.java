/*
 * View model that builds its own PacienteRepository and keeps that repository's patient LiveData
 * from construction on. It forwards insert and update calls to the repository unchanged.
 */
package com.norleren.feverapp2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class PacienteViewModel extends AndroidViewModel {

    private PacienteRepository pacienteRepository;
    private LiveData<List<Paciente>> allPacientes;

    public PacienteViewModel(@NonNull Application application) {
        super(application);
        pacienteRepository = new PacienteRepository(application);
        // Held here so every caller observes the same LiveData rather than asking the repository
        // again.
        allPacientes = pacienteRepository.listarPacientes();
    }

    public void insertarPaciente(Paciente paciente) {
        pacienteRepository.insertarPaciente(paciente);
    }

    public void actualizarPaciente(Paciente paciente) {
        pacienteRepository.actualizarPaciente(paciente);
    }

    public LiveData<List<Paciente>> listarPacientes() {
        return allPacientes;
    }
}
