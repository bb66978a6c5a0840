/*
 * Shows the lot list of one ICS and job order for the plasma step and routes a scanned lot to its
 * next screen. onCreate reads the ICS and job order from Settings and calls Get_Schedule_Lot,
 * which fills the list and the counters from production_plan.php. Each scan goes through
 * processData to Check_ProcessSheet, which stores the lot's row in fields. Check_Status then picks
 * a plan time from that row by its status. Check_Plan_start_end records overdue data and the lot
 * in Settings, and Check_Random_Status opens a random-check, plasma or process screen. Each step
 * only begins in the previous request's callback, so the fields are always filled before they are
 * read.
 */
package com.valbetor.pcs_asi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.valbetor.pcs_asi.Adapter.Lot_Plasma_Adapter;
import com.valbetor.pcs_asi.ListData.Get_Lot_Plasma;
import com.valbetor.pcs_asi.lib.ConvertStringToCalendar;
import com.valbetor.pcs_asi.lib.KeyMapping;
import com.valbetor.pcs_asi.lib.ProductionSchedule;
import com.valbetor.pcs_asi.lib.Settings;
import com.valbetor.pcs_asi.lib.common.AsyncHttpClient;
import com.valbetor.pcs_asi.lib.common.Scanner;
import com.valbetor.pcs_asi.lib.common.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Scanner, which calls processData with each decode and supplies default_view,
 * mScanManager and takeScanner, none of which are declared here.
 */
public class Plasma_Lot_Activity extends Scanner implements View.OnClickListener {
    
    TextView txt_message, txt_header, txt_ics, txt_job_order, txt_qty_lot ,txt_working,txt_plasma,txt_plasma_finish;
    /**
     * The four counters start at "0" and are overwritten for every row of the lot-list reply. The
     * header therefore shows the last row's values, or "0" when the reply is an empty array.
     */
    String str_process, str_ics, str_job,str_finish = "0",str_working = "0",str_plasma = "0",str_plasma_finished = "0";
    String str_qty_lot = "0";
    Lot_Plasma_Adapter lot_plasma_adapter;
    RecyclerView view_sch_lot;
    List<Get_Lot_Plasma> list_item;
    ConstraintLayout layout_alert_save;
    /**
     * Filled by Check_ProcessSheet from the scanned lot's row and read later by Check_Status,
     * Check_Plan_start_end and Check_Random_Status. Values that arrive as JSON null are stored as
     * "".
     */
    String process_check, status_check, str_lot_no, str_qty_input, str_machine_plasma, str_user_plasma, str_mag_no, str_sch_id,plasma_mag_no;
    /**
     * The four plan times hold the first 19 characters of each nested "date" string.
     * plasma_act_start_dt is "" when the row has no plasma actual start.
     */
    String plasma_plan_start_dt, plasma_plan_end_dt, wb_plan_start_dt, wb_plan_end_dt, plasma_act_start_dt,str_machine_wb,str_user_wb;
    /**
     * Reassigned on every check and left at the plan time plus 30 minutes, which is the overdue
     * threshold.
     */
    Calendar calendar;
    /**
     * Only formats the times written to the log; overdue is decided by comparing Calendar objects.
     */
    SimpleDateFormat date_time_fm;
    /**
     * The pattern of date_time_fm and of the plan times, which are cut to its 19 characters before
     * they are parsed with it.
     */
    String dt_format = "yyyy-MM-dd HH:mm:ss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plasma_lot);
        // Kept so that processData can hide the soft keyboard from this view after each scan.
        default_view =  findViewById(R.id.txt_label_issue_tmp);
        // Created before Get_Schedule_Lot, which clears and fills this list.
        list_item = new ArrayList<>();
        date_time_fm = new SimpleDateFormat(dt_format);
        layout_alert_save = findViewById(R.id.layout_alert_save);
        txt_header = findViewById(R.id.txt_header_lot);
        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_qty_lot = findViewById(R.id.txt_qty_lot);        
        txt_plasma = findViewById(R.id.txt_plasma);
        txt_plasma_finish = findViewById(R.id.txt_plasma_end);
        txt_working = findViewById(R.id.txt_working);
        txt_message = findViewById(R.id.txt_message);


        view_sch_lot = findViewById(R.id.view_sch_lot);
        // The list view's size does not depend on its content, so RecyclerView can skip layout
        // passes when rows change.
        view_sch_lot.setHasFixedSize(true);
        view_sch_lot.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        view_sch_lot.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        view_sch_lot.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        view_sch_lot.setItemAnimator(new DefaultItemAnimator());

