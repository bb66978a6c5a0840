/*
 * Binds a list of lot rows to the content_lot row layout. Every row shows the process given at
 * construction, plus each lot's no., status and end time. The list is held by reference and typed
 * as any subclass of Get_Lot_DB, so subclasses with extra row data can call super.onBindViewHolder
 * and then add their own lines. The end time passes through date, which cuts the API's JSON date
 * text to the second.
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

import com.valbetor.pcs_asi.ListData.Get_Lot_DB;
import com.valbetor.pcs_asi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Adapter for the lot screens: one row per lot with its lot no., status and actual end time,
 * under the process the screen lists.
 */
public class Lot_DB_Adapter extends RecyclerView.Adapter<Lot_DB_Adapter.ViewHolder> {
    /**
     * Replaced by the parent's context each time a row view is created, so the constructor's value
     * only stands until the first row is made.
     */
    public Context context;

    String process;

    /**
     * The caller's own list, readable only through the wildcard type; items it gains later show
     * once the RecyclerView is told of the change.
     */
    private List<? extends Get_Lot_DB> data;

    public Lot_DB_Adapter(List<? extends Get_Lot_DB> data, Context context, String process) {
        this.data = data;
        this.context = context;
        this.process = process;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView txt_process;
        public TextView txt_lot_no;
        public TextView txt_status;
        public TextView txt_date;
        public TextView txt_check_time;

        public ViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.row_item);
            txt_process = view.findViewById(R.id.txt_process);
            txt_lot_no = view.findViewById(R.id.txt_lot_no);
            txt_status = view.findViewById(R.id.txt_status);
            txt_date = view.findViewById(R.id.txt_date);
            txt_check_time = view.findViewById(R.id.txt_check_time);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_lot, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Get_Lot_DB item = data.get(position);

        holder.txt_process.setText(process);
        holder.txt_lot_no.setText("LOT NO. : " + item.getLot_no());
        holder.txt_status.setText("STATUS : " + item.getStatus());
        holder.txt_date.setText("END : " + date(item.getAct_end_dt()));
        // Hidden here so a base row shows no check count; Lot_Ins_Adapter turns it back on after
        // calling this method.
        holder.txt_check_time.setVisibility(View.GONE);
    }

    /**
     * An actual time arrives as the text of the web API's {"date": "yyyy-MM-dd HH:mm:ss.000000"}
     * object, or "" when the lot has none; the row shows it to the second.
     */
    private static String date(String act_end_dt) {
        try {
            String date = new JSONObject(act_end_dt).getString("date");
            // A 26-character value ending in .000000 is cut to its first 19 characters, the date
            // and time to the second; shorter text is kept whole.
            return date.length() > 19 ? date.substring(0, 19) : date;
        } catch (JSONException e) {
            // Text that is not a JSON object, or has no "date" key, is shown unchanged, so an
            // empty end time shows as "END : ".
            return act_end_dt;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
