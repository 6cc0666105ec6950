/*
 * Robolectric tests of the instruction guide, a sequence of full-screen images paged with left and
 * right arrows. Opened with paginaStart 99, the guide starts at its welcome image. The tests step
 * through each page by its drawable id, check where the left arrow is hidden, and check that going
 * past the last page finishes the activity. The default locale selects between the _eng and _esp
 * images.
 */
package com.norleren.feverapp2.instrucciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norleren.feverapp2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainInstruccionesActivityTest {

    /**
     * paginaStart 99 opens the guide at the welcome page, as the first assertion shows.
     */
    private static MainInstruccionesActivity abrir() {
        return Robolectric.buildActivity(MainInstruccionesActivity.class,
                new Intent().putExtra("paginaStart", 99)).setup().get();
    }

    private static int imagen(MainInstruccionesActivity guia) {
        // Robolectric records which resource id a drawable was created from, so each page is
        // identified by its drawable id.
        return shadowOf(guia.<ImageView>findViewById(R.id.imageView_instruccion).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void laGuiaAvanzaRetrocedeYSeCierraTrasLaUltimaPagina() {
        MainInstruccionesActivity guia = abrir();
        View izquierda = guia.findViewById(R.id.imageViewLeft);
        View derecha = guia.findViewById(R.id.imageViewRight);
        assertEquals(R.drawable.ins_welcome_eng, imagen(guia));
        // On the welcome page the left arrow is hidden.
        assertEquals(View.INVISIBLE, izquierda.getVisibility());

        int[] paginas = {R.drawable.ins_lista_pacientes_eng, R.drawable.ins_alta_paciente_eng,
                R.drawable.ins_lista_episodios_eng, R.drawable.ins_lista_registros_eng,
                R.drawable.ins_alta_registro_eng, R.drawable.ins_chart_eng, R.drawable.ins_alarma_eng};
        for (int pagina : paginas) {
            derecha.performClick();
            assertEquals(pagina, imagen(guia));
        }
        // After seven steps the guide is on the last page, ins_alarma, and the left arrow is
        // visible.
        assertEquals(View.VISIBLE, izquierda.getVisibility());
        izquierda.performClick();
        assertEquals(R.drawable.ins_chart_eng, imagen(guia));
        // From ins_chart, one step returns to the last page and the next step finishes the guide.
        derecha.performClick();
        assertFalse(guia.isFinishing());
        derecha.performClick();
        assertTrue(guia.isFinishing());

        // In a second guide the left arrow also stays hidden on the first page after the welcome
        // page, and stepping back from the next page lands there again.
        guia = abrir();
        guia.findViewById(R.id.imageViewRight).performClick();
        assertEquals(View.INVISIBLE, guia.findViewById(R.id.imageViewLeft).getVisibility());
        guia.findViewById(R.id.imageViewRight).performClick();
        guia.findViewById(R.id.imageViewLeft).performClick();
        assertEquals(R.drawable.ins_lista_pacientes_eng, imagen(guia));
        assertEquals(View.INVISIBLE, guia.findViewById(R.id.imageViewLeft).getVisibility());
    }

    @Test
    public void enEspanolMuestraLasImagenesEnEspanol() {
        Locale idioma = Locale.getDefault();
        // The locale is set before the activity is built and restored in finally, so the change
        // does not carry into other tests run in the same JVM.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            MainInstruccionesActivity guia = abrir();
            assertEquals(R.drawable.ins_welcome_esp, imagen(guia));
            guia.findViewById(R.id.imageViewRight).performClick();
            assertEquals(R.drawable.ins_lista_pacientes_esp, imagen(guia));
        } finally {
            Locale.setDefault(idioma);
        }
    }
}
