package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903129;
        public static final int circleCrop = 2130903144;
        public static final int colorScheme = 2130903159;
        public static final int fastScrollEnabled = 2130903209;
        public static final int fastScrollHorizontalThumbDrawable = 2130903210;
        public static final int fastScrollHorizontalTrackDrawable = 2130903211;
        public static final int fastScrollVerticalThumbDrawable = 2130903212;
        public static final int fastScrollVerticalTrackDrawable = 2130903213;
        public static final int font = 2130903214;
        public static final int fontProviderAuthority = 2130903216;
        public static final int fontProviderCerts = 2130903217;
        public static final int fontProviderFetchStrategy = 2130903218;
        public static final int fontProviderFetchTimeout = 2130903219;
        public static final int fontProviderPackage = 2130903220;
        public static final int fontProviderQuery = 2130903221;
        public static final int fontStyle = 2130903222;
        public static final int fontWeight = 2130903223;
        public static final int imageAspectRatio = 2130903240;
        public static final int imageAspectRatioAdjust = 2130903241;
        public static final int layoutManager = 2130903251;
        public static final int reverseLayout = 2130903327;
        public static final int scopeUris = 2130903329;
        public static final int spanCount = 2130903342;
        public static final int stackFromEnd = 2130903348;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034207;
        public static final int common_google_signin_btn_text_dark_default = 2131034208;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034209;
        public static final int common_google_signin_btn_text_dark_focused = 2131034210;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034211;
        public static final int common_google_signin_btn_text_light = 2131034212;
        public static final int common_google_signin_btn_text_light_default = 2131034213;
        public static final int common_google_signin_btn_text_light_disabled = 2131034214;
        public static final int common_google_signin_btn_text_light_focused = 2131034215;
        public static final int common_google_signin_btn_text_light_pressed = 2131034216;
        public static final int notification_action_color_filter = 2131034265;
        public static final int notification_icon_bg_color = 2131034266;
        public static final int notification_material_background_media_default_color = 2131034267;
        public static final int primary_text_default_material_dark = 2131034272;
        public static final int ripple_material_light = 2131034277;
        public static final int secondary_text_default_material_dark = 2131034278;
        public static final int secondary_text_default_material_light = 2131034279;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099793;
        public static final int compat_button_inset_vertical_material = 2131099794;
        public static final int compat_button_padding_horizontal_material = 2131099795;
        public static final int compat_button_padding_vertical_material = 2131099796;
        public static final int compat_control_corner_material = 2131099797;
        public static final int fastscroll_default_thickness = 2131099812;
        public static final int fastscroll_margin = 2131099813;
        public static final int fastscroll_minimum_range = 2131099814;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099830;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099831;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099832;
        public static final int notification_action_icon_size = 2131100559;
        public static final int notification_action_text_size = 2131100560;
        public static final int notification_big_circle_margin = 2131100561;
        public static final int notification_content_margin_start = 2131100562;
        public static final int notification_large_icon_height = 2131100563;
        public static final int notification_large_icon_width = 2131100564;
        public static final int notification_main_column_padding_top = 2131100565;
        public static final int notification_media_narrow_margin = 2131100567;
        public static final int notification_right_icon_size = 2131100572;
        public static final int notification_right_side_padding_top = 2131100573;
        public static final int notification_small_icon_background_padding = 2131100575;
        public static final int notification_small_icon_size_as_large = 2131100576;
        public static final int notification_subtext_size = 2131100577;
        public static final int notification_top_pad = 2131100578;
        public static final int notification_top_pad_large_text = 2131100579;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165319;
        public static final int common_google_signin_btn_icon_dark = 2131165320;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165321;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165322;
        public static final int common_google_signin_btn_icon_light = 2131165325;
        public static final int common_google_signin_btn_icon_light_focused = 2131165326;
        public static final int common_google_signin_btn_icon_light_normal = 2131165327;
        public static final int common_google_signin_btn_text_dark = 2131165329;
        public static final int common_google_signin_btn_text_dark_focused = 2131165330;
        public static final int common_google_signin_btn_text_dark_normal = 2131165331;
        public static final int common_google_signin_btn_text_light = 2131165334;
        public static final int common_google_signin_btn_text_light_focused = 2131165335;
        public static final int common_google_signin_btn_text_light_normal = 2131165336;
        public static final int notification_action_background = 2131165404;
        public static final int notification_bg = 2131165405;
        public static final int notification_bg_low = 2131165406;
        public static final int notification_bg_low_normal = 2131165407;
        public static final int notification_bg_low_pressed = 2131165408;
        public static final int notification_bg_normal = 2131165409;
        public static final int notification_bg_normal_pressed = 2131165410;
        public static final int notification_icon_background = 2131165411;
        public static final int notification_template_icon_bg = 2131165412;
        public static final int notification_template_icon_low_bg = 2131165413;
        public static final int notification_tile_bg = 2131165414;
        public static final int notify_panel_notification_icon_bg = 2131165420;
    }

    public static final class id {
        public static final int action0 = 2131230732;
        public static final int action_container = 2131230740;
        public static final int action_divider = 2131230742;
        public static final int action_image = 2131230743;
        public static final int action_text = 2131230750;
        public static final int actions = 2131230751;
        public static final int adjust_height = 2131230765;
        public static final int adjust_width = 2131230766;
        public static final int async = 2131230782;
        public static final int auto = 2131230783;
        public static final int blocking = 2131230787;
        public static final int button = 2131230826;
        public static final int cancel_action = 2131230829;
        public static final int center = 2131230833;
        public static final int chronometer = 2131230835;
        public static final int dark = 2131230856;
        public static final int end_padder = 2131230869;
        public static final int forever = 2131230889;
        public static final int icon = 2131230904;
        public static final int icon_group = 2131230905;
        public static final int icon_only = 2131230906;
        public static final int info = 2131230914;
        public static final int italic = 2131230917;
        public static final int item_touch_helper_previous_elevation = 2131230921;
        public static final int light = 2131230931;
        public static final int line1 = 2131230932;
        public static final int line3 = 2131230933;
        public static final int media_actions = 2131230955;
        public static final int none = 2131230962;
        public static final int normal = 2131230963;
        public static final int notification_background = 2131230964;
        public static final int notification_main_column = 2131230965;
        public static final int notification_main_column_container = 2131230966;
        public static final int radio = 2131230985;
        public static final int right_icon = 2131230997;
        public static final int right_side = 2131230998;
        public static final int standard = 2131231040;
        public static final int status_bar_latest_event_content = 2131231041;
        public static final int text = 2131231048;
        public static final int text1 = 2131231049;
        public static final int text2 = 2131231050;
        public static final int time = 2131231055;
        public static final int title = 2131231056;
        public static final int wide = 2131231093;
        public static final int wrap_content = 2131231095;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296267;
        public static final int google_play_services_version = 2131296271;
        public static final int status_bar_notification_info_maxnum = 2131296278;
    }

    public static final class layout {
        public static final int notification_action = 2131361881;
        public static final int notification_action_tombstone = 2131361882;
        public static final int notification_media_action = 2131361883;
        public static final int notification_media_cancel_action = 2131361884;
        public static final int notification_template_big_media = 2131361885;
        public static final int notification_template_big_media_custom = 2131361886;
        public static final int notification_template_big_media_narrow = 2131361887;
        public static final int notification_template_big_media_narrow_custom = 2131361888;
        public static final int notification_template_custom_big = 2131361889;
        public static final int notification_template_icon_group = 2131361890;
        public static final int notification_template_lines_media = 2131361891;
        public static final int notification_template_media = 2131361892;
        public static final int notification_template_media_custom = 2131361893;
        public static final int notification_template_part_chronometer = 2131361894;
        public static final int notification_template_part_time = 2131361895;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131558493;
        public static final int common_google_play_services_enable_text = 2131558494;
        public static final int common_google_play_services_enable_title = 2131558495;
        public static final int common_google_play_services_install_button = 2131558496;
        public static final int common_google_play_services_install_text = 2131558497;
        public static final int common_google_play_services_install_title = 2131558498;
        public static final int common_google_play_services_notification_ticker = 2131558500;
        public static final int common_google_play_services_unknown_issue = 2131558501;
        public static final int common_google_play_services_unsupported_text = 2131558502;
        public static final int common_google_play_services_update_button = 2131558503;
        public static final int common_google_play_services_update_text = 2131558504;
        public static final int common_google_play_services_update_title = 2131558505;
        public static final int common_google_play_services_updating_text = 2131558506;
        public static final int common_google_play_services_wear_update_text = 2131558507;
        public static final int common_open_on_phone = 2131558508;
        public static final int common_signin_button_text = 2131558509;
        public static final int common_signin_button_text_long = 2131558510;
        public static final int status_bar_notification_info_overflow = 2131558626;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624221;
        public static final int TextAppearance_Compat_Notification_Info = 2131624222;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624223;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624224;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624225;
        public static final int TextAppearance_Compat_Notification_Media = 2131624226;
        public static final int TextAppearance_Compat_Notification_Time = 2131624227;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624228;
        public static final int TextAppearance_Compat_Notification_Title = 2131624229;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624230;
        public static final int Theme_IAPTheme = 2131624255;
        public static final int Widget_Compat_NotificationActionContainer = 2131624341;
        public static final int Widget_Compat_NotificationActionText = 2131624342;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130903074, 2130903075, 2130903076};
        public static final int[] FontFamily = new int[]{2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221};
        public static final int[] FontFamilyFont = new int[]{2130903214, 2130903222, 2130903223};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = new int[]{2130903144, 2130903240, 2130903241};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903251, 2130903327, 2130903342, 2130903348};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = new int[]{2130903129, 2130903159, 2130903329};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public styleable() {
        }
    }
}
