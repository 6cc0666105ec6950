/*
 * Settings screen that stores the temperature unit and sells a one-time in-app product,
 * "premium_upgrade", through Google Play Billing. The unit is loaded from the "configuracion"
 * preferences on create and written back when the user leaves with back or up. A billing client
 * connects on create; once it is ready, the product details are queried to put the price on the
 * buy button and to keep the SkuDetails needed to launch a purchase. Purchase results arrive in
 * onPurchasesUpdated. guardarCompra records the premium flag both in the "app_comprada"
 * preferences and in MainActivity.Globales.app_premium, and that global flag decides on create
 * whether the buy button is visible.
 */
package com.norleren.feverapp2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Temperature unit code, either "C" or "F".
     */
    String medida;
    private RadioButton rbCentigrados;
    private RadioButton rbFarenheit;
    Button btnComprarApp;
    Button btnConsumir;
    /**
     * Filled only after a successful product query; comprarProducto reads its first entry.
     */
    List<SkuDetails> skuDetailsList;
    /**
     * Token of the last completed purchase, used when acknowledging it.
     */
    String tokenCompra;
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the radio buttons are checked below, because that step reads medida.
        cargarConfiguracion();
        rbCentigrados = findViewById(R.id.radioButton_centigrados);
        rbFarenheit = findViewById(R.id.radioButton_farenheit);
        btnComprarApp = findViewById(R.id.button_comprar);
        btnConsumir = findViewById(R.id.button_consumir);
        // The consume button starts invisible, and nothing in this class makes it visible.
        btnConsumir.setVisibility(View.INVISIBLE);
        if (medida.equals("C"))
            rbCentigrados.setChecked(true);
        else
            rbFarenheit.setChecked(true);
        Log.i("MARTA","premium: "+MainActivity.Globales.app_premium);
        // The buy button is shown only when the flag is exactly "n"; a null flag or "s" hides it.
        if(MainActivity.Globales.app_premium!=null) {
            if (MainActivity.Globales.app_premium.equals("n")) //es importante que se compare sobre app_premium porque si es "s" se oculta el botón de comprar app
                btnComprarApp.setVisibility(View.VISIBLE);
            else
                btnComprarApp.setVisibility(View.INVISIBLE);
        }
        else
            btnComprarApp.setVisibility(View.INVISIBLE);
        setupBilligClient();

        btnComprarApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the billing connection is not ready.
                if (billingClient.isReady()) {
                    comprarProducto();
                }
            }
        });


        //Boton para compras consumibles
        btnConsumir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Synchronous query of the in-app purchases that Play Billing has cached for this
                // user.
                Purchase.PurchasesResult purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                List<Purchase> lista_compras = purchases.getPurchasesList();

                // With nothing owned, the premium flag is still reset to "n" and the buy button is
                // shown again.
                if(lista_compras.size()==0){
                    Toast.makeText(ConfigActivity.this,"Nada que consumir",Toast.LENGTH_SHORT).show();
                    guardarCompra("n");
                    btnComprarApp.setVisibility(View.VISIBLE);
                }

                if(lista_compras.size()>0) {
                    //me llevo el primer elemento comprado
                    Purchase compra = lista_compras.get(0);
                    // Only the first owned purchase is consumed; this local variable hides the
                    // field of the same name.
                    String tokenCompra = compra.getPurchaseToken();
                    ConsumeParams.Builder consumirCompra = ConsumeParams.newBuilder();
                    consumirCompra.setPurchaseToken(tokenCompra);
                    ConsumeParams consumeParams = consumirCompra.build();

                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            // Runs whatever the billing result is, resetting the flag and showing
                            // the buy button.
                            guardarCompra("n");
                            btnComprarApp.setVisibility(View.VISIBLE);
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                }

            }
        });
    }




    /**
     * Asks Play for details of the single product id. On OK, the localized price is put into the
     * btn_comprar text and the details are kept for the purchase flow; on any error, the button is
     * hidden.
     */
    private void cargarProductosBilling(){
        SkuDetailsParams.Builder skuParams = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add("premium_upgrade");
        skuParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        //Generar query
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsListSyn) {
                //reviso si ha sucedido un error
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    //obtener el precio del producto
                    String precio = skuDetailsListSyn.get(0).getPrice();
                    //Atacamos a la variable que nos interese. la recuperamos desde getskudetails seguida del elemento del array y luego accedemos a la caracteristica a recuperar
                    String mensaje = getString(R.string.btn_comprar,precio);
                    btnComprarApp.setText(mensaje);
                    skuDetailsList = skuDetailsListSyn;
                }
                else{
                    String mensaje = getString(R.string.btn_comprar," ");
                    btnComprarApp.setText(mensaje);
                    btnComprarApp.setVisibility(View.INVISIBLE);
                }
            }
        };

        //lanzar la query
        billingClient.querySkuDetailsAsync(skuParams.build(),listener);

    }

    /**
     * Opens the Play purchase sheet for the first product's details; the outcome is delivered to
     * onPurchasesUpdated, not returned here.
     */
    private void comprarProducto() {
        //Gestionar el flujo de compra
        BillingFlowParams purchaseParams =  BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();

        //Lanzar flujo de compra
        billingClient.launchBillingFlow(this,purchaseParams);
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
    public void onBackPressed() {
        // The unit is saved from the radio state only on back or up, so leaving the screen any
        // other way does not store the choice.
        if (rbCentigrados.isChecked())
            medida = "C";
        else
            medida = "F";
        guardarConfiguracion();
        super.onBackPressed();
    }

    public void guardarConfiguracion() {
        SharedPreferences preferences = getSharedPreferences("configuracion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("medida", medida);
        // commit writes to disk synchronously before the activity is closed.
        editor.commit();
    }

    public void cargarConfiguracion() {
        SharedPreferences preferences = getSharedPreferences("configuracion", Context.MODE_PRIVATE);
        // On first run nothing is stored yet, so Celsius is the default.
        medida = preferences.getString("medida", "C");
    }

    //Metodo que configura el billing client
    private void  setupBilligClient(){
        // Registering this activity as the listener routes every purchase result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                //comprobar si esta listo el cliente de billing
                if(billingClient.isReady()){
                    //consultar los productos
                    cargarProductosBilling();
                }else{
                    Log.i("MARTA","No billing client");
                    btnComprarApp.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list!=null){
            // Only the first purchase in the update is examined.
            Purchase purchase = list.get(0);
            //Solo se activa la version premium cuando la compra esta completada
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                return;
            }
            this.tokenCompra = purchase.getPurchaseToken();
            guardarCompra("s");
            btnComprarApp.setVisibility(View.INVISIBLE);
            Toasty.success(this, R.string.muchas_gracias, Toast.LENGTH_SHORT).show();

            //Paso 2- Reconocer la compra
            if(!purchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(tokenCompra).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,new AcknowledgePurchaseResponseListener () {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }

        }else if(billingResult.getResponseCode() ==BillingClient.BillingResponseCode.USER_CANCELED){
            Toasty.warning(this, R.string.operacion_cancel, Toast.LENGTH_SHORT).show();
        }else if(billingResult.getResponseCode() ==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            guardarCompra("s");
            btnComprarApp.setVisibility(View.INVISIBLE);
            Toast.makeText(this,R.string.ya_comprado,Toast.LENGTH_SHORT).show();
        }else{
            Toasty.error(this,R.string.operacion_ko,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores "s" or "n" in preferences that persist across runs and mirrors the value into the
     * global that onCreate checks.
     */
    public void guardarCompra(String app_premium) {

        SharedPreferences preferences = getSharedPreferences("app_comprada", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("indicador",app_premium);
        editor.commit();
        //intento guardarla en globales
        MainActivity.Globales.app_premium=app_premium;
    }


    @Override
    protected void onDestroy() {
        //desconectar el client de billing
        billingClient.endConnection();
        super.onDestroy();
    }
}
