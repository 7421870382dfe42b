package com.brilano.thirdparty;

public final class R
{
    private R() {}

    public static final class color
    {
        public static int color_black20 = 2131099742;
        public static int color_black60 = 2131099743;
        public static int color_black70 = 2131099744;
        public static int color_black80 = 2131099745;
        public static int color_black90 = 2131099746;
        public static int color_white15 = 2131099747;
        public static int native_ad_flow_sub_title = 2131099939;
        public static int native_ad_flow_title = 2131099940;
        public static int native_ad_sub_title = 2131099941;
        public static int native_ad_title = 2131099942;
        public static int native_interstitial_ad_sub_title = 2131099943;
        public static int native_interstitial_ad_title = 2131099944;

        private color() {}
    }

    public static final class dimen
    {
        public static int activity_horizontal_margin = 2131165262;
        public static int activity_vertical_margin = 2131165263;
        public static int download_button_text_font_size = 2131165384;
        public static int main_game_description_text_font_size = 2131165487;
        public static int main_game_hasmg_download_button_text_font_size = 2131165488;
        public static int main_game_hasmg_more_games_button_text_font_size = 2131165489;
        public static int main_game_hasntmg_download_button_text_font_size = 2131165490;
        public static int main_game_name_text_font_size = 2131165491;
        public static int more_game_title_text_font_size = 2131165503;

        private dimen() {}
    }

    public static final class drawable
    {
        public static int button_native_interstitial_ad = 2131231047;
        public static int button_native_interstitial_ad_clicked = 2131231048;
        public static int button_native_interstitial_ad_clicked_v2 = 2131231049;
        public static int button_native_interstitial_ad_close = 2131231050;
        public static int button_native_interstitial_ad_close_clicked = 2131231051;
        public static int button_native_interstitial_ad_close_clicked_v2 = 2131231052;
        public static int button_native_interstitial_ad_close_v2 = 2131231053;
        public static int button_native_interstitial_ad_hand_v2 = 2131231054;
        public static int button_native_interstitial_ad_start_v2 = 2131231055;
        public static int button_native_interstitial_ad_v2 = 2131231056;
        public static int cpmg_background = 2131231106;
        public static int cpmg_close = 2131231107;
        public static int cpmg_dlg_bg = 2131231108;
        public static int cpmg_topbanner = 2131231109;
        public static int cpmog_separator = 2131231110;
        public static int ep_notification_icon = 2131231117;
        public static int fbn_close_button = 2131231197;
        public static int fbn_close_button_v2 = 2131231198;
        public static int fbn_cta_button = 2131231199;
        public static int fbn_cta_button_v2 = 2131231200;
        public static int ic_ad_tag = 2131231232;
        public static int ic_launcher = 2131231234;
        public static int ic_native_interstitial_ad_bg = 2131231239;
        public static int install_now = 2131231252;
        public static int native_ad_bg_v2 = 2131231422;
        public static int x = 2131231574;

        private drawable() {}
    }

