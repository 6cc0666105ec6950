package com.norleren.feverapp2.instrucciones;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norleren.feverapp2.Episodios.MainListaEpisodiosActivity;
import com.norleren.feverapp2.MainActivity;
import com.norleren.feverapp2.R;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sets one countdown alarm per patient. The alarm is stored in the database and scheduled with
 * AlarmManager, keyed by the patient id.
 */
public class AlarmaActivity extends AppCompatActivity implements View.OnClickListener  {

    android.widget.NumberPicker hourPicker;
    android.widget.NumberPicker minutPicker;

    Button btActivarDesactivar;
    TextView tvHoras;
    TextView tvMinutos;
    TextView tvAlarma;
    TextView tvAvisoFijo;
    TextView tvAvisoFijo2;

    String timeAhora;
    int segundosAlarma;
    String timeObjetivoAlarma;
    String timeAltaAlarma;

    Boolean alarmaActivada;

    int idPacienteAlarma;
    String nombrePaciente;
    int fotoPaciente;
    AlarmaPacienteViewModel alarmaPacienteViewModel;
    private AlarmaPaciente actualAlarmaPaciente = null;
    private InterstitialAd mInterstitialAd;

    /**
     * Static, so devolverIdPaciente and other classes see the id of the last patient opened here.
     */
    public static int idPaciente;

