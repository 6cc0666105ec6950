/*
 * Entry screen that lists every patient. onCreate first loads the purchase flag into Globales,
 * then connects a RecyclerView to PacienteAdapter and refills it from PacienteViewModel's LiveData
 * on each change. The New button opens AddEditPacienteActivity with no extras, while a long press
 * and the modify context item open it with patient data. The options menu opens ConfigActivity or
 * MainInstruccionesActivity.
 */
package com.norleren.feverapp2;

import android.content.Context;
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

import com.norleren.feverapp2.instrucciones.MainInstruccionesActivity;

import java.util.List;

/**
 * Lista de pacientes: pantalla de inicio de la app.
 */
public class MainActivity extends AppCompatActivity {

    //Variables globales de la app
    public static class Globales {
        /**
         * Public and static so any class can read it; it is reset on every MainActivity onCreate.
         */
        public static String app_premium;
    }

    /**
     * Item ids for the menus built in code; MENU_MODIFICAR belongs to the context menu, the other
     * two to the options menu.
     */
    private static final int MENU_CONFIGURACION = 1;
    private static final int MENU_INSTRUCCIONES = 2;
    private static final int MENU_MODIFICAR = 3;

    private PacienteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        // Runs before the list is built, so Globales.app_premium is already set by the time this
        // screen shows anything.
        cargarCompra();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PacienteAdapter(this);
        recyclerView.setAdapter(adapter);
        // After this, a long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);

        PacienteViewModel pacienteViewModel = ViewModelProviders.of(this).get(PacienteViewModel.class);
        pacienteViewModel.listarPacientes().observe(this, new Observer<List<Paciente>>() {
            @Override
            public void onChanged(List<Paciente> pacientes) {
                adapter.setPacientes(pacientes);
            }
        });

        Button btnNuevo = findViewById(R.id.button_nuevo);
        btnNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AddEditPacienteActivity.class));
            }
        });
    }

    //El indicador lo guarda ConfigActivity.guardarCompra
    public void cargarCompra() {
        SharedPreferences preferences = getSharedPreferences("app_comprada", Context.MODE_PRIVATE);
        // Reads the key indicador from the private preferences file app_comprada; on a fresh
        // install there is no value, so "n" is returned.
        Globales.app_premium = preferences.getString("indicador", "n");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CONFIGURACION, Menu.NONE, R.string.configuracion);
        menu.add(Menu.NONE, MENU_INSTRUCCIONES, Menu.NONE, R.string.instrucciones);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case MENU_CONFIGURACION:
                startActivity(new Intent(this, ConfigActivity.class));
                return true;
            case MENU_INSTRUCCIONES:
                Intent intent = new Intent(this, MainInstruccionesActivity.class);
                intent.putExtra("paginaStart", 99);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, MENU_MODIFICAR, Menu.NONE, R.string.modificar);
    }

    //El adapter guarda la posición del paciente pulsado de forma prolongada
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MODIFICAR) {
            // Unlike the New button, this start passes opcion 1 together with the chosen patient's
            // id, name and photo.
            Paciente paciente = adapter.getPacienteAt(adapter.getPosition());
            Intent intent = new Intent(this, AddEditPacienteActivity.class);
            intent.putExtra("opcion", 1);
            intent.putExtra("idPaciente", paciente.getIdpaciente());
            intent.putExtra("nombrePaciente", paciente.getNombre());
            intent.putExtra("fotoPaciente", paciente.getFoto());
            startActivity(intent);
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
