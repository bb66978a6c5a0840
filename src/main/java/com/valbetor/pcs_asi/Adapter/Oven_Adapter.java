/*
 * Lists lots for oven and dicer steps, showing ICS code, job order, lot number and a mag number
 * column. The process string given to the constructor decides, for every row, whether that column
 * is hidden. Under the dicer process it also decides the row colour, reading mag_no as an output
 * count.
 */
package com.valbetor.pcs_asi.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.ListData.Item_Oven;
import com.valbetor.pcs_asi.R;
import com.valbetor.pcs_asi.lib.ProductionSchedule;

import java.util.List;

public class Oven_Adapter extends RecyclerView.Adapter<Oven_Adapter.ViewHolder> {
    public Context context;

    /**
     * Compared after trimming against ProductionSchedule values and the literal "DICER_START". It
     * must be non-null, since trim is called on every bind.
     */
    String process;

    private List<Item_Oven> data;

    public Oven_Adapter(List<Item_Oven> data, Context context, String process) {
        this.data = data;
        this.context = context;
        this.process = process;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView txt_ics;
        public TextView txt_job_order;
        public TextView txt_lot_no;
        public TextView txt_mag_no;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.item_row);
            txt_ics = view.findViewById(R.id.txt_ics);
            txt_job_order = view.findViewById(R.id.txt_job);
            txt_lot_no = view.findViewById(R.id.txt_lot);
            txt_mag_no = view.findViewById(R.id.txt_mag_no);

        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_oven, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item_Oven item = data.get(position);

        // OVEN_MOLD, DICER and "DICER_START" hide the mag number column. Any other process does
        // not change its visibility here.
        if (process.trim().equals(ProductionSchedule.PROCESS.OVEN_MOLD.toString())) {
            //hide mag no
            holder.txt_mag_no.setVisibility(View.GONE);
        } else if (process.trim().equals(ProductionSchedule.PROCESS.DICER.toString())) {
            //hide mag no
            holder.txt_mag_no.setVisibility(View.GONE);
            //check qty
            int i_output = Integer.parseInt(item.getMag_no());
            // Under DICER the mag_no text is read as an output count. It must be integer text, or
            // parseInt throws NumberFormatException and the bind fails.
            Log.d("ASI", "i_output: " + String.valueOf(i_output));
            // For example "12" gives a white row, while "0" or any negative value turns the row
            // red.
            if (i_output > 0) {

                holder.layout.setBackgroundResource(R.color.white);

            } else {
                //red background
                holder.layout.setBackgroundResource(R.color.red);
            }

        } else if (process.trim().equals("DICER_START")) {
            //hide mag no
            holder.txt_mag_no.setVisibility(View.GONE);
        }

        // The texts are set after the visibility choices. mag_no is filled even when its view is
        // hidden.
        holder.txt_ics.setText(item.getIcs_code());
        holder.txt_job_order.setText(item.getJob_order());
        holder.txt_lot_no.setText(item.getLot_no());
        holder.txt_mag_no.setText(item.getMag_no());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
