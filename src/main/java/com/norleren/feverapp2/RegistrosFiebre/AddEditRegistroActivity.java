/*
 * Shows a form for adding or editing one fever-log entry, which is either a temperature reading or
 * a dose of medicine, inside the episode given by idEpisodio. onCreate wires the views and fills
 * date and time from the clock or, when the intent extra opcion is 1, from the record carried in
 * the intent; the two spinner listeners then show or hide fields to match the chosen entry type.
 * On Accept, onClick hands off to guardarRegistro or actualizarRegistro, which rebuild the
 * timestamp, map spinner labels to codes, parse and validate the amounts and pass a RegistroFiebre
 * to RegistroFiebreViewModel. Temperatures are stored in Celsius and converted only when the
 * "medida" preference is "F".
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norleren.feverapp2.MainActivity;
import com.norleren.feverapp2.R;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddEditRegistroActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener  {

    /**
     * opcion is 1 in edit mode and anything else means a new entry; the two spinner flags start
     * equal to opcion so that, when editing, the first selection callback of each spinner is
     * swallowed and the pre-filled fields are not cleared.
     */
    private int opcion, opcion_spinner1, opcion_spinner2;

    /**
     * idRegistro is only read from the intent in edit mode and is set on the updated record;
     * idEpisodio ties a new or edited entry to its episode.
     */
    public int idRegistro, idEpisodio;

    /**
     * dia, mes, anyo and hora hold the zero-padded date parts and the HH:mm time that are later
     * joined back into timestampAlta; the string* fields hold localized spinner labels used to map
     * a selection to its code.
     */
    String timestampAlta, tipoMedicion, observaciones, tipoMedicina, unidadMedida, dia, mes, anyo, hora,
            stringIbuprofeno, stringParacetamol, stringAntibiotico, stringMedicina, stringTemperatura,
            cantidad, medidaConfig;

    Button btnAceptar, btnCancelar;

    Spinner spinnerTipoMedicion, spinnerTipoMedicina;

    public EditText etCantidadFiebre, etCantidadMedicina, etFecha, etHora, etObservFiebre, etObservMedicina;

    TextView tvRecuerde, tvRecuerde2;

    ScrollView scrollPantalla;

    RegistroFiebreViewModel registroFiebreViewModel;

    InterstitialAd mInterstitialAd;

    DatePickerDialog datePickerDialog;
    /**
     * Seed values for the date dialog; month is zero-based here, as DatePickerDialog expects.
     */
    public int day;
    public int month;
    public int year;

    /**
     * Static so they can be read without a reference to this activity; they are set from hora just
     * before the time picker fragment is shown.
     */
    public static int hourOfDay;
    public static int minute;

    /**
     * temperatura holds Celsius when read from the intent and when saved; in edit mode onCreate
     * converts it in place to Fahrenheit for display when the preference says so.
     */
    double temperatura, cantidadMedicina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_registro);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The interstitial is only created when the premium flag is "n"; the save paths repeat
        // this same check before touching mInterstitialAd.
        if (MainActivity.Globales.app_premium != null) {
            if (MainActivity.Globales.app_premium.equals("n")) {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }

        // Must run before the edit-mode branch below, which reads medidaConfig to decide whether
        // to show the stored temperature in Fahrenheit.
        cargarConfiguracion();

        stringIbuprofeno = getString(R.string.ibuprofeno);
        stringParacetamol = getString(R.string.paracetamol);
        stringAntibiotico = getString(R.string.antibiotico);
        stringMedicina = getString(R.string.medicina);
        stringTemperatura = getString(R.string.temperatura);

        String[] tipos_medicion = getResources().getStringArray(R.array.tipo_medicion);
        String[] tipos_medicina = getResources().getStringArray(R.array.tipo_medicina);

        btnAceptar = findViewById(R.id.button_aceptar);
        btnCancelar = findViewById(R.id.button_cancelar);
        spinnerTipoMedicion = findViewById(R.id.spinnerTipoMedicion);
        spinnerTipoMedicina = findViewById(R.id.spinnerTipoMedicina);
        etCantidadFiebre = findViewById(R.id.editTextCantidadFiebre);
        etCantidadMedicina = findViewById(R.id.editTextCantidadMedicina);
        etFecha = findViewById(R.id.editTextFecha);
        etHora = findViewById(R.id.editTextHora);
        etObservMedicina = findViewById(R.id.editTextObservMedicina);
        etObservFiebre = findViewById(R.id.editTextObservFiebre);
        tvRecuerde = findViewById(R.id.textViewRecuerde);
        tvRecuerde2 = findViewById(R.id.textViewRecuerde2);
        tvRecuerde2.setMovementMethod(LinkMovementMethod.getInstance());
        scrollPantalla = findViewById(R.id.scroll_pantalla);

        // LOS VALORES SE MUESTRAN SIEMPRE CON PUNTO DECIMAL
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');

        btnCancelar.setOnClickListener(this);
        btnAceptar.setOnClickListener(this);
        etFecha.setOnClickListener(this);
        etHora.setOnClickListener(this);

        Date currentTime = new Date();
        // The fixed "yyyy-MM-dd HH:mm:ss" layout lets the substrings below cut out year (0-4),
        // month (5-7), day (8-10) and HH:mm (11-16); the same cuts are reused on the stored
        // timestamp in edit mode.
        timestampAlta = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentTime);
        anyo = timestampAlta.substring(0, 4);
        mes = timestampAlta.substring(5, 7);
        dia = timestampAlta.substring(8, 10);
        hora = timestampAlta.substring(11, 16);
        // Shown as dd-MM-yyyy; the save methods read it back by position (0-2, 3-5, 6-10), so any
        // single-character separator works.
        etFecha.setText(dia + "-" + mes + "-" + anyo);
        etHora.setText(hora);


        CustomSpinnerAdapterMedicion adapter_medicion = new CustomSpinnerAdapterMedicion(this, tipos_medicion, new int[] {0,R.drawable.thermometer_reg,R.drawable.medicine});
        spinnerTipoMedicion.setAdapter(adapter_medicion);
        spinnerTipoMedicion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // One-shot guard: in edit mode the first callback only resets the flag, leaving
                // the values loaded from the intent in place.
                if (opcion_spinner1 == 1) {
                    opcion_spinner1 = 0;
                } else {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Position 0 is the placeholder, 1 is temperature and 2 is medicine; each case
                    // hides the other type's fields and empties them so stale text cannot be saved
                    // with the wrong type.
                    switch (i) {
                        case 0:
                            spinnerTipoMedicina.setVisibility(View.INVISIBLE);
                            etCantidadMedicina.setVisibility(View.INVISIBLE);
                            etCantidadFiebre.setVisibility(View.INVISIBLE);
                            etObservMedicina.setVisibility(View.INVISIBLE);
                            etObservFiebre.setVisibility(View.INVISIBLE);

                            tvRecuerde.setVisibility(View.INVISIBLE);
                            tvRecuerde2.setVisibility(View.INVISIBLE);

                            etCantidadFiebre.setText("");
                            etCantidadMedicina.setText("");
                            etObservMedicina.setText("");
                            etObservFiebre.setText("");

                            scrollPantalla.scrollTo(0, 0);

                            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

                            break;

                        case 1:
                            spinnerTipoMedicina.setVisibility(View.INVISIBLE);
                            etCantidadMedicina.setVisibility(View.INVISIBLE);
                            etCantidadFiebre.setVisibility(View.VISIBLE);
                            etObservMedicina.setVisibility(View.INVISIBLE);
                            etObservFiebre.setVisibility(View.VISIBLE);

                            tvRecuerde.setVisibility(View.INVISIBLE);
                            tvRecuerde2.setVisibility(View.INVISIBLE);

                            etCantidadMedicina.setText("");
                            etObservMedicina.setText("");

                            scrollPantalla.scrollTo(0, 10);

                            mgr.showSoftInput(etCantidadFiebre, InputMethodManager.SHOW_IMPLICIT);

                            break;

                        case 2:
                            // Resetting the medicine spinner to its placeholder forces the user to
                            // pick a medicine again, and its listener decides when the amount
                            // field appears.
                            spinnerTipoMedicina.setSelection(0);
                            spinnerTipoMedicina.setVisibility(View.VISIBLE);
                            etCantidadMedicina.setVisibility(View.INVISIBLE);
                            etCantidadFiebre.setVisibility(View.INVISIBLE);
                            etObservMedicina.setVisibility(View.INVISIBLE);
                            etObservFiebre.setVisibility(View.INVISIBLE);

                            tvRecuerde.setVisibility(View.VISIBLE);
                            tvRecuerde2.setVisibility(View.VISIBLE);

                            etCantidadFiebre.setText("");
                            etObservFiebre.setText("");

                            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

                            break;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        CustomSpinnerAdapterMedicina adapter_medicina = new CustomSpinnerAdapterMedicina(this, tipos_medicina, new int[] {0,R.drawable.medicine_ibu,R.drawable.medicine_par,R.drawable.medicine_ant});
        spinnerTipoMedicina.setAdapter(adapter_medicina);
        spinnerTipoMedicina.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Same one-shot guard as the measurement spinner, so the medicine spinner's first
                // callback in edit mode keeps the loaded amount and notes.
                if (opcion_spinner2 == 1) {
                    opcion_spinner2 = 0;
                } else {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    switch (i) {
                        // Placeholder chosen: the amount and notes are hidden and cleared, so a
                        // later save without a medicine reaches the "pick a medicine" warning.
                        case 0:
                            etCantidadMedicina.setVisibility(View.INVISIBLE);
                            etObservMedicina.setVisibility(View.INVISIBLE);

                            etCantidadMedicina.setText("");
                            etCantidadFiebre.setText("");
                            etObservMedicina.setText("");

                            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

                            break;

                        // All three medicines share one layout; only the spinner's text differs,
                        // and it is mapped to IB, PA or AN at save time.
                        case 1:
                        case 2:
                        case 3:
                            etCantidadMedicina.setVisibility(View.VISIBLE);
                            etObservMedicina.setVisibility(View.VISIBLE);
                            etCantidadFiebre.setVisibility(View.INVISIBLE);

                            mgr.showSoftInput(etCantidadMedicina, InputMethodManager.SHOW_IMPLICIT);

                            break;
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Intent intent = getIntent();
        // Defaults to 0, so a caller that passes no extra opens the form in add mode.
        opcion = intent.getIntExtra("opcion", 0);

        // EVITO EL EFECTO VISUAL CUANDO ESTOY MODIFICANDO UN REGISTRO
        opcion_spinner1 = opcion;
        opcion_spinner2 = opcion;

        if (opcion == 1) {
            setTitle(R.string.modificar_registro);

            idRegistro = intent.getIntExtra("idRegistro", 0);
            idEpisodio = intent.getIntExtra("idEpisodio", 0);
            timestampAlta = intent.getStringExtra("timestampAlta");
            tipoMedicion = intent.getStringExtra("tipoMedicion");
            temperatura = intent.getDoubleExtra("temperatura", 0);
            tipoMedicina = intent.getStringExtra("tipoMedicina");
            cantidadMedicina = intent.getDoubleExtra("cantidadMedicina", 0);
            observaciones = intent.getStringExtra("observaciones");

            // Overwrites the current-time defaults with the parts of the stored timestamp, which
            // must follow the same yyyy-MM-dd HH:mm layout.
            anyo = timestampAlta.substring(0, 4);
            mes = timestampAlta.substring(5, 7);
            dia = timestampAlta.substring(8, 10);
            hora = timestampAlta.substring(11, 16);

            etFecha.setText(dia + "-" + mes + "-" + anyo);
            etHora.setText(hora);


            // Any tipoMedicion other than "TM" is treated as a medicine entry.
            if (tipoMedicion.equals("TM")) {
                spinnerTipoMedicion.setSelection(1);
                spinnerTipoMedicion.setVisibility(View.VISIBLE);

                etCantidadFiebre.setVisibility(View.VISIBLE);
                // "#.00" always prints two decimals, for example 38.5 becomes "38.50".
                DecimalFormat df = new DecimalFormat("#.00",symbols);

                if (medidaConfig.equals("F")) {
                    // Worked example: a stored 38.5 C becomes 38.5 * 9 / 5 + 32 = 101.3 F before
                    // it is shown.
                    temperatura = (temperatura * 9 / 5) + 32;
                }

                String textoTemperatura = df.format(temperatura);
                etCantidadFiebre.setText(textoTemperatura);
                // Puts the cursor after the text so typing continues at the end.
                etCantidadFiebre.setSelection(etCantidadFiebre.getText().length());

                etObservFiebre.setVisibility(View.VISIBLE);
                etObservFiebre.setText(observaciones);

                spinnerTipoMedicina.setVisibility(View.INVISIBLE);
                etCantidadMedicina.setVisibility(View.INVISIBLE);
                etObservMedicina.setVisibility(View.INVISIBLE);

                tvRecuerde.setVisibility(View.INVISIBLE);
                tvRecuerde2.setVisibility(View.INVISIBLE);

            } else {
                spinnerTipoMedicion.setSelection(2);
                spinnerTipoMedicion.setVisibility(View.VISIBLE);
                spinnerTipoMedicina.setVisibility(View.VISIBLE);
                etCantidadMedicina.setVisibility(View.VISIBLE);
                etCantidadFiebre.setVisibility(View.INVISIBLE);

                // "#0.0" keeps one decimal and a leading zero, for example 2 becomes "2.0".
                DecimalFormat df = new DecimalFormat("#0.0",symbols);
                String textoCantidad = df.format(cantidadMedicina);
                etCantidadMedicina.setText(textoCantidad);
                etCantidadMedicina.setSelection(etCantidadMedicina.getText().length());

                etObservMedicina.setVisibility(View.VISIBLE);
                etObservMedicina.setText(observaciones);

                etObservFiebre.setVisibility(View.INVISIBLE);

                tvRecuerde.setVisibility(View.VISIBLE);
                tvRecuerde2.setVisibility(View.VISIBLE);

                // Codes other than IB and PA fall through to position 3, the antibiotic.
                if (tipoMedicina.equals("IB")) {
                    spinnerTipoMedicina.setSelection(1);
                } else if (tipoMedicina.equals("PA")) {
                    spinnerTipoMedicina.setSelection(2);
                } else {
                    spinnerTipoMedicina.setSelection(3);
                }
            }

        } else {
            setTitle(R.string.alta_registro);
            // Add mode only needs the episode; the date and time stay at the current clock values
            // set above.
            idEpisodio = getIntent().getIntExtra("idEpisodio", 0);
            spinnerTipoMedicina.setVisibility(View.INVISIBLE);
            etCantidadFiebre.setVisibility(View.INVISIBLE);
            etCantidadMedicina.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_aceptar) {
            // opcion is fixed in onCreate, so Accept always updates in edit mode and always
            // inserts otherwise.
            if (opcion == 1) {
                actualizarRegistro();
            } else {
                guardarRegistro();
            }
        } else if (view.getId() == R.id.button_cancelar) {
            finish();

        } else if (view.getId() == R.id.editTextHora) {

            // hora is always HH:mm (from the clock, the intent or onTimeSet), so characters 0-2
            // give the hour and 3-5 the minutes.
            hourOfDay = Integer.parseInt(hora.substring(0, 2));
            minute = Integer.parseInt(hora.substring(3, 5));

            DialogFragment timePicker = new TimePickerFragment();
            timePicker.show(getSupportFragmentManager(), "Time Picker");

        } else if (view.getId() == R.id.editTextFecha) {
            day = Integer.parseInt(dia);
            month = Integer.parseInt(mes);
            // The field holds 1-12 while DatePickerDialog counts months from 0, so one is
            // subtracted here and added back in onDateSet.
            month = month - 1;
            year = Integer.parseInt(anyo);

            datePickerDialog = new DatePickerDialog(this, R.style.DialogThemeTimePicker,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            // Zero-padding keeps each part at a fixed width so the positional
                            // substrings in the save methods still line up.
                            dia = String.format("%02d", dayOfMonth);
                            mes = String.format("%02d", month + 1);
                            anyo = String.format("%04d", year);

                            // Uses '/' where onCreate uses '-'; both are read back by position, so
                            // either is accepted.
                            etFecha.setText(dia + "/" + mes + "/" + anyo);
                        }
                    }, year, month, day);
            datePickerDialog.show();
        }
    }


    /**
     * Inserts a new entry; returns without saving, after a warning toast, when the type,
     * temperature range, medicine or amount is invalid.
     */
    private void guardarRegistro() {
        double valor = 0;

        // Expects dd?MM?yyyy as written by onCreate or onDateSet; the result has the form
        // yyyy-MM-dd HH:mm:00, matching the layout onCreate parses.
        String fechaSelected = etFecha.getText().toString();
        hora = etHora.getText().toString();
        dia = fechaSelected.substring(0,2);
        mes = fechaSelected.substring(3,5);
        anyo = fechaSelected.substring(6,10);
        timestampAlta = anyo + "-" + mes + "-" + dia + " " + hora + ":00";

        // This local shadows the opcion field and holds spinner text, not the add/edit mode.
        String opcion = spinnerTipoMedicion.getSelectedItem().toString();

        // The selected label is matched against localized strings; the placeholder matches
        // neither, leaving tipoMedicion empty for the warning below.
        if (opcion.equals(stringTemperatura)) {
            tipoMedicion = "TM";
            observaciones = etObservFiebre.getText().toString();
        } else if (opcion.equals(stringMedicina)) {
            tipoMedicion = "ME";
            observaciones = etObservMedicina.getText().toString();
        } else {
            tipoMedicion = "";
        }

        // Commas become dots so "38,5" parses as 38.5 under Locale.US; parsing stops at the first
        // character it cannot use, and an empty field throws ParseException, which lands on 0.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        cantidad = etCantidadFiebre.getText().toString();
        cantidad = cantidad.replace(",", ".");

        try {
            valor = nf.parse(cantidad).doubleValue();
        } catch (ParseException e) {
            valor = 0;
            e.printStackTrace();
        }

        if (cantidad.isEmpty()) {
            valor = 0;
        } else {
            // Re-reads the preference so the conversion uses the current unit setting.
            cargarConfiguracion();

            if (medidaConfig.equals("F")) {
                // Worked example: 101.3 F gives (101.3 - 32) * 5 / 9 = 38.5 C, so the range check
                // and storage are always in Celsius.
                valor = (valor - 32) * 5 / 9;
            }
        }

        temperatura = valor;


        // Read even for a temperature entry; the TM branch below overwrites tipoMedicina and
        // cantidadMedicina anyway.
        opcion = spinnerTipoMedicina.getSelectedItem().toString();

        if (opcion.equals(stringIbuprofeno)) {
            tipoMedicina = "IB";
        } else if (opcion.equals(stringParacetamol)) {
            tipoMedicina = "PA";
        } else if (opcion.equals(stringAntibiotico)) {
            tipoMedicina = "AN";
        } else {
            tipoMedicina = "";
        }

        nf = NumberFormat.getInstance(Locale.US);
        cantidad = etCantidadMedicina.getText().toString();
        cantidad = cantidad.replace(",", ".");

        try {
            valor = nf.parse(cantidad).doubleValue();
        } catch (ParseException e) {
            valor = 0;
            e.printStackTrace();
        }

        // An empty field ends at 0, which the ME branch rejects as too small.
        if (cantidad.isEmpty()) {
            valor = 0;
        }

        cantidadMedicina = valor;


        if (!(tipoMedicion.equals("TM") || tipoMedicion.equals("ME") )) {
            Toasty.warning(this, R.string.informe_medicion, Toast.LENGTH_SHORT).show();

        } else {

            if (tipoMedicion.equals("TM")) {
                // Bounds are in Celsius after conversion, so in Fahrenheit mode 96 F becomes about
                // 35.6 C and passes, while 93 F becomes about 33.9 C and is rejected.
                if (temperatura < 34.5 || temperatura > 44.0) {
                    Toasty.warning(this, R.string.informe_temperatura, Toast.LENGTH_SHORT).show();
                } else {
                    // A temperature entry is saved with no medicine data and unit "C", whatever
                    // the medicine fields held.
                    tipoMedicina = "";
                    cantidadMedicina = 0d;
                    unidadMedida = "C";

                    RegistroFiebre registroFiebre = new RegistroFiebre(idEpisodio, timestampAlta, tipoMedicion, temperatura, unidadMedida,
                            tipoMedicina, cantidadMedicina, observaciones);
                    // The ViewModel is looked up only at save time, scoped to this activity.
                    registroFiebreViewModel = ViewModelProviders.of(this).get(RegistroFiebreViewModel.class);
                    registroFiebreViewModel.insertarRegistroFiebre(registroFiebre);

                    if (MainActivity.Globales.app_premium != null) {
                        if (MainActivity.Globales.app_premium.equals("n")) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }

                    Toasty.success(this, R.string.alta_ok, Toast.LENGTH_SHORT).show();
                    // finish runs right after the insert call and the optional ad, so the success
                    // toast is shown over the previous screen.
                    finish();
                }

            } else if (tipoMedicion.equals("ME")) {
                if (!(tipoMedicina.equals("IB") || tipoMedicina.equals("PA") || tipoMedicina.equals("AN") )) {
                    Toasty.warning(this, R.string.informe_medicina, Toast.LENGTH_SHORT).show();

                } else if (cantidadMedicina < 0.0000001d) {
                    Toasty.warning(this, R.string.informe_cantidad, Toast.LENGTH_SHORT).show();

                } else {
                    // A medicine entry is saved with temperature 0 and an empty unit.
                    temperatura = 0d;
                    unidadMedida = "";

                    RegistroFiebre registroFiebre = new RegistroFiebre(idEpisodio, timestampAlta, tipoMedicion, temperatura, unidadMedida,
                            tipoMedicina, cantidadMedicina, observaciones);
                    registroFiebreViewModel = ViewModelProviders.of(this).get(RegistroFiebreViewModel.class);
                    registroFiebreViewModel.insertarRegistroFiebre(registroFiebre);

                    if (MainActivity.Globales.app_premium != null) {
                        if (MainActivity.Globales.app_premium.equals("n")) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }

                    Toasty.success(this, R.string.alta_ok, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }


    /**
     * Mirrors guardarRegistro but keeps idRegistro on the built record and calls the update
     * method, so the stored row is replaced rather than added.
     */
    private void actualizarRegistro() {
        double valor = 0;

        String fechaSelected = etFecha.getText().toString();
        hora = etHora.getText().toString();
        dia = fechaSelected.substring(0,2);
        mes = fechaSelected.substring(3,5);
        anyo = fechaSelected.substring(6,10);
        timestampAlta = anyo + "-" + mes + "-" + dia + " " + hora + ":00";

        String opcion = spinnerTipoMedicion.getSelectedItem().toString();

        if (opcion.equals(stringTemperatura)) {
            tipoMedicion = "TM";
            observaciones = etObservFiebre.getText().toString();
        } else if (opcion.equals(stringMedicina)) {
            tipoMedicion = "ME";
            observaciones = etObservMedicina.getText().toString();
        } else {
            tipoMedicion = "";
        }

        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        cantidad = etCantidadFiebre.getText().toString();
        cantidad = cantidad.replace(",", ".");

        try {
            valor = nf.parse(cantidad).doubleValue();
        } catch (ParseException e) {
            valor = 0;
            e.printStackTrace();
        }

        if (cantidad.isEmpty()) {
            valor = 0;
        } else {
            // Unlike guardarRegistro, this uses medidaConfig as loaded in onCreate without reading
            // the preference again.
            if (medidaConfig.equals("F")) {
                valor = (valor - 32) * 5 / 9;
            }
        }

        temperatura = valor;


        opcion = spinnerTipoMedicina.getSelectedItem().toString();

        if (opcion.equals(stringIbuprofeno)) {
            tipoMedicina = "IB";
        } else if (opcion.equals(stringParacetamol)) {
            tipoMedicina = "PA";
        } else if (opcion.equals(stringAntibiotico)) {
            tipoMedicina = "AN";
        } else {
            tipoMedicina = "";
        }

        nf = NumberFormat.getInstance(Locale.US);
        cantidad = etCantidadMedicina.getText().toString();
        cantidad = cantidad.replace(",", ".");

        try {
            valor = nf.parse(cantidad).doubleValue();
        } catch (ParseException e) {
            valor = 0;
            e.printStackTrace();
        }

        if (cantidad.isEmpty()) {
            valor = 0;
        }

        cantidadMedicina = valor;


        if (!(tipoMedicion.equals("TM") || tipoMedicion.equals("ME") )) {
            Toasty.warning(this, R.string.informe_medicion, Toast.LENGTH_SHORT).show();

        } else {

            if (tipoMedicion.equals("TM")) {
                if (temperatura < 34.5 || temperatura > 44.0) {
                    Toasty.warning(this, R.string.informe_temperatura, Toast.LENGTH_SHORT).show();
                } else {
                    unidadMedida = "C";
                    tipoMedicina = "";
                    cantidadMedicina = 0;

                    RegistroFiebre registroFiebre = new RegistroFiebre(idEpisodio, timestampAlta, tipoMedicion, temperatura, unidadMedida,
                            tipoMedicina, cantidadMedicina, observaciones);
                    // Setting the id after construction is what makes this an update of the
                    // existing row.
                    registroFiebre.setIdregistro(idRegistro);

                    registroFiebreViewModel = ViewModelProviders.of(this).get(RegistroFiebreViewModel.class);
                    registroFiebreViewModel.actualizarRegistroFiebre(registroFiebre);

                    if (MainActivity.Globales.app_premium != null) {
                        if (MainActivity.Globales.app_premium.equals("n")) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }

                    Toasty.success(this, R.string.mod_ok, Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else if (tipoMedicion.equals("ME")) {
                if (!(tipoMedicina.equals("IB") || tipoMedicina.equals("PA") || tipoMedicina.equals("AN") )) {
                    Toasty.warning(this, R.string.informe_medicina, Toast.LENGTH_SHORT).show();

                } else if (cantidadMedicina < 0.0000001d) {
                    Toasty.warning(this, R.string.informe_cantidad, Toast.LENGTH_SHORT).show();

                } else {
                    temperatura = 0;
                    unidadMedida = "";

                    RegistroFiebre registroFiebre = new RegistroFiebre(idEpisodio, timestampAlta, tipoMedicion, temperatura, unidadMedida,
                            tipoMedicina, cantidadMedicina, observaciones);
                    registroFiebre.setIdregistro(idRegistro);

                    registroFiebreViewModel = ViewModelProviders.of(this).get(RegistroFiebreViewModel.class);
                    registroFiebreViewModel.actualizarRegistroFiebre(registroFiebre);

                    if (MainActivity.Globales.app_premium != null) {
                        if (MainActivity.Globales.app_premium.equals("n")) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }

                    Toasty.success(this, R.string.mod_ok, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Input filter that accepts or drops typed characters depending on whether the field's current
     * text, dest, matches a pattern built from the two limits.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For limits (3, 2) the pattern is "[0-9]{0,2}+((\.[0-9]{0,1})?)||(\.)?", so up to 2
            // digits, optionally a dot and 1 digit; the "||" adds an empty alternative, so empty
            // text matches.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mPattern.matcher(dest);

            // Returning "" drops the typed characters; returning null keeps them unchanged.
            if (!matcher.matches())
                return "";

            return null;
        }
    }


    /**
     * Key listener limited to the ten digits and the default locale's decimal separator.
     */
    private class DecimalKeyListener extends DigitsKeyListener {

        @Override
        protected char[] getAcceptedChars() {
            return acceptedCharacters;
        }

        private final char[] acceptedCharacters = new char[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', new DecimalFormatSymbols().getDecimalSeparator()};

        @Override
        public int getInputType() {
            // Reporting TYPE_CLASS_PHONE asks for a numeric keypad.
            return InputType.TYPE_CLASS_PHONE;
        }
    }


    /**
     * Reads the unit preference; when "medida" was never saved, "C" is used, so temperatures are
     * shown and entered in Celsius by default.
     */
    public void cargarConfiguracion() {
        SharedPreferences prefsOut = getSharedPreferences("configuracion", AddEditRegistroActivity.MODE_PRIVATE);
        medidaConfig = prefsOut.getString("medida", "C");
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Zero-padding keeps hora in HH:mm form, for example 9 and 5 become "09:05", which the
        // time dialog seed and the timestamp rebuild rely on.
        hora = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
        etHora.setText(hora);
    }
}
