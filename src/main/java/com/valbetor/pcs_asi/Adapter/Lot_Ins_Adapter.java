package com.valbetor.pcs_asi.Adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valbetor.pcs_asi.ListData.Get_Lot_Ins;

import java.util.List;

/** Lot rows of the inspection screens, which also show how many checks a lot has had. */
public class Lot_Ins_Adapter extends Lot_DB_Adapter {
    /**
     * The same list as the base's, typed so that check_times can be read.
     */
    private List<Get_Lot_Ins> data;

    public Lot_Ins_Adapter(List<Get_Lot_Ins> data, Context context, String process) {
        super(data, context, process);
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The base bind hides the check line, so the two lines below must run after it.
        super.onBindViewHolder(holder, position);
        holder.txt_check_time.setText("CHECK : " + data.get(position).getCheck_times());
        holder.txt_check_time.setVisibility(View.VISIBLE);
    }
}
