package ctrip.android.publicproduct;

public final class R {
    public static final class dimen {
        public static final int px_22 = 2131231439;

        public static final int px_24 = 2131231440;

        public static final int px_240 = 2131231441;

        public static final int px_256 = 2131231442;

        public static final int px_26 = 2131231443;

        public static final int px_274 = 2131231444;

        public static final int px_28 = 2131231445;

        public static final int px_282 = 2131231446;

        public static final int px_290 = 2131231447;

        public static final int px_30 = 2131231448;

        public static final int px_300 = 2131231449;

        public static final int px_32 = 2131231450;

        public static final int px_34 = 2131231451;

        public static final int px_340 = 2131231452;

        public static final int px_36 = 2131231453;

        public static final int px_4 = 2131231454;

        public static final int px_40 = 2131231455;

        public static final int px_42 = 2131231456;

        public static final int px_44 = 2131231457;

        public static final int px_50 = 2131231458;

        public static final int px_6 = 2131231459;

        public static final int px_60 = 2131231460;

        public static final int px_600 = 2131231461;

        public static final int px_70 = 2131231462;

        public static final int px_720 = 2131231463;

        public static final int px_8 = 2131231464;

        public static final int px_80 = 2131231465;

        public static final int px_92 = 2131231466;

        public static final int rec_entrance_ballon_height = 2131231467;

        public static final int rec_entrance_ballon_right = 2131231468;

        public static final int rec_entrance_ballon_top = 2131231469;

        public static final int rec_entrance_ballon_width = 2131231470;

        public static final int selection_divider_height = 2131231471;

        public static final int strategy_city_height = 2131231472;

        public static final int strategy_city_textsize = 2131231473;

        public static final int tab_textSize = 2131231474;

        public static final int text_cardbin_edit_font_16counts = 2131231203;

        public static final int text_cardbin_edit_font_19counts = 2131231204;

        public static final int text_paytype_cardnum_font = 2131231205;

        public static final int text_size_city_list_index = 2131230736;

        public static final int text_size_psgcard_list_index = 2131231475;

        public static final int ticket_order_detail_btn_width = 2131231476;

        public static final int titlePreferredHeight = 2131231477;

        public static final int titlePreferredHeightNoShadow = 2131231478;

        public static final int title_btn_height = 2131231479;

        public static final int title_btn_width = 2131231480;

        public static final int travelSearchTapHeight = 2131231481;

        public static final int travel_schedule_train_height = 2131231482;

        public static final int travel_schedule_train_width = 2131231483;

        public static final int wheelnumberpickerdividerdistance = 2131231484;

        public static final int wheelnumberpickermaxheight = 2131231485;

        public static final int wheelnumberpickermaxwidth = 2131231486;

        public static final int wheelnumberpickerminwidth = 2131231487;

        public static final int showboard_download_arrow_padding = 2131231218;

        public static final int showboard_inquire_height = 2131231219;

        public static final int showboard_inquire_height_ = 2131231220;

        public static final int showboard_inquire_tab_height = 2131231221;

        public static final int showboard_noattention_image_h_sd = 2131231222;

        public static final int showboard_noattention_image_w_sd = 2131231223;

        public static final int train_station_title_height = 2131231224;

        public static final int voice_icon_top = 2131231225;

        public static final int voice_notify_top = 2131231226;

        public static final int voice_whatyousaid_top = 2131231227;
    }
    public static final class color {
        public static final int all_search_header = 2131558400;

        public static final int all_search_header2 = 2131558401;

        public static final int assignment_disable = 2131558402;

        public static final int background_dark = 2131558403;

        public static final int background_dialog = 2131558404;

        public static final int background_light = 2131558405;

        public static final int bg_freetrip_pop_sort = 2131558406;

        public static final int bg_lowprice_bar = 2131558407;

        public static final int bg_sort_bar = 2131558408;

        public static final int bg_sort_bar_flight = 2131558409;

