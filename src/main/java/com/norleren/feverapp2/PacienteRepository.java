/*
 * Gives the patient screens the full patient list and writes patients to the database off the main
 * thread. The list's LiveData is fetched once from the DAO in the constructor, and the same object
 * is returned on every call. insertarPaciente and actualizarPaciente each start a new AsyncTask
 * that holds the DAO and passes it one patient.
 */
package com.norleren.feverapp2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Repository for patients. Every write runs on its own AsyncTask; callers see the result through
 * the LiveData list.
 */
public class PacienteRepository {

    private PacienteDao pacienteDao;
    private LiveData<List<Paciente>> allPacientes;

    public PacienteRepository(Application application) {
        PacienteDatabase pacienteDatabase = PacienteDatabase.getInstance(application);
        pacienteDao = pacienteDatabase.pacienteDao();
        allPacientes = pacienteDao.getAllPacientes();
    }

    public LiveData<List<Paciente>> listarPacientes() {
        return allPacientes;
    }

    public void insertarPaciente(Paciente paciente) {
        // execute returns at once, so the row may not exist yet when this method returns.
        new insertAsyncTask(pacienteDao).execute(paciente);
    }

    public void actualizarPaciente(Paciente paciente) {
        new updateAsyncTask(pacienteDao).execute(paciente);
    }

    private static class insertAsyncTask extends AsyncTask<Paciente, Void, Void> {

        private PacienteDao mAsyncTaskDao;

        insertAsyncTask(PacienteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Paciente... params) {
            // Only the first patient passed to execute is written.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class updateAsyncTask extends AsyncTask<Paciente, Void, Void> {

        private PacienteDao mAsyncTaskDao;

        updateAsyncTask(PacienteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Paciente... params) {
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }
}
