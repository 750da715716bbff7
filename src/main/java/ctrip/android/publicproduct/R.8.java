package ctrip.android.publicproduct;

public final class R {

    public static final class id {
        public static final int save_title = 2131625006;

        public static final int scenicGalleryItem = 2131623982;

        public static final int scenicGalleryItemImage = 2131623983;

        public static final int scenicHotelBottombar = 2131625029;

        public static final int scenic_spots_comments_listview = 2131625858;

        public static final int scrollView = 2131624336;

        public static final int scroll_address_edit = 2131624225;

        public static final int scroll_view = 2131624728;

        public static final int scrollview = 2131624184;

        public static final int search_bar = 2131625020;

        public static final int search_book_contents_failed = 2131623984;

        public static final int search_book_contents_succeeded = 2131623985;

        public static final int search_btn = 2131624456;

        public static final int search_et = 2131625385;

        public static final int search_progress = 2131624459;

        public static final int seat_class = 2131626293;

        public static final int second = 2131624143;

        public static final int select = 2131625323;

        public static final int selected_flight_info = 2131626285;

        public static final int selected_item = 2131624463;

        public static final int selectview_minus = 2131624573;

        public static final int selectview_minus1 = 2131625787;

        public static final int selectview_minus2 = 2131625791;

        public static final int selectview_name2 = 2131625790;

        public static final int selectview_number = 2131624574;

        public static final int selectview_number1 = 2131625788;

        public static final int selectview_number2 = 2131625792;

        public static final int selectview_plus = 2131624575;

        public static final int selectview_plus1 = 2131625789;

        public static final int selectview_plus2 = 2131625793;

        public static final int senior_filter_button = 2131625614;

        public static final int senior_filter_cuxiao_button = 2131626280;

        public static final int senior_filter_days_button = 2131626270;

        public static final int senior_filter_facilities_button = 2131626276;

        public static final int senior_filter_line_1 = 2131626271;

        public static final int senior_filter_line_2 = 2131626273;

        public static final int senior_filter_line_3 = 2131626275;

        public static final int senior_filter_line_4 = 2131626277;

        public static final int senior_filter_line_5 = 2131626279;

        public static final int senior_filter_productLevel_button = 2131626274;

        public static final int senior_filter_scenic_button = 2131626272;

        public static final int senior_filter_selfsale_button = 2131626278;

        public static final int senior_partlayout = 2131624670;

        public static final int serif = 2131624051;

        public static final int serverIPAndPortTitle = 2131625936;

        public static final int serverbaffleIPAndPortTitle = 2131625996;

        public static final int serverpaymentIPAndPortTitle = 2131625994;

        public static final int service_code = 2131626006;

        public static final int set_baffle_log = 2131625962;

        public static final int setting = 2131624130;

        public static final int setting_log_data_flag = 2131625975;

        public static final int setting_log_result_flag = 2131625974;

        public static final int setting_log_trace_flag = 2131625976;

        public static final int setting_no_pwd_progress = 2131626636;

        public static final int setting_send_log = 2131625973;

        public static final int sh_btn_filter = 2131625845;

        public static final int sh_sort_btn_distance = 2131625846;

        public static final int sh_sort_btn_sort = 2131625847;

        public static final int shake_img = 2131624798;

        public static final int shake_view = 2131624797;

        public static final int share_cancel_btn = 2131624271;

        public static final int share_gridView = 2131624269;

        public static final int share_more_btn = 2131624270;

        public static final int share_sdk_cancel_btn1 = 2131624082;

        public static final int share_sdk_gridView = 2131624080;

        public static final int share_sdk_more_btn = 2131624081;

        public static final int share_layout = 2131625180;

        public static final int shot_bg = 2131626038;

        public static final int showLargeImages = 2131624199;

        public static final int showServerIPAndPort = 2131625935;

        public static final int showSmallImages = 2131624198;

        public static final int show_Identify_dialog_act = 2131625919;

