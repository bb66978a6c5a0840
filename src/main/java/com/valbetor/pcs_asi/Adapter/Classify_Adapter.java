/*
 * Lists classification entries in a RecyclerView, each row showing one Item_Classify's job order
 * and lot number from the content_classify layout. The list passed to the constructor is the data
 * source for both the row count and binding.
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

import com.valbetor.pcs_asi.ListData.Item_Classify;
import com.valbetor.pcs_asi.R;

import java.util.List;

public class Classify_Adapter extends RecyclerView.Adapter<Classify_Adapter.ViewHolder> {

    /**
     * Starts as the constructor's context and is replaced by the parent's context whenever a row
     * view is created.
     */
    public Context context;

    String process;

    /**
     * Read on every bind and count, so changes to this list must be followed by an adapter
     * notification.
     */
    private List<Item_Classify> data;

    public Classify_Adapter(List<Item_Classify> data, Context context, String process) {
        this.data = data;
        this.context = context;
        this.process = process;
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout layout;
        public TextView txt_job_order;
        public TextView txt_lot_no;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.row_item);
            txt_job_order = view.findViewById(R.id.txt_job_order);
            txt_lot_no = view.findViewById(R.id.txt_lot_no);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_classify, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions run from zero to below getItemCount, which is data.size(), so this lookup
        // stays in range.
        Item_Classify item = data.get(position);

        //get data
        holder.txt_job_order.setText(item.getJob_order());
        // Both texts are set on every bind, so a recycled row always shows the new item's values.
        holder.txt_lot_no.setText(item.getLot_no());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
