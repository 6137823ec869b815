/*
 * Holds one public int constant per drawable name, used as the integer id under which that
 * drawable is looked up in Android resources in place of the name. The class has no methods and no
 * mutable state, only static final fields with constant initializers. Java treats such fields as
 * compile-time constants and copies their values into every class that uses them, so a class that
 * is not rebuilt keeps the old number. All 358 values share the upper half 0x7f08 and run without
 * gaps from 0x7f080007 to 0x7f08016c, in the alphabetical order of their names, so no two names
 * share a value.
 */
package com.at.windfury.cleaner;

/**
 * Final and without a declared constructor, so Java supplies a public no-argument one, but an
 * instance carries nothing. Every field is a compile-time constant, so each may appear as a case
 * label in a switch over a drawable id or as an annotation argument.
 */
public final class R$drawable {
  /**
   * Lowest value in the table. Each later field is exactly one higher than the field declared
   * before it, so the low sixteen bits count up from 0x0007 here to 0x016c at the last field. That
   * final field sits 0x165, or 357, steps after this one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * This field holds 0x7f08000c and the next holds 0x7f08000d. The values differ by one although
   * the name suffixes 000 and 015 differ by fifteen, so no number in a name predicts its value.
   * Code should name each constant rather than compute one id from another by an offset.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * Here the suffixes 00001 and 00012 map to 0x7f080014 and 0x7f080015, again only one apart. Any
   * numbering inside a name is unrelated to the id.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  /**
   * The dark and light variants of each abc_ holo drawable land on adjacent values, for example
   * 0x7f08002f and 0x7f080030. This follows only from "dark" sorting before "light". Treat each as
   * its own constant; adding one to a dark id to reach its light twin would silently depend on
   * that ordering.
   */
  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  /**
   * Last field with the abc_ prefix, at 0x7f08005c. The abc_ group therefore spans 0x0007 through
   * 0x005c in its low half, 86 consecutive fields. ad_default_bg below takes the very next value,
   * 0x7f08005d.
   */
  public static final int abc_vector_test = 0x7f08005c;

  public static final int ad_default_bg = 0x7f08005d;

  public static final int appmanager_default_icon = 0x7f08005e;

  public static final int avd_hide_password = 0x7f08005f;

  public static final int avd_show_password = 0x7f080060;

  /**
   * The bg_ group starts here at 0x7f080061 and ends at bg_wallpaper_floatingball, 0x7f080091, for
   * 49 consecutive fields. Its members are ordered by name, not by screen or feature, so
   * neighbouring values say nothing about where the drawables are used.
   */
  public static final int bg_ad = 0x7f080061;

  public static final int bg_btn_finish_clean = 0x7f080062;

  public static final int bg_btn_guide = 0x7f080063;

  public static final int bg_clean_btn = 0x7f080064;

  public static final int bg_clean_btn_green = 0x7f080065;

  public static final int bg_clean_btn_green_small = 0x7f080066;

  public static final int bg_clean_toast = 0x7f080067;

  public static final int bg_cleaner_item = 0x7f080068;

  /**
   * The head, mid and tail variants hold 0x7f080069, 0x7f08006a and 0x7f08006b. They follow that
   * order only because the three words happen to sort that way. Code choosing among them by
   * position should map each position to its named constant.
   */
  public static final int bg_cleaner_item_expand_head = 0x7f080069;

  public static final int bg_cleaner_item_expand_mid = 0x7f08006a;

  public static final int bg_cleaner_item_expand_tail = 0x7f08006b;

  public static final int bg_common_final_item = 0x7f08006c;

  public static final int bg_common_final_item_last = 0x7f08006d;

  public static final int bg_common_item_expanded = 0x7f08006e;

  public static final int bg_common_item_file = 0x7f08006f;

  public static final int bg_common_item_unexpanded = 0x7f080070;

  public static final int bg_common_secondary_item = 0x7f080071;

