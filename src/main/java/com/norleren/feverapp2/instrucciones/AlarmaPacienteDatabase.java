/*
 * Declares the Room database that holds the AlarmaPaciente table and hands out one shared instance
 * per process through a synchronized lazy getter. Callers reach the rows only through the DAO that
 * instance returns.
 */
package com.norleren.feverapp2.instrucciones;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {AlarmaPaciente.class}, version = 1)
public abstract class AlarmaPacienteDatabase extends RoomDatabase {
    private static AlarmaPacienteDatabase instance;

    public abstract AlarmaPacienteDao alarmaPacienteDao();

    // Synchronized so two threads calling at the same moment cannot each build a database. The
    // application context is used so the singleton does not keep an activity alive. The
    // destructive fallback means that a version change drops the table and its rows instead of
    // migrating them.
    public static synchronized AlarmaPacienteDatabase getInstance(Context context) {
        if (instance == null) {

            instance = Room.databaseBuilder(context.getApplicationContext(), AlarmaPacienteDatabase.class, "alarma_paciente_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            new PopulateDbAsynctask(instance).execute();
            super.onCreate(db);
        }

    };


    public static class PopulateDbAsynctask extends AsyncTask<Void, Void, Void> {
        private AlarmaPacienteDao alarmaPacienteDao;

        private PopulateDbAsynctask(AlarmaPacienteDatabase db) {

            alarmaPacienteDao = db.alarmaPacienteDao();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }
    }
}
