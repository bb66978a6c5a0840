/*
 * Runs a two-scan lookup for one die-bond lot, and the second scan sends the user on to the next
 * screen. The first scan, or a job order already held in Settings, loads that job's lots from the
 * web API into the list, and the next scan checks one lot of that job. The scanned counter and the
 * string fields carry state between scans and between replies. A lot check is a chain of
 * asynchronous requests: Check_ProcessSheet, then Check_Status, optionally Check_Diebond_Times,
 * then Check_Plan_start_end, which copies the lot into Settings, and finally Check_Random_Status.
 * Each step starts the next from its reply callback, so each reads fields that earlier replies
 * wrote.
 */
package com.valbetor.pcs_asi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.valbetor.pcs_asi.Adapter.Lot_DB_Adapter;
import com.valbetor.pcs_asi.ListData.Get_Lot_DB;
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

public class DB_Lot_Activity extends Scanner implements View.OnClickListener {

    /**
     * True when a job order was already set in Settings at start. It decides whether back returns
     * to the schedule screen or to the process-sheet search screen.
     */
    boolean job_order;
    TextView txt_header, txt_ics, txt_job_order, txt_qty_lot, txt_wait_oven, txt_oven, txt_working, txt_message;
    ConstraintLayout layout_alert;
    RecyclerView recyclerView;
    List<Get_Lot_DB> list_item;
    Lot_DB_Adapter lot_db_adapter;
    /**
     * Reply fields shared across the request chain. Check_ProcessSheet fills status_check,
     * str_sch_id, str_qty_input, str_machine, str_user_id and the plan dates, and the later steps
     * read them.
     */
    String str_process,str_ics,str_job,str_lot_no,process_check,status_check,str_sch_id,str_qty_lot,str_finish,str_wait,str_oven,str_machine,str_working;
    String str_qty_input,str_user_id,str_plan_start_dt,str_plan_end_dt,str_check_time;
    /**
     * scanned is 0 when the next scan is taken as a job order and 1 when it is taken as a lot
     * number. diebond_process is the pass count from Settings that the server's recorded count is
     * compared with.
     */
    int scanned,diebond_process;
    /**
     * Built from dt_format in the default locale. It only formats times for the log lines in
     * Check_Plan_start_end.
     */
    SimpleDateFormat date_time_fm;
    String dt_format = "yyyy-MM-dd HH:mm:ss";
    /**
     * Holds the plan time plus 30 minutes, set in Check_Plan_start_end.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lot);

        // default_view is inherited from Scanner, and after each scan it is passed to
        // Utils.hideKeyboardFrom.
        default_view = findViewById(R.id.txt_label_issue_tmp);

        scanned = 0;
        job_order = false;
        // Starts each screen expecting a job order scan, unless Settings already holds one.
        date_time_fm = new SimpleDateFormat(dt_format);

        list_item = new ArrayList<>();

        layout_alert = findViewById(R.id.layout_alert_save);

        txt_header = findViewById(R.id.txt_header_lot);
        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_qty_lot = findViewById(R.id.txt_qty_lot);
        txt_working = findViewById(R.id.txt_working);
        txt_wait_oven = findViewById(R.id.txt_wait_oven);
        txt_oven = findViewById(R.id.txt_oven);
        txt_message = findViewById(R.id.txt_message);
        txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

        recyclerView = findViewById(R.id.view_sch_lot);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // str_process comes from Settings and is sent as the process in Check_Diebond_Times.
        str_process = Settings.getPROCESS();

        str_ics = Settings.getICS();
        str_job = Settings.getJobOrder();
        diebond_process = Settings.getDbProcessTimes();

        // A stored job order skips the first scan: its lots load at once, and scanned set to 1
        // makes the next scan a lot number.
        if(!str_job.trim().equals("")){
            job_order = true;
            scanned = 1;
            Get_Schedule_Lot(str_ics,str_job);
        }

        // The header labels are set whether or not a job order was preset. With none, the job
        // order label ends empty.
        txt_header.setText(str_process+" LOT");
        txt_ics.setText("ICS : "+str_ics);
        txt_job_order.setText("JOB ORDER : "+str_job);
    }

    /**
     * Handles only the back button, with the same routing as the P1 key in onKeyUp.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imb_back:

                    if(!job_order) {
                        Intent back = new Intent(this, DB_Schedule_Activity.class);
                        startActivity(back);
                        finish();
                    }else{
                        Intent back = new Intent(this, Search_ProcessSheet_Activity.class);
                        startActivity(back);
                        finish();
                    }
                break;
        }
    }


    /**
     * Called with each decoded barcode, and a blank code does nothing. Scans alternate between job
     * and lot. With scanned at 0, code "J1" becomes the job, scanned turns to 1 and the lots load.
     * A following "L5" resets scanned to 0 and checks lot L5 of J1.
     */
    @Override
    public void processData(String code, DecodeResult.Result result, String decodedType) {
        if(code.trim().equals("")){
            return ;
        }

        try{

            Log.d(getString(R.string.tag),"scan data : "+code);

            if(scanned == 0) {
                str_job = code.trim();
                txt_job_order.setText("JOB ORDER : " + str_job);
                scanned = 1;
                Get_Schedule_Lot(str_ics, str_job);
            }else{
                // scanned is reset before the request. A reply saying the lot is not found sets it
                // back to 1, so the next scan again counts as a lot of the same job.
                scanned = 0;
                str_lot_no = code.trim();
                Log.d(getString(R.string.tag),"lot_no : "+str_lot_no);
                Check_ProcessSheet(str_ics, str_job, str_lot_no);
            }

            // Errors from this handler are only logged, and the scan is dropped.
            Utils.hideKeyboardFrom(getApplicationContext(),default_view);

        }catch(Exception ex){
            Log.e(getString(R.string.tag),"ERROR: "+ex.getMessage());
        }
    }