  public static final int bg_common_secondary_item_last = 0x7f080072;

  public static final int bg_dialog = 0x7f080073;

  public static final int bg_dialog_common_ok = 0x7f080074;

  public static final int bg_dialog_uninstall = 0x7f080075;

  public static final int bg_dialog_uninstall_cancel = 0x7f080076;

  public static final int bg_dialog_uninstall_ok = 0x7f080077;

  public static final int bg_frame = 0x7f080078;

  public static final int bg_home_card = 0x7f080079;

  public static final int bg_home_clean = 0x7f08007a;

  public static final int bg_home_list = 0x7f08007b;

  public static final int bg_home_tag_app = 0x7f08007c;

  public static final int bg_home_tag_junk = 0x7f08007d;

  public static final int bg_home_top = 0x7f08007e;

  public static final int bg_home_top_warming = 0x7f08007f;

  public static final int bg_item_border = 0x7f080080;

  public static final int bg_list_card = 0x7f080081;

  public static final int bg_lock_screen_btn_close = 0x7f080082;

  public static final int bg_lock_screen_btn_reward = 0x7f080083;

  public static final int bg_lockscreen = 0x7f080084;

  public static final int bg_round = 0x7f080085;

  public static final int bg_set_wallpaper_btn = 0x7f080086;

  public static final int bg_setting_dialog_item = 0x7f080087;

  public static final int bg_top_default = 0x7f080088;

  public static final int bg_top_normal = 0x7f080089;

  public static final int bg_top_panel_item = 0x7f08008a;

  public static final int bg_top_panel_searcher = 0x7f08008b;

  public static final int bg_top_warning = 0x7f08008c;

  public static final int bg_uninstall_item_bottom = 0x7f08008d;

  public static final int bg_uninstall_item_normal = 0x7f08008e;

  public static final int bg_uninstall_item_top = 0x7f08008f;

  public static final int bg_unlock_screen = 0x7f080090;

  public static final int bg_wallpaper_floatingball = 0x7f080091;

  /**
   * A checkbox state and its transition are interleaved by name. The checked state is 0x7f080092,
   * checked_to_unchecked is 0x7f080093, the unchecked state is 0x7f080094 and unchecked_to_checked
   * is 0x7f080095. No single fixed offset links a state to the animation that leaves it. The radio
   * fields below follow the same 0x7f08009a to 0x7f08009d pattern.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080092;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080093;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080094;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080095;

  public static final int btn_clean_inactive = 0x7f080096;

  public static final int btn_green = 0x7f080097;

  public static final int btn_pop_green = 0x7f080098;

  public static final int btn_pop_inactive = 0x7f080099;

  public static final int btn_radio_off_mtrl = 0x7f08009a;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08009b;

  public static final int btn_radio_on_mtrl = 0x7f08009c;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009d;

  public static final int btn_red = 0x7f08009e;

  /**
   * The clean_ group runs from 0x7f08009f to clean_residue_video_tag at 0x7f0800b2, 20 fields.
   * Group icons and item icons for the same category sit far apart. For example,
   * clean_main_group_ad_icon is 0x7f0800a3 and clean_main_item_ad_icon is 0x7f0800aa, because
   * "group" sorts before "item".
   */
  public static final int clean_item_sys_cache_icon = 0x7f08009f;

  public static final int clean_main_broom = 0x7f0800a0;

  public static final int clean_main_clean_btn = 0x7f0800a1;

  public static final int clean_main_clean_btn_stop = 0x7f0800a2;

  public static final int clean_main_group_ad_icon = 0x7f0800a3;

  public static final int clean_main_group_apk_icon = 0x7f0800a4;

  public static final int clean_main_group_big_icon = 0x7f0800a5;

  public static final int clean_main_group_cache_icon = 0x7f0800a6;

  public static final int clean_main_group_memory_icon = 0x7f0800a7;

