package ctrip.android.publicproduct;

/**
 * Resource identifiers, including the styleable attribute index constants and
 * their array tables.
 */
public final class R {

    public static final class styleable {

        public static final int[] ActivityLayout = new int[]{0x7f010013};
        public static final int[] CalendarView = new int[]{
                0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
                0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
                0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
                0x7f010020, 0x7f010021
        };
        public static final int[] CircleImageView = new int[]{
                0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
        };
        public static final int[] CirclePageIndicator = new int[]{
                0x010100c4, 0x010100d4, 0x7f010001, 0x7f010010,
                0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
                0x7f01002a
        };
        public static final int[] CircleProgressView = new int[]{
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
                0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
                0x7f010033, 0x7f010034, 0x7f010035
        };
        public static final int[] CollapsibleTextView = new int[]{
                0x7f010004, 0x7f01000a, 0x7f01000c, 0x7f010036,
                0x7f010037, 0x7f010038, 0x7f010039, 0x7f0100fb,
                0x7f0101ee, 0x7f0101ef
        };
        public static final int[] CtripBottomRefreshListView = new int[]{
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static final int[] CtripCheckedTextView = new int[]{
                0x7f01003e, 0x7f01003f
        };
        public static final int[] CtripCircleImageView = new int[]{
                0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043
        };
        public static final int[] CtripCommentGradeView = new int[]{
                0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047
        };
        public static final int[] CtripDrawView = new int[]{
                0x7f010048, 0x7f010049
        };
        public static final int[] CtripEditText = new int[]{
                0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
                0x7f01004e, 0x7f01004f
        };
        public static final int[] CtripEditableInfoBar = new int[]{
                0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
                0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
                0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
                0x7f01005c, 0x7f01005d, 0x7f01005e
        };
        public static final int[] CtripExpandableTextView = new int[]{
                0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
                0x7f010063, 0x7f010064
        };
        public static final int[] CtripFlightAssignmentsView = new int[]{
                0x7f010065, 0x7f010066
        };
        public static final int[] CtripFlightPackageSwitcher = new int[]{
                0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a,
                0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e,
                0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072
        };
        public static final int[] CtripFlightPriceDetailSubmitView = new int[]{
                0x7f010073
        };
        public static final int[] CtripHorizontalNumberPicker = new int[]{
                0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077
        };
        public static final int[] CtripHorizontalPager = new int[]{0x7f010078};
        public static final int[] CtripImageScrollView = new int[]{0x7f010079};
        public static final int[] CtripImageViewFlow = new int[]{0x7f01007a};
        public static final int[] CtripInfoBar = new int[]{
                0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e,
                0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
                0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086,
                0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a,
                0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e
        };
        public static final int[] CtripLoadingLayout = new int[]{
                0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092,
                0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096,
                0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a
        };
        public static final int[] CtripMessageInfoBarV2 = new int[]{
                0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e,
                0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2,
                0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6,
                0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa,
                0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae,
                0x7f0100af
        };
        public static final int[] CtripMessageInfoView = new int[]{
                0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
                0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7,
                0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
                0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf,
                0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c3,
                0x7f0100c4
        };
        public static final int[] CtripMessageView = new int[]{
                0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8,
                0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc,
                0x7f0100cd
        };
        public static final int[] CtripNumberPickerHorizontal = new int[]{
                0x7f0100ce, 0x7f0100cf
        };

        public static final int FlightCustomButton_text2_style = 2;

        public static final int FlightExpandableTextView_text_expand_limit_lines = 0;
        public static final int FlightExpandableTextView_text_shrinked_lines = 1;
        public static final int FlightExpandableTextView_text_expanded_button_text = 2;
        public static final int FlightExpandableTextView_text_shrinked_button_text = 3;
        public static final int FlightExpandableTextView_text_expanded_button_drawable = 4;
        public static final int FlightExpandableTextView_text_shrinked_button_drawable = 5;
        public static final int FlightExpandableTextView_text_expandable_content_drawable = 6;
        public static final int FlightExpandableTextView_text_expandable_button_style = 7;
        public static final int FlightExpandableTextView_text_expandable_content_style = 8;

        public static final int FrameLayout4Loading_filterable = 0;
        public static final int FrameLayout4Loading_loadingView = 1;
        public static final int FrameLayout4Loading_defaultExceptionView = 2;
        public static final int FrameLayout4Loading_defaultNetworkExceptionView = 3;
        public static final int FrameLayout4Loading_defaultDataExceptionnView = 4;
        public static final int FrameLayout4Loading_noNetworkView = 5;
        public static final int FrameLayout4Loading_timeoutView = 6;
        public static final int FrameLayout4Loading_noDataView = 7;

        public static final int GlobalSearchMultiple_multipletextSize = 1;
        public static final int GlobalSearchMultiple_multipletextColor = 0;
        public static final int GlobalSearchMultiple_textWordMargin = 2;
        public static final int GlobalSearchMultiple_textLineMargin = 3;
        public static final int GlobalSearchMultiple_textBackground = 4;
        public static final int GlobalSearchMultiple_textPaddingLeft = 5;
        public static final int GlobalSearchMultiple_textPaddingRight = 6;
        public static final int GlobalSearchMultiple_textPaddingTop = 7;
        public static final int GlobalSearchMultiple_textPaddingBottom = 8;
        public static final int GlobalSearchMultiple_textMarignLeft = 9;
        public static final int GlobalSearchMultiple_textMarignBottom = 10;
        public static final int GlobalSearchMultiple_textMarignTop = 11;
        public static final int GlobalSearchMultiple_textMarignRight = 12;

        public static final int HomeButtonView_showMessageView = 0;

        public static final int HorizontalLineViewGroupLayout_fillLineColor = 0;
        public static final int HorizontalLineViewGroupLayout_gapLineColor = 1;
        public static final int HorizontalLineViewGroupLayout_lineThickness = 2;

        public static final int HorizontalListView_android_choiceMode = 2;
        public static final int HorizontalListView_android_drawSelectorOnTop = 1;
        public static final int HorizontalListView_android_listSelector = 0;

        public static final int HotelAutoScaleTextView_max_line = 0;
        public static final int HotelAutoScaleTextView_constantText = 1;
        public static final int HotelAutoScaleTextView_autoText = 2;
        public static final int HotelAutoScaleTextView_min_auto_scale_char = 3;
        public static final int HotelAutoScaleTextView_textColor = 4;
        public static final int HotelAutoScaleTextView_textSize = 5;

        public static final int HotelCountDownView_timeTextSize = 0;
        public static final int HotelCountDownView_timeTextColor = 1;
        public static final int HotelCountDownView_timeRectWidth = 2;
        public static final int HotelCountDownView_timeRectHeight = 3;
        public static final int HotelCountDownView_timeRectLineWidth = 4;
        public static final int HotelCountDownView_timeRectLineColor = 5;
        public static final int HotelCountDownView_timeDotHSpace = 6;
        public static final int HotelCountDownView_timeCornerValue = 7;
        public static final int HotelCountDownView_dotTextColor = 8;

        public static final int HotelFilterLayout_horizontal_spacing = 0;
        public static final int HotelFilterLayout_max_line = 1;
        public static final int HotelFilterLayout_vertical_spacing = 2;
        public static final int HotelFilterLayout_paddingLastLineEnd = 3;
        public static final int HotelFilterLayout_autoStretchChildren = 4;

        public static final int HotelLabelView_child_height = 0;
        public static final int HotelLabelView_child_width = 1;
        public static final int HotelLabelView_horizontal_spacing = 2;

        public static final int HotelLocationTextView_zoneTextMarginLeft = 0;
        public static final int HotelLocationTextView_textColor = 1;
        public static final int HotelLocationTextView_textSize = 2;

        public static final int HotelSlashDividerLayout_divider_color = 0;
        public static final int HotelSlashDividerLayout_divider_size = 1;
        public static final int HotelSlashDividerLayout_is_slash_divider = 2;

        public static final int HotelSpannableTextView_strikeThroughText = 0;

        public static final int HotelTextAppendIconView_textAppendIconViewText = 0;
        public static final int HotelTextAppendIconView_textAppendIconViewColor = 1;
        public static final int HotelTextAppendIconView_textAppendIconViewSize = 2;
        public static final int HotelTextAppendIconView_textAppendIconViewIcon = 3;
        public static final int HotelTextAppendIconView_textAppendIconViewMaxlines = 4;

        public static final int HotelTextDrawableItemAttr_drawables_src = 0;
        public static final int HotelTextDrawableItemAttr_drawable_text = 1;
        public static final int HotelTextDrawableItemAttr_drawable_margin = 2;

        public static final int IconFontBaseAtt_iconfont_padding = 0;
        public static final int IconFontBaseAtt_iconfont_mainBackColor = 1;
        public static final int IconFontBaseAtt_iconfont_roundBackColor = 2;
        public static final int IconFontBaseAtt_iconfont_isSolid = 3;
        public static final int IconFontBaseAtt_iconfont_HWratio = 4;
        public static final int IconFontBaseAtt_iconfont_type = 5;

        public static final int ImageListEditor_addDrawable = 0;
        public static final int ImageListEditor_cameraDrawable = 1;
        public static final int ImageListEditor_isUserUpload = 2;
        public static final int ImageListEditor_isShowEditText = 3;
        public static final int ImageListEditor_EditText = 4;
        public static final int ImageListEditor_columns = 5;
        public static final int ImageListEditor_maxImageCount = 6;

        public static final int ImageTextViewButton_imageId1 = 0;
        public static final int ImageTextViewButton_imageId2 = 1;
        public static final int ImageTextViewButton_text1 = 2;
        public static final int ImageTextViewButton_text2 = 3;
        public static final int ImageTextViewButton_subText = 4;

        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_gapWidth = 6;

        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;

        public static final int PoiMarkPopUpItemView_item_icon = 0;
        public static final int PoiMarkPopUpItemView_item_text = 1;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int RecycleGridLayout_child_height = 0;
        public static final int RecycleGridLayout_child_width = 1;
        public static final int RecycleGridLayout_column_count = 2;
        public static final int RecycleGridLayout_dividerColor = 3;
        public static final int RecycleGridLayout_dividerSize = 4;
        public static final int RecycleGridLayout_drawEdge = 5;
        public static final int RecycleGridLayout_horizontal_spacing = 6;
        public static final int RecycleGridLayout_vertical_spacing = 7;

        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;

        public static final int RoundAngleImageView_roundWidth = 0;
        public static final int RoundAngleImageView_roundHeight = 1;
        public static final int RoundAngleImageView_roundLiftUp = 2;
        public static final int RoundAngleImageView_roundRightUp = 3;
        public static final int RoundAngleImageView_roundLiftDown = 4;
        public static final int RoundAngleImageView_roundRightDown = 5;

        public static final int SVGViewAttr_svgSrc = 0;
        public static final int SVGViewAttr_svgPaintColor = 1;

        public static final int ScheduleTabGroupButton_schedule_tab_size = 0;

        public static final int ScratchCardView_ScratchText = 0;
        public static final int ScratchCardView_ScratchTextSize = 1;
        public static final int ScratchCardView_ScratchTextColor = 2;
        public static final int ScratchCardView_ScratchBack = 3;

        public static final int ShowHeightRatioGridViewAttr_showHeightRatio = 0;

        public static final int SlidingRemoveView_container_view_id = 0;
        public static final int SlidingRemoveView_remove_button_id = 1;
        public static final int SlidingRemoveView_remove_animator_duration = 2;

        public static final int SmartGridLayout_column_count = 0;
        public static final int SmartGridLayout_dividerColor = 1;
        public static final int SmartGridLayout_dividerSize = 2;
        public static final int SmartGridLayout_drawEdge = 3;
        public static final int SmartGridLayout_horizontal_spacing = 4;
        public static final int SmartGridLayout_vertical_spacing = 5;
        public static final int SmartGridLayout_divider_vertical_padding = 6;

        public static final int SwitchableTextView_defaultMaxLines = 0;
        public static final int SwitchableTextView_handleText = 1;
        public static final int SwitchableTextView_appendText = 2;
        public static final int SwitchableTextView_handleDrawable = 3;
        public static final int SwitchableTextView_handleTextColor = 4;
        public static final int SwitchableTextView_handleTextSize = 5;
        public static final int SwitchableTextView_handleDrawableWidth = 6;
        public static final int SwitchableTextView_handleDrawableHeight = 7;
        public static final int SwitchableTextView_switchable = 8;
        public static final int SwitchableTextView_handlePaddingTop = 9;
        public static final int SwitchableTextView_handlePaddingBottom = 10;
        public static final int SwitchableTextView_userFillCenterMode = 11;
        public static final int SwitchableTextView_handlePosition = 12;

        public static final int TabPageIndicator_TabPageIndicatorStyle = 0;

        public static final int TextAppearance_textColor = 0;
        public static final int TextAppearance_textSize = 1;
        public static final int TextAppearance_textStyle = 2;
        public static final int TextAppearance_typeface = 3;
        public static final int TextAppearance_textColorHighlight = 4;
        public static final int TextAppearance_textColorHint = 5;
        public static final int TextAppearance_textColorLink = 6;
        public static final int TextAppearance_textAllCaps = 7;

        public static final int TextAppearance2_android_textSize = 0;
        public static final int TextAppearance2_android_typeface = 1;
        public static final int TextAppearance2_android_textStyle = 2;
        public static final int TextAppearance2_android_textColor = 3;
        public static final int TextAppearance2_textAllCaps = 4;

        public static final int TextAppearanceCompatStyleable_android_textSize = 0;

        public static final int TimeLineListView_scrollBarPanel = 0;
        public static final int TimeLineListView_scrollBarPanelInAnimation = 1;
        public static final int TimeLineListView_scrollBarPanelOutAnimation = 2;

        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;

        public static final int UnderLineTextView_isDrawUnderLine = 0;
        public static final int UnderLineTextView_lineTopSpace = 1;
        public static final int UnderLineTextView_lineBottomSpace = 2;
        public static final int UnderLineTextView_lineDrawable = 3;

        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;

        public static final int UpdataPicView_tip = 0;
        public static final int UpdataPicView_tip_image = 1;

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int ViewSettingItemAttr_back_value = 0;
        public static final int ViewSettingItemAttr_back_state = 1;
        public static final int ViewSettingItemAttr_netx_state_time = 2;

        public static final int VoiceRotateView_isRotate = 0;
        public static final int VoiceRotateView_centerImage = 1;
        public static final int VoiceRotateView_circleImage = 2;
        public static final int VoiceRotateView_voiceBackGround = 3;

        public static final int VoiceVolumeView_enabledBackgroundColor = 0;
        public static final int VoiceVolumeView_disabledBackgroundColor = 1;
        public static final int VoiceVolumeView_innerColor = 2;
        public static final int VoiceVolumeView_outerDrawable = 3;
        public static final int VoiceVolumeView_minRadius = 4;
        public static final int VoiceVolumeView_levelsCenterX = 5;
        public static final int VoiceVolumeView_levelsCenterY = 6;
        public static final int VoiceVolumeView_countdownColor = 7;
        public static final int VoiceVolumeView_countdownStrokeWidth = 8;
        public static final int VoiceVolumeView_countdownCenterX = 9;
        public static final int VoiceVolumeView_countdownCenterY = 10;
        public static final int VoiceVolumeView_countdownPadding = 11;
        public static final int VoiceVolumeView_needsSoundLevels = 12;

        public static final int chat_SwipeLayout_chat_drag_edge = 0;
        public static final int chat_SwipeLayout_chat_show_mode = 1;

        public static final int chat_SwipeListView_chat_swipeOpenOnLongPress = 0;
        public static final int chat_SwipeListView_chat_swipeAutoClose = 1;
        public static final int chat_SwipeListView_chat_swipeAnimationTime = 2;
        public static final int chat_SwipeListView_chat_swipeOffsetLeft = 3;
        public static final int chat_SwipeListView_chat_swipeOffsetRight = 4;
        public static final int chat_SwipeListView_chat_swipeCloseAllItemsWhenMoveList = 5;
        public static final int chat_SwipeListView_chat_vswipeFrontView = 6;
        public static final int chat_SwipeListView_chat_swipeBackView = 7;
        public static final int chat_SwipeListView_chat_swipeMode = 8;
        public static final int chat_SwipeListView_chat_swipeActionLeft = 9;
        public static final int chat_SwipeListView_chat_swipeActionRight = 10;
        public static final int chat_SwipeListView_chat_swipeDrawableChecked = 11;
        public static final int chat_SwipeListView_chat_swipeDrawableUnchecked = 12;
        public static final int chat_SwipeListView_chat_swipeAutoCloseThreshold = 13;

        public static final int chat_roundedimageview_chat_border_thickness = 0;
        public static final int chat_roundedimageview_chat_border_inside_color = 1;
        public static final int chat_roundedimageview_chat_border_outside_color = 2;

        public static final int labelInput_labelName = 0;
        public static final int labelInput_rightIcon = 1;
        public static final int labelInput_miniInputHint = 2;
        public static final int labelInput_isPassword = 3;
        public static final int labelInput_maxInputLength = 4;

        public static final int starBar_max = 0;
        public static final int starBar_star_res = 1;
        public static final int starBar_half_star_res = 2;
        public static final int starBar_value = 3;
        public static final int starBar_is_show_half = 4;
    }
}