        public static final int show_LAT_entry = 2131625954;

        public static final int show_LNG_entry = 2131625957;

        public static final int show_action_log_switch = 2131625861;

        public static final int show_all_comment = 2131626546;

        public static final int show_authcode = 2131625913;

        public static final int show_baffleIP_content = 2131625867;

        public static final int show_bafflePort_content = 2131625868;

        public static final int show_baffleUserName_content = 2131625869;

        public static final int show_baffle_testIP_content = 2131625989;

        public static final int show_baffle_testIP_title = 2131625988;

        public static final int show_baffle_testport_content = 2131625991;

        public static final int show_baffle_testport_title = 2131625990;

        public static final int show_baffleserverIPAndPort = 2131625997;

        public static final int show_chat_latest = 2131625917;

        public static final int show_checkIP_entry = 2131625923;

        public static final int show_client_id = 2131625912;

        public static final int show_connectip_layout = 2131625872;

        public static final int show_contact_list_Button = 2131625979;

        public static final int show_credit_type = 2131625862;

        public static final int show_db_update = 2131625916;

        public static final int show_cp4 = 2131625915;

        public static final int show_develop_Button = 2131625924;

        public static final int show_fortress_button = 2131625927;

        public static final int show_getphonenum_byinte_Button = 2131625977;

        public static final int show_getphonenum_clear_Button = 2131625980;

        public static final int show_getphonenum_content = 2131625982;

        public static final int show_getphonenum_title = 2131625981;

        public static final int show_hotel_db_incre_act = 2131625907;

        public static final int show_hotel_detail_switch_bt = 2131625908;

        public static final int show_hotfix_act = 2131625920;

        public static final int show_hybriddowurl_content = 2131625993;

        public static final int show_hybriddowurl_title = 2131625992;

        public static final int show_ip_content = 2131625874;

        public static final int show_ip_port_btn = 2131625866;

        public static final int show_ip_title = 2131625873;

        public static final int show_lat_content = 2131625956;

        public static final int show_lat_title = 2131625955;

        public static final int show_lng_content = 2131625959;

        public static final int show_lng_title = 2131625958;

        public static final int show_location_mock = 2131625897;

        public static final int show_log_collection = 2131625943;

        public static final int show_mantis = 2131625941;

        public static final int show_more = 2131626153;

        public static final int show_other = 2131625944;

        public static final int show_page_action_Toast = 2131625863;

        public static final int show_pay_test = 2131625909;

        public static final int show_payment_testIP_content = 2131625985;

        public static final int show_payment_testIP_title = 2131625984;

        public static final int show_payment_testport_content = 2131625987;

        public static final int show_payment_testport_title = 2131625986;

        public static final int show_paymentserverIPAndPort = 2131625995;

        public static final int show_product_Button = 2131625926;

        public static final int show_recproduct_Button = 2131625983;

        public static final int show_serverIPAndPort = 2131625937;

        public static final int show_serveripset_set = 2131625896;

        public static final int show_set_baffle = 2131625940;

        public static final int show_short_message_Button = 2131625978;

        public static final int show_testIP_content = 2131625931;

        public static final int show_testIP_entry = 2131625929;

        public static final int show_testIP_title = 2131625930;

        public static final int show_test_Button = 2131625925;

        public static final int show_testport_content = 2131625934;

        public static final int show_testport_entry = 2131625932;

        public static final int show_testport_title = 2131625933;

        public static final int show_translator_act = 2131625918;

        public static final int showboard_arround = 2131626063;

        public static final int showboard_attention_body = 2131626061;

        public static final int showboard_attention_cancel = 2131626062;

        public static final int showboard_attention_flight = 2131626059;

        public static final int showboard_attention_page = 2131626044;

        public static final int showboard_attention_process_layout = 2131626060;

        public static final int showboard_attention_toppull = 2131626058;

        public static final int showboard_attention_viewpager = 2131626043;

