/*
 * Holds four immutable strings for a lot taken out of the line: its ics, job order, lot no. and
 * process, as in the test's rows built with "MOLD" and "DICER".
 */
package com.valbetor.pcs_asi.ListData;

/** One lot taken out of the line, with the process it left at. */
public class Item_LotOut {
    private final String ics;
    private final String job_order;
    private final String lot_no;
    private final String process;

    public Item_LotOut(String ics, String job_order, String lot_no, String process) {
        this.ics = ics;
        this.job_order = job_order;
        this.lot_no = lot_no;
        this.process = process;
    }

    public String getIcs() {
        return ics;
    }

    public String getJob_order() {
        return job_order;
    }

    public String getLot_no() {
        return lot_no;
    }

    public String getProcess() {
        return process;
    }
}
