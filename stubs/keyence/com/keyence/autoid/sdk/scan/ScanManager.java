package com.keyence.autoid.sdk.scan;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the handheld's scanner SDK (a device, not to be had here): only the members the
 * app calls. A screen adds itself as a DataListener; a decoded barcode reaches it through
 * onDataReceived, which is where tests and tries deliver their scans.
 */
public class ScanManager {
    public interface DataListener {
        void onDataReceived(DecodeResult decodeResult);
    }

    private final List<DataListener> listeners = new ArrayList<>();

    private ScanManager() {
    }

    public static ScanManager createScanManager(Context context) {
        return new ScanManager();
    }

    public void addDataListener(DataListener listener) {
        listeners.add(listener);
    }

    public void removeDataListener(DataListener listener) {
        listeners.remove(listener);
    }

    public void releaseScanManager() {
        listeners.clear();
    }
}
