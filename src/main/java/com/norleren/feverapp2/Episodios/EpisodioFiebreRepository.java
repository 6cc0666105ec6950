/*
 * Binds the episode DAO to the patient id that is current when the repository is built. That id
 * filters the single LiveData query made in the constructor, so a repository built for one patient
 * keeps showing that patient's episodes. Writes go through two static AsyncTask classes that hold
 * only the DAO.
 */
package com.norleren.feverapp2.Episodios;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Repository for one patient's fever episodes. Every write runs on its own AsyncTask; callers see
 * the result through the LiveData list.
 */
public class EpisodioFiebreRepository {

    private EpisodioFiebreDao episodioFiebreDao;
    private LiveData<List<EpisodioFiebre>> allEpisodiosFiebre;

    /**
     * Fixed at construction; a later change to the activity's static idPaciente reaches neither
     * this field nor the query.
     */
    private int idPaciente;

    public EpisodioFiebreRepository(Application application) {
        EpisodioFiebreDatabase episodioFiebreDatabase = EpisodioFiebreDatabase.getInstance(application);
        episodioFiebreDao = episodioFiebreDatabase.episodioFiebreDao();

        // The patient id is read once, here, from the patient MainListaEpisodiosActivity shows.
        MainListaEpisodiosActivity actualPaciente = new MainListaEpisodiosActivity();
        // devolverIdPaciente returns a static field, so this separate instance still reads the
        // value that the running activity's onCreate stored.
        idPaciente = actualPaciente.devolverIdPaciente();

        allEpisodiosFiebre = episodioFiebreDao.getAllEpisodiosFiebre(idPaciente);
    }

    public LiveData<List<EpisodioFiebre>> listarEpisodiosFiebre() {
        return allEpisodiosFiebre;
    }

    public void insertarEpisodioFiebre(EpisodioFiebre episodioFiebre) {
        new insertAsyncTask(episodioFiebreDao).execute(episodioFiebre);
    }

    public void borrarEpisodioFiebre(EpisodioFiebre episodioFiebre) {
        new deleteAsyncTask(episodioFiebreDao).execute(episodioFiebre);
    }

    /**
     * Being a static nested class, the task keeps no reference to the repository. Only params[0]
     * is written, so each execute call handles one entity.
     */
    private static class insertAsyncTask extends AsyncTask<EpisodioFiebre, Void, Void> {

        private EpisodioFiebreDao mAsyncTaskDao;

        insertAsyncTask(EpisodioFiebreDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(EpisodioFiebre... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<EpisodioFiebre, Void, Void> {

        private EpisodioFiebreDao mAsyncTaskDao;

        deleteAsyncTask(EpisodioFiebreDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(EpisodioFiebre... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }
}
