/*
 * Holds one process-wide Room database of patients, created on the first getInstance call with the
 * application context. fallbackToDestructiveMigration drops and recreates the tables when the
 * version changes and no migration is given. When the file is first created, roomCallback starts
 * an AsyncTask that inserts two sample patients through the DAO.
 */
package com.norleren.feverapp2;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = Paciente.class, version = 1)
public abstract class PacienteDatabase extends RoomDatabase {

    /**
     * Assigned only inside the synchronized getInstance; roomCallback also reads it.
     */
    private static PacienteDatabase instance;

    public abstract PacienteDao pacienteDao();

    public static synchronized PacienteDatabase getInstance(Context ctx){
        if (instance == null){
            // Using getApplicationContext keeps the database from holding on to an activity.
            instance = Room.databaseBuilder(ctx.getApplicationContext(), PacienteDatabase.class, "pacientes_database")
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build();
        }
        return instance;
    }

    private static RoomDatabase.Callback roomCallback = new Callback(){
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            // The task reads instance, which getInstance assigns as soon as build() returns; Room
            // opens the file, and so fires onCreate, only on first use after that.
            new PopulateDbAsynctask(instance).execute();
            super.onCreate(db);
        }
    };

    //Los pacientes 1 y 2 son los dueños de los episodios de ejemplo de EpisodioFiebreDatabase
    public static class PopulateDbAsynctask extends AsyncTask<Void, Void, Void>{

        private PacienteDao pacienteDao;

        private PopulateDbAsynctask(PacienteDatabase instance){
            pacienteDao = instance.pacienteDao();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            pacienteDao.insert(new Paciente("Lucía", 1));
            pacienteDao.insert(new Paciente("Pablo", 2));
            return null;
        }
    }
}