        public static final int showboard_black_foreground = 2131626049;

        public static final int showboard_city_view = 2131626053;

        public static final int showboard_content = 2131624208;

        public static final int showboard_detail_arriveport = 2131626073;

        public static final int showboard_detail_attention = 2131626085;

        public static final int showboard_detail_background_layout = 2131626081;

        public static final int showboard_detail_body = 2131626084;

        public static final int showboard_detail_circleprocess = 2131626069;

        public static final int showboard_detail_circletext = 2131626070;

        public static final int showboard_detail_content = 2131626083;

        public static final int showboard_detail_departport = 2131626072;

        public static final int showboard_detail_flight = 2131626082;

        public static final int showboard_detail_infoview = 2131626071;

        public static final int showboard_detail_message = 2131626075;

        public static final int showboard_detail_message_layout = 2131626074;

        public static final int showboard_detail_message_num = 2131626076;

        public static final int showboard_detail_perIcon = 2131626078;

        public static final int showboard_detail_process_layout = 2131626079;

        public static final int showboard_detail_rate = 2131626077;

        public static final int showboard_detail_tip = 2131626086;

        public static final int showboard_detail_toppull = 2131626080;

        public static final int showboard_drawer_bottomline = 2131626066;

        public static final int showboard_drawer_title = 2131626067;

        public static final int showboard_drawer_topline = 2131626065;

        public static final int showboard_inquire_btn_search = 2131626056;

        public static final int showboard_inquire_btn_up = 2131626057;

        public static final int showboard_inquire_content = 2131626051;

        public static final int showboard_inquire_date_value = 2131626055;

        public static final int showboard_inquire_line_value = 2131626054;

        public static final int showboard_inquire_tab_layout = 2131626052;

        public static final int showboard_list = 2131626092;

        public static final int showboard_list_date = 2131626089;

        public static final int showboard_list_layout = 2131626088;

        public static final int showboard_list_plan = 2131626090;

        public static final int showboard_list_process_layout = 2131626087;

        public static final int showboard_list_real = 2131626091;

        public static final int showboard_message_item_content = 2131626094;

        public static final int showboard_message_item_date = 2131626093;

        public static final int showboard_message_item_new = 2131626095;

        public static final int showboard_message_list = 2131626096;

        public static final int showboard_neighbor_body = 2131625657;

        public static final int showboard_neighbor_content = 2131626068;

        public static final int showboard_neighbor_list_layout = 2131625658;

        public static final int showboard_neighbor_process_layout = 2131625656;

        public static final int showboard_noattention_download = 2131626048;

        public static final int showboard_noattention_image = 2131626047;

        public static final int showboard_noattention_layout = 2131626045;

        public static final int showboard_noattention_text = 2131626046;

        public static final int showboard_title = 2131624209;

        public static final int shutter = 2131624454;

        public static final int sidebar_item_img = 2131626097;

        public static final int sidebar_item_title = 2131626099;

        public static final int sign_view_id = 2131623986;

        public static final int simplePwdLayout = 2131626637;

        public static final int simple_map_activity = 2131624274;

        public static final int simple_map_supportmapfragment = 2131626101;

        public static final int simple_oversea_map_activity = 2131626102;

        public static final int simple_oversea_map_container = 2131626103;

        public static final int single_btn = 2131624625;

        public static final int single_item_select = 2131624548;

        public static final int single_pic_tv_center_title = 2131625328;

        public static final int single_select = 2131625330;

        public static final int six = 2131624156;

        public static final int slideToLoad = 2131623996;

        public static final int slogan = 2131625814;

        public static final int some_infor_bar_line = 2131625553;

        public static final int sort_btn_price = 2131626291;

        public static final int sort_btn_time = 2131626290;

        public static final int sort_button = 2131625465;

        public static final int sort_button_container = 2131625463;

        public static final int sort_button_img = 2131624562;

        public static final int sort_button_layout = 2131626288;

