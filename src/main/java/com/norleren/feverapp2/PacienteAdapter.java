/*
 * Binds patients to rows of the episodio_item layout, filling in each row's name and avatar.
 * setPacientes swaps in the list delivered by MainActivity's LiveData observer and redraws every
 * row. A tap opens MainListaEpisodiosActivity with the patient's id, name and photo as extras. A
 * long press only stores the row position, which MainActivity reads back through getPosition when
 * its context item is chosen.
 */
package com.norleren.feverapp2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norleren.feverapp2.Episodios.MainListaEpisodiosActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the patients with their avatar; a tap opens the patient's fever episodes.
 */
public class PacienteAdapter extends RecyclerView.Adapter<PacienteAdapter.PacienteHolder> {

    private Context ctx;
    /**
     * Starts empty, so getItemCount is 0 before the first LiveData delivery; setPacientes replaces
     * this reference rather than copying into it.
     */
    private List<Paciente> pacientes = new ArrayList<>();
    /**
     * Row of the last long press, or 0 until a long press happens.
     */
    private int position;

    public PacienteAdapter(Context ctx) {
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public PacienteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.episodio_item, parent, false);
        return new PacienteHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PacienteHolder holder, int position) {
        Paciente paciente = pacientes.get(position);
        holder.textViewNombre.setText(paciente.getNombre());
        // The avatar number k shows drawable fotok, as in ListaFotos.
        holder.ivFoto.setImageResource(ctx.getResources().getIdentifier("foto" + paciente.getFoto(), "drawable", ctx.getPackageName()));

        // Only records the position; the long press goes on to the activity's context menu.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setPosition(holder.getAdapterPosition());
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys are the ones MainListaEpisodiosActivity reads in onCreate:
                // idPaciente, nombrePaciente and fotoPaciente.
                Paciente paciente = getPacienteAt(holder.getAdapterPosition());
                Intent intent = new Intent(ctx, MainListaEpisodiosActivity.class);
                intent.putExtra("idPaciente", paciente.getIdpaciente());
                intent.putExtra("nombrePaciente", paciente.getNombre());
                intent.putExtra("fotoPaciente", paciente.getFoto());
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pacientes.size();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Paciente getPacienteAt(int position) {
        return pacientes.get(position);
    }

    public void setPacientes(List<Paciente> pacientes) {
        this.pacientes = pacientes;
        // notifyDataSetChanged redraws every row, because no diff against the old list is
        // computed.
        notifyDataSetChanged();
    }

    class PacienteHolder extends RecyclerView.ViewHolder {

        private TextView textViewNombre;
        private ImageView ivFoto;

        public PacienteHolder(View itemView) {
            super(itemView);
            // The patient name goes into textViewTipoMedicion and the avatar into
            // imageViewFotoMedicion of the episodio_item layout.
            textViewNombre = itemView.findViewById(R.id.textViewTipoMedicion);
            ivFoto = itemView.findViewById(R.id.imageViewFotoMedicion);
        }
    }
}
