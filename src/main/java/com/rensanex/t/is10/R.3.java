package com.rensanex.t.is10;

public final class R {
    public static final class dimen {

        public static final int y659 = 0x7f070948;

        public static final int y66 = 0x7f070949;

        public static final int y660 = 0x7f07094a;

        public static final int y661 = 0x7f07094b;

        public static final int y662 = 0x7f07094c;

        public static final int y663 = 0x7f07094d;

        public static final int y664 = 0x7f07094e;

        public static final int y665 = 0x7f07094f;

        public static final int y666 = 0x7f070950;

        public static final int y667 = 0x7f070951;

        public static final int y668 = 0x7f070952;

        public static final int y669 = 0x7f070953;

        public static final int y67 = 0x7f070954;

        public static final int y670 = 0x7f070955;

        public static final int y671 = 0x7f070956;

        public static final int y672 = 0x7f070957;

        public static final int y673 = 0x7f070958;

        public static final int y674 = 0x7f070959;

        public static final int y675 = 0x7f07095a;

        public static final int y676 = 0x7f07095b;

        public static final int y677 = 0x7f07095c;

        public static final int y678 = 0x7f07095d;

        public static final int y679 = 0x7f07095e;

        public static final int y68 = 0x7f07095f;

        public static final int y680 = 0x7f070960;

        public static final int y681 = 0x7f070961;

        public static final int y682 = 0x7f070962;

        public static final int y683 = 0x7f070963;

        public static final int y684 = 0x7f070964;

        public static final int y685 = 0x7f070965;

        public static final int y686 = 0x7f070966;

        public static final int y687 = 0x7f070967;

        public static final int y688 = 0x7f070968;

        public static final int y689 = 0x7f070969;

        public static final int y69 = 0x7f07096a;

        public static final int y690 = 0x7f07096b;

        public static final int y691 = 0x7f07096c;

        public static final int y692 = 0x7f07096d;

        public static final int y693 = 0x7f07096e;

        public static final int y694 = 0x7f07096f;

        public static final int y695 = 0x7f070970;

        public static final int y696 = 0x7f070971;

        public static final int y697 = 0x7f070972;

        public static final int y698 = 0x7f070973;

        public static final int y699 = 0x7f070974;

        public static final int y7 = 0x7f070975;

        public static final int y70 = 0x7f070976;

        public static final int y700 = 0x7f070977;

        public static final int y701 = 0x7f070978;

        public static final int y702 = 0x7f070979;

        public static final int y703 = 0x7f07097a;

        public static final int y704 = 0x7f07097b;

        public static final int y705 = 0x7f07097c;

        public static final int y706 = 0x7f07097d;

        public static final int y707 = 0x7f07097e;

        public static final int y708 = 0x7f07097f;

        public static final int y709 = 0x7f070980;

        public static final int y71 = 0x7f070981;

        public static final int y710 = 0x7f070982;

        public static final int y711 = 0x7f070983;

        public static final int y712 = 0x7f070984;

        public static final int y713 = 0x7f070985;

        public static final int y714 = 0x7f070986;

        public static final int y715 = 0x7f070987;

        public static final int y716 = 0x7f070988;

        public static final int y717 = 0x7f070989;

        public static final int y718 = 0x7f07098a;

        public static final int y719 = 0x7f07098b;

        public static final int y72 = 0x7f07098c;

        public static final int y720 = 0x7f07098d;

        public static final int y721 = 0x7f07098e;

        public static final int y722 = 0x7f07098f;

        public static final int y723 = 0x7f070990;

        public static final int y724 = 0x7f070991;

        public static final int y725 = 0x7f070992;

        public static final int y726 = 0x7f070993;

        public static final int y727 = 0x7f070994;

        public static final int y728 = 0x7f070995;

        public static final int y729 = 0x7f070996;

        public static final int y73 = 0x7f070997;

        public static final int y730 = 0x7f070998;

        public static final int y731 = 0x7f070999;

        public static final int y732 = 0x7f07099a;

