/*
 * Shows job-order progress rows from Get_Schedule_DB items, each with ICS code, job order and a
 * lot count. Each row's background marks it as finished, new or in progress. The state comes from
 * comparing the lot total with the finished and working counts, all parsed from text on every
 * bind.
 */
package com.valbetor.pcs_asi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.ListData.Get_Schedule_DB;
import com.valbetor.pcs_asi.R;

import java.util.List;

public class Schedule_DB_Adapter extends RecyclerView.Adapter<Schedule_DB_Adapter.ViewHolder> {
    /**
     * Starts as the constructor's context and is replaced by the parent's context whenever a row
     * is inflated.
     */
    public Context context;

    private List<Get_Schedule_DB> data;

    public Schedule_DB_Adapter(List<Get_Schedule_DB> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout layout;
        public TextView txt_ics;
        public TextView txt_job;
        public TextView txt_qty_lot;

        public ViewHolder(View view) {
            super(view);

            // The row container is a ConstraintLayout here, and its background is what signals
            // each job's state.
            layout = view.findViewById(R.id.row_item);
            txt_ics = view.findViewById(R.id.txt_ics);
            txt_job = view.findViewById(R.id.txt_job);
            txt_qty_lot = view.findViewById(R.id.txt_qty_lot);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_schedule_db, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The lot total, finished and working counts arrive as text and are parsed below.
        // Non-integer text throws NumberFormatException.
        Get_Schedule_DB item = data.get(position);

        //data
        int qty = Integer.parseInt(item.getQty_lot());
        int finished = Integer.parseInt(item.getFINISHED());
        int working = Integer.parseInt(item.getWORKING());

        holder.txt_ics.setText("ICS : " + item.getICSProductCode());
        holder.txt_job.setText("JOB ORDER : " + item.getJob_order());

        // Total 5 with 5 finished shows "5 LOT" on the finished background. A total of 0 with 0
        // finished also lands here, showing "0 LOT".
        if (qty == finished) {
            holder.txt_qty_lot.setText(finished + " LOT");
            holder.layout.setBackgroundResource(R.drawable.btn_bg_finished);
        } else if (finished == 0 && working == 0) {
            holder.txt_qty_lot.setText(finished + " / " + qty + " LOT");
            holder.layout.setBackgroundResource(R.drawable.btn_bg_new);
        } else {
            // Total 5 with 2 finished, or with 0 finished and 1 working, shows "2 / 5 LOT" or "0 /
            // 5 LOT" on the working background.
            holder.txt_qty_lot.setText(finished + " / " + qty + " LOT");
            holder.layout.setBackgroundResource(R.drawable.btn_bg_working);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
