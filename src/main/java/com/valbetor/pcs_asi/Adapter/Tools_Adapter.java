/*
 * Lists tools in a RecyclerView, one row per Get_Item_Tools, showing the tool name and a status
 * tag from the content_tools layout. The tag appears only when the item's trimmed status matches
 * the CHANGE value of ProductionSchedule.STATUS_TM.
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

import com.valbetor.pcs_asi.ListData.Get_Item_Tools;
import com.valbetor.pcs_asi.R;
import com.valbetor.pcs_asi.lib.ProductionSchedule;

import java.util.List;

public class Tools_Adapter extends RecyclerView.Adapter<Tools_Adapter.ViewHolder> {
    /**
     * Starts as the constructor's context and is replaced by the parent's context whenever a row
     * view is created.
     */
    public Context context;

    /**
     * Read on every bind and count, so changes to this list must be followed by an adapter
     * notification.
     */
    private List<Get_Item_Tools> data;

    public Tools_Adapter(List<Get_Item_Tools> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Looks up the row's views once per inflated layout, so that rebinding does not repeat the
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView txt_tool_name;
        public TextView txt_status;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.row_item);
            txt_tool_name = view.findViewById(R.id.txt_tool_name);
            txt_status = view.findViewById(R.id.txt_status);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_tools, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Get_Item_Tools item = data.get(position);

        //data
        holder.txt_tool_name.setText(item.getToolName());
        // getStatus must return non-null text, since trim is called on it before the comparison.
        String status = item.getStatus();
        // The untrimmed status is what gets shown. Both branches set visibility, so a recycled row
        // never keeps an earlier item's tag.
        if (status.trim().equals(ProductionSchedule.STATUS_TM.CHANGE.toString())) {
            holder.txt_status.setText(status);
            holder.txt_status.setVisibility(View.VISIBLE);
        }else {
            holder.txt_status.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