        public static final int y733 = 0x7f07099b;

        public static final int y734 = 0x7f07099c;

        public static final int y735 = 0x7f07099d;

        public static final int y736 = 0x7f07099e;

        public static final int y737 = 0x7f07099f;

        public static final int y738 = 0x7f0709a0;

        public static final int y739 = 0x7f0709a1;

        public static final int y74 = 0x7f0709a2;

        public static final int y740 = 0x7f0709a3;

        public static final int y741 = 0x7f0709a4;

        public static final int y742 = 0x7f0709a5;

        public static final int y743 = 0x7f0709a6;

        public static final int y744 = 0x7f0709a7;

        public static final int y745 = 0x7f0709a8;

        public static final int y746 = 0x7f0709a9;

        public static final int y747 = 0x7f0709aa;

        public static final int y748 = 0x7f0709ab;

        public static final int y749 = 0x7f0709ac;

        public static final int y75 = 0x7f0709ad;

        public static final int y750 = 0x7f0709ae;

        public static final int y751 = 0x7f0709af;

        public static final int y752 = 0x7f0709b0;

        public static final int y753 = 0x7f0709b1;

        public static final int y754 = 0x7f0709b2;

        public static final int y755 = 0x7f0709b3;

        public static final int y756 = 0x7f0709b4;

        public static final int y757 = 0x7f0709b5;

        public static final int y758 = 0x7f0709b6;

        public static final int y759 = 0x7f0709b7;

        public static final int y76 = 0x7f0709b8;

        public static final int y760 = 0x7f0709b9;

        public static final int y761 = 0x7f0709ba;

        public static final int y762 = 0x7f0709bb;

        public static final int y763 = 0x7f0709bc;

        public static final int y764 = 0x7f0709bd;

        public static final int y765 = 0x7f0709be;

        public static final int y766 = 0x7f0709bf;

        public static final int y767 = 0x7f0709c0;

        public static final int y768 = 0x7f0709c1;

        public static final int y769 = 0x7f0709c2;

        public static final int y77 = 0x7f0709c3;

        public static final int y770 = 0x7f0709c4;

        public static final int y771 = 0x7f0709c5;

        public static final int y772 = 0x7f0709c6;

        public static final int y773 = 0x7f0709c7;

        public static final int y774 = 0x7f0709c8;

        public static final int y775 = 0x7f0709c9;

        public static final int y776 = 0x7f0709ca;

        public static final int y777 = 0x7f0709cb;

        public static final int y778 = 0x7f0709cc;

        public static final int y779 = 0x7f0709cd;

        public static final int y77_main = 0x7f0709ce;

        public static final int y78 = 0x7f0709cf;

        public static final int y780 = 0x7f0709d0;

        public static final int y781 = 0x7f0709d1;

        public static final int y782 = 0x7f0709d2;

        public static final int y783 = 0x7f0709d3;

        public static final int y784 = 0x7f0709d4;

        public static final int y785 = 0x7f0709d5;

        public static final int y786 = 0x7f0709d6;

        public static final int y787 = 0x7f0709d7;

        public static final int y788 = 0x7f0709d8;

        public static final int y789 = 0x7f0709d9;

        public static final int y79 = 0x7f0709da;

        public static final int y790 = 0x7f0709db;

        public static final int y791 = 0x7f0709dc;

        public static final int y792 = 0x7f0709dd;

        public static final int y793 = 0x7f0709de;

        public static final int y794 = 0x7f0709df;

        public static final int y795 = 0x7f0709e0;

        public static final int y796 = 0x7f0709e1;

        public static final int y797 = 0x7f0709e2;

        public static final int y798 = 0x7f0709e3;

        public static final int y799 = 0x7f0709e4;

        public static final int y8 = 0x7f0709e5;

        public static final int y80 = 0x7f0709e6;

        public static final int y800 = 0x7f0709e7;

        public static final int y81 = 0x7f0709e8;

        public static final int y82 = 0x7f0709e9;

