/*
 * Collects three barcode scans in a fixed order (ICS, job order, lot no), sends them to the
 * production_plan.php service with the check_process_sheet command, and opens the next work screen
 * for the returned process sheet. The field scan records which text field the next scan fills, and
 * Clear_textview resets it together with the fields. After a successful lookup, Check_Process
 * compares the process configured in Settings with the sheet's process and status. Before it opens
 * a screen, it copies the sheet values into Settings and releases the scanner. The dicer path
 * first asks random_check.php whether a random check is pending.
 */
package com.valbetor.pcs_asi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives scans through the processData override and button or hardware-key input through onClick
 * and onKeyUp.
 */
public class Search_ProcessSheet_Lot_Activity extends Scanner implements View.OnClickListener {

    TextView txt_header;
    TextView txt_ics;
    TextView txt_job_order;
    TextView txt_lot_no;
    TextView txt_message;

    LinearLayout layout_lot_no;

    ConstraintLayout layout_alert_save;
    /**
     * Step of the scan sequence: 0 means the next scan is the ICS code, 1 means the job order, and
     * any other value means the lot no; it returns to 0 on the third scan and whenever
     * Clear_textview runs.
     */
    int scan = 0;
    /**
     * Process chosen in Settings when this screen is created; Check_Process routes by this value,
     * not only by the process stored on the sheet.
     */
    String str_process;
    SimpleDateFormat date_time_fm;

