/*
 * Provides one shared Room database holding episodios_fiebre_table. It is built on the first
 * getInstance call, using the application context and destructive fallback migration, and seeds
 * two sample episodes when the database is first created.
 */
package com.norleren.feverapp2.Episodios;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = EpisodioFiebre.class, version = 1)
public abstract class EpisodioFiebreDatabase extends RoomDatabase {

    private static EpisodioFiebreDatabase instance;

    public abstract EpisodioFiebreDao episodioFiebreDao();

    /**
     * synchronized so two threads calling at once cannot build two instances; the application
     * context keeps the database from holding on to an activity.
     */
    public static synchronized EpisodioFiebreDatabase getInstance(Context ctx){
        if (instance == null){
            instance = Room.databaseBuilder(ctx.getApplicationContext(), EpisodioFiebreDatabase.class, "episodios_fiebre_database")
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build();
        }
        return instance;
    }

    private static RoomDatabase.Callback roomCallback = new Callback(){
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            // Seeding runs on an AsyncTask because each DAO insert opens a transaction; it reads
            // the static instance that getInstance assigned.
            new PopulateDbAsynctask(instance).execute();
            super.onCreate(db);

        }
    };

    public static class PopulateDbAsynctask extends AsyncTask<Void, Void, Void>{

        private EpisodioFiebreDao episodioFiebreDao;

        private PopulateDbAsynctask(EpisodioFiebreDatabase instance){
            episodioFiebreDao = instance.episodioFiebreDao();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Two episodes numbered 1 of type "FB", for patients 1 and 2.
            episodioFiebreDao.insert(new EpisodioFiebre(1, 1, "FB", "2019-06-01"));
            episodioFiebreDao.insert(new EpisodioFiebre(2, 1, "FB", "2019-06-01"));

            return null;
        }
    }
}