    public static final class id
    {
        public static int ad_choices_view = 2131361860;
        public static int ad_container = 2131361861;
        public static int ad_unit = 2131361865;
        public static int bottom_ad_body_label = 2131362125;
        public static int bottom_ad_call_to_action_button = 2131362126;
        public static int bottom_ad_icon_image = 2131362127;
        public static int bottom_ad_middle_view = 2131362128;
        public static int bottom_ad_social_context_label = 2131362129;
        public static int bottom_ad_title_label = 2131362130;
        public static int bottom_ad_view = 2131362131;
        public static int close_button = 2131362163;
        public static int cp_main_game_close_button = 2131362182;
        public static int cp_main_game_description_text = 2131362183;
        public static int cp_main_game_has_more_games_button_layout = 2131362184;
        public static int cp_main_game_hasmg_download_button = 2131362185;
        public static int cp_main_game_hasmg_download_button_text = 2131362186;
        public static int cp_main_game_hasmg_moregames_button = 2131362187;
        public static int cp_main_game_hasmg_moregames_button_text = 2131362188;
        public static int cp_main_game_hasnt_more_games_button_layout = 2131362189;
        public static int cp_main_game_hasntmg_download_button = 2131362190;
        public static int cp_main_game_hasntmg_download_button_text = 2131362191;
        public static int cp_main_game_main_image = 2131362192;
        public static int cp_main_game_main_image_land = 2131362193;
        public static int cp_main_game_name_text = 2131362194;
        public static int cp_more_games_close_button = 2131362195;
        public static int cp_more_games_item_background = 2131362196;
        public static int cp_more_games_item_download_button = 2131362197;
        public static int cp_more_games_item_download_button_text = 2131362198;
        public static int cp_more_games_item_frame = 2131362199;
        public static int cp_more_games_list = 2131362200;
        public static int cp_more_games_title_text = 2131362201;
        public static int cross_promotion_main_game = 2131362202;
        public static int cross_promotion_more_games = 2131362203;
        public static int fbnative_ad = 2131362277;
        public static int fbnative_ad_body_label = 2131362278;
        public static int fbnative_ad_call_to_action_button = 2131362279;
        public static int fbnative_ad_call_to_action_button_text = 2131362280;
        public static int fbnative_ad_choices_view = 2131362281;
        public static int fbnative_ad_social_context_label = 2131362282;
        public static int fbnative_ad_title_label = 2131362283;
        public static int fbnative_ad_view = 2131362284;
        public static int fbnative_adplcaeholder = 2131362285;
        public static int fbnative_adplcaeholder_image = 2131362286;
        public static int fbnative_banner = 2131362287;
        public static int fbnative_banner_ad_choices_view = 2131362288;
        public static int fbnative_banner_body_label = 2131362289;
        public static int fbnative_banner_call_to_action_button_text = 2131362290;
        public static int fbnative_banner_icon = 2131362291;
        public static int fbnative_banner_title_label = 2131362292;
        public static int fbnative_game_loading_hint = 2131362293;
        public static int fbnative_gamelogo_background_image_land = 2131362294;
        public static int fbnative_gamelogo_background_image_port = 2131362295;
        public static int fbnative_gamelogo_image = 2131362296;
        public static int fbnative_loading_ad = 2131362297;
        public static int fbnative_loading_ad_background_land = 2131362298;
        public static int fbnative_loading_ad_background_port = 2131362299;
        public static int fbnative_skip_button_text = 2131362300;
        public static int fbnative_skip_imagebutton = 2131362301;
        public static int native_ad_action_button = 2131362591;
        public static int native_ad_action_text = 2131362592;
        public static int native_ad_choice_container = 2131362593;
        public static int native_ad_close_button = 2131362594;
        public static int native_ad_container = 2131362595;
        public static int native_ad_cta_button = 2131362596;
        public static int native_ad_icon = 2131362597;
        public static int native_ad_icon_container = 2131362598;
        public static int native_ad_image = 2131362599;
        public static int native_ad_image_bottom_mask = 2131362600;
        public static int native_ad_sub_title = 2131362601;
        public static int native_ad_title = 2131362602;
        public static int native_ad_view = 2131362603;
        public static int native_ad_wrapper = 2131362605;
        public static int native_background = 2131362606;
        public static int notification_icon = 2131362617;
        public static int text = 2131362767;
        public static int titie = 2131362785;
        public static int top_ad_body_label = 2131362791;
        public static int top_ad_call_to_action_button = 2131362792;
        public static int top_ad_icon_image = 2131362793;
        public static int top_ad_middle_view = 2131362794;
        public static int top_ad_social_context_label = 2131362795;
        public static int top_ad_title_label = 2131362796;
        public static int top_ad_view = 2131362797;

        private id() {}
    }

    public static final class layout
    {
        public static int ad_unit = 2131558428;
        public static int cross_promotion_main_game = 2131558546;
        public static int cross_promotion_more_games = 2131558547;
        public static int cross_promotion_more_games_item = 2131558548;
        public static int ep_custom_notification = 2131558564;
        public static int fb_native_ad = 2131558568;
        public static int fbnative_banner = 2131558569;
        public static int fbnative_loading_ad = 2131558570;
        public static int one_fb_native_ad = 2131558679;
        public static int one_fb_native_ad_unit_v2 = 2131558680;
        public static int one_fb_native_ad_v2 = 2131558681;

        private layout() {}
    }

    public static final class string
    {
        public static int app_name = 2131886237;
        public static int error_button = 2131886320;
        public static int error_iap = 2131886321;
        public static int error_title = 2131886322;
        public static int title_activity_fb_native_ad = 2131886510;
        public static int title_activity_one_facebook_native_ad_view = 2131886511;

        private string() {}
    }

    public static final class style
    {
        public static int AppBaseTheme = 2131951622;
        public static int AppTheme = 2131951656;

        private style() {}
    }
}
