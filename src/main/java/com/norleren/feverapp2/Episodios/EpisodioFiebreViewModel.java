/*
 * Serves the episode screen with a view model that builds one EpisodioFiebreRepository when it is
 * created and keeps that repository's LiveData. The same list object is therefore returned on
 * every call while the view model lives, and inserts and deletes are passed to the repository
 * unchanged.
 */
package com.norleren.feverapp2.Episodios;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class EpisodioFiebreViewModel extends AndroidViewModel {

    private EpisodioFiebreRepository episodioFiebreRepository;
    private LiveData<List<EpisodioFiebre>> allEpisodiosFiebre;

    public EpisodioFiebreViewModel(@NonNull Application application) {
        super(application);
        episodioFiebreRepository = new EpisodioFiebreRepository(application);
        allEpisodiosFiebre = episodioFiebreRepository.listarEpisodiosFiebre();
    }

    public void insertarEpisodioFiebre(EpisodioFiebre episodioFiebre) {
        episodioFiebreRepository.insertarEpisodioFiebre(episodioFiebre);
    }

    public void borrarEpisodioFiebre(EpisodioFiebre episodioFiebre) {
        episodioFiebreRepository.borrarEpisodioFiebre(episodioFiebre);
    }

    public LiveData<List<EpisodioFiebre>> listarEpisodiosFiebre() {
        return allEpisodiosFiebre;
    }
}
