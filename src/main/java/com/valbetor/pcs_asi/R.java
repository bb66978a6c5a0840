package com.valbetor.pcs_asi;

public final class R {
    private R() {}
    public static final class array {
        private array() {}

        public static final int process_arrays = 0x7f030000;
        public static final int status = 0x7f030001;
    }

    public static final class color {
        private color() {}

        public static final int background = 0x7f06001d;
        public static final int black = 0x7f060022;
        public static final int colorPrimaryBlue = 0x7f060033;
        public static final int color_button = 0x7f060034;
        public static final int color_green = 0x7f060035;
        public static final int color_header = 0x7f060036;
        public static final int color_orange = 0x7f060037;
        public static final int color_orange2 = 0x7f060038;
        public static final int color_red = 0x7f060039;
        public static final int color_row = 0x7f06003a;
        public static final int color_text_menu = 0x7f06003b;
        public static final int color_themes = 0x7f06003c;
        public static final int color_white = 0x7f06003d;
        public static final int color_yel = 0x7f06003e;
        public static final int color_yel2 = 0x7f06003f;
        public static final int green = 0x7f060073;
        public static final int purple_200 = 0x7f060265;
        public static final int purple_500 = 0x7f060266;
        public static final int purple_700 = 0x7f060267;
        public static final int red = 0x7f060269;
        public static final int status_completed = 0x7f060272;
        public static final int status_confirmed = 0x7f060273;
        public static final int status_working = 0x7f060274;
        public static final int teal_200 = 0x7f06027e;
        public static final int teal_700 = 0x7f06027f;
        public static final int white = 0x7f06028a;
    }

    public static final class drawable {
        private drawable() {}

        public static final int back = 0x7f080058;
        public static final int backgroup_nurse_call = 0x7f080059;
        public static final int btn_bg_finished = 0x7f08005b;
        public static final int btn_bg_new = 0x7f08005c;
        public static final int btn_bg_oven = 0x7f08005d;
        public static final int btn_bg_wait = 0x7f08005e;
        public static final int btn_bg_working = 0x7f08005f;
        public static final int button_backgroup_blue = 0x7f080068;
        public static final int button_backgroup_gray = 0x7f080069;
        public static final int button_backgroup_green = 0x7f08006a;
        public static final int button_backgroup_layout = 0x7f08006b;
        public static final int button_backgroup_line_green = 0x7f08006c;
        public static final int button_backgroup_line_red = 0x7f08006d;
        public static final int button_backgroup_line_white = 0x7f08006e;
        public static final int button_backgroup_line_yellow = 0x7f08006f;
        public static final int button_backgroup_menu = 0x7f080070;
        public static final int button_backgroup_ng = 0x7f080071;
        public static final int button_backgroup_ok = 0x7f080072;
        public static final int button_backgroup_tab = 0x7f080073;
        public static final int button_backgroup_yellow = 0x7f080074;
        public static final int camera = 0x7f080075;
        public static final int ic_launcher_background = 0x7f080083;
        public static final int ic_launcher_foreground = 0x7f080084;
        public static final int img_backgroup = 0x7f08008c;
        public static final int img_backgroup000 = 0x7f08008d;
        public static final int img_backgroup001 = 0x7f08008e;
        public static final int scanner = 0x7f0800b9;
    }

    public static final class id {
        private id() {}

