/*
 * Shows a sequence of instruction screenshots, chosen by page number and device language, and
 * moves through them with right and left arrows. The starting page comes from the launching
 * intent. Each arrow tap changes pagina and calls imagenPagina, which swaps the image, toggles the
 * left arrow, or closes the screen when the page runs off either end.
 */
package com.norleren.feverapp2.instrucciones;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norleren.feverapp2.R;

import java.util.Locale;

public class MainInstruccionesActivity extends AppCompatActivity implements View.OnClickListener {
ImageView ivImagen, ivRight, ivLeft;
/**
 * Current page: 1 to 7 are instruction images, 99 is the welcome image, and 0 or 8 close the
 * activity.
 */
int pagina = 0;
/**
 * The language name as displayed in the default locale. It is compared with "español" to choose
 * Spanish images; any other value gets English ones.
 */
String idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_instrucciones);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Indica que se debe mostrar el botón Action Bar Back Button
        setTitle(R.string.instrucciones);

        Intent intent = getIntent();
        // Without the extra the page is 0, so imagenPagina finishes the activity immediately.
        pagina = intent.getIntExtra("paginaStart", 0);

        ivImagen = findViewById(R.id.imageView_instruccion);
        ivRight = findViewById(R.id.imageViewRight);
        ivLeft = findViewById(R.id.imageViewLeft);

        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

       idioma= Locale.getDefault().getDisplayLanguage();

       imagenPagina(pagina, idioma);

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.imageViewRight) {
            // From the welcome page the right arrow jumps to page 1 instead of 100. From page 7 it
            // reaches 8, which closes the screen.
            if (pagina == 99) {
                pagina = 1;
                imagenPagina(pagina, idioma);
            } else {
                pagina++;
                imagenPagina(pagina, idioma);
            }
        }

        else if (view.getId()==R.id.imageViewLeft) {
            // Pages 1 and 99 hide the left arrow, and invisible views receive no clicks. This
            // arrow therefore only fires on pages that leave it visible, for example 3 to 2.
            pagina--;
            imagenPagina(pagina, idioma);
        }

    }

    /**
     * Values with no matching case, such as 9 to 98, leave the screen unchanged. Pages 3 to 7 do
     * not touch the left arrow, so it keeps whatever visibility the previous page gave it; after
     * page 2 it is visible.
     */
    public void imagenPagina(int pagina, String idioma) {
        switch (pagina) {
            case 0:
                finish();
                break;

            case 1:

                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_lista_pacientes_esp);

                }else {
                    ivImagen.setImageResource(R.drawable.ins_lista_pacientes_eng);
                }
                ivLeft.setVisibility(View.INVISIBLE);
                break;

            case 2:
                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_alta_paciente_esp);

                }else {
                    ivImagen.setImageResource(R.drawable.ins_alta_paciente_eng);
                }

                ivLeft.setVisibility(View.VISIBLE);
                break;

            case 3:
                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_lista_episodios_esp);

                }else {
                    ivImagen.setImageResource(R.drawable.ins_lista_episodios_eng);
                }
                break;

            case 4:
                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_lista_registros_esp);
                }else {
                    ivImagen.setImageResource(R.drawable.ins_lista_registros_eng);
                }
                break;

            case 5:
                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_alta_registro_esp);
                }else {
                    ivImagen.setImageResource(R.drawable.ins_alta_registro_eng);
                }
                break;

            case 6:
                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_chart_esp);
                }else {
                    ivImagen.setImageResource(R.drawable.ins_chart_eng);
                }
                break;

            case 7:
                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_alarma_esp);
                }else {
                    ivImagen.setImageResource(R.drawable.ins_alarma_eng);
                }
                break;

            case 8:
                finish();
                break;

            case 99:

                if (idioma.equals("español")) {
                    ivImagen.setImageResource(R.drawable.ins_welcome_esp);
                }else {
                    ivImagen.setImageResource(R.drawable.ins_welcome_eng);
                }
                ivLeft.setVisibility(View.INVISIBLE);
                break;

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The action-bar up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


}
