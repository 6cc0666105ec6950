/*
 * Robolectric tests of the start screen: its two sample patients, the premium flag restored from a
 * saved purchase, and the menu entries. They also cover adding or editing a patient through
 * AddEditPacienteActivity and the avatar picker ListaFotos. Started activities are either checked
 * from their intent or built by hand from it. elegirAvatar hands the picker's result back with
 * receiveResult, since Robolectric does not run started activities itself.
 */
package com.norleren.feverapp2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.norleren.feverapp2.Episodios.MainListaEpisodiosActivity;
import com.norleren.feverapp2.instrucciones.MainInstruccionesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PruebaApp {

    @Test
    public void arrancaYListaLosPacientesDeEjemplo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = lista(activity, 2);
        // Without a saved purchase the static flag is "n".
        assertEquals("n", MainActivity.Globales.app_premium);
        // Sample patients show their name, the separator and nothing after it.
        assertEquals("Lucía | ", texto(lista, 0));
        assertEquals("Pablo | ", texto(lista, 1));

        // Tapping the second row sends that patient's id, name and photo number, all 2.
        fila(lista, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainListaEpisodiosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("idPaciente", 0));
        assertEquals("Pablo", intent.getStringExtra("nombrePaciente"));
        assertEquals(2, intent.getIntExtra("fotoPaciente", 0));
    }

    @Test
    public void laCompraGuardadaHaceLaAppPremium() {
        ApplicationProvider.getApplicationContext().getSharedPreferences("app_comprada", Context.MODE_PRIVATE)
                .edit().putString("indicador", "s").commit();
        lista(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
        assertEquals("s", MainActivity.Globales.app_premium);
    }

    @Test
    public void elMenuAbreLaConfiguracionYLaGuia() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        lista(activity, 2);
        pulsarMenu(activity, R.string.configuracion);
        assertEquals(ConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pulsarMenu(activity, R.string.instrucciones);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainInstruccionesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(99, intent.getIntExtra("paginaStart", 0));
    }

    @Test
    public void altaDePacienteConNombreYAvatar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        lista(main, 2);
        main.findViewById(R.id.button_nuevo).performClick();
        AddEditPacienteActivity alta = siguiente(main);
        assertEquals(main.getString(R.string.nuevo_paciente), alta.getTitle());

        // Nothing is stored without a name, or without an avatar.
        alta.findViewById(R.id.button_aceptar).performClick();
        assertEquals(main.getString(R.string.intro_paciente), ShadowToast.getTextOfLatestToast());
        // Lower-case input lets the check below see the name capitalised on save.
        alta.<android.widget.EditText>findViewById(R.id.editTextNombrePaciente).setText("ana maría lópez");
        alta.findViewById(R.id.button_aceptar).performClick();
        assertEquals(main.getString(R.string.intro_avatar), ShadowToast.getTextOfLatestToast());

        elegirAvatar(alta, 7);
        alta.findViewById(R.id.button_aceptar).performClick();
        RecyclerView lista = lista(main, 3);
        // The new patient is the third row, with each word capitalised.
        assertEquals("Ana María López | ", texto(lista, 2));
        ImageView foto = fila(lista, 2).findViewById(R.id.imageViewFotoMedicion);
        // Avatar 7 is shown from drawable foto7.
        assertEquals(R.drawable.foto7, shadowOf(foto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void modificarUnPacienteDesdeElMenuContextual() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = lista(main, 2);
        // Context item 0 on the first row opens the edit screen with opcion 1 and that patient's
        // id and photo number.
        elegirMenuContextual(fila(lista, 0), 0);
        // peek leaves the intent queued, so siguiente below can still build that screen from it.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra("opcion", 0));
        assertEquals(1, intent.getIntExtra("idPaciente", 0));
        assertEquals(1, intent.getIntExtra("fotoPaciente", 0));

        AddEditPacienteActivity edicion = siguiente(main);
        android.widget.EditText nombre = edicion.findViewById(R.id.editTextNombrePaciente);
        assertEquals("Lucía", nombre.getText().toString());
        elegirAvatar(edicion, 4);
        nombre.setText("LUCÍA gómez");
        edicion.findViewById(R.id.button_aceptar).performClick();
        // The update runs on a background task, so the check waits for the first row to show the
        // new name.
        esperar(() -> texto(lista, 0).startsWith("Lucía Gómez"));
        // Editing replaces the row instead of adding one.
        assertEquals(2, lista.getAdapter().getItemCount());
        ImageView foto = fila(lista, 0).findViewById(R.id.imageViewFotoMedicion);
        assertEquals(R.drawable.foto4, shadowOf(foto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void convertirNombrePoneMayusculaTrasEspacioPuntoOComa() {
        AddEditPacienteActivity activity = Robolectric.buildActivity(AddEditPacienteActivity.class).setup().get();
        // Separators are kept as they are; the first letter and each letter after a space, point
        // or comma become upper case, and the rest lower case.
        assertEquals("Juan J.Pérez,Ana", activity.convertirNombre("jUAN j.pérez,ana"));
    }

    /** Taps avatar number k in ListaFotos and hands its result back, as the system does. */
    private static void elegirAvatar(AddEditPacienteActivity activity, int k) {
        activity.findViewById(R.id.imageViewFotoMedicion).performClick();
        // The avatar tap starts ListaFotos for a result; its intent is taken so the picker can be
        // built by hand.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ListaFotos fotos = Robolectric.buildActivity(ListaFotos.class, intent).setup().get();
        // Avatars are found by the view tag k.
        fotos.getWindow().getDecorView().findViewWithTag(k).performClick();
        assertEquals(String.valueOf(k), shadowOf(fotos).getResultIntent().getDataString());
        // The result goes back with the original request intent, as the system does when the
        // picker finishes.
        shadowOf(activity).receiveResult(intent, shadowOf(fotos).getResultCode(), shadowOf(fotos).getResultIntent());
        ImageView foto = activity.findViewById(R.id.imageViewFotoMedicion);
        // The expected drawable is found by the name "foto" plus k, so k must match an existing
        // foto resource.
        assertEquals(activity.getResources().getIdentifier("foto" + k, "drawable", activity.getPackageName()),
                shadowOf(foto.getDrawable()).getCreatedFromResId());
    }
}
