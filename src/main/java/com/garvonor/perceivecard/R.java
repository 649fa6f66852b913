package com.garvonor.perceivecard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class drawable {
        public static final int amanual_play=0x7f020000;
        public static final int amanual_select=0x7f020001;
        public static final int arrow_left=0x7f020002;
        public static final int arrow_right=0x7f020003;
        public static final int auto_play=0x7f020004;
        public static final int auto_select=0x7f020005;
        public static final int btn_garvonor_website=0x7f020006;
        public static final int btn_spread=0x7f020007;
        public static final int card_bg=0x7f020008;
        public static final int card_bg_select=0x7f020009;
        public static final int card_detail_bg=0x7f02000a;
        public static final int card_num=0x7f02000b;
        public static final int delete_toux=0x7f02000c;
        public static final int ib_exit_cancle=0x7f02000d;
        public static final int ib_exit_cancle_select=0x7f02000e;
        public static final int ib_exit_confirm=0x7f02000f;
        public static final int ib_exit_confirm_select=0x7f020010;
        public static final int ic_action_search=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int iv_exit_dialog_bg=0x7f020014;
        public static final int garvonor=0x7f020015;
        public static final int logo=0x7f020016;
        public static final int package_bg=0x7f020017;
        public static final int page_get_focus=0x7f020018;
        public static final int page_num=0x7f020019;
        public static final int page_select=0x7f02001a;
        public static final int start=0x7f02001b;
    }
    public static final class id {
        public static final int gallery_garvonor_show_picture=0x7f080036;
        public static final int ib_exit_cancle=0x7f080033;
        public static final int ib_exit_confirm=0x7f080032;
        public static final int ib_garvonor_amanual_paly=0x7f080035;
        public static final int ib_garvonor_auto_play=0x7f080034;
        public static final int ib_spread=0x7f080001;
        public static final int iv_card=0x7f080037;
        public static final int iv_eight=0x7f08002e;
        public static final int iv_exit_diaLogger_bg=0x7f080031;
        public static final int iv_five=0x7f08001f;
        public static final int iv_four=0x7f080019;
        public static final int iv_left_arrow=0x7f080003;
        public static final int iv_garvonor_Loggero=0x7f080002;
        public static final int iv_one=0x7f08000a;
        public static final int iv_right_arrow=0x7f080005;
        public static final int iv_seven=0x7f080029;
        public static final int iv_six=0x7f080024;
        public static final int iv_third=0x7f080014;
        public static final int iv_two=0x7f08000f;
        public static final int menu_settings=0x7f08003b;
        public static final int rl_card_bg_eight=0x7f08002d;
        public static final int rl_card_bg_five=0x7f08001e;
        public static final int rl_card_bg_four=0x7f080018;
        public static final int rl_card_bg_one=0x7f080009;
        public static final int rl_card_bg_seven=0x7f080028;
        public static final int rl_card_bg_six=0x7f080023;
        public static final int rl_card_bg_third=0x7f080013;
        public static final int rl_card_bg_two=0x7f08000e;
        public static final int rl_card_package_first=0x7f080007;
        public static final int rl_card_package_five=0x7f08001c;
        public static final int rl_eight=0x7f08002c;
        public static final int rl_five=0x7f08001d;
        public static final int rl_four=0x7f080017;
        public static final int rl_one=0x7f080008;
        public static final int rl_page=0x7f080006;
        public static final int rl_root=0x7f080000;
        public static final int rl_seven=0x7f080027;
        public static final int rl_six=0x7f080022;
        public static final int rl_third=0x7f080012;
        public static final int rl_two=0x7f08000d;
        public static final int tv_card_english_name=0x7f080039;
        public static final int tv_card_name=0x7f080038;
        public static final int tv_card_package_name_eight=0x7f08002f;
        public static final int tv_card_package_name_five=0x7f080020;
        public static final int tv_card_package_name_four=0x7f08001a;
        public static final int tv_card_package_name_one=0x7f08000b;
        public static final int tv_card_package_name_seven=0x7f08002a;
        public static final int tv_card_package_name_six=0x7f080025;
        public static final int tv_card_package_name_third=0x7f080015;
        public static final int tv_card_package_name_two=0x7f080010;
        public static final int tv_eight=0x7f080030;
        public static final int tv_five=0x7f080021;
        public static final int tv_four=0x7f08001b;
        public static final int tv_one=0x7f08000c;
        public static final int tv_seven=0x7f08002b;
        public static final int tv_six=0x7f080026;
        public static final int tv_third=0x7f080016;
        public static final int tv_two=0x7f080011;
        public static final int vp_item=0x7f080004;
        public static final int wv_garvonor_website=0x7f08003a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int cardpackage_list_item=0x7f030001;
        public static final int exit_dialog=0x7f030002;
        public static final int gallery=0x7f030003;
        public static final int gallery_item=0x7f030004;
        public static final int garvonor_website=0x7f030005;
        public static final int splash=0x7f030006;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int card_position=0x7f050005;
        public static final int data_key=0x7f050004;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_main=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int MyDialog=0x7f060001;
    }
}
