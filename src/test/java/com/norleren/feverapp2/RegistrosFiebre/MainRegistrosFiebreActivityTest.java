/*
 * Robolectric tests of the fever-record screens: the list of one episode's records and the form
 * that adds or edits a record. Most tests open the list through an Intent carrying patient and
 * episode ids and wait with lista until it shows the episode's five records. They then drive the
 * form by spinner selection, text entry and the accept button, and check the toast and the
 * refreshed list. The unit shown follows the "medida" entry of the "configuracion" preferences, so
 * a test writes it before opening the screen that must use it.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import static com.norleren.feverapp2.PruebaApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.norleren.feverapp2.Episodios.MainListaEpisodiosActivity;
import com.norleren.feverapp2.MainActivity;
import com.norleren.feverapp2.PruebaApp;
import com.norleren.feverapp2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainRegistrosFiebreActivityTest extends PruebaApp {

    /**
     * Expected text of row 0, the newest record, in the default Celsius unit; the list runs newest
     * first, as the first test's row order shows.
     */
    private static final String PRIMERO = "Temperatura  36.00 ºC | 01-06-2019 13:01  Buena cara";

    /**
     * Opens the records list for patient 1 and episode 1 directly, skipping the episodes screen;
     * each call builds a new activity, which picks up the unit preference in force at that moment.
     */
    private static MainRegistrosFiebreActivity abrir() {
        Intent intent = new Intent().putExtra("idPaciente", 1).putExtra("idEpisodioFiebre", 1)
                .putExtra("nombrePaciente", "Lucía");
        return Robolectric.buildActivity(MainRegistrosFiebreActivity.class, intent).setup().get();
    }

    private static void medida(String medida) {
        // commit writes synchronously, so the value is stored before the next activity is built;
        // the tests use "C" and "F".
        ApplicationProvider.getApplicationContext().getSharedPreferences("configuracion", Context.MODE_PRIVATE)
                .edit().putString("medida", medida).commit();
    }

    /** Picks a spinner row; the layout pass tells the activity's listener, as on a device. */
    private static void elegir(AddEditRegistroActivity activity, int spinner, int posicion) {
        activity.<Spinner>findViewById(spinner).setSelection(posicion);
        // The whole window is measured and laid out at a fixed phone size, so the spinners inside
        // the form take part in the layout pass.
        android.view.View pantalla = activity.getWindow().getDecorView();
        pantalla.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        pantalla.layout(0, 0, 1080, 1920);
        // Idling afterwards runs whatever the selection posted to the main thread, so its effect
        // is in place before the test types into the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void escribir(AddEditRegistroActivity activity, int campo, String texto) {
        activity.<EditText>findViewById(campo).setText(texto);
    }

    /**
     * Both outcomes end in a toast, a successful save (alta_ok, mod_ok) as well as each validation
     * refusal, so this one check covers success and rejection.
     */
    private static void aceptar(AddEditRegistroActivity activity, int aviso) {
        activity.findViewById(R.id.button_aceptar).performClick();
        assertEquals(activity.getString(aviso), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listaLosRegistrosDelEpisodioEnLaMedidaElegida() {
        // Reaches the list the way a user does: tapping the only episode of patient 1 must start
        // MainRegistrosFiebreActivity for episode 1.
        MainListaEpisodiosActivity episodios = Robolectric.buildActivity(MainListaEpisodiosActivity.class,
                new Intent().putExtra("idPaciente", 1).putExtra("nombrePaciente", "Lucía").putExtra("fotoPaciente", 1)).setup().get();
        fila(lista(episodios, 1), 0).performClick();
        MainRegistrosFiebreActivity activity = siguiente(episodios);
        assertEquals(1, activity.devolverIdEpisodio());
        // Rows mix temperature and medicine records: a temperature shows two decimals and ºC, a
        // medicine its dose with one decimal, and an empty observation leaves the row ending in
        // two spaces.
        RecyclerView lista = lista(activity, 5);
        assertEquals(PRIMERO, texto(lista, 0));
        assertEquals("Temperatura  38.70 ºC | 01-06-2019 12:01  Ya le duele menos", texto(lista, 1));
        assertEquals("Ibuprofeno  8.5 | 01-06-2019 11:05  Se la toma bien", texto(lista, 2));
        assertEquals("Temperatura  39.06 ºC | 01-06-2019 11:01  Dolor de cabeza", texto(lista, 3));
        assertEquals("Temperatura  38.55 ºC | 01-06-2019 10:01  ", texto(lista, 4));

        // With the unit set to F, a newly opened list converts the stored Celsius value: 38.55 ×
        // 9/5 + 32 = 101.39 ºF.
        medida("F");
        assertEquals("Temperatura  101.39 ºF | 01-06-2019 10:01  ", texto(lista(abrir(), 5), 4));
    }

    @Test
    public void altaDeTemperaturaYMedicina() {
        MainRegistrosFiebreActivity registros = abrir();
        lista(registros, 5);
        // The new-record button must pass the episode id on to the form as "idEpisodio".
        registros.findViewById(R.id.button_nuevo).performClick();
        assertEquals(1, shadowOf(registros).peekNextStartedActivity().getIntExtra("idEpisodio", 0));
        AddEditRegistroActivity alta = siguiente(registros);
        // Spinner position 1 produces a Temperatura row, and position 2 a medicine row further
        // down, as the assertions show.
        elegir(alta, R.id.spinnerTipoMedicion, 1);
        // A comma decimal is accepted: "38,5" is stored and listed as 38.50 ºC.
        escribir(alta, R.id.editTextCantidadFiebre, "38,5");
        aceptar(alta, R.string.alta_ok);
        // A successful save finishes the form, and the registros activity that is still open
        // refreshes to 6 rows with the new record on top.
        assertTrue(alta.isFinishing());
        assertEquals("Temperatura  38.50 ºC", texto(lista(registros, 6), 0).split(" \\| ")[0]);

        // Entered in F, 101.3 is stored in Celsius: (101.3 − 32) × 5/9 = 38.50, so after switching
        // back to C both of the newest rows read 38.50 ºC.
        medida("F");
        alta = Robolectric.buildActivity(AddEditRegistroActivity.class, new Intent().putExtra("idEpisodio", 1)).setup().get();
        elegir(alta, R.id.spinnerTipoMedicion, 1);
        escribir(alta, R.id.editTextCantidadFiebre, "101.3");
        aceptar(alta, R.string.alta_ok);
        medida("C");
        RecyclerView lista = lista(abrir(), 7);
        assertEquals("Temperatura  38.50 ºC", texto(lista, 0).split(" \\| ")[0]);
        assertEquals("Temperatura  38.50 ºC", texto(lista, 1).split(" \\| ")[0]);

        alta = Robolectric.buildActivity(AddEditRegistroActivity.class, new Intent().putExtra("idEpisodio", 1)).setup().get();
        // Medicine spinner position 2 gives Paracetamol. The dose 5 is shown as 5.0, and the
        // observation follows after two spaces at the end of the row.
        elegir(alta, R.id.spinnerTipoMedicion, 2);
        elegir(alta, R.id.spinnerTipoMedicina, 2);
        escribir(alta, R.id.editTextCantidadMedicina, "5");
        escribir(alta, R.id.editTextObservMedicina, "con zumo");
        aceptar(alta, R.string.alta_ok);
        lista = lista(abrir(), 8);
        assertTrue(texto(lista, 0).startsWith("Paracetamol  5.0 | "));
        assertTrue(texto(lista, 0).endsWith("  con zumo"));
    }

    @Test
    public void laFechaYLaHoraElegidasSeGuardanEnElRegistro() {
        MainRegistrosFiebreActivity registros = abrir();
        lista(registros, 5);
        AddEditRegistroActivity alta = Robolectric.buildActivity(AddEditRegistroActivity.class,
                new Intent().putExtra("idEpisodio", 1)).setup().get();
        // Tapping the date field opens a DatePickerDialog. Its month argument is zero-based, so 5
        // shows as 06 in the field's dd/MM/yyyy text.
        alta.etFecha.performClick();
        android.app.DatePickerDialog fecha = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        fecha.updateDate(2019, 5, 2);
        fecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02/06/2019", alta.etFecha.getText().toString());
        alta.etHora.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is fetched only after idling, as the latest dialog shown.
        android.app.TimePickerDialog hora = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        hora.updateTime(8, 5);
        hora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:05", alta.etHora.getText().toString());
        elegir(alta, R.id.spinnerTipoMedicion, 1);
        escribir(alta, R.id.editTextCantidadFiebre, "38");
        aceptar(alta, R.string.alta_ok);
        // The row shows the picked date and time in its own dd-MM-yyyy HH:mm format and sits on
        // top, as the newest record.
        assertEquals("Temperatura  38.00 ºC | 02-06-2019 08:05  ", texto(lista(registros, 6), 0));
    }

    @Test
    public void altaRechazadaNoGuardaNada() {
        MainRegistrosFiebreActivity registros = abrir();
        lista(registros, 5);
        AddEditRegistroActivity alta = Robolectric.buildActivity(AddEditRegistroActivity.class,
                new Intent().putExtra("idEpisodio", 1)).setup().get();
        // Each refusal is checked by its toast. The cases are: no type chosen, temperatures of
        // 34.4 and 44.1, medicine with no medicine type chosen, and a dose of zero.
        aceptar(alta, R.string.informe_medicion);
        elegir(alta, R.id.spinnerTipoMedicion, 1);
        escribir(alta, R.id.editTextCantidadFiebre, "34.4");
        aceptar(alta, R.string.informe_temperatura);
        escribir(alta, R.id.editTextCantidadFiebre, "44.1");
        aceptar(alta, R.string.informe_temperatura);
        elegir(alta, R.id.spinnerTipoMedicion, 2);
        escribir(alta, R.id.editTextCantidadMedicina, "5");
        aceptar(alta, R.string.informe_medicina);
        elegir(alta, R.id.spinnerTipoMedicina, 3);
        escribir(alta, R.id.editTextCantidadMedicina, "0");
        aceptar(alta, R.string.informe_cantidad);
        assertTrue(!alta.isFinishing());
        // No save is awaited here, so the looper is idled repeatedly to let any insert surface
        // before the count is checked.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // lista waits for exactly 5 rows, so this only passes if none of the refused attempts was
        // stored.
        assertEquals(5, lista(registros, 5).getAdapter().getItemCount());
    }

    @Test
    public void modificarMuestraLosValoresYActualizaLaMismaFila() {
        // Opened in F, the form shows the stored 36.00 ºC converted: 36 × 9/5 + 32 = 96.80.
        medida("F");
        MainRegistrosFiebreActivity registros = abrir();
        RecyclerView lista = lista(registros, 5);
        fila(lista, 0).performClick();
        // Tapping a row starts the form with opcion 1, prefilled from that record and confirmed
        // with mod_ok rather than alta_ok.
        Intent intent = shadowOf(registros).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra("opcion", 0));
        AddEditRegistroActivity edicion = siguiente(registros);
        assertEquals("01-06-2019", edicion.etFecha.getText().toString());
        assertEquals("13:01", edicion.etHora.getText().toString());
        assertEquals("96.80", edicion.etCantidadFiebre.getText().toString());
        assertEquals("Buena cara", edicion.etObservFiebre.getText().toString());
        // 98.6 ºF corresponds to (98.6 − 32) × 5/9 = 37 ºC and reads back as 98.60 ºF. The row
        // keeps its place and the count stays 5, so the record is changed rather than added.
        escribir(edicion, R.id.editTextCantidadFiebre, "98.6");
        aceptar(edicion, R.string.mod_ok);
        // The update runs off the main thread, so the row text is polled until it changes.
        esperar(() -> texto(lista, 0).startsWith("Temperatura  98.60 ºF | 01-06-2019 13:01  Buena cara"));

        fila(lista, 2).performClick();
        edicion = siguiente(registros);
        assertEquals("8.5", edicion.etCantidadMedicina.getText().toString());
        // Ibuprofeno is position 1 of the medicine spinner, and editing selects it from the stored
        // record.
        assertEquals(1, edicion.spinnerTipoMedicina.getSelectedItemPosition());
        shadowOf(Looper.getMainLooper()).idle();
        escribir(edicion, R.id.editTextCantidadMedicina, "10");
        aceptar(edicion, R.string.mod_ok);
        esperar(() -> texto(lista, 2).startsWith("Ibuprofeno  10.0 | 01-06-2019 11:05"));
        assertEquals(5, lista.getAdapter().getItemCount());
    }

    @Test
    public void borrarUnRegistroDesdeElMenuContextual() {
        MainRegistrosFiebreActivity registros = abrir();
        // Long-presses row 2, the only medicine record, and picks the first context menu item; the
        // list must drop to 4 rows, all temperatures.
        elegirMenuContextual(fila(lista(registros, 5), 2), 0);
        RecyclerView lista = lista(registros, 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(texto(lista, i).startsWith("Temperatura"));
        }
    }

    @Test
    public void elViewModelListaDelMasAntiguoYBorraUnRegistro() {
        MainRegistrosFiebreActivity registros = abrir();
        lista(registros, 5);
        // Fetched from the same activity, this should be the instance the screen uses, so its
        // deletion reaches the screen's data too.
        RegistroFiebreViewModel viewModel = ViewModelProviders.of(registros).get(RegistroFiebreViewModel.class);
        List<RegistroFiebre> todos = new ArrayList<>();
        viewModel.listarTodosRegistrosFiebre().observe(registros, lista -> {
            todos.clear();
            todos.addAll(lista);
        });
        esperar(() -> todos.size() == 5);
        // listarTodosRegistrosFiebre returns the oldest record first, the reverse of the screen's
        // order: index 0 holds the 10:01 record and index 4 the 13:01 one.
        assertEquals("2019-06-01 10:01:01", todos.get(0).getTimestamp_alta());
        assertEquals("2019-06-01 13:01:01", todos.get(4).getTimestamp_alta());
        // Deleting the oldest record makes the 11:01 temperature the new first element once the
        // LiveData emits again.
        viewModel.borrarRegistroFiebre(todos.get(0));
        esperar(() -> todos.size() == 4);
        assertEquals("2019-06-01 11:01:01", todos.get(0).getTimestamp_alta());
    }

    @Test
    public void laPublicidadSoloSeCreaSinPremiumYNuncaImpideGuardar() {
        // Runs once without premium ("n") and once with it ("s"). Only the first builds an
        // interstitial ad, yet both saves succeed, so the list ends at 5 + 2 = 7 rows.
        for (String premium : new String[]{"n", "s"}) {
            MainActivity.Globales.app_premium = premium;
            AddEditRegistroActivity alta = Robolectric.buildActivity(AddEditRegistroActivity.class,
                    new Intent().putExtra("idEpisodio", 1)).setup().get();
            assertEquals(premium.equals("n"), alta.mInterstitialAd != null);
            elegir(alta, R.id.spinnerTipoMedicion, 1);
            escribir(alta, R.id.editTextCantidadFiebre, "37");
            aceptar(alta, R.string.alta_ok);
        }
        lista(abrir(), 7);
    }
}