        public static final int sort_button_txt = 2131624563;

        public static final int sort_icon_state = 2131625464;

        public static final int sotp_abtest_setting = 2131625899;

        public static final int space_info = 2131624724;

        public static final int space_layout = 2131626050;

        public static final int special_devider = 2131624977;

        public static final int special_title = 2131626568;

        public static final int specialtip_txt = 2131626569;

        public static final int spinner_area = 2131624236;

        public static final int spinner_city = 2131624234;

        public static final int spinner_province = 2131624232;

        public static final int splashView = 2131624210;

        public static final int splash_animation = 2131624596;

        public static final int splash_cover = 2131624214;

        public static final int splash_detail_ad = 2131624218;

        public static final int splash_light = 2131624213;

        public static final int splash_loading = 2131624211;

        public static final int splash_service = 2131624216;

        public static final int splash_skip = 2131624220;

        public static final int splash_skip_container = 2131624219;

        public static final int splash_slogan = 2131624212;

        public static final int splash_text = 2131624215;

        public static final int splashscreen_image = 2131624217;

        public static final int splash_count = 2131624221;

        public static final int split = 2131623987;

        public static final int splite_line = 2131624462;

        public static final int spot_comment_num = 2131626112;

        public static final int spot_comment_people = 2131626551;

        public static final int spot_comment_rank = 2131626106;

        public static final int spot_comment_score = 2131626437;

        public static final int spot_comment_total = 2131626107;

        public static final int spot_detail_bad = 2131626116;

        public static final int spot_detail_best = 2131626113;

        public static final int spot_detail_better = 2131626114;

        public static final int spot_detail_comment_divider1 = 2131626108;

        public static final int spot_detail_comment_divider2 = 2131626118;

        public static final int spot_detail_comment_divider3 = 2131626126;

        public static final int spot_detail_firstcomment = 2131626119;

        public static final int spot_detail_gernal = 2131626115;

        public static final int spot_detail_star = 2131626111;

        public static final int spot_detail_totalcomment = 2131626109;

        public static final int spot_detail_worse = 2131626117;

        public static final int spot_first_comment = 2131626120;

        public static final int spot_first_comment_conent = 2131626125;

        public static final int spot_first_comment_date = 2131626123;

        public static final int spot_first_comment_name = 2131626121;

        public static final int spot_first_comment_star = 2131626124;

        public static final int spot_first_comment_user = 2131626122;

        public static final int spot_present_container = 2131626554;

        public static final int spot_show_allcontent = 2131626127;

        public static final int spots_total_comment_bar = 2131626104;

        public static final int spotview_telephone_bar = 2131626560;

        public static final int squre = 2131623999;

        public static final int star_level_rb = 2131625389;

        public static final int start_date_2_end_date = 2131624929;

        public static final int start_price_intro = 2131624971;

        public static final int status_icon = 2131624447;

        public static final int stop_info_layout = 2131625043;

        public static final int stopcity_name = 2131625056;

        public static final int stopcity_time = 2131625057;

        public static final int sub_btn = 2131625794;

        public static final int sub_content_layout = 2131626292;

        public static final int submit = 2131624942;

        public static final int submit_btn = 2131624165;

        public static final int submit_layout = 2131624163;

        public static final int subtitle = 2131625296;

        public static final int subview_handle = 2131626307;

        public static final int subview_layout = 2131626308;

        public static final int success_img = 2131625499;

        public static final int suit_title = 2131626410;

        public static final int summary = 2131625352;

        public static final int surPlusRoomCount = 2131625536;

        public static final int surface = 2131624452;

        public static final int sys_mock_enable_switch = 2131625961;

        public static final int tab_group_button = 2131624466;

        public static final int tab_host = 2131623988;

        public static final int tab_host_big_container = 2131624189;

        public static final int tab_host_continar = 2131623989;

        public static final int tab_host_index = 2131623990;

        public static final int tab_icon = 2131624444;

        public static final int tab_text = 2131624445;

