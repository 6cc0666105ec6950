package com.norleren.feverapp2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norleren.feverapp2.Episodios.EpisodioFiebreDatabase;
import com.norleren.feverapp2.RegistrosFiebre.RegistroFiebreDatabase;
import com.norleren.feverapp2.instrucciones.AlarmaPacienteDatabase;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: a new install per test, waiting for background work, list rows.
 * Each test waits for the lists it opens, so no database work of one test runs into the next.
 */
public abstract class PruebaApp {

    @Before
    public void instalacionNueva() throws Exception {
        // A static global keeps the previous test's value, so it goes back to unset and each test
        // that needs it sets its own.
        MainActivity.Globales.app_premium = null;
        // The view model factory keeps the first test's Application, and with it that test's files.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is private, so access is forced on; the null write clears the shared factory
        // so the next request builds one for the current test.
        factory.setAccessible(true);
        factory.set(null, null);
        // The static database instances outlive a test.
        for (Class<?> database : new Class<?>[]{PacienteDatabase.class, EpisodioFiebreDatabase.class,
                RegistroFiebreDatabase.class, AlarmaPacienteDatabase.class}) {
            // Clearing each instance makes the next access open a database in this test's fresh
            // install.
            java.lang.reflect.Field instance = database.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds; AsyncTasks and Room queries run on real threads. */
    public static void esperar(BooleanSupplier condicion) {
        // The deadline is 10 seconds (10,000,000,000 ns) from the first call.
        long limite = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idling first delivers callbacks already posted to the main thread before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            // A condition that is already true returns above, so the deadline only matters while
            // waiting.
            assertTrue("timed out", System.nanoTime() < limite);
            try {
                // The short sleep gives the background threads time to finish and post their
                // results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static RecyclerView lista(Activity activity, int filas) {
        RecyclerView lista = activity.findViewById(R.id.recyclerView);
        // This waits for the exact row count, not just a non-empty list, so a test can wait for an
        // insert or delete to show.
        esperar(() -> lista.getAdapter().getItemCount() == filas);
        // Until the list is measured and laid out it has no view holders. At 4000 px tall, every
        // row of these small lists gets one.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        return lista;
    }

    public static View fila(RecyclerView lista, int posicion) {
        // This is null for a position that was not laid out, so call it after lista().
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** A row's two texts, as "title | subtitle". */
    public static String texto(RecyclerView lista, int posicion) {
        View fila = fila(lista, posicion);
        return ((TextView) fila.findViewById(R.id.textViewTipoMedicion)).getText() + " | "
                + ((TextView) fila.findViewById(R.id.textViewTimestampMedida)).getText();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T siguiente(Activity desde) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        try {
            // This needs an explicit intent; an intent without a component fails here.
            Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The started intent is passed on so its extras reach the new activity.
            return Robolectric.buildActivity(clase, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Long-presses a row and picks item n of the context menu that the activity shows. */
    public static void elegirMenuContextual(View fila, int n) {
        fila.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This assumes the long-press menu is shown as an AlertDialog, the latest dialog at this
        // point.
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(n);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the options menu item with that title, as a tap on it would. */
    public static void pulsarMenu(Activity activity, int titulo) {
        // A new menu filled by the activity itself, so items hidden at runtime are not offered.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The match is on the shown title, which depends on the current locale.
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(titulo))) {
                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(titulo));
    }
}
