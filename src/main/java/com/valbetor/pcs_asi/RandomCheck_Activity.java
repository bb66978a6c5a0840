package com.valbetor.pcs_asi;

/** The lot's pending random check, handed on as the intent's extras. */
public class RandomCheck_Activity extends Process_Activity {
    @Override
    protected void lines(StringBuilder lot) {
        // getStringExtra gives null for a missing extra, and line skips null, so a missing value
        // only leaves out its line.
        line(lot, "RANDOM ID", getIntent().getStringExtra("id"));
        line(lot, "RANDOM SCH ID", getIntent().getStringExtra("sch_id"));
        line(lot, "MACHINE CODE", getIntent().getStringExtra("machine_code"));
        line(lot, "RANDOM TYPE", getIntent().getStringExtra("random_type"));
        line(lot, "RANDOM CHECK TIME", getIntent().getStringExtra("check_time"));
    }
}
