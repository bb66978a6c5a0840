/*
 * Lists the mold lots for the ICS product and job order held in Settings, then takes a scanned lot
 * number and sends the operator to the next screen. Get_Schedule_Lot runs from onCreate; it posts
 * to production_plan.php and fills the counters and the list. A scan runs processData, then
 * Check_ProcessSheet, which copies the server row into instance fields. Check_Status then picks
 * the planned time that matches the lot's status, and Check_Plan_start_end stores overdue and lot
 * data in Settings. Last, Check_Random_Status asks random_check.php whether the next screen is the
 * random check or the process screen.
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

public class Mold_Lot_Activity extends Scanner implements View.OnClickListener {
    /**
     * The lot number comes from the last scan, and the ICS and job order come from Settings in
     * onCreate. All three are sent with each request.
     */
    String str_lot_no, str_job, str_ics, str_mag_no;
    String str_sch_id;
    /**
     * These are filled from the last row of the get_sch_lot_mold reply and shown in the counters.
     * Each Get_Lot_DB item also gets a copy of them.
     */
    String str_qty_lot, str_finish, str_working, str_wait, str_oven;
    /**
     * Check_ProcessSheet fills these, and Check_Status and Check_Plan_start_end read them. They
     * hold only the latest reply, so they must be set before either method runs.
     */
    String status_check, process_check, mold_plan_start_dt, mold_plan_end_dt;
    TextView txt_header, txt_message;
    TextView txt_ics, txt_job_order, txt_qty_lot, txt_working, txt_wait_oven, txt_oven;
    ConstraintLayout layout_alert;
    List<Get_Lot_DB> list_item;
    RecyclerView recyclerView;
    Lot_DB_Adapter lot_db_adapter;
    String str_process;

    SimpleDateFormat date_time_fm;
    /**
     * The pattern has 19 characters, which is why the planned dates from the server are cut to 19
     * characters before parsing.
     */
    String dt_format = "yyyy-MM-dd HH:mm:ss";
    Calendar calendar;

    /**
     * Check_ProcessSheet fills these with an empty string when the server sends JSON null.
     * Check_Status copies them into Settings only for a lot that is already in mold.
     */
    String str_user_id, str_qty_input, str_machine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mold_lot);

        // default_view is the view handed to Utils.hideKeyboardFrom after each scan.
        default_view = findViewById(R.id.txt_label_issue_tmp);

        date_time_fm = new SimpleDateFormat(dt_format);

        list_item = new ArrayList<>();

        layout_alert = findViewById(R.id.layout_alert);

        txt_header = findViewById(R.id.txt_header_lot);
        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_qty_lot = findViewById(R.id.txt_qty_lot);

        txt_working = findViewById(R.id.txt_working);
        txt_wait_oven = findViewById(R.id.txt_wait_oven);
        txt_oven = findViewById(R.id.txt_oven);

        txt_message = findViewById(R.id.txt_message);
        // The busy overlay starts with this message, and Get_Schedule_Lot shows the overlay again
        // right away.
        txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

        recyclerView = findViewById(R.id.view_sch_lot);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Settings must already hold the process, ICS and job order when this screen opens,
        // because the header, labels and first request are all built from them.
        str_process = Settings.getPROCESS();
        str_ics = Settings.getICS();
        str_job = Settings.getJobOrder();
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_qty_lot = findViewById(R.id.txt_qty_lot);

        txt_header.setText(str_process + " LOT");
        txt_ics.setText("ICS : " + str_ics);
        txt_job_order.setText("JOB ORDER : " + str_job);

        Get_Schedule_Lot(str_ics, str_job);
    }

    @Override
    public void onClick(View v) {
        // The back button goes to Search_ProcessSheet_Activity and finishes this screen, so it is
        // not kept in the back stack.
        if (v.getId() == R.id.imb_back) {
            Intent intent = new Intent(Mold_Lot_Activity.this, Search_ProcessSheet_Activity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void processData(String barcode, DecodeResult.Result res, String type) {
        // A blank or whitespace-only scan is ignored, and no request is sent.
        if (barcode.trim().equals("")) {
            return;
        }

        try {
            // The trimmed barcode is kept in str_lot_no, which Check_Plan_start_end later saves as
            // the lot number.
            str_lot_no = barcode.trim();
            Log.d(this.getString(R.string.tag), "lot_no : " + str_lot_no);

            Check_ProcessSheet(str_ics, str_job, str_lot_no);

            Utils.hideKeyboardFrom(getApplicationContext(), default_view);
        } catch (Exception e) {
            Log.e(this.getString(R.string.tag), "ERROR: " + e.getMessage());
        }
    }

    /**
     * Posts check_process_sheet for one lot. An empty reply means the lot was not found, so
     * str_lot_no is cleared and a warning is shown. Otherwise the reply's fields are copied into
     * instance fields and Check_Status is called.
     */
    private void Check_ProcessSheet(String ics, String job_order, String lot) {
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            final JSONObject json = new JSONObject();
            json.put("cmd", "check_process_sheet");
            json.put("ics_product", ics);
            json.put("job_order", job_order);
            json.put("lot_no", lot);

            // The base address comes from Settings.getMgmtList(), under the key web_api. The
            // request runs asynchronously, and onFinished handles the reply.
            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/production_plan.php", json.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(Mold_Lot_Activity.this.getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray array = new JSONArray(result);
                        if (array.length() == 0) {
                            str_lot_no = "";
                            layout_alert.setVisibility(View.GONE);
                            new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("แจ้งเตือน").setContentText("ไม่พบ Lot no.!").show();
                        } else {
                            // Each row overwrites the same fields, so if several rows come back,
                            // only the last row's values reach Check_Status.
                            for (int index = 0; index < array.length(); index++) {
                                process_check = array.getJSONObject(index).getString("process").trim();
                                status_check = array.getJSONObject(index).getString("status").trim();

                                str_sch_id = array.getJSONObject(index).getString("sch_id").trim();
                                // org.json's getString turns a JSON null into the text "null", so
                                // that text is compared and replaced with an empty string.
                                str_qty_input = array.getJSONObject(index).getString("bonding_ins_output").trim().equals("null") ? "" : array.getJSONObject(index).getString("bonding_ins_output").trim();
                                str_mag_no = array.getJSONObject(index).getString("bonding_ins_mag_no_output").trim().equals("null") ? "" : array.getJSONObject(index).getString("bonding_ins_mag_no_output").trim();

                                str_machine = array.getJSONObject(index).getString("mold_machine").trim().equals("null") ? "" : array.getJSONObject(index).getString("mold_machine").trim();
                                str_user_id = array.getJSONObject(index).getString("mold_start_user_id").trim().equals("null") ? "" : array.getJSONObject(index).getString("mold_start_user_id").trim();

                                JSONObject row = array.getJSONObject(index);

                                // The plan dates are read as nested objects with a date field. If
                                // the value is missing or not an object, a JSONException is
                                // raised, the overlay is hidden and an error dialog is shown.
                                JSONObject plan_start = row.getJSONObject("mold_plan_start_dt");
                                mold_plan_start_dt = plan_start.getString("date");
                                // Only the first 19 characters are kept, so the text matches the
                                // 19-character dt_format pattern before ConvertStringToCalendar
                                // parses it.
                                mold_plan_start_dt = mold_plan_start_dt.substring(0, 19);
                                Log.d(Mold_Lot_Activity.this.getString(R.string.tag), "mold_plan_start_dt: " + mold_plan_start_dt);

                                JSONObject plan_end = row.getJSONObject("mold_plan_end_dt");
                                mold_plan_end_dt = plan_end.getString("date");

                                mold_plan_end_dt = mold_plan_end_dt.substring(0, 19);

                                Log.d(Mold_Lot_Activity.this.getString(R.string.tag), "mold_plan_end_dt: " + mold_plan_end_dt);
                            }

                            Check_Status();
                        }
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {

            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    private void Check_Status() {

        // A lot ready for mold is compared with the planned start, a lot in mold with the
        // planned finish.
        if (status_check.trim().equals(ProductionSchedule.STATUS.BONDING_INS_FINISHED.toString())) {
            // A lot with status BONDING_INS_FINISHED is checked against mold_plan_start_dt, and a
            // lot with status MOLD_WORKING against mold_plan_end_dt. The title passed along names
            // which plan was missed.
            Check_Plan_start_end(mold_plan_start_dt, "Start Plan MOLD");
        } else if (status_check.trim().equals(ProductionSchedule.STATUS.MOLD_WORKING.toString())) {
            // A lot already in mold keeps the machine, user and input quantity recorded when mold
            // started. These are stored in Settings so the next screen can use them.
            Settings.setMACHINE(str_machine);
            Settings.setUserId(str_user_id);
            Settings.setQtyInput(str_qty_input);

            Check_Plan_start_end(mold_plan_end_dt, "Finish Plan MOLD");
        } else {
            // Any other status stops the flow here. The overlay is hidden and the status text is
            // shown, and the scanner stays attached, so another lot can be scanned.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + status_check).show();
        }

    }

    /**
     * Stores the planned time as overdue only when the current time is more than 30 minutes past
     * it. Otherwise the overdue fields are cleared, so no value is left over from an earlier lot.
     * Either way, it then hands the lot data to Settings and continues to the random check lookup.
     */
    private void Check_Plan_start_end(String plan_dt, String title) {
        // The shared calendar field is overwritten on each call, so its value is only meaningful
        // within this method.
        calendar = ConvertStringToCalendar.convert(plan_dt, dt_format);
        String str_calendar = date_time_fm.format(calendar.getTime());
        Log.d(this.getString(R.string.tag), "calendar: " + str_calendar);

        // overdue once more than 30 minutes past the planned time
        calendar.add(Calendar.MINUTE, 30);
        str_calendar = date_time_fm.format(calendar.getTime());
        Log.d(this.getString(R.string.tag), "calendar: " + str_calendar);

        Calendar now_dt = Calendar.getInstance();

        String str_now_dt = date_time_fm.format(now_dt.getTime());
        Log.d(this.getString(R.string.tag), "now_dt: " + str_now_dt);

        // Calendar.after is strict. For a plan time of 08:00:00, the limit is 08:30:00, and a scan
        // at 08:30:00 is still on time. A scan at 08:30:01 stores the plan time and title as
        // overdue.
        if (now_dt.after(calendar)) {
            Log.d(this.getString(R.string.tag), "if alert");
            Settings.setOverdueDt(plan_dt);
            Settings.setOverdueTitle(title);
        } else {
            Log.d(this.getString(R.string.tag), "else ");
            Settings.setOverdueDt("");
            Settings.setOverdueTitle("");
        }

        // The scanner listener is removed and released before leaving, so no further scan reaches
        // processData once a lot has been accepted, unless the following request fails and the
        // screen stays open.
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();

        // These Settings values are what the random check or process screen opened by
        // Check_Random_Status will read. The machine type is always set to MOLD here.
        Settings.setSchId(str_sch_id);
        Settings.setLotNo(str_lot_no);
        Settings.setSTATUS(status_check);
        Settings.setMagNo(str_mag_no);
        Settings.setMcType(ProductionSchedule.MACHINE.MOLD.toString());

        Check_Random_Status();
    }

    /**
     * Posts check_status for the chosen sch_id. An empty reply opens Process_Activity. Otherwise,
     * only the first row's id, sch_id, machine code, random type and check time are passed as
     * extras to RandomCheck_Activity. Both paths finish this screen.
     */
    private void Check_Random_Status() {
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            final JSONObject json = new JSONObject();
            json.put("cmd", "check_status");
            json.put("sch_id", str_sch_id);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/random_check.php", json.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(Mold_Lot_Activity.this.getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray array = new JSONArray(result);

                        if (array.length() == 0) {
                            Intent intent = new Intent(Mold_Lot_Activity.this, Process_Activity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            String id = array.getJSONObject(0).getString("id").trim();
                            String sch_id = array.getJSONObject(0).getString("sch_id").trim();
                            String machine_code = array.getJSONObject(0).getString("machine_code").trim();
                            String random_type = array.getJSONObject(0).getString("random_type").trim();
                            String check_time = array.getJSONObject(0).getString("check_time").trim();

                            Intent intent = new Intent(Mold_Lot_Activity.this, RandomCheck_Activity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("sch_id", sch_id);
                            intent.putExtra("machine_code", machine_code);
                            intent.putExtra("random_type", random_type);
                            intent.putExtra("check_time", check_time);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        // This reply is the only failure path that calls takeScanner. It runs
                        // after Check_Plan_start_end has removed and released the scan listener.
                        takeScanner();
                        new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {

            // If building the request fails, the overlay is hidden, but takeScanner is not called
            // here.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    private void Get_Schedule_Lot(String ics, String job_order) {
        // The list is cleared before the request, so a reload does not add the new rows after the
        // old ones.
        list_item.clear();
        try {
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            final JSONObject json = new JSONObject();
            json.put("cmd", "get_sch_lot_mold");
            json.put("ics_product", ics);
            json.put("job_order", job_order);

            new AsyncHttpClient(getApplicationContext(), Settings.getMgmtList().get("web_api") + "/production_plan.php", json.toString()) {
                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(Mold_Lot_Activity.this.getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray array = new JSONArray(result);
                        // An empty reply sets every counter to zero and shows a warning that no
                        // lot is ready for mold. The list stays empty.
                        if (array.length() == 0) {
                            txt_working.setText("0");
                            txt_wait_oven.setText("0");
                            txt_oven.setText("0");

                            txt_qty_lot.setText("0 LOT");

                            layout_alert.setVisibility(View.GONE);
                            new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("แจ้งเตือน").setContentText("ไม่มีงานพร้อมเข้า mold.").show();
                        } else {
                            for (int index = 0; index < array.length(); index++) {
                                // The counts are read from every row, and the last row's values
                                // are the ones shown. Each row also becomes one Get_Lot_DB item,
                                // with a null oven_mold_act_end_dt turned into an empty string.
                                str_qty_lot = array.getJSONObject(index).getString("Qty_Lot").trim();

                                str_finish = array.getJSONObject(index).getString("FINISHED").trim();
                                str_working = array.getJSONObject(index).getString("WORKING").trim();
                                str_wait = array.getJSONObject(index).getString("WAIT_OVEN").trim();
                                str_oven = array.getJSONObject(index).getString("OVEN").trim();

                                list_item.add(new Get_Lot_DB(array.getJSONObject(index).getString("sch_id").trim(), array.getJSONObject(index).getString("ICSProductCode").trim(), str_qty_lot
                                        , array.getJSONObject(index).getString("lot_no").trim(), array.getJSONObject(index).getString("process").trim()
                                        , array.getJSONObject(index).getString("status").trim(), array.getJSONObject(index).getString("oven_mold_act_end_dt").trim().equals("null") ? "" : array.getJSONObject(index).getString("oven_mold_act_end_dt").trim()
                                        , str_finish, str_working, str_wait, str_oven));
                            }

                            txt_working.setText(str_working);
                            txt_wait_oven.setText(str_wait);
                            txt_oven.setText(str_oven);

                            // Shows finished lots over total lots. For example, FINISHED 3 and
                            // Qty_Lot 10 display as "3 / 10 LOT".
                            txt_qty_lot.setText(str_finish + " / " + str_qty_lot + " LOT");

                            // The adapter is built only after the loop has filled list_item, and
                            // the overlay is hidden after that.
                            View_data();

                            layout_alert.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        layout_alert.setVisibility(View.GONE);
                        new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {

            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(Mold_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Creates a new Lot_DB_Adapter over list_item, with the mode text MOLD, and attaches it. Each
     * reload replaces the adapter instead of notifying the old one.
     */
    private void View_data() {
        Log.d(this.getString(R.string.tag), String.valueOf(list_item.size()));

        lot_db_adapter = new Lot_DB_Adapter(list_item, Mold_Lot_Activity.this, "MOLD");
        recyclerView.setAdapter(lot_db_adapter);
        Log.d(this.getString(R.string.tag), "set adapter");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The range check runs before KeyMapping.fromId, so only key codes from P1 to P4 are
        // mapped. Only P1 does anything: it returns to Search_ProcessSheet_Activity and finishes
        // this screen. P2 to P4 are accepted but do nothing.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            switch (KeyMapping.fromId(keyCode)) {
                case P1:
                    Intent intent1 = new Intent(Mold_Lot_Activity.this, Search_ProcessSheet_Activity.class);
                    startActivity(intent1);
                    finish();
                    break;
                case P2:
                    break;
                case P3:
                    break;
                case P4:
                    break;
            }
        }
        // Every key, handled or not, still goes to the superclass, so its onKeyUp result is what
        // this method returns.
        return super.onKeyUp(keyCode, event);
    }
}
