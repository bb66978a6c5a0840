/*
 * Shows one day's production schedule and lets a barcode scan open the lot screen for the scanned
 * code. The date box starts at today. onStart and every date picked in the dialog call
 * Get_Schedule, which posts a JSON command to the web API. Its callback fills list_item and
 * rebinds the RecyclerView through View_data. list_item is a single list shared by the request
 * callback and every adapter built from it. A scan stores the code in Settings, resets the job
 * fields there and releases the scanner, then replaces this screen with DB_Lot_Activity.
 */
package com.valbetor.pcs_asi;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.valbetor.pcs_asi.Adapter.Schedule_DB_Adapter;
import com.valbetor.pcs_asi.ListData.Get_Schedule_DB;
import com.valbetor.pcs_asi.lib.KeyMapping;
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
 * default_view, mScanManager and the processData callback are not declared here; they come from
 * the Scanner base class.
 */
public class DB_Schedule_Activity extends Scanner implements View.OnClickListener{
    RecyclerView recyclerView;
    Schedule_DB_Adapter schedule_adapter;
    EditText edt_date;
    SimpleDateFormat date;
    Calendar calendar;
    /**
     * Holds the selected date as dd/MM/yyyy and survives onStart, so returning to the screen
     * reloads this date rather than today.
     */
    String str_date;
    /**
     * Holds the rows of the latest reply; it is cleared when a load starts and again when a reply
     * arrives, before rows are added.
     */
    List<Get_Schedule_DB> list_item;
    ConstraintLayout layout_alert;
    TextView txt_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_die_bond_schedule);

        default_view = findViewById(R.id.txt_label_issue_tmp);

        edt_date = findViewById(R.id.edt_date);
        calendar = Calendar.getInstance();
        // Uses the same pattern the picker builds by hand, so the server always receives
        // dd/MM/yyyy strings.
        date = new SimpleDateFormat("dd/MM/yyyy");
        str_date = date.format(calendar.getTime());

        list_item = new ArrayList<>();
        layout_alert = findViewById(R.id.layout_alert);
        txt_message = findViewById(R.id.txt_message);
        txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

        edt_date.setText(str_date);
        // TYPE_NULL keeps the soft keyboard closed, so the date can only change through the picker
        // dialog below.
        edt_date.setInputType(InputType.TYPE_NULL);
        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date each time, not on the date already shown in the
                // box.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(DB_Schedule_Activity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1. %2s right-aligns the
                                // number in two characters and the spaces become zeros, so day 5
                                // with month index 2 gives "05/03/" followed by the year.
                                str_date = String.format("%2s", dayOfMonth).replace(' ', '0') + "/" +
                                        String.format("%2s", (monthOfYear + 1)).replace(' ', '0') + "/" + year;
                                edt_date.setText(str_date);
                                // Each picked date starts a new load at once.
                                Get_Schedule(str_date);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        recyclerView = findViewById(R.id.view_sch_db);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setLayoutManager(new LinearLayoutManager(DB_Schedule_Activity.this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(DB_Schedule_Activity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a return from another screen, so the list is always
        // refetched for str_date.
        edt_date.setText(str_date);
        Get_Schedule(str_date);
    }

    private void Get_Schedule(final String date) {
        list_item.clear();
        try {
            // The overlay with the waiting text stays up until one of the branches below hides it.
            layout_alert.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd","get_schedule_db");
            jsonObject.put("date",date);

            // The request body is {"cmd":"get_schedule_db","date":date}, and the base URL is the
            // web_api entry of the Settings management list.
            new AsyncHttpClient(getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/production_plan.php", jsonObject.toString()) {
                @Override
                protected void onFinished(String result, int responseCode) {
                    // responseCode is not checked; any body that is not a JSON array, such as an
                    // error page, ends in the catch below.
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // Only this reply's rows are shown, even if an earlier load's reply came in
                        // meanwhile.
                        list_item.clear();
                        // An empty array still rebinds an empty adapter so that old rows
                        // disappear, and then a toast names the date.
                        if (jsonArray.length() == 0) {
                            View_data();
                            layout_alert.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"ไม่พบแผนงาน วันที่:"+date+ " ", Toast.LENGTH_LONG).show();
                        }else {
                            for(int i=0; i<jsonArray.length(); i++){

                                // Each row must carry all five keys; a missing key throws
                                // JSONException, which skips the rest of the array.
                                list_item.add(new Get_Schedule_DB(jsonArray.getJSONObject(i).getString("ICSProductCode").trim(),
                                        jsonArray.getJSONObject(i).getString("job_order").trim(),
                                        jsonArray.getJSONObject(i).getString("qty_lot").trim(),
                                        jsonArray.getJSONObject(i).getString("FINISHED").trim(),
                                        jsonArray.getJSONObject(i).getString("WORKING").trim()));
                            }
                            View_data();
                            layout_alert.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        // Rows parsed before the failure stay in list_item and are shown, and the
                        // parser's message appears in an error dialog.
                        layout_alert.setVisibility(View.GONE);
                        View_data();
                        new SweetAlertDialog(DB_Schedule_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(e.getMessage())
                                .show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            // Reached only if building the request JSON fails, in which case no request is sent.
            layout_alert.setVisibility(View.GONE);
            new SweetAlertDialog(DB_Schedule_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(e.getMessage())
                    .show();
        }
    }

    /**
     * Builds a new adapter over the shared list on every call instead of notifying the existing
     * one.
     */
    private void View_data() {
        Log.d(getString(R.string.tag), String.valueOf(list_item.size()));
        schedule_adapter = new Schedule_DB_Adapter(list_item, DB_Schedule_Activity.this);
        recyclerView.setAdapter(schedule_adapter);
        Log.d(getString(R.string.tag), "set adapter");
    }

    @Override
    public void processData(String barcodeData, DecodeResult.Result result, String codeType) {
        // Blank or whitespace-only scans are ignored.
        if(barcodeData.trim().equals("")){
            return;
        }
        try {
            if (!barcodeData.trim().equals("")) {
                // The trimmed code becomes the ICS for the next screen; job order, item type and
                // process count are reset so no earlier lot's values carry over.
                Settings.setICS(barcodeData.trim());
                Settings.setJobOrder("");
                Settings.setItemType("");
                Settings.setDbProcessTimes(0);
                // The listener is removed and the scanner released before leaving, so this
                // activity takes no further scans.
                mScanManager.removeDataListener(this);
                mScanManager.releaseScanManager();
                startActivity(new Intent(DB_Schedule_Activity.this,DB_Lot_Activity.class));
                finish();
            }
            // Still runs after finish(), because finish only schedules the close.
            Utils.hideKeyboardFrom(getApplicationContext(), default_view);
        } catch (Exception ex) {
            Log.e(getString(R.string.tag), "ERROR: " + ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        // The back button closes the screen.
        if(ids == R.id.imb_back){
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only key codes from P1's id to P4's id are mapped. Of these, only P1 acts, closing the
        // screen, and super.onKeyUp runs in every case.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {
            KeyMapping key = KeyMapping.fromId(keyCode);

            switch (key) {
                case P1:
                    finish();
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
