package com.valbetor.pcs_asi;

/** Shows the lot handed on by its flow, as Process_Activity does. */
public class Ins_Start_Activity extends Process_Activity {
}
