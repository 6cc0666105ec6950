/*
 * Robolectric tests of the alarm screen, which schedules a check-up reminder for a patient. The
 * screen is reached from MainActivity through the episodes screen's options menu, and each test
 * waits until alarmaActivada is no longer null, which marks the stored alarm state as loaded. The
 * tests set the hour and minute pickers and press the single activate/deactivate button. They then
 * check the row stored through the view model, the AlarmManager entry and, once its PendingIntent
 * is sent, the notification it posts.
 */
package com.norleren.feverapp2.instrucciones;

import static com.norleren.feverapp2.PruebaApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.norleren.feverapp2.Episodios.MainListaEpisodiosActivity;
import com.norleren.feverapp2.MainActivity;
import com.norleren.feverapp2.PruebaApp;
import com.norleren.feverapp2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmaActivityTest extends PruebaApp {

    /** MainActivity, tap the first patient, then the episodes screen's menu. */
    private static AlarmaActivity abrirDesdeElInicio() {
        // The main list must show 2 patients; tapping the first leads to patient 1, whose name and
        // photo id 1 are carried through to the alarm.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fila(lista(main, 2), 0).performClick();
        MainListaEpisodiosActivity episodios = siguiente(main);
        lista(episodios, 1);
        pulsarMenu(episodios, R.string.alarm);
        AlarmaActivity alarma = siguiente(episodios);
        esperar(() -> alarma.alarmaActivada != null);
        return alarma;
    }

    private static List<AlarmaPaciente> guardadas(AlarmaActivity alarma) {
        // Returns the current value only, without subscribing, so callers poll it with esperar
        // until the stored rows change.
        return alarma.alarmaPacienteViewModel.listarAlarmaPaciente().getValue();
    }

    @Test
    public void activarProgramaLaAlarmaYDesactivarLaQuita() throws Exception {
        AlarmaActivity alarma = abrirDesdeElInicio();
        Button boton = alarma.findViewById(R.id.buttonActivarDesactivar);
        assertEquals(alarma.getString(R.string.activar), boton.getText().toString());
        boton.performClick();
        // With both pickers still at zero, the button answers with the errorTime toast.
        assertEquals(alarma.getString(R.string.errorTime), ShadowToast.getTextOfLatestToast());

        // 1 h 30 min gives 3600 + 1800 = 5400 s. It is stored as seconds and as a target time
        // exactly 5,400,000 ms after the creation time.
        alarma.hourPicker.setValue(1);
        alarma.minutPicker.setValue(30);
        long antes = System.currentTimeMillis();
        boton.performClick();
        esperar(() -> guardadas(alarma).size() == 1);
        AlarmaPaciente guardada = guardadas(alarma).get(0);
        assertEquals(1, guardada.getIdpaciente());
        assertEquals(5400, guardada.getSegundos_alarma());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals(5400_000L, sdf.parse(guardada.getTime_objetivo_alarma()).getTime()
                - sdf.parse(guardada.getTime_alta_alarma()).getTime());
        assertEquals(alarma.getString(R.string.desactivar), boton.getText().toString());
        String objetivo = new SimpleDateFormat("dd-MM-yyyy  HH:mm").format(sdf.parse(guardada.getTime_objetivo_alarma()));
        assertEquals(alarma.getString(R.string.avisoAlarma, objetivo),
                alarma.<TextView>findViewById(R.id.textViewObjetivoAlarma).getText().toString());

        // The alarm must be RTC_WAKEUP and fire about 5400 s after the click, within a 5 s
        // tolerance. It uses request code 1 and an intent carrying the patient's name and photo.
        AlarmManager alarmManager = (AlarmManager) alarma.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm programada = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, programada.getType());
        assertTrue(Math.abs(programada.getTriggerAtMs() - antes - 5400_000L) < 5000);
        assertEquals(1, shadowOf(programada.operation).getRequestCode());
        Intent intent = shadowOf(programada.operation).getSavedIntent();
        assertEquals("Lucía", intent.getStringExtra("nombrePaciente"));
        assertEquals(1, intent.getIntExtra("fotoPaciente", 0));

        // Pressing again deactivates: the stored row is deleted, the label returns to activar, and
        // no alarm remains scheduled.
        boton.performClick();
        esperar(() -> guardadas(alarma).isEmpty());
        assertEquals(alarma.getString(R.string.activar), boton.getText().toString());
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void laAlarmaAvisaConElNombreYLaFotoDelPaciente() throws Exception {
        AlarmaActivity alarma = abrirDesdeElInicio();
        alarma.minutPicker.setValue(5);
        alarma.findViewById(R.id.buttonActivarDesactivar).performClick();
        AlarmManager alarmManager = (AlarmManager) alarma.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled PendingIntent delivers what the alarm would deliver; esperar(() ->
        // true) idles the main looper once so the receiver runs.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        esperar(() -> true);

        NotificationManager notificationManager = (NotificationManager) alarma.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification uses id 1, takes its title from revision and its text from revision2
        // with the patient's name, and tapping it opens MainActivity.
        Notification aviso = shadowOf(notificationManager).getNotification(1);
        assertEquals(alarma.getString(R.string.revision), aviso.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(alarma.getString(R.string.revision2, "Lucía"), aviso.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void unaAlarmaPasadaSeBorraAlAbrirLaPantalla() {
        AlarmaActivity alarma = abrirDesdeElInicio();
        alarma.hourPicker.setValue(2);
        alarma.findViewById(R.id.buttonActivarDesactivar).performClick();
        esperar(() -> guardadas(alarma).size() == 1);
        AlarmaPaciente guardada = guardadas(alarma).get(0);
        // Moving the target time into the past makes the open screen delete the row, and a newly
        // opened screen then finds no alarm and offers activar.
        guardada.setTime_objetivo_alarma("2020-01-01 00:00:00");
        alarma.alarmaPacienteViewModel.actualizarAlarmaPaciente(guardada);
        esperar(() -> guardadas(alarma).isEmpty());

        AlarmaActivity otra = Robolectric.buildActivity(AlarmaActivity.class,
                new Intent().putExtra("idPaciente", 1).putExtra("nombrePaciente", "Lucía")).setup().get();
        esperar(() -> Boolean.FALSE.equals(otra.alarmaActivada) && guardadas(otra).isEmpty());
        assertEquals(otra.getString(R.string.activar),
                otra.<Button>findViewById(R.id.buttonActivarDesactivar).getText().toString());
    }

    @Test
    public void pulsarAntesDeCargarseLaAlarmaNoHaceNada() {
        // Only create() runs, so the stored state has not loaded yet and a press must schedule
        // nothing; after start and resume the load completes with no alarm.
        org.robolectric.android.controller.ActivityController<AlarmaActivity> pantalla = Robolectric.buildActivity(
                AlarmaActivity.class, new Intent().putExtra("idPaciente", 1).putExtra("nombrePaciente", "Lucía")).create();
        AlarmaActivity alarma = pantalla.get();
        alarma.hourPicker.setValue(1);
        alarma.findViewById(R.id.buttonActivarDesactivar).performClick();
        AlarmManager alarmManager = (AlarmManager) alarma.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

        pantalla.start().resume();
        esperar(() -> Boolean.FALSE.equals(alarma.alarmaActivada) && guardadas(alarma).isEmpty());
    }
}