  public static final int clean_main_group_residue_icon = 0x7f0800a8;

  public static final int clean_main_group_temp_icon = 0x7f0800a9;

  public static final int clean_main_item_ad_icon = 0x7f0800aa;

  public static final int clean_main_item_apk = 0x7f0800ab;

  public static final int clean_main_item_big_file_icon = 0x7f0800ac;

  public static final int clean_main_item_cache_icon = 0x7f0800ad;

  /**
   * Java matches field names character for character, so this spelling is the only way to reach
   * 0x7f0800ae. Renaming the field means changing every reference to it in the same build.
   */
  public static final int clean_main_item_menory = 0x7f0800ae;

  public static final int clean_main_item_residue_icon = 0x7f0800af;

  public static final int clean_main_item_temp_file_icon = 0x7f0800b0;

  public static final int clean_main_subitem_dustbin = 0x7f0800b1;

  public static final int clean_residue_video_tag = 0x7f0800b2;

  /**
   * The cancel set takes 0x7f0800b3, 0x7f0800b4 and 0x7f0800b5 for normal, pressed and selector,
   * and the confirm set repeats the pattern at 0x7f0800b6 to 0x7f0800b8. The order within each set
   * is alphabetical, not the order in which states are checked.
   */
  public static final int common_dialog_cancel_btn_normal = 0x7f0800b3;

  public static final int common_dialog_cancel_btn_pressed = 0x7f0800b4;

  public static final int common_dialog_cancel_btn_selector = 0x7f0800b5;

  public static final int common_dialog_confirm_btn_normal = 0x7f0800b6;

  public static final int common_dialog_confirm_btn_pressed = 0x7f0800b7;

  public static final int common_dialog_confirm_btn_selector = 0x7f0800b8;

  public static final int common_select_all = 0x7f0800b9;

  public static final int common_select_empty = 0x7f0800ba;

  public static final int common_select_mult = 0x7f0800bb;

  public static final int common_select_null = 0x7f0800bc;

  public static final int common_select_null_2 = 0x7f0800bd;

  public static final int csd_transparent = 0x7f0800be;

  public static final int design_bottom_navigation_item_background = 0x7f0800bf;

  public static final int design_fab_background = 0x7f0800c0;

  public static final int design_ic_visibility = 0x7f0800c1;

  public static final int design_ic_visibility_off = 0x7f0800c2;

  public static final int design_password_eye = 0x7f0800c3;

  public static final int design_snackbar_background = 0x7f0800c4;

  public static final int detail_progress = 0x7f0800c5;

  public static final int dialog_guide_bg = 0x7f0800c6;

  public static final int dialog_guide_content_corner = 0x7f0800c7;

  /**
   * The home_card memory and storage variants occupy 0x7f0800c8 through 0x7f0800cb. The field
   * names must be used exactly as declared.
   */
  public static final int home_card_memory_defalut = 0x7f0800c8;

  public static final int home_card_memory_warning = 0x7f0800c9;

  public static final int home_card_stoarge_defalut = 0x7f0800ca;

  public static final int home_card_stoarge_warning = 0x7f0800cb;

  public static final int home_icon_app_manager_normal = 0x7f0800cc;

  public static final int home_icon_boost_normal = 0x7f0800cd;

  public static final int home_icon_cpu_normal = 0x7f0800ce;

  public static final int home_icon_junkfiles_normal = 0x7f0800cf;

  public static final int home_icon_menu = 0x7f0800d0;

  public static final int home_img_name = 0x7f0800d1;

  /**
   * The ic_ group begins at 0x7f0800d2 and ends at ic_wallpaper_floatingball, 0x7f080130, making
   * it the largest block in the table with 95 fields. Its internal order is again purely
   * alphabetical across every sub-prefix.
   */
  public static final int ic_ad = 0x7f0800d2;

  public static final int ic_cancel_white = 0x7f0800d3;

