/*
 * Pairs a job order with a lot no. as two immutable strings, read back only through the getters.
 */
package com.valbetor.pcs_asi.ListData;

/** One lot of a classify run. */
public class Item_Classify {
    private final String job_order;
    private final String lot_no;

    public Item_Classify(String job_order, String lot_no) {
        this.job_order = job_order;
        this.lot_no = lot_no;
    }

    public String getJob_order() {
        return job_order;
    }

    public String getLot_no() {
        return lot_no;
    }
}
