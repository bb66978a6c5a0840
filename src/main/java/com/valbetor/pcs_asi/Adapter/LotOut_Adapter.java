/*
 * Lists lots in a RecyclerView, one row per Item_LotOut, showing ICS code, job order, lot number
 * and process from the content_lotout layout. The list given to the constructor is the data source
 * for counting and binding.
 */
package com.valbetor.pcs_asi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.ListData.Item_LotOut;
import com.valbetor.pcs_asi.R;

import java.util.List;

public class LotOut_Adapter extends RecyclerView.Adapter<LotOut_Adapter.ViewHolder> {

    /**
     * Starts as the constructor's context and is replaced by the parent's context each time a row
     * view is inflated.
     */
    public Context context;

    String process;

    /**
     * Read on every bind and count, so callers must notify the adapter after changing this list.
     */
    private List<Item_LotOut> data;

    public LotOut_Adapter(List<Item_LotOut> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Looks up each row's four text views once per inflated layout, so that rebinding does not
     * repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout layout;
        public TextView txt_ics;
        public TextView txt_job_order;
        public TextView txt_lot_no;
        public TextView txt_process;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.row_item);
            txt_ics = view.findViewById(R.id.txt_ics);
            txt_job_order = view.findViewById(R.id.txt_job_order);
            txt_lot_no = view.findViewById(R.id.txt_lot_no);
            txt_process = view.findViewById(R.id.txt_process);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_lotout, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is always below getItemCount, which is data.size(), so get stays in range.
        Item_LotOut item = data.get(position);

        //get data
        holder.txt_ics.setText(item.getIcs());
        // Every field is set on each bind, so recycled rows never show a previous item's text.
        holder.txt_job_order.setText(item.getJob_order());
        holder.txt_lot_no.setText(item.getLot_no());
        holder.txt_process.setText(item.getProcess());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
