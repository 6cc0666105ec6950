/*
 * Lets the user create a patient or edit an existing one by entering a name and choosing an avatar
 * image. onCreate reads the "opcion" extra. A value of 1 means edit mode, with the name, avatar
 * number and id prefilled from the intent; any other value starts a new patient with avatar 0.
 * Tapping the image opens ListaFotos for a result, and moverAvatar maps the returned avatar number
 * to a drawable. Accept fixes the name's capitalization with convertirNombre, hands a Paciente to
 * PacienteViewModel for insert or update, and then closes the screen.
 */
package com.norleren.feverapp2;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import es.dmoral.toasty.Toasty;

public class AddEditPacienteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to recognize the answer coming back from the
     * ListaFotos picker.
     */
    int request_code = 1;
    /**
     * Screen mode taken from the intent: 1 selects update, any other value selects insert.
     */
    private int opcion;
    private EditText etNombrePaciente;
    private ImageView ivFoto;
    private Button btnAceptar;
    private Button btnCancelar;
    private PacienteViewModel pacienteViewModel;
    private String nombrePaciente;
    /**
     * Avatar number shown by moverAvatar; 1 to 20 pick a picture, and 0 marks a new patient whose
     * avatar has not been chosen yet.
     */
    private int fotoPaciente;
    private int idPaciente;
    /**
     * Word-start flag that convertirNombre reads and writes on each character; true means the next
     * letter begins a word.
     */
    boolean espacio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_paciente);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etNombrePaciente = findViewById(R.id.editTextNombrePaciente);
        ivFoto = findViewById(R.id.imageViewFotoMedicion);
        btnAceptar = findViewById(R.id.button_aceptar);
        btnCancelar = findViewById(R.id.button_cancelar);
        etNombrePaciente.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
        ivFoto.setOnClickListener(this);
        btnCancelar.setOnClickListener(this);
        btnAceptar.setOnClickListener(this);

        opcion = getIntent().getIntExtra("opcion", 0);

        if (opcion == 1) {
            nombrePaciente = getIntent().getStringExtra("nombrePaciente");
            // In edit mode a missing avatar extra defaults to 1 and a missing id defaults to -1.
            fotoPaciente = getIntent().getIntExtra("fotoPaciente", 1);
            idPaciente = getIntent().getIntExtra("idPaciente",-1);
            setTitle(getString(R.string.modificar_paciente, nombrePaciente));
            etNombrePaciente.setText(nombrePaciente);
            // Places the cursor after the prefilled name so typing appends to it.
            etNombrePaciente.setSelection(etNombrePaciente.getText().length());
            moverAvatar();
        } else {
            setTitle(R.string.nuevo_paciente);
            // Zero blocks guardarPaciente until the picker returns a real avatar, and it makes
            // moverAvatar show the default image.
            fotoPaciente = 0;
            moverAvatar();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_aceptar) {
            if (opcion == 1)
                actualizarPaciente();
            else
                guardarPaciente();
        } else if (v.getId() == R.id.button_cancelar) {
            finish();
        } else if (v.getId() == R.id.imageViewFotoMedicion) {
            startActivityForResult(new Intent(this, ListaFotos.class), request_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == request_code) {
            if (resultCode == RESULT_OK) {
                // The picker returns the avatar number as the intent's data string, for example
                // "7", which becomes 7 and displays foto7; a cancelled pick is not RESULT_OK and
                // leaves the avatar unchanged.
                int idFoto = Integer.parseInt(data.getDataString());
                fotoPaciente = idFoto;
                moverAvatar();
            }
        }
    }

    /**
     * Values 1 to 20 select foto1 to foto20; any other value, including the 0 of a new patient,
     * shows the mistery drawable.
     */
    private void moverAvatar() {

        switch (fotoPaciente) {
            case 1:
                ivFoto.setImageResource(R.drawable.foto1);
                break;

            case 2:
                ivFoto.setImageResource(R.drawable.foto2);
                break;

            case 3:
                ivFoto.setImageResource(R.drawable.foto3);
                break;

            case 4:
                ivFoto.setImageResource(R.drawable.foto4);
                break;

            case 5:
                ivFoto.setImageResource(R.drawable.foto5);
                break;

            case 6:
                ivFoto.setImageResource(R.drawable.foto6);
                break;

            case 7:
                ivFoto.setImageResource(R.drawable.foto7);
                break;

            case 8:
                ivFoto.setImageResource(R.drawable.foto8);
                break;

            case 9:
                ivFoto.setImageResource(R.drawable.foto9);
                break;

            case 10:
                ivFoto.setImageResource(R.drawable.foto10);
                break;

            case 11:
                ivFoto.setImageResource(R.drawable.foto11);
                break;

            case 12:
                ivFoto.setImageResource(R.drawable.foto12);
                break;

            case 13:
                ivFoto.setImageResource(R.drawable.foto13);
                break;

            case 14:
                ivFoto.setImageResource(R.drawable.foto14);
                break;

            case 15:
                ivFoto.setImageResource(R.drawable.foto15);
                break;

            case 16:
                ivFoto.setImageResource(R.drawable.foto16);
                break;

            case 17:
                ivFoto.setImageResource(R.drawable.foto17);
                break;

            case 18:
                ivFoto.setImageResource(R.drawable.foto18);
                break;

            case 19:
                ivFoto.setImageResource(R.drawable.foto19);
                break;

            case 20:
                ivFoto.setImageResource(R.drawable.foto20);
                break;

            default:
                ivFoto.setImageResource(R.drawable.mistery);
                break;
        }
    }

    private void guardarPaciente() {
        String nombre = etNombrePaciente.getText().toString().trim();
        // The name was trimmed above, so a name made only of spaces counts as empty and triggers
        // the warning.
        if (nombre.isEmpty()) {
            Toasty.warning(this, R.string.intro_paciente, Toast.LENGTH_SHORT).show();
        } else if (fotoPaciente == 0) {
            Toasty.warning(this, R.string.intro_avatar, Toast.LENGTH_SHORT).show();
        } else {
            //Nombre con iniciales en mayúsculas
            String nombreConvertido = convertirNombre(nombre);
            Paciente paciente = new Paciente(nombreConvertido, fotoPaciente);
            pacienteViewModel = ViewModelProviders.of(this).get(PacienteViewModel.class);
            pacienteViewModel.insertarPaciente(paciente);
            Toasty.success(this, R.string.alta_ok, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void actualizarPaciente() {
        String nombre = etNombrePaciente.getText().toString().trim();
        if (nombre.isEmpty()) {
            Toasty.warning(this, R.string.intro_paciente, Toast.LENGTH_SHORT).show();
        } else {
            //Nombre con iniciales en mayúsculas
            String nombreConvertido = convertirNombre(nombre);
            Paciente paciente = new Paciente(nombreConvertido, fotoPaciente);
            // The object is built from the name and avatar only, so the id received in the intent
            // is copied onto it to identify the patient being updated.
            paciente.setIdpaciente(idPaciente);
            pacienteViewModel = ViewModelProviders.of(this).get(PacienteViewModel.class);
            pacienteViewModel.actualizarPaciente(paciente);
            Toasty.success(this, R.string.mod_ok, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Makes the action bar's up arrow behave exactly like the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Uppercases the first character after a space, period or comma, or at the start, and
     * lowercases every other character; separators are kept. For example, "ana maría.LÓPEZ"
     * becomes "Ana María.López". A hyphen is not a separator, so "jean-luc" becomes "Jean-luc".
     */
    public String convertirNombre(String nombre) {

        char[] letras = nombre.toCharArray();
        // The flag is a field that keeps its value between calls, so it is reset here to treat the
        // first character as a word start.
        espacio = true;

        for (int i = 0; i < nombre.length(); i++) {

            if (letras[i] != ' ' && letras[i] != '.' && letras[i] != ',') {
                if (espacio == true) {
                    letras[i] = Character.toUpperCase(letras[i]);
                    espacio = false;
                } else {
                    letras[i] = Character.toLowerCase(letras[i]);
                }
            } else {
                espacio = true;
            }
        }
        nombre = new String(letras);
        return nombre;

    }
}
