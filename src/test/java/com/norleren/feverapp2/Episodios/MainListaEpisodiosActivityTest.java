/*
 * Robolectric tests of one patient's episode list, opened either by tapping a patient in
 * MainActivity or directly with the patient's id, name and photo extras. They check the title, the
 * photo and the "Episodio N | dd-MM-yyyy" rows. They also check the number given to a new episode,
 * deletion from the context menu, and the extras sent to the records and alarm screens.
 */
package com.norleren.feverapp2.Episodios;

import static com.norleren.feverapp2.PruebaApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleren.feverapp2.MainActivity;
import com.norleren.feverapp2.PruebaApp;
import com.norleren.feverapp2.R;
import com.norleren.feverapp2.RegistrosFiebre.MainRegistrosFiebreActivity;
import com.norleren.feverapp2.instrucciones.AlarmaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainListaEpisodiosActivityTest extends PruebaApp {

    /**
     * Builds the intent with the three extras MainActivity sends for a patient.
     */
    private static MainListaEpisodiosActivity abrir(int idPaciente, String nombre, int foto) {
        Intent intent = new Intent().putExtra("idPaciente", idPaciente).putExtra("nombrePaciente", nombre)
                .putExtra("fotoPaciente", foto);
        return Robolectric.buildActivity(MainListaEpisodiosActivity.class, intent).setup().get();
    }

    @Test
    public void listaLosEpisodiosDelPacientePulsado() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fila(lista(main, 2), 0).performClick();
        MainListaEpisodiosActivity activity = siguiente(main);
        RecyclerView lista = lista(activity, 1);
        assertEquals("Lucía", activity.getTitle());
        assertEquals("Episodio 1 | 01-06-2019", texto(lista, 0));
        ImageView foto = fila(lista, 0).findViewById(R.id.imageViewFotoMedicion);
        // The first patient's photo number 1 is shown as the foto1_fiebre drawable.
        assertEquals(R.drawable.foto1_fiebre, shadowOf(foto.getDrawable()).getCreatedFromResId());
        assertEquals("Lucía", activity.devolverNombrePaciente());
        // The photo number is kept in a static field of the activity.
        assertEquals(1, MainListaEpisodiosActivity.fotoPaciente);
    }

    @Test
    public void nuevoEpisodioSigueAlUltimoOEsElPrimero() {
        // A new episode is dated today, so the expected text uses the current date.
        String hoy = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        MainListaEpisodiosActivity activity = abrir(2, "Pablo", 2);
        RecyclerView lista = lista(activity, 1);
        activity.findViewById(R.id.button_nuevo).performClick();
        lista = lista(activity, 2);
        // The second patient already has episode 1, so the new one is 2 and is listed first.
        assertEquals("Episodio 2 | " + hoy, texto(lista, 0));
        assertEquals("Episodio 1 | 01-06-2019", texto(lista, 1));

        MainListaEpisodiosActivity sinEpisodios = abrir(3, "Ana", 3);
        lista = lista(sinEpisodios, 0);
        sinEpisodios.findViewById(R.id.button_nuevo).performClick();
        // A patient with no episodes gets number 1.
        assertEquals("Episodio 1 | " + hoy, texto(lista(sinEpisodios, 1), 0));
    }

    @Test
    public void borrarUnEpisodioDesdeElMenuContextual() {
        MainListaEpisodiosActivity activity = abrir(1, "Lucía", 1);
        lista(activity, 1);
        activity.findViewById(R.id.button_nuevo).performClick();
        RecyclerView lista = lista(activity, 2);
        // Context item 0 on the second row deletes the older episode, leaving episode 2.
        elegirMenuContextual(fila(lista, 1), 0);
        lista = lista(activity, 1);
        assertEquals("Episodio 2", texto(lista, 0).split(" \\| ")[0]);
    }

    @Test
    public void abreLosRegistrosDelEpisodioYLaAlarma() {
        MainListaEpisodiosActivity activity = abrir(2, "Pablo", 2);
        fila(lista(activity, 1), 0).performClick();
        // The episode id travels as idEpisodioFiebre, the key MainRegistrosFiebreActivity reads.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainRegistrosFiebreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("idPaciente", 0));
        assertEquals(2, intent.getIntExtra("idEpisodioFiebre", 0));
        assertEquals("Pablo", intent.getStringExtra("nombrePaciente"));

        pulsarMenu(activity, R.string.alarm);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("idPaciente", 0));
        assertEquals("Pablo", intent.getStringExtra("nombrePaciente"));
    }
}
