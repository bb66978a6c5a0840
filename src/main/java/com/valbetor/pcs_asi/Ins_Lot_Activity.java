/*
 * Lists the lots of one ICS product and job order for the BONDING_INS or APPEARANCE process, then
 * sends a scanned lot number to a start or output screen. onCreate reads the process, ICS and job
 * order from Settings and loads the lot schedule from production_plan.php into list_item, which
 * backs the RecyclerView adapter. A scan goes through processData to a process sheet check; for
 * BONDING_INS the check also looks up the input magazine number in event_ins.php, and then
 * Check_Status picks the next screen from the lot status. The HTTP callbacks, Check_Status,
 * Check_Plan_start_end and Intent_page pass their results to each other through the activity's
 * fields, so each step relies on the one before it having filled them. Intent_page then copies the
 * chosen lot into Settings, releases the scanner and finishes this activity.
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
import com.valbetor.pcs_asi.Adapter.Lot_Ins_Adapter;
import com.valbetor.pcs_asi.ListData.Get_Lot_Ins;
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
 * processData overrides the scan callback of Scanner, and default_view and mScanManager are not
 * declared here, so they come from that superclass.
 */
public class Ins_Lot_Activity extends Scanner implements View.OnClickListener {

    TextView txt_header,txt_ics,txt_job_order,txt_qty_lot,txt_message;
    RecyclerView view_lot;
    /**
     * str_lot_no holds the last scanned lot, trimmed, and is cleared when the check returns no
     * row. status_check holds the status of the last row from the process sheet check and drives
     * Check_Status.
     */
    String str_ics,str_job,str_lot_no,str_process,status_check;
    ConstraintLayout layout_alert;
    /**
     * Rows for the adapter. The list is cleared at the start of each schedule load and handed
     * as-is to a new Lot_Ins_Adapter in View_data.
     */
    List<Get_Lot_Ins> list_item;
    Lot_Ins_Adapter lot_ins_adapter;

    /**
     * Used both to parse plan times and to format them for the log. It yields 19 characters, which
     * matches the substring(0, 19) cut applied to the server's plan date strings.
     */
    String dt_format = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat date_time_fm;
    /**
     * Reused by Check_Plan_start_end, which overwrites it with the parsed plan time on each call.
     */
    Calendar calendar;