        public static final int btn_appearance = 0x7f090058;
        public static final int btn_bonding_ins = 0x7f090059;
        public static final int btn_cancel_lotout = 0x7f09005a;
        public static final int btn_cancel_nurse_call = 0x7f09005b;
        public static final int btn_classify = 0x7f09005c;
        public static final int btn_clear = 0x7f09005d;
        public static final int btn_close = 0x7f09005e;
        public static final int btn_confirm = 0x7f09005f;
        public static final int btn_confirmed = 0x7f090060;
        public static final int btn_dicer = 0x7f090061;
        public static final int btn_diebond = 0x7f090062;
        public static final int btn_edit = 0x7f090063;
        public static final int btn_finish = 0x7f090064;
        public static final int btn_finish_oven = 0x7f090065;
        public static final int btn_finish_plasma = 0x7f090066;
        public static final int btn_finished = 0x7f090067;
        public static final int btn_lotout = 0x7f090068;
        public static final int btn_mold = 0x7f090069;
        public static final int btn_ok = 0x7f09006a;
        public static final int btn_ok_lotout = 0x7f09006b;
        public static final int btn_ok_nurse_call = 0x7f09006c;
        public static final int btn_output = 0x7f09006d;
        public static final int btn_oven_diebond = 0x7f09006e;
        public static final int btn_oven_mold = 0x7f09006f;
        public static final int btn_restore_default_factory = 0x7f090070;
        public static final int btn_save = 0x7f090071;
        public static final int btn_save_edit = 0x7f090072;
        public static final int btn_sch = 0x7f090073;
        public static final int btn_settings_cancel = 0x7f090074;
        public static final int btn_settings_submit = 0x7f090075;
        public static final int btn_start = 0x7f090076;
        public static final int btn_start_oven = 0x7f090077;
        public static final int btn_start_plasma = 0x7f090078;
        public static final int btn_wirebond = 0x7f090079;
        public static final int edt_bottom1 = 0x7f0900bc;
        public static final int edt_bottom2 = 0x7f0900bd;
        public static final int edt_bottom3 = 0x7f0900be;
        public static final int edt_bottom4 = 0x7f0900bf;
        public static final int edt_date = 0x7f0900c0;
        public static final int edt_ng = 0x7f0900c1;
        public static final int edt_output = 0x7f0900c2;
        public static final int edt_point1 = 0x7f0900c3;
        public static final int edt_point2 = 0x7f0900c4;
        public static final int edt_point3 = 0x7f0900c5;
        public static final int edt_point4 = 0x7f0900c6;
        public static final int edt_point5 = 0x7f0900c7;
        public static final int edt_qty = 0x7f0900c8;
        public static final int edt_qty_ng = 0x7f0900c9;
        public static final int edt_rank = 0x7f0900ca;
        public static final int edt_remark = 0x7f0900cb;
        public static final int edt_remark_tool = 0x7f0900cc;
        public static final int edt_resin_temp = 0x7f0900cd;
        public static final int edt_sp1 = 0x7f0900ce;
        public static final int edt_sp2 = 0x7f0900cf;
        public static final int edt_top1 = 0x7f0900d0;
        public static final int edt_top2 = 0x7f0900d1;
        public static final int edt_top3 = 0x7f0900d2;
        public static final int edt_top4 = 0x7f0900d3;
        public static final int edt_weight1 = 0x7f0900d4;
        public static final int edt_weight2 = 0x7f0900d5;
        public static final int edt_weight3 = 0x7f0900d6;
        public static final int edt_weight4 = 0x7f0900d7;
        public static final int edt_weight5 = 0x7f0900d8;
        public static final int ibtn_camera = 0x7f0900fb;
        public static final int imb_back = 0x7f090102;
        public static final int imb_camera = 0x7f090103;
        public static final int item_row = 0x7f090108;
        public static final int layout = 0x7f09010d;
        public static final int layout11 = 0x7f09010e;
        public static final int layout_ = 0x7f09010f;
        public static final int layout_alert = 0x7f090110;
        public static final int layout_alert_plan = 0x7f090111;
        public static final int layout_alert_save = 0x7f090112;
        public static final int layout_btn_choose = 0x7f090113;
        public static final int layout_btn_confirm = 0x7f090114;
        public static final int layout_btn_confirmed = 0x7f090115;
        public static final int layout_btn_edit = 0x7f090116;
        public static final int layout_btn_finish = 0x7f090117;
        public static final int layout_btn_finished = 0x7f090118;
        public static final int layout_btn_output = 0x7f090119;
        public static final int layout_btn_save = 0x7f09011a;
        public static final int layout_btn_start = 0x7f09011b;
        public static final int layout_btn_working = 0x7f09011c;
        public static final int layout_button = 0x7f09011d;
        public static final int layout_classify = 0x7f09011e;
        public static final int layout_cls = 0x7f09011f;
        public static final int layout_cls_input = 0x7f090120;
        public static final int layout_dicer = 0x7f090121;
        public static final int layout_equipment = 0x7f090122;
        public static final int layout_equipment_mold = 0x7f090123;
        public static final int layout_equipment_wb = 0x7f090124;
        public static final int layout_ics_product = 0x7f090125;
        public static final int layout_input = 0x7f090126;
        public static final int layout_line_sp = 0x7f090127;
        public static final int layout_lot_classify = 0x7f090128;
        public static final int layout_lot_no = 0x7f090129;
        public static final int layout_lotout = 0x7f09012a;
        public static final int layout_mag_no = 0x7f09012b;
        public static final int layout_main = 0x7f09012c;
        public static final int layout_material = 0x7f09012d;
        public static final int layout_ng = 0x7f09012e;
        public static final int layout_ng_his = 0x7f09012f;
        public static final int layout_ng_random = 0x7f090130;
        public static final int layout_nurse_call = 0x7f090131;
        public static final int layout_output = 0x7f090132;
        public static final int layout_oven = 0x7f090133;
        public static final int layout_process = 0x7f090134;
        public static final int layout_random_mold = 0x7f090135;
        public static final int layout_random_wb = 0x7f090136;
        public static final int layout_rank = 0x7f090137;
        public static final int layout_remark = 0x7f090138;
        public static final int layout_scan_material = 0x7f090139;
        public static final int layout_scan_ng = 0x7f09013a;
        public static final int layout_scan_output = 0x7f09013b;
        public static final int layout_scan_tool = 0x7f09013c;
        public static final int layout_sch_id = 0x7f09013d;
        public static final int layout_spinner = 0x7f09013e;
        public static final int layout_start_plasma = 0x7f09013f;
        public static final int layout_sum = 0x7f090140;
        public static final int layout_title = 0x7f090141;
        public static final int layout_tool = 0x7f090142;
        public static final int lbl_settings = 0x7f090143;
        public static final int linearLayout = 0x7f090149;
        public static final int linearLayout2 = 0x7f09014a;
        public static final int linearLayout4 = 0x7f09014b;
        public static final int linearLayout5 = 0x7f09014c;
        public static final int linearLayout9 = 0x7f09014d;
        public static final int linearLayout_summary = 0x7f09014e;
        public static final int ll_server_mode = 0x7f090151;
        public static final int main = 0x7f090153;
        public static final int main_layout = 0x7f090154;
        public static final int oven_confirm = 0x7f0901a0;
        public static final int oven_input = 0x7f0901a1;
        public static final int oven_output = 0x7f0901a2;
        public static final int rd_ftp = 0x7f0901b7;
        public static final int rd_http = 0x7f0901b8;
        public static final int row_item = 0x7f0901c1;
        public static final int scrollView2 = 0x7f0901cb;
        public static final int scrollview = 0x7f0901cd;
        public static final int spinner_process = 0x7f0901e8;
        public static final int spinner_status = 0x7f0901e9;
        public static final int spinner_status_chip = 0x7f0901ea;
        public static final int textView = 0x7f090219;
        public static final int textView001 = 0x7f09021a;
        public static final int textView1 = 0x7f09021b;
        public static final int textView10 = 0x7f09021c;
        public static final int textView100 = 0x7f09021d;
        public static final int textView1000 = 0x7f09021e;
        public static final int textView1009 = 0x7f09021f;
        public static final int textView11 = 0x7f090220;
        public static final int textView12 = 0x7f090221;
        public static final int textView13 = 0x7f090222;
        public static final int textView130 = 0x7f090223;
        public static final int textView133 = 0x7f090224;
        public static final int textView138 = 0x7f090225;
        public static final int textView14 = 0x7f090226;
        public static final int textView15 = 0x7f090227;
        public static final int textView16 = 0x7f090228;
        public static final int textView17 = 0x7f090229;
        public static final int textView18 = 0x7f09022a;
        public static final int textView180 = 0x7f09022b;
        public static final int textView19 = 0x7f09022c;
        public static final int textView197 = 0x7f09022d;
        public static final int textView1981 = 0x7f09022e;
        public static final int textView1985 = 0x7f09022f;
        public static final int textView2 = 0x7f090230;
        public static final int textView20 = 0x7f090231;
        public static final int textView22 = 0x7f090232;
        public static final int textView223 = 0x7f090233;
        public static final int textView23 = 0x7f090234;
        public static final int textView24 = 0x7f090235;
        public static final int textView240 = 0x7f090236;
        public static final int textView246 = 0x7f090237;
        public static final int textView25 = 0x7f090238;
        public static final int textView26 = 0x7f090239;
        public static final int textView27 = 0x7f09023a;
        public static final int textView2761 = 0x7f09023b;
        public static final int textView2762 = 0x7f09023c;
        public static final int textView28 = 0x7f09023d;
        public static final int textView286 = 0x7f09023e;
        public static final int textView29 = 0x7f09023f;
        public static final int textView3 = 0x7f090240;
        public static final int textView30 = 0x7f090241;
        public static final int textView31 = 0x7f090242;
        public static final int textView32 = 0x7f090243;
        public static final int textView320 = 0x7f090244;
        public static final int textView321 = 0x7f090245;
        public static final int textView323 = 0x7f090246;
        public static final int textView33 = 0x7f090247;
        public static final int textView34 = 0x7f090248;
        public static final int textView35 = 0x7f090249;
        public static final int textView36 = 0x7f09024a;
        public static final int textView37 = 0x7f09024b;
        public static final int textView38 = 0x7f09024c;
        public static final int textView39 = 0x7f09024d;
        public static final int textView4 = 0x7f09024e;
        public static final int textView40 = 0x7f09024f;
        public static final int textView400 = 0x7f090250;
        public static final int textView41 = 0x7f090251;
        public static final int textView42 = 0x7f090252;
        public static final int textView43 = 0x7f090253;
        public static final int textView44 = 0x7f090254;
        public static final int textView456 = 0x7f090255;
        public static final int textView49 = 0x7f090256;
        public static final int textView497 = 0x7f090257;
        public static final int textView5 = 0x7f090258;
        public static final int textView50 = 0x7f090259;
        public static final int textView51 = 0x7f09025a;
        public static final int textView52 = 0x7f09025b;
        public static final int textView53 = 0x7f09025c;
        public static final int textView54 = 0x7f09025d;
        public static final int textView55 = 0x7f09025e;
        public static final int textView56 = 0x7f09025f;
        public static final int textView57 = 0x7f090260;
        public static final int textView6 = 0x7f090261;
        public static final int textView62 = 0x7f090262;
        public static final int textView621 = 0x7f090263;
        public static final int textView65 = 0x7f090264;
        public static final int textView66 = 0x7f090265;
        public static final int textView68 = 0x7f090266;
        public static final int textView69 = 0x7f090267;
        public static final int textView7 = 0x7f090268;
        public static final int textView70 = 0x7f090269;
        public static final int textView8 = 0x7f09026a;
        public static final int textView81 = 0x7f09026b;
        public static final int textView82 = 0x7f09026c;
        public static final int textView83 = 0x7f09026d;
        public static final int textView839 = 0x7f09026e;
        public static final int textView9 = 0x7f09026f;
        public static final int textView91 = 0x7f090270;
        public static final int textView97 = 0x7f090271;
        public static final int txt_check_time = 0x7f09028c;
        public static final int txt_date = 0x7f09028d;
        public static final int txt_date1 = 0x7f09028e;
        public static final int txt_date2 = 0x7f09028f;
        public static final int txt_disbursement = 0x7f090290;
        public static final int txt_equipment_mold = 0x7f090291;
        public static final int txt_equipment_resin = 0x7f090292;
        public static final int txt_equipment_wb = 0x7f090293;
        public static final int txt_equipment_wb_exp = 0x7f090294;
        public static final int txt_exp = 0x7f090295;
        public static final int txt_exp0 = 0x7f090296;
        public static final int txt_header = 0x7f090297;
        public static final int txt_header_lot = 0x7f090298;
        public static final int txt_header_mag_no = 0x7f090299;
        public static final int txt_ics = 0x7f09029a;
        public static final int txt_ics_part = 0x7f09029b;
        public static final int txt_ics_product = 0x7f09029c;
        public static final int txt_input = 0x7f09029d;
        public static final int txt_job = 0x7f09029e;
        public static final int txt_job_order = 0x7f09029f;
        public static final int txt_label_issue_tmp = 0x7f0902a0;
        public static final int txt_leader = 0x7f0902a1;
        public static final int txt_leader_lotout = 0x7f0902a2;
        public static final int txt_lot = 0x7f0902a3;
        public static final int txt_lot_cls = 0x7f0902a4;
        public static final int txt_lot_no = 0x7f0902a5;
        public static final int txt_lot_out = 0x7f0902a6;
        public static final int txt_lot_part = 0x7f0902a7;
        public static final int txt_machine = 0x7f0902a8;
        public static final int txt_machine_no = 0x7f0902a9;
        public static final int txt_mag_no = 0x7f0902aa;
        public static final int txt_material_exp = 0x7f0902ab;
        public static final int txt_message = 0x7f0902ac;
        public static final int txt_mold_exp = 0x7f0902ad;
        public static final int txt_name = 0x7f0902ae;
        public static final int txt_ng_code = 0x7f0902af;
        public static final int txt_ng_name = 0x7f0902b0;
        public static final int txt_no = 0x7f0902b1;
        public static final int txt_nurse = 0x7f0902b2;
        public static final int txt_output = 0x7f0902b3;
        public static final int txt_output_header = 0x7f0902b4;
        public static final int txt_oven = 0x7f0902b5;
        public static final int txt_overdue_dt = 0x7f0902b6;
        public static final int txt_overdue_title = 0x7f0902b7;
        public static final int txt_password = 0x7f0902b8;
        public static final int txt_path = 0x7f0902b9;
        public static final int txt_plasma = 0x7f0902ba;
        public static final int txt_plasma_end = 0x7f0902bb;
        public static final int txt_process = 0x7f0902bc;
        public static final int txt_process1 = 0x7f0902bd;
        public static final int txt_process2 = 0x7f0902be;
        public static final int txt_qty = 0x7f0902bf;
        public static final int txt_qty_lot = 0x7f0902c0;
        public static final int txt_qty_ng = 0x7f0902c1;
        public static final int txt_qty_ng_process1 = 0x7f0902c2;
        public static final int txt_qty_ng_process2 = 0x7f0902c3;
        public static final int txt_rank = 0x7f0902c4;
        public static final int txt_rank0 = 0x7f0902c5;
        public static final int txt_resin_exp = 0x7f0902c6;
        public static final int txt_scan_ng = 0x7f0902c7;
        public static final int txt_scan_output = 0x7f0902c8;
        public static final int txt_scan_ps = 0x7f0902c9;
        public static final int txt_sch_id = 0x7f0902ca;
        public static final int txt_server = 0x7f0902cb;
        public static final int txt_server_mode = 0x7f0902cc;
        public static final int txt_service_life = 0x7f0902cd;
        public static final int txt_settings_device_no = 0x7f0902ce;
        public static final int txt_start_date = 0x7f0902cf;
        public static final int txt_start_oven = 0x7f0902d0;
        public static final int txt_start_plasma = 0x7f0902d1;
        public static final int txt_status = 0x7f0902d2;
        public static final int txt_time = 0x7f0902d3;
        public static final int txt_tool = 0x7f0902d4;
        public static final int txt_tool_name = 0x7f0902d5;
        public static final int txt_total_input = 0x7f0902d6;
        public static final int txt_total_output = 0x7f0902d7;
        public static final int txt_user = 0x7f0902d8;
        public static final int txt_user_id = 0x7f0902d9;
        public static final int txt_version = 0x7f0902da;
        public static final int txt_wait_oven = 0x7f0902db;
        public static final int txt_working = 0x7f0902dc;
        public static final int view_bom = 0x7f0902e2;
        public static final int view_classify = 0x7f0902e3;
        public static final int view_cls_output = 0x7f0902e4;
        public static final int view_lot = 0x7f0902e5;
        public static final int view_lot_out = 0x7f0902e6;
        public static final int view_ng = 0x7f0902e7;
        public static final int view_ng_his = 0x7f0902e8;
        public static final int view_ng_random = 0x7f0902e9;
        public static final int view_oven = 0x7f0902eb;
        public static final int view_process_sheet = 0x7f0902ec;
        public static final int view_sch_db = 0x7f0902ed;
        public static final int view_sch_lot = 0x7f0902ee;
        public static final int view_tools = 0x7f0902ef;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_classify = 0x7f0c001c;
        public static final int activity_classify_output = 0x7f0c001d;
        public static final int activity_dicer = 0x7f0c001e;
        public static final int activity_dicer_output = 0x7f0c001f;
        public static final int activity_die_bond_schedule = 0x7f0c0020;
        public static final int activity_ins_end = 0x7f0c0021;
        public static final int activity_ins_lot = 0x7f0c0022;
        public static final int activity_ins_start = 0x7f0c0023;
        public static final int activity_lot = 0x7f0c0024;
        public static final int activity_lotout = 0x7f0c0025;
        public static final int activity_main = 0x7f0c0026;
        public static final int activity_mold_lot = 0x7f0c0027;
        public static final int activity_mold_output = 0x7f0c0028;
        public static final int activity_output = 0x7f0c0029;
        public static final int activity_oven = 0x7f0c002a;
        public static final int activity_plasma = 0x7f0c002b;
        public static final int activity_plasma_lot = 0x7f0c002c;
        public static final int activity_process = 0x7f0c002d;
        public static final int activity_random_check = 0x7f0c002e;
        public static final int activity_search_process_sheet = 0x7f0c002f;
        public static final int activity_searchprocess_oven_sheet = 0x7f0c0030;
        public static final int activity_setting = 0x7f0c0031;
        public static final int activity_wb_lot = 0x7f0c0032;
        public static final int content_bom = 0x7f0c0034;
        public static final int content_classify = 0x7f0c0035;
        public static final int content_ins_lot = 0x7f0c0036;
        public static final int content_list_ng = 0x7f0c0037;
        public static final int content_lot = 0x7f0c0038;
        public static final int content_lotout = 0x7f0c0039;
        public static final int content_oven = 0x7f0c003a;
        public static final int content_random_list_ng = 0x7f0c003b;
        public static final int content_schedule_db = 0x7f0c003c;
        public static final int content_tools = 0x7f0c003d;
        public static final int layout_dialog_error = 0x7f0c004e;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;
    }

    public static final class string {
        private string() {}

        public static final int DELIMITER_SCAN_TOKEN = 0x7f0f0000;
        public static final int app_name = 0x7f0f001e;
        public static final int insert = 0x7f0f0031;
        public static final int tag = 0x7f0f008b;
        public static final int user_agent = 0x7f0f008c;
        public static final int x_requested_with = 0x7f0f008d;
    }

    public static final class style {
        private style() {}

        public static final int Base_Theme_PCS_ASI = 0x7f100073;
        public static final int Theme_PCS_ASI = 0x7f10023e;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f120000;
        public static final int data_extraction_rules = 0x7f120001;
        public static final int file_paths = 0x7f120002;
        public static final int network_security_config = 0x7f120003;
    }
}
