/*
 * Lists the wire-bond lots for the current ICS product and job order, and lets the operator scan a
 * lot number to open that lot's next screen. On create it reads process, ICS and job order from
 * Settings, posts get_sch_lot_wb to production_plan.php and shows the rows in a RecyclerView. A
 * scan posts check_process_sheet and keeps the returned row in activity fields. Check_Status picks
 * a plan time by status, Check_Plan_start_end stores overdue and lot data in Settings and releases
 * the scanner, and Check_Random_Status chooses between Process_Activity and RandomCheck_Activity.
 * Each request shows layout_alert while it runs.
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
import com.valbetor.pcs_asi.Adapter.Lot_WB_Adapter;
import com.valbetor.pcs_asi.ListData.Get_Lot_WB;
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

public class WB_Lot_Activity extends Scanner implements View.OnClickListener {

    /**
     * Request callbacks overwrite these on every row, so after a response they hold the last row's
     * values. str_qty_lot and str_finish start at "0", so the lot counter would read "0 / 0 LOT"
     * if no rows arrived.
     */
    String str_job, str_lot_no, str_process, str_ics, str_mag_no, str_user_wb, str_machine_wb,
                    str_qty_input, str_qty_lot = "0", str_finish = "0", str_working;
    /**
     * Filled from the check_process_sheet response and read later by Check_Status,
     * Check_Plan_start_end and Check_Random_Status, so the scan request must finish before those
     * run.
     */
    String process_check, status_check, str_sch_id ;
    /**
     * Plan times cut to 19 characters, the length of dt_format, so ConvertStringToCalendar can
     * parse them with that pattern.
     */
    String wb_plan_start_dt, wb_plan_end_dt ;
    String dt_format = "yyyy-MM-dd HH:mm:ss";
    Calendar calendar;
    ConstraintLayout layout_alert;
    TextView txt_ics, txt_job_order, txt_qty_lot, txt_header, txt_message;
    /**
     * Built in onCreate from dt_format; used only to turn Calendars into strings for the debug
     * log.
     */
    SimpleDateFormat date_time_fm;
    List<Get_Lot_WB> list_item;
    RecyclerView view_sch_lot;
    Lot_WB_Adapter lot_wb_adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_wb_lot);

        // default_view is the field Utils.hideKeyboardFrom uses after each scan.
        default_view = findViewById(R.id.txt_label_issue_tmp);
        date_time_fm = new SimpleDateFormat(dt_format);

        list_item = new ArrayList<Get_Lot_WB>();
        layout_alert = findViewById(R.id.layout_alert_save);
        txt_header = findViewById(R.id.txt_header_lot);
        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_qty_lot = findViewById(R.id.txt_qty_lot);
        txt_message = findViewById(R.id.txt_message);


        view_sch_lot = findViewById(R.id.view_sch_lot);

        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        view_sch_lot.setHasFixedSize(true);
        view_sch_lot.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        view_sch_lot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        view_sch_lot.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        view_sch_lot.setItemAnimator(new DefaultItemAnimator());

        str_process = Settings.getPROCESS();
        str_ics = Settings.getICS();
        str_job = Settings.getJobOrder();

        txt_header.setText(str_process+" LOT");
        txt_ics.setText("ICS : "+str_ics);
        txt_job_order.setText("JOB ORDER : "+str_job);
        // Loading starts at once, using the ICS and job order just read from Settings.
        Get_Schedule_Lot(str_ics, str_job);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.imb_back:
                Intent back = new Intent(this, Search_ProcessSheet_Activity.class);
                startActivity(back);
                // Finishing keeps this activity from piling up on the back stack under the search
                // screen.
                finish();
                break;
        }

    }

    private void Get_Schedule_Lot(final String ics, final String job_order){
        // Cleared before the request so a reload never appends to the previous list.
        list_item.clear();
        try{
            layout_alert.setVisibility(View.VISIBLE);
            // The overlay stays up until onFinished hides it, on both success and JSON failure.
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            // The server picks its action from "cmd"; the other keys filter lots by ICS product
            // and job order.
            params.put("cmd", "get_sch_lot_wb");
            params.put("ics_product",ics);
            params.put("job_order",job_order);

            // The request runs asynchronously, and onFinished receives the raw body, which is
            // parsed as a JSON array of lot rows.
            new AsyncHttpClient(
                    getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/production_plan.php",
                    params.toString()
            ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray objArrays = new JSONArray(result);
                        for (int i = 0; i < objArrays.length(); ++i) {
                            str_qty_lot = objArrays.getJSONObject(i).getString("Qty_Lot").trim();
                            str_finish = objArrays.getJSONObject(i).getString("FINISHED").trim();
                            str_working = objArrays.getJSONObject(i).getString("WORKING").trim();

                            // A JSON null read with getString comes back as the text "null", so a
                            // missing actual end time is stored as an empty string.
                            list_item.add(new Get_Lot_WB(objArrays.getJSONObject(i).getString("sch_id").trim(),
                                    objArrays.getJSONObject(i).getString("ICSProductCode").trim(),
                                    str_qty_lot,
                                    objArrays.getJSONObject(i).getString("lot_no").trim(),
                                    objArrays.getJSONObject(i).getString("process").trim(),
                                    objArrays.getJSONObject(i).getString("status").trim(),
                                    str_finish,
                                    str_working,
                                    "null".equals(objArrays.getJSONObject(i).getString("wirebond_act_end_dt").trim())? "":
                                            objArrays.getJSONObject(i).getString("wirebond_act_end_dt").trim() ));
                        }
                        // The overlay is hidden before the adapter is built, so the list appears
                        // as soon as it is set.
                        layout_alert.setVisibility(View.GONE);
                        txt_qty_lot.setText(str_finish+" / "+str_qty_lot+" LOT");
                        View_data();
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(WB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage()).show();
                    }
                }
            }.execute();

        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage()).show();
        }
    }

    @Override
    public void processData(String code, DecodeResult.Result resultType, String barcodeType) {
        // Blank or whitespace-only scans are ignored and leave the current lot untouched.
        if (code.trim().equals("")) {
            return;
        }

        try {
            Log.d(getString(R.string.tag), "scan data : " + code);
            if (!code.trim().equals("")) {
                // The trimmed code is kept as the lot number, and Check_Plan_start_end later
                // stores it in Settings.
                str_lot_no = code.trim();
                Check_ProcessSheet(str_ics,str_job,str_lot_no);
            }
            Utils.hideKeyboardFrom(getApplicationContext(), default_view);
        } catch (Exception e) {
            Log.e(getString(R.string.tag), "ERROR: " + e.getMessage());
        }
    }

    private void Check_ProcessSheet(final String ics, final String job_order, final String lot_no){
        try{

            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            // Same endpoint as the lot list, but this command returns the process sheet for one
            // lot.
            params.put("cmd", "check_process_sheet");
            params.put("ics_product",ics);
            params.put("job_order",job_order);
            params.put("lot_no",lot_no);

            new AsyncHttpClient(
                    getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/production_plan.php",
                    params.toString()
            ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONArray objArrays = new JSONArray(result);
                        // An empty array means the lot is unknown: str_lot_no is reset and no
                        // status check runs.
                        if(objArrays.length() == 0){
                            str_lot_no = "";
                            layout_alert.setVisibility(View.GONE);
                            new SweetAlertDialog(WB_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("WARNING")
                                    .setContentText("Lot no. not found!").show();

                        }else{

                            // With several rows, each one overwrites the fields, so Check_Status
                            // acts on the last row.
                            for (int i = 0; i < objArrays.length(); ++i) {
                                process_check = objArrays.getJSONObject(i).getString("process").trim();
                               status_check = objArrays.getJSONObject(i).getString("status").trim();
                               str_sch_id = objArrays.getJSONObject(i).getString("sch_id").trim();
                               // A null input quantity becomes "0", while null machine, magazine
                               // and user values become empty strings.
                               str_qty_input = "null".equals(objArrays.getJSONObject(i).getString("diebond_output").trim())? "0":
                                                objArrays.getJSONObject(i).getString("diebond_output").trim();
                               str_machine_wb = "null".equals(objArrays.getJSONObject(i).getString("wirebond_machine").trim())? "":
                                                objArrays.getJSONObject(i).getString("wirebond_machine").trim();
                               str_mag_no = "null".equals(objArrays.getJSONObject(i).getString("oven_diebond_mag_no").trim())? "":
                                            objArrays.getJSONObject(i).getString("oven_diebond_mag_no").trim();
                               str_user_wb = "null".equals(objArrays.getJSONObject(i).getString("wirebond_start_user_id").trim())? "":
                                                objArrays.getJSONObject(i).getString("wirebond_start_user_id").trim();


                                JSONObject row = objArrays.getJSONObject(i);
                                // Both plan times are read as nested objects whose "date" member
                                // holds the text. substring(0,19) keeps "yyyy-MM-dd HH:mm:ss" and
                                // drops anything after the seconds. A shorter string throws
                                // StringIndexOutOfBoundsException, which the JSONException catch
                                // below does not handle.
                                JSONObject wb_start = row.getJSONObject("wirebond_plan_start_dt");
                                wb_plan_start_dt = wb_start.getString("date");
                                wb_plan_start_dt = wb_plan_start_dt.substring(0,19);
                                Log.d(getString(R.string.tag), "wb_plan_start_dt: " + wb_plan_start_dt );

                                JSONObject wb_end_dt = row.getJSONObject("wirebond_plan_end_dt");
                                wb_plan_end_dt = wb_end_dt.getString("date");
                                wb_plan_end_dt = wb_plan_end_dt.substring(0,19);
                                Log.d(getString(R.string.tag), "wb_plan_end_dt: " + wb_plan_end_dt );
                            }
                            // Runs once, after the loop, so only the final row's values are
                            // checked.
                            Check_Status();
                        }

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(WB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage()).show();
                    }
                }
            }.execute();

        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage()).show();
        }
    }

    /**
     * Statuses are compared with the enum constants' toString names. Only the two branches that
     * call Check_Plan_start_end move on to the random check. The other branches just show a
     * warning, so the scanner stays active and the operator can scan again.
     */
    private void Check_Status(){
        if(status_check.trim().equals(ProductionSchedule.STATUS.DIE_BOND_FINISHED.toString())){
            Check_Plan_start_end(wb_plan_start_dt,"Start Plan WIRE BOND");
        }else if(status_check.trim().equals(ProductionSchedule.STATUS.WIRE_BOND_WORKING.toString())){
            // Machine, user and input quantity are stored only for a lot already in
            // WIRE_BOND_WORKING, and in that case the finish plan time is tested instead of the
            // start.
            Settings.setMACHINE(str_machine_wb);
            Settings.setUserId(str_user_wb);
            Settings.setQtyInput(str_qty_input);
            Check_Plan_start_end(wb_plan_end_dt,"Finish Plan WIRE BOND");
        }else if(status_check.trim().equals(ProductionSchedule.STATUS.WIRE_BOND_FINISHED.toString())){
            layout_alert.setVisibility(View.GONE);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("แจ้งเตือน")
                .setContentText("สถานะ ProcessSheet : WIRE_BOND_FINISHED").show();
        }else{
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("แจ้งเตือน")
                    .setContentText("สถานะ ProcessSheet : "+ status_check).show();
        }
    }

    private void Check_Plan_start_end(String plan_dt, String title_status){
        // The returned Calendar is changed in place by the add below, so plan_dt_str is formatted
        // before the shift.
        calendar = ConvertStringToCalendar.convert(plan_dt, dt_format);
        String plan_dt_str = date_time_fm.format(calendar.getTime());
        Log.d(getString(R.string.tag),"calendar: "+plan_dt_str);

        // Overdue once the plan time plus 30 minutes has passed
        calendar.add(Calendar.MINUTE, 30);
        String calendar_add = date_time_fm.format(calendar .getTime());
        Log.d(getString(R.string.tag),"calendar: "+calendar_add);

        Calendar current = Calendar.getInstance();
        String now_dt = date_time_fm.format(current.getTime());
        Log.d(getString(R.string.tag),"now_dt: "+now_dt);

        // after is strict, so a lot counts as overdue only once the current time is past the plan
        // time plus 30 minutes. For a plan start of 08:00:00, a scan at 08:30:00 is on time and a
        // scan at 08:31:00 is overdue. The stored overdue time is the original plan_dt, not the
        // shifted one.
        if(current.after(calendar)){
            Log.d(getString(R.string.tag),"if alert");
            Settings.setOverdueDt(plan_dt);
            Settings.setOverdueTitle(title_status);
        }else{
            Log.d(getString(R.string.tag),"else ");
            // Empty strings clear any overdue values left in Settings by an earlier lot.
            Settings.setOverdueDt("");
            Settings.setOverdueTitle("");
        }
        // The scanner listener is released before the random check request is sent. If that
        // request fails and the activity stays open, it takes the scanner again.
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();

        // Lot data goes into Settings here, before the random check, so it is already stored
        // whichever screen opens next.
        Settings.setSchId(str_sch_id);
        Settings.setLotNo(str_lot_no);
        Settings.setSTATUS(status_check);
        Settings.setMagNo(str_mag_no);
        Settings.setMcType(ProductionSchedule.MACHINE.WB.toString());

        Check_Random_Status();
    }

    private void Check_Random_Status(){
        try{

            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            // Asks random_check.php whether a random check is pending for this schedule id.
            params.put("cmd", "check_status");
            params.put("sch_id",str_sch_id);

            new AsyncHttpClient(
                    getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/random_check.php",
                    params.toString()
            ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response: " + result);

                    try {
                        JSONArray objArrays = new JSONArray(result);
                        // An empty array means no check is pending, so the lot goes straight to
                        // Process_Activity.
                        if(objArrays.length() == 0){

                            Intent intent = new Intent(WB_Lot_Activity.this, Process_Activity.class);
                            startActivity(intent);
                            finish();

                        }else{
                            // Only the first row is used; any further pending checks are not
                            // passed on.
                            String id = objArrays.getJSONObject(0).getString("id").trim();
                            String sch_id = objArrays.getJSONObject(0).getString("sch_id").trim();
                            String machine_code = objArrays.getJSONObject(0).getString("machine_code").trim();
                            String random_type = objArrays.getJSONObject(0).getString("random_type").trim();
                            String check_time = objArrays.getJSONObject(0).getString("check_time").trim();

                            Intent intent = new Intent(WB_Lot_Activity.this, RandomCheck_Activity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("sch_id",sch_id);
                            intent.putExtra("machine_code",machine_code);
                            intent.putExtra("random_type",random_type);
                            intent.putExtra("check_time",check_time);

                            // Both branches finish this activity, so going back does not return to
                            // the lot list.
                            startActivity(intent);
                            finish();
                        }

                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        // The scanner was released before this request, so it is taken again here
                        // so that scans keep working on this screen.
                        takeScanner();
                        new SweetAlertDialog(WB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage()).show();
                    }
                }
            }.execute();

        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage()).show();
        }
    }

    private void View_data(){
        Log.d(getString(R.string.tag),String.valueOf(list_item.size()) );

        // A new adapter is created on every load instead of notifying the old one, which redraws
        // the whole list.
        lot_wb_adapter = new Lot_WB_Adapter(list_item, this);
        view_sch_lot.setAdapter(lot_wb_adapter);
        Log.d(getString(R.string.tag),"set adapter");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent event) {
        // The range test keeps KeyMapping.fromId to key codes between P1 and P4. Within that range
        // only P1 acts, and it returns to the search screen.
        if( (keycode >= KeyMapping.P1.getId()) && (keycode <= KeyMapping.P4.getId()) ) {
            KeyMapping key = KeyMapping.fromId(keycode);
            switch (key) {
                case P1:

                    Intent intent = new Intent(this, Search_ProcessSheet_Activity.class);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
        // The event is always passed on to the superclass, even after P1 starts the search screen.
        return super.onKeyUp(keycode, event);
    }
}
