package com.norleren.feverapp2;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PruebaApp {

    @Test
    public void arrancaYListaLosPacientesDeEjemplo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = lista(activity, 2);
        assertEquals("n", MainActivity.Globales.app_premium);
        assertEquals("Lucía | ", texto(lista, 0));
        assertEquals("Pablo | ", texto(lista, 1));
    }
}
