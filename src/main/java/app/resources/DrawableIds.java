/*
 * Holds one int identifier per name as public static final fields, with no methods and no mutable
 * state. The values rise strictly in declaration order, and declaration order also follows the
 * alphabetical order of the names, so no two fields share a value. Most fields are compile-time
 * constants, so other classes that read them get the value fixed when they are compiled. The four
 * blank finals mr_cast_checkbox, mr_cast_mute_button, mr_group_collapse and mr_group_expand are
 * filled by the static block at the end instead, so they are read from this class at run time.
 * Numbered families such as ic_group_collapse_NN and ic_mr_button_connected_NN_dark/light use
 * consecutive values, so each member can be reached by an offset from its 00 entry.
 */
package app.resources;

/**
 * Every member is a static int field. The only statements that run are the four assignments in the
 * static block, so every value is fixed once the class is initialized.
 */
public final class DrawableIds {
    /**
     * Values from here through abc_vector_test run from 2131230727 to 2131230812. Each is one more
     * than the one before, except after abc_btn_check_material and abc_btn_radio_material, where
     * 2131230731 and 2131230737 are skipped and belong to no field here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The _000 and _015 pair take the adjacent values 2131230732 and 2131230733 even though their
     * suffixes differ by 15, so a name suffix cannot be used to compute a value. The radio
     * _000/_015 pair, the switch _00001/_00012 pair and the scrubber _000/_005 pair below work the
     * same way.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    /**
     * The star entries step by one through the sizes 16dp, 36dp and 48dp, first for the full star
     * (2131230760 to 2131230762) and then for the half star (2131230763 to 2131230765), following
     * name order.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    /**
     * Dark and light variants sit next to each other, dark first, because dark sorts before light.
     * Left takes 2131230801 and 2131230802, middle takes 2131230803 and 2131230804, and right ends
     * on 2131230805 and 2131230806.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * At 2131230812 this ends the abc_ run. The next value, 2131231288, is 476 higher, and no
     * field here holds a value in between.
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * The ic_ names start here. The values skipped after ic_audiotrack_light (2131231290 and
     * 2131231291) and after ic_checked_checkbox (2131231293 to 2131231302) belong to no field in
     * this class.
     */
    public static final int ic_audiotrack_dark = 2131231288;
    public static final int ic_audiotrack_light = 2131231289;
    public static final int ic_checked_checkbox = 2131231292;
    public static final int ic_dialog_close_dark = 2131231303;
    public static final int ic_dialog_close_light = 2131231304;
    /**
     * The sixteen collapse values are consecutive, from 2131231320 for _00 to 2131231335 for _15.
     * So ic_group_collapse_00 + n equals the field numbered n for n from 0 to 15; for example,
     * 2131231320 + 7 = 2131231327, the value of ic_group_collapse_07.
     */
    public static final int ic_group_collapse_00 = 2131231320;
    public static final int ic_group_collapse_01 = 2131231321;
    public static final int ic_group_collapse_02 = 2131231322;
    public static final int ic_group_collapse_03 = 2131231323;
    public static final int ic_group_collapse_04 = 2131231324;
    public static final int ic_group_collapse_05 = 2131231325;
    public static final int ic_group_collapse_06 = 2131231326;
    public static final int ic_group_collapse_07 = 2131231327;
    public static final int ic_group_collapse_08 = 2131231328;
    public static final int ic_group_collapse_09 = 2131231329;
    public static final int ic_group_collapse_10 = 2131231330;
    public static final int ic_group_collapse_11 = 2131231331;
    public static final int ic_group_collapse_12 = 2131231332;
    public static final int ic_group_collapse_13 = 2131231333;
    public static final int ic_group_collapse_14 = 2131231334;
    public static final int ic_group_collapse_15 = 2131231335;
    /**
     * The expand series starts right after collapse ends and runs from 2131231336 to 2131231351.
     * So ic_group_expand_00 equals ic_group_collapse_15 + 1, and the same offset rule applies:
     * ic_group_expand_10 is 2131231336 + 10 = 2131231346.
     */
    public static final int ic_group_expand_00 = 2131231336;
    public static final int ic_group_expand_01 = 2131231337;
    public static final int ic_group_expand_02 = 2131231338;
    public static final int ic_group_expand_03 = 2131231339;
    public static final int ic_group_expand_04 = 2131231340;
    public static final int ic_group_expand_05 = 2131231341;
    public static final int ic_group_expand_06 = 2131231342;
    public static final int ic_group_expand_07 = 2131231343;
    public static final int ic_group_expand_08 = 2131231344;
    public static final int ic_group_expand_09 = 2131231345;
    public static final int ic_group_expand_10 = 2131231346;
    public static final int ic_group_expand_11 = 2131231347;
    public static final int ic_group_expand_12 = 2131231348;
    public static final int ic_group_expand_13 = 2131231349;
    public static final int ic_group_expand_14 = 2131231350;
    public static final int ic_group_expand_15 = 2131231351;
    /**
     * Pause, play and stop each take a dark then light pair: 2131231366 and 2131231367, then
     * 2131231369 and 2131231370, then 2131231372 and 2131231373. That leaves 2131231368 and
     * 2131231371 unused, along with 2131231374 to 2131231378 before the next field.
     */
    public static final int ic_media_pause_dark = 2131231366;
    public static final int ic_media_pause_light = 2131231367;
    public static final int ic_media_play_dark = 2131231369;
    public static final int ic_media_play_light = 2131231370;
    public static final int ic_media_stop_dark = 2131231372;
    public static final int ic_media_stop_light = 2131231373;
    /**
     * The connected series holds 31 numbered steps, 00 to 30, each as a dark then light pair, in
     * 62 consecutive values from 2131231379 to 2131231440. The dark value for step k is 2131231379
     * + 2k and the light value is one more; for k = 12 that gives 2131231403 for _12_dark and
     * 2131231404 for _12_light.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231379;
    public static final int ic_mr_button_connected_00_light = 2131231380;
    public static final int ic_mr_button_connected_01_dark = 2131231381;
    public static final int ic_mr_button_connected_01_light = 2131231382;
    public static final int ic_mr_button_connected_02_dark = 2131231383;
    public static final int ic_mr_button_connected_02_light = 2131231384;
    public static final int ic_mr_button_connected_03_dark = 2131231385;
    public static final int ic_mr_button_connected_03_light = 2131231386;
    public static final int ic_mr_button_connected_04_dark = 2131231387;
    public static final int ic_mr_button_connected_04_light = 2131231388;
    public static final int ic_mr_button_connected_05_dark = 2131231389;
    public static final int ic_mr_button_connected_05_light = 2131231390;
    public static final int ic_mr_button_connected_06_dark = 2131231391;
    public static final int ic_mr_button_connected_06_light = 2131231392;
    public static final int ic_mr_button_connected_07_dark = 2131231393;
    public static final int ic_mr_button_connected_07_light = 2131231394;
    public static final int ic_mr_button_connected_08_dark = 2131231395;
    public static final int ic_mr_button_connected_08_light = 2131231396;
    public static final int ic_mr_button_connected_09_dark = 2131231397;
    public static final int ic_mr_button_connected_09_light = 2131231398;
    public static final int ic_mr_button_connected_10_dark = 2131231399;
    public static final int ic_mr_button_connected_10_light = 2131231400;
    public static final int ic_mr_button_connected_11_dark = 2131231401;
    public static final int ic_mr_button_connected_11_light = 2131231402;
    public static final int ic_mr_button_connected_12_dark = 2131231403;
    public static final int ic_mr_button_connected_12_light = 2131231404;
    public static final int ic_mr_button_connected_13_dark = 2131231405;
    public static final int ic_mr_button_connected_13_light = 2131231406;
    public static final int ic_mr_button_connected_14_dark = 2131231407;
    public static final int ic_mr_button_connected_14_light = 2131231408;
    public static final int ic_mr_button_connected_15_dark = 2131231409;
    public static final int ic_mr_button_connected_15_light = 2131231410;
    public static final int ic_mr_button_connected_16_dark = 2131231411;
    public static final int ic_mr_button_connected_16_light = 2131231412;
    public static final int ic_mr_button_connected_17_dark = 2131231413;
    public static final int ic_mr_button_connected_17_light = 2131231414;
    public static final int ic_mr_button_connected_18_dark = 2131231415;
    public static final int ic_mr_button_connected_18_light = 2131231416;
    public static final int ic_mr_button_connected_19_dark = 2131231417;
    public static final int ic_mr_button_connected_19_light = 2131231418;
    public static final int ic_mr_button_connected_20_dark = 2131231419;
    public static final int ic_mr_button_connected_20_light = 2131231420;
    public static final int ic_mr_button_connected_21_dark = 2131231421;
    public static final int ic_mr_button_connected_21_light = 2131231422;
    public static final int ic_mr_button_connected_22_dark = 2131231423;
    public static final int ic_mr_button_connected_22_light = 2131231424;
    public static final int ic_mr_button_connected_23_dark = 2131231425;
    public static final int ic_mr_button_connected_23_light = 2131231426;
    public static final int ic_mr_button_connected_24_dark = 2131231427;
    public static final int ic_mr_button_connected_24_light = 2131231428;
    public static final int ic_mr_button_connected_25_dark = 2131231429;
    public static final int ic_mr_button_connected_25_light = 2131231430;
    public static final int ic_mr_button_connected_26_dark = 2131231431;
    public static final int ic_mr_button_connected_26_light = 2131231432;
    public static final int ic_mr_button_connected_27_dark = 2131231433;
    public static final int ic_mr_button_connected_27_light = 2131231434;
    public static final int ic_mr_button_connected_28_dark = 2131231435;
    public static final int ic_mr_button_connected_28_light = 2131231436;
    public static final int ic_mr_button_connected_29_dark = 2131231437;
    public static final int ic_mr_button_connected_29_light = 2131231438;
    public static final int ic_mr_button_connected_30_dark = 2131231439;
    public static final int ic_mr_button_connected_30_light = 2131231440;
    /**
     * The connecting series follows straight on with the same layout, starting at 2131231441. The
     * dark value for step k is 2131231441 + 2k and the light value is one more, so _30_light is
     * 2131231441 + 60 + 1 = 2131231502.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231441;
    public static final int ic_mr_button_connecting_00_light = 2131231442;
    public static final int ic_mr_button_connecting_01_dark = 2131231443;
    public static final int ic_mr_button_connecting_01_light = 2131231444;
    public static final int ic_mr_button_connecting_02_dark = 2131231445;
    public static final int ic_mr_button_connecting_02_light = 2131231446;
    public static final int ic_mr_button_connecting_03_dark = 2131231447;
    public static final int ic_mr_button_connecting_03_light = 2131231448;
    public static final int ic_mr_button_connecting_04_dark = 2131231449;
    public static final int ic_mr_button_connecting_04_light = 2131231450;
    public static final int ic_mr_button_connecting_05_dark = 2131231451;
    public static final int ic_mr_button_connecting_05_light = 2131231452;
    public static final int ic_mr_button_connecting_06_dark = 2131231453;
    public static final int ic_mr_button_connecting_06_light = 2131231454;
    public static final int ic_mr_button_connecting_07_dark = 2131231455;
    public static final int ic_mr_button_connecting_07_light = 2131231456;
    public static final int ic_mr_button_connecting_08_dark = 2131231457;
    public static final int ic_mr_button_connecting_08_light = 2131231458;
    public static final int ic_mr_button_connecting_09_dark = 2131231459;
    public static final int ic_mr_button_connecting_09_light = 2131231460;
    public static final int ic_mr_button_connecting_10_dark = 2131231461;
    public static final int ic_mr_button_connecting_10_light = 2131231462;
    public static final int ic_mr_button_connecting_11_dark = 2131231463;
    public static final int ic_mr_button_connecting_11_light = 2131231464;
    public static final int ic_mr_button_connecting_12_dark = 2131231465;
    public static final int ic_mr_button_connecting_12_light = 2131231466;
    public static final int ic_mr_button_connecting_13_dark = 2131231467;
    public static final int ic_mr_button_connecting_13_light = 2131231468;
    public static final int ic_mr_button_connecting_14_dark = 2131231469;
    public static final int ic_mr_button_connecting_14_light = 2131231470;
    public static final int ic_mr_button_connecting_15_dark = 2131231471;
    public static final int ic_mr_button_connecting_15_light = 2131231472;
    public static final int ic_mr_button_connecting_16_dark = 2131231473;
    public static final int ic_mr_button_connecting_16_light = 2131231474;
    public static final int ic_mr_button_connecting_17_dark = 2131231475;
    public static final int ic_mr_button_connecting_17_light = 2131231476;
    public static final int ic_mr_button_connecting_18_dark = 2131231477;
    public static final int ic_mr_button_connecting_18_light = 2131231478;
    public static final int ic_mr_button_connecting_19_dark = 2131231479;
    public static final int ic_mr_button_connecting_19_light = 2131231480;
    public static final int ic_mr_button_connecting_20_dark = 2131231481;
    public static final int ic_mr_button_connecting_20_light = 2131231482;
    public static final int ic_mr_button_connecting_21_dark = 2131231483;
    public static final int ic_mr_button_connecting_21_light = 2131231484;
    public static final int ic_mr_button_connecting_22_dark = 2131231485;
    public static final int ic_mr_button_connecting_22_light = 2131231486;
    public static final int ic_mr_button_connecting_23_dark = 2131231487;
    public static final int ic_mr_button_connecting_23_light = 2131231488;
    public static final int ic_mr_button_connecting_24_dark = 2131231489;
    public static final int ic_mr_button_connecting_24_light = 2131231490;
    public static final int ic_mr_button_connecting_25_dark = 2131231491;
    public static final int ic_mr_button_connecting_25_light = 2131231492;
    public static final int ic_mr_button_connecting_26_dark = 2131231493;
    public static final int ic_mr_button_connecting_26_light = 2131231494;
    public static final int ic_mr_button_connecting_27_dark = 2131231495;
    public static final int ic_mr_button_connecting_27_light = 2131231496;
    public static final int ic_mr_button_connecting_28_dark = 2131231497;
    public static final int ic_mr_button_connecting_28_light = 2131231498;
    public static final int ic_mr_button_connecting_29_dark = 2131231499;
    public static final int ic_mr_button_connecting_29_light = 2131231500;
    public static final int ic_mr_button_connecting_30_dark = 2131231501;
    public static final int ic_mr_button_connecting_30_light = 2131231502;
    /**
     * After the two numbered series, disabled, disconnected and grey take 2131231503 to 2131231507
     * in name order.
     */
    public static final int ic_mr_button_disabled_dark = 2131231503;
    public static final int ic_mr_button_disabled_light = 2131231504;
    public static final int ic_mr_button_disconnected_dark = 2131231505;
    public static final int ic_mr_button_disconnected_light = 2131231506;
    public static final int ic_mr_button_grey = 2131231507;
    public static final int ic_unchecked_checkbox = 2131231541;
    public static final int ic_vol_mute = 2131231545;
    /**
     * The ic_vol_ entries run from 2131231545 to 2131231552 with no gaps, but dark and light are
     * not always adjacent here. ic_vol_type_speaker_group_dark and ic_vol_type_speaker_group_light
     * sort between ic_vol_type_speaker_dark (2131231546) and ic_vol_type_speaker_light
     * (2131231549).
     */
    public static final int ic_vol_type_speaker_dark = 2131231546;
    public static final int ic_vol_type_speaker_group_dark = 2131231547;
    public static final int ic_vol_type_speaker_group_light = 2131231548;
    public static final int ic_vol_type_speaker_light = 2131231549;
    public static final int ic_vol_type_tv_dark = 2131231550;
    public static final int ic_vol_type_tv_light = 2131231551;
    public static final int ic_vol_unmute = 2131231552;
    /**
     * The mr_ block runs without gaps from 2131231577 to 2131231604. That count includes the four
     * fields set in the static block, which take 2131231585, 2131231587, 2131231595 and
     * 2131231596.
     */
    public static final int mr_button_connected_dark = 2131231577;
    public static final int mr_button_connected_light = 2131231578;
    public static final int mr_button_connecting_dark = 2131231579;
    public static final int mr_button_connecting_light = 2131231580;
    public static final int mr_button_dark = 2131231581;
    public static final int mr_button_dark_static = 2131231582;
    public static final int mr_button_light = 2131231583;
    public static final int mr_button_light_static = 2131231584;
    /**
     * Declared without a value, so this blank final is not a compile-time constant. It cannot be
     * used as a switch case label, and other classes read it from this class at run time instead
     * of having it fixed when they are compiled. The static block must assign it exactly once, or
     * the class does not compile.
     */
    public static final int mr_cast_checkbox;
    public static final int mr_cast_group_seekbar_track = 2131231586;
    /**
     * This uses the same blank-final form as mr_cast_checkbox. Its value, 2131231587, is set in
     * the static block and lies between the constant neighbours 2131231586 and 2131231588.
     */
    public static final int mr_cast_mute_button;
    public static final int mr_cast_route_seekbar_track = 2131231588;
    public static final int mr_cast_stop = 2131231589;
    public static final int mr_cast_thumb = 2131231590;
    public static final int mr_dialog_close_dark = 2131231591;
    public static final int mr_dialog_close_light = 2131231592;
    public static final int mr_dialog_material_background_dark = 2131231593;
    public static final int mr_dialog_material_background_light = 2131231594;
    /**
     * mr_group_collapse and mr_group_expand are both blank finals. The static block gives them the
     * consecutive values 2131231595 and 2131231596, which fill the space between
     * mr_dialog_material_background_light at 2131231594 and mr_media_pause_dark at 2131231597.
     */
    public static final int mr_group_collapse;
    public static final int mr_group_expand;
    public static final int mr_media_pause_dark = 2131231597;
    public static final int mr_media_pause_light = 2131231598;
    public static final int mr_media_play_dark = 2131231599;
    public static final int mr_media_play_light = 2131231600;
    public static final int mr_media_stop_dark = 2131231601;
    public static final int mr_media_stop_light = 2131231602;
    public static final int mr_vol_type_audiotrack_dark = 2131231603;
    public static final int mr_vol_type_audiotrack_light = 2131231604;
    /**
     * The notification_ and notify_ entries take 2131231615 to 2131231626 consecutively, in name
     * order.
     */
    public static final int notification_action_background = 2131231615;
    public static final int notification_bg = 2131231616;
    public static final int notification_bg_low = 2131231617;
    public static final int notification_bg_low_normal = 2131231618;
    public static final int notification_bg_low_pressed = 2131231619;
    public static final int notification_bg_normal = 2131231620;
    public static final int notification_bg_normal_pressed = 2131231621;
    public static final int notification_icon_background = 2131231622;
    public static final int notification_template_icon_bg = 2131231623;
    public static final int notification_template_icon_low_bg = 2131231624;
    public static final int notification_tile_bg = 2131231625;
    public static final int notify_panel_notification_icon_bg = 2131231626;
    /**
     * The two tooltip fields hold the highest values in the class, 2131231726 and 2131231727, 100
     * above the last notify_ entry, and they keep value order the same as name order.
     */
    public static final int tooltip_frame_dark = 2131231726;
    public static final int tooltip_frame_light = 2131231727;

    static {
        // Runs once, when DrawableIds is initialized; the first read of any of these four fields
        // triggers that, while reading a constant field of this class does not. None of these
        // assignments reads another field, so their order does not change the result.
        mr_cast_checkbox = 2131231585;
        mr_cast_mute_button = 2131231587;
        mr_group_collapse = 2131231595;
        mr_group_expand = 2131231596;
    }
}
