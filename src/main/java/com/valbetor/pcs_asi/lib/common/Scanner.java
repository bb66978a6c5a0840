package com.valbetor.pcs_asi.lib.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.keyence.autoid.sdk.scan.ScanManager;

/**
 * Base of every scan screen. It registers the screen with the handheld's scanner when created
 * and hands each decoded barcode to processData. A screen removes itself and releases the scanner
 * when it leaves.
 */
public abstract class Scanner extends Activity implements ScanManager.DataListener {
    /**
     * Replaced by a new instance each time takeScanner runs.
     */
    protected ScanManager mScanManager;
    /** The screen's hidden field, handed to Utils.hideKeyboardFrom after a scan. */
    protected EditText default_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so a screen receives scans from the moment it is created.
        takeScanner();
    }

    /**
     * Registers this screen with the scanner: when created, and again when a screen that released
     * it for the next one stays after all.
     */
    protected void takeScanner() {
        mScanManager = ScanManager.createScanManager(this);
        mScanManager.addDataListener(this);
    }

    @Override
    public void onDataReceived(DecodeResult decodeResult) {
        // Splits the decode result into its parts so subclasses handle plain values in
        // processData.
        processData(decodeResult.getData(), decodeResult.getResult(), decodeResult.getCodeType());
    }

    public abstract void processData(String data, DecodeResult.Result result, String codeType);
}
