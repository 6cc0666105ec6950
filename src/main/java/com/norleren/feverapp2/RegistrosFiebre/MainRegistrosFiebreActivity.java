/*
 * Shows the fever records of one episode, whose id and patient name arrive as intent extras.
 * onCreate stores the id in a static field before asking for the view model. It passes the unit
 * from the "configuracion" preferences ("C" by default) to the adapter and hands each list the
 * view model's LiveData emits to the adapter. The button opens AddEditRegistroActivity for a new
 * record, and the context menu's one item deletes the row last long-pressed.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.List;

/**
 * Temperatures and medicines of one fever episode, newest first. The episode id is static, read by
 * RegistroFiebreRepository.
 */
public class MainRegistrosFiebreActivity extends AppCompatActivity {

    /**
     * Overwritten by each onCreate, so it holds the episode of the most recently created instance;
     * it is 0 when the extra is missing.
     */
    public static int idEpisodio;

    private static final int MENU_BORRAR = 1;

    private RegistroFiebreViewModel registroFiebreViewModel;
    private RegistroFiebreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        idEpisodio = intent.getIntExtra("idEpisodioFiebre", 0);
        setTitle(intent.getStringExtra("nombrePaciente"));

        SharedPreferences preferences = getSharedPreferences("configuracion", MODE_PRIVATE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The unit is read only here, so a changed setting shows once the activity is created
        // again.
        adapter = new RegistroFiebreAdapter(this, preferences.getString("medida", "C"));
        recyclerView.setAdapter(adapter);
        // Registered on the list, so a long press on a row reaches onCreateContextMenu after the
        // adapter has saved that row's position.
        registerForContextMenu(recyclerView);

        // The repository reads idEpisodio, so the view model is created after it is set.
        registroFiebreViewModel = ViewModelProviders.of(this).get(RegistroFiebreViewModel.class);
        registroFiebreViewModel.listarRegistrosFiebre().observe(this, new Observer<List<RegistroFiebre>>() {
            @Override
            public void onChanged(List<RegistroFiebre> registroFiebres) {
                adapter.setRegistrosFiebre(registroFiebres);
            }
        });

        Button btnNuevo = findViewById(R.id.button_nuevo);
        btnNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainRegistrosFiebreActivity.this, AddEditRegistroActivity.class);
                // No "opcion" extra is sent, unlike the adapter's tap, which sends 1 to edit a
                // record.
                intent.putExtra("idEpisodio", idEpisodio);
                startActivity(intent);
            }
        });
    }

    public int devolverIdEpisodio() {
        return idEpisodio;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, MENU_BORRAR, Menu.NONE, R.string.borrar);
    }

    //El adapter guarda la posición del registro pulsado de forma prolongada
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_BORRAR) {
            // Looks the record up in the adapter's current list and deletes its row by id.
            registroFiebreViewModel.borrarRegistroConcreto(adapter.getRegistroFiebreAt(adapter.getPosition()).getIdregistro());
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
