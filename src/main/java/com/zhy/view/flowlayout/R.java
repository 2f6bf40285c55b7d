package com.zhy.view.flowlayout;

public final class R {
  public static final class string {
    public static final int app_name = 2131558436;

    public static final int gravity_center = 2131558479;

    public static final int gravity_left = 2131558480;

    public static final int gravity_right = 2131558481;

    public static final int status_bar_notification_info_overflow = 2131558513;
  }

  public static final class attr {
    public static final int font = 2130968737;

    public static final int fontProviderAuthority = 2130968739;

    public static final int fontProviderCerts = 2130968740;

    public static final int fontProviderFetchStrategy = 2130968741;

    public static final int fontProviderFetchTimeout = 2130968742;

    public static final int fontProviderPackage = 2130968743;

    public static final int fontProviderQuery = 2130968744;

    public static final int fontStyle = 2130968745;

    public static final int fontWeight = 2130968746;

    public static final int max_select = 2130968811;

    public static final int tag_gravity = 2130968943;
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_font = 3;

    public static final int FontFamilyFont_fontStyle = 4;

    public static final int FontFamilyFont_fontWeight = 5;

    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 2130968737, 2130968745, 2130968746
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int TagFlowLayout_max_select = 0;

    public static final int TagFlowLayout_tag_gravity = 1;

    public static final int[] TagFlowLayout = {
      2130968811, 2130968943
    };
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131624186;

    public static final int TextAppearance_Compat_Notification_Info = 2131624187;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131624188;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131624189;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624190;

    public static final int TextAppearance_Compat_Notification_Media = 2131624191;

    public static final int TextAppearance_Compat_Notification_Time = 2131624192;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131624193;

    public static final int TextAppearance_Compat_Notification_Title = 2131624194;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131624195;

    public static final int Widget_Compat_NotificationActionContainer = 2131624312;

    public static final int Widget_Compat_NotificationActionText = 2131624313;
  }

  public static final class layout {
    public static final int notification_action = 2131427435;

    public static final int notification_action_tombstone = 2131427436;

    public static final int notification_media_action = 2131427437;

    public static final int notification_media_cancel_action = 2131427438;

    public static final int notification_template_big_media = 2131427439;

    public static final int notification_template_big_media_custom = 2131427440;

    public static final int notification_template_big_media_narrow = 2131427441;

    public static final int notification_template_big_media_narrow_custom = 2131427442;

    public static final int notification_template_custom_big = 2131427443;

    public static final int notification_template_icon_group = 2131427444;

    public static final int notification_template_lines_media = 2131427445;

    public static final int notification_template_media = 2131427446;

    public static final int notification_template_media_custom = 2131427447;

    public static final int notification_template_part_chronometer = 2131427448;

    public static final int notification_template_part_time = 2131427449;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361796;

    public static final int status_bar_notification_info_maxnum = 2131361801;
  }

  public static final class id {
    public static final int action0 = 2131296262;

    public static final int action_container = 2131296270;

    public static final int action_divider = 2131296272;

    public static final int action_image = 2131296273;

    public static final int action_text = 2131296279;

    public static final int actions = 2131296280;

    public static final int async = 2131296467;

    public static final int blocking = 2131296470;

    public static final int cancel_action = 2131296478;

    public static final int center = 2131296480;

    public static final int chronometer = 2131296485;

    public static final int end_padder = 2131296525;

    public static final int forever = 2131296543;

    public static final int icon = 2131296591;

    public static final int icon_group = 2131296592;

    public static final int info = 2131296600;

    public static final int italic = 2131296602;

    public static final int left = 2131296666;

    public static final int line1 = 2131296667;

    public static final int line3 = 2131296668;

    public static final int media_actions = 2131296680;

    public static final int normal = 2131296689;

    public static final int notification_background = 2131296690;

    public static final int notification_main_column = 2131296691;

    public static final int notification_main_column_container = 2131296692;

    public static final int right = 2131296712;

    public static final int right_icon = 2131296713;

    public static final int right_side = 2131296714;

    public static final int status_bar_latest_event_content = 2131296753;

    public static final int text = 2131296764;

    public static final int text2 = 2131296765;

    public static final int time = 2131296772;

    public static final int title = 2131296773;
  }

  public static final class drawable {
    public static final int notification_action_background = 2131230883;

    public static final int notification_bg = 2131230884;

    public static final int notification_bg_low = 2131230885;

    public static final int notification_bg_low_normal = 2131230886;

    public static final int notification_bg_low_pressed = 2131230887;

    public static final int notification_bg_normal = 2131230888;

    public static final int notification_bg_normal_pressed = 2131230889;

    public static final int notification_icon_background = 2131230890;

    public static final int notification_template_icon_bg = 2131230891;

    public static final int notification_template_icon_low_bg = 2131230892;

    public static final int notification_tile_bg = 2131230893;

    public static final int notify_panel_notification_icon_bg = 2131230894;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165270;

    public static final int compat_button_inset_vertical_material = 2131165271;

    public static final int compat_button_padding_horizontal_material = 2131165272;

    public static final int compat_button_padding_vertical_material = 2131165273;

    public static final int compat_control_corner_material = 2131165274;

    public static final int notification_action_icon_size = 2131165345;

    public static final int notification_action_text_size = 2131165346;

    public static final int notification_big_circle_margin = 2131165347;

    public static final int notification_content_margin_start = 2131165348;

    public static final int notification_large_icon_height = 2131165349;

    public static final int notification_large_icon_width = 2131165350;

    public static final int notification_main_column_padding_top = 2131165351;

    public static final int notification_media_narrow_margin = 2131165352;

    public static final int notification_right_icon_size = 2131165353;

    public static final int notification_right_side_padding_top = 2131165354;

    public static final int notification_small_icon_background_padding = 2131165355;

    public static final int notification_small_icon_size_as_large = 2131165356;

    public static final int notification_subtext_size = 2131165357;

    public static final int notification_top_pad = 2131165358;

    public static final int notification_top_pad_large_text = 2131165359;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099756;

    public static final int notification_icon_bg_color = 2131099757;

    public static final int notification_material_background_media_default_color = 2131099758;

    public static final int primary_text_default_material_dark = 2131099769;

    public static final int ripple_material_light = 2131099776;

    public static final int secondary_text_default_material_dark = 2131099778;

    public static final int secondary_text_default_material_light = 2131099779;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }
}