        public static final int tag_second = 2131623991;

        public static final int take_days = 2131625117;

        public static final int tap_layout = 2131624291;

        public static final int team_trip_comments = 2131624980;

        public static final int telephone_bar_right_icon = 2131626562;

        public static final int telepone_line = 2131625187;

        public static final int temp_ad_text = 2131624404;

        public static final int testHybridApi = 2131624144;

        public static final int testUrl = 2131624152;

        public static final int test_h5 = 2131624138;

        public static final int test_h5_to_native = 2131624136;

        public static final int test_native_to_h5 = 2131624137;

        public static final int third = 2131624146;

        public static final int text = 2131624003;

        public static final int textEmailAddress = 2131624004;

        public static final int textMultiLine = 2131624005;

        public static final int textPassword = 2131624006;

        public static final int textView1 = 2131625254;

        public static final int textView2 = 2131625250;

        public static final int textView3 = 2131625257;

        public static final int textView4 = 2131626023;

        public static final int textView5 = 2131626025;

        public static final int textView6 = 2131626027;

        public static final int textView7 = 2131626030;

        public static final int textView8 = 2131626032;

        public static final int textView9 = 2131626034;

        public static final int textView_desc = 2131624096;

        public static final int textView_detail = 2131624097;

        public static final int textView_title = 2131624095;

        public static final int text_banner = 2131625353;

        public static final int text_canton = 2131624266;

        public static final int text_canton_btn = 2131624265;

        public static final int text_city = 2131624264;

        public static final int text_city_btn = 2131624263;

        public static final int text_ctrip_price = 2131626148;

        public static final int text_current_date = 2131625232;

        public static final int text_current_price = 2131625234;

        public static final int text_depart_arrive_city = 2131624905;

        public static final int text_left_price = 2131625230;

        public static final int text_person_list_card_num = 2131624396;

        public static final int text_person_list_card_type = 2131624395;

        public static final int text_person_list_name_1 = 2131624393;

        public static final int text_person_list_person_status = 2131624397;

        public static final int text_province_btn = 2131624262;

        public static final int text_right_price = 2131625236;

        public static final int text_ticket_cashback = 2131626149;

        public static final int text_tip = 2131626401;

        public static final int theater_layout = 2131625621;

        public static final int theme_tag = 2131625852;

        public static final int thumb_img = 2131624655;

        public static final int ticket_back = 2131625405;

        public static final int ticket_book_list = 2131625397;

        public static final int ticket_call_number = 2131624958;

        public static final int ticket_charge_type = 2131626199;

        public static final int ticket_cmt_titlebar = 2131625855;

        public static final int ticket_content_loading = 2131626156;

        public static final int ticket_content_lt = 2131626154;

        public static final int ticket_contentview = 2131626412;

        public static final int ticket_count = 2131626427;

        public static final int ticket_count_infobar = 2131626229;

        public static final int ticket_count_price = 2131626236;

        public static final int ticket_count_title = 2131626230;

        public static final int ticket_data_content = 2131626145;

        public static final int ticket_dayin = 2131625403;

        public static final int ticket_detail = 2131626433;

        public static final int ticket_detail_bad = 2131626168;

        public static final int ticket_detail_best = 2131626165;

        public static final int ticket_detail_better = 2131626166;

        public static final int ticket_detail_btn = 2131626383;

        public static final int ticket_detail_favorite = 2131625857;

        public static final int ticket_detail_gernal = 2131626167;

        public static final int ticket_detail_info = 2131626155;

        public static final int ticket_detail_loading = 2131626191;

        public static final int ticket_detail_name = 2131625402;

        public static final int ticket_detail_name_lt = 2131625401;

        public static final int ticket_detail_select = 2131626143;

        public static final int ticket_detail_star = 2131626159;

        public static final int ticket_detail_title = 2131624946;

        public static final int ticket_detail_worse = 2131626169;

