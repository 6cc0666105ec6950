/*
 * Sits between the UI and RegistroFiebreRepository as an AndroidViewModel, so one repository and
 * its episode query are created per ViewModel and survive configuration changes. Write calls pass
 * straight through to the repository's background tasks. listarRegistrosFiebre returns the list
 * fetched in the constructor, while listarTodosRegistrosFiebre asks the repository for a new query
 * each time and keeps only the latest one in allRegistrosFiebreChart.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class RegistroFiebreViewModel extends AndroidViewModel {

    private RegistroFiebreRepository registroFiebreRepository;
    private LiveData<List<RegistroFiebre>> allRegistrosFiebre;
    private LiveData<List<RegistroFiebre>> allRegistrosFiebreChart;


    public RegistroFiebreViewModel(@NonNull Application application) {
        super(application);

        registroFiebreRepository = new RegistroFiebreRepository(application);
        allRegistrosFiebre = registroFiebreRepository.listarRegistrosFiebre();

    }

    public void borrarRegistroConcreto(int id) {
        registroFiebreRepository.borrarRegistroConcreto(id);
    }

    public void insertarRegistroFiebre(RegistroFiebre registroFiebre) {
        registroFiebreRepository.insertarRegistroFiebre(registroFiebre);
    }

    public void actualizarRegistroFiebre(RegistroFiebre registroFiebre) {
        registroFiebreRepository.actualizarRegistroFiebre(registroFiebre);
    }

    public void borrarRegistroFiebre(RegistroFiebre registroFiebre) {
        registroFiebreRepository.borrarRegistroFiebre(registroFiebre);
    }

    public LiveData<List<RegistroFiebre>> listarRegistrosFiebre() {
        return allRegistrosFiebre;
    }

    public LiveData<List<RegistroFiebre>> listarTodosRegistrosFiebre() {
        allRegistrosFiebreChart = registroFiebreRepository.listarTodosRegistrosFiebre();
        return allRegistrosFiebreChart;
    }

}
