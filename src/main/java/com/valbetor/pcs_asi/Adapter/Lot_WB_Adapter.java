/*
 * Wire-bond lot rows: Lot_DB_Adapter's binding, with the process line fixed to WIRE_BOND rather
 * than taken from the caller.
 */
package com.valbetor.pcs_asi.Adapter;

import android.content.Context;

import com.valbetor.pcs_asi.ListData.Get_Lot_WB;

import java.util.List;

/** Lot rows of the wire-bond screen. */
public class Lot_WB_Adapter extends Lot_DB_Adapter {
    public Lot_WB_Adapter(List<Get_Lot_WB> data, Context context) {
        super(data, context, "WIRE_BOND");
    }
}
