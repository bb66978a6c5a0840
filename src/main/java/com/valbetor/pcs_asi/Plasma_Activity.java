package com.valbetor.pcs_asi;

/** Shows the lot handed on by its flow, as Process_Activity does. */
public class Plasma_Activity extends Process_Activity {
}
