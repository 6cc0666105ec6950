/*
 * Exposes the repository's alarm list and write operations to the UI. It creates the repository
 * once and keeps its LiveData, so observers across configuration changes share the same query and
 * writes are delegated unchanged.
 */
package com.norleren.feverapp2.instrucciones;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class AlarmaPacienteViewModel extends AndroidViewModel {
    private AlarmaPacienteRepository alarmaPacienteRepository;
    private LiveData<List<AlarmaPaciente>> alarmaPaciente;

    /**
     * The repository is built here with the application, not an activity, so it outlives rotations
     * together with this ViewModel.
     */
    public AlarmaPacienteViewModel(@NonNull Application application) {
        super(application);
        alarmaPacienteRepository = new AlarmaPacienteRepository(application);
        alarmaPaciente = alarmaPacienteRepository.listarAlarmaPaciente();
    }

    public void insertarAlarmaPaciente(AlarmaPaciente item)
    {
        alarmaPacienteRepository.insertarAlarmaPaciente(item);
    }

    public void actualizarAlarmaPaciente(AlarmaPaciente item) { alarmaPacienteRepository.actualizarAlarmaPaciente(item); }

    public void borrarAlarmaPaciente(AlarmaPaciente item)
    {
        alarmaPacienteRepository.borrarAlarmaPaciente(item);
    }

    public LiveData<List<AlarmaPaciente>> listarAlarmaPaciente(){ return alarmaPaciente; }

}