        public static final int bg_sort_bar_line = 2131558410;

        public static final int bg_tab_filter_hotel_selected = 2131558411;

        public static final int bg_tab_filter_hotel_unselected = 2131558412;

        public static final int bg_voice_pressed = 2131558413;

        public static final int black = 2131558414;

        public static final int black_a10 = 2131558415;

        public static final int black_a30 = 2131558416;

        public static final int black_bg_a50 = 2131558417;

        public static final int black_hotelcover = 2131558418;

        public static final int blue = 2131558419;

        public static final int bottom_panel = 2131558420;

        public static final int bottom_tag_color = 2131558421;

        public static final int bright_foreground_dark = 2131558422;

        public static final int bright_foreground_dark_inverse = 2131558423;

        public static final int bright_foreground_light = 2131558424;

        public static final int bright_foreground_light_inverse = 2131558425;

        public static final int brown = 2131558426;

        public static final int btn_press_color = 2131558427;

        public static final int calendar_divider = 2131558428;

        public static final int carrental_dark2 = 2131558429;

        public static final int city_btn_state_normal = 2131558430;

        public static final int city_btn_state_pressed = 2131558431;

        public static final int color_00000000 = 2131558432;

        public static final int color_0c000000 = 2131558433;

        public static final int color_0cffffff = 2131558434;

        public static final int color_18000000 = 2131558435;

        public static final int color_29b9f5 = 2131558436;

        public static final int color_434343 = 2131558437;

        public static final int color_5d5d5d = 2131558438;

        public static final int color_66000000 = 2131558439;

        public static final int color_99000000 = 2131558440;

        public static final int color_99ffffff = 2131558441;

        public static final int color_b9b9b9 = 2131558442;

        public static final int color_cc000000 = 2131558443;

        public static final int color_cc333333 = 2131558444;

        public static final int color_ccffffff = 2131558445;

        public static final int color_e6000000 = 2131558446;

        public static final int color_e6ffffff = 2131558447;

        public static final int color_ff000000 = 2131558448;

        public static final int color_ff1490c5 = 2131558449;

        public static final int color_ff199ad0 = 2131558450;

        public static final int color_ff22b9eb = 2131558451;

        public static final int color_ff29b9f5 = 2131558452;

        public static final int color_ff333333 = 2131558453;

        public static final int color_ff434343 = 2131558454;

        public static final int color_ff525252 = 2131558455;

        public static final int color_ff58a7ff = 2131558456;

        public static final int color_ff5d5d5d = 2131558457;

        public static final int color_ff666666 = 2131558458;

        public static final int color_ff707070 = 2131558459;

        public static final int color_ffaeaeae = 2131558460;

        public static final int color_ffb4b4b4 = 2131558461;

        public static final int color_ffb9b9b9 = 2131558462;

        public static final int color_ffcccccc = 2131558463;

        public static final int color_ffd5d6cd = 2131558464;

        public static final int color_ffe0e0e0 = 2131558465;

        public static final int color_ffe3e4e4 = 2131558466;

        public static final int color_ffeef2f2 = 2131558467;

        public static final int color_fff3f3f3 = 2131558468;

        public static final int color_fff5f5f5 = 2131558469;

        public static final int color_fff64747 = 2131558470;

        public static final int color_fff8f8f8 = 2131558471;

        public static final int color_fffafcfc = 2131558472;

        public static final int color_fffbc83d = 2131558473;

        public static final int color_fffdfdf9 = 2131558474;

        public static final int color_fffffde3 = 2131558475;

        public static final int color_ffffffff = 2131558476;

        public static final int comment_bar = 2131558477;

        public static final int comment_select_btn = 2131558478;

        public static final int common_bg_btn_disable = 2131558479;

        public static final int common_bg_btn_disable_login = 2131558480;

        public static final int common_bg_dropdown_list_item_selector = 2131558826;

        public static final int common_bg_fanxian_btn_normal = 2131558481;