    /**
     * Results of the latest process sheet and magazine lookups. They are kept in fields so the
     * async callbacks can pass them on to Check_Status and Intent_page. Each response overwrites
     * them row by row, so when there are several rows the last row wins.
     */
    String process_check,mag_no_output,str_sch_id,str_qty_input,mag_no_input,str_check_time,str_qty_lot = "0",
            wirebond_mag_no_output,str_finish = "0",b_ins_plan_start_dt,b_ins_plan_end_dt,app_plan_start_dt,app_plan_end_dt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ins_lot);

        // default_view is the view passed to hideKeyboardFrom after each scan.
        default_view = findViewById(R.id.txt_label_issue_tmp);

        // Built once from dt_format. SimpleDateFormat uses the default time zone, the same zone
        // Calendar.getInstance uses in Check_Plan_start_end.
        date_time_fm = new SimpleDateFormat(dt_format);

        list_item = new ArrayList<>();

        layout_alert = findViewById(R.id.layout_alert);

        txt_header = findViewById(R.id.txt_header_lot);
        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_qty_lot = findViewById(R.id.txt_qty_lot);
        txt_message = findViewById(R.id.txt_message);

        view_lot = findViewById(R.id.view_lot);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip a full relayout.
        view_lot.setHasFixedSize(true);
        view_lot.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        view_lot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        view_lot.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        view_lot.setItemAnimator(new DefaultItemAnimator());

        // These Settings values are reused by every request in this activity and by Check_Status.
        str_process = Settings.getPROCESS();
        str_ics = Settings.getICS();
        str_job = Settings.getJobOrder();

        txt_header.setText(str_process + " LOT");
        txt_ics.setText("ICS : " + str_ics);
        txt_job_order.setText("JOB ORDER : " + str_job);

        // Only BONDING_INS loads the inspection schedule. Every other process, not just
        // APPEARANCE, loads the appearance schedule, yet Check_Status later accepts only
        // BONDING_INS and APPEARANCE.
        if (str_process.trim().equals(ProductionSchedule.PROCESS.BONDING_INS.toString())){
            Get_Schedule_Lot_INS(str_ics,str_job);
        }else{
            Get_Schedule_Lot_APP(str_ics,str_job);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. It returns to the process sheet search and finishes
        // this screen so it does not stay on the back stack.
        switch (view.getId()) {
            case R.id.imb_back:
                startActivity(new Intent(this, Search_ProcessSheet_Activity.class));
                finish();
                break;
        }
    }

    /**
     * Loads the appearance lots of one ICS product and job order from production_plan.php with cmd
     * get_sch_lot_app and rebuilds the list. The waiting overlay stays up until the response is
     * parsed or fails, and both paths hide it.
     */
    private void Get_Schedule_Lot_APP(String ics, String job) {
        // The list is cleared before the request, so rows from an earlier load never mix with the
        // new ones.
        list_item.clear();
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            // put declares the checked JSONException, which the outer catch handles before any
            // request is sent.
            JSONObject params = new JSONObject();
            params.put("cmd", "get_sch_lot_app");
            params.put("ics_product", ics);
            params.put("job_order", job);

            // The base URL comes from the web_api entry of Settings.getMgmtList(), and onFinished
            // receives the raw response body.
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api")
                    + "/production_plan.php", params.toString()) {
                @Override
                protected void onFinished(String result, int status) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        // A body that is not a JSON array throws here and goes to the error dialog
                        // below, leaving the old adapter in place.
                        JSONArray array = new JSONArray(result);
                        String check = "";

                        for (int i = 0; i < array.length(); i++) {
                            // Qty_Lot and FINISHED overwrite the fields on every row, so the
                            // header shows the values from the last row.
                            str_qty_lot = array.getJSONObject(i).getString("Qty_Lot").trim();
                            str_finish = array.getJSONObject(i).getString("FINISHED").trim();
                            String str_status = array.getJSONObject(i).getString("status").trim();

                            // Android's org.json getString returns the text null for a JSON null,
                            // so that text is mapped to an empty check count.
                            if (array.getJSONObject(i).getString("appearance_check_times").trim().equals("null")){
                                check = "";
                            }else{
                                check = array.getJSONObject(i).getString("appearance_check_times").trim();
                            }

                            Log.d(getString(R.string.tag), "app check_time1: " + check);

                            // Arguments in order: schedule id, product code, lot total, lot
                            // number, process, status, actual end time or empty, check times,
                            // finished count.
                            list_item.add(
                                    new Get_Lot_Ins(
                                            array.getJSONObject(i).getString("sch_id").trim(),
                                            array.getJSONObject(i).getString("ICSProductCode").trim(),
                                            str_qty_lot,
                                            array.getJSONObject(i).getString("lot_no").trim(),
                                            array.getJSONObject(i).getString("process").trim(),
                                            str_status,
                                            (array.getJSONObject(i).getString("appearance_act_end_dt").trim().equals("null"))
                                                    ? "" :
                                                    array.getJSONObject(i).getString("appearance_act_end_dt").trim(),
                                            check,str_finish
                                    )
                            );
                        }

                        // With an empty array this runs with whatever str_finish and str_qty_lot
                        // held before, or 0 on a first load.
                        txt_qty_lot.setText(str_finish + " / " + str_qty_lot + " LOT");

                        // View_data builds a new adapter over list_item each time instead of
                        // notifying the old one.
                        View_data();

                        layout_alert.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            // Only the params.put calls can reach this catch, so the overlay is hidden without a
            // request ever having been sent.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Same flow as Get_Schedule_Lot_APP but with cmd get_sch_lot_ins. It reads the
     * bonding_ins_check_times and bonding_ins_act_end_dt columns instead of the appearance ones.
     */
    private void Get_Schedule_Lot_INS(String ics, String job) {

        list_item.clear();
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "get_sch_lot_ins");
            params.put("ics_product", ics);
            params.put("job_order", job);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api")
                    + "/production_plan.php", params.toString()) {
                @Override
                protected void onFinished(String result, int status) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONArray array = new JSONArray(result);
                        String check = "";

                        for (int i = 0; i < array.length(); i++) {
                            str_qty_lot = array.getJSONObject(i).getString("Qty_Lot").trim();
                            str_finish = array.getJSONObject(i).getString("FINISHED").trim();
                            String str_status = array.getJSONObject(i).getString("status").trim();

                            // A JSON null comes back as the text null and becomes an empty check
                            // count, as in the appearance load.
                            if (array.getJSONObject(i).getString("bonding_ins_check_times").trim().equals("null")){
                                check = "";
                            }else{
                                check = array.getJSONObject(i).getString("bonding_ins_check_times").trim();
                            }

                            Log.d(getString(R.string.tag), "check_time1: " + check);

                            list_item.add(
                                    new Get_Lot_Ins(
                                            array.getJSONObject(i).getString("sch_id").trim(),
                                            array.getJSONObject(i).getString("ICSProductCode").trim(),
                                            str_qty_lot,
                                            array.getJSONObject(i).getString("lot_no").trim(),
                                            array.getJSONObject(i).getString("process").trim(),
                                            str_status,
                                            (array.getJSONObject(i).getString("bonding_ins_act_end_dt").trim().equals("null"))
                                                    ? "" :
                                                    array.getJSONObject(i).getString("bonding_ins_act_end_dt").trim(),
                                            check,str_finish
                                    )
                            );
                        }

                        // An empty array leaves this showing the previous totals, or 0 if none
                        // were loaded.
                        txt_qty_lot.setText(str_finish + " / " + str_qty_lot + " LOT");

                        View_data();

                        layout_alert.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Logs the row count and swaps in a fresh adapter built over the shared list_item.
     */
    private void View_data() {
        Log.d(getString(R.string.tag), String.valueOf(list_item.size()));
        lot_ins_adapter = new Lot_Ins_Adapter(list_item,Ins_Lot_Activity.this,str_process);
        view_lot.setAdapter(lot_ins_adapter);
        Log.d(getString(R.string.tag), "set adapter");
    }

    @Override
    public void processData(String code, DecodeResult.Result decodeResult, String symbol) {
        // Blank or whitespace-only scans are dropped here, so the non-empty test below always
        // passes.
        if (code.trim().equals(""))
            return;

        try {
            Log.d(getString(R.string.tag), "scan data : " + code);

            if (!code.trim().equals("")) {
                // The trimmed code is kept as the lot number that Intent_page later stores in
                // Settings.
                str_lot_no = code.trim();

                // Same split as onCreate. BONDING_INS goes through the inspection check and the
                // magazine lookup, and anything else goes through the appearance check.
                if (str_process.trim().equals(ProductionSchedule.PROCESS.BONDING_INS.toString())){
                    Check_ProcessSheet_INS(str_ics,str_job,str_lot_no);
                }else{
                    Check_ProcessSheet_APP(str_ics,str_job,str_lot_no);
                }

            }

            // Hides the soft keyboard against default_view after each scan that is handled.
            Utils.hideKeyboardFrom(getApplicationContext(), default_view);
        } catch (Exception ex) {
            // Any exception while starting the check is only logged, and no dialog is shown.
            Log.e(getString(R.string.tag), "ERROR: " + ex.getMessage());
        }
    }

    /**
     * Asks production_plan.php, with cmd check_process_sheet, for the scanned lot of the current
     * product and job order. It fills the status, quantity and appearance plan fields and then
     * calls Check_Status directly. The overlay shown here stays visible when Check_Status
     * navigates away, since that path finishes the activity.
     */
    private void Check_ProcessSheet_APP(String ics,String job,String lot) {
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "check_process_sheet");
            params.put("ics_product", ics);
            params.put("job_order", job);
            params.put("lot_no", lot);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api")
                    + "/production_plan.php", params.toString()) {
                @Override
                protected void onFinished(String result, int status) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONArray array = new JSONArray(result);

                        // No row means the server found no such lot for this product and job
                        // order, so the stored lot number is cleared and a not-found warning is
                        // shown.
                        if (array.length()==0){
                            str_lot_no = "";
                            layout_alert.setVisibility(View.GONE);

                            new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("แจ้งเตือน")
                                    .setContentText("ไม่พบ Lot no.!")
                                    .show();
                        }else{

                            // Each row overwrites the shared fields, so with several rows
                            // Check_Status sees only the last one.
                            for (int i = 0; i < array.length(); i++) {

                                process_check = array.getJSONObject(i).getString("process").trim();
                                status_check = array.getJSONObject(i).getString("status").trim();
                                str_sch_id = array.getJSONObject(i).getString("sch_id").trim();
                                // Input quantity is appearance_output when that column is set,
                                // otherwise dicer_output. For example, with appearance_output null
                                // and dicer_output " 500 ", the next line trims the result to
                                // "500".
                                str_qty_input = (array.getJSONObject(i).getString("appearance_output").trim().equals("null"))
                                        ? array.getJSONObject(i).getString("dicer_output")
                                        : array.getJSONObject(i).getString("appearance_output");
                                str_qty_input = str_qty_input.trim();

                                // The check count stays empty when the column is null. For
                                // DICER_FINISHED, Check_Status later forces it to 1.
                                str_check_time = (array.getJSONObject(i).getString("appearance_check_times").trim().equals("null"))
                                        ? ""
                                        : array.getJSONObject(i).getString("appearance_check_times").trim();

                                Log.d(getString(R.string.tag), "app response: " + str_qty_input + "|" + str_check_time);

                                // Start Time
                                JSONObject row = array.getJSONObject(i);
                                // Plan times arrive as objects holding a date string. If the
                                // column is not an object, getJSONObject throws a JSONException,
                                // which the catch below handles.
                                JSONObject plan_start = row.getJSONObject("appearance_plan_start_dt");
                                app_plan_start_dt = plan_start.getString("date");
                                // Keeps the first 19 characters, the length of a yyyy-MM-dd
                                // HH:mm:ss value, so the string parses with dt_format. A shorter
                                // string makes substring throw StringIndexOutOfBoundsException,
                                // which the JSONException catch does not handle.
                                app_plan_start_dt = app_plan_start_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "app_plan_start_dt: " + app_plan_start_dt);

                                // End Time
                                JSONObject plan_end = row.getJSONObject("appearance_plan_end_dt");
                                app_plan_end_dt = plan_end.getString("date");
                                app_plan_end_dt = app_plan_end_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "app_plan_end_dt: " + app_plan_end_dt);
                            }

                            // The appearance path skips the magazine lookup and goes straight to
                            // the status decision.
                            Check_Status();
                        }

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Bonding inspection counterpart of Check_ProcessSheet_APP, sending the same request. It also
     * collects the wire bond and bonding inspection magazine numbers, then continues through
     * Check_MagNo instead of calling Check_Status directly.
     */
    private void Check_ProcessSheet_INS(String ics,String job,String lot) {
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "check_process_sheet");
            params.put("ics_product", ics);
            params.put("job_order", job);
            params.put("lot_no", lot);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api")
                    + "/production_plan.php", params.toString()) {
                @Override
                protected void onFinished(String result, int status) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONArray array = new JSONArray(result);

                        if (array.length()==0){
                            layout_alert.setVisibility(View.GONE);
                            str_lot_no = "";
                            new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("แจ้งเตือน")
                                    .setContentText("ไม่พบ Lot no.!")
                                    .show();
                        }else{

                            for (int i = 0; i < array.length(); i++) {
                                process_check = array.getJSONObject(i).getString("process").trim();
                                status_check = array.getJSONObject(i).getString("status").trim();
                                str_sch_id = array.getJSONObject(i).getString("sch_id").trim();

                                // Input quantity is bonding_ins_output, falling back to
                                // wirebond_output when that column is null.
                                str_qty_input = (array.getJSONObject(i).getString("bonding_ins_output").trim().equals("null"))
                                                ? array.getJSONObject(i).getString("wirebond_output")
                                                : array.getJSONObject(i).getString("bonding_ins_output");
                                str_qty_input = str_qty_input.trim();

                                // Read once and trimmed, then replaced by an empty string if it
                                // was null. Otherwise a second read gives the same trimmed text.
                                wirebond_mag_no_output = array.getJSONObject(i).getString("wirebond_mag_no_output").trim();

                                wirebond_mag_no_output = (wirebond_mag_no_output.equals("null"))
                                                ? ""
                                                : array.getJSONObject(i).getString("wirebond_mag_no_output").trim();

                                // Output magazine of the bonding inspection step, which
                                // Check_Status uses for BONDING_INS_WAIT.
                                mag_no_output = (array.getJSONObject(i).getString("bonding_ins_mag_no_output").trim().equals("null"))
                                        ? ""
                                        : array.getJSONObject(i).getString("bonding_ins_mag_no_output").trim();

                                str_check_time = (array.getJSONObject(i).getString("bonding_ins_check_times").trim().equals("null"))
                                        ? ""
                                        : array.getJSONObject(i).getString("bonding_ins_check_times").trim();

                                Log.d(getString(R.string.tag), "response: " + str_qty_input + "|" + str_check_time);

                                // Start Time
                                JSONObject row = array.getJSONObject(i);
                                // Bonding inspection plan times get the same object lookup and
                                // 19-character cut as on the appearance path.
                                JSONObject plan_start = row.getJSONObject("bonding_ins_plan_start_dt");
                                b_ins_plan_start_dt = plan_start.getString("date");
                                b_ins_plan_start_dt = b_ins_plan_start_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "b_ins_plan_start_dt: " + b_ins_plan_start_dt);

                                // End Time
                                JSONObject plan_end = row.getJSONObject("bonding_ins_plan_end_dt");
                                b_ins_plan_end_dt = plan_end.getString("date");
                                b_ins_plan_end_dt = b_ins_plan_end_dt.substring(0, 19);
                                Log.d(getString(R.string.tag), "b_ins_plan_end_dt: " + b_ins_plan_end_dt);
                            }

                            // Check_MagNo reads str_sch_id and str_check_time, which the loop
                            // above has just set.
                            Check_MagNo();
                        }

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Asks event_ins.php, with cmd search, for the event of this schedule id, process and check
     * count. It takes mag_no_input from the last row, or an empty string when the column is null
     * or there is no row, and then runs Check_Status. It must run only after
     * Check_ProcessSheet_INS has filled its inputs.
     */
    private void Check_MagNo() {
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "search");
            params.put("process", str_process);
            params.put("sch_id", str_sch_id);
            params.put("check_times", str_check_time);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api")
                    + "/event_ins.php", params.toString()) {
                @Override
                protected void onFinished(String result, int status) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONArray array = new JSONArray(result);

                        if (array.length()>0){
                            for (int i = 0; i < array.length(); i++) {
                                mag_no_input = array.getJSONObject(i).getString("mag_no_input").trim();

                                mag_no_input = (mag_no_input.equals("null"))
                                        ? ""
                                        : array.getJSONObject(i).getString("mag_no_input").trim();
                            }
                        }else{
                            // With no event row the input magazine is empty, and Check_Status
                            // passes that on for BONDING_INS_WORKING.
                            mag_no_input = "";
                        }

                        Log.d(getString(R.string.tag), "mag_no_input: " + mag_no_input);
                        // Check_Status runs before the overlay is hidden. When it navigates, the
                        // activity is already finishing by the time the next line runs.
                        Check_Status();
                        layout_alert.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Ins_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Chooses the next step from str_process and status_check, both filled by the last process
     * sheet check. It sets the machine type for the process and puts the magazine number and
     * overdue data into Settings where the status needs them. Then it either navigates through
     * Intent_page, directly or via Check_Plan_start_end, or hides the overlay and shows a warning
     * with the status.
     */
    private void Check_Status() {

        // Every navigating branch assigns page before using it, and the warning branches never
        // read it.
        String page = "START";

        if (str_process.trim().equals(ProductionSchedule.PROCESS.BONDING_INS.toString())){
            Settings.setMcType(ProductionSchedule.MACHINE.DB_INS.toString());

            // For WIRE_BOND_FINISHED the check count is set to 1 and the wire bond output magazine
            // becomes the magazine number. The plan start time then decides whether the start is
            // flagged overdue.
            if (status_check.trim().equals(ProductionSchedule.STATUS.WIRE_BOND_FINISHED.toString())) {

                page = "START";
                str_check_time = "1";
                Settings.setMagNo(wirebond_mag_no_output);

                Check_Plan_start_end(b_ins_plan_start_dt,"Start Plan BONDING_INS",page);

            } else if (status_check.trim().equals(ProductionSchedule.STATUS.BONDING_INS_WAIT.toString())) {

                // A waiting lot opens the start screen with the bonding inspection output
                // magazine. The overdue fields are cleared because no plan time is checked here.
                page = "START";
                Settings.setMagNo(mag_no_output);
                Settings.setOverdueDt("");
                Settings.setOverdueTitle("");
                Intent_page(page);

            }else if (status_check.trim().equals(ProductionSchedule.STATUS.BONDING_INS_WORKING.toString())) {

                // A working lot opens the output screen with the input magazine found by
                // Check_MagNo, and the plan end time decides the overdue flag.
                page = "OUTPUT";
                Settings.setMagNo(mag_no_input);

                Check_Plan_start_end(b_ins_plan_end_dt,"Finish Plan BONDING_INS",page);

            }else if (status_check.trim().equals(ProductionSchedule.STATUS.BONDING_INS_FINISHED.toString())) {
                // A finished lot does not navigate; the overlay is hidden and a warning names the
                // status.
                layout_alert.setVisibility(View.GONE);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน")
                        .setContentText("สถานะ ProcessSheet : " + "BONDING_INS_FINISHED")
                        .show();
            }else{
                // Any other status is only reported, and the scan leads nowhere.
                layout_alert.setVisibility(View.GONE);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน")
                        .setContentText("สถานะ ProcessSheet : " + status_check)
                        .show();
            }
        }else if (str_process.trim().equals(ProductionSchedule.PROCESS.APPEARANCE.toString())){
            // The same decisions apply for APPEARANCE, using the DICER and APPEARANCE statuses.
            // Settings.setMagNo is not called on this path.
            Settings.setMcType(ProductionSchedule.MACHINE.APP_INS.toString());

            if (status_check.trim().equals(ProductionSchedule.STATUS.DICER_FINISHED.toString())) {

                page = "START";
                str_check_time = "1";

                Check_Plan_start_end(app_plan_start_dt,"Start Plan APPEARANCE",page);

            } else if (status_check.trim().equals(ProductionSchedule.STATUS.APPEARANCE_WAIT.toString())) {

                page = "START";
                Settings.setOverdueDt("");
                Settings.setOverdueTitle("");

                Intent_page(page);

            }else if (status_check.trim().equals(ProductionSchedule.STATUS.APPEARANCE_WORKING.toString())) {

                page = "OUTPUT";

                Check_Plan_start_end(app_plan_end_dt,"Finish Plan APPEARANCE",page);

            }else if (status_check.trim().equals(ProductionSchedule.STATUS.APPEARANCE_FINISHED.toString())) {
                layout_alert.setVisibility(View.GONE);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน")
                        .setContentText("สถานะ ProcessSheet : " + "APPEARANCE_FINISHED")
                        .show();
            }else{
                layout_alert.setVisibility(View.GONE);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน")
                        .setContentText("สถานะ ProcessSheet : " + status_check)
                        .show();
            }
        }else{
            // Processes other than BONDING_INS and APPEARANCE never navigate from a scan; only the
            // status is shown.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("แจ้งเตือน")
                    .setContentText("สถานะ ProcessSheet : " + status_check)
                    .show();
        }

    }

    /**
     * Flags the step as overdue when the current time is more than 30 minutes past the plan time,
     * then navigates. plan must follow dt_format, and header becomes the overdue title. Example: a
     * plan time of 08:00:00 gives a limit of 08:30:00. A scan at 08:29:59 clears the overdue
     * fields, while one at 08:30:01 stores the original plan string together with the header.
     */
    private void Check_Plan_start_end(String plan,String header,String page) {

        // calendar holds the parsed plan time. The add below shifts this same object, so plan_dt
        // has to be formatted first.
        calendar = ConvertStringToCalendar.convert(plan, dt_format);

        String plan_dt = date_time_fm.format(calendar.getTime());
        Log.d(getString(R.string.tag), "calendar: " + plan_dt);

        // Overdue only once 30 minutes past the plan time
        calendar.add(Calendar.MINUTE, 30);

        String limit_dt = date_time_fm.format(calendar.getTime());
        Log.d(getString(R.string.tag), "calendar: " + limit_dt);

        Calendar now_dt = Calendar.getInstance();
        String now_date_time = date_time_fm.format(now_dt.getTime());

        Log.d(getString(R.string.tag), "now_dt: " + now_date_time);

        // after is strict, so a scan at exactly the limit is not overdue.
        if (now_dt.after(calendar)) {
            Log.d(getString(R.string.tag), "if alert");

            // The stored overdue time is the plan string passed in, not the shifted limit.
            Settings.setOverdueDt(plan);
            Settings.setOverdueTitle(header);

        } else {
            Log.d(getString(R.string.tag), "else ");

            Settings.setOverdueDt("");
            Settings.setOverdueTitle("");

        }

        // Navigation happens whether or not the step is overdue.
        Intent_page(page);
    }

    /**
     * Passes the selected lot through Settings and opens Ins_Start_Activity for START or
     * Ins_Output_Activity for any other page, finishing this activity in both cases.
     */
    private void Intent_page(String page) {

        // Detaches this activity from scan events and releases the scan manager before it leaves.
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();

        // These fields come from the last process sheet check, and Check_Status may have forced
        // str_check_time to 1.
        Settings.setSchId(str_sch_id);
        Settings.setLotNo(str_lot_no);
        Settings.setSTATUS(status_check);
        Settings.setQtyInput(str_qty_input);
        Settings.setCheckTime(str_check_time);

        if (page.trim().equals("START")){
            startActivity(new Intent(this, Ins_Start_Activity.class));
            finish();
        }else {
            startActivity(new Intent(this, Ins_Output_Activity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the superclass. This method does not release the scanner; Intent_page
        // does that.
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only key codes from P1 to P4 are mapped. P1 returns to the process sheet search like the
        // back button, and the other keys do nothing here. The event is always passed on to the
        // superclass.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            KeyMapping key = KeyMapping.fromId(keyCode);

            switch (key) {
                case P1:
                    startActivity(new Intent(this, Search_ProcessSheet_Activity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }

        return super.onKeyUp(keyCode, event);
    }
}
