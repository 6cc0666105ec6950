/*
 * Wraps the Room DAO taken from the database singleton and gives callers LiveData queries for one
 * episode, plus write operations that run off the main thread. The episode id is read once in the
 * constructor and kept in idEpisodio, so both queries filter on the same episode for the
 * repository's whole lifetime. Each write creates a fresh AsyncTask that holds only the DAO,
 * passes it a single entity or id, and calls the matching DAO method in doInBackground. Callers
 * get no result or completion signal back.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class RegistroFiebreRepository {

    private RegistroFiebreDao registroFiebreDao;
    /**
     * Query built once in the constructor; listarRegistrosFiebre returns this same instance on
     * every call.
     */
    private LiveData<List<RegistroFiebre>> allRegistrosFiebre;
    /**
     * Replaced by a new DAO query on each listarTodosRegistrosFiebre call, so every caller
     * observes its own LiveData.
     */
    private LiveData<List<RegistroFiebre>> allRegistrosFiebreChart;


    private int idEpisodio;


    // constructor
    public RegistroFiebreRepository(Application application) {

        RegistroFiebreDatabase registroFiebreDatabase = RegistroFiebreDatabase.getInstance(application);
        registroFiebreDao = registroFiebreDatabase.registroFiebreDao();

        MainRegistrosFiebreActivity actualEpisodio = new MainRegistrosFiebreActivity();
        idEpisodio = actualEpisodio.devolverIdEpisodio();

        // Must come after idEpisodio is assigned, because the query is bound to that id at
        // creation.
        allRegistrosFiebre = registroFiebreDao.getAllRegistrosFiebre(idEpisodio);

    }

    public LiveData<List<RegistroFiebre>> listarRegistrosFiebre() {
        return allRegistrosFiebre;
    }

    public LiveData<List<RegistroFiebre>> listarTodosRegistrosFiebre() {
        allRegistrosFiebreChart = registroFiebreDao.getTodosRegistrosFiebre(idEpisodio);
        return allRegistrosFiebreChart;
    }

    public void borrarRegistroConcreto(int id) {
        // The int is boxed to Integer to match borrarAsyncTask's parameter type.
        new borrarAsyncTask(registroFiebreDao).execute(id);
    }

    public void insertarRegistroFiebre(RegistroFiebre registroFiebre) {
        new insertAsyncTask(registroFiebreDao).execute(registroFiebre);
    }

    public void actualizarRegistroFiebre(RegistroFiebre registroFiebre) {
        new updateAsyncTask(registroFiebreDao).execute(registroFiebre);
    }

    public void borrarRegistroFiebre(RegistroFiebre registroFiebre) {
        new deleteAsyncTask(registroFiebreDao).execute(registroFiebre);
    }

    /**
     * Static nested, so the task keeps a reference to the DAO only and not to the repository.
     */
    private static class insertAsyncTask extends AsyncTask<RegistroFiebre, Void, Void> {

        private RegistroFiebreDao mAsyncTaskDao;

        insertAsyncTask(RegistroFiebreDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(RegistroFiebre... params) {
            // Only the first argument is used; further entities passed to execute are ignored.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class updateAsyncTask extends AsyncTask<RegistroFiebre, Void, Void> {

        private RegistroFiebreDao mAsyncTaskDao;

        updateAsyncTask(RegistroFiebreDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(RegistroFiebre... params) {
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<RegistroFiebre, Void, Void> {

        private RegistroFiebreDao mAsyncTaskDao;

        deleteAsyncTask(RegistroFiebreDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(RegistroFiebre... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }

    /**
     * Deletes by id rather than by entity, so a row can be removed without loading it first.
     */
    private static class borrarAsyncTask extends AsyncTask<Integer, Void, Void> {

        private RegistroFiebreDao mAsyncTaskDao;

        borrarAsyncTask(RegistroFiebreDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            mAsyncTaskDao.borrarRegistroConcreto(params[0]);
            return null;
        }
    }

}