        public static final int common_bg_fanxian_btn_pressed = 2131558482;

        public static final int common_bg_notmember_btn_normal = 2131558483;

        public static final int common_bg_notmember_btn_pressed = 2131558484;

        public static final int common_bg_search_btn_normal = 2131558485;

        public static final int common_bg_search_btn_pressed = 2131558486;

        public static final int common_bg_tag_photo = 2131558487;

        public static final int common_btn_comm_text_selector = 2131558827;

        public static final int common_btn_dest_color_trans_gray_selector = 2131558828;

        public static final int common_btn_pay_text_selector = 2131558829;

        public static final int common_btn_pay_text_selector_flight_quick = 2131558830;

        public static final int common_btn_radio_tab_text_selector = 2131558831;

        public static final int common_btn_tab_text_selector = 2131558832;

        public static final int common_btn_weekend_ticket_date_selector = 2131558833;

        public static final int common_carrental_radio_btn = 2131558834;

        public static final int common_comment_color_selector = 2131558835;

        public static final int common_date_btn_3 = 2131558836;

        public static final int common_date_btn_for_global = 2131558837;

        public static final int common_dest_tab_color_selector = 2131558838;

        public static final int common_dispatch_radiobtn_color_selector = 2131558839;

        public static final int common_filter_text_color = 2131558840;

        public static final int common_filter_text_selector = 2131558841;

        public static final int common_flight_inquire_tab_sel = 2131558842;

        public static final int common_flight_list_date_text = 2131558843;

        public static final int common_flight_submit_order_text_selector = 2131558844;

        public static final int common_flight_tab_color_selector = 2131558845;

        public static final int common_flight_table_color_selector = 2131558846;

        public static final int common_flight_table_small_color_selector = 2131558847;

        public static final int common_flight_textcolor_selector = 2131558848;

        public static final int common_flight_title_right_btn = 2131558849;

        public static final int common_free_hotel_detail_text_color = 2131558850;

        public static final int common_ft_bottom_sort_text_selector = 2131558851;

        public static final int common_ft_sort_text_selector = 2131558852;

        public static final int common_home_tab_selector = 2131558853;

        public static final int common_hotel_bottom_menu_text_selector = 2131558854;

        public static final int common_hotel_btn_comm_text_selector = 2131558855;

        public static final int common_hotel_detail_order_text_color = 2131558856;

        public static final int common_hotel_filter_checkbox_color = 2131558857;

        public static final int common_hotel_header_open_close_fore_ground = 2131558858;

        public static final int common_hotel_inquire_bottom_btn_color = 2131558859;

        public static final int common_hotel_map_more_selector = 2131558860;

        public static final int common_hotel_sort_text_selector = 2131558861;

        public static final int common_ic_checkbox_text_selector = 2131558862;

        public static final int common_menu_item_text_color = 2131558863;

        public static final int common_price_star_text_style = 2131558864;

        public static final int common_seat_pop_item_sel = 2131558865;

        public static final int common_secondary_text_dark = 2131558866;

        public static final int common_secondary_text_light = 2131558867;

        public static final int common_sel_flight_sort_btn = 2131558868;

        public static final int common_sel_flight_sort_btn_no_sel = 2131558869;

        public static final int common_sel_vacation_filter = 2131558870;

        public static final int common_sel_vacation_sort_btn_3 = 2131558871;

        public static final int common_single_choice_text_color = 2131558872;

        public static final int common_single_choice_text_color_hotel = 2131558873;

        public static final int common_sort_text_selector = 2131558874;

        public static final int common_tab_color_selector = 2131558875;

        public static final int common_tab_indicator_text_color = 2131558876;

        public static final int common_tab_light_color_selector = 2131558877;

        public static final int common_tab_ticket_indicator_text_color = 2131558878;

        public static final int common_text_btn_disable = 2131558488;

        public static final int common_text_btn_normal = 2131558489;

