/*
 * Sits between the ViewModel and the DAO. It reads the alarm list for one patient as LiveData and
 * pushes inserts, updates and deletes onto AsyncTask background threads. The patient id is fixed
 * when the repository is constructed, so the list it exposes always belongs to that patient.
 */
package com.norleren.feverapp2.instrucciones;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class AlarmaPacienteRepository {
    private AlarmaPacienteDao alarmaPacienteDao;
    private LiveData<List<AlarmaPaciente>> allAlarmaPaciente;
    private int idPaciente;


    /**
     * The patient id comes from devolverIdPaciente on a fresh AlarmaActivity. The LiveData query
     * is bound to it once here and is never rebuilt.
     */
    public AlarmaPacienteRepository(Application application) {
        AlarmaPacienteDatabase dataBase = AlarmaPacienteDatabase.getInstance(application); //Una instancia de la base de datos
        alarmaPacienteDao = dataBase.alarmaPacienteDao();
        AlarmaActivity alarmaActivity = new AlarmaActivity();
        idPaciente = alarmaActivity.devolverIdPaciente();
        allAlarmaPaciente = alarmaPacienteDao.getAlarmaPaciente(idPaciente);
    }

    //Métodos para trabajar con los datos de las alarmas
    public LiveData<List<AlarmaPaciente>> listarAlarmaPaciente()
    {
        return allAlarmaPaciente;
    }
    /**
     * Each write runs in a new AsyncTask so the DAO call happens off the main thread, which Room
     * would otherwise reject.
     */
    public void insertarAlarmaPaciente(AlarmaPaciente alarmaPaciente){
        new insertAsyncTask(alarmaPacienteDao).execute(alarmaPaciente);
    }

    public void actualizarAlarmaPaciente(AlarmaPaciente alarmaPaciente){
        new updateAsyncTask(alarmaPacienteDao).execute(alarmaPaciente);
    }

    public void borrarAlarmaPaciente(AlarmaPaciente alarmaPaciente) {
        new deleteAsyncTask(alarmaPacienteDao).execute(alarmaPaciente);
    }

    public void borrarAllAlarmaPaciente(int idPaciente) {

    }
    /**
     * Static nested task so it holds only the DAO, not the repository. Only params[0] is used, so
     * extra arguments are ignored and calling with none throws ArrayIndexOutOfBoundsException.
     */
    private static class deleteAsyncTask extends AsyncTask<AlarmaPaciente,Void,Void>
    {
        private AlarmaPacienteDao mAsyncTaskDao;
        deleteAsyncTask(AlarmaPacienteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final AlarmaPaciente... params) {
            mAsyncTaskDao.delete(params[0]);
            return null;
        }
    }

    /**
     * Same shape as the delete task: it updates only the first argument on a background thread.
     */
    private static class updateAsyncTask extends AsyncTask<AlarmaPaciente, Void, Void>{
        private AlarmaPacienteDao mAsyncTaskDao;
        updateAsyncTask(AlarmaPacienteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final AlarmaPaciente... params) {
            mAsyncTaskDao.update(params[0]);
            return null;
        }
    }
    /**
     * Same shape as the delete task: it inserts only the first argument on a background thread.
     */
    private static class insertAsyncTask extends AsyncTask<AlarmaPaciente, Void, Void>{

        private AlarmaPacienteDao mAsyncTaskDao;

        insertAsyncTask(AlarmaPacienteDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final AlarmaPaciente... params) {
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }



}
