/*
 * Plasma lot rows: Lot_DB_Adapter's binding, with the process line fixed to PLASMA rather than
 * taken from the caller.
 */
package com.valbetor.pcs_asi.Adapter;

import android.content.Context;

import com.valbetor.pcs_asi.ListData.Get_Lot_Plasma;

import java.util.List;

/** Lot rows of the plasma screen. */
public class Lot_Plasma_Adapter extends Lot_DB_Adapter {
    public Lot_Plasma_Adapter(List<Get_Lot_Plasma> data, Context context) {
        super(data, context, "PLASMA");
    }
}
