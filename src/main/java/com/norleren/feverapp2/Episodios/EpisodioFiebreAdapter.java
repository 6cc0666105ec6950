/*
 * Binds a patient's fever episodes to list rows. setEpisodioFiebres swaps in the list and redraws.
 * onBindViewHolder writes each row's label, reformatted date and the patient photo chosen by the
 * number given at construction, so every row shows the same photo. Row clicks record the row index
 * in position and open MainRegistrosFiebreActivity for that episode. getLastEpisodio reads the
 * first item, so it gives the highest episode number only when the list arrives in descending
 * numepisodio order, as the DAO query returns it.
 */
package com.norleren.feverapp2.Episodios;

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
import com.norleren.feverapp2.RegistrosFiebre.MainRegistrosFiebreActivity;

import java.util.ArrayList;
import java.util.List;

public class EpisodioFiebreAdapter extends RecyclerView.Adapter<EpisodioFiebreAdapter.EpisodioFiebreHolder> {

    Context ctx;

    private List<EpisodioFiebre> episodioFiebres = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds whichever row was bound last, not a selected one.
     */
    private EpisodioFiebre currentEpisodioFiebre = null;
    String mensaje;

    /**
     * Index of the row last clicked or long-clicked; set by the row listeners and read back
     * through getPosition.
     */
    private int position;

    /**
     * A photo number from 1 to 20 picks a matching drawable in onBindViewHolder; any other value
     * shows the fallback image.
     */
    int fotoPaciente;

    /**
     * fotoID is unboxed into the int field, so passing null throws NullPointerException.
     */
    public EpisodioFiebreAdapter(Context ctx, Integer fotoID) {
        this.ctx = ctx;
        this.fotoPaciente = fotoID;
    }

    @NonNull
    @Override
    public EpisodioFiebreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.episodio_item,parent,false);
        return  new EpisodioFiebreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodioFiebreHolder holder, int position) {

        currentEpisodioFiebre = episodioFiebres.get(position);

        int numepisodio = currentEpisodioFiebre.getNumepisodio();
        String fechaalta = currentEpisodioFiebre.getFechaalta();
        // Only the "FB" type builds a label, formatting numepisodio into the episodio_var string.
        switch(currentEpisodioFiebre.getTiporegistro()){
            case "FB":
                mensaje = ctx.getString(R.string.episodio_var,numepisodio);
                break;
        }
        holder.textViewEpisodioFiebre.setText(mensaje);

        // Needs fechaalta of at least 10 characters laid out as yyyy-MM-dd; the three slices
        // rebuild it as dd-MM-yyyy, and a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        String year = fechaalta.substring(0,4);
        String month = fechaalta.substring(5,7);
        String day = fechaalta.substring(8,10);
        fechaalta = day+"-"+month+"-"+year;

        holder.textViewFechaAlta.setText(fechaalta);

        switch (fotoPaciente){
            case 1: holder.ivImagenPaciente.setImageResource(R.drawable.foto1_fiebre); break;
            case 2: holder.ivImagenPaciente.setImageResource(R.drawable.foto2_fiebre); break;
            case 3: holder.ivImagenPaciente.setImageResource(R.drawable.foto3_fiebre); break;
            case 4: holder.ivImagenPaciente.setImageResource(R.drawable.foto4_fiebre); break;
            case 5: holder.ivImagenPaciente.setImageResource(R.drawable.foto5_fiebre); break;
            case 6: holder.ivImagenPaciente.setImageResource(R.drawable.foto6_fiebre); break;
            case 7: holder.ivImagenPaciente.setImageResource(R.drawable.foto7_fiebre); break;
            case 8: holder.ivImagenPaciente.setImageResource(R.drawable.foto8_fiebre); break;
            case 9: holder.ivImagenPaciente.setImageResource(R.drawable.foto9_fiebre); break;
            case 10: holder.ivImagenPaciente.setImageResource(R.drawable.foto10_fiebre); break;
            case 11: holder.ivImagenPaciente.setImageResource(R.drawable.foto11_fiebre); break;
            case 12: holder.ivImagenPaciente.setImageResource(R.drawable.foto12_fiebre); break;
            case 13: holder.ivImagenPaciente.setImageResource(R.drawable.foto13_fiebre); break;
            case 14: holder.ivImagenPaciente.setImageResource(R.drawable.foto14_fiebre); break;
            case 15: holder.ivImagenPaciente.setImageResource(R.drawable.foto15_fiebre); break;
            case 16: holder.ivImagenPaciente.setImageResource(R.drawable.foto16_fiebre); break;
            case 17: holder.ivImagenPaciente.setImageResource(R.drawable.foto17_fiebre); break;
            case 18: holder.ivImagenPaciente.setImageResource(R.drawable.foto18_fiebre); break;
            case 19: holder.ivImagenPaciente.setImageResource(R.drawable.foto19_fiebre); break;
            case 20: holder.ivImagenPaciente.setImageResource(R.drawable.foto20_fiebre); break;
            default: holder.ivImagenPaciente.setImageResource(R.drawable.mistery); break;
        }

        // Returns false so the long click is not consumed; the listener only records which row was
        // pressed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setPosition(holder.getPosition());
                return false;
            }
        });

        // Reads the holder's position at click time rather than the bind-time argument, since rows
        // can shift after binding; the extras pass the patient id, episode id and patient name to
        // the next screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPosition(holder.getPosition());
                int position = getPosition();
                EpisodioFiebre episodioFiebre = getEpisodioFiebreAt(position);

                Intent intent = new Intent(ctx, MainRegistrosFiebreActivity.class);
                int idepisodio = episodioFiebre.getIdepisodio();
                int idpaciente = episodioFiebre.getIdpaciente();
                String nombrePaciente = new MainListaEpisodiosActivity().devolverNombrePaciente();

                intent.putExtra("idPaciente", idpaciente);
                intent.putExtra("idEpisodioFiebre", idepisodio);
                intent.putExtra("nombrePaciente", nombrePaciente);

                ctx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return episodioFiebres.size();
    }

    /**
     * 0 when there are no episodes.
     */
    public int getLastEpisodio() {
        if (getItemCount() == 0)
            return 0;
        else
            return episodioFiebres.get(0).numepisodio;
    }

    public int getPosition(){
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public EpisodioFiebre getEpisodioFiebreAt(int position){
        return episodioFiebres.get(position);
    }

    /**
     * Stores the given list itself, not a copy, and notifyDataSetChanged redraws every row because
     * no per-item changes are computed.
     */
    public void setEpisodioFiebres(List<EpisodioFiebre> episodioFiebres) {
        this.episodioFiebres = episodioFiebres;
        notifyDataSetChanged();
    }

    class EpisodioFiebreHolder extends RecyclerView.ViewHolder {

        private TextView textViewEpisodioFiebre;
        private TextView textViewFechaAlta;
        private ImageView ivImagenPaciente;

        /**
         * View ids come from episodio_item and are looked up once per holder, so rebinding only
         * sets values.
         */
        public EpisodioFiebreHolder(View itemView) {
            super(itemView);
            textViewEpisodioFiebre = itemView.findViewById(R.id.textViewTipoMedicion);
            textViewFechaAlta = itemView.findViewById(R.id.textViewTimestampMedida);
            ivImagenPaciente = itemView.findViewById(R.id.imageViewFotoMedicion);
        }

    }

}