        public static final int ticket_divder = 2131625406;

        public static final int ticket_divider = 2131626411;

        public static final int ticket_exchange_info = 2131626533;

        public static final int ticket_exchange_layout = 2131626531;

        public static final int ticket_exchange_title = 2131626532;

        public static final int ticket_explain_layout = 2131626534;

        public static final int ticket_extrainfo_container = 2131626208;

        public static final int ticket_icon = 2131625441;

        public static final int ticket_image = 2131626426;

        public static final int ticket_info = 2131626425;

        public static final int ticket_info_layout = 2131626517;

        public static final int ticket_info_layout_title = 2131626516;

        public static final int ticket_info_text = 2131626227;

        public static final int ticket_item_name = 2131626234;

        public static final int ticket_item_name_content = 2131626233;

        public static final int ticket_item_price = 2131625400;

        public static final int ticket_item_qr = 2131626232;

        public static final int ticket_list_content = 2131624995;

        public static final int ticket_list_name = 2131626147;

        public static final int ticket_list_name_devider = 2131626144;

        public static final int ticket_main_layout = 2131626189;

        public static final int ticket_mobile_type = 2131625404;

        public static final int ticket_name = 2131626428;

        public static final int ticket_name_content = 2131626146;

        public static final int ticket_num_picker = 2131626231;

        public static final int ticket_order_addr = 2131626210;

        public static final int ticket_order_cashback_amount = 2131626201;

        public static final int ticket_order_contact_tel = 2131626213;

        public static final int ticket_order_date = 2131626198;

        public static final int ticket_order_detail_cancelbtn = 2131626203;

        public static final int ticket_order_detail_hascancel = 2131626204;

        public static final int ticket_order_detail_layout = 2131626219;

        public static final int ticket_order_detail_reorder = 2131626205;

        public static final int ticket_order_detail_telnum = 2131626218;

        public static final int ticket_order_detail_titlebar = 2131626190;

        public static final int ticket_order_diliver = 2131624951;

        public static final int ticket_order_diliver2 = 2131624956;

        public static final int ticket_order_email = 2131624957;

        public static final int ticket_order_email_layout = 2131624955;

        public static final int ticket_order_exchange = 2131626211;

        public static final int ticket_order_id = 2131626197;

        public static final int ticket_order_identify = 2131626214;

        public static final int ticket_order_info_container = 2131626195;

        public static final int ticket_order_invoiceTitle = 2131626223;

        public static final int ticket_order_invoice_layout = 2131626215;

        public static final int ticket_order_invoice_name = 2131626216;

        public static final int ticket_order_invoice_swtichbar = 2131626221;

        public static final int ticket_order_invoice_titleview = 2131626220;

        public static final int ticket_order_opentime = 2131626209;

        public static final int ticket_order_passenger = 2131624950;

        public static final int ticket_order_post = 2131626217;

        public static final int ticket_order_product_content = 2131626206;

        public static final int ticket_order_product_name = 2131626207;

        public static final int ticket_order_relativebutton = 2131624954;

        public static final int ticket_order_status = 2131626196;

        public static final int ticket_order_submit = 2131624948;

        public static final int ticket_order_telephone_layout = 2131624952;

        public static final int ticket_order_ticket_info_layout = 2131624949;

        public static final int ticket_order_traveller_name = 2131626212;

        public static final int ticket_order_traveller_phone = 2131624953;

        public static final int ticket_pay_type = 2131626151;

        public static final int ticket_price_lt = 2131625398;

        public static final int ticket_qrcode_image = 2131626239;

        public static final int ticket_qrcode_image_layout = 2131626240;

        public static final int ticket_qrcode_name = 2131626238;

        public static final int ticket_qrcode_share = 2131626241;

        public static final int ticket_reduce_price = 2131626152;

        public static final int ticket_showall_content = 2131624997;

        public static final int ticket_title = 2131626414;

        public static final int ticket_total_fee = 2131626413;

    }
}
