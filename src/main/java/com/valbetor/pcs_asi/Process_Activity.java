package com.valbetor.pcs_asi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valbetor.pcs_asi.lib.KeyMapping;
import com.valbetor.pcs_asi.lib.Settings;

/**
 * The screen a lot flow ends on. It shows the lot that the flow stored in Settings and, when the
 * lot was scanned past its plan, the plan that was missed. The other screens a flow hands a lot to
 * are this screen under their own names.
 */
public class Process_Activity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);

        TextView txt_header = findViewById(R.id.txt_header);
        TextView txt_overdue_title = findViewById(R.id.txt_overdue_title);
        TextView txt_overdue_dt = findViewById(R.id.txt_overdue_dt);
        TextView txt_process = findViewById(R.id.txt_process);

        // "Ins_Start_Activity" is headed "INS START".
        txt_header.setText(getClass().getSimpleName().replace("_Activity", "").replace('_', ' ').toUpperCase());

        // A blank title hides both overdue lines, so the overdue date is never shown without its
        // title.
        if (Settings.getOverdueTitle().trim().equals("")) {
            txt_overdue_title.setVisibility(View.GONE);
            txt_overdue_dt.setVisibility(View.GONE);
        } else {
            txt_overdue_title.setText("OVERDUE : " + Settings.getOverdueTitle());
            txt_overdue_dt.setText(Settings.getOverdueDt());
        }

        StringBuilder lot = new StringBuilder();
        // These lines appear in this order. Empty values drop out, so the screen shows only what
        // the flow stored.
        line(lot, "PROCESS", Settings.getPROCESS());
        line(lot, "ICS", Settings.getICS());
        line(lot, "JOB ORDER", Settings.getJobOrder());
        line(lot, "LOT NO.", Settings.getLotNo());
        line(lot, "STATUS", Settings.getSTATUS());
        line(lot, "SCH ID", Settings.getSchId());
        line(lot, "ITEM TYPE", Settings.getItemType());
        line(lot, "MC TYPE", Settings.getMcType());
        line(lot, "MACHINE", Settings.getMACHINE());
        line(lot, "USER", Settings.getUserId());
        line(lot, "QTY INPUT", Settings.getQtyInput());
        line(lot, "CHECK TIME", Settings.getCheckTime());
        line(lot, "MAG NO.", Settings.getMagNo());
        line(lot, "START", Settings.getStartDt());
        line(lot, "OVEN ID", Settings.getOvenId());
        line(lot, "DICER ID", Settings.getDicerId());
        line(lot, "CLASSIFY LOT", Settings.getClsLot());
        line(lot, "CLASSIFY MAX", Settings.getClsMax());
        // Screen-specific lines always come after the lot's.
        lines(lot);
        // trim drops the last newline; when nothing is set, the text is empty.
        txt_process.setText(lot.toString().trim());
    }

    /** Adds the screen's own lines below the lot's. */
    protected void lines(StringBuilder lot) {
    }

    /** Adds "label : value" unless the value is empty. */
    protected static void line(StringBuilder lot, String label, String value) {
        // Null and blank values are both skipped, so a missing intent extra needs no check before
        // it is passed here.
        if (value != null && !value.trim().equals("")) {
            lot.append(label).append(" : ").append(value).append('\n');
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button reacts; other clicks are ignored.
        if (v.getId() == R.id.imb_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // P1 closes the screen like the back button, and the key still goes on to
        // Activity.onKeyUp.
        if (keyCode == KeyMapping.P1.getId()) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