  public static final int ic_clean_finish_back = 0x7f0800d4;

  public static final int ic_close = 0x7f0800d5;

  public static final int ic_common_add = 0x7f0800d6;

  public static final int ic_common_back = 0x7f0800d7;

  public static final int ic_common_bar_add = 0x7f0800d8;

  public static final int ic_common_close = 0x7f0800d9;

  public static final int ic_common_close_white = 0x7f0800da;

  public static final int ic_common_enter = 0x7f0800db;

  public static final int ic_common_ignore = 0x7f0800dc;

  public static final int ic_common_pop_infor = 0x7f0800dd;

  public static final int ic_common_remove = 0x7f0800de;

  public static final int ic_common_search = 0x7f0800df;

  public static final int ic_common_search_acvite = 0x7f0800e0;

  public static final int ic_common_select = 0x7f0800e1;

  public static final int ic_common_select_empty = 0x7f0800e2;

  public static final int ic_common_select_inside = 0x7f0800e3;

  public static final int ic_home_card_battery = 0x7f0800e4;

  public static final int ic_home_card_boost = 0x7f0800e5;

  public static final int ic_home_card_continue = 0x7f0800e6;

  public static final int ic_home_card_cpu = 0x7f0800e7;

  public static final int ic_home_card_junk = 0x7f0800e8;

  public static final int ic_home_card_photos = 0x7f0800e9;

  public static final int ic_home_card_uninstall = 0x7f0800ea;

  public static final int ic_home_nav_menu = 0x7f0800eb;

  public static final int ic_home_tab_battery = 0x7f0800ec;

  public static final int ic_home_tab_cpu = 0x7f0800ed;

  public static final int ic_home_tab_junk = 0x7f0800ee;

  public static final int ic_home_tab_notification = 0x7f0800ef;

  public static final int ic_home_tab_photos = 0x7f0800f0;

  public static final int ic_home_tab_preloaded = 0x7f0800f1;

  public static final int ic_home_tab_uninstall = 0x7f0800f2;

  public static final int ic_junk_main_ad = 0x7f0800f3;

  public static final int ic_junk_main_big = 0x7f0800f4;

  public static final int ic_junk_main_cache = 0x7f0800f5;

  public static final int ic_junk_main_memory = 0x7f0800f6;

  public static final int ic_junk_main_obsolete = 0x7f0800f7;

  public static final int ic_junk_main_residual = 0x7f0800f8;

  public static final int ic_junk_main_sytem = 0x7f0800f9;

  /**
   * A name that is a prefix of another sorts first. ic_launcher takes 0x7f0800fa, then
   * ic_launcher_512 takes 0x7f0800fb and ic_launcher_foreground takes 0x7f0800fc. The three are
   * independent ids, not one id with variants derived from it.
   */
  public static final int ic_launcher = 0x7f0800fa;

  public static final int ic_launcher_512 = 0x7f0800fb;

  public static final int ic_launcher_foreground = 0x7f0800fc;

  public static final int ic_list_remove = 0x7f0800fd;

  public static final int ic_list_select_empty2 = 0x7f0800fe;

  public static final int ic_lock_go = 0x7f0800ff;

  public static final int ic_memory_cpu = 0x7f080100;

  public static final int ic_mtrl_chip_checked_black = 0x7f080101;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080102;

  public static final int ic_mtrl_chip_close_circle = 0x7f080103;

  public static final int ic_notice_a = 0x7f080104;

  /**
   * Each plain ic_notice_ name sits directly before its acvite twin. Accelerate is 0x7f080105 and
   * 0x7f080106, cpu is 0x7f08010c and 0x7f08010d, and space is 0x7f080111 and 0x7f080112. The
   * pattern is not universal: ic_notice_clean_tip at 0x7f08010b falls between clean_acvite and
   * cpu. Pairs should therefore be written out by name.
   */
  public static final int ic_notice_accelerate = 0x7f080105;

