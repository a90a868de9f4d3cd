package com.teldavik.xxlkxtgb.jd;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int gc_anim_title = 2130837504;
        public static final int gc_arrow_big = 2130837505;
        public static final int gc_arrow_little = 2130837506;
        public static final int gc_arrow_text = 2130837507;
        public static final int gc_center_about = 2130837508;
        public static final int gc_center_edit = 2130837509;
        public static final int gc_center_gameshare = 2130837510;
        public static final int gc_center_help = 2130837511;
        public static final int gc_center_look = 2130837512;
        public static final int gc_center_online_service = 2130837513;
        public static final int gc_center_recharge = 2130837514;
        public static final int gc_center_safely = 2130837515;
        public static final int gc_center_save = 2130837516;
        public static final int gc_center_transaction_details = 2130837517;
        public static final int gc_contract_press = 2130837518;
        public static final int gc_default_icon = 2130837519;
        public static final int gc_drag_hide = 2130837520;
        public static final int gc_edit_del = 2130837521;
        public static final int gc_exit_share = 2130837522;
        public static final int gc_game_service_tel = 2130837523;
        public static final int gc_gamehall = 2130837524;
        public static final int gc_icon_extend = 2130837525;
        public static final int gc_icon_shrink = 2130837526;
        public static final int gc_member_green = 2130837527;
        public static final int gc_member_yellow = 2130837528;
        public static final int gc_more_game = 2130837529;
        public static final int gc_notification_icon = 2130837530;
        public static final int gc_online_service_logo = 2130837531;
        public static final int gc_piccode = 2130837532;
        public static final int gc_piccode_refresh = 2130837533;
        public static final int gc_recharge_sale = 2130837534;
        public static final int gc_recommend_flow_two = 2130837535;
        public static final int gc_recommend_hall = 2130837536;
        public static final int gc_share_qq = 2130837537;
        public static final int gc_share_sina = 2130837538;
        public static final int gc_share_sms = 2130837539;
        public static final int gc_share_weixin_timeline = 2130837540;
        public static final int gc_share_weixinfriend = 2130837541;
        public static final int gc_sound_off = 2130837542;
        public static final int gc_sound_on = 2130837543;
        public static final int gc_start_cmcc = 2130837544;
        public static final int gc_start_game = 2130837545;
        public static final int gc_start_login = 2130837546;
        public static final int gc_start_logo = 2130837547;
        public static final int gc_step_focused = 2130837548;
        public static final int gc_step_unfocus = 2130837549;
        public static final int gc_title_arrow = 2130837550;
        public static final int gc_title_exit = 2130837551;
        public static final int gc_title_logo = 2130837552;
        public static final int gc_user_center = 2130837553;
        public static final int gc_window = 2130837554;
        public static final int icon = 2130837555;
    }

    public static final class raw {
        public static final int opening_sound = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968576;
    }
}