    /**
     * Posts cmd get_sch_lot_db with the product and job to production_plan.php. The reply is read
     * as a JSON array of lot rows. The list is cleared first so rows from an earlier job never mix
     * with the new ones.
     */
    private void Get_Schedule_Lot(final String ics,final String job){
        list_item.clear();
        try{
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "get_sch_lot_db");
            params.put("ics_product",ics);
            params.put("job_order",job);

            new AsyncHttpClient(
                    getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/production_plan.php",
                    params.toString()
            ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray json = new JSONArray(result);

                        // An empty reply means no plan for this job. The job and the summary
                        // labels are cleared, scanned goes back to 0 so the next scan is read as a
                        // job order again, and View_data shows the now-empty list.
                        if (json.length() == 0) {
                            View_data();
                            layout_alert.setVisibility(View.GONE);
                            txt_job_order.setText("JOB ORDER : ");
                            txt_qty_lot.setText("LOT");
                            txt_working.setText("");
                            txt_wait_oven.setText("");
                            txt_oven.setText("");
                            str_job = "";
                            scanned = 0;
                            Toast.makeText(getApplicationContext(),"ไม่พบ Production Plan!",Toast.LENGTH_LONG).show();
                        } else {
                            // Each row becomes one list item. The summary fields are overwritten
                            // on every pass, so the labels show the values of the last row.
                            for (int j = 0; j < json.length(); j++) {
                                str_qty_lot = json.getJSONObject(j).getString("Qty_Lot").trim();
                                str_finish = json.getJSONObject(j).getString("FINISHED").trim();
                                str_working = json.getJSONObject(j).getString("WORKING").trim();
                                str_wait = json.getJSONObject(j).getString("WAIT_OVEN").trim();
                                str_oven = json.getJSONObject(j).getString("OVEN").trim();

                                list_item.add(new Get_Lot_DB(json.getJSONObject(j).getString("sch_id").trim(),
                                        json.getJSONObject(j).getString("ICSProductCode").trim(),
                                        str_qty_lot,
                                        json.getJSONObject(j).getString("lot_no").trim(),
                                        json.getJSONObject(j).getString("process").trim(),
                                        json.getJSONObject(j).getString("status").trim(),
                                        (json.getJSONObject(j).getString("oven_diebond_act_end_dt").trim()).equals("null") ? "" : json.getJSONObject(j).getString("oven_diebond_act_end_dt").trim(),
                                        str_finish,
                                        str_working,
                                        str_wait,
                                        str_oven));
                            }

                            layout_alert.setVisibility(View.GONE);
                            txt_working.setText(str_working);
                            txt_wait_oven.setText(str_wait);
                            txt_oven.setText(str_oven);
                            // For example, FINISHED "3" and Qty_Lot "10" display as "3 / 10 LOT".
                            txt_qty_lot.setText(str_finish+" / "+str_qty_lot+" LOT");
                            View_data();
                        }
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        View_data();
                        new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            // Reached only if building the request parameters fails, before any request is sent.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Builds a new adapter over list_item on each call, with the fixed "DIE_BOND" value, and
     * attaches it. That way both a filled list and an emptied list are redrawn.
     */
    private void View_data(){
        Log.d(getString(R.string.tag),String.valueOf(list_item.size()));
        lot_db_adapter = new Lot_DB_Adapter(list_item,this,"DIE_BOND");
        recyclerView.setAdapter(lot_db_adapter);
        Log.d(getString(R.string.tag),"set adapter");
    }

    /**
     * Posts cmd check_process_sheet with product, job and lot to production_plan.php. On a
     * non-empty reply it fills the shared lot fields and goes on to Check_Status.
     */
    private void Check_ProcessSheet(final String ics,final String job,final String lot_no){
        try{
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "check_process_sheet");
            params.put("ics_product",ics);
            params.put("job_order",job);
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
                        JSONArray json = new JSONArray(result);

                        // Lot not found. The lot number is cleared and scanned is set to 1, so the
                        // user can scan another lot of the same job without scanning the job
                        // again.
                        if (json.length() == 0) {
                            scanned = 1;
                            str_lot_no = "";
                            layout_alert.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"ไม่พบ Lot no.!",Toast.LENGTH_LONG).show();
                        } else {
                            // Every field is overwritten on each row, so Check_Status works with
                            // the last row of the reply.
                            for (int j = 0; j < json.length(); j++) {
                                process_check = json.getJSONObject(j).getString("process").trim();
                                status_check = json.getJSONObject(j).getString("status").trim();
                                str_sch_id = json.getJSONObject(j).getString("sch_id").trim();

                                // The input quantity is diebond_output when the server has one,
                                // otherwise qty_in_lot. For example, diebond_output "null" with
                                // qty_in_lot "500" gives "500".
                                str_qty_input = (json.getJSONObject(j).getString("diebond_output").trim()).equals("null") ? json.getJSONObject(j).getString("qty_in_lot") : json.getJSONObject(j).getString("diebond_output");
                                str_qty_input = str_qty_input.trim();
                                str_machine = (json.getJSONObject(j).getString("diebond_machine").trim()).equals("null") ? "" : json.getJSONObject(j).getString("diebond_machine").trim();
                                str_user_id = (json.getJSONObject(j).getString("diebond_start_user_id").trim()).equals("null") ? "" : json.getJSONObject(j).getString("diebond_start_user_id").trim();

                                // The plan times arrive as nested objects with a "date" text.
                                // Keeping the first 19 characters leaves exactly the "yyyy-MM-dd
                                // HH:mm:ss" shape that dt_format parses, and drops anything after
                                // the seconds. The text must be at least 19 characters long.
                                JSONObject plan_start = json.getJSONObject(j).getJSONObject("diebond_plan_start_dt");
                                str_plan_start_dt = plan_start.getString("date");
                                str_plan_start_dt = str_plan_start_dt.substring(0,19);
                                Log.d(getString(R.string.tag),"str_plan: "+str_plan_start_dt);
                                JSONObject plan_end = json.getJSONObject(j).getJSONObject("diebond_plan_end_dt");
                                str_plan_end_dt = plan_end.getString("date");
                                str_plan_end_dt = str_plan_end_dt.substring(0,19);
                                Log.d(getString(R.string.tag),"str_plan: "+str_plan_end_dt);

                            }

                            // Runs once, after the loop, on the last row's values.
                            Check_Status();
                        }
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Chooses the path by process-sheet status. IMPORTED is a first pass, so it is checked against
     * the plan start. DIE_BOND_AGAIN and DIE_BOND_WORKING need the recorded pass count first. Any
     * other status ends the chain with a warning, and since scanned is still 0 from processData,
     * the next scan is read as a job order.
     */
    private void Check_Status(){
        if(status_check.trim().equals(ProductionSchedule.STATUS.IMPORTED.toString())){
            str_check_time = "1";
            Check_Plan_start_end(str_plan_start_dt,"Start Plan DIE BOND");
        }else if(status_check.trim().equals(ProductionSchedule.STATUS.DIE_BOND_AGAIN.toString())){
            Check_Diebond_Times();
        }else if(status_check.trim().equals(ProductionSchedule.STATUS.DIE_BOND_WORKING.toString())){
            Check_Diebond_Times();
        }else{
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("แจ้งเตือน")
                    .setContentText("สถานะ ProcessSheet : "+status_check)
                    .show();
        }
    }

    /**
     * Posts cmd check_times with the schedule id and process to event_ins.php to learn how many
     * passes are already recorded. From that it sets str_check_time and decides whether the plan
     * end is checked.
     */
    private void Check_Diebond_Times(){
        try{
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
            params.put("cmd", "check_times");
            params.put("sch_id",str_sch_id);
            params.put("process",str_process);

            new AsyncHttpClient(
                    getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/event_ins.php",
                    params.toString()
            ) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray json = new JSONArray(result);

                        // With no recorded pass this is pass 1, not checked against a plan time.
                        if (json.length() == 0) {
                            str_check_time = "1";
                            Check_Plan_start_end("","");
                        } else {
                            // Ends as the "times" of the last element in the reply.
                            int check_DB = 0;
                            for (int j = 0; j < json.length(); j++) {
                                check_DB = json.getJSONObject(j).getInt("times");
                            }
                            Log.d(getString(R.string.tag),"check DB: "+check_DB+":"+diebond_process);
                            // DIE_BOND_AGAIN starts a new pass, so the pass number is the recorded
                            // count plus one and the plan is not checked. For example, times 1
                            // gives check time "2".
                            if(status_check.trim().equals(ProductionSchedule.STATUS.DIE_BOND_AGAIN.toString())) {
                                str_check_time = String.valueOf(check_DB+1);
                                Check_Plan_start_end("","");
                            }else{
                                // While working, the current pass is the recorded one. The plan
                                // end is checked only on the final pass: with diebond_process 2
                                // and times 2, the check runs against the plan end time.
                                str_check_time = String.valueOf(check_DB);
                                if(check_DB == diebond_process){
                                    Check_Plan_start_end(str_plan_end_dt,"Finish Plan DIE BOND");
                                }else{
                                    Check_Plan_start_end("","");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Records an overdue plan time in Settings, or clears it. Then it stores the lot's fields
     * there and starts the random-check query. A blank time or blank title skips the comparison
     * and clears the overdue values.
     */
    private void Check_Plan_start_end(String dt,String title){
        if(!dt.trim().equals("") && !title.trim().equals("")) {
            // overdue when now is more than 30 minutes past the plan time
            calendar = ConvertStringToCalendar.convert(dt, dt_format);
            // cal_dt and the other formatted strings below feed only the log.
            String cal_dt = date_time_fm.format(calendar.getTime());
            Log.d(getString(R.string.tag), "calendar: " + cal_dt);
            calendar.add(Calendar.MINUTE, 30);
            String cal_plus_dt = date_time_fm.format(calendar.getTime());
            Log.d(getString(R.string.tag), "calendar: " + cal_plus_dt);

            Calendar now_calendar = Calendar.getInstance();

            String now_dt = date_time_fm.format(now_calendar.getTime());
            Log.d(getString(R.string.tag), "now_dt: " + now_dt);

            // The comparison is strict. With a plan time of 08:00:00, a time of 08:31 is overdue
            // and the plan time and title are saved, while 08:30:00 exactly is not.
            if (now_calendar.after(calendar)) {
                Log.d(getString(R.string.tag), "if alert");
                Settings.setOverdueDt(dt);
                Settings.setOverdueTitle(title);
            } else {
                Log.d(getString(R.string.tag), "else ");
                Settings.setOverdueDt("");
                Settings.setOverdueTitle("");
            }
        }else{
            Settings.setOverdueDt("");
            Settings.setOverdueTitle("");
        }

        // The scanner is released here because every path after this leaves the activity, or takes
        // it again on an error reply.
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();

        // The lot's job, number, status, machine type, schedule id, user, machine, quantity and
        // pass number are all stored in Settings before this screen moves on.
        Settings.setJobOrder(str_job);
        Settings.setLotNo(str_lot_no);
        Settings.setSTATUS(status_check);
        // The machine type is always the DB constant on this screen.
        Settings.setMcType(ProductionSchedule.MACHINE.DB.toString());
        Settings.setSchId(str_sch_id);
        Settings.setUserId(str_user_id);
        Settings.setMACHINE(str_machine);
        Settings.setQtyInput(str_qty_input);
        Settings.setCheckTime(str_check_time);

        Check_Random_Status();
    }

    /**
     * Posts cmd check_status with the schedule id to random_check.php. An empty reply opens
     * Process_Activity. Otherwise RandomCheck_Activity opens with the random-check row as extras.
     * Either way this activity finishes.
     */
    private void Check_Random_Status(){
        try{
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject params = new JSONObject();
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
                        JSONArray json = new JSONArray(result);

                        if (json.length() == 0) {
                            Intent activity = new Intent(DB_Lot_Activity.this,Process_Activity.class);
                            startActivity(activity);
                            finish();
                        } else {
                            String random_id = "";
                            String sch_id = "";
                            String mc_code = "";
                            String random_type = "";
                            String check_time = "";

                            // Each pass reads element 0, so the extras always come from the first
                            // row of the reply.
                            for (int j = 0; j < json.length(); j++) {
                                random_id = json.getJSONObject(0).getString("id").trim();
                                sch_id = json.getJSONObject(0).getString("sch_id").trim();
                                mc_code = json.getJSONObject(0).getString("machine_code").trim();
                                random_type = json.getJSONObject(0).getString("random_type").trim();
                                check_time = json.getJSONObject(0).getString("check_time").trim();
                            }

                            Intent random = new Intent(DB_Lot_Activity.this, RandomCheck_Activity.class);
                            random.putExtra("id",random_id);
                            random.putExtra("sch_id", sch_id);
                            random.putExtra("machine_code", mc_code);
                            random.putExtra("random_type", random_type);
                            random.putExtra("check_time", check_time);
                            startActivity(random);
                            finish();
                        }
                    } catch (JSONException e) {
                        // The scanner was released in Check_Plan_start_end, so it is taken back
                        // here and the user can scan again after the error. scanned is 0 at this
                        // point, so the next scan counts as a job order.
                        layout_alert.setVisibility(View.GONE);
                        takeScanner();
                        new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            // Reached only if building the request parameters fails, so no reply was received.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(DB_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Adds nothing beyond the parent's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only keycodes between the P1 and P4 ids are mapped with fromId. P1 works as the back button,
     * and the other keys do nothing here. The parent's result is returned in every case.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyMapping.P1.getId() <= keyCode && keyCode <= KeyMapping.P4.getId()) {
            KeyMapping key = KeyMapping.fromId(keyCode);
            switch (key) {
                case P1:
                    if (!job_order) {
                        Intent back = new Intent(this, DB_Schedule_Activity.class);
                        startActivity(back);
                        finish();
                    } else {
                        Intent back = new Intent(this, Search_ProcessSheet_Activity.class);
                        startActivity(back);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