  public static final int ic_notice_accelerate_acvite = 0x7f080106;

  public static final int ic_notice_b = 0x7f080107;

  public static final int ic_notice_c = 0x7f080108;

  public static final int ic_notice_clean = 0x7f080109;

  public static final int ic_notice_clean_acvite = 0x7f08010a;

  public static final int ic_notice_clean_tip = 0x7f08010b;

  public static final int ic_notice_cpu = 0x7f08010c;

  public static final int ic_notice_cpu_acvite = 0x7f08010d;

  public static final int ic_notice_d = 0x7f08010e;

  public static final int ic_notice_electricity = 0x7f08010f;

  public static final int ic_notice_electricity_acvite = 0x7f080110;

  public static final int ic_notice_space = 0x7f080111;

  public static final int ic_notice_space_acvite = 0x7f080112;

  /**
   * The ic_permission_ fields form 17 consecutive values, 0x7f080113 through 0x7f080123. The order
   * follows the names and has no relation to the order in which any permission is requested.
   */
  public static final int ic_permission_autoclean = 0x7f080113;

  public static final int ic_permission_backstage = 0x7f080114;

  public static final int ic_permission_backstage_need = 0x7f080115;

  public static final int ic_permission_battery = 0x7f080116;

  public static final int ic_permission_close = 0x7f080117;

  public static final int ic_permission_complete = 0x7f080118;

  public static final int ic_permission_fail = 0x7f080119;

  public static final int ic_permission_incomingcall = 0x7f08011a;

  public static final int ic_permission_loading = 0x7f08011b;

  public static final int ic_permission_lock = 0x7f08011c;

  public static final int ic_permission_notice = 0x7f08011d;

  public static final int ic_permission_ok = 0x7f08011e;

  public static final int ic_permission_ring = 0x7f08011f;

  public static final int ic_permission_setting = 0x7f080120;

  public static final int ic_permission_start = 0x7f080121;

  public static final int ic_permission_usage = 0x7f080122;

  public static final int ic_permission_video = 0x7f080123;

  public static final int ic_popup_finish = 0x7f080124;

  public static final int ic_switch_off = 0x7f080125;

  public static final int ic_switch_on = 0x7f080126;

  /**
   * Each uninstall tab has a plain and an acvite constant on adjacent values, 0x7f080127 and
   * 0x7f080128 for date through 0x7f08012d and 0x7f08012e for size. Code toggling a tab's look
   * picks one of the two named fields per tab.
   */
  public static final int ic_uninstall_tab_date = 0x7f080127;

  public static final int ic_uninstall_tab_date_acvite = 0x7f080128;

  public static final int ic_uninstall_tab_name = 0x7f080129;

  public static final int ic_uninstall_tab_name_acvite = 0x7f08012a;

  public static final int ic_uninstall_tab_rate = 0x7f08012b;

  public static final int ic_uninstall_tab_rate_acvite = 0x7f08012c;

  public static final int ic_uninstall_tab_size = 0x7f08012d;

  public static final int ic_uninstall_tab_size_acvite = 0x7f08012e;

  public static final int ic_wallpaper_complete = 0x7f08012f;

  public static final int ic_wallpaper_floatingball = 0x7f080130;

  /**
   * The img_ group spans 0x7f080131 to img_usage_access_permission at 0x7f080149, 25 fields. The
   * colour variants blue, green, red and yellow appear in that alphabetical order twice, at
   * 0x7f080135 to 0x7f080138 and at 0x7f080144 to 0x7f080147.
   */
  public static final int img_ad_bye = 0x7f080131;

  public static final int img_battery_best = 0x7f080132;

  public static final int img_bg = 0x7f080133;

  public static final int img_clean_finish = 0x7f080134;

  public static final int img_common_blue = 0x7f080135;

  public static final int img_common_green = 0x7f080136;

  public static final int img_common_red = 0x7f080137;