        public static final int common_text_call_selector = 2131558879;

        public static final int common_text_cardinfo_selector = 2131558880;

        public static final int common_text_color_gray_blue_selector = 2131558881;

        public static final int common_text_color_white_gray_selector = 2131558882;

        public static final int common_text_return_ticket_person_color_sel = 2131558883;

        public static final int common_title_btn_comm_text_selector = 2131558884;

        public static final int common_title_middle_tab_text_selector = 2131558885;

        public static final int common_train_filter_text_selector = 2131558886;

        public static final int common_train_sort_text_selector = 2131558887;

        public static final int common_white_btn_text_color = 2131558888;

        public static final int cp4_item_pressed = 2131558490;

        public static final int ctrip_index_title_split = 2131558491;

        public static final int dark_gray = 2131558492;

        public static final int dark_orange = 2131558493;

        public static final int date_color = 2131558494;

        public static final int dde0e1 = 2131558495;

        public static final int default_circle_indicator_fill_color = 2131558496;

        public static final int default_circle_indicator_page_color = 2131558497;

        public static final int default_circle_indicator_stroke_color = 2131558498;

        public static final int default_line_indicator_selected_color = 2131558499;

        public static final int default_line_indicator_unselected_color = 2131558500;

        public static final int default_load_text_color = 2131558501;

        public static final int default_title_indicator_footer_color = 2131558502;

        public static final int default_title_indicator_selected_color = 2131558503;

        public static final int default_title_indicator_text_color = 2131558504;

        public static final int default_underline_indicator_selected_color = 2131558505;

        public static final int dest_blue = 2131558506;

        public static final int dest_c4c4c4 = 2131558507;

        public static final int dest_divider = 2131558508;

        public static final int dest_go_act_btn_normal = 2131558509;

        public static final int dest_go_act_btn_pressed = 2131558510;

        public static final int dest_go_ask_btn_normal = 2131558511;

        public static final int dest_go_ask_btn_pressed = 2131558512;

        public static final int dest_go_cmt_btn_normal = 2131558513;

        public static final int dest_go_cmt_btn_pressed = 2131558514;

        public static final int dest_go_ite_btn_normal = 2131558515;

        public static final int dest_go_ite_btn_pressed = 2131558516;

        public static final int dest_hint = 2131558517;

        public static final int dest_line_line = 2131558518;

        public static final int dest_white_pressed = 2131558519;

        public static final int destination_all_place_bg = 2131558520;

        public static final int destination_around_and_allplace_bg = 2131558521;

        public static final int destination_around_place_bg = 2131558522;

        public static final int destination_index_city_line_textcolor = 2131558523;

        public static final int destination_more_recommend_textview_bg = 2131558524;

        public static final int destination_more_recommend_textview_bg_press = 2131558525;

        public static final int destination_recommend_bg = 2131558526;

        public static final int destination_recommend_textview_bg = 2131558527;

        public static final int dialog_order_bg = 2131558528;

        public static final int dialog_title_blue = 2131558529;

        public static final int dim_foreground_dark = 2131558530;

        public static final int dim_foreground_dark_disabled = 2131558531;

        public static final int dim_foreground_dark_inverse = 2131558532;

        public static final int dim_foreground_dark_inverse_disabled = 2131558533;

        public static final int dim_foreground_light = 2131558534;

        public static final int dim_foreground_light_disabled = 2131558535;

        public static final int dim_foreground_light_inverse = 2131558536;

        public static final int dim_foreground_light_inverse_disabled = 2131558537;

        public static final int disable_pay = 2131558538;

        public static final int ebpay_black = 2131558539;

        public static final int ebpay_black_transparent = 2131558540;

        public static final int ebpay_blue = 2131558541;

        public static final int ebpay_red = 2131558542;

        public static final int ebpay_transparent = 2131558543;

        public static final int ebpay_white = 2131558544;

        public static final int fast_pay_bank_divder = 2131558545;

