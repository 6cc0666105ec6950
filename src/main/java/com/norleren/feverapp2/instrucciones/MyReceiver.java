/*
 * Handles an alarm broadcast for one patient by posting a notification and showing a toast. The
 * patient name, id and photo number are read from the intent extras, and the photo number is
 * mapped to a drawable for the large icon. Tapping the notification opens MainActivity. On Android
 * O and later a high-importance channel is registered first, because the builder posts to that
 * channel id.
 */
package com.norleren.feverapp2.instrucciones;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.norleren.feverapp2.MainActivity;
import com.norleren.feverapp2.R;

import es.dmoral.toasty.Toasty;


public class MyReceiver extends BroadcastReceiver {
    String nombrePaciente;
    int idPaciente;
    int fotoPaciente;
    int drawableFoto;
    /**
     * The builder below must use the same id as the channel registered in onReceive, or on Android
     * O and later the notification has no channel to post to.
     */
    private final String CHANNEL_ID="fever_control_notifications";


    @Override
    public void onReceive(Context context, Intent intent) {
        nombrePaciente=intent.getStringExtra("nombrePaciente");
        // A missing id becomes 0, and a missing photo number becomes 0, which elegirFoto maps to
        // the fallback picture.
        idPaciente=intent.getIntExtra("idPaciente", 0);
        fotoPaciente=intent.getIntExtra("fotoPaciente", 0);
        elegirFoto(fotoPaciente);
        Intent activityIntent=new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm share one PendingIntent,
        // reused with the latest intent.
        PendingIntent contentIntent=PendingIntent.getActivity(
                context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );


        // Channels exist only from API 26. Creating one that already exists keeps its original
        // importance, so only the first creation sets IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            CharSequence name="FeverControl notifications";
            int importance= NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel= new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager=
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder builder=
                new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setContentIntent(contentIntent);

        builder.setContentTitle(context.getResources().getString(R.string.revision));


        builder.setContentText(context.getResources().getString(R.string.revision2, nombrePaciente));


        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableFoto));


        builder.setSmallIcon(R.drawable.fiebre_control_blanco);


        builder.setAutoCancel(true);


        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // No initial delay, then 500 ms of vibration. This is set explicitly after the defaults;
        // on Android O and later the channel settings take over.
        long[] pattern={0, 500};
        builder.setVibrate(pattern);


        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


        NotificationManagerCompat notificationManagerCompat=
                NotificationManagerCompat.from(context);


        // The patient id is the notification id, so a second alarm for the same patient replaces
        // the earlier notification, while different patients each get their own.
        notificationManagerCompat.notify(
                idPaciente,
                builder.build());

        Toasty.info(context, R.string.alarm, Toast.LENGTH_LONG).show();


    }

    /**
     * Sets drawableFoto for the large icon. Numbers 1 to 20 select the matching photo; anything
     * else, including the default 0, selects the mistery image.
     */
    private void elegirFoto(int drawable) {
        switch (drawable){
            case 1:
                drawableFoto=R.drawable.foto1;
                break;
            case 2:
                drawableFoto=R.drawable.foto2;
                break;
            case 3:
                drawableFoto=R.drawable.foto3;
                break;
            case 4:
                drawableFoto=R.drawable.foto4;
                break;
            case 5:
                drawableFoto=R.drawable.foto5;
                break;
            case 6:
                drawableFoto=R.drawable.foto6;
                break;
            case 7:
                drawableFoto=R.drawable.foto7;
                break;
            case 8:
                drawableFoto=R.drawable.foto8;
                break;
            case 9:
                drawableFoto=R.drawable.foto9;
                break;
            case 10:
                drawableFoto=R.drawable.foto10;
                break;
            case 11:
                drawableFoto=R.drawable.foto11;
                break;
            case 12:
                drawableFoto=R.drawable.foto12;
                break;
            case 13:
                drawableFoto=R.drawable.foto13;
                break;
            case 14:
                drawableFoto=R.drawable.foto14;
                break;
            case 15:
                drawableFoto=R.drawable.foto15;
                break;
            case 16:
                drawableFoto=R.drawable.foto16;
                break;
            case 17:
                drawableFoto=R.drawable.foto17;
                break;
            case 18:
                drawableFoto=R.drawable.foto18;
                break;
            case 19:
                drawableFoto=R.drawable.foto19;
                break;
            case 20:
                drawableFoto=R.drawable.foto20;
                break;
            default:
                drawableFoto=R.drawable.mistery;
        }
    }
}
