/*
 * Pairs two barcode scans, an ICS product code and then a job order, and sends them as a
 * check_process_sheet command to the web API's production_plan.php. While the request runs, a
 * waiting overlay is shown. An empty reply clears the fields and shows a warning. A non-empty
 * reply fills the sheet fields and passes control to Check_Process. That method stores the ICS,
 * job order and item type in Settings, releases the scanner, and opens the lot screen that matches
 * the process already held in Settings.
 */
package com.valbetor.pcs_asi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.valbetor.pcs_asi.lib.KeyMapping;
import com.valbetor.pcs_asi.lib.ProductionSchedule;
import com.valbetor.pcs_asi.lib.Settings;
import com.valbetor.pcs_asi.lib.common.AsyncHttpClient;
import com.valbetor.pcs_asi.lib.common.Scanner;
import com.valbetor.pcs_asi.lib.common.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_ProcessSheet_Activity extends Scanner implements View.OnClickListener {

    /**
     * Pairing state: 0 means the next scan is taken as the ICS code, 1 means it is taken as the
     * job order; processData toggles it and Clear_textview resets it to 0.
     */
    int scan = 0;
    /**
     * Copied from the reply's diebond_process field and passed to Settings only on the die bond
     * route.
     */
    int diebond_process = 0;
    /**
     * Filled by the reply loop in Check_ProcessSheet; when the reply has several rows, only the
     * last row's values remain.
     */
    String SHEET_PROCESS, SHEET_STATUS, ICS, JOB_ORDER, ITEM_TYPE, PLASMA;
    String str_process = null;

    TextView txt_message, txt_ics, txt_job_order, txt_header;
    ConstraintLayout layout_alert_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_process_sheet);
        // processData hides the soft keyboard from this view after every scan.
        default_view = findViewById(R.id.txt_label_issue_tmp);

        layout_alert_save = findViewById(R.id.layout_alert_save);

        txt_message = findViewById(R.id.txt_message);
        txt_header = findViewById(R.id.txt_header);
        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);

        // Read once here, so Check_Process routes on the process that was set when this screen
        // opened.
        str_process = Settings.getPROCESS();
        txt_header.setText(str_process);

    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen; the clear button restarts the pairing so the next
        // scan is taken as the ICS code.
        switch (v.getId()) {
            case R.id.imb_back:
                finish();
                break;

            case R.id.btn_clear:
                Clear_textview();
                break;
        }
    }

    @Override
    public void processData(String barcode_data, DecodeResult.Result
            barcode_result, String barcode_type) {
        // Blank scans return here without touching the counter, so the blank checks inside both
        // branches below always pass.
        if (barcode_data.trim().equals("")) {
            return;
        }

        try {
            Log.d(getString(R.string.tag), "scan data : " + barcode_data);

            // Example: scanning ABC puts ABC in the ICS field, empties the job order field and
            // sets scan to 1; then scanning JO1 fills the job order field, sets scan back to 0 and
            // sends the request.
            if (scan == 0) {
                if (!barcode_data.trim().equals("")) {
                    scan = 1;
                    txt_ics.setText(barcode_data.trim());
                    txt_job_order.setText("");
                }
            } else {
                if (!barcode_data.trim().equals("")) {
                    txt_job_order.setText(barcode_data.trim());
                    scan = 0;
                    Check_ProcessSheet();
                }
            }

            Utils.hideKeyboardFrom(getApplicationContext(),
                    default_view);
        } catch (Exception e) {
            // Failures are only logged, so the counter keeps whatever value it reached before the
            // exception.
            Log.e(getString(R.string.tag), "ERROR: " + e.getMessage());
        }
    }

    private void Check_ProcessSheet() {
        try {
            layout_alert_save.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            // The body is sent as a JSON string, e.g.
            // {"cmd":"check_process_sheet","ics_product":"ABC","job_order":"JO1"}.
            JSONObject postData = new JSONObject();
            postData.put("cmd", "check_process_sheet");
            postData.put("ics_product", txt_ics.getText().toString().trim());
            postData.put("job_order", txt_job_order.getText().toString().trim());

            // The base URL comes from the web_api entry in Settings' management list. The status
            // code passed to onFinished is never checked, so any reply that is not a JSON array
            // falls into the JSONException handler below.
            new AsyncHttpClient(getApplicationContext(),
                    Settings.getMgmtList().get("web_api")+"/production_plan.php",
                    postData.toString()) {

                @Override
                protected void onFinished(String result, int statusCode) {
                    Log.d(getString(R.string.tag), "response: " + result);
                    try {
                        JSONArray jsonArr = new JSONArray(result);

                        // An empty array clears both fields and resets the counter, so the next
                        // scan starts a new pair; the warning dialog cannot be dismissed by
                        // cancel.
                        if (jsonArr.length() == 0) {
                            Clear_textview();
                            layout_alert_save.setVisibility(View.GONE);
                            SweetAlertDialog pDialog = new
                                    SweetAlertDialog(Search_ProcessSheet_Activity.this, SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText("แจ้งเตือน");
                            pDialog.setContentText("ไม่พบ Process Sheet!");
                            pDialog.setCancelable(false);
                            pDialog.show();
                        } else {
                            // Each pass overwrites every field, so with rows A and B only B's
                            // values reach Check_Process.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                SHEET_PROCESS = jsonArr.getJSONObject(i).getString("process").trim();
                                SHEET_STATUS = jsonArr.getJSONObject(i).getString("status").trim();
                                ICS = jsonArr.getJSONObject(i).getString("ICSProductCode").trim();
                                JOB_ORDER = jsonArr.getJSONObject(i).getString("job_order").trim();
                                // JSON null values come back as the text "null"
                                ITEM_TYPE = "null".equals(jsonArr.getJSONObject(i).getString("type").trim())
                                        ? "" : jsonArr.getJSONObject(i).getString("type").trim();
                                PLASMA = "null".equals(jsonArr.getJSONObject(i).getString("plasma").trim())
                                        ? "" : jsonArr.getJSONObject(i).getString("plasma").trim();
                                // getInt throws JSONException when the field is missing or not
                                // numeric; the handler below then hides the overlay and shows the
                                // message.
                                diebond_process = jsonArr.getJSONObject(i).getInt("diebond_process");
                            }
                            Log.d(getString(R.string.tag), "response: " + SHEET_PROCESS + "/" + SHEET_STATUS);
                            Check_Process();
                            layout_alert_save.setVisibility(View.GONE);
                        }

                    } catch (JSONException je) {
                        // The overlay is hidden before the error dialog appears, so it does not
                        // stay on screen behind the dialog.
                        layout_alert_save.setVisibility(View.GONE);
                        new SweetAlertDialog(Search_ProcessSheet_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR")
                                .setContentText(je.getMessage())
                                .show();
                    }
                }
            }.execute();


        } catch (JSONException je) {
            // Reached when building the request body fails, before any request is sent.
            layout_alert_save.setVisibility(View.GONE);
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR")
                    .setContentText(je.getMessage())
                    .show();
        }

    }

    /**
     * Routing depends on the process stored in Settings, not on the process field returned by the
     * server. SHEET_PROCESS and SHEET_STATUS are only logged.
     */
    private void Check_Process(){
        this.Clear_textview();
        // After this the activity receives no more scans, so the screen depends on the navigation
        // below.
        this.Discard_Scanner();

        //send data to activity
        Settings.setICS(this.ICS);
        Settings.setJobOrder(this.JOB_ORDER);
        Settings.setItemType(this.ITEM_TYPE);

        // Routing compares the stored process text with the enum constant names, after trimming.
        if (str_process.trim().equals(ProductionSchedule.PROCESS.DIE_BOND.toString())) {
            Settings.setDbProcessTimes(this.diebond_process);
            startActivity(new Intent(this, DB_Lot_Activity.class));
            finish();

        } else if (str_process.trim().equals(ProductionSchedule.PROCESS.WIRE_BOND.toString())) {
            // PLASMA is an empty string when the server sent null, so such rows take the WB route.
            if (PLASMA.trim().equals(ProductionSchedule.STATUS.PLASMA.toString())){
                Settings.setMcType(ProductionSchedule.MACHINE.PLASMA.toString());
                startActivity(new Intent(this, Plasma_Lot_Activity.class));
                finish();
            } else {
                Settings.setMcType(ProductionSchedule.MACHINE.WB.toString());
                startActivity(new Intent(this, WB_Lot_Activity.class));
                finish();
            }

        } else if (str_process.trim().equals(ProductionSchedule.PROCESS.BONDING_INS.toString())) {
            // Bonding inspection sets the machine type to DB_INS and opens Ins_Lot_Activity, the
            // same screen the appearance route opens.
            Log.d(getString(R.string.tag), "MENU:BONDING_INS " + SHEET_PROCESS + "/" + SHEET_STATUS);
            Settings.setMcType(ProductionSchedule.MACHINE.DB_INS.toString());
            startActivity(new Intent(this, Ins_Lot_Activity.class));
            finish();

        } else if (str_process.trim().equals(ProductionSchedule.PROCESS.MOLD.toString())) {
            Log.d(getString(R.string.tag), "MENU:MOLD " + SHEET_PROCESS + "/" + SHEET_STATUS);
            Settings.setMcType(ProductionSchedule.MACHINE.MOLD.toString());
            startActivity(new Intent(this, Mold_Lot_Activity.class));
            finish();

        } else if (str_process.trim().equals(ProductionSchedule.PROCESS.APPEARANCE.toString())) {
            Log.d(getString(R.string.tag), "MENU:APPEARANCE " + SHEET_PROCESS + "/" + SHEET_STATUS);
            // Appearance reuses Ins_Lot_Activity and differs from bonding inspection only by the
            // APP_INS machine type stored in Settings.
            Settings.setMcType(ProductionSchedule.MACHINE.APP_INS.toString());
            startActivity(new Intent(this, Ins_Lot_Activity.class));
            finish();

        } else {
            // An unmatched process only logs the sheet values.
            Log.d(getString(R.string.tag), "MENU:else " + SHEET_PROCESS + "/" + SHEET_STATUS);
        }
    }

    private void Discard_Scanner() {
        mScanManager.removeDataListener(this);
        mScanManager.releaseScanManager();
    }

    private void Clear_textview() {
        scan = 0;
        txt_ics.setText("");
        txt_job_order.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only key codes from P1 through P4 are mapped. P1 closes the screen like the back button,
        // P2 clears like the clear button, and other keys in the range do nothing here. Every key
        // event is still passed to the superclass.
        if (keyCode >= KeyMapping.P1.getId()
                && keyCode <= KeyMapping.P4.getId()) {
            switch (KeyMapping.fromId(keyCode)) {
                case P1:
                    finish();
                    break;

                case P2:
                    Clear_textview();
                    break;

            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
