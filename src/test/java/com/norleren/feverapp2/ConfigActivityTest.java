/*
 * Robolectric tests that open ConfigActivity from MainActivity's menu, as a user would, and check
 * the unit setting and the purchase flow. The unit test picks Fahrenheit and leaves with back. It
 * then checks the saved preference, an episode's records and a fresh ConfigActivity. The purchase
 * tests set the next flow result with BillingClient.setTestFlowResponse. They read the outcome
 * from the latest toast, MainActivity.Globales.app_premium, the "indicador" preference and the buy
 * button's visibility.
 */
package com.norleren.feverapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.norleren.feverapp2.RegistrosFiebre.MainRegistrosFiebreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest extends PruebaApp {

    /**
     * Waits for MainActivity's two sample patients, picks the configuracion menu entry, and
     * returns the started screen once the buy button shows text.
     */
    private static ConfigActivity abrirDesdeElInicio() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        lista(main, 2);
        pulsarMenu(main, R.string.configuracion);
        ConfigActivity config = siguiente(main);
        Button comprar = config.findViewById(R.id.button_comprar);
        esperar(() -> comprar.getText().length() > 0);
        return config;
    }

    /**
     * Null while no purchase outcome has been saved.
     */
    private static String indicador(Context context) {
        return context.getSharedPreferences("app_comprada", Context.MODE_PRIVATE).getString("indicador", null);
    }

    /**
     * Clicks the view with that id, then calls esperar with an always-true condition before the
     * test checks anything.
     */
    private static void pulsar(ConfigActivity config, int boton) {
        config.findViewById(boton).performClick();
        esperar(() -> true);
    }

    @Test
    public void laMedidaElegidaSeGuardaAlVolverYLaUsanLosRegistros() {
        ConfigActivity config = abrirDesdeElInicio();
        // Celsius is chosen before any change.
        assertTrue(config.<RadioButton>findViewById(R.id.radioButton_centigrados).isChecked());
        config.<RadioButton>findViewById(R.id.radioButton_farenheit).setChecked(true);
        config.onBackPressed();
        assertTrue(config.isFinishing());
        // The unit is stored by the time back has finished the screen.
        assertEquals("F", config.getSharedPreferences("configuracion", Context.MODE_PRIVATE).getString("medida", null));

        Intent intent = new Intent().putExtra("idEpisodioFiebre", 1).putExtra("nombrePaciente", "Lucía");
        MainRegistrosFiebreActivity registros = Robolectric.buildActivity(MainRegistrosFiebreActivity.class, intent).setup().get();
        // 36 ºC stored in episode 1's first row shows as 96.80 ºF; only the text before " | " is
        // compared.
        assertEquals("Temperatura  96.80 ºF", texto(lista(registros, 5), 0).split(" \\| ")[0]);
        // A new ConfigActivity reads the saved unit back into its radio buttons.
        assertTrue(Robolectric.buildActivity(ConfigActivity.class).setup().get()
                .<RadioButton>findViewById(R.id.radioButton_farenheit).isChecked());
    }

    @Test
    public void laTiendaNoCobraYLaCompraTerminaCancelada() {
        ConfigActivity config = abrirDesdeElInicio();
        Button comprar = config.findViewById(R.id.button_comprar);
        assertEquals(View.VISIBLE, comprar.getVisibility());
        assertEquals(config.getString(R.string.btn_comprar, ""), comprar.getText().toString());
        pulsar(config, R.id.button_comprar);
        // With no flow result set, the purchase ends cancelled: premium stays off and no indicator
        // is saved.
        assertEquals(config.getString(R.string.operacion_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals("n", MainActivity.Globales.app_premium);
        assertNull(indicador(config));

        pulsar(config, R.id.button_consumir);
        assertEquals("Nada que consumir", ShadowToast.getTextOfLatestToast());
        // Consuming with nothing bought still saves "n".
        assertEquals("n", indicador(config));
    }

    @Test
    public void unaCompraHechaSeReconoceYSeConsume() {
        ConfigActivity config = abrirDesdeElInicio();
        BillingClient.setTestFlowResponse(BillingResponseCode.OK);
        pulsar(config, R.id.button_comprar);
        assertEquals(config.getString(R.string.muchas_gracias), ShadowToast.getTextOfLatestToast());
        assertEquals("s", MainActivity.Globales.app_premium);
        assertEquals("s", indicador(config));
        assertEquals(View.INVISIBLE, config.findViewById(R.id.button_comprar).getVisibility());
        BillingClient tienda = BillingClient.newBuilder(config).build();
        // A second client sees the same purchase, already acknowledged.
        assertTrue(tienda.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().get(0).isAcknowledged());

        pulsar(config, R.id.button_consumir);
        assertEquals("n", MainActivity.Globales.app_premium);
        assertEquals("n", indicador(config));
        assertEquals(View.VISIBLE, config.findViewById(R.id.button_comprar).getVisibility());
        // Consuming removes the purchase and turns premium off again.
        assertEquals(0, tienda.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().size());
    }

    @Test
    public void yaCompradoOErrorDeLaTienda() {
        ConfigActivity config = abrirDesdeElInicio();
        BillingClient.setTestFlowResponse(BillingResponseCode.ERROR);
        pulsar(config, R.id.button_comprar);
        // ERROR shows the failure toast and leaves premium off.
        assertEquals(config.getString(R.string.operacion_ko), ShadowToast.getTextOfLatestToast());
        assertEquals("n", MainActivity.Globales.app_premium);

        // ITEM_ALREADY_OWNED is handled like a successful purchase: premium on and the buy button
        // hidden.
        BillingClient.setTestFlowResponse(BillingResponseCode.ITEM_ALREADY_OWNED);
        pulsar(config, R.id.button_comprar);
        assertEquals(config.getString(R.string.ya_comprado), ShadowToast.getTextOfLatestToast());
        assertEquals("s", MainActivity.Globales.app_premium);
        assertEquals(View.INVISIBLE, config.findViewById(R.id.button_comprar).getVisibility());
    }
}