        public static final int fast_pay_bg = 2131558546;

        public static final int fast_pay_change_card_title = 2131558547;

        public static final int fast_pay_choice_divder = 2131558548;

        public static final int fast_pay_title_divder = 2131558549;

        public static final int feed_item_track = 2131558550;

        public static final int filter_price_star_text_normal = 2131558551;

        public static final int filter_price_stat_text_normal = 2131558552;

        public static final int filter_price_stat_text_selected = 2131558553;

        public static final int filter_tab_item_select = 2131558554;

        public static final int filter_tab_text = 2131558555;

        public static final int flight_city_item_line = 2131558556;

        public static final int flight_city_item_title_bg = 2131558557;

        public static final int flight_city_item_title_line = 2131558558;

        public static final int flight_dynamic_indicator_stroke_fill = 2131558559;

        public static final int flight_dynamic_message_bg = 2131558560;

        public static final int flight_filter_bg = 2131558561;

        public static final int flight_item_city_text_color = 2131558562;

        public static final int flight_item_text_black_color = 2131558563;

        public static final int flight_item_text_gray_color = 2131558564;

        public static final int flight_line_complete = 2131558565;

        public static final int flight_line_complete_glow = 2131558566;

        public static final int flight_line_incomplete = 2131558567;

        public static final int flight_line_incomplete_glow = 2131558568;

        public static final int flight_mask_bg = 2131558569;

        public static final int flight_segment_bg = 2131558570;

        public static final int flight_single_choice_selected = 2131558571;

        public static final int flight_single_choice_unselected = 2131558572;

        public static final int flight_state_green = 2131558573;

        public static final int flight_state_red = 2131558574;

        public static final int flight_tab_item_normal_color = 2131558575;

        public static final int flight_tab_item_selected_color = 2131558576;

        public static final int flignt_list_item_click = 2131558577;

        public static final int freetrip_detail_flight_item_bg = 2131558578;

        public static final int freetrip_detail_room_item_bg = 2131558579;

        public static final int freetrip_detail_tip = 2131558580;

        public static final int freetrip_flight_depart_bg = 2131558581;

        public static final int freetrip_flight_return_bg = 2131558582;

        public static final int freetrip_flight_titlebar = 2131558583;

        public static final int freetrip_hotel_titlebar = 2131558584;

        public static final int freetrip_order_detail_price_bg = 2131558585;

        public static final int freetrip_order_detail_titlebar1 = 2131558586;

        public static final int freetrip_order_detail_titlebar2 = 2131558587;

        public static final int freetrip_order_detail_titlebar3 = 2131558588;

        public static final int freetrip_order_detail_titlebar4 = 2131558589;

        public static final int freetrip_order_detail_titlebar5 = 2131558590;

        public static final int freetrip_promotion_titlebar = 2131558591;

        public static final int galleyr_bg = 2131558592;

        public static final int galleyr_state_selected = 2131558593;

        public static final int global_flight_bg = 2131558594;

        public static final int global_list_item_pressed = 2131558595;

        public static final int global_order_info_bg = 2131558596;

        public static final int gray = 2131558597;

        public static final int gray_bg = 2131558598;

        public static final int green = 2131558599;

        public static final int grid_state_focused = 2131558600;

        public static final int grid_state_pressed = 2131558601;

        public static final int group = 2131558602;

        public static final int group_order_detail_coupon = 2131558603;

        public static final int group_order_detail_coupon_used = 2131558604;

        public static final int gs_transparent = 2131558605;

        public static final int highligt_color = 2131558606;

        public static final int hint = 2131558607;

        public static final int hint_foreground_dark = 2131558608;

        public static final int home_bg = 2131558609;

        public static final int home_color_btest = 2131558610;

        public static final int home_color_bus = 2131558611;

        public static final int home_color_business = 2131558612;

        public static final int home_color_car = 2131558613;

