/*
 * Builds a four-column grid of twenty square image views in code, each tagged with its number. The
 * tapped number is returned as the result, and the screen then closes.
 */
package com.norleren.feverapp2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the avatars foto1 to foto20; tapping number k returns RESULT_OK with the data Uri "k",
 * which AddEditPacienteActivity parses as an int.
 */
public class ListaFotos extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.intro_avatar);

        GridLayout gridFotos = new GridLayout(this);
        gridFotos.setColumnCount(4);
        // Side of each square cell is the screen width divided by 4. For example, 1080 px gives
        // 270 px cells, so four cells fill a row and twenty images make five rows.
        int lado = getResources().getDisplayMetrics().widthPixels / 4;
        for (int k = 1; k <= 20; k++) {
            ImageView ivFoto = new ImageView(this);
            // Resolves drawable fotok by name at run time; getIdentifier returns 0 if no drawable
            // has that name.
            ivFoto.setImageResource(getResources().getIdentifier("foto" + k, "drawable", getPackageName()));
            ivFoto.setPadding(8, 8, 8, 8);
            // The tag holds the Integer k, which onClick turns into the text of the result Uri.
            ivFoto.setTag(k);
            ivFoto.setOnClickListener(this);
            gridFotos.addView(ivFoto, lado, lado);
        }
        setContentView(gridFotos);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().setData(Uri.parse(v.getTag().toString())));
        finish();
    }
}