  public static final int img_common_yellow = 0x7f080138;

  public static final int img_empower = 0x7f080139;

  public static final int img_guide_clean = 0x7f08013a;

  public static final int img_home_ram_normal = 0x7f08013b;

  public static final int img_home_ram_unnormal = 0x7f08013c;

  public static final int img_home_storage_normal = 0x7f08013d;

  public static final int img_home_storage_unnormal = 0x7f08013e;

  public static final int img_home_top_phone_default = 0x7f08013f;

  public static final int img_home_top_phone_warning = 0x7f080140;

  public static final int img_ignore = 0x7f080141;

  public static final int img_permission = 0x7f080142;

  public static final int img_rocket = 0x7f080143;

  public static final int img_scan_blue = 0x7f080144;

  public static final int img_scan_green = 0x7f080145;

  public static final int img_scan_red = 0x7f080146;

  public static final int img_scan_yellow = 0x7f080147;

  public static final int img_slide_right_white = 0x7f080148;

  public static final int img_usage_access_permission = 0x7f080149;

  public static final int mtrl_snackbar_background = 0x7f08014a;

  public static final int mtrl_tabs_default_indicator = 0x7f08014b;

  public static final int music_tag_three = 0x7f08014c;

  public static final int navigation_empty_icon = 0x7f08014d;

  /**
   * The notification_ fields run from 0x7f08014e to 0x7f080158, eleven values.
   * notify_panel_notification_icon_bg follows at 0x7f080159 because "notify" sorts after
   * "notification", even though the two prefixes look alike.
   */
  public static final int notification_action_background = 0x7f08014e;

  public static final int notification_bg = 0x7f08014f;

  public static final int notification_bg_low = 0x7f080150;

  public static final int notification_bg_low_normal = 0x7f080151;

  public static final int notification_bg_low_pressed = 0x7f080152;

  public static final int notification_bg_normal = 0x7f080153;

  public static final int notification_bg_normal_pressed = 0x7f080154;

  public static final int notification_icon_background = 0x7f080155;

  public static final int notification_template_icon_bg = 0x7f080156;

  public static final int notification_template_icon_low_bg = 0x7f080157;

  public static final int notification_tile_bg = 0x7f080158;

  public static final int notify_panel_notification_icon_bg = 0x7f080159;

  public static final int panel_home_tab = 0x7f08015a;

  /**
   * The shadow_ group holds seven values, 0x7f08015b through 0x7f080161. The default and warning
   * variants of memory and storage each sit on adjacent values.
   */
  public static final int shadow_btn_green = 0x7f08015b;

  public static final int shadow_btn_inactive = 0x7f08015c;

  public static final int shadow_btn_red = 0x7f08015d;

  public static final int shadow_memory_default = 0x7f08015e;

  public static final int shadow_memory_warning = 0x7f08015f;

  public static final int shadow_storage_default = 0x7f080160;

  public static final int shadow_storage_warning = 0x7f080161;

  public static final int shape_permission_desc = 0x7f080162;

  public static final int shape_top_panel_item_select = 0x7f080163;

  public static final int shape_top_panel_item_unselect = 0x7f080164;

  public static final int shape_uninstall_search_cursor = 0x7f080165;

  public static final int splash_skip_bg = 0x7f080166;

  public static final int splash_skip_border = 0x7f080167;

  public static final int suspension_ad_left_bg = 0x7f080168;

  public static final int suspension_ad_shade = 0x7f080169;

  public static final int tooltip_frame_dark = 0x7f08016a;

  public static final int tooltip_frame_light = 0x7f08016b;

  /**
   * Highest value, 0x7f08016c. Counting from 0x7f080007 there is no unused number up to here,
   * which gives 358 distinct values for 358 fields. Any check that an id lies between the first
   * and last constant therefore accepts exactly the ids this class declares.
   */
  public static final int uninstall_dialog_tick_icon = 0x7f08016c;
}
