/*
 * Holds one schedule job's product code, job order and lot counts as five immutable strings, each
 * set once by the constructor.
 */
package com.valbetor.pcs_asi.ListData;

/** One job of the die-bond schedule: its lots, and how many are finished or working. */
public class Get_Schedule_DB {
    private final String ICSProductCode;
    private final String job_order;
    private final String qty_lot;
    private final String FINISHED;
    private final String WORKING;

    /**
     * Counts stay text exactly as received, for example "10" rather than 10, so any sum or
     * comparison needs the caller to parse them first.
     */
    public Get_Schedule_DB(String ICSProductCode, String job_order, String qty_lot, String FINISHED, String WORKING) {
        this.ICSProductCode = ICSProductCode;
        this.job_order = job_order;
        this.qty_lot = qty_lot;
        this.FINISHED = FINISHED;
        this.WORKING = WORKING;
    }

    public String getICSProductCode() {
        return ICSProductCode;
    }

    public String getJob_order() {
        return job_order;
    }

    public String getQty_lot() {
        return qty_lot;
    }

    public String getFINISHED() {
        return FINISHED;
    }

    public String getWORKING() {
        return WORKING;
    }
}
