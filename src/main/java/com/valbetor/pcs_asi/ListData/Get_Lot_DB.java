package com.valbetor.pcs_asi.ListData;

/**
 * One lot row of a lot screen. The job's totals arrive on every row but are shown in the screen's
 * header, so a row keeps only what its line shows: lot no., status and actual end time.
 */
public class Get_Lot_DB {
    private final String lot_no;
    private final String status;
    /**
     * The API's date object as text, or ""; Lot_DB_Adapter.date turns it into the time shown.
     */
    private final String act_end_dt;

    /**
     * Takes a row's eleven values in the API's order and keeps only lot_no, status and act_end_dt;
     * the other eight are dropped.
     */
    public Get_Lot_DB(String sch_id, String ICSProductCode, String qty_lot, String lot_no, String process,
                      String status, String act_end_dt, String finished, String working, String wait_oven,
                      String oven) {
        this(lot_no, status, act_end_dt);
    }

    /**
     * For subclasses, whose rows carry other values around the same three.
     */
    protected Get_Lot_DB(String lot_no, String status, String act_end_dt) {
        this.lot_no = lot_no;
        this.status = status;
        this.act_end_dt = act_end_dt;
    }

    public String getLot_no() {
        return lot_no;
    }

    public String getStatus() {
        return status;
    }

    public String getAct_end_dt() {
        return act_end_dt;
    }
}