    /**
     * Replaced by idPaciente before each use, so that one PendingIntent exists per patient.
     */
    private static int ALARM_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarma);

        // activar la barra de acción
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.alarm);

        /* --------------------------------------  SI la versión de la APP no es PREMIUM, cargamos la publicidad y definimos los anuncios  ---------------------------------------*/
        if (MainActivity.Globales.app_premium!=null && MainActivity.Globales.app_premium.equals("n")) {
            // publicidad --> declaramos nuestro anuncio intersticial
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Create ad request
            AdRequest adRequest = new AdRequest.Builder().build();
            // Begin loading your interstitial
            mInterstitialAd.loadAd(adRequest);
            // fin publicidad
        }

        Intent intent = getIntent();
        nombrePaciente = intent.getStringExtra("nombrePaciente");
        // The default is 0 when the extra is missing, which makes 0 both the database key and the
        // request code.
        idPaciente = intent.getIntExtra("idPaciente",0);


        btActivarDesactivar = findViewById(R.id.buttonActivarDesactivar);

        hourPicker = findViewById(R.id.hourPicker);
        minutPicker = findViewById(R.id.minutPicker);

        tvHoras=findViewById(R.id.textViewHoras);
        tvMinutos=findViewById(R.id.textViewMinutos);

        tvAlarma=findViewById(R.id.textViewObjetivoAlarma);

        tvAvisoFijo=findViewById(R.id.textViewFIjo);
        tvAvisoFijo2=findViewById(R.id.textViewFIjo2);


        // The range is 0 to 24 hours, so the largest delay is 24*3600+59*60 = 88,740 seconds.
        hourPicker.setMaxValue(24);
        hourPicker.setMinValue(0);
        minutPicker.setMaxValue(59);
        minutPicker.setMinValue(0);




        btActivarDesactivar.setOnClickListener(this);


        // observador de la ALARMA del PACIENTE
        alarmaPacienteViewModel = ViewModelProviders.of(this).get(AlarmaPacienteViewModel.class);

        // Room delivers a new list on every table change. The UI and alarmaActivada are set only
        // here, so onClick does nothing until this has run at least once.
        alarmaPacienteViewModel.listarAlarmaPaciente().observe(this, new Observer<List<AlarmaPaciente>>() {
            @Override
            public void onChanged(List<AlarmaPaciente> alarmaPacientes) {
                // cargamos los datos en una variable global
                if (alarmaPacientes.size() == 0) {
                    // no hay ninguna alarma para este paciente
                    btActivarDesactivar.setText(R.string.activar);
                    tvAlarma.setText("");
                    tvAvisoFijo2.setText("");
                    alarmaActivada = false;

                }else{//hay una alarma guardada

                    // idpaciente is the primary key, so there is at most one row.
                    actualAlarmaPaciente = alarmaPacientes.get(0);
                    // llenamos las variables con la info de la alarma
                    idPacienteAlarma = actualAlarmaPaciente.getIdpaciente();
                    timeAltaAlarma = actualAlarmaPaciente.getTime_alta_alarma();
                    segundosAlarma = actualAlarmaPaciente.getSegundos_alarma();
                    timeObjetivoAlarma = actualAlarmaPaciente.getTime_objetivo_alarma();

                    //ahora miramos  la hora y si ya  se ha pasado metemos la alarma en false
                    Date fecha = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // timeregistro ahora
                    timeAhora = sdf.format(fecha);

                    // Both strings use the yyyy-MM-dd HH:mm:ss format, so string order matches
                    // time order. A target that has already passed is deleted, and that delete
                    // triggers this observer again with an empty list.
                    if (timeAhora.compareTo(timeObjetivoAlarma)  >0){//si ahora es más tarde borro la alarma
                        deleteAlarma();
                        btActivarDesactivar.setText(R.string.activar);
                        tvAlarma.setText("");
                        tvAvisoFijo2.setText("");
                        alarmaActivada = false;
                    } else {
                        // la alarma sigue pendiente: muestro la fecha objetivo como dd-MM-yyyy  HH:mm
                        btActivarDesactivar.setText(R.string.desactivar);
                        // Fixed offsets in yyyy-MM-dd HH:mm:ss: for "2024-03-05 14:30:00" this
                        // gives 2024, 03, 05 and 14:30.
                        String anio  = timeObjetivoAlarma.substring(0, 4);
                        String mes   = timeObjetivoAlarma.substring(5, 7);
                        String dia   = timeObjetivoAlarma.substring(8, 10);
                        String hora  = timeObjetivoAlarma.substring(11, 16);
                        String fechaAviso = dia + "-" + mes + "-" + anio +"  "+ hora;
                        // ahora lo meto en una etiqueta que es un poco más cool:
                        String avisoAlarma = getString(R.string.avisoAlarma, fechaAviso);
                        tvAlarma.setText(avisoAlarma);
                        tvAvisoFijo2.setText(R.string.aviso2);
                        alarmaActivada = true;


                    }






                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch ( v.getId() ){
            case R.id.buttonActivarDesactivar:

                // alarmaActivada stays null until the observer has run; a click before then is
                // ignored, since it is not yet known whether an alarm is stored.
                if (alarmaActivada == null) break;
                if (alarmaActivada) {
                    // desactivamos la alarma
                    deleteAlarma();
                    // Removes both the stored row and the scheduled broadcast, so the two stay in
                    // step.
                    apagarAlarma();
                    Toasty.success(this, R.string.alarmaDesactivada, Toast.LENGTH_SHORT).show();
                    if (MainActivity.Globales.app_premium!=null && MainActivity.Globales.app_premium.equals("n")) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }


                }else {

                    // encendemos la alarma
                    // activar alarma si hay más de 0 horas/minutos
                    int horas = hourPicker.getValue();
                    int minutos = minutPicker.getValue();

                    // A 0:00 countdown is rejected, so there is always a delay of at least one
                    // minute.
                    if (horas == 0 && minutos == 0) {

                        Toasty.warning(this, R.string.errorTime, Toast.LENGTH_SHORT).show();

                    } else {

                        // For example, 2 h 15 min gives 7200 + 900 = 8100 seconds.
                        int segundos = horas * 3600 + minutos * 60;
                        /* hemos crear una alarma cogiendo el input de los usuarios
                        y mostrando una notificación al terminar

                        almaceno la info de la alarma en la base de datos
                         */
                        insertarAlarma(segundos);
                        encenderAlarma(segundos);
                        Toasty.success(this, R.string.alarmaActivada, Toast.LENGTH_SHORT).show();
                        if (MainActivity.Globales.app_premium!=null && MainActivity.Globales.app_premium.equals("n")) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }

                    }
                }
                break;

            default:
                break;
        }
    }

    private void encenderAlarma(int segundos) {

        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);


        fotoPaciente =  MainListaEpisodiosActivity.fotoPaciente;

        Intent intent = new Intent(this, MyReceiver.class);
        intent.putExtra("nombrePaciente", nombrePaciente);
        intent.putExtra("idPaciente", idPaciente);
        intent.putExtra("fotoPaciente", fotoPaciente);


        // The same request code and intent target let apagarAlarma find and cancel this
        // PendingIntent.
        ALARM_REQUEST_CODE = idPaciente;// usaremos el id del paciente para relacionarlo

        // FLAG_CANCEL_CURRENT drops any earlier pending intent for this patient, so its extras are
        // replaced.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);



        //Al llamar a la alarma hemos calculado los minutos u hora que tiempo ea antes y le sumaremos ese valor al actual
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis()+(segundos*1000),
                    pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis()+(segundos*1000),
                    pendingIntent);
        }



    }


    private void apagarAlarma() {

        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(this, MyReceiver.class);

        // Must match encenderAlarma. Extras are not compared when PendingIntents are matched, so a
        // bare intent is enough.
        ALARM_REQUEST_CODE = idPaciente;// usaremos el id del paciente para relacionarlo

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent,0);
        alarmManager.cancel(pendingIntent);

    }

    //apretar el botón arriba a la izquierda para ir hacia atrás
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public int devolverIdPaciente() {
        return idPaciente;
    }

    public void insertarAlarma(int segundos) {


        // obtengo el timer de hoy y la fecha objetivo por si se me va de rosca el tiempo
        Date hoy = new Date();
        // The target time is stored so that a passed alarm can be detected on the next load.
        Date fechaObjetivo = sumarSegundosAFecha(hoy, segundos);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        // time_alta_alarma para informar de todo al db
        timeAltaAlarma =  sdf.format( hoy);
        // time_objetivo por si se pasa sin que llegue a notificar me ayuda a saber que no hay alarmas olvidadas que siguen encendidas
        timeObjetivoAlarma = sdf.format( fechaObjetivo);

        AlarmaPaciente alarmaPaciente = new AlarmaPaciente(idPaciente, timeAltaAlarma, segundos, timeObjetivoAlarma);
        alarmaPacienteViewModel.insertarAlarmaPaciente(alarmaPaciente);

    }

    /**
     * Uses the last row the observer delivered. A null value reaches the DAO if no alarma is
     * loaded.
     */
    public void deleteAlarma() {
        alarmaPacienteViewModel.borrarAlarmaPaciente(actualAlarmaPaciente);
    }

    public static Date sumarSegundosAFecha(Date fecha, int segundos) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        calendar.add(Calendar.SECOND, segundos);
        return calendar.getTime();
    }
}
