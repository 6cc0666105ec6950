/*
 * Holds one shared Room database of fever records. getInstance builds it lazily under a
 * class-level lock and registers roomCallback. When the database file is first created,
 * roomCallback's onCreate starts PopulateDbAsynctask on the stored instance, and that task fills
 * the table with sample rows through the DAO in the background.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creación e implementación de la base de datos propiamente dicha.
 */

public abstract class RegistroFiebreDatabase extends RoomDatabase {
    /**
     * The single shared database; getInstance sets it once and roomCallback reads it.
     */
    private static RegistroFiebreDatabase instance;

    public abstract RegistroFiebreDao registroFiebreDao();

    /**
     * synchronized, so concurrent first calls build only one database; the builder receives the
     * application context rather than the caller's context.
     */
    public static synchronized RegistroFiebreDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            // fallbackToDestructiveMigration drops and recreates the tables when the schema
            // version changes and no migration is found, which loses the stored records.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    RegistroFiebreDatabase.class, "registros_fiebre_database")
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build();
        }
        return instance;
    }

    //Callback para poder crear datos en nuestra base de datos cuando se cree
    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback()
    {
        @Override
        public void onCreate(SupportSQLiteDatabase db)
        {
            //En el momento en el que se crea la base de datos, se crea una asynctask,
            //que ejecuta la función doInBackground de nuestro constructor PopulateDbAsynctask
            new PopulateDbAsynctask(instance).execute();
            super.onCreate(db);
        }
    };

    //Creación de una asynctask para incluir datos de forma asíncrona (en segundo plano)
    public static class PopulateDbAsynctask extends AsyncTask<Void, Void, Void>
    {
        private RegistroFiebreDao registroFiebreDao;

        /**
         * Takes the DAO from the database it is given, so db must not be null.
         */
        private PopulateDbAsynctask(RegistroFiebreDatabase db)
        {
            registroFiebreDao = db.registroFiebreDao();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Inserts ten sample records: five for idepisodio 1 and five with the same timestamps
            // for idepisodio 2. Each insert runs in its own DAO transaction, so a failure partway
            // keeps the rows already inserted.
            RegistroFiebre r1;
            r1 = new RegistroFiebre(1,"2019-06-01 10:01:01","TM",38.55,
                    "C","",0.0, "");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(1,"2019-06-01 11:01:01","TM",39.06,
                    "C","",0.0,"Dolor de cabeza");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(1,"2019-06-01 11:05:01","ME",0.0,
                    "","IB",8.5,"Se la toma bien");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(1,"2019-06-01 12:01:01","TM",38.7,
                    "C","",0.0,"Ya le duele menos");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(1,"2019-06-01 13:01:01","TM",36,
                    "C","",0.0,"Buena cara");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(2,"2019-06-01 10:01:01","TM",38.5,
                    "C","",0.0, "");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(2,"2019-06-01 11:01:01","TM",39.5,
                    "C","",0.0,"Dolor de cabeza");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(2,"2019-06-01 11:05:01","ME",0.0,
                    "","IB",8.5,"Se la toma bien");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(2,"2019-06-01 12:01:01","TM",38.7,
                    "C","",0.0,"Ya le duele menos");
            registroFiebreDao.insert(r1);
            r1 = new RegistroFiebre(2,"2019-06-01 13:01:01","TM",36.25,
                    "C","",0.0,"Buena cara");
            registroFiebreDao.insert(r1);

            return null;
        }

    }
}