        public static final int y83 = 0x7f0709ea;

        public static final int y84 = 0x7f0709eb;

        public static final int y85 = 0x7f0709ec;

        public static final int y86 = 0x7f0709ed;

        public static final int y87 = 0x7f0709ee;

        public static final int y88 = 0x7f0709ef;

        public static final int y89 = 0x7f0709f0;

        public static final int y9 = 0x7f0709f1;

        public static final int y90 = 0x7f0709f2;

        public static final int y91 = 0x7f0709f3;

        public static final int y92 = 0x7f0709f4;

        public static final int y93 = 0x7f0709f5;

        public static final int y94 = 0x7f0709f6;

        public static final int y95 = 0x7f0709f7;

        public static final int y95_main = 0x7f0709f8;

        public static final int y96 = 0x7f0709f9;

        public static final int y97 = 0x7f0709fa;

        public static final int y98 = 0x7f0709fb;

        public static final int y99 = 0x7f0709fc;

        public static final int yy112 = 0x7f0709fd;

        public static final int yy149 = 0x7f0709fe;

        private dimen() {}
    }

    public static final class drawable {
        public static final int about= 0x7f080061;
        public static final int about_anxia = 0x7f080062;
        public static final int ac_bg = 0x7f080063;
        public static final int ac_bg_pressed = 0x7f080064;
        public static final int access_control_setting = 0x7f080065;
        public static final int access_control_settings_anxia = 0x7f080066;
        public static final int add = 0x7f080067;
        public static final int add_device_bg = 0x7f080068;
        public static final int alarm_n = 0x7f080069;
        public static final int alarm_s = 0x7f08006a;
        public static final int alarm_settings = 0x7f08006b;
        public static final int alarm_settings_anxia = 0x7f08006c;
        public static final int arrow = 0x7f08006d;
        public static final int arrow_point = 0x7f08006e;
        public static final int arrowheads = 0x7f08006f;
        public static final int arrows_left = 0x7f080070;
        public static final int arrows_right = 0x7f080071;
        public static final int ave_additional_normal = 0x7f080074;
        public static final int ave_additional_state_alarm = 0x7f080075;
        public static final int ave_background = 0x7f080076;
        public static final int ave_icon_indoor = 0x7f080077;
        public static final int ave_icon_indoor_s = 0x7f080078;
        public static final int ave_icon_ip = 0x7f080079;
        public static final int ave_logo = 0x7f08007a;
        public static final int ave_logo1 = 0x7f08007b;
        public static final int ave_rectangle_10 = 0x7f08007c;
        public static final int ave_rectangle_14 = 0x7f08007d;
        public static final int ave_rectangle_btn_key = 0x7f08007e;
        public static final int ave_selector_address = 0x7f08007f;
        public static final int ave_selector_key_p = 0x7f080080;
        public static final int ave_selector_monitor_select = 0x7f080081;
        public static final int ave_shape_address = 0x7f080082;
        public static final int ave_shape_address_p = 0x7f080083;
        public static final int ave_splash_welcome = 0x7f080084;
        public static final int ave_system_state_alarm = 0x7f080085;
        public static final int ave_system_state_off = 0x7f080086;
        public static final int ave_system_state_offline = 0x7f080087;
        public static final int ave_system_state_on = 0x7f080088;
        public static final int ave_weather_logo = 0x7f080089;
        public static final int ave_webview_close = 0x7f08008a;
        public static final int ave_webview_hide = 0x7f08008b;
        public static final int ave_webview_minimize = 0x7f08008c;
        public static final int ave_webview_refresh = 0x7f08008d;
        public static final int ave_webview_show = 0x7f08008e;
        public static final int back = 0x7f08008f;
        public static final int back_anxia = 0x7f080090;
        public static final int bg01 = 0x7f080091;
        public static final int bg02 = 0x7f080092;
        public static final int bg03 = 0x7f080093;
        public static final int bg04 = 0x7f080094;
        public static final int bg05 = 0x7f080095;
        public static final int bg06 = 0x7f080096;
        public static final int bg_01 = 0x7f080097;
        public static final int bg_ai_device = 0x7f080098;
        public static final int bg_ai_message_window = 0x7f080099;
        public static final int bg_bar = 0x7f08009a;
        public static final int bg_black = 0x7f08009b;
        public static final int bg_default = 0x7f08009c;
        public static final int bg_et = 0x7f08009d;
        public static final int bg_health_blood = 0x7f08009e;
        public static final int bg_health_heart_rate = 0x7f08009f;
        public static final int bg_health_run = 0x7f0800a0;
        public static final int bg_health_sleep = 0x7f0800a1;
        public static final int bg_lock_normal = 0x7f0800a2;
        public static final int bg_lock_press = 0x7f0800a3;
        public static final int bg_main_default = 0x7f0800a4;
        public static final int bg_main_five = 0x7f0800a5;
        public static final int bg_main_four = 0x7f0800a6;
        public static final int bg_main_one = 0x7f0800a7;
        public static final int bg_main_three = 0x7f0800a8;
        public static final int bg_main_two = 0x7f0800a9;
        public static final int bg_setting_left = 0x7f0800ab;
        public static final int bg_setting_select = 0x7f0800ac;
        public static final int bg_shadow = 0x7f0800ad;
        public static final int bg_splash_gvs = 0x7f0800ae;
        public static final int bg_test = 0x7f0800af;
        public static final int blue_thumb = 0x7f0800b0;
        public static final int blue_track = 0x7f0800b1;
        public static final int btn_community_camera = 0x7f0800b8;
        public static final int btn_community_camera_press = 0x7f0800b9;
        public static final int but_left = 0x7f0800be;
        public static final int but_right = 0x7f0800bf;
        public static final int button_call = 0x7f0800c0;
        public static final int button_camera = 0x7f0800c1;
        public static final int button_end = 0x7f0800c2;
        public static final int button_finish_recording = 0x7f0800c3;
        public static final int button_lock = 0x7f0800c4;
        public static final int button_miandarao_nor = 0x7f0800c5;
        public static final int button_miandarao_sel = 0x7f0800c6;
        public static final int button_play01 = 0x7f0800c7;
        public static final int button_recording = 0x7f0800c8;
        public static final int button_recording02 = 0x7f0800c9;
        public static final int button_start_recording = 0x7f0800ca;
        public static final int button_stop01 = 0x7f0800cb;
        public static final int button_volume_down = 0x7f0800cc;
        public static final int button_volume_up = 0x7f0800cd;
        public static final int call_admin = 0x7f0800ce;
        public static final int call_admin_s = 0x7f0800cf;
        public static final int call_btn = 0x7f0800d0;
        public static final int call_btn_s = 0x7f0800d1;
        public static final int call_in = 0x7f0800d2;
        public static final int call_indoor = 0x7f0800d3;
        public static final int call_indoor_s = 0x7f0800d4;
        public static final int call_log_test = 0x7f0800d5;
        public static final int call_promises_n = 0x7f0800d6;
        public static final int call_promises_s = 0x7f0800d7;
        public static final int callback = 0x7f0800d8;
        public static final int calling_gate_icon = 0x7f0800d9;
        public static final int cancel = 0x7f0800da;
        public static final int capital = 0x7f0800db;
        public static final int checked = 0x7f0800dc;
        public static final int choice = 0x7f0800dd;
        public static final int choose_device_bg = 0x7f0800de;
        public static final int circle_bg_shape = 0x7f0800df;
        public static final int circle_bg_shape_normal = 0x7f0800e0;
        public static final int circle_bg_shape_pressed = 0x7f0800e1;
        public static final int circle_pop_shape = 0x7f0800e2;
        public static final int circle_pop_shape_normal = 0x7f0800e3;
        public static final int circle_pop_shape_pressed = 0x7f0800e4;
        public static final int city_dialog_search_bg = 0x7f0800e5;
        public static final int city_dialog_search_icon = 0x7f0800e6;
        public static final int city_search_cursor = 0x7f0800e7;
        public static final int city_search_not_select_bg = 0x7f0800e8;
        public static final int city_search_selected_bg = 0x7f0800e9;
        public static final int color_bar = 0x7f0800ea;
        public static final int comfirm_check = 0x7f0800eb;
        public static final int comfirm_v = 0x7f0800ec;
        public static final int comfirm_v2 = 0x7f0800ed;
        public static final int community_bar_code = 0x7f0800ee;
        public static final int community_bar_code_anxia = 0x7f0800ef;
        public static final int cool01 = 0x7f0800f0;
        public static final int cool01_pressed = 0x7f0800f1;
        public static final int curtain_close = 0x7f0800f2;
        public static final int curtain_close_1 = 0x7f0800f3;
        public static final int curtain_close_1_pressed = 0x7f0800f4;
        public static final int curtain_down = 0x7f0800f5;
        public static final int curtain_down_2 = 0x7f0800f6;
        public static final int curtain_down_2_pressed = 0x7f0800f7;
        public static final int curtain_down_pressed = 0x7f0800f8;
        public static final int curtain_left = 0x7f0800f9;
        public static final int curtain_open = 0x7f0800fa;
        public static final int curtain_open_1 = 0x7f0800fb;
        public static final int curtain_open_1_pressed = 0x7f0800fc;
        public static final int curtain_right = 0x7f0800fd;
        public static final int curtain_shutter = 0x7f0800fe;
        public static final int curtain_stop = 0x7f0800ff;
        public static final int curtain_stop_1 = 0x7f080100;
        public static final int curtain_stop_1_pressed = 0x7f080101;
        public static final int curtain_stop_2 = 0x7f080102;
        public static final int curtain_stop_pressed = 0x7f080103;
        public static final int curtain_up = 0x7f080104;
        public static final int curtain_up_2 = 0x7f080105;
        public static final int curtain_up_2_pressed = 0x7f080106;
        public static final int curtain_up_pressed = 0x7f080107;
        public static final int defense_indoor = 0x7f080108;
        public static final int defense_n = 0x7f080109;
        public static final int defense_outdoor = 0x7f08010a;
        public static final int defense_s = 0x7f08010b;
        public static final int dehumidify01 = 0x7f08010c;
        public static final int dehumidify01_pressed = 0x7f08010d;
        public static final int del_all = 0x7f08010e;
        public static final int delete = 0x7f08010f;
        public static final int device_bg = 0x7f080115;
        public static final int dialog_bg = 0x7f080116;
        public static final int dialog_bg_shape = 0x7f080117;
        public static final int dialog_bg_shape_15 = 0x7f080118;
        public static final int dialog_bg_shape_normal = 0x7f080119;
        public static final int dialog_bg_yellow = 0x7f08011a;
        public static final int dialog_loading = 0x7f08011b;
        public static final int dialog_loading_bg = 0x7f08011c;
        public static final int dialog_loading_img = 0x7f08011d;
        public static final int dialog_rgb_bg = 0x7f08011e;
        public static final int dialog_time_zone = 0x7f08011f;
        public static final int disable_full_screen = 0x7f080120;
        public static final int display_bg = 0x7f080121;
        public static final int display_rgb = 0x7f080122;
        public static final int display_rgb_click = 0x7f080123;
        public static final int display_setting = 0x7f080124;
        public static final int display_setting_anxia = 0x7f080125;
        public static final int divider_horizontal_x20 = 0x7f080126;
        public static final int dot = 0x7f080127;
        public static final int dot_selected = 0x7f080128;
        public static final int down = 0x7f080129;
        public static final int dropdown_menu_btn_normal = 0x7f08012a;
        public static final int dropdown_menu_btn_pressed = 0x7f08012b;
        public static final int dropdown_menu_btn_selector = 0x7f08012c;
        public static final int edit_bg = 0x7f08012d;
        public static final int enable_full_screen = 0x7f08012f;
        public static final int enter02 = 0x7f080130;
        public static final int enter_icon = 0x7f080131;
        public static final int enter_icon_select = 0x7f080132;
        public static final int et_bg = 0x7f080133;
        public static final int fab_label_background = 0x7f080154;
        public static final int fan01 = 0x7f080155;
        public static final int freshen_button = 0x7f080156;
        public static final int freshen_button_off = 0x7f080157;
        public static final int freshen_button_on = 0x7f080158;
        public static final int gate_back = 0x7f080159;
        public static final int gate_dialog_bg = 0x7f08015a;
        public static final int gate_icon10_100 = 0x7f08015b;
        public static final int gate_icon10_100_press = 0x7f08015c;
        public static final int gate_icon11_100 = 0x7f08015d;
        public static final int gate_icon11_100_press = 0x7f08015e;
        public static final int gate_icon12_100 = 0x7f08015f;
        public static final int gate_icon12_100_press = 0x7f080160;
        public static final int gate_icon13_100 = 0x7f080161;
        public static final int gate_icon13_100_press = 0x7f080162;
        public static final int gate_icon14_100 = 0x7f080163;
        public static final int gate_icon14_100_press = 0x7f080164;
        public static final int gate_icon15_100 = 0x7f080165;
        public static final int gate_icon15_100_press = 0x7f080166;
        public static final int gate_icon16_100 = 0x7f080167;
        public static final int gate_icon16_100_press = 0x7f080168;
        public static final int gate_icon1_100 = 0x7f080169;
        public static final int gate_icon1_100_press = 0x7f08016a;
        public static final int gate_icon2_100 = 0x7f08016b;
        public static final int gate_icon2_100_press = 0x7f08016c;
        public static final int gate_icon3_100 = 0x7f08016d;
        public static final int gate_icon3_100_press = 0x7f08016e;
        public static final int gate_icon4_100 = 0x7f08016f;
        public static final int gate_icon4_100_press = 0x7f080170;
        public static final int gate_icon5_100 = 0x7f080171;
        public static final int gate_icon5_100_press = 0x7f080172;
        public static final int gate_icon6_100 = 0x7f080173;
        public static final int gate_icon6_100_press = 0x7f080174;
        public static final int gate_icon7_100 = 0x7f080175;
        public static final int gate_icon7_100_press = 0x7f080176;
        public static final int gate_icon8_100 = 0x7f080177;
        public static final int gate_icon8_100_press = 0x7f080178;
        public static final int gate_icon9_100 = 0x7f080179;
        public static final int gate_icon9_100_press = 0x7f08017a;
        public static final int gate_lock = 0x7f08017b;
        public static final int heat = 0x7f08017c;
        public static final int heat01 = 0x7f08017d;
        public static final int heat01_pressed = 0x7f08017e;
        public static final int heat_pressed = 0x7f08017f;
        public static final int home1 = 0x7f080180;
        public static final int home2 = 0x7f080181;
        public static final int home3 = 0x7f080182;
        public static final int home_time_bg = 0x7f080183;
        public static final int home_top_defence_state = 0x7f080184;
        public static final int home_top_minioutdoor = 0x7f080185;
        public static final int home_top_minioutdoor_press = 0x7f080186;
        public static final int home_top_powerdown = 0x7f080187;
        public static final int home_top_undervoltage = 0x7f080188;
        public static final int home_top_wifi = 0x7f080189;
        public static final int home_top_wifi_press = 0x7f08018a;
        public static final int home_weather_bg = 0x7f08018b;
        public static final int hvac_bg = 0x7f08018c;
        public static final int hvac_bg_pressed = 0x7f08018d;
        public static final int hvac_rectangle_bg = 0x7f08018e;
        public static final int ic_address_book_user_nor = 0x7f08018f;
        public static final int ic_address_book_user_sel = 0x7f080190;
        public static final int ic_calling_phone = 0x7f080191;
        public static final int ic_camera_add = 0x7f080192;
        public static final int ic_camera_add_normal = 0x7f080193;
        public static final int ic_camera_edit = 0x7f080194;
        public static final int ic_camera_edit_normal = 0x7f080195;
        public static final int ic_camera_list = 0x7f080196;
        public static final int ic_camera_list_normal = 0x7f080197;
        public static final int ic_contact_list_more_nor = 0x7f080199;
        public static final int ic_contact_list_more_sel = 0x7f08019a;
        public static final int ic_door_open_timeout = 0x7f08019b;
        public static final int ic_drop_down_normal = 0x7f08019c;
        public static final int ic_drop_down_pressed = 0x7f08019d;
        public static final int ic_gate_icon1 = 0x7f08019e;
        public static final int ic_gate_icon10 = 0x7f08019f;
        public static final int ic_gate_icon11 = 0x7f0801a0;
        public static final int ic_gate_icon12 = 0x7f0801a1;
        public static final int ic_gate_icon13 = 0x7f0801a2;
        public static final int ic_gate_icon14 = 0x7f0801a3;
        public static final int ic_gate_icon15 = 0x7f0801a4;
        public static final int ic_gate_icon16 = 0x7f0801a5;
        public static final int ic_gate_icon2 = 0x7f0801a6;
        public static final int ic_gate_icon3 = 0x7f0801a7;
        public static final int ic_gate_icon4 = 0x7f0801a8;
        public static final int ic_gate_icon5 = 0x7f0801a9;
        public static final int ic_gate_icon6 = 0x7f0801aa;
        public static final int ic_gate_icon7 = 0x7f0801ab;
        public static final int ic_gate_icon8 = 0x7f0801ac;
        public static final int ic_gate_icon9 = 0x7f0801ad;
        public static final int ic_impostazioni_scuro = 0x7f0801ae;
        public static final int ic_launcher_background = 0x7f0801b0;
        public static final int ic_mic_float_window_red_point = 0x7f0801b2;
        public static final int ic_mic_permissions_float_window = 0x7f0801b3;
        public static final int ic_network_quality_fair = 0x7f0801b8;
        public static final int ic_network_quality_good = 0x7f0801b9;
        public static final int ic_network_quality_poor = 0x7f0801ba;
        public static final int ic_player_pause = 0x7f0801bf;
        public static final int ic_player_start = 0x7f0801c2;
        public static final int ic_setting_cloud_add = 0x7f0801c3;
        public static final int ic_setting_cloud_check = 0x7f0801c4;
        public static final int ic_setting_cloud_nor = 0x7f0801c5;
        public static final int ic_setting_cloud_sel = 0x7f0801c6;
        public static final int ic_setting_time_no_select = 0x7f0801c7;
        public static final int icon0 = 0x7f0801c8;
        public static final int icon0b = 0x7f0801c9;
        public static final int icon1 = 0x7f0801ca;
        public static final int icon100 = 0x7f0801cb;
        public static final int icon100b = 0x7f0801cc;
        public static final int icon101 = 0x7f0801cd;
        public static final int icon101b = 0x7f0801ce;
        public static final int icon106 = 0x7f0801cf;
        public static final int icon106b = 0x7f0801d0;
        public static final int icon107 = 0x7f0801d1;
        public static final int icon107b = 0x7f0801d2;
        public static final int icon109 = 0x7f0801d3;
        public static final int icon109b = 0x7f0801d4;
        public static final int icon110 = 0x7f0801d5;
        public static final int icon110b = 0x7f0801d6;
        public static final int icon111 = 0x7f0801d7;
        public static final int icon111b = 0x7f0801d8;
        public static final int icon112 = 0x7f0801d9;
        public static final int icon112b = 0x7f0801da;
        public static final int icon113 = 0x7f0801db;
        public static final int icon113b = 0x7f0801dc;
        public static final int icon114 = 0x7f0801dd;
        public static final int icon114b = 0x7f0801de;
        public static final int icon115 = 0x7f0801df;
        public static final int icon115b = 0x7f0801e0;

    }

}
