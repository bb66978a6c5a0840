/*
 * Shows a bill-of-materials list in a RecyclerView, one row per Get_Item_BOM, with part name, lot
 * number, a status tag and a group of rank and date fields. Which of those fields appear is
 * decided by the process read from Settings each time a row is bound, not by anything the adapter
 * stores. A change to that setting therefore shows up only as rows are rebound. The status tag
 * appears only for items whose trimmed status matches the ADD value.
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

import com.valbetor.pcs_asi.ListData.Get_Item_BOM;
import com.valbetor.pcs_asi.R;
import com.valbetor.pcs_asi.lib.ProductionSchedule;
import com.valbetor.pcs_asi.lib.Settings;

import java.util.List;

public class BOM_Adapter extends RecyclerView.Adapter<BOM_Adapter.ViewHolder> {
    /**
     * Starts as the constructor's context and is replaced by the parent's context each time a row
     * view is created.
     */
    public Context context;

    /**
     * Kept by reference and read directly by binding and counting, so callers that change this
     * list must notify the adapter.
     */
    private List<Get_Item_BOM> data;

    public BOM_Adapter(List<Get_Item_BOM> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Looks up each row's views once per inflated layout, so that rebinding a recycled row does
     * not repeat the findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView txt_part_name;
        public TextView txt_lot_no;
        public TextView txt_rank;
        public TextView txt_disbursement;
        public TextView txt_start_date;
        public TextView txt_service_life;
        public TextView txt_exp;
        public TextView txt_status;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.row_item);
            txt_part_name = view.findViewById(R.id.txt_ics_part);
            txt_lot_no = view.findViewById(R.id.txt_lot_part);
            txt_rank = view.findViewById(R.id.txt_rank);
            txt_disbursement = view.findViewById(R.id.txt_disbursement);
            txt_start_date = view.findViewById(R.id.txt_start_date);
            txt_service_life = view.findViewById(R.id.txt_service_life);
            txt_exp = view.findViewById(R.id.txt_exp);
            txt_status = view.findViewById(R.id.txt_status);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_bom, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Get_Item_BOM item = data.get(position);

        //data
        holder.txt_part_name.setText(item.getPartName().trim());
        // The part name and lot number getters must return non-null text, since trim is called on
        // both.
        holder.txt_lot_no.setText("Lot No. :" + item.getLotNo().trim());
        String status = item.getStatus();
        // The match trims the status, but the untrimmed status is what gets displayed. Both
        // branches set visibility, so a recycled row never keeps the tag of an earlier item.
        if (status.trim().equals(ProductionSchedule.STATUS_TM.ADD.toString())) {
            holder.txt_status.setText(status);
            holder.txt_status.setVisibility(View.VISIBLE);
        }else {
            holder.txt_status.setVisibility(View.GONE);
        }

        // Read on every bind, so each row follows the process current at bind time. The trim calls
        // below mean surrounding spaces in the setting do not affect the match.
        String process = Settings.getPROCESS();
        Log.d("ASI", "adapter process  : " + process);

        // Wire bond rows hide every date and rank field. Every field is shown first, so a row
        // hidden here is shown again if it is later rebound under another process.
        holder.txt_rank.setVisibility(View.VISIBLE);
        holder.txt_disbursement.setVisibility(View.VISIBLE);
        holder.txt_start_date.setVisibility(View.VISIBLE);
        holder.txt_service_life.setVisibility(View.VISIBLE);
        holder.txt_exp.setVisibility(View.VISIBLE);
        if (process.trim().equals(ProductionSchedule.PROCESS.WIRE_BOND.toString())) {
            holder.txt_rank.setVisibility(View.GONE);
            holder.txt_disbursement.setVisibility(View.GONE);
            holder.txt_start_date.setVisibility(View.GONE);
            holder.txt_service_life.setVisibility(View.GONE);
            holder.txt_exp.setVisibility(View.GONE);
        } else if (process.trim().equals(ProductionSchedule.PROCESS.MOLD.toString())) {
            holder.txt_rank.setVisibility(View.GONE);
            holder.txt_disbursement.setText("วัน/เวลาเบิก : " + item.getDisbursement());
            holder.txt_start_date.setText("วันเริ่มใช้งาน : " + item.getStart_date());
            holder.txt_service_life.setText("อายุการใช้งาน : " + item.getService_Life());
            holder.txt_exp.setText("วันหมดอายุ : " + item.getMaterial_Exp());
            Log.d("ASI", "MOLD : " + item.getLotNo());
        }

        else {
            // Any other process, logged as die bond, shows the rank together with the same four
            // date fields.
            holder.txt_rank.setText("Rank : " + item.getRank());
            holder.txt_disbursement.setText("วัน/เวลาเบิก : " + item.getDisbursement());
            holder.txt_start_date.setText("วันเริ่มใช้งาน : " + item.getStart_date());
            holder.txt_service_life.setText("อายุการใช้งาน : " + item.getService_Life());
            holder.txt_exp.setText("วันหมดอายุ : " + item.getMaterial_Exp());
            Log.d("ASI", "DIEBOND : " + item.getLotNo());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
