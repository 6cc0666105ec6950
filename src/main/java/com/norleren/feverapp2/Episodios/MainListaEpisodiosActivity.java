/*
 * Shows one patient's fever episodes. onCreate copies the patient from the launching intent,
 * builds the list adapter, then gets the view model and observes its LiveData to refill the
 * adapter. The New button inserts an episode numbered one past the adapter's last, dated today. A
 * long press followed by the delete context item removes the recorded episode, and the options
 * menu opens AlarmaActivity for the same patient.
 */
package com.norleren.feverapp2.Episodios;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norleren.feverapp2.R;
import com.norleren.feverapp2.instrucciones.AlarmaActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Fever episodes of one patient. The patient is kept in static fields, read by the adapter, the
 * repository and AlarmaActivity.
 */
public class MainListaEpisodiosActivity extends AppCompatActivity {

    /**
     * Static, so other classes can read the current patient without a reference to this activity;
     * each onCreate overwrites all three.
     */
    public static int idPaciente;
    public static String nombrePaciente;
    public static int fotoPaciente;

    /**
     * Item ids for the menus built in code; they are matched in onOptionsItemSelected and
     * onContextItemSelected.
     */
    private static final int MENU_ALARMA = 1;
    private static final int MENU_BORRAR = 2;

    private EpisodioFiebreViewModel episodioFiebreViewModel;
    private EpisodioFiebreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // If an extra is missing, the id and photo fall back to 0 and the name is null.
        idPaciente = intent.getIntExtra("idPaciente", 0);
        nombrePaciente = intent.getStringExtra("nombrePaciente");
        fotoPaciente = intent.getIntExtra("fotoPaciente", 0);
        setTitle(nombrePaciente);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EpisodioFiebreAdapter(this, fotoPaciente);
        recyclerView.setAdapter(adapter);
        // After this, a long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);

        // The repository reads idPaciente, so the view model is created after it is set.
        episodioFiebreViewModel = ViewModelProviders.of(this).get(EpisodioFiebreViewModel.class);
        // The observer is bound to this activity's lifecycle, so updates arrive only while the
        // activity is started and stop when it is destroyed.
        episodioFiebreViewModel.listarEpisodiosFiebre().observe(this, new Observer<List<EpisodioFiebre>>() {
            @Override
            public void onChanged(List<EpisodioFiebre> episodioFiebres) {
                adapter.setEpisodioFiebres(episodioFiebres);
            }
        });

        Button btnNuevo = findViewById(R.id.button_nuevo);
        btnNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nuevoEpisodio();
            }
        });
    }

    private void nuevoEpisodio() {
        // Today's date as yyyy-MM-dd text, taken in the default time zone.
        String fechaalta = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The episode number is one past adapter.getLastEpisodio(), so a value of 3 gives a new
        // episode numbered 4. "FB" is stored as tiporegistro.
        EpisodioFiebre episodioFiebre = new EpisodioFiebre(idPaciente, adapter.getLastEpisodio() + 1, "FB", fechaalta);
        episodioFiebreViewModel.insertarEpisodioFiebre(episodioFiebre);
    }

    public String devolverNombrePaciente() {
        return nombrePaciente;
    }

    public int devolverIdPaciente() {
        return idPaciente;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ALARMA, Menu.NONE, R.string.alarm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // android.R.id.home is the Up arrow enabled in onCreate; here it acts like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case MENU_ALARMA:
                Intent intent = new Intent(this, AlarmaActivity.class);
                // AlarmaActivity gets the patient id and name as extras; the photo is not passed.
                intent.putExtra("idPaciente", idPaciente);
                intent.putExtra("nombrePaciente", nombrePaciente);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, MENU_BORRAR, Menu.NONE, R.string.borrar);
    }

    //El adapter guarda la posición del episodio pulsado de forma prolongada
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_BORRAR) {
            // The delete runs in the background through the repository, and the list then
            // refreshes through the observer set up in onCreate.
            episodioFiebreViewModel.borrarEpisodioFiebre(adapter.getEpisodioFiebreAt(adapter.getPosition()));
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