        // Read from Settings once here; str_ics and str_job are sent with the lot-list request and
        // again with every lot check.
        str_process = Settings.getPROCESS();
        str_ics = Settings.getICS();
        str_job = Settings.getJobOrder();

        txt_header.setText(str_process + " LOT");
        txt_ics.setText("ICS : " + str_ics);
        txt_job_order.setText("JOB ORDER : " + str_job);

        // Runs the request without waiting; the list and counters are filled later in its
        // onFinished.
        Get_Schedule_Lot(str_ics, str_job);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. It leads to the same screen as the P1 key in onKeyUp.
        switch (v.getId()) {
            case R.id.imb_back:
                startActivity(new Intent(Plasma_Lot_Activity.this, Search_ProcessSheet_Activity.class));
                finish();
                break;

            
        }
    }

    /**
     * Requests every lot row for the ICS and job order, then turns the rows into Get_Lot_Plasma
     * items and updates the counters. The overlay stays up until the reply has been handled or an
     * error dialog is shown.
     */
    private void Get_Schedule_Lot(String _ics, String _job_order){
        // Cleared first so that a repeated call replaces the rows instead of appending to them.
        list_item.clear();
        layout_alert_save.setVisibility(View.VISIBLE);
        txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

        try {
            JSONObject jsonparam = new JSONObject();
            jsonparam.put("cmd", "get_sch_lot_plasma");
            jsonparam.put("ics_product", _ics);
            jsonparam.put("job_order", _job_order);

            // The address is the "web_api" entry of Settings.getMgmtList() plus the script path.
            // The reply body arrives in onFinished.
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/production_plan.php", jsonparam.toString()) {
                @Override
                protected void onFinished(String result, int result_code) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        // A reply that is not a JSON array throws here. The catch below then hides
                        // the overlay and shows the parser message.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every row carries the same summary fields. Each pass overwrites the
                            // shared counters before they are copied into that row's item.
                            str_qty_lot = jsonArray.getJSONObject(i).getString("Qty_Lot").trim();
                            str_finish = jsonArray.getJSONObject(i).getString("FINISHED").trim();
                            str_working =  jsonArray.getJSONObject(i).getString("WORKING").trim();
                            str_plasma = jsonArray.getJSONObject(i).getString("PLASMA").trim();
                            str_plasma_finished = jsonArray.getJSONObject(i).getString("PLASMA_FINISHED").trim();
                      

                            // The wire-bond end field is turned from the text "null" into "".
                            // org.json's getString returns that text for a JSON null.
                            list_item.add(new Get_Lot_Plasma(
                                    jsonArray.getJSONObject(i).getString("sch_id").trim(),
                                    jsonArray.getJSONObject(i).getString("ICSProductCode").trim(),
                                    str_qty_lot,
                                    jsonArray.getJSONObject(i).getString("lot_no").trim(),
                                    jsonArray.getJSONObject(i).getString("process").trim(),
                                    jsonArray.getJSONObject(i).getString("status").trim(),
                                    str_finish,
                                    str_working,
                                    str_plasma,
                                    str_plasma_finished,
                                    jsonArray.getJSONObject(i).getString("wirebond_act_end_dt").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("wirebond_act_end_dt").trim()));
                        }                    
                        txt_working.setText(str_working);
                        txt_plasma.setText(str_plasma);
                        txt_plasma_finish.setText(str_plasma_finished);
                        // Done over total, for example FINISHED 3 and Qty_Lot 10 give "3 / 10
                        // LOT".
                        txt_qty_lot.setText(str_finish + " / " + str_qty_lot + " LOT");                
                        View_data();
                        layout_alert_save.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        layout_alert_save.setVisibility(View.GONE);
                        new SweetAlertDialog(Plasma_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert_save.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Builds a new adapter over list_item on every load instead of notifying an existing one.
     */
    private void View_data() {
        Log.d(getString(R.string.tag), String.valueOf(list_item.size()));
        lot_plasma_adapter = new Lot_Plasma_Adapter(list_item, this);
        view_sch_lot.setAdapter(lot_plasma_adapter);
        Log.d(getString(R.string.tag), "set adapter");
    }

  
    /**
     * Called by Scanner with the decoded text. Blank text is dropped before any request is made.
     */
    @Override
    public void processData(final String _code, DecodeResult.Result result, final String _type) {
        if (_code.trim().equals("")) {
            return;
        }

        try {
            Log.d(getString(R.string.tag), "scan data : " + _code);
            if (!_code.trim().equals("")){
                // Stored in a field because Check_Plan_start_end later copies it to Settings, and
                // a "not found" reply resets it to "".
                str_lot_no = _code.trim();
                Check_ProcessSheet(str_ics, str_job, str_lot_no);

            }
            Utils.hideKeyboardFrom(getApplicationContext(), default_view);
        } catch (Exception ex) {
            Log.e(getString(R.string.tag), "ERROR: " + ex.getMessage());
        }
    }

    /**
     * Fetches the process-sheet row of the scanned lot and copies its fields into the shared
     * state, then calls Check_Status. An empty reply shows a warning instead.
     */
    private void Check_ProcessSheet(String _ics_product, String _job_order, String _lot_no) {
        // The overlay is shown without changing txt_message, so it keeps the last message set.
        layout_alert_save.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonparam = new JSONObject();
            jsonparam.put("cmd", "check_process_sheet");
            jsonparam.put("ics_product", _ics_product);
            jsonparam.put("job_order", _job_order);
            jsonparam.put("lot_no", _lot_no);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/production_plan.php", jsonparam.toString()) {
                @Override
                protected void onFinished(String result, int result_code) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // No row for this ICS, job order and lot: the lot is cleared and nothing
                        // else runs.
                        if (jsonArray.length() == 0) {
                            layout_alert_save.setVisibility(View.GONE);
                            str_lot_no = "";
                            new SweetAlertDialog(Plasma_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("แจ้งเตือน").setContentText("ไม่พบ Lot no.!").show();
                        } else {

                            // When several rows come back, each one overwrites the fields, so
                            // Check_Status sees only the last row.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                process_check = jsonArray.getJSONObject(i).getString("process").trim();
                                status_check = jsonArray.getJSONObject(i).getString("status").trim();
                                str_sch_id = jsonArray.getJSONObject(i).getString("sch_id").trim();
                                str_qty_input = jsonArray.getJSONObject(i).getString("diebond_output").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("diebond_output").trim();
                                str_machine_plasma = jsonArray.getJSONObject(i).getString("plasma_machine").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("plasma_machine").trim();
                                str_user_plasma = jsonArray.getJSONObject(i).getString("plasma_start_user_id").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("plasma_start_user_id").trim();
                                // The die-bond oven magazine is later handed to Plasma_Activity.
                                // The plasma magazine on the next line goes to Process_Activity.
                                str_mag_no = jsonArray.getJSONObject(i).getString("oven_diebond_mag_no").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("oven_diebond_mag_no").trim();
                                plasma_mag_no = jsonArray.getJSONObject(i).getString("plasma_mag_no").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("plasma_mag_no").trim();
                                str_machine_wb =  jsonArray.getJSONObject(i).getString("wirebond_machine").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("wirebond_machine").trim();
                                str_user_wb = jsonArray.getJSONObject(i).getString("wirebond_start_user_id").trim().equals("null") ? "" : jsonArray.getJSONObject(i).getString("wirebond_start_user_id").trim();


                                JSONObject row = jsonArray.getJSONObject(i);
                                // The plan times are nested objects whose "date" text is longer
                                // than dt_format. Keeping 19 characters leaves exactly yyyy-MM-dd
                                // HH:mm:ss. A missing or null object makes getJSONObject throw,
                                // which leads to the error dialog.
                                JSONObject j_plasma = row.getJSONObject("plasma_plan_start_dt");
                                plasma_plan_start_dt = j_plasma.getString("date");
                                plasma_plan_start_dt = plasma_plan_start_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "plasma_plan_start_dt: " + plasma_plan_start_dt);

                                JSONObject j_plasma_end = row.getJSONObject("plasma_plan_end_dt");
                                plasma_plan_end_dt = j_plasma_end.getString("date");
                                plasma_plan_end_dt = plasma_plan_end_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "plasma_plan_end_dt: " + plasma_plan_end_dt);

                                JSONObject j_wb = row.getJSONObject("wirebond_plan_start_dt");
                                wb_plan_start_dt = j_wb.getString("date");
                                wb_plan_start_dt = wb_plan_start_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "wb_plan_start_dt: " + wb_plan_start_dt);

                                JSONObject j_wb_end = row.getJSONObject("wirebond_plan_end_dt");
                                wb_plan_end_dt = j_wb_end.getString("date");
                                wb_plan_end_dt = wb_plan_end_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "wb_plan_end_dt: " + wb_plan_end_dt);

                                // Read as text first so that an empty or null actual start is
                                // caught before getJSONObject is called on it.
                                String plasma_act = jsonArray.getJSONObject(i).getString("plasma_act_start_dt");
                                if (!plasma_act.trim().equals("")  && !plasma_act.trim().equals("null")) {
                                    JSONObject act_start = row.getJSONObject("plasma_act_start_dt");
                                    plasma_act_start_dt = act_start.getString("date");
                                    plasma_act_start_dt = plasma_act_start_dt.substring(0, 19);
                                    Log.d(getString(R.string.tag), "plasma_act_start_dt: " + plasma_act_start_dt);
                                } else {
                                    plasma_act_start_dt = "";
                                }

                            }
                            // Runs once, after the loop, on the fields of the last row.
                            Check_Status();
                        }
                    } catch (JSONException e) {
                        layout_alert_save.setVisibility(View.GONE);
                        new SweetAlertDialog(Plasma_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert_save.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Matches the lot status against the ProductionSchedule.STATUS names. For each active stage it
     * stores that stage's values in Settings and checks the plan time that applies: the start plan
     * if the stage has not begun, the end plan if it is running.
     */
    private void Check_Status() {

        // Die bond is done and plasma has not started, so the plasma start plan applies.
        if (status_check.trim().equals(ProductionSchedule.STATUS.DIE_BOND_FINISHED.toString())) {
            Check_Plan_start_end(plasma_plan_start_dt, "Start Plan PLASMA", "PLASMA");

        } else if (status_check.trim().equals(ProductionSchedule.STATUS.PLASMA.toString())) {
            // Plasma is running, so its machine and actual start are saved for the next screen,
            // and the plasma end plan is checked.
            Settings.setMACHINE( str_machine_plasma);
            Settings.setStartDt(plasma_act_start_dt);
            Check_Plan_start_end(plasma_plan_end_dt, "Finish Plan PLASMA", "PLASMA");

        } else if (status_check.trim().equals(ProductionSchedule.STATUS.PLASMA_FINISHED.toString())) {
            // Plasma is done, so the machine type becomes WB and the wire-bond start plan is
            // checked.
            Settings.setMcType( ProductionSchedule.MACHINE.WB.toString());
            Check_Plan_start_end(wb_plan_start_dt, "Start Plan WIRE BOND", "WIRE_BOND");

        } else if (status_check.trim().equals(ProductionSchedule.STATUS.WIRE_BOND_WORKING.toString())) {
            // Wire bond is running, so its machine, user and the die-bond output quantity are
            // saved before the wire-bond end plan is checked.
            Settings.setMcType( ProductionSchedule.MACHINE.WB.toString());
            Settings.setMACHINE(str_machine_wb);
            Settings.setUserId(str_user_wb);
            Settings.setQtyInput( str_qty_input);
            Check_Plan_start_end(wb_plan_end_dt, "Finish Plan WIRE BOND", "WIRE_BOND");

        }else if (status_check.trim().equals(ProductionSchedule.STATUS.WIRE_BOND_FINISHED.toString())) {
            // A finished lot only gets a warning. The scanner stays attached, so another lot can
            // be scanned.
            layout_alert_save.setVisibility(View.GONE);
            new SweetAlertDialog(Plasma_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("แจ้งเตือน").setContentText("สถานะ Process sheet \n" + " WIRE_BOND_FINISHED").show();

        } else {
            // Any other status is shown with its process so the user can see why the lot was not
            // opened.
            layout_alert_save.setVisibility(View.GONE);
            new SweetAlertDialog(Plasma_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("แจ้งเตือน").setContentText("สถานะ Process sheet \n " + process_check + " : " + status_check).show();

        }

    }

    /**
     * Marks the lot as overdue when the current time is more than 30 minutes past the given plan
     * time. It then saves the lot in Settings and starts the random-check lookup for the given
     * process.
     */
    private void Check_Plan_start_end(String _plan_start_end, String _overdue_title, String _process) {

        // dt_format has to match the 19-character strings made in Check_ProcessSheet.
        calendar = ConvertStringToCalendar.convert(_plan_start_end ,dt_format);
        String calendar_dt = date_time_fm.format(calendar.getTime());
        Log.d(getApplication().getString(R.string.tag), "calendar: " + calendar_dt);

        // add changes calendar in place, so from here on it holds the threshold, for example plan
        // 08:00:00 gives 08:30:00.
        calendar.add(Calendar.MINUTE, 30);
        String cal_delay = date_time_fm.format(calendar.getTime());
        Log.d(getApplication().getString(R.string.tag), "calendar: " + cal_delay);

        //get now
        Calendar now_calendar = Calendar.getInstance();
        String now_dt = date_time_fm.format(now_calendar.getTime());
        Log.d(getApplication().getString(R.string.tag), "now_dt: " + now_dt);

        // after is strict. With a 08:30:00 threshold, a scan at 08:31:00 is overdue and one at
        // exactly 08:30:00 is not.
        if(now_calendar.after(calendar)){
            Log.d(getApplication().getString(R.string.tag), "if alert");
            // The saved overdue time is the plan time as given, not the threshold with the 30
            // minutes added.
            Settings.setOverdueDt(_plan_start_end);
            Settings.setOverdueTitle(_overdue_title);
        }else{
            Log.d(getApplication().getString(R.string.tag), "else ");
            // Both values are reset so that an overdue mark from an earlier lot is not carried to
            // this one.
            Settings.setOverdueDt("");
            Settings.setOverdueTitle("");
        }

        // The scanner is released here, before the random-check request, because every successful
        // path leaves this activity. On a request error the user stays here and it is taken again.
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();

        // Saved before the request because every screen opened from the reply reads the lot from
        // Settings.
        Settings.setSchId(str_sch_id);
        Settings.setLotNo(str_lot_no);
        Settings.setSTATUS(status_check);
        Check_Random_Status(_process);

    }

    /**
     * Asks random_check.php whether the schedule id has a pending random check. With none, it
     * opens the work screen for _process ("PLASMA" or "WIRE_BOND"). Otherwise it opens
     * RandomCheck_Activity, and either way this activity finishes.
     */
    private void Check_Random_Status(String _process) {
        try {
            layout_alert_save.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject jsonparam = new JSONObject();
            jsonparam.put("cmd", "check_status");
            jsonparam.put("sch_id", str_sch_id);
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/random_check.php", jsonparam.toString()) {
                @Override
                protected void onFinished(String result, int result_code) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // No pending check. PLASMA goes to Plasma_Activity with the die-bond oven
                        // magazine, and any other process goes to Process_Activity with the plasma
                        // magazine.
                        if (jsonArray.length() == 0) {
                            if (_process.trim().equals("PLASMA")) {
                                Settings.setMagNo(str_mag_no);
                                Intent intent = new Intent(Plasma_Lot_Activity.this, Plasma_Activity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Settings.setMagNo(plasma_mag_no);
                                Intent intent = new Intent(Plasma_Lot_Activity.this, Process_Activity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Only the first pending check is used. Its fields are passed as
                            // intent extras rather than through Settings.
                            String random_id = jsonArray.getJSONObject(0).getString("id").trim();
                            String sch_id = jsonArray.getJSONObject(0).getString("sch_id").trim();
                            String machine_code = jsonArray.getJSONObject(0).getString("machine_code").trim();
                            String random_type = jsonArray.getJSONObject(0).getString("random_type").trim();
                            String check_time = jsonArray.getJSONObject(0).getString("check_time").trim();
                            Intent intent = new Intent(Plasma_Lot_Activity.this, RandomCheck_Activity.class);
                            intent.putExtra("id", random_id);
                            intent.putExtra("sch_id", sch_id);
                            intent.putExtra("machine_code", machine_code);
                            intent.putExtra("random_type",random_type);
                            intent.putExtra("check_time",check_time);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        layout_alert_save.setVisibility(View.GONE);
                        // The scanner was released in Check_Plan_start_end, so it must be taken
                        // again before another lot can be scanned.
                        takeScanner();
                        new SweetAlertDialog(Plasma_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert_save.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Adds nothing to Scanner's handling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The range test limits KeyMapping.fromId to codes between the P1 and P4 ids. Only P1 acts: it
     * goes back to the search screen. Every key, P1 included, is still passed to super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            KeyMapping key = KeyMapping.fromId(keyCode);
            switch (key) {
                case P1:
                    startActivity(new Intent(Plasma_Lot_Activity.this, Search_ProcessSheet_Activity.class));
                    finish();
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