    /**
     * Filled from the server response in Check_ProcessSheet and then read by Check_Process and
     * Check_Random_Status; optional values arrive here as empty strings rather than the text
     * "null".
     */
    String ICS, JOB_ORDER, LOT_NO, OVEN_ID, OVEN_MOLD_ID, DICER_MC, DICER_USER, DICER_ID, CLS_MC, CLS_LOT, CLS_MAX;
    String SHEET_STATUS, SHEET_PROCESS, SCH_ID, ITEM_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchprocess_oven_sheet);
        // default_view is the view handed to Utils.hideKeyboardFrom after every non-blank scan.
        default_view = findViewById(R.id.txt_label_issue_tmp);

        layout_alert_save = findViewById(R.id.layout_alert_save);
        txt_message = findViewById(R.id.txt_message);
        layout_lot_no = findViewById(R.id.layout_lot_no);

        scan = 0;
        date_time_fm = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        txt_header = findViewById(R.id.txt_header);

        txt_ics = findViewById(R.id.txt_ics);
        txt_job_order = findViewById(R.id.txt_job_order);
        txt_lot_no = findViewById(R.id.txt_lot_no);

        str_process = Settings.getPROCESS();
        // The header shows the configured process, so the user can see which routing Check_Process
        // will apply.
        txt_header.setText(str_process);

    }

    @Override
    public void onClick(View v) {
        // btn_clear restarts the scan sequence with empty fields, and imb_back closes the screen
        // without a lookup.
        switch (v.getId()) {
            case R.id.btn_clear:
                Clear_textview();
                break;

            case R.id.imb_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void processData(String strBarcode, DecodeResult.Result result, String codeType) {

        // A blank or whitespace-only scan is dropped before any state changes, so it neither fills
        // a field nor advances scan.
        if (strBarcode.trim().equals("")) {
            return;
        }

        try {
            Log.d(getString(R.string.tag), "scan data : " + strBarcode);

            // Scan order: ICS, then job order, then lot no.
            if (scan == 0) {
                if (!strBarcode.trim().equals("")) {
                    // The first scan also clears job order and lot no; for example, a new ICS scan
                    // after an incomplete sequence does not mix with an older job order.
                    scan = 1;
                    txt_ics.setText(strBarcode.trim());
                    txt_job_order.setText("");
                    txt_lot_no.setText("");
                }
            } else {

                if (scan == 1) {
                    if (!strBarcode.trim().equals("")) {
                        txt_job_order.setText(strBarcode.trim());
                        scan = 2;
                    }
                } else {
                    if (!strBarcode.trim().equals("")) {
                        // scan is reset before the lookup, so the next scan starts a new sequence
                        // whether or not the lookup finds a sheet.
                        scan = 0;
                        txt_lot_no.setText(strBarcode.trim());

                        // The lookup is only sent when all three fields hold trimmed text;
                        // otherwise a warning dialog is shown and nothing is sent.
                        if (!txt_ics.getText().toString().trim().equals("") &&
                                !txt_job_order.getText().toString().trim().equals("") &&
                                !txt_lot_no.getText().toString().trim().equals("")) {

                            Check_ProcessSheet();
                        } else {
                            new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("แจ้งเตือน").setContentText("กรุณากรอกข้อมูลให้ครบ!").show();
                        }
                    }
                }
            }
            // Runs after each non-blank scan, including ones that do not finish the sequence.
            Utils.hideKeyboardFrom(getApplicationContext(), default_view);
        } catch (Exception e) {
            // Any exception here is only logged; fields and scan keep whatever values they had
            // reached.
            Log.e(getString(R.string.tag), "ERROR: " + e.getMessage());
        }
    }

    private void Check_ProcessSheet() {

        try {

            // The waiting overlay covers the screen while the request runs and is hidden on each
            // outcome of the callback below.
            layout_alert_save.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject param = new JSONObject();
            // The three scanned values are sent trimmed, under the keys the server's
            // check_process_sheet command reads.
            param.put("cmd", "check_process_sheet");
            param.put("ics_product", txt_ics.getText().toString().trim());
            param.put("job_order", txt_job_order.getText().toString().trim());
            param.put("lot_no", txt_lot_no.getText().toString().trim());

            // The base address comes from the web_api entry of the management list in Settings;
            // onFinished receives the reply, which is parsed as a JSON array without looking at
            // status.
            new AsyncHttpClient(getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/production_plan.php",
                    param.toString()) {
                @Override
                protected void onFinished(String response, int status) {
                    Log.d(getString(R.string.tag), "response: " + response);

                    try {

                        JSONArray result = new JSONArray(response);

                        // An empty array means no sheet matched: the fields are cleared, a warning
                        // is shown and the overlay is hidden.
                        if (result.length() == 0) {
                            Clear_textview();
                            new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("แจ้งเตือน").setContentText("ไม่พบ Process Sheet!").show();
                            layout_alert_save.setVisibility(View.GONE);
                        } else {

                            // Each row overwrites the same fields, so when several rows come back
                            // only the last row's values are used; with two rows, index 1 wins.
                            for (int i = 0; i < result.length(); i++) {
                                // These six keys are read without a "null" check; a missing key
                                // throws JSONException, which the catch below turns into an error
                                // dialog.
                                SHEET_PROCESS = result.getJSONObject(i).getString("process").trim();
                                SHEET_STATUS = result.getJSONObject(i).getString("status").trim();
                                SCH_ID = result.getJSONObject(i).getString("sch_id").trim();
                                ICS = result.getJSONObject(i).getString("ICSProductCode").trim();
                                JOB_ORDER = result.getJSONObject(i).getString("job_order").trim();
                                LOT_NO = result.getJSONObject(i).getString("lot_no").trim();
                                // A value whose text is "null" is stored as an empty string, so
                                // the Settings setters later receive "" instead of that text.
                                OVEN_ID = result.getJSONObject(i).getString("oven_diebond_id").trim().equals("null") ? "" : result.getJSONObject(i).getString("oven_diebond_id").trim();
                                OVEN_MOLD_ID = result.getJSONObject(i).getString("oven_mold_id").trim().equals("null") ? "" : result.getJSONObject(i).getString("oven_mold_id").trim();
                                DICER_ID = result.getJSONObject(i).getString("dicer_id").trim().equals("null") ? "" : result.getJSONObject(i).getString("dicer_id").trim();
                                DICER_USER = result.getJSONObject(i).getString("dicer_start_user_id").trim().equals("null") ? "" : result.getJSONObject(i).getString("dicer_start_user_id").trim();
                                DICER_MC = result.getJSONObject(i).getString("dicer_machine").trim().equals("null") ? "" : result.getJSONObject(i).getString("dicer_machine").trim();
                                CLS_MC = result.getJSONObject(i).getString("classify_machine").trim().equals("null") ? "" : result.getJSONObject(i).getString("classify_machine").trim();
                                CLS_LOT = result.getJSONObject(i).getString("classify_lot").trim().equals("null") ? "" : result.getJSONObject(i).getString("classify_lot").trim();
                                CLS_MAX = result.getJSONObject(i).getString("max_cls").trim().equals("null") ? "" : result.getJSONObject(i).getString("max_cls").trim();
                                ITEM_TYPE = result.getJSONObject(i).getString("type").trim().equals("null") ? "" : result.getJSONObject(i).getString("type").trim();
                            }

                            Log.d(getString(R.string.tag), "response: " + SHEET_PROCESS + "/" + SHEET_STATUS);

                            // Check_Process runs before the fields are cleared; it may start
                            // another activity and finish this one, and the fields and scan are
                            // cleared either way.
                            Check_Process();
                            Clear_textview();
                            layout_alert_save.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        // On a malformed reply the scanned fields stay on screen; scan was already
                        // reset to 0 when the lot no was scanned.
                        layout_alert_save.setVisibility(View.GONE);

                        new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();

        } catch (JSONException e) {
            // Thrown only while the request parameters are built, before anything is sent.
            layout_alert_save.setVisibility(View.GONE);

            new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Routes the loaded sheet. Both oven processes need the configured process to equal the
     * sheet's process, while the dicer and classify branches check only the configured process.
     * For example, with configured DICER and a sheet status of MOLD_FINISHED, the dicer branch is
     * taken even though the sheet's process is not compared.
     */
    private void Check_Process() {

        Log.d(getString(R.string.tag), "Check_Process: " + SHEET_PROCESS + "/" + str_process);

        if (str_process.trim().equals(SHEET_PROCESS) &&
                SHEET_PROCESS.trim().equals(ProductionSchedule.PROCESS.OVEN_DIE_BOND.toString())) {

            // A die-bond sheet that is waiting or already in the oven opens the oven screen; a
            // finished one shows its status; any other status leaves this screen without a dialog.
            if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.DIE_BOND_WAIT.toString()) ||
                    SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.DIE_BOND_OVEN.toString())) {

                Settings.setSchId(SCH_ID);
                Settings.setICS(ICS);
                Settings.setJobOrder(JOB_ORDER);
                Settings.setLotNo(LOT_NO);
                Settings.setSTATUS(SHEET_STATUS);
                Settings.setItemType(ITEM_TYPE);

                Settings.setMcType(ProductionSchedule.MACHINE.OVEN.toString());
                // The die-bond branch stores oven_diebond_id as the oven id, while the mold branch
                // below stores oven_mold_id.
                Settings.setOvenId(OVEN_ID);

                Intent_OVEN();
            } else if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.DIE_BOND_FINISHED.toString())) {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            }

        } else if (str_process.trim().equals(SHEET_PROCESS) &&
                SHEET_PROCESS.trim().equals(ProductionSchedule.PROCESS.OVEN_MOLD.toString())) {

            // Mold sheets follow the same rule as die bond, but every status other than waiting or
            // in oven shows the status dialog.
            if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.MOLD_WAIT.toString()) ||
                    SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.MOLD_OVEN.toString())) {

                Settings.setSchId(SCH_ID);
                Settings.setICS(ICS);
                Settings.setJobOrder(JOB_ORDER);
                Settings.setLotNo(LOT_NO);
                Settings.setSTATUS(SHEET_STATUS);
                Settings.setItemType(ITEM_TYPE);

                Settings.setMcType(ProductionSchedule.MACHINE.OVEN.toString());
                Settings.setOvenId(OVEN_MOLD_ID);

                Intent_OVEN();
            } else if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.MOLD_FINISHED.toString())) {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            } else {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            }
        } else if (str_process.trim().equals(ProductionSchedule.PROCESS.DICER.toString())) {

            // The dicer accepts a sheet that has just finished molding (a new job) or one already
            // being diced (a resumed job); the stored dicer id, user and machine come from the
            // sheet.
            if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.MOLD_FINISHED.toString()) ||
                    SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.DICER_WORKING.toString())) {

                Settings.setSchId(SCH_ID);
                Settings.setICS(ICS);
                Settings.setJobOrder(JOB_ORDER);
                Settings.setLotNo(LOT_NO);
                Settings.setSTATUS(SHEET_STATUS);
                Settings.setItemType(ITEM_TYPE);

                Settings.setMcType(ProductionSchedule.MACHINE.DICER.toString());
                Settings.setDicerId(DICER_ID);
                Settings.setUserId(DICER_USER);
                Settings.setMACHINE(DICER_MC);

                // The scanner listener is released before the random-check request, because every
                // result of that request but an error leaves this screen.
                mScanManager.removeDataListener(Search_ProcessSheet_Lot_Activity.this);
                mScanManager.releaseScanManager();

                // The next screen, dicer or random check, is chosen by the reply to this request.
                Check_Random_Status();
            } else if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.DICER_FINISHED.toString())) {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            } else {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            }
        } else if (str_process.trim().equals(ProductionSchedule.PROCESS.CLASSIFY.toString())) {

            // A sheet that has finished appearance or dicing starts a new classify job in
            // Classify_Activity.
            if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.APPEARANCE_FINISHED.toString()) ||
                    SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.DICER_FINISHED.toString())) {

                Settings.setSchId(SCH_ID);
                Settings.setICS(ICS);
                Settings.setJobOrder(JOB_ORDER);
                Settings.setLotNo(LOT_NO);
                Settings.setSTATUS(SHEET_STATUS);
                // The classify maximum is saved in both classify branches; the machine and
                // classify lot are restored only for a sheet that is already being classified.
                Settings.setClsMax(CLS_MAX);
                Settings.setItemType(ITEM_TYPE);

                Settings.setMcType(ProductionSchedule.MACHINE.CLS.toString());

                // The scanner is released before the next activity starts and this one finishes,
                // in the same order as Intent_OVEN.
                mScanManager.removeDataListener(Search_ProcessSheet_Lot_Activity.this);
                mScanManager.releaseScanManager();

                Intent intent = new Intent(Search_ProcessSheet_Lot_Activity.this, Classify_Activity.class);
                startActivity(intent);
                finish();

            } else if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.CLASSIFY_WORKING.toString())) {

                Settings.setSchId(SCH_ID);
                Settings.setICS(ICS);
                Settings.setJobOrder(JOB_ORDER);
                Settings.setLotNo(LOT_NO);
                Settings.setSTATUS(SHEET_STATUS);
                Settings.setClsMax(CLS_MAX);
                Settings.setItemType(ITEM_TYPE);

                Settings.setMcType(ProductionSchedule.MACHINE.CLS.toString());
                Settings.setMACHINE(CLS_MC);
                Settings.setClsLot(CLS_LOT);

                mScanManager.removeDataListener(Search_ProcessSheet_Lot_Activity.this);
                mScanManager.releaseScanManager();

                Intent intent = new Intent(Search_ProcessSheet_Lot_Activity.this, Classify_Output_Activity.class);
                startActivity(intent);
                finish();
            } else if (SHEET_STATUS.trim().equals(ProductionSchedule.STATUS.CLASSIFY_FINISHED.toString())) {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            } else {
                new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
            }
        } else {
            // Reached when the configured process is neither dicer nor classify and does not match
            // the sheet's oven process, for example configured OVEN_MOLD with a die-bond sheet.
            new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("แจ้งเตือน").setContentText("สถานะ ProcessSheet : " + SHEET_STATUS).show();
        }
    }

    /**
     * Asks random_check.php whether the schedule in SCH_ID has a pending random check. An empty
     * array opens Dicer_Activity. Otherwise the first row's id, sch_id, machine_code, random_type
     * and check_time go as extras to RandomCheck_Activity. Both paths finish this screen.
     */
    private void Check_Random_Status() {

        try {

            layout_alert_save.setVisibility(View.VISIBLE);
            txt_message.setText("กรุณารอสักครู่ กำลังค้นหาข้อมูล...");

            JSONObject param = new JSONObject();
            param.put("cmd", "check_status");
            // Only the schedule id is sent; it was stored from the sheet just before Check_Process
            // called this method.
            param.put("sch_id", SCH_ID);

            new AsyncHttpClient(getApplicationContext(),
                    Settings.getMgmtList().get("web_api") + "/random_check.php",
                    param.toString()) {
                @Override
                protected void onFinished(String response, int status) {
                    Log.d(getString(R.string.tag), "response: " + response);

                    try {

                        JSONArray result = new JSONArray(response);

                        if (result.length() == 0) {
                            Intent intent = new Intent(Search_ProcessSheet_Lot_Activity.this, Dicer_Activity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Only element 0 is read, so further rows in the reply have no effect.
                            String id = result.getJSONObject(0).getString("id").trim();
                            String sch_id = result.getJSONObject(0).getString("sch_id").trim();
                            String machine_code = result.getJSONObject(0).getString("machine_code").trim();
                            String random_type = result.getJSONObject(0).getString("random_type").trim();
                            String check_time = result.getJSONObject(0).getString("check_time").trim();

                            Intent intent = new Intent(Search_ProcessSheet_Lot_Activity.this, RandomCheck_Activity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("sch_id", sch_id);
                            intent.putExtra("machine_code", machine_code);
                            intent.putExtra("random_type", random_type);
                            intent.putExtra("check_time", check_time);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        // Check_Process released the scan manager before this request, and on a
                        // parse error this screen stays open, so takeScanner is called before the
                        // error dialog.
                        layout_alert_save.setVisibility(View.GONE);
                        takeScanner();

                        new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("ERROR").setContentText(e.getMessage()).show();
                    }
                }
            }.execute();
        } catch (JSONException e) {
            // Thrown only while the request parameters are built.
            layout_alert_save.setVisibility(View.GONE);

            new SweetAlertDialog(Search_ProcessSheet_Lot_Activity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("ERROR").setContentText(e.getMessage()).show();
        }
    }

    /**
     * Used by both oven branches; the data listener is removed and the scan manager released
     * before Oven_Activity starts and this screen finishes.
     */
    private void Intent_OVEN() {

        mScanManager.removeDataListener(Search_ProcessSheet_Lot_Activity.this);
        mScanManager.releaseScanManager();

        Intent intent = new Intent(this, Oven_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Setting scan to 0 makes the next scan fill the ICS field again.
     */
    private void Clear_textview() {

        scan = 0;

        txt_ics.setText("");
        txt_job_order.setText("");
        txt_lot_no.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only key codes from P1's id to P4's id are mapped: P1 closes the screen like the back
        // button, P2 clears like btn_clear, and the other keys in that range do nothing here.
        if (keyCode >= KeyMapping.P1.getId() && keyCode <= KeyMapping.P4.getId()) {

            KeyMapping key = KeyMapping.fromId(keyCode);

            switch (key) {
                case P1:
                    finish();
                    break;
                case P2:
                    Clear_textview();
                    break;
                default:
                    break;
            }
        }
        // The superclass handler runs for every key, mapped or not.
        return super.onKeyUp(keyCode, event);
    }
}
