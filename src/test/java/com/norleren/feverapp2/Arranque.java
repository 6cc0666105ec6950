package com.norleren.feverapp2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher activity in Robolectric, saves the screen to
 * target/pantalla_inicio.png and prints its title and list rows. Not a test: its name keeps it out
 * of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Arranque extends PruebaApp {

    @Test
    public void arrancar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lista = activity.findViewById(R.id.recyclerView);
        // Waits for the background query. Without it the screenshot and the printed rows would be
        // empty.
        esperar(() -> lista.getAdapter().getItemCount() > 0);
        View pantalla = activity.getWindow().getDecorView();
        // Size comes from the @Config qualifiers: 360×640 dp at xhdpi (×2) = 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        // Throws if the target directory does not exist.
        try (FileOutputStream png = new FileOutputStream("target/pantalla_inicio.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Título: " + activity.getTitle());
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            System.out.println("Fila " + (i + 1) + ": " + texto(lista, i));
        }
        System.out.println("Pantalla guardada en target/pantalla_inicio.png");
    }
}