        public static final int home_color_company = 2131558614;

        public static final int home_color_cruise = 2131558615;

        public static final int home_color_freewalker = 2131558616;

        public static final int home_color_groupon = 2131558617;

        public static final int home_color_grouptours = 2131558618;

        public static final int home_color_hotel = 2131558619;

        public static final int home_color_local = 2131558620;

        public static final int home_color_luxurious = 2131558621;

        public static final int home_color_more = 2131558622;

        public static final int home_color_plane = 2131558623;

        public static final int home_color_plane_message = 2131558624;

        public static final int home_color_scarebuying = 2131558625;

        public static final int home_color_selectedmerchant = 2131558626;

        public static final int home_color_seller = 2131558627;

        public static final int home_color_tickets = 2131558628;

        public static final int home_color_train = 2131558629;

        public static final int home_color_travel = 2131558630;

        public static final int home_color_visa = 2131558631;

        public static final int home_color_wealth = 2131558632;

        public static final int home_color_weekend = 2131558633;

        public static final int home_extension_bg = 2131558634;

        public static final int home_myctrip = 2131558635;

        public static final int home_sale_divider = 2131558636;

        public static final int home_tab_host_bg = 2131558637;

        public static final int home_tab_normal = 2131558638;

        public static final int home_tab_pressed = 2131558639;

        public static final int hotel_detail_title_bg = 2131558640;

        public static final int hotel_dialog_half = 2131558641;

        public static final int hotel_filter_line = 2131558642;

        public static final int hotel_inquire_text_hint = 2131558643;

        public static final int hotel_keyword_text_hint = 2131558644;

        public static final int hotel_list_tab = 2131558645;

        public static final int hotel_title_disable = 2131558646;

        public static final int hotel_top_info = 2131558647;

        public static final int indicator_page_fill = 2131558648;

        public static final int inquire_no_select = 2131558649;

        public static final int itinery_bottom_lab_unpublished = 2131558650;

        public static final int light_blue = 2131558651;

        public static final int light_gray = 2131558652;

        public static final int light_gray1 = 2131558653;

        public static final int light_gray3 = 2131558654;

        public static final int light_gray4 = 2131558655;

        public static final int light_gray5 = 2131558656;

        public static final int light_orange = 2131558657;

        public static final int lighter_gray = 2131558658;

        public static final int list_arrive = 2131558659;

        public static final int list_cancel = 2131558660;

        public static final int list_dark = 2131558661;

        public static final int list_late = 2131558662;

        public static final int list_light = 2131558663;

        public static final int list_view_item_press_color = 2131558664;

        public static final int load_bg_color = 2131558665;

        public static final int main_bg = 2131558666;

        public static final int main_bg_new = 2131558667;

        public static final int main_bg_pay = 2131558668;

        public static final int map_bottom_line = 2131558669;

        public static final int map_bottom_pop = 2131558670;

        public static final int map_btn = 2131558671;

        public static final int mini_account_color = 2131558672;

        public static final int mini_button_text_disable = 2131558673;

        public static final int mini_button_text_normal = 2131558674;

        public static final int mini_error_hint_color = 2131558675;

        public static final int mini_error_input = 2131558676;

        public static final int mini_hint_color = 2131558677;

        public static final int mini_input_color = 2131558678;

        public static final int mini_input_hint_color = 2131558679;

        public static final int mini_list_bg_color = 2131558680;

        public static final int mini_page_bg_color = 2131558681;

        public static final int mini_text_black = 2131558682;

        public static final int mini_text_color_desc = 2131558683;

        public static final int mini_text_color_gray = 2131558684;

        public static final int mini_text_link = 2131558685;

        public static final int mini_text_shadow = 2131558686;

        public static final int mini_text_white = 2131558687;

        public static final int mini_translucent_bg = 2131558688;

        public static final int month_tv_color = 2131558689;

        public static final int msp_combox_list_devider_color = 2131558690;

    }
}
