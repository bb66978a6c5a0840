/*
 * Loads the web API's base URL into Settings when created, then sends each menu button to a
 * process and a start screen. Every route goes through open, which wipes the previous flow's
 * values before storing the new process, so the next screen reads only that process from Settings.
 * Die bond, wire bond, bonding inspection, mold and appearance start on the process-sheet search.
 * The two ovens, the dicer and classify start on the lot search.
 */
package com.valbetor.pcs_asi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valbetor.pcs_asi.lib.ProductionSchedule;
import com.valbetor.pcs_asi.lib.Settings;

/**
 * The app's start: a menu of the processes. A button empties the lot of an earlier flow, stores its
 * process in Settings and opens the screen that process starts on.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /** The web API's base URL when the app's setting "web_api" is not set: the stand-in on this machine. */
    static final String WEB_API = "http://127.0.0.1:8080";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read again on every creation, so a changed "web_api" preference takes effect the next
        // time this screen is created; MgmtList survives Settings.clear, so later screens still
        // see it.
        Settings.getMgmtList().put("web_api",
                getSharedPreferences("settings", MODE_PRIVATE).getString("web_api", WEB_API));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The schedule and die-bond buttons share DIE_BOND and differ only in the screen they
            // open.
            case R.id.btn_sch:
                open(ProductionSchedule.PROCESS.DIE_BOND, DB_Schedule_Activity.class);
                break;
            case R.id.btn_diebond:
                open(ProductionSchedule.PROCESS.DIE_BOND, Search_ProcessSheet_Activity.class);
                break;
            case R.id.btn_wirebond:
                open(ProductionSchedule.PROCESS.WIRE_BOND, Search_ProcessSheet_Activity.class);
                break;
            case R.id.btn_bonding_ins:
                open(ProductionSchedule.PROCESS.BONDING_INS, Search_ProcessSheet_Activity.class);
                break;
            case R.id.btn_mold:
                open(ProductionSchedule.PROCESS.MOLD, Search_ProcessSheet_Activity.class);
                break;
            case R.id.btn_appearance:
                open(ProductionSchedule.PROCESS.APPEARANCE, Search_ProcessSheet_Activity.class);
                break;
            case R.id.btn_oven_diebond:
                open(ProductionSchedule.PROCESS.OVEN_DIE_BOND, Search_ProcessSheet_Lot_Activity.class);
                break;
            case R.id.btn_oven_mold:
                open(ProductionSchedule.PROCESS.OVEN_MOLD, Search_ProcessSheet_Lot_Activity.class);
                break;
            case R.id.btn_dicer:
                open(ProductionSchedule.PROCESS.DICER, Search_ProcessSheet_Lot_Activity.class);
                break;
            case R.id.btn_classify:
                open(ProductionSchedule.PROCESS.CLASSIFY, Search_ProcessSheet_Lot_Activity.class);
                break;
        }
    }

    private void open(ProductionSchedule.PROCESS process, Class<?> activity) {
        // Must come before setPROCESS, since clear empties PROCESS as well.
        Settings.clear();
        Settings.setPROCESS(process.toString());
        startActivity(new Intent(this, activity));
    }
}
