/*
 * Binds each record of an episode to an episodio_item row. A temperature row shows the value in
 * the settings' unit with two decimals, a medicine row shows its name, dose and icon, and every
 * row shows the reformatted timestamp and observations. setRegistrosFiebre replaces the whole list
 * and is what the activity's LiveData observer calls. A long press only stores the row's position,
 * which the activity reads back in onContextItemSelected to know which record to delete.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleren.feverapp2.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the records of one episode. Temperatures are stored in Celsius and shown in the unit of
 * the settings; a tap opens the record for editing.
 */
public class RegistroFiebreAdapter extends RecyclerView.Adapter<RegistroFiebreAdapter.RegistroFiebreHolder> {

    private Context ctx;
    /**
     * Any value other than "F" leaves temperatures in Celsius, yet it is still printed as the unit
     * letter.
     */
    private String medidaConfig;
    /**
     * Starts empty so getItemCount is 0 before the first list arrives.
     */
    private List<RegistroFiebre> registrosFiebre = new ArrayList<>();
    /**
     * Adapter position of the last long-pressed row; 0 before any long press.
     */
    private int position;

    // LOS VALORES SE MUESTRAN SIEMPRE CON PUNTO DECIMAL, como en AddEditRegistroActivity
    private DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);

    public RegistroFiebreAdapter(Context ctx, String medidaConfig) {
        this.ctx = ctx;
        this.medidaConfig = medidaConfig;
    }

    @NonNull
    @Override
    public RegistroFiebreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.episodio_item, parent, false);
        return new RegistroFiebreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RegistroFiebreHolder holder, int position) {
        RegistroFiebre registroFiebre = registrosFiebre.get(position);

        // Any tipo_medicion other than "TM" is shown as a medicine.
        if (registroFiebre.getTipo_medicion().equals("TM")) {
            double temperatura = registroFiebre.getTemperatura();
            if (medidaConfig.equals("F")) {
                // temperatura * 9 is a double before the division, so 9 / 5 is never cut to 1;
                // 36.0 gives 36.0 * 9 / 5 + 32 = 96.8, shown as "96.80 ºF".
                temperatura = (temperatura * 9 / 5) + 32;
            }
            holder.textViewTipo.setText(ctx.getString(R.string.temperatura) + "  "
                    + new DecimalFormat("#.00", symbols).format(temperatura) + " º" + medidaConfig);
            holder.ivIcono.setImageResource(R.drawable.thermometer_reg);
        } else {
            // One decimal and at least one integer digit, so 5 prints as "5.0".
            String cantidad = new DecimalFormat("#0.0", symbols).format(registroFiebre.getCantidad_medicina());
            switch (registroFiebre.getTipo_medicina()) {
                case "IB":
                    holder.textViewTipo.setText(ctx.getString(R.string.ibuprofeno) + "  " + cantidad);
                    holder.ivIcono.setImageResource(R.drawable.medicine_ibu);
                    break;
                case "PA":
                    holder.textViewTipo.setText(ctx.getString(R.string.paracetamol) + "  " + cantidad);
                    holder.ivIcono.setImageResource(R.drawable.medicine_par);
                    break;
                // Any code other than IB and PA, AN included, is shown as an antibiotic.
                default:
                    holder.textViewTipo.setText(ctx.getString(R.string.antibiotico) + "  " + cantidad);
                    holder.ivIcono.setImageResource(R.drawable.medicine_ant);
                    break;
            }
        }

        // "yyyy-MM-dd HH:mm:ss" is shown as "dd-MM-yyyy HH:mm", followed by the observations.
        String timestamp = registroFiebre.getTimestamp_alta();
        // Needs at least 16 characters; a shorter timestamp throws when the row is bound.
        holder.textViewTimestamp.setText(timestamp.substring(8, 10) + "-" + timestamp.substring(5, 7) + "-"
                + timestamp.substring(0, 4) + " " + timestamp.substring(11, 16) + "  " + registroFiebre.getObservaciones());

        // Only records the position; the long press goes on to the activity's context menu.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // getAdapterPosition is read at press time rather than the bound position, so the
                // row's current place is stored even after the list has shifted.
                setPosition(holder.getAdapterPosition());
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetched again at tap time so the intent carries the record now at that place.
                RegistroFiebre registroFiebre = getRegistroFiebreAt(holder.getAdapterPosition());
                Intent intent = new Intent(ctx, AddEditRegistroActivity.class);
                // opcion 1 tells AddEditRegistroActivity to edit rather than add.
                intent.putExtra("opcion", 1);
                intent.putExtra("idRegistro", registroFiebre.getIdregistro());
                intent.putExtra("idEpisodio", registroFiebre.getIdepisodio());
                intent.putExtra("timestampAlta", registroFiebre.getTimestamp_alta());
                intent.putExtra("tipoMedicion", registroFiebre.getTipo_medicion());
                // The stored Celsius value is sent, not the converted one shown in the row.
                intent.putExtra("temperatura", registroFiebre.getTemperatura());
                intent.putExtra("tipoMedicina", registroFiebre.getTipo_medicina());
                intent.putExtra("cantidadMedicina", registroFiebre.getCantidad_medicina());
                intent.putExtra("observaciones", registroFiebre.getObservaciones());
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return registrosFiebre.size();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public RegistroFiebre getRegistroFiebreAt(int position) {
        return registrosFiebre.get(position);
    }

    public void setRegistrosFiebre(List<RegistroFiebre> registrosFiebre) {
        this.registrosFiebre = registrosFiebre;
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    /**
     * Caches the three views once so binding needs no lookups.
     */
    class RegistroFiebreHolder extends RecyclerView.ViewHolder {

        private TextView textViewTipo;
        private TextView textViewTimestamp;
        private ImageView ivIcono;

        public RegistroFiebreHolder(View itemView) {
            super(itemView);
            textViewTipo = itemView.findViewById(R.id.textViewTipoMedicion);
            textViewTimestamp = itemView.findViewById(R.id.textViewTimestampMedida);
            ivIcono = itemView.findViewById(R.id.imageViewFotoMedicion);
        }
    }
}
