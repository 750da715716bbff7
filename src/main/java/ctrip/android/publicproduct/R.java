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

    public static final class style {
        public static final int list_cell_divider3=0x7f0700d8;
        public static final int list_cell_divider4=0x7f0700d9;
        public static final int list_cell_divider7=0x7f0700da;
        public static final int list_cell_divider8=0x7f0700db;
        public static final int list_cell_divider9=0x7f0700dc;
        public static final int list_cell_divider_999999=0x7f0700dd;
        public static final int list_cell_divider_c8c7cc=0x7f0700de;
        public static final int list_cell_divider_c8c7cc_vertical=0x7f0700df;
        public static final int list_cell_divider_dddddd=0x7f0700e0;
        public static final int list_cell_divider_ft=0x7f0700e1;
        public static final int list_cell_divider_vertical=0x7f0700e2;
        public static final int list_cell_divider_vertical2=0x7f0700e3;
        public static final int list_cell_divider_vertical3=0x7f0700e4;
        public static final int list_cell_divider_vertical_999999=0x7f0700e5;
        public static final int mini_UITextField=0x7f0700e6;
        public static final int mini_progressBar_webview=0x7f0700e7;
        public static final int mini_safty_dialog=0x7f0700e8;
        public static final int mini_title_text_style=0x7f0700e9;
        public static final int mobileEditText=0x7f0700ea;
        public static final int multiEditText=0x7f0700eb;
        public static final int myctrip_untravel_dialog=0x7f0700ec;
        public static final int nameEditText=0x7f0700ed;
        public static final int nearby_card_text_12_666666=0x7f0700ee;
        public static final int nearby_card_text_12_999999=0x7f0700ef;
        public static final int nearby_card_text_13_ffffff=0x7f0700f0;
        public static final int nearby_card_text_15_666666=0x7f0700f1;
        public static final int nearby_card_text_15_999999=0x7f0700f2;
        public static final int number_edit_text=0x7f0700f3;
        public static final int passwdEditText=0x7f0700f4;
        public static final int phone_edit_text=0x7f0700f5;
        public static final int pop_push_in_anim=0x7f0700f6;
        public static final int popupAnimationbottomtotop=0x7f0700f7;
        public static final int remarkEditText=0x7f0700f8;
        public static final int score_text_13_666666=0x7f0700f9;
        public static final int screen_shot_dialog=0x7f0700fa;
        public static final int sdw_666666=0x7f0700fb;
        public static final int sdw_79351b=0x7f0700fc;
        public static final int sdw_black=0x7f0700fd;
        public static final int sdw_bold_black=0x7f0700fe;
        public static final int sdw_white=0x7f0700ff;
        public static final int searchInputText=0x7f070100;
        public static final int searchInputText_new=0x7f070101;
        public static final int searchInputText_new_allsearch=0x7f070102;
        public static final int seat_pop_style=0x7f070103;
        public static final int singleEditText=0x7f070104;
        public static final int single_choice_text_selector=0x7f070105;
        public static final int spotsRatingBar=0x7f070106;
        public static final int starRatingBar=0x7f070107;
        public static final int style_anim_sidebar=0x7f070108;
        public static final int tab_text_item_pressed_style=0x7f070109;
        public static final int tab_text_item_style=0x7f07010a;
        public static final int tagViewDefaultStyle=0x7f07010b;
        public static final int text_10_000000=0x7f07010c;
        public static final int text_10_000000_a20=0x7f07010d;
        public static final int text_10_000000_a40=0x7f07010e;
        public static final int text_10_000000_b=0x7f07010f;
        public static final int text_10_000000_dip=0x7f070110;
        public static final int text_10_000000_sdw=0x7f070111;
        public static final int text_10_00213a=0x7f070112;
        public static final int text_10_004d96_sdw=0x7f070113;
        public static final int text_10_009fde=0x7f070114;
        public static final int text_10_099fde=0x7f070115;
        public static final int text_10_1491c5=0x7f070116;
        public static final int text_10_333333_b=0x7f070117;
        public static final int text_10_35aae7=0x7f070118;
        public static final int text_10_555555_sdw=0x7f070119;
        public static final int text_10_656565_sdw=0x7f07011a;
        public static final int text_10_66000000=0x7f07011b;
        public static final int text_10_666666=0x7f07011c;
        public static final int text_10_666666_30=0x7f07011d;
        public static final int text_10_666666_60=0x7f07011e;
        public static final int text_10_707070=0x7f07011f;
        public static final int text_10_747474=0x7f070120;
        public static final int text_10_8a8a8a=0x7f070121;
        public static final int text_10_999999=0x7f070122;
        public static final int text_10_999999_b=0x7f070123;
        public static final int text_10_9e9e9e=0x7f070124;
        public static final int text_10_adadad=0x7f070125;
        public static final int text_10_b2b2b2=0x7f070126;
        public static final int text_10_bcbcbc_b=0x7f070127;
        public static final int text_10_cc333333=0x7f070128;
        public static final int text_10_f56d1b=0x7f070129;
        public static final int text_10_f85d00_sdw_b=0x7f07012a;
        public static final int text_10_fc2125=0x7f07012b;
        public static final int text_10_fd8231=0x7f07012c;
        public static final int text_10_ff4444=0x7f07012d;
        public static final int text_10_ff6500=0x7f07012e;
        public static final int text_10_ff7d13=0x7f07012f;
        public static final int text_10_ff9913=0x7f070130;
        public static final int text_10_ff9a14=0x7f070131;
        public static final int text_10_ffa914=0x7f070132;
        public static final int text_10_ffffff=0x7f070133;
        public static final int text_10_ffffff_a50=0x7f070134;
        public static final int text_10_ffffff_a65=0x7f070135;
        public static final int text_10_ffffff_b=0x7f070136;
        public static final int text_10_g6=0x7f070137;
        public static final int text_10_orange=0x7f070138;
        public static final int text_10_red=0x7f070139;
        public static final int text_10_white=0x7f07013a;
        public static final int text_10_white_b=0x7f07013b;
        public static final int text_11_000000=0x7f07013c;
        public static final int text_11_000000_a20=0x7f07013d;
        public static final int text_11_000000_a30=0x7f07013e;
        public static final int text_11_000000_a40=0x7f07013f;
        public static final int text_11_000000_a60=0x7f070140;
        public static final int text_11_000000_a80=0x7f070141;
        public static final int text_11_000000_b=0x7f070142;
        public static final int text_11_0065ca=0x7f070143;
        public static final int text_11_01467a=0x7f070144;
        public static final int text_11_01467a_sdw=0x7f070145;
        public static final int text_11_099fde=0x7f070146;
        public static final int text_11_1084bc=0x7f070147;
        public static final int text_11_26aaf2=0x7f070148;
        public static final int text_11_2b2b2b=0x7f070149;
        public static final int text_11_333333=0x7f07014a;
        public static final int text_11_333333_b=0x7f07014b;
        public static final int text_11_34301d=0x7f07014c;
        public static final int text_11_354b5f=0x7f07014d;
        public static final int text_11_3d9f07=0x7f07014e;
        public static final int text_11_4abb10=0x7f07014f;
        public static final int text_11_4c566c_sdw=0x7f070150;
        public static final int text_11_4e5f71=0x7f070151;
        public static final int text_11_555555=0x7f070152;
        public static final int text_11_555555_sdw=0x7f070153;
        public static final int text_11_585858=0x7f070154;
        public static final int text_11_585858_b=0x7f070155;
        public static final int text_11_5f6365=0x7f070156;
        public static final int text_11_666666=0x7f070157;
        public static final int text_11_666666_b=0x7f070158;
        public static final int text_11_666666_sdw=0x7f070159;
        public static final int text_11_676767=0x7f07015a;
        public static final int text_11_686868=0x7f07015b;
        public static final int text_11_747474=0x7f07015c;
        public static final int text_11_777777=0x7f07015d;
        public static final int text_11_777777_sdw=0x7f07015e;
        public static final int text_11_788391=0x7f07015f;
        public static final int text_11_808080=0x7f070160;
        public static final int text_11_838383=0x7f070161;
        public static final int text_11_888888=0x7f070162;
        public static final int text_11_8a8a8a=0x7f070163;
        public static final int text_11_8c4126_sdw=0x7f070164;
        public static final int text_11_90c9ff=0x7f070165;
        public static final int text_11_999999=0x7f070166;
        public static final int text_11_999999_a60=0x7f070167;
        public static final int text_11_999999_b=0x7f070168;
        public static final int text_11_b2b2b2=0x7f070169;
        public static final int text_11_b2b2bb2=0x7f07016a;
        public static final int text_11_bbbbbb=0x7f07016b;
        public static final int text_11_cc000000=0x7f07016c;
        public static final int text_11_cccccc=0x7f07016d;
        public static final int text_11_dddddd=0x7f07016e;
        public static final int text_11_f56d1b_sdw=0x7f07016f;
        public static final int text_11_f56d1b_sdw_b=0x7f070170;
        public static final int text_11_f85d00_sdw=0x7f070171;
        public static final int text_11_ff0000=0x7f070172;
        public static final int text_11_ff3838_a50=0x7f070173;
        public static final int text_11_ff6000=0x7f070174;
        public static final int text_11_ff6500=0x7f070175;
        public static final int text_11_ff6600=0x7f070176;
        public static final int text_11_ff7d13=0x7f070177;
        public static final int text_11_ff7d13_b=0x7f070178;
        public static final int text_11_ff9913=0x7f070179;
        public static final int text_11_ff9913_b=0x7f07017a;
        public static final int text_11_ffcc89=0x7f07017b;
        public static final int text_11_ffffff=0x7f07017c;
        public static final int text_11_tab=0x7f07017d;
        public static final int text_12_000000=0x7f07017e;
        public static final int text_12_000000_a30=0x7f07017f;
        public static final int text_12_000000_a40=0x7f070180;
        public static final int text_12_000000_a50=0x7f070181;
        public static final int text_12_000000_a60=0x7f070182;
        public static final int text_12_000000_a70=0x7f070183;
        public static final int text_12_000000_a80=0x7f070184;
        public static final int text_12_000000_a80_b=0x7f070185;
        public static final int text_12_000000_b=0x7f070186;
        public static final int text_12_000000_dip=0x7f070187;
        public static final int text_12_000000_sdw=0x7f070188;
        public static final int text_12_00213a=0x7f070189;
        public static final int text_12_00213a_b=0x7f07018a;
        public static final int text_12_00213a_sdw=0x7f07018b;
        public static final int text_12_00213a_sdw_b=0x7f07018c;
        public static final int text_12_00231a_sdw=0x7f07018d;
        public static final int text_12_00325d_sdw=0x7f07018e;
        public static final int text_12_003661_sdw_b=0x7f07018f;
        public static final int text_12_003666_sdw=0x7f070190;
        public static final int text_12_0065ca=0x7f070191;
        public static final int text_12_0066b3_sdw=0x7f070192;
        public static final int text_12_00746b_sdw=0x7f070193;
        public static final int text_12_007b06=0x7f070194;
        public static final int text_12_00aeef_sdw=0x7f070195;
        public static final int text_12_010101_sdw=0x7f070196;
        public static final int text_12_0388dc=0x7f070197;
        public static final int text_12_0762b6=0x7f070198;
        public static final int text_12_099fde=0x7f070199;
        public static final int text_12_099fde_b=0x7f07019a;
        public static final int text_12_1084bc=0x7f07019b;
        public static final int text_12_111111=0x7f07019c;
        public static final int text_12_1491c5=0x7f07019d;
        public static final int text_12_1491cf=0x7f07019e;
        public static final int text_12_191919_sdw=0x7f07019f;
        public static final int text_12_1ca914=0x7f0701a0;
        public static final int text_12_26aaf2=0x7f0701a1;
        public static final int text_12_2b2b2b=0x7f0701a2;
        public static final int text_12_2bbb38=0x7f0701a3;
        public static final int text_12_2c6596_sdw=0x7f0701a4;
        public static final int text_12_304b5f_sdw=0x7f0701a5;
        public static final int text_12_333333=0x7f0701a6;
        public static final int text_12_333333_a80=0x7f0701a7;
        public static final int text_12_333333_b=0x7f0701a8;
        public static final int text_12_343434_sdw=0x7f0701a9;
        public static final int text_12_375067_b=0x7f0701aa;
        public static final int text_12_375167_sdw=0x7f0701ab;
        public static final int text_12_424242=0x7f0701ac;
        public static final int text_12_434343=0x7f0701ad;
        public static final int text_12_4b4b4b=0x7f0701ae;
        public static final int text_12_4c566c_b=0x7f0701af;
        public static final int text_12_4c566c_sdw=0x7f0701b0;
        public static final int text_12_4e5f71=0x7f0701b1;
        public static final int text_12_515c68=0x7f0701b2;
        public static final int text_12_515c68_b=0x7f0701b3;
        public static final int text_12_545454_sdw=0x7f0701b4;
        public static final int text_12_555555=0x7f0701b5;
        public static final int text_12_555555_b=0x7f0701b6;
        public static final int text_12_555555_sdw=0x7f0701b7;
        public static final int text_12_555555_sdw_b=0x7f0701b8;
        public static final int text_12_585858=0x7f0701b9;
        public static final int text_12_585858_b=0x7f0701ba;
        public static final int text_12_5c5c5c=0x7f0701bb;
        public static final int text_12_5cace7=0x7f0701bc;
        public static final int text_12_5f6365=0x7f0701bd;
        public static final int text_12_606b7a=0x7f0701be;
        public static final int text_12_64b7fd_sdw=0x7f0701bf;
        public static final int text_12_656565=0x7f0701c0;
        public static final int text_12_66000000=0x7f0701c1;
        public static final int text_12_666666=0x7f0701c2;
        public static final int text_12_666666_b=0x7f0701c3;
        public static final int text_12_666666_for_ft=0x7f0701c4;
        public static final int text_12_666666_sdw=0x7f0701c5;
        public static final int text_12_676767=0x7f0701c6;
        public static final int text_12_707070=0x7f0701c7;
        public static final int text_12_72bde6=0x7f0701c8;
        public static final int text_12_747474=0x7f0701c9;
        public static final int text_12_777777=0x7f0701ca;
        public static final int text_12_778799=0x7f0701cb;
        public static final int text_12_79808d=0x7f0701cc;
        public static final int text_12_7a0026_sdw=0x7f0701cd;
        public static final int text_12_7b7e82_sdw=0x7f0701ce;
        public static final int text_12_7b7e82_sdw_b=0x7f0701cf;
        public static final int text_12_7bba9b=0x7f0701d0;
        public static final int text_12_7f8587=0x7f0701d1;
        public static final int text_12_808080_sdw=0x7f0701d2;
        public static final int text_12_888888=0x7f0701d3;
        public static final int text_12_898989_sdw=0x7f0701d4;
        public static final int text_12_8a7070=0x7f0701d5;
        public static final int text_12_8a8a8a=0x7f0701d6;
        public static final int text_12_8c8c8c=0x7f0701d7;
        public static final int text_12_8d8d8d=0x7f0701d8;
        public static final int text_12_8e734d=0x7f0701d9;
        public static final int text_12_8e8e8e=0x7f0701da;
        public static final int text_12_8e8e93=0x7f0701db;
        public static final int text_12_90c9ff=0x7f0701dc;
        public static final int text_12_959595=0x7f0701dd;
        public static final int text_12_969696=0x7f0701de;
        public static final int text_12_96b8df=0x7f0701df;
        public static final int text_12_989898=0x7f0701e0;
        public static final int text_12_99000000=0x7f0701e1;
        public static final int text_12_999999=0x7f0701e2;
        public static final int text_12_999999_a40=0x7f0701e3;
        public static final int text_12_999999_b=0x7f0701e4;
        public static final int text_12_999999_sdw=0x7f0701e5;
        public static final int text_12_99cef2=0x7f0701e6;
        public static final int text_12_99ffffff=0x7f0701e7;
        public static final int text_12_CCFFFFFF=0x7f0701e8;
        public static final int text_12_b2b2b2=0x7f0701e9;
        public static final int text_12_b8b8b8=0x7f0701ea;
        public static final int text_12_bebebe=0x7f0701eb;
        public static final int text_12_black=0x7f0701ec;
        public static final int text_12_blue=0x7f0701ed;
        public static final int text_12_blue_sdw=0x7f0701ee;
        public static final int text_12_c7c7c7=0x7f0701ef;
        public static final int text_12_cc3333=0x7f0701f0;
        public static final int text_12_cc3333_for_ft=0x7f0701f1;
        public static final int text_12_cccccc=0x7f0701f2;
        public static final int text_12_ccffffff=0x7f0701f3;
        public static final int text_12_cd2d2d=0x7f0701f4;
        public static final int text_12_dedede=0x7f0701f5;
        public static final int text_12_dip=0x7f0701f6;
        public static final int text_12_ececec=0x7f0701f7;
        public static final int text_12_f0f0f0_sdw=0x7f0701f8;
        public static final int text_12_f4f4f4=0x7f0701f9;
        public static final int text_12_f4f5ff_sdw=0x7f0701fa;
        public static final int text_12_f52e43=0x7f0701fb;
        public static final int text_12_f56d1b_sdw=0x7f0701fc;
        public static final int text_12_f58233=0x7f0701fd;
        public static final int text_12_f8001d=0x7f0701fe;
        public static final int text_12_f85d00=0x7f0701ff;
        public static final int text_12_f85d00_sdw=0x7f070200;
        public static final int text_12_ff29b9f5=0x7f070201;
        public static final int text_12_ff3333=0x7f070202;
        public static final int text_12_ff333333=0x7f070203;
        public static final int text_12_ff3838=0x7f070204;
        public static final int text_12_ff4444=0x7f070205;
        public static final int text_12_ff6500=0x7f070206;
        public static final int text_12_ff6500_b=0x7f070207;
        public static final int text_12_ff6500_sdw=0x7f070208;
        public static final int text_12_ff6600=0x7f070209;
        public static final int text_12_ff6600_b=0x7f07020a;
        public static final int text_12_ff666666=0x7f07020b;
        public static final int text_12_ff7d13=0x7f07020c;
        public static final int text_12_ff7e00=0x7f07020d;
        public static final int text_12_ff9913=0x7f07020e;
        public static final int text_12_ff9913_b=0x7f07020f;
        public static final int text_12_ff9a14=0x7f070210;
        public static final int text_12_ffa914=0x7f070211;
        public static final int text_12_ffcc89=0x7f070212;
        public static final int text_12_ffffff=0x7f070213;
        public static final int text_12_ffffff_a40=0x7f070214;
        public static final int text_12_ffffff_a40_b=0x7f070215;
        public static final int text_12_ffffff_a60=0x7f070216;
        public static final int text_12_ffffff_a80=0x7f070217;
        public static final int text_12_ffffff_a80_b=0x7f070218;
        public static final int text_12_ffffff_b=0x7f070219;
        public static final int text_12_ffffff_sdw=0x7f07021a;
        public static final int text_12_ffffff_sdw79351b=0x7f07021b;
        public static final int text_12_ffffff_sdw_b=0x7f07021c;
        public static final int text_12_g3=0x7f07021d;
        public static final int text_12_g3_b=0x7f07021e;
        public static final int text_12_g6=0x7f07021f;
        public static final int text_12_g7=0x7f070220;
        public static final int text_12_g8=0x7f070221;
        public static final int text_12_g8_b=0x7f070222;
        public static final int text_12_orange=0x7f070223;
        public static final int text_12_org=0x7f070224;
        public static final int text_12_package_select=0x7f070225;
        public static final int text_12_red=0x7f070226;
        public static final int text_12_transparent=0x7f070227;
        public static final int text_12_white=0x7f070228;
        public static final int text_12_white_b=0x7f070229;
        public static final int text_12_white_sdw=0x7f07022a;
        public static final int text_13_000000=0x7f07022b;
        public static final int text_13_000000_a40=0x7f07022c;
        public static final int text_13_000000_a50=0x7f07022d;
        public static final int text_13_000000_a60=0x7f07022e;
        public static final int text_13_000000_a80=0x7f07022f;
        public static final int text_13_000000_b=0x7f070230;
        public static final int text_13_000000_sdw=0x7f070231;
        public static final int text_13_00213a_sdw=0x7f070232;
        public static final int text_13_002747_sdw=0x7f070233;
        public static final int text_13_00467b_sdw=0x7f070234;
        public static final int text_13_0065ca=0x7f070235;
        public static final int text_13_0065ca_sdw=0x7f070236;
        public static final int text_13_0066b3_sdw=0x7f070237;
        public static final int text_13_007b06=0x7f070238;
        public static final int text_13_0762b6=0x7f070239;
        public static final int text_13_099fde=0x7f07023a;
        public static final int text_13_099fde_b=0x7f07023b;
        public static final int text_13_1084bc=0x7f07023c;
        public static final int text_13_129ee6=0x7f07023d;
        public static final int text_13_12af19=0x7f07023e;
        public static final int text_13_1491c5=0x7f07023f;
        public static final int text_13_26aaf2=0x7f070240;
        public static final int text_13_29b9f5=0x7f070241;
        public static final int text_13_333333=0x7f070242;
        public static final int text_13_333333_b=0x7f070243;
        public static final int text_13_333333_sdw=0x7f070244;
        public static final int text_13_333a40=0x7f070245;
        public static final int text_13_386689_sdw=0x7f070246;
        public static final int text_13_4c566c_sdw=0x7f070247;
        public static final int text_13_4e5f71=0x7f070248;
        public static final int text_13_515c68=0x7f070249;
        public static final int text_13_555555=0x7f07024a;
        public static final int text_13_555555_b=0x7f07024b;
        public static final int text_13_555555_sdw=0x7f07024c;
        public static final int text_13_555759=0x7f07024d;
        public static final int text_13_555759_tab=0x7f07024e;
        public static final int text_13_606b7a=0x7f07024f;
        public static final int text_13_666666=0x7f070250;
        public static final int text_13_666666_sdw=0x7f070251;
        public static final int text_13_676767=0x7f070252;
        public static final int text_13_707070=0x7f070253;
        public static final int text_13_747474=0x7f070254;
        public static final int text_13_777777_sdw=0x7f070255;
        public static final int text_13_778799=0x7f070256;
        public static final int text_13_808080=0x7f070257;
        public static final int text_13_808a8f=0x7f070258;
        public static final int text_13_888888=0x7f070259;
        public static final int text_13_888888_sdw=0x7f07025a;
        public static final int text_13_8d8d8d=0x7f07025b;
        public static final int text_13_90c9ff=0x7f07025c;
        public static final int text_13_989898=0x7f07025d;
        public static final int text_13_99000000=0x7f07025e;
        public static final int text_13_999999=0x7f07025f;
        public static final int text_13_999999_b=0x7f070260;
        public static final int text_13_99fde=0x7f070261;
        public static final int text_13_9ad2ed=0x7f070262;
        public static final int text_13_9d9d9d=0x7f070263;
        public static final int text_13_9da5b2=0x7f070264;
        public static final int text_13_CCFFFFFF=0x7f070265;
        public static final int text_13_a5a5a5=0x7f070266;
        public static final int text_13_b0d5e9=0x7f070267;
        public static final int text_13_b2b2b2=0x7f070268;
        public static final int text_13_b2b2b2_b=0x7f070269;
        public static final int text_13_bbbbbb=0x7f07026a;
        public static final int text_13_bcbcbc_b=0x7f07026b;
        public static final int text_13_black_b=0x7f07026c;
        public static final int text_13_black_sdw=0x7f07026d;
        public static final int text_13_blue=0x7f07026e;
        public static final int text_13_cc3333=0x7f07026f;
        public static final int text_13_cc3333_sdw=0x7f070270;
        public static final int text_13_cccccc=0x7f070271;
        public static final int text_13_dddddd=0x7f070272;
        public static final int text_13_deep_blue_b=0x7f070273;
        public static final int text_13_dip=0x7f070274;
        public static final int text_13_f56d1b_sdw=0x7f070275;
        public static final int text_13_fc2125=0x7f070276;
        public static final int text_13_ff4444=0x7f070277;
        public static final int text_13_ff6500=0x7f070278;
        public static final int text_13_ff6500_b=0x7f070279;
    }

    public static final class string {
        public static final int alert_no_dipatch_time_selected = 0x7f090090;
        public static final int alert_no_dispatch = 0x7f090091;
        public static final int alert_no_dispatch_canton_selected = 0x7f090092;
        public static final int alert_no_ffp_card = 0x7f090093;
        public static final int alert_no_flight_focus = 0x7f090094;
        public static final int alert_no_invoice_title = 0x7f090095;
        public static final int alert_no_member_hotel = 0x7f090096;
        public static final int alert_no_passenger = 0x7f090097;
        public static final int alert_no_person = 0x7f090098;
        public static final int alert_no_province_city_canton = 0x7f090099;
        public static final int alert_no_province_selected = 0x7f09009a;
        public static final int alert_no_train_passanger_new = 0x7f09009b;
        public static final int alert_overtime = 0x7f09009c;
        public static final int alipay_cancel = 0x7f09009d;
        public static final int alipay_confirm_title = 0x7f09009e;
        public static final int alipay_ensure = 0x7f09009f;
        public static final int alipay_keyboard = 0x7f0900a0;
        public static final int alipay_net_error = 0x7f0900a1;
        public static final int alipay_processing = 0x7f0900a2;
        public static final int alipay_redo = 0x7f0900a3;
        public static final int all_brand = 0x7f0900a4;
        public static final int all_city = 0x7f0900a5;
        public static final int all_gift_card = 0x7f0900a6;
        public static final int all_hotelorder_comment = 0x7f0900a7;
        public static final int all_loaded = 0x7f0900a8;
        public static final int all_order = 0x7f0900a9;
        public static final int all_return_ticket = 0x7f0900aa;
        public static final int all_ticket = 0x7f0900ab;
        public static final int api_key = 0x7f0900ac;
        public static final int app_01_remarks = 0x7f0900ad;
        public static final int app_02_remarks = 0x7f0900ae;
        public static final int app_03_remarks = 0x7f0900af;
        public static final int app_04_remarks = 0x7f0900b0;
        public static final int app_activity_tip = 0x7f0900b1;
        public static final int app_has_installed_attention = 0x7f0900b2;
        public static final int app_memory_tip = 0x7f0900b3;
        public static final int app_name = 0x7f090000;
        public static final int app_name_01 = 0x7f0900b4;
        public static final int app_name_02 = 0x7f0900b5;
        public static final int app_name_03 = 0x7f0900b6;
        public static final int app_name_04 = 0x7f0900b7;
        public static final int app_name_ctrip_hotel = 0x7f0900b8;
        public static final int app_name_ctrip_travel = 0x7f0900b9;
        public static final int app_name_en = 0x7f0900ba;
        public static final int app_name_fcz = 0x7f0900bb;
        public static final int app_name_more = 0x7f0900bc;
        public static final int app_name_public_comment = 0x7f0900bd;
        public static final int app_name_train_friends = 0x7f0900be;
        public static final int app_start_tip = 0x7f0900bf;
        public static final int app_start_tip2 = 0x7f0900c0;
        public static final int area = 0x7f0900c1;
        public static final int area_title = 0x7f0900c2;
        public static final int around_current_location = 0x7f0900c3;
        public static final int around_environment = 0x7f0900c4;
        public static final int around_environment_score = 0x7f0900c5;
        public static final int around_kilometer = 0x7f0900c6;
        public static final int around_locating = 0x7f0900c7;
        public static final int around_meter = 0x7f0900c8;
        public static final int around_searching = 0x7f0900c9;
        public static final int arrive = 0x7f0900ca;
        public static final int arrive_city = 0x7f0900cb;
        public static final int arrive_date = 0x7f0900cc;
        public static final int arrive_hotel_time = 0x7f0900cd;
        public static final int arrive_hotel_time2 = 0x7f0900ce;
        public static final int arrive_time_dialog_notice = 0x7f0900cf;
        public static final int arrive_time_tip = 0x7f0900d0;
        public static final int assign_price = 0x7f0900d1;
        public static final int assurance_content = 0x7f0900d2;
        public static final int assurance_content_c1 = 0x7f0900d3;
        public static final int assurance_content_c3 = 0x7f0900d4;
        public static final int assurance_explain = 0x7f0900d5;
        public static final int assurance_title_t1 = 0x7f0900d6;
        public static final int assurance_title_t2 = 0x7f0900d7;
        public static final int attention = 0x7f0900d8;
        public static final int auot_login_prompt = 0x7f0900d9;
        public static final int auto_login = 0x7f0900da;
        public static final int available = 0x7f0900db;
        public static final int avaliable_time = 0x7f0900dc;
        public static final int back_date_title = 0x7f0900dd;
        public static final int balance_label = 0x7f0900de;
        public static final int bank_card_num = 0x7f0900df;
        public static final int bd_wallet_mark = 0x7f0900e0;
        public static final int bd_wallet_mini_channelid = 0x7f0900e1;
        public static final int bd_wallet_safe_handle = 0x7f0900e2;
        public static final int bed_type_label = 0x7f0900e3;
        public static final int big_bed = 0x7f0900e4;
        public static final int bind_mobilenumber = 0x7f0900e5;
        public static final int birth_date = 0x7f0900e6;
        public static final int blank = 0x7f0900e7;
        public static final int book_date = 0x7f0900e8;
        public static final int book_explain = 0x7f0900e9;
        public static final int bookable = 0x7f0900ea;
        public static final int booking_explain = 0x7f0900eb;
        public static final int bottom_layer = 0x7f0900ec;
        public static final int bottom_loading = 0x7f0900ed;
        public static final int brief_comment = 0x7f0900ee;
        public static final int brief_comment_limit = 0x7f0900ef;
        public static final int btn_confirm = 0x7f0900f0;
        public static final int btn_egg_new_year = 0x7f0900f1;
        public static final int btn_egg_spring_festival = 0x7f0900f2;
        public static final int btn_flight_inquire_return = 0x7f0900f3;
        public static final int btn_flight_inquire_single = 0x7f0900f4;
        public static final int btn_get_password = 0x7f0900f5;
        public static final int btn_sort_by_filter = 0x7f0900f6;
        public static final int btn_sort_by_price = 0x7f0900f7;
        public static final int btn_sort_by_save = 0x7f0900f8;
        public static final int btn_sort_by_time = 0x7f0900f9;
        public static final int button_grade = 0x7f0900fa;
        public static final int button_lookup_order = 0x7f0900fb;
        public static final int button_next_day = 0x7f0900fc;
        public static final int button_prev_day = 0x7f0900fd;
        public static final int button_search = 0x7f0900fe;
        public static final int button_search_current = 0x7f0900ff;
        public static final int button_search_hotel = 0x7f090100;
        public static final int calendar_abroadhotel_detail_title = 0x7f090101;
        public static final int calendar_hotel_group_hasroom = 0x7f090102;
        public static final int calendar_hotel_group_noroom = 0x7f090103;
        public static final int calendar_travel_help_dialog_title = 0x7f090104;
        public static final int calendar_travel_nodate = 0x7f090105;
        public static final int call_free_tel = 0x7f090106;
        public static final int call_me_next_time = 0x7f090107;
        public static final int can_add_bed = 0x7f090108;
        public static final int can_applay_code_backvalue = 0x7f090109;
        public static final int can_quick_ensure = 0x7f09010a;
        public static final int cancel = 0x7f09010b;
        public static final int cancel_concern_attention = 0x7f09010c;
        public static final int cancel_confirm = 0x7f09010d;
        public static final int cancel_fail = 0x7f09010e;
        public static final int cancel_favorite = 0x7f09010f;
        public static final int cancel_focus = 0x7f090110;
        public static final int cancel_often_hotel_success = 0x7f090111;
        public static final int cancel_order = 0x7f090112;
        public static final int cancel_order_confirm = 0x7f090113;
        public static final int cancel_success = 0x7f090114;
        public static final int cancel_tip = 0x7f090115;
        public static final int canceling = 0x7f090116;
        public static final int cant_book_sigle_trip = 0x7f090117;
        public static final int canton = 0x7f090118;
        public static final int canton_label = 0x7f090119;
        public static final int capital_off = 0x7f09011a;
        public static final int capital_on = 0x7f09011b;
        public static final int car_city_hint = 0x7f09011c;
        public static final int car_rental = 0x7f09011d;
        public static final int car_rental_time_title = 0x7f09011e;
        public static final int car_type_select = 0x7f09011f;
        public static final int card_add = 0x7f090120;
        public static final int card_cvv2_explain = 0x7f090121;
        public static final int card_list_title = 0x7f090122;
        public static final int card_name_title = 0x7f090123;
        public static final int card_number = 0x7f090124;
        public static final int card_order_last_price_title = 0x7f090125;
        public static final int card_order_price_title = 0x7f090126;
        public static final int card_pay_explain = 0x7f090127;
        public static final int card_type_or_card_number_missing = 0x7f090128;
        public static final int card_valid_date = 0x7f090129;
        public static final int carrental_ctrip_call = 0x7f09012a;
        public static final int carrental_ctrip_intelcall = 0x7f09012b;
        public static final int carry_to = 0x7f09012c;
        public static final int cash = 0x7f09012d;
        public static final int cash_account = 0x7f09012e;
        public static final int cash_account_attention = 0x7f09012f;
        public static final int cash_account_back_money_date = 0x7f090130;
        public static final int cash_account_remarks = 0x7f090131;
        public static final int cash_total_account = 0x7f090132;
        public static final int certificate_info_label = 0x7f090133;
        public static final int certificate_number_hint = 0x7f090134;
        public static final int change_search_condition = 0x7f090135;
        public static final int checkHistoryBrowseQuery = 0x7f090136;
        public static final int check_date = 0x7f090137;
        public static final int check_dispatch_status = 0x7f090138;
        public static final int check_hotel_in_tracel_schedule = 0x7f090139;
        public static final int checkenvironmentset = 0x7f09013a;
        public static final int checkin_city_area = 0x7f09013b;
        public static final int checkin_date = 0x7f09013c;
        public static final int checkin_default_city = 0x7f09013d;
        public static final int checkout_date = 0x7f09013e;
        public static final int chinese_name = 0x7f09013f;
        public static final int choice_born_date = 0x7f090001;
        public static final int choice_idvalid_date = 0x7f090140;
        public static final int choose_flight = 0x7f090141;
        public static final int city = 0x7f090142;
        public static final int city_cn = 0x7f090143;
        public static final int city_get_address = 0x7f090144;
        public static final int city_get_time = 0x7f090145;
        public static final int city_get_title = 0x7f090146;
        public static final int city_hint = 0x7f090147;
        public static final int city_incremental_dialog = 0x7f090148;
        public static final int city_net = 0x7f090149;
        public static final int city_outland = 0x7f09014a;
        public static final int city_search = 0x7f09014b;
        public static final int city_search_hint = 0x7f09014c;
        public static final int city_select_title = 0x7f09014d;
        public static final int city_send_address = 0x7f09014e;
        public static final int city_send_city = 0x7f09014f;
        public static final int city_send_date = 0x7f090150;
        public static final int city_send_district = 0x7f090151;
        public static final int city_send_info_missing = 0x7f090152;
        public static final int city_send_title = 0x7f090153;
        public static final int citylist_increment_btn_negative = 0x7f090154;
        public static final int citylist_increment_btn_positive = 0x7f090155;
        public static final int citylist_increment_fail = 0x7f090156;
        public static final int citylist_increment_in = 0x7f090157;
        public static final int citylist_search_btn_cancel = 0x7f090158;
        public static final int citylist_search_no_result = 0x7f090159;
        public static final int citylist_search_no_result_2 = 0x7f09015a;
        public static final int citylist_tab_global = 0x7f09015b;
        public static final int citylist_tab_inland = 0x7f09015c;
        public static final int citylist_tab_inland_1 = 0x7f09015d;
        public static final int citylist_tab_oversea = 0x7f09015e;
        public static final int citylist_tab_oversea_1 = 0x7f09015f;
        public static final int citylist_tag_itemprocess_location = 0x7f090160;
        public static final int citylist_title_arround = 0x7f090161;
        public static final int citylist_title_car = 0x7f090162;
        public static final int citylist_title_flight_arrive = 0x7f090163;
        public static final int citylist_title_flight_depart = 0x7f090164;
        public static final int citylist_title_grouparrive = 0x7f090165;
        public static final int citylist_title_groupdepart = 0x7f090166;
        public static final int citylist_title_hotel = 0x7f090167;
        public static final int cl_date = 0x7f090168;
        public static final int cl_money = 0x7f090169;
        public static final int cl_records = 0x7f09016a;
        public static final int cleanAllUserInfo = 0x7f09016b;
        public static final int cleanAllsearchHistory = 0x7f09016c;
        public static final int cleanDiscoveryPoiCount = 0x7f09016d;
        public static final int cleanScheduleAllCache = 0x7f09016e;
        public static final int cleanScheduleCache = 0x7f09016f;
        public static final int cleanSearchHistory = 0x7f090170;
        public static final int cleanSearchHistoryHotel = 0x7f090171;
        public static final int cleanUserInfo = 0x7f090172;
        public static final int clearCommentKeywordSearchHistory = 0x7f090173;
        public static final int clearGlobalAdTable = 0x7f090174;
        public static final int clearH5IncreaseData = 0x7f090175;
        public static final int clearHotelDestSearchHistory = 0x7f090176;
        public static final int clearTreeExcept = 0x7f090177;
        public static final int clearTreeKeyValuei = 0x7f090178;
        public static final int click_by_mistake = 0x7f090179;
        public static final int click_to_loadmore = 0x7f09017a;
        public static final int client_info = 0x7f09017b;
        public static final int client_name = 0x7f09017c;
        public static final int close = 0x7f09017d;
        public static final int close_service_label = 0x7f09017e;
        public static final int close_shark = 0x7f09017f;
        public static final int cn_name_label = 0x7f090180;
        public static final int comment_btn_last_step = 0x7f090181;
        public static final int comment_btn_submit = 0x7f090182;
        public static final int comment_prompt_nextstep = 0x7f090183;
        public static final int comment_result = 0x7f090184;
        public static final int comment_result_tip = 0x7f090185;
        public static final int comment_standard_level1 = 0x7f090186;
        public static final int comment_standard_level2 = 0x7f090187;
        public static final int comment_standard_level3 = 0x7f090188;
        public static final int comment_standard_level4 = 0x7f090189;
        public static final int comment_standard_level5 = 0x7f09018a;
        public static final int comment_standard_tag = 0x7f09018b;
        public static final int comment_submit_success_content = 0x7f09018c;
        public static final int comment_submit_success_ok = 0x7f09018d;
        public static final int comment_submit_success_title = 0x7f09018e;
        public static final int comment_suggest_tag = 0x7f09018f;
        public static final int comment_suggest_title = 0x7f090190;
        public static final int comment_title = 0x7f090191;
        public static final int commercial_zone = 0x7f090192;
        public static final int commercial_zone_label = 0x7f090193;
        public static final int commintting_room = 0x7f090194;
        public static final int commit_and_register = 0x7f090195;
        public static final int commom_error_content_no_data = 0x7f090196;
        public static final int commom_error_filter_no_result = 0x7f090197;
        public static final int commom_error_net_unconnect = 0x7f090198;
        public static final int commom_error_net_unconnect_title = 0x7f090199;
        public static final int commom_error_network_fail = 0x7f09019a;
        public static final int commom_error_network_timeout = 0x7f09019b;
        public static final int commom_error_network_unavailable = 0x7f09019c;
        public static final int commom_error_no_result = 0x7f09019d;
        public static final int commom_error_service_fail = 0x7f09019e;
        public static final int commom_list_dial_text = 0x7f09019f;
        public static final int commom_list_dial_text2 = 0x7f0901a0;
        public static final int commom_list_dial_text3 = 0x7f0901a1;
        public static final int commom_list_dial_text4 = 0x7f0901a2;
        public static final int commom_list_loading_empty = 0x7f0901a3;
        public static final int commom_list_loading_error = 0x7f0901a4;
        public static final int commom_list_loading_refresh = 0x7f0901a5;
        public static final int commom_list_loading_retry = 0x7f0901a6;
        public static final int commom_list_loading_text = 0x7f0901a7;
        public static final int commom_list_querying_text = 0x7f0901a8;
        public static final int commom_loading_error01 = 0x7f0901a9;
        public static final int commom_loading_prompt = 0x7f0901aa;
        public static final int common_credit_card_remarks = 0x7f0901ab;
        public static final int common_creditcard = 0x7f0901ac;
        public static final int common_dialog_title = 0x7f0901ad;
        public static final int common_error = 0x7f0901ae;
        public static final int common_home_search_hint_lable = 0x7f0901af;
        public static final int common_homepage_history_title = 0x7f0901b0;
        public static final int common_homepage_recommends_default_text = 0x7f0901b1;
        public static final int common_homepage_recommends_failed_text = 0x7f0901b2;
        public static final int common_homepage_recommends_remind_text = 0x7f0901b3;
        public static final int common_homepage_recommends_up_text = 0x7f0901b4;
        public static final int common_homepage_recommends_updating_text = 0x7f0901b5;
        public static final int common_iknow = 0x7f0901b6;
        public static final int common_invoice_title = 0x7f0901b7;
        public static final int common_loading_tips = 0x7f0901b8;
        public static final int common_order_contact_phone = 0x7f0901b9;
        public static final int common_order_invoice_head = 0x7f0901ba;
        public static final int common_order_pay = 0x7f0901bb;
        public static final int common_order_post_address = 0x7f0901bc;
        public static final int common_order_ticket_type = 0x7f0901bd;
        public static final int confirm_exit = 0x7f0901be;
        public static final int confirm_modify = 0x7f0901bf;
        public static final int confirm_to_pay = 0x7f0901c0;
        public static final int confirm_to_use = 0x7f0901c1;
        public static final int confirm_type_title = 0x7f0901c2;
        public static final int consume_order_number = 0x7f0901c3;
        public static final int consume_records = 0x7f0901c4;
        public static final int consume_state = 0x7f0901c5;
        public static final int consume_ticket_available = 0x7f0901c6;
        public static final int consume_used_date = 0x7f0901c7;
        public static final int contact = 0x7f0901c8;
        public static final int contact_btn_text = 0x7f0901c9;
        public static final int contact_info = 0x7f0901ca;
        public static final int contact_label = 0x7f0901cb;
        public static final int contact_manager = 0x7f0901cc;
        public static final int contact_person = 0x7f0901cd;
        public static final int contactor_mobile_info_missing = 0x7f0901ce;
        public static final int copy_failure_hint = 0x7f0901cf;
        public static final int copy_sucess_hint = 0x7f0901d0;
        public static final int count_title = 0x7f0901d1;
        public static final int county = 0x7f0901d2;
        public static final int coupons_instractions_itemfour = 0x7f0901d3;
        public static final int coupons_instractions_itemone = 0x7f0901d4;
        public static final int coupons_instractions_itemthree = 0x7f0901d5;
        public static final int coupons_instractions_itemtwo = 0x7f0901d6;
        public static final int coupons_lable = 0x7f0901d7;
        public static final int cp4_empty = 0x7f0901d8;
        public static final int cp4_login = 0x7f0901d9;
        public static final int cp4_select_image = 0x7f0901da;
        public static final int cp4_user_lable = 0x7f0901db;
        public static final int cp_cn_name_error = 0x7f0901dc;
        public static final int cp_cn_name_error_spec = 0x7f0901dd;
        public static final int cp_en_name_error_spec = 0x7f0901de;
        public static final int craft_type = 0x7f0901df;
        public static final int craft_type_name = 0x7f0901e0;
        public static final int credit_card = 0x7f0901e1;
        public static final int credit_card_prompt = 0x7f0901e2;
        public static final int credit_card_remarks_02 = 0x7f0901e3;
        public static final int creditcard_bank = 0x7f0901e4;
        public static final int creditcard_bank_prompt = 0x7f0901e5;
        public static final int creditcard_cvv = 0x7f0901e6;
        public static final int creditcard_expire_date = 0x7f0901e7;
        public static final int creditcard_expire_date_hint = 0x7f0901e8;
        public static final int creditcard_expire_date_hint_edit = 0x7f0901e9;
        public static final int creditcard_expire_date_prompt = 0x7f0901ea;
        public static final int creditcard_expire_date_tips_tofill = 0x7f0901eb;
        public static final int creditcard_guarantee_instruction = 0x7f0901ec;
        public static final int creditcard_hoder_name = 0x7f0901ed;
        public static final int creditcard_last_number = 0x7f0901ee;
        public static final int creditcard_number = 0x7f0901ef;
        public static final int creditcard_security_instruction = 0x7f0901f0;
        public static final int crop_image_cancel = 0x7f0901f1;
        public static final int crop_image_no_storage_card = 0x7f0901f2;
        public static final int crop_image_not_enough_space = 0x7f0901f3;
        public static final int crop_image_preparing_card = 0x7f0901f4;
        public static final int crop_image_save = 0x7f0901f5;
        public static final int crop_image_saving_image = 0x7f0901f6;
        public static final int cruises_book_intro = 0x7f0901f7;
        public static final int cruises_detail_title = 0x7f0901f8;
        public static final int cruises_free_intro = 0x7f0901f9;
        public static final int cruises_journey_introduce = 0x7f0901fa;
        public static final int cruises_ques_ans = 0x7f0901fb;
        public static final int cruises_start_price = 0x7f0901fc;
        public static final int cruises_title = 0x7f0901fd;
        public static final int cruises_user_comment = 0x7f0901fe;
        public static final int cruises_visa_intro = 0x7f0901ff;
        public static final int ctrip_call = 0x7f090200;
        public static final int ctrip_call_center = 0x7f090201;
        public static final int ctrip_call_inland = 0x7f090202;
        public static final int ctrip_intelcall = 0x7f090203;
        public static final int ctrip_recommend = 0x7f090204;
        public static final int ctrip_web_01 = 0x7f090205;
        public static final int ctrip_web_02 = 0x7f090206;
        public static final int customer_grade = 0x7f090207;
        public static final int date_format = 0x7f090208;
        public static final int date_of_use = 0x7f090209;
        public static final int date_ok = 0x7f09020a;
        public static final int date_picker_decrement_day_button = 0x7f09020b;
        public static final int date_picker_decrement_month_button = 0x7f09020c;
        public static final int date_picker_decrement_year_button = 0x7f09020d;
        public static final int date_picker_dialog_title = 0x7f09020e;
        public static final int date_picker_increment_day_button = 0x7f09020f;
        public static final int date_picker_increment_month_button = 0x7f090210;
        public static final int date_picker_increment_year_button = 0x7f090211;
        public static final int date_select = 0x7f090212;
        public static final int date_time_done = 0x7f090213;
        public static final int date_time_set = 0x7f090214;
        public static final int day = 0x7f090215;
        public static final int day_after_tomorrow = 0x7f090216;
        public static final int debit_card = 0x7f090217;
        public static final int default_checkin_city = 0x7f090218;
        public static final int default_checkin_city_down = 0x7f090219;
        public static final int default_depart_city = 0x7f09021a;
        public static final int default_depart_city_down = 0x7f09021b;
        public static final int del_pic = 0x7f09021c;
        public static final int deleteAdActivityInfo = 0x7f09021d;
        public static final int deleteAdUrlData = 0x7f09021e;
        public static final int deleteAirportStationByBusinessModel = 0x7f09021f;
        public static final int deleteAirportStrategy = 0x7f090220;
        public static final int deleteAllCityQueryHistory = 0x7f090221;
        public static final int deleteAllGrouponHotels = 0x7f090222;
        public static final int deleteAllLancherData = 0x7f090223;
        public static final int deleteAttentionAirLineByTaskID = 0x7f090224;
        public static final int deleteAttentionAirLineByTaskIDs = 0x7f090225;
        public static final int deleteAttentionAirLineDetailByTaskID = 0x7f090226;
        public static final int deleteAttentionAirLineDetailByTaskIDs = 0x7f090227;
        public static final int deleteBrandCategoryByBusinessModel = 0x7f090228;
        public static final int deleteBrowseQueryMoreData = 0x7f090229;
        public static final int deleteCantonZoneByBusinessModel = 0x7f09022a;
        public static final int deleteCarInCityData = 0x7f09022b;
        public static final int deleteCarPortCityData = 0x7f09022c;
        public static final int deleteCommentKeywordSearchHistory = 0x7f09022d;
        public static final int deleteCommercialZoneByBusinessModel = 0x7f09022e;
        public static final int deleteCtripCityByBusinessModel = 0x7f09022f;
        public static final int deleteDebitCardData = 0x7f090230;
        public static final int deleteDictConfigByDictCode = 0x7f090231;
        public static final int deleteDictConfigByDictType = 0x7f090232;
        public static final int deleteEarliestSearchHistory = 0x7f090233;
        public static final int deleteFlightStaticData = 0x7f090234;
        public static final int deleteH5IncreaseData = 0x7f090235;
        public static final int deleteHotelCityByNear = 0x7f090236;
        public static final int deleteHotelCommentUsefulSubmitHistory = 0x7f090237;
        public static final int deleteHotelDetailCache = 0x7f090238;
        public static final int deleteHotelPortal = 0x7f090239;
        public static final int deleteHotelnamesByBusinessModel = 0x7f09023a;
        public static final int deleteLancherDataWithID = 0x7f09023b;
        public static final int deleteMetroInfoByBusinessModel = 0x7f09023c;
        public static final int deleteMetroStation = 0x7f09023d;
        public static final int deleteMyHotelHistoryList = 0x7f09023e;
        public static final int deleteNumLimitCityQueryHistory = 0x7f09023f;
        public static final int deleteNumLimitCommentKeywordSearchHistory = 0x7f090240;
        public static final int deleteNumLimitHotelDestSearchHistory = 0x7f090241;
        public static final int deleteNumLimitSearchQueryHistory = 0x7f090242;
        public static final int delete_hotel_local_metro = 2131296858;
        public static final int delete_hotel_local_metro_station = 2131296859;
        public static final int delete_person_info = 2131296860;
        public static final int delete_success = 2131296861;
        public static final int delete_this_card = 2131296862;
        public static final int deletedestinationcity = 2131296863;
        public static final int deletedestinationdefaultcity = 2131296864;
        public static final int deletevacation_city_sgtData = 2131296865;
        public static final int delete_all = 2131296855;
        public static final int delete_confirm = 2131296856;
        public static final int delete_hotel_local_airportstation = 2131296857;
        public static final int deleteNumLimitSearchQueryHistoryHotel = 2131296835;
        public static final int deleteOrderSmsHistory = 2131296836;
        public static final int deleteOtherAddress = 2131296837;
        public static final int deleteOtherNation = 2131296838;
        public static final int deleteRailCity = 2131296839;
        public static final int deleteRoomLiteral = 2131296840;
        public static final int deleteSpecialOffer = 2131296841;
        public static final int deleteTableCrafType = 2131296842;
        public static final int deleteTableFlightCity = 2131296843;
        public static final int deleteTableFlightCompany = 2131296844;
        public static final int deleteTableGlobalFlightCity = 2131296845;
        public static final int deleteTableHotelOverseasCity = 2131296846;
        public static final int deleteTableIDCard = 2131296847;
        public static final int deleteTableSubnetMask = 2131296848;
        public static final int deleteTicketMonitor = 2131296849;
        public static final int deleteTrainStation = 2131296850;
        public static final int deleteUserEncourage = 2131296851;
        public static final int deleteUserInfoItem = 2131296852;
        public static final int deleteVacationHotCityData = 2131296853;
        public static final int deleteVacationTicketCityData = 2131296854;
        public static final int depart = 2131296866;
        public static final int depart_date_price = 2131296867;
        public static final int depart_price_label = 2131296868;
        public static final int depart_return_label = 2131296869;
        public static final int departure_date = 2131296870;
        public static final int dest_comment_tips = 2131296871;
        public static final int dest_find_by_topic = 2131296872;
        public static final int dest_my_itinerary = 2131296873;
        public static final int dest_see_more = 2131296874;
        public static final int destination_advertising_title = 2131296875;
        public static final int destination_all_place = 2131296876;
        public static final int destination_around_place = 2131296877;
        public static final int destination_city = 2131296878;
        public static final int destination_collected_subtitle = 2131296879;
        public static final int destination_detail_ugc_attractions = 2131296880;
        public static final int destination_detail_ugc_entertainment = 2131296881;
        public static final int destination_detail_ugc_gourmet = 2131296882;
        public static final int destination_detail_ugc_leftbut = 2131296883;
        public static final int destination_detail_ugc_notes = 2131296884;
        public static final int destination_detail_ugc_rightbut = 2131296885;
        public static final int destination_detail_ugc_shopping = 2131296886;
        public static final int destination_detail_ugc_stroke = 2131296887;
        public static final int destination_detail_ugc_visa = 2131296888;
        public static final int destination_hotel_title = 2131296889;
        public static final int destination_ite_hot = 2131296890;
        public static final int destination_loading_net_error = 2131296891;
        public static final int destination_more_city = 2131296892;
        public static final int destination_strategy = 2131296893;
        public static final int destination_strategy_foreign_more_city = 2131296894;
        public static final int destination_strategy_inland_more_city = 2131296895;
        public static final int destination_survey_title = 2131296896;
        public static final int destination_visa = 2131296897;
        public static final int detailed_address = 2131296898;
        public static final int dial = 2131296899;
        public static final int dialog_contacts_auth_content = 2131296900;
        public static final int dialog_contacts_auth_permit = 2131296901;
        public static final int dialog_contacts_auth_refuse = 2131296902;
        public static final int dinner = 2131296903;
        public static final int direct_flight_insurance_index = 2131296904;
        public static final int direct_flight_insurance_notice = 2131296905;
        public static final int direct_flight_notice = 2131296906;
        public static final int discard_change = 2131296907;
        public static final int discount_price_pre = 2131296908;
        public static final int discount_without_due = 2131296909;
        public static final int dispatch_address_post = 2131296910;
        public static final int dispatch_address_pre = 2131296911;
        public static final int dispatch_airport_get = 2131296912;
        public static final int dispatch_city_get = 2131296913;
        public static final int dispatch_city_send = 2131296914;
        public static final int dispatch_fee_label = 2131296915;
        public static final int dispatch_fee_to_confirm = 2131296916;
        public static final int dispatch_hint_addressedit_address = 2131296917;
        public static final int dispatch_hint_addressedit_city = 2131296918;
        public static final int dispatch_hint_addressedit_district = 2131296919;
        public static final int dispatch_hint_addressedit_phone = 2131296920;
        public static final int dispatch_hint_addressedit_post = 2131296921;
        public static final int dispatch_hint_addressedit_province = 2131296922;
        public static final int dispatch_hint_addressedit_receiver = 2131296923;
        public static final int dispatch_in_city_desc = 2131296924;
        public static final int dispatch_invoice_type_balance = 2131296925;
        public static final int dispatch_invoice_type_package = 2131296926;
        public static final int dispatch_mail_address = 2131296927;
        public static final int dispatch_mail_receiver = 2131296928;
        public static final int dispatch_price = 2131296929;
        public static final int dispatch_send_address = 2131296930;
        public static final int dispatch_send_id = 2131296931;
        public static final int dispatch_send_time = 2131296932;
        public static final int dispatch_time = 2131296933;
        public static final int dispatch_type = 2131296934;
        public static final int dispatch_type_label = 2131296935;
        public static final int dispatch_zip_code = 2131296936;
        public static final int display_all_house = 2131296937;
        public static final int display_more_comment = 2131296938;
        public static final int display_some_house = 2131296939;
        public static final int distence_label = 2131296940;
        public static final int distence_label_2 = 2131296941;
        public static final int district = 2131296942;
        public static final int district_belong = 2131296943;
        public static final int do_need_invoice = 2131296944;
        public static final int dot = 2131296945;
        public static final int double_bed = 2131296946;
        public static final int double_insurance_tip = 2131296947;
        public static final int download_attention = 2131296948;
        public static final int download_finished = 2131296949;
        public static final int download_is_in_progress = 2131296950;
        public static final int download_no_network = 2131296951;
        public static final int download_percent = 2131296952;
        public static final int download_percent2 = 2131296953;
        public static final int download_percent_finish = 2131296954;
        public static final int dynamic_flight_timeout = 2131296955;
        public static final int dynamic_forward_info = 2131296956;
        public static final int dynamic_free_notice = 2131296957;
        public static final int dynamic_hotel_address = 2131296958;
        public static final int dynamic_hotel_latest_time = 2131296959;
        public static final int dynamic_hotel_order = 2131296960;
        public static final int dynamic_hotel_phone = 2131296961;
        public static final int e_mail = 2131296962;
        public static final int e_mail_hint = 2131296963;
        public static final int earliest_date = 2131296964;
        public static final int edit = 2131296965;
        public static final int edit_common_invoice_title = 2131296966;
        public static final int em_two_lines = 2131296967;
        public static final int email_input_hint = 2131296968;
        public static final int empty_api_info = 2131296969;
        public static final int empty_destination_address = 2131296970;
        public static final int empty_destination_code = 2131296971;
        public static final int empty_now_address = 2131296972;
        public static final int en_prior = 2131296973;
        public static final int end_date = 2131296974;
        public static final int end_date_label = 2131296975;
        public static final int enter_ctrip = 2131296976;
        public static final int environment_comment = 2131296977;
        public static final int error1_junren_country_card = 2131296978;
        public static final int error_address_missing = 2131296979;
        public static final int error_alert_sex = 2131296980;
        public static final int error_api_info = 2131296981;
        public static final int error_birthday_valid = 2131296982;
        public static final int error_card_en_and_num = 2131296983;
        public static final int error_card_limit_date = 2131296984;
        public static final int error_card_valid_date = 2131296985;
        public static final int error_children_ticket_no_allowed = 2131296986;
        public static final int error_choose_gender = 2131296987;
        public static final int error_cn_name_contains_appellation = 2131296988;
        public static final int error_cn_name_contains_cn_num = 2131296989;
        public static final int error_cn_name_contains_other = 2131296990;
        public static final int error_contact_exist = 2131296991;
        public static final int error_contract_name_nolong = 2131296992;
        public static final int error_cszm_dayu_12 = 2131296993;
        public static final int error_departairport_equals_arriveairport = 2131296994;
        public static final int error_destination_address = 2131296995;
        public static final int error_destination_code = 2131296996;
        public static final int error_detail_address_too_long = 2131296997;
        public static final int error_dispatch_snd_time2 = 2131296998;
        public static final int error_empty_en_name = 2131296999;
        public static final int error_empty_name_checkin = 2131297000;
        public static final int error_empty_name_cn = 2131297001;
        public static final int error_empty_nation = 2131297002;
        public static final int error_error_tw_name = 2131297003;
        public static final int error_expire_date = 2131297004;
        public static final int error_five_passenger = 2131297005;
        public static final int error_flight_date = 2131297006;
        public static final int error_gender_valid = 2131297007;
        public static final int error_get_flight_focus = 2131297008;
        public static final int error_global_city_select = 2131297009;
        public static final int error_global_expirationDate = 2131297010;
        public static final int error_global_expirationDate2 = 2131297011;
        public static final int error_have_space = 2131297012;
        public static final int error_huixiang_card = 2131297013;
        public static final int error_hukouben_dayu_16 = 2131297014;
        public static final int error_id_card = 2131297015;
        public static final int error_id_card_new = 2131297016;
        public static final int error_id_no_content = 2131297017;
        public static final int error_idcard_cn_name = 2131297018;
        public static final int error_input_cvv = 2131297019;
        public static final int error_invalid_contactname = 2131297020;
        public static final int error_invalid_name = 2131297021;
        public static final int error_invalid_passenger_name_list = 2131297022;
        public static final int error_invalid_receiver = 2131297023;
        public static final int error_invalid_receiver_too_long = 2131297024;
        public static final int error_invalid_user_name = 2131297025;
        public static final int error_invalide_birthday = 2131297026;
        public static final int error_invalide_birthday2 = 2131297027;
        public static final int error_invalide_birthday_current = 2131297028;
        public static final int error_invalide_card_limit = 2131297029;
        public static final int error_invalide_cn_name = 2131297030;
        public static final int error_invalide_cn_name_flight = 2131297031;
        public static final int error_invalide_cn_name_when_add = 2131297032;
        public static final int error_invalide_cn_name_when_add_flight = 2131297033;
        public static final int error_invalide_cn_name_with_idcard = 2131297034;
        public static final int error_invalide_hkaomen_name = 2131297035;
        public static final int error_invalide_hotel_checkin_en_name = 2131297036;
        public static final int error_invalide_oversea_name = 2131297037;
        public static final int error_invalide_tw_name = 2131297038;
        public static final int error_junren_age = 2131297039;
        public static final int error_junren_country_card = 2131297040;
        public static final int error_length_card_no = 2131297041;
        public static final int error_length_cardnumber = 2131297042;
        public static final int error_length_mobile = 2131297043;
        public static final int error_length_password = 2131297044;
        public static final int error_list_empty = 2131297045;
        public static final int error_list_fliter = 2131297046;
        public static final int error_name_cannot_empty = 2131297047;
        public static final int error_name_emtpy_validate = 2131297048;
        public static final int error_name_validate = 2131297049;
        public static final int error_nine_passenger = 2131297050;
        public static final int error_no_arriveairport = 2131297051;
        public static final int error_no_bank = 2131297052;
        public static final int error_no_brief_comment = 2131297053;
        public static final int error_no_card = 2131297054;
        public static final int error_no_card_info = 2131297055;
        public static final int error_no_card_info1 = 2131297056;
        public static final int error_no_cardnumber = 2131297057;
        public static final int error_no_cardnumber2 = 2131297058;
        public static final int error_no_checkincity = 2131297059;
        public static final int error_no_client = 2131297060;
        public static final int error_no_comment_title = 2131297061;
        public static final int error_no_contact = 2131297062;
        public static final int error_no_contact_mobile = 2131297063;
        public static final int error_no_contact_name = 2131297064;
        public static final int error_no_departairport = 2131297065;
        public static final int error_no_holder = 2131297066;
        public static final int error_no_hotel_location = 2131297067;
        public static final int error_no_last4number = 2131297068;
        public static final int error_no_login_name = 2131297069;
        public static final int error_no_mobile = 2131297070;
        public static final int error_no_name = 2131297071;
        public static final int error_no_openinfo = 2131297072;
        public static final int error_no_passenger = 2131297073;
        public static final int error_no_password = 2131297074;
        public static final int error_no_postcode = 2131297075;
        public static final int error_no_re_password = 2131297076;
        public static final int error_no_support = 2131297077;
        public static final int error_no_train_passenger = 2131297078;
        public static final int error_no_user_name = 2131297079;
        public static final int error_no_validity_date = 2131297080;
        public static final int error_none_name = 2131297081;
        public static final int error_not_cn_holdername = 2131297082;
        public static final int error_not_validated_holdername = 2131297083;
        public static final int error_not_validated_idnumber = 2131297084;
        public static final int error_now_address = 2131297085;
        public static final int error_null_passenger_birthday = 2131297086;
        public static final int error_only_card_info1 = 2131297087;
        public static final int error_order_submit_failure = 2131297088;
        public static final int error_passenger_age = 2131297089;
        public static final int error_passenger_birthday = 2131297090;
        public static final int error_passenger_global_expirationDate = 2131297091;
        public static final int error_passenger_global_idtype = 2131297092;
        public static final int error_passenger_global_name = 2131297093;
        public static final int error_passenger_global_person_card = 2131297094;
        public static final int error_passenger_name_twcn = 2131297095;
        public static final int error_passenger_name_with_id = 2131297096;
        public static final int error_passenger_name_with_id2 = 2131297097;
        public static final int error_passenger_name_with_id3 = 2131297098;
        public static final int error_passenger_no_id = 2131297099;
        public static final int error_passenger_soldier_idcard_lim = 2131297100;
        public static final int error_password = 2131297101;
        public static final int error_password_diff = 2131297102;
        public static final int error_password_not_equals = 2131297103;
        public static final int error_person_edit_dialog_title = 2131297104;
        public static final int error_person_edit_dialog_title2 = 2131297105;
        public static final int error_phone_error = 2131297106;
        public static final int error_phone_missing = 2131297107;
        public static final int error_please_reference_name = 2131297108;
        public static final int error_postcode_missing = 2131297109;
        public static final int error_prepay = 2131297110;
        public static final int error_quantity = 2131297111;
        public static final int error_receiver_missing = 2131297112;
        public static final int error_room_must_have_one = 2131297113;
        public static final int error_same_name = 2131297114;
        public static final int error_shopping_count_out_1 = 2131297115;
        public static final int error_shopping_count_out_2 = 2131297116;
        public static final int error_shopping_product_has_Invalid = 2131297117;
        public static final int error_shopping_product_sold_out = 2131297118;
        public static final int error_shopping_product_time_out = 2131297119;
        public static final int error_shopping_product_time_out_2 = 2131297120;
        public static final int error_shopping_time_out = 2131297121;
        public static final int error_six_month_time = 2131297122;
        public static final int error_taibao_card = 2131297123;
        public static final int error_taibao_card_02 = 2131297124;
        public static final int error_time = 2131297125;
        public static final int error_tip = 2131297126;
        public static final int error_too_long_address = 2131297127;
        public static final int error_too_long_cn_name = 2131297128;
        public static final int error_too_long_cn_name2 = 2131297129;
        public static final int error_too_long_en_name = 2131297130;
        public static final int error_too_long_name = 2131297131;
        public static final int error_too_short_cn_name = 2131297132;
        public static final int error_train_no_dispatch_area = 2131297133;
        public static final int error_train_no_dispatch_time = 2131297134;
        public static final int error_train_passenger_birth = 2131297135;
        public static final int error_train_passenger_no_id = 2131297136;
        public static final int error_train_type = 2131297137;
        public static final int error_travel_order_next = 2131297138;
        public static final int error_travel_product_selected = 2131297139;
        public static final int error_travel_product_sold_out = 2131297140;
        public static final int error_travel_ticket_password_null = 2131297141;
        public static final int error_travelproduct_no_product = 2131297142;
        public static final int error_tw_passenger_idcard_limitation = 2131297143;
        public static final int error_tw_passenger_idcard_use_limitation = 2131297144;
        public static final int error_tw_passenger_idcard_use_limitation2 = 2131297145;
        public static final int error_url = 2131297146;
        public static final int error_user_birthday_missing = 2131297147;
        public static final int error_user_id_card_number_missing = 2131297148;
        public static final int error_user_id_card_number_valid = 2131297149;
        public static final int error_user_id_card_number_valid2 = 2131297150;
        public static final int error_user_id_card_type_error = 2131297151;
        public static final int error_user_id_card_type_missing = 2131297152;
        public static final int error_user_id_id_card_exist = 2131297153;
        public static final int error_user_id_id_card_info_missing = 2131297154;
        public static final int error_user_mobile_missing = 2131297155;
        public static final int error_user_mobile_valid = 2131297156;
        public static final int error_user_name_empty = 2131297157;
        public static final int error_user_nationality_missing = 2131297158;
        public static final int error_vacation_traveller_no_id = 2131297159;
        public static final int error_valid_arrive_time = 2131297160;
        public static final int error_valid_birthday = 2131297161;
        public static final int error_valid_city_select = 2131297162;
        public static final int error_valid_contact_mobile = 2131297163;
        public static final int error_valid_email = 2131297164;
        public static final int error_valid_idcard_limit = 2131297165;
        public static final int error_valid_mobile = 2131297166;
        public static final int error_valid_no_address = 2131297167;
        public static final int error_valid_no_title = 2131297168;
        public static final int error_valid_no_zipcode = 2131297169;
        public static final int error_valid_person_number1 = 2131297170;
        public static final int error_valid_person_number2 = 2131297171;
        public static final int error_valid_room_number = 2131297172;
        public static final int error_valid_room_number2 = 2131297173;
        public static final int error_validate_telephonenum_false = 2131297174;
        public static final int error_valide_en_name = 2131297175;
        public static final int error_valide_en_name2 = 2131297176;
        public static final int error_validite_date = 2131297177;
        public static final int error_validity_date = 2131297178;
        public static final int error_write_id_no = 2131297179;
        public static final int establishment_comment = 2131297180;
        public static final int everyroom_one_english_name = 2131297181;
        public static final int explain = 2131297182;
        public static final int explain_text = 2131297183;
        public static final int express_brand = 2131297184;
        public static final int fast_regist_button = 2131297185;
        public static final int fast_regist_text = 2131297186;
        public static final int favorite = 2131297187;
        public static final int favorite_title_lable_1 = 2131297188;
        public static final int favorite_title_lable_2 = 2131297189;
        public static final int favorite_title_lable_3 = 2131297190;
        public static final int favorite_title_lable_4 = 2131297191;
        public static final int fee_price_explain = 2131297192;
        public static final int feedback_contact_new = 2131297193;
        public static final int feedback_content_hint = 2131297194;
        public static final int feedback_email_hint = 2131297195;
        public static final int feedback_empty_error = 2131297196;
        public static final int feedback_input = 2131297197;
        public static final int feedback_length_error = 2131297198;
        public static final int feedback_mobile_hint = 2131297199;
        public static final int feedback_notice_new = 2131297200;
        public static final int feedback_remarks = 2131297201;
        public static final int feedback_send_success = 2131297202;
        public static final int feedback_success = 2131297203;
        public static final int feedback_title = 2131297204;
        public static final int feedback_type = 2131297205;
        public static final int feedback_type_new = 2131297206;
        public static final int feedback_type_range = 2131297207;
        public static final int feedback_type_range_new = 2131297208;
        public static final int female = 2131297209;
        public static final int fetch_from_airport_desc = 2131297210;
        public static final int fetch_in_city_desc = 2131297211;
        public static final int ffp_card_add = 2131297212;
        public static final int ffp_card_info_missing = 2131297213;
        public static final int ffp_card_update = 2131297214;
        public static final int filebrowser_menu_copy = 2131297215;
        public static final int filebrowser_menu_del = 2131297216;
        public static final int filebrowser_menu_mail = 2131297217;
        public static final int filebrowser_menu_zip = 2131297218;
        public static final int filght_news_setting_tip_message = 2131297219;
        public static final int filght_news_setting_type = 2131297220;
        public static final int fill_explain = 2131297221;
        public static final int fill_order = 2131297222;
        public static final int filter_administator = 2131297223;
        public static final int filter_brand_tab_all = 2131297224;
        public static final int filter_brand_tab_express = 2131297225;
        public static final int filter_comment = 2131297226;
        public static final int filter_condition = 2131297227;
        public static final int filter_condition1 = 2131297228;
        public static final int filter_condition10 = 2131297229;
        public static final int filter_condition11 = 2131297230;
        public static final int filter_condition12 = 2131297231;
        public static final int filter_condition13 = 2131297232;
        public static final int filter_condition14 = 2131297233;
        public static final int filter_condition15 = 2131297234;
        public static final int filter_condition16 = 2131297235;
        public static final int filter_condition17 = 2131297236;
        public static final int filter_condition18 = 2131297237;
        public static final int filter_condition3 = 2131297238;
        public static final int filter_condition4 = 2131297239;
        public static final int filter_condition5 = 2131297240;
        public static final int filter_condition8 = 2131297241;
        public static final int filter_condition9 = 2131297242;
        public static final int filter_condition_airport = 2131297243;
        public static final int filter_condition_arriveairport = 2131297244;
        public static final int filter_condition_checkinrquest = 2131297245;
        public static final int filter_condition_confirm_now = 2131297246;
        public static final int filter_condition_craft_type = 2131297247;
        public static final int filter_condition_departairport = 2131297248;
        public static final int filter_condition_time = 2131297249;
        public static final int filter_item_area = 2131297250;
        public static final int filter_item_cruisescompany = 2131297251;
        public static final int filter_item_departport = 2131297252;
        public static final int filter_item_productform = 2131297253;
        public static final int filter_school_other = 2131297254;
        public static final int filter_set_default_condition = 2131297255;
        public static final int filter_text_default = 2131297256;
        public static final int filter_title_area_select = 2131297257;
        public static final int filter_title_brand_select = 2131297258;
        public static final int filter_title_crowd_select = 2131297259;
        public static final int filter_title_cruisescompany_select = 2131297260;
        public static final int filter_title_departport_select = 2131297261;
		public static final int freetrip_order_invoice_alert2=0x7F090575;
        public static final int freetrip_order_invoice_alert3=0x7F090576;
        public static final int freetrip_order_invoice_alert4=0x7F090577;
        public static final int freetrip_order_next=0x7F090578;
        public static final int freetrip_order_noneed=0x7F090579;
        public static final int freetrip_order_passenger_absent=0x7F09057A;
        public static final int freetrip_order_passenger_type_unmatched=0x7F09057B;
        public static final int freetrip_order_passenger_unmatched=0x7F09057C;
        public static final int freetrip_order_promot=0x7F09057D;
        public static final int freetrip_order_result_cancel=0x7F09057E;
        public static final int freetrip_order_result_login=0x7F09057F;
        public static final int freetrip_order_result_phone_absent=0x7F090580;
        public static final int freetrip_order_result_phone_error=0x7F090581;
        public static final int freetrip_order_result_reging=0x7F090582;
        public static final int freetrip_order_result_tips=0x7F090583;
        public static final int freetrip_order_room_cnt=0x7F090584;
        public static final int freetrip_order_share_cash=0x7F090585;
        public static final int freetrip_order_showall=0x7F090586;
        public static final int freetrip_order_submit_text=0x7F090587;
        public static final int freetrip_order_telephony_absent=0x7F090588;
        public static final int freetrip_order_telephony_empty=0x7F090589;
        public static final int freetrip_order_telephony_error=0x7F09058A;
        public static final int freetrip_order_telephony_invaid=0x7F09058B;
        public static final int freetrip_order_title=0x7F09058C;
        public static final int freetrip_order_traveller=0x7F09058D;
        public static final int freetrip_other_info=0x7F09058E;
        public static final int freetrip_per_man=0x7F09058F;
        public static final int freetrip_person_add_success=0x7F090590;
        public static final int freetrip_person_baby_limit=0x7F090591;
        public static final int freetrip_person_ban=0x7F090592;
        public static final int freetrip_person_birthday_emtpy=0x7F090593;
        public static final int freetrip_person_birthday_error=0x7F090594;
        public static final int freetrip_person_birthday_no1=0x7F090595;
        public static final int freetrip_person_birthday_no2=0x7F090596;
        public static final int freetrip_person_card1_invaid=0x7F090597;
        public static final int freetrip_person_card2_invaid=0x7F090598;
        public static final int freetrip_person_cn_name_error=0x7F090599;
        public static final int freetrip_person_edit_success=0x7F09059A;
        public static final int freetrip_person_enname_emtpy=0x7F09059B;
        public static final int freetrip_person_enname_error=0x7F09059C;
        public static final int freetrip_person_enname_invaid=0x7F09059D;
        public static final int freetrip_person_enname_long=0x7F09059E;
        public static final int freetrip_person_gender_emtpy=0x7F09059F;
        public static final int freetrip_person_idcard_empty=0x7F0905A0;
        public static final int freetrip_person_idcard_emtpy2=0x7F0905A1;
        public static final int freetrip_person_idcard_error=0x7F0905A2;
        public static final int freetrip_person_idcard_invaid=0x7F0905A3;
        public static final int freetrip_person_idcard_long=0x7F0905A4;
        public static final int freetrip_person_idcard_no=0x7F0905A5;
        public static final int freetrip_person_name_emtpy=0x7F0905A6;
        public static final int freetrip_person_name_error=0x7F0905A7;
        public static final int freetrip_person_name_simple=0x7F0905A8;
        public static final int freetrip_person_nation_emtpy=0x7F0905A9;
        public static final int freetrip_result_success=0x7F0905AA;
        public static final int freetrip_select_back_flight=0x7F0905AB;
        public static final int freetrip_select_go_flight=0x7F0905AC;
        public static final int freetrip_title=0x7F0905AD;
        public static final int from_airport=0x7F0905AE;
        public static final int from_city=0x7F0905AF;
        public static final int full_view_tip=0x7F0905B0;
        public static final int gender=0x7F0905B1;
        public static final int gender_label=0x7F0905B2;
        public static final int getALINameByCardTypeID=0x7F0905B3;
        public static final int getALLFlightCitiesMap=0x7F0905B4;
        public static final int getAdActivityInfoModelByVariousType=0x7F0905B5;
        public static final int getAdUrlData=0x7F0905B6;
        public static final int getAddressCityIDByName=0x7F0905B7;
        public static final int getAddressCityIDByNameAndProvinceID=0x7F0905B8;
        public static final int getAddressCityIDByNameAndProvinceIDNew=0x7F0905B9;
        public static final int getAddressCityIDByNameNew=0x7F0905BA;
        public static final int getAddressCityNameByID=0x7F0905BB;
        public static final int getAddressProvinceIDByCityID=0x7F0905BC;
        public static final int getAddressProvinceNameByID=0x7F0905BD;
        public static final int getAirlineListByCondition=0x7F0905BE;
        public static final int getAirlineNameByCode=0x7F0905BF;
        public static final int getAirportListByCityCode=0x7F0905C0;
        public static final int getAirportNameByCode=0x7F0905C1;
        public static final int getAirportStrategyByCode=0x7F0905C2;
        public static final int getAllAirlines=0x7F0905C3;
        public static final int getAllAliDebitCard=0x7F0905C4;
        public static final int getAllBrandTabs=0x7F0905C5;
        public static final int getAllFocusFlights=0x7F0905C6;
        public static final int getAllHotelCityIsHot=0x7F0905C7;
        public static final int getAllHotelCityNotHot=0x7F0905C8;
        public static final int getAllHotelHotCities=0x7F0905C9;
        public static final int getAllLancherData=0x7F0905CA;
        public static final int getAllMarketTagList=0x7F0905CB;
        public static final int getAllNations=0x7F0905CC;
        public static final int getAllPort=0x7F0905CD;
        public static final int getAllTodayUnsubmitOrderCount=0x7F0905CE;
        public static final int getAllUserInfo=0x7F0905CF;
        public static final int getAllUserInfoOfUser=0x7F0905D0;
        public static final int getAllUserInfoWithUserId=0x7F0905D1;
        public static final int getAllUserSettingKey=0x7F0905D2;
        public static final int getAssociateDataForDebitCard=0x7F0905D3;
        public static final int getAttentionAirLineList=0x7F0905D4;
        public static final int getAttentionAirLineListNotRead=0x7F0905D5;
        public static final int getAvaliableStationListByCityId=0x7F0905D6;
        public static final int getBankNameByCardTypeID=0x7F0905D7;
        public static final int getBoutiqueHotelList=0x7F0905D8;
        public static final int getCDDNameByCardTypeID=0x7F0905D9;
        public static final int getCDYNameByCardTypeID=0x7F0905DA;
        public static final int getCantonDataSyncModelLikeName=0x7F0905DB;
        public static final int getCantonDataSyncModelLikeName1=0x7F0905DC;
        public static final int getCantonDataSyncModelLikeName2=0x7F0905DD;
        public static final int getCarProductCityByCityName=0x7F0905DE;
        public static final int getCarProductCitys=0x7F0905DF;
        public static final int getCarProductCitysByWord=0x7F0905E0;
        public static final int getCarProductInCityByCityName=0x7F0905E1;
        public static final int getCarProductInCitys=0x7F0905E2;
        public static final int getCarProductInCitysByWord=0x7F0905E3;
        public static final int getChainHotelBrandByCityIDSimple=0x7F0905E4;
        public static final int getCityAirportNamebyAirportCode=0x7F0905E5;
        public static final int getCityCodePutIntoListByMoreThanOneAirport=0x7F0905E6;
        public static final int getCityListVersionByVersionkey=0x7F0905E7;
        public static final int getCityListVersionList=0x7F0905E8;
        public static final int getCityModelByDestID=0x7F0905E9;
        public static final int getCityQueryHistoryData=0x7F0905EA;
        public static final int getCommentKeywordSearchHistory=0x7F0905EB;
        public static final int getCraftKindByCraftType=0x7F0905EC;
        public static final int getCraftKindModel=0x7F0905ED;
        public static final int getDCNameByCardTypeID=0x7F0905EE;
        public static final int getDebitCardList=0x7F0905EF;
        public static final int getDestSearchQueryHistoryData=0x7F0905F0;
        public static final int getDestinationCityByName=0x7F0905F1;
        public static final int getDestinationDomesticHotCitys=0x7F0905F2;
        public static final int getDestinationDomesticNormalCitys=0x7F0905F3;
        public static final int getDestinationGlobalHotCitys=0x7F0905F4;
        public static final int getDestinationGlobalNormalCitys=0x7F0905F5;
        public static final int getDictAccout=0x7F0905F6;
        public static final int getDictConfigByDictType=0x7F0905F7;
        public static final int getDictConfigItem=0x7F0905F8;
        public static final int getDiscoveryPoiCount=0x7F0905F9;
        public static final int getDistrictsByCityId=0x7F0905FA;
        public static final int getDistrictsByCityIdNew=0x7F0905FB;
        public static final int getFlightCities=0x7F0905FC;
        public static final int getFlightCityByStr=0x7F0905FD;
        public static final int getFlightCityByStr1=0x7F0905FE;
        public static final int getFlightCityLikeByAirportCode=0x7F0905FF;
        public static final int getFlightCityLikeDestinationCityName=0x7F090600;
        public static final int getFlightConcernCities=0x7F090601;
        public static final int getFlightConcernGlobalCities=0x7F090602;
        public static final int getFlightIncrementInfo=0x7F090603;
        public static final int getFlightKeyword=0x7F090604;
        public static final int getFlightStaticData=0x7F090605;
        public static final int getFlightStaticDataByKey=0x7F090606;
        public static final int getFlightVarKeyword=0x7F090607;
        public static final int getForeignNameByItemCode=0x7F090608;
        public static final int getGlobalADManageModel=0x7F090609;
        public static final int getGroupCityByCityId=0x7F09060A;
        public static final int getGroupCityByCityName=0x7F09060B;
        public static final int getH5IncreaseDataList=0x7F09060C;
        public static final int getH5IncreaseDataModelByPath=0x7F09060D;
        public static final int getHistoryBrowseQuery=0x7F09060E;
        public static final int getHotFlightCities=0x7F09060F;
        public static final int getHotFlightConcernCities=0x7F090610;
        public static final int getHotFlightConcernGlobalCities=0x7F090611;
        public static final int getHotNations=0x7F090612;
        public static final int getHotPort=0x7F090613;
        public static final int getHotRailwayCityList=0x7F090614;
        public static final int getHotelAirportStationByAirportStationIDSimple=0x7F090615;
        public static final int getHotelAirportStationByCityIDAndAirportStationIDSimple=0x7F090616;
        public static final int getHotelAirportStationListByCityIDSimple=0x7F090617;
        public static final int getHotelBrandByCityIDSimple=0x7F090618;
        public static final int getHotelBrandList=0x7F090619;
        public static final int getHotelCityByENameOverseas=0x7F09061A;
        public static final int getHotelCityByIDDomestic=0x7F09061B;
        public static final int getHotelCityByIDOverseas=0x7F09061C;
        public static final int getHotelCityByIdsDomestic=0x7F09061D;
        public static final int getHotelCityByIdsOverseas=0x7F09061E;
        public static final int getHotelCityByNameDomestic=0x7F09061F;
        public static final int getHotelCityByNameOverseas=0x7F090620;
        public static final int getHotelCityInfoDomestic=0x7F090621;
        public static final int getHotelCityInfoDomestic1=0x7F090622;
        public static final int getHotelCityInfoOverseas=0x7F090623;
        public static final int getHotelCityInfoOverseas1=0x7F090624;
        public static final int getHotelCityLikeByENameOverseas=0x7F090625;
        public static final int getHotelCityLikeByNameDomestic=0x7F090626;
        public static final int getHotelCityLikeByNameOverseas=0x7F090627;
        public static final int getHotelCityListByParentCity=0x7F090628;
        public static final int getHotelCityListLikeName=0x7F090629;
        public static final int getHotelCommenricalByCityIDSimple=0x7F09062A;
        public static final int getHotelCommentUsefulSubmitHistory=0x7F09062B;
        public static final int getHotelDestSearchHistory=0x7F09062C;
        public static final int getHotelDetailCache=0x7F09062D;
        public static final int getHotelDetailCacheRecordCount=0x7F09062E;
        public static final int getHotelDistrictByCityIDAndLocationIDSimple=0x7F09062F;
        public static final int getHotelDistrictByCityIDSimple=0x7F090630;
        public static final int getHotelMetroByCityIDAndMetroIdSimple=0x7F090631;
        public static final int getHotelMetroByCityIDAndMetroName=0x7F090632;
        public static final int getHotelMetroByCityIDSimple=0x7F090633;
        public static final int getHotelMetroStationByLandMarkCodeSimple=0x7F090634;
        public static final int getHotelModuleConfig=0x7F090635;
        public static final int getHotelModuleConfigById=0x7F090636;
        public static final int getHotelPageTagList=0x7F090637;
        public static final int getHotelSearchQueryHistoryData=0x7F090638;
        public static final int getHotelSearchQueryHistoryDataHotel=0x7F090639;
        public static final int getIdCardListByCreditDebit=0x7F09063A;
        public static final int getIdCardListByEnumtype=0x7F09063B;
        public static final int getIdCardModelById=0x7F09063C;
        public static final int getIdCardTypeById=0x7F09063D;
        public static final int getInlandAirportStrategyList=0x7F09063E;
        public static final int getInlandProvinceList=0x7F09063F;
        public static final int getIntFlightVarKeyword=0x7F090640;
        public static final int getIntlCities=0x7F090641;
        public static final int getIntlFlightCityLikeByAirportCode=0x7F090642;
        public static final int getIntlFlightCityLikeDestinationCityName=0x7F090643;
        public static final int getIntlFlightCityModelByStr=0x7F090644;
        public static final int getIntlFlightCityModelByStr1=0x7F090645;
        public static final int getIntlHotCities=0x7F090646;
        public static final int getIsNeedUpdateByVersionKey=0x7F090647;
        public static final int getLancherData=0x7F090648;
        public static final int getLowFlightKeyword=0x7F090649;
        public static final int getLowPriceNoReadCount=0x7F09064A;
        public static final int getNationNameByNationality=0x7F09064B;
        public static final int getNationResult=0x7F09064C;
        public static final int getNoticeList=0x7F09064D;
        public static final int getOutlandAirportStrategyList=0x7F09064E;
        public static final int getOverseasHotelCityListLikeName=0x7F09064F;
        public static final int getOverseasHotelCitysIsHot=0x7F090650;
        public static final int getOverseasHotelCitysNoHot=0x7F090651;
        public static final int getParamDicValueByKey=0x7F090652;
        public static final int getPassengerAirlineCard=0x7F090653;
        public static final int getPassengerAirlineCardList=0x7F090654;
        public static final int getProvinceByName=0x7F090655;
        public static final int getProvinceByNameNew=0x7F090656;
        public static final int getProvinceList=0x7F090657;
        public static final int getProvinceListNew=0x7F090658;
        public static final int getProvinceModelLikeProName=0x7F090659;
        public static final int getProvinceModelLikeProNameNew=0x7F09065A;
        public static final int getProvinceNameByID=0x7F09065B;
        public static final int getPublicNoticeListNotERead=0x7F09065C;
        public static final int getPublicNoticeNotReadedCount=0x7F09065D;
        public static final int getPushMessageModelList=0x7F09065E;
        public static final int getRailwayCityByCityCode=0x7F09065F;
        public static final int getRailwayCityByID=0x7F090660;
        public static final int getRailwayCityByStationName=0x7F090661;
        public static final int getRailwayCityList=0x7F090662;
        public static final int getRailwayCityListByCityId=0x7F090663;
        public static final int getRailwayStationByName=0x7F090664;
        public static final int getRemarkSpecialOfferByID=0x7F090665;
        public static final int getResultCities8=0x7F090666;
        public static final int getResultCitiesV2=0x7F090667;
        public static final int getScheduleHistoryCity=0x7F090668;
        public static final int getSelfGuidedTourCitiesByWord=0x7F090669;
        public static final int getSelfGuidedTourCityByCityName=0x7F09066A;
        public static final int getSelfGuidedTourCitysByCityIdForVoice=0x7F09066B;
        public static final int getSelfGuidedTourCitysIsHot=0x7F09066C;
        public static final int getSelfGuidedTourCitysNotHot=0x7F09066D;
        public static final int getServerIPList=0x7F09066E;
        public static final int getSmsCountWithOrderId=0x7F09066F;
        public static final int getSmsCountWithOrderId1=0x7F090670;
        public static final int getStationNameByTeleCode=0x7F090671;
        public static final int getSubTitleOrInvoiceByCondition=0x7F090672;
        public static final int getSubTreeKeyValue=0x7F090673;
        public static final int getSubwayStationByIDSimple=0x7F090674;
        public static final int getSystemParamByName=0x7F090675;
        public static final int getTicketMonitor=0x7F090676;
        public static final int getTicketMonitorColumns=0x7F090677;
        public static final int getTicketMonitorWithTaskId=0x7F090678;
        public static final int getTicketSearchQueryHistoryData=0x7F090679;
        public static final int getTodayHotelOrderList=0x7F09067A;
        public static final int getTodayReadyHotelOrderList=0x7F09067B;
        public static final int getTrain6OrderPayLog=0x7F09067C;
        public static final int getTrain6OrderPayLogColumns=0x7F09067D;
        public static final int getTrainCityLikeDestinationCity=0x7F09067E;
        public static final int getTrainNo=0x7F09067F;
        public static final int getTrainSingleStation=0x7F090680;
        public static final int getTrainStationColumns=0x7F090681;
        public static final int getTrainStationHistory=0x7F090682;
        public static final int getTrainStationList=0x7F090683;
        public static final int getTreeKeyValue=0x7F090684;
        public static final int getUserInfoBy=0x7F090685;
        public static final int getUserInfoPageMap=0x7F090686;
        public static final int getUserOperation=0x7F090687;
        public static final int getUserSetting=0x7F090688;
        public static final int getVacationCitiesByWord=0x7F090689;
        public static final int getVacationCityByCityNameAndVacationType=0x7F09068A;
        public static final int getVacationDepartCityByID=0x7F09068B;
        public static final int getVacationDepartCityBycityIdAndTypeForVoice=0x7F09068C;
        public static final int getVacationDepartCitysListByTypeIsHot=0x7F09068D;
        public static final int getVacationDepartCitysListByTypeNotHot=0x7F09068E;
        public static final int getVacationGroupArriveCitysListDomesticIsHot=0x7F09068F;
        public static final int getVacationGroupArriveCitysListDomesticNotHot=0x7F090690;
        public static final int getVacationGroupArriveCitysListGlobalIsHot=0x7F090691;
        public static final int getVacationGroupArriveCitysListGlobalNotHot=0x7F090692;
        public static final int getVacationSearchQueryHistoryData=0x7F090693;
        public static final int getVacationTicketDestByCityName=0x7F090694;
        public static final int getVacationTicketDestCitiesByWord=0x7F090695;
        public static final int getVacationTicketDestCitysList=0x7F090696;
        public static final int getVersionModelByVersionKey=0x7F090697;
        public static final int get_date_error=0x7F090698;
        public static final int get_mobile_tip=0x7F090699;
        public static final int get_money_account=0x7F09069A;
        public static final int get_money_date=0x7F09069B;
        public static final int get_money_type=0x7F09069C;
        public static final int get_password_tip1=0x7F09069D;
        public static final int get_password_tip2=0x7F09069E;
        public static final int get_ticket_date=0x7F09069F;
        public static final int get_ticket_explain_text=0x7F0906A0;
        public static final int get_ticket_time=0x7F0906A1;
        public static final int get_ticket_title=0x7F0906A2;
        public static final int getcitiesbyprovinceid=0x7F0906A3;
        public static final int getcitiesbyprovinceidNew=0x7F0906A4;
        public static final int getnationsmodelbynationality=0x7F0906A5;
        public static final int getting_location=0x7F0906A6;
        public static final int gflight_about_hour=0x7F0906A7;
        public static final int gflight_about_hour_minute=0x7F0906A8;
        public static final int gflight_about_minute=0x7F0906A9;
        public static final int gflight_can_not_cancel=0x7F0906AA;
        public static final int gflight_choose_go=0x7F0906AB;
        public static final int gflight_choose_return=0x7F0906AC;
        public static final int gflight_class_type10=0x7F0906AD;
        public static final int gflight_class_type11=0x7F0906AE;
        public static final int gflight_class_type12=0x7F0906AF;
        public static final int gflight_class_type13=0x7F0906B0;
        public static final int gflight_class_type14=0x7F0906B1;
        public static final int gflight_class_type15=0x7F0906B2;
        public static final int gflight_class_type16=0x7F0906B3;
        public static final int gflight_class_type5=0x7F0906B4;
        public static final int gflight_class_type6=0x7F0906B5;
        public static final int gflight_class_type7=0x7F0906B6;
        public static final int gflight_class_type8=0x7F0906B7;
        public static final int gflight_class_type9=0x7F0906B8;
        public static final int gflight_error_empty_invoice_title=0x7F0906B9;
        public static final int gflight_fanxian_tip=0x7F0906BA;
        public static final int gflight_flight_type=0x7F0906BB;
        public static final int gflight_from=0x7F0906BC;
        public static final int gflight_link=0x7F0906BD;
        public static final int gflight_link2=0x7F0906BE;
        public static final int gflight_link3=0x7F0906BF;
        public static final int gflight_look_for_non_stop=0x7F0906C0;
        public static final int gflight_lowest_price=0x7F0906C1;
        public static final int gflight_oil_tax_price=0x7F0906C2;
        public static final int gflight_return_price=0x7F0906C3;
        public static final int gflight_return_price_withtax=0x7F0906C4;
        public static final int gflight_single_price=0x7F0906C5;
        public static final int gflight_stop_hour=0x7F0906C6;
        public static final int gflight_stop_hour_minute=0x7F0906C7;
        public static final int gflight_stop_minute=0x7F0906C8;
        public static final int gflight_total_num2=0x7F0906C9;
        public static final int gift_card=0x7F0906CA;
        public static final int gift_card_account=0x7F0906CB;
        public static final int gift_card_type_label=0x7F0906CC;
        public static final int global_duty_title=0x7F0906CD;
        public static final int global_flight_order_detail_order_cancel_tip=0x7F0906CE;
        public static final int global_flight_order_detail_order_canceling=0x7F0906CF;
        public static final int global_fuel_title=0x7F0906D0;
        public static final int global_insurance_explain0=0x7F0906D1;
        public static final int global_insurance_explain1=0x7F0906D2;
        public static final int global_insurance_explain1_1=0x7F0906D3;
        public static final int global_insurance_explain2=0x7F0906D4;
        public static final int global_insurance_explain3=0x7F0906D5;
        public static final int global_list_departtime=0x7F0906D6;
        public static final int global_list_departtime_early=0x7F0906D7;
        public static final int global_list_departtime_late=0x7F0906D8;
        public static final int global_list_price=0x7F0906D9;
        public static final int global_list_price_high=0x7F0906DA;
        public static final int global_list_price_low=0x7F0906DB;
        public static final int global_list_time=0x7F0906DC;
        public static final int global_list_time_long=0x7F0906DD;
        public static final int global_list_time_short=0x7F0906DE;
        public static final int global_list_time_total=0x7F0906DF;
        public static final int global_list_time_total_long=0x7F0906E0;
        public static final int global_list_time_total_short=0x7F0906E1;
        public static final int global_mobile_hint=0x7F0906E2;
        public static final int global_mobile_login_name=0x7F0906E3;
        public static final int global_mobile_login_title_name=0x7F0906E4;
        public static final int global_name_hint=0x7F0906E5;
        public static final int global_order_detailinfo=0x7F0906E6;
        public static final int global_password_hint=0x7F0906E7;
        public static final int global_ticket_price=0x7F0906E8;
        public static final int globle_list_inclusiveof_taxfee=0x7F0906E9;
        public static final int go_home=0x7F0906EA;
        public static final int go_to_set=0x7F0906EB;
        public static final int goto_dowload_app=0x7F0906EC;
        public static final int goto_download=0x7F0906ED;
        public static final int gps_city=0x7F0906EE;
        public static final int gps_location_city=0x7F0906EF;
        public static final int grade=0x7F0906F0;
        public static final int grade_high_to_low=0x7F0906F1;
        public static final int grade_label=0x7F0906F2;
        public static final int group_detail_title=0x7F0906F3;
        public static final int rental_understock = 0x7f090b9a;
        public static final int rental_unuse_order = 0x7f090b9b;
        public static final int rental_use_rental = 0x7f090b9c;
        public static final int rental_wrong_flightno = 0x7f090b9d;
        public static final int rental_year = 0x7f090b9e;
        public static final int rental_year_str = 0x7f090b9f;
        public static final int rentcar_arrive_flight_or_train = 0x7f090ba0;
        public static final int rentcar_between_city = 0x7f090ba1;
        public static final int rentcar_by_day = 0x7f090ba2;
        public static final int rentcar_by_day_or_hour = 0x7f090ba3;
        public static final int rentcar_by_hour = 0x7f090ba4;
        public static final int rentcar_dest_flight_or_train = 0x7f090ba5;
        public static final int rentcar_incity = 0x7f090ba6;
        public static final int rentcar_inquire = 0x7f090ba7;
        public static final int replaceTrainStation = 0x7f090ba8;
        public static final int resetHotportId = 0x7f090ba9;
        public static final int reset_password = 0x7f090baa;
        public static final int reset_pwd = 0x7f090bab;
        public static final int reset_pwd_tip = 0x7f090bac;
        public static final int restaurant_comment_bad = 0x7f090bad;
        public static final int restaurant_comment_general = 0x7f090bae;
        public static final int restaurant_comment_good = 0x7f090baf;
        public static final int restaurant_comment_very_bad = 0x7f090bb0;
        public static final int restaurant_comment_very_good = 0x7f090bb1;
        public static final int restaurant_recommendation_level = 0x7f090bb2;
        public static final int restaurant_title = 0x7f090bb3;
        public static final int restaurant_view_all_comments = 0x7f090bb4;
        public static final int result_tip = 0x7f090bb5;
        public static final int result_tip_for_freetrip = 0x7f090bb6;
        public static final int result_tip_for_vacation = 0x7f090bb7;
        public static final int result_tip_new = 0x7f090bb8;
        public static final int result_to_detail = 0x7f090bb9;
        public static final int retry = 0x7f090bba;
        public static final int return_ticket_explain_text = 0x7f090bbb;
        public static final int return_ticket_notice = 0x7f090bbc;
        public static final int retype_password = 0x7f090bbd;
        public static final int room_add_bed = 0x7f090bbe;
        public static final int room_address = 0x7f090bbf;
        public static final int room_area = 0x7f090bc0;
        public static final int room_checkin_file = 0x7f090bc1;
        public static final int room_count = 0x7f090bc2;
        public static final int room_facilitie = 0x7f090bc3;
        public static final int room_filter = 0x7f090bc4;
        public static final int room_floor = 0x7f090bc5;
        public static final int room_internet = 0x7f090bc6;
        public static final int room_max_persons = 0x7f090bc7;
        public static final int room_number = 0x7f090bc8;
        public static final int room_person = 0x7f090bc9;
        public static final int room_telephone = 0x7f090bca;
        public static final int room_type = 0x7f090bcb;
        public static final int room_type_label = 0x7f090bcc;
        public static final int room_type_title = 0x7f090bcd;
        public static final int rujia_member_id = 0x7f090bce;
        public static final int sanitation_comment = 0x7f090bcf;
        public static final int save = 0x7f090bd0;
        public static final int saveAllUserInfo = 0x7f090bd1;
        public static final int save_password_new = 0x7f090bd2;
        public static final int save_password_prompt = 0x7f090bd3;
        public static final int save_tip = 0x7f090bd4;
        public static final int save_user_name = 0x7f090bd5;
        public static final int scenic_spots_all_comments = 0x7f090bd6;
        public static final int scenic_spots_introduction = 0x7f090bd7;
        public static final int score_gained = 0x7f090bd8;
        public static final int sd_broken = 0x7f090bd9;
        public static final int search_by_id_error = 0x7f090bda;
        public static final int search_round = 0x7f090bdb;
        public static final int search_single = 0x7f090bdc;
        public static final int search_tip = 0x7f090bdd;
        public static final int search_zero_hotel_info = 0x7f090bde;
        public static final int search_zero_post_info = 0x7f090bdf;
        public static final int seat_booking_and_notice = 0x7f090be0;
        public static final int seat_select = 0x7f090be1;
        public static final int seat_select_airline = 0x7f090be2;
        public static final int seat_select_arrivetime = 0x7f090be3;
        public static final int seat_select_departtime = 0x7f090be4;
        public static final int seat_select_notice = 0x7f090be5;
        public static final int seat_select_notice_content = 0x7f090be6;
        public static final int seat_submit_fail = 0x7f090be7;
        public static final int seat_submit_pass = 0x7f090be8;
        public static final int second_before_third_voice = 0x7f090be9;
        public static final int security_instruction = 0x7f090bea;
        public static final int security_instruction_1 = 0x7f090beb;
        public static final int security_instruction_2 = 0x7f090bec;
        public static final int security_instruction_3 = 0x7f090bed;
        public static final int security_instruction_4 = 0x7f090bee;
        public static final int security_instruction_5 = 0x7f090bef;
        public static final int security_instruction_title = 0x7f090bf0;
        public static final int select = 0x7f090bf1;
        public static final int selectGroupHotelCity = 0x7f090bf2;
        public static final int selectHotelPortal = 0x7f090bf3;
        public static final int selectNeedUpdateIncrementList = 0x7f090bf4;
        public static final int selectPhoneArea = 0x7f090bf5;
        public static final int selectTotalIncrementList = 0x7f090bf6;
        public static final int select_address = 0x7f090bf7;
        public static final int select_city_send_address = 0x7f090bf8;
        public static final int select_fanxian = 0x7f090bf9;
        public static final int select_hotel_city = 0x7f090bfa;
        public static final int select_hotel_global_city = 0x7f090bfb;
        public static final int select_hotel_groupon_city = 0x7f090bfc;
        public static final int select_seat = 0x7f090bfd;
        public static final int select_time = 0x7f090bfe;
        public static final int selected = 0x7f090bff;
        public static final int selfservice_route_end = 0x7f090c00;
        public static final int selfservice_route_end_title = 0x7f090c01;
        public static final int selfservice_route_start = 0x7f090c02;
        public static final int selfservice_route_start_title = 0x7f090c03;
        public static final int selfservice_title = 0x7f090c04;
        public static final int selfservice_view_sight = 0x7f090c05;
        public static final int send = 0x7f090c06;
        public static final int send_by_message = 0x7f090c07;
        public static final int send_failed = 0x7f090c08;
        public static final int send_failure = 0x7f090c09;
        public static final int send_success = 0x7f090c0a;
        public static final int send_sucess = 0x7f090c0b;
        public static final int send_weixin_volidate = 0x7f090c0c;
        public static final int service_comment = 0x7f090c0d;
        public static final int service_label = 0x7f090c0e;
        public static final int service_label_2 = 0x7f090c0f;
        public static final int service_label_3 = 0x7f090c10;
        public static final int service_phonenumber = 0x7f090c11;
        public static final int service_price = 0x7f090c12;
        public static final int service_tip = 0x7f090c13;
        public static final int service_tip_new = 0x7f090c14;
        public static final int service_title = 0x7f090c15;
        public static final int setH5IncreaseDataForceUpdate = 0x7f090c16;
        public static final int setHotportId = 0x7f090c17;
        public static final int setUserSetting = 0x7f090c18;
        public static final int set_Mantis_title = 0x7f090c19;
        public static final int set_db_update = 0x7f090c1a;
        public static final int set_log_collection = 0x7f090c1b;
        public static final int set_update_notice = 0x7f090c1c;
        public static final int sets = 0x7f090c1d;
        public static final int sets_score = 0x7f090c1e;
        public static final int setting = 0x7f090c1f;
        public static final int setting_display_remarks = 0x7f090c20;
        public static final int setting_display_title = 0x7f090c21;
        public static final int setting_home_news_content = 0x7f090c22;
        public static final int setting_home_news_remarks = 0x7f090c23;
        public static final int setting_home_news_title = 0x7f090c24;
        public static final int setting_hotel_remarks = 0x7f090c25;
        public static final int setting_hotel_title = 0x7f090c26;
        public static final int setting_message = 0x7f090c27;
        public static final int setting_message_flight_concern = 0x7f090c28;
        public static final int setting_message_low_price = 0x7f090c29;
        public static final int setting_message_low_price_setting = 0x7f090c2a;
        public static final int setting_message_remarks = 0x7f090c2b;
        public static final int setting_message_title = 0x7f090c2c;
        public static final int setting_message_type = 0x7f090c2d;
        public static final int setting_notify_shake = 0x7f090c2e;
        public static final int setting_notify_type = 0x7f090c2f;
        public static final int setting_notify_voice = 0x7f090c30;
        public static final int setting_share_remarks = 0x7f090c31;
        public static final int setting_share_title = 0x7f090c32;
        public static final int share = 0x7f090c33;
        public static final int share_cancel_info_button_text = 0x7f090c34;
        public static final int share_dialog_title = 0x7f090c35;
        public static final int share_more_info_button_text = 0x7f090c36;
        public static final int share_sdk_app_name = 0x7f090c37;
        public static final int share_sdk_cancel = 0x7f090c38;
        public static final int share_sdk_cancel_info_button_text = 0x7f090c39;
        public static final int share_sdk_connect_fail = 0x7f090c3a;
        public static final int share_sdk_copy = 0x7f090c3b;
        public static final int share_sdk_copy_fail_hint = 0x7f090c3c;
        public static final int share_sdk_copy_success_hint = 0x7f090c3d;
        public static final int share_sdk_email = 0x7f090c3e;
        public static final int share_sdk_failure = 0x7f090c3f;
        public static final int share_sdk_finish = 0x7f090c40;
        public static final int share_sdk_more_info_button_text = 0x7f090c41;
        public static final int share_sdk_none = 0x7f090c42;
        public static final int share_sdk_param_error = 0x7f090c43;
        public static final int share_sdk_qq = 0x7f090c44;
        public static final int share_sdk_qzone = 0x7f090c45;
        public static final int share_sdk_select_enail_send = 0x7f090c46;
        public static final int share_sdk_sina = 0x7f090c47;
        public static final int share_sdk_sms = 0x7f090c48;
        public static final int share_sdk_success = 0x7f090c49;
        public static final int share_sdk_tencent = 0x7f090c4a;
        public static final int share_sdk_wechat = 0x7f090c4b;
        public static final int share_sdk_wechat_friend = 0x7f090c4c;
        public static final int share_sdk_weixin_friend_line_not_support_tip = 0x7f090c4d;
        public static final int share_sdk_where = 0x7f090c4e;
        public static final int share_title = 0x7f090c4f;
        public static final int share_to_weibo = 0x7f090c50;
        public static final int share_to_weixin = 0x7f090c51;
        public static final int share_to_weixin_content = 0x7f090c52;
        public static final int share_to_weixin_title = 0x7f090c53;
        public static final int shopping_cart_edit_name = 0x7f090c54;
        public static final int shopping_cart_edit_price = 0x7f090c55;
        public static final int shopping_cart_product_name = 0x7f090c56;
        public static final int shoppingcart_manage_title = 0x7f090c57;
        public static final int shoppingcart_manager = 0x7f090c58;
        public static final int short_birthday_label = 0x7f090c59;
        public static final int short_postcode_label_hint = 0x7f090c5a;
        public static final int show_homepage_tip = 0x7f090c5b;
        public static final int show_hotel_pic = 0x7f090c5c;
        public static final int show_pic = 0x7f090c5d;
        public static final int show_shark_tip = 0x7f090c5e;
        public static final int showboard_arrive = 0x7f090c5f;
        public static final int showboard_attention_cancel_content = 0x7f090c60;
        public static final int showboard_attention_cancel_failed = 0x7f090c61;
        public static final int showboard_attention_failed = 0x7f090c62;
        public static final int showboard_attention_hasadd = 0x7f090c63;
        public static final int showboard_attention_tip = 0x7f090c64;
        public static final int showboard_attention_tip_five = 0x7f090c65;
        public static final int showboard_attention_tip_zero = 0x7f090c66;
        public static final int showboard_attention_too_more = 0x7f090c67;
        public static final int showboard_date = 0x7f090c68;
        public static final int showboard_depart = 0x7f090c69;
        public static final int showboard_detail_tip = 0x7f090c6a;
        public static final int showboard_detail_tip2 = 0x7f090c6b;
        public static final int showboard_dialog_title = 0x7f090c6c;
        public static final int showboard_flight_id = 0x7f090c6d;
        public static final int showboard_flight_id_hint = 0x7f090c6e;
        public static final int showboard_flow_label = 0x7f090c6f;
        public static final int showboard_forward_info = 0x7f090c70;
        public static final int showboard_forward_label = 0x7f090c71;
        public static final int showboard_has_focus = 0x7f090c72;
        public static final int showboard_know = 0x7f090c73;
        public static final int showboard_list_plan = 0x7f090c74;
        public static final int showboard_list_real = 0x7f090c75;
        public static final int showboard_list_tip = 0x7f090c76;
        public static final int showboard_message_list_title = 0x7f090c77;
        public static final int showboard_miss_click = 0x7f090c78;
        public static final int showboard_neighbor = 0x7f090c79;
        public static final int showboard_neighbor_tip = 0x7f090c7a;
        public static final int showboard_noattention_tip = 0x7f090c7b;
        public static final int showboard_perflight_info = 0x7f090c7c;
        public static final int showboard_plan = 0x7f090c7d;
        public static final int showboard_plan_to_arrive = 0x7f090c7e;
        public static final int showboard_queue_error = 0x7f090c7f;
        public static final int showboard_real = 0x7f090c80;
        public static final int showboard_refresh_error = 0x7f090c81;
        public static final int showboard_search = 0x7f090c82;
        public static final int showboard_sites = 0x7f090c83;
        public static final int showboard_state = 0x7f090c84;
        public static final int showboard_title = 0x7f090c85;
        public static final int sieve_flight_select = 0x7f090c86;
        public static final int sieve_global_select = 0x7f090c87;
        public static final int sieve_hotel_select = 0x7f090c88;
        public static final int sieve_travel_select = 0x7f090c89;
        public static final int single_trip_label = 0x7f090c8a;
        public static final int sit_version = 0x7f090c8b;
        public static final int smartchoice_nocancel_tip = 0x7f090c8c;
        public static final int smoke_room_label = 0x7f090c8d;
        public static final int sms_confirm = 0x7f090c8e;
        public static final int sms_get_verify_code = 0x7f090c8f;
        public static final int sms_title_retry = 0x7f090c90;
        public static final int sound = 0x7f090c91;
        public static final int source_of_ticket = 0x7f090c92;
        public static final int special_remark = 0x7f090c93;
        public static final int special_remark_title = 0x7f090c94;
        public static final int special_require = 0x7f090c95;
        public static final int special_requirement_label = 0x7f090c96;
        public static final int special_tag = 0x7f090c97;
        public static final int special_tip = 0x7f090c98;
        public static final int spinner_title_air_new = 0x7f090c99;
        public static final int spinner_title_class = 0x7f090c9a;
        public static final int square_meter = 0x7f090c9b;
        public static final int sreach_distance = 0x7f090c9c;
        public static final int standard_price_pre = 0x7f090c9d;
        public static final int star = 0x7f090c9e;
        public static final int star2 = 0x7f090c9f;
        public static final int star3 = 0x7f090ca0;
        public static final int star4 = 0x7f090ca1;
        public static final int star5 = 0x7f090ca2;
        public static final int star_price = 0x7f090ca3;
        public static final int star_price_select = 0x7f090ca4;
        public static final int start = 0x7f090ca5;
        public static final int start_service_label = 0x7f090ca6;
        public static final int start_service_tip = 0x7f090ca7;
        public static final int start_shark = 0x7f090ca8;
        public static final int startup_process = 0x7f090ca9;
        public static final int state_label = 0x7f090caa;
        public static final int stop = 0x7f090cab;
        public static final int stop_info_title = 0x7f090cac;
        public static final int stop_times = 0x7f090cad;
        public static final int submit = 0x7f090cae;
        public static final int submit_register = 0x7f090caf;
        public static final int summary_mtings = 0x7f090cb0;
        public static final int support_over_sea_credit = 0x7f090cb1;
        public static final int support_ticket = 0x7f090cb2;
        public static final int sure_delete = 0x7f090cb3;
        public static final int suspension_points = 0x7f090cb4;
        public static final int symbol_kilo_meter = 0x7f090cb5;
        public static final int symbol_line = 0x7f090cb6;
        public static final int symbol_meter = 0x7f090cb7;
        public static final int symbol_solidus = 0x7f090cb8;
        public static final int symbol_time = 0x7f090cb9;
        public static final int system_Lat = 0x7f090cba;
        public static final int system_Lng = 0x7f090cbb;
        public static final int system_baffle_ipset = 0x7f090cbc;
        public static final int system_baffle_port = 0x7f090cbd;
        public static final int system_cardfalse = 0x7f090cbe;
        public static final int system_cardtrue = 0x7f090cbf;
        public static final int system_creditcardset = 0x7f090cc0;
        public static final int system_current_address = 0x7f090cc1;
        public static final int system_current_baffle_address = 0x7f090cc2;
        public static final int system_current_payment_address = 0x7f090cc3;
        public static final int system_develop = 0x7f090cc4;
        public static final int system_developiphint = 0x7f090cc5;
        public static final int system_fortress = 0x7f090cc6;
        public static final int system_fortress_ip_hint = 0x7f090cc7;
        public static final int system_fortress_port_hint = 0x7f090cc8;
        public static final int system_hybriddowurl_default = 0x7f090cc9;
        public static final int system_hybriddowurl_ipset = 0x7f090cca;
        public static final int system_ipset = 0x7f090ccb;
        public static final int system_ipsethint = 0x7f090ccc;
        public static final int system_mcc = 0x7f090ccd;
        public static final int system_payment_ipset = 0x7f090cce;
        public static final int system_payment_portset = 0x7f090ccf;
        public static final int system_porthint = 0x7f090cd0;
        public static final int system_portset = 0x7f090cd1;
        public static final int system_portsethint = 0x7f090cd2;
        public static final int system_product = 0x7f090cd3;
        public static final int system_productiphint = 0x7f090cd4;
        public static final int system_push_enable_log = 0x7f090cd5;
        public static final int system_push_ip = 0x7f090cd6;
        public static final int system_push_port = 0x7f090cd7;
        public static final int system_recproduct = 0x7f090cd8;
        public static final int system_set_title = 0x7f090cd9;
        public static final int system_submit_setting = 0x7f090cda;
        public static final int system_test = 0x7f090cdb;
        public static final int system_testiphint = 0x7f090cdc;
        public static final int system_tip = 0x7f090cdd;
        public static final int system_update_push_server = 0x7f090cde;
        public static final int systemrunenvironmentset = 0x7f090cdf;
        public static final int t_to_img = 0x7f090ce0;
        public static final int tab_title_round = 0x7f090ce1;
        public static final int tab_title_single = 0x7f090ce2;
        public static final int table_title_from_time = 0x7f090ce3;
        public static final int table_title_name = 0x7f090ce4;
        public static final int table_title_number = 0x7f090ce5;
        public static final int table_title_reach_time = 0x7f090ce6;
        public static final int table_title_stay_distance = 0x7f090ce7;
        public static final int table_title_stay_time = 0x7f090ce8;
        public static final int table_title_to_time = 0x7f090ce9;
        public static final int take_off_date = 0x7f090cea;
        public static final int telephone_cannot_empty = 0x7f090ceb;
        public static final int telnumber_type_global = 0x7f090cec;
        public static final int test_10_digits = 0x7f090ced;
        public static final int test_10_words = 0x7f090cee;
        public static final int test_4_words = 0x7f090cef;
        public static final int test_long_words = 0x7f090cf0;
        public static final int the = 0x7f090cf1;
        public static final int ticket_account = 0x7f090cf2;
        public static final int ticket_account_remarks = 0x7f090cf3;
        public static final int ticket_account_remarks_value = 0x7f090cf4;
        public static final int ticket_answer_num = 0x7f090cf5;
        public static final int ticket_balance_money = 0x7f090cf6;
        public static final int ticket_buyed = 0x7f090cf7;
        public static final int ticket_cancel_no = 0x7f090cf8;
        public static final int ticket_cancel_yes = 0x7f090cf9;
        public static final int ticket_canceling = 0x7f090cfa;
        public static final int ticket_count = 0x7f090cfb;
        public static final int ticket_dest_info = 0x7f090cfc;
        public static final int ticket_detail_book_now = 0x7f090cfd;
        public static final int ticket_detail_comment_loading = 0x7f090cfe;
        public static final int ticket_detail_comment_nodata = 0x7f090cff;
        public static final int ticket_detail_comment_title = 0x7f090d00;
        public static final int ticket_detail_contract = 0x7f090d01;
        public static final int ticket_detail_ctrip_price = 0x7f090d02;
        public static final int ticket_detail_explain = 0x7f090d03;
        public static final int ticket_detail_fee_explain = 0x7f090d04;
        public static final int ticket_detail_hotel_show_allroom = 0x7f090d05;
        public static final int ticket_detail_market_price = 0x7f090d06;
        public static final int ticket_detail_preferential = 0x7f090d07;
        public static final int ticket_detail_product_info = 0x7f090d08;
        public static final int ticket_detail_product_intro = 0x7f090d09;
        public static final int ticket_detail_qa_title = 0x7f090d0a;
        public static final int ticket_detail_real_price = 0x7f090d0b;
        public static final int ticket_detail_select_empty = 0x7f090d0c;
        public static final int ticket_detail_showall = 0x7f090d0d;
        public static final int ticket_invoice_amount = 0x7f090d0e;
        public static final int ticket_invoice_header = 0x7f090d0f;
        public static final int ticket_item_consume_day = 0x7f090d10;
        public static final int ticket_item_detail = 0x7f090d11;
        public static final int ticket_limit = 0x7f090d12;
        public static final int ticket_list_nodata_warning = 0x7f090d13;
        public static final int ticket_network_call = 0x7f090d14;
        public static final int ticket_number = 0x7f090d15;
        public static final int ticket_only_sale = 0x7f090d16;
        public static final int ticket_order_alert = 0x7f090d17;
        public static final int ticket_order_all = 0x7f090d18;
        public static final int ticket_order_all_refund = 0x7f090d19;
        public static final int ticket_order_amount = 0x7f090d1a;
        public static final int ticket_order_cancel = 0x7f090d1b;
        public static final int ticket_order_cancel_order = 0x7f090d1c;
        public static final int ticket_order_cancel_order2 = 0x7f090d1d;
        public static final int ticket_order_check_data_tips = 0x7f090d1e;
        public static final int ticket_order_check_person_tips = 0x7f090d1f;
        public static final int ticket_order_confirm = 0x7f090d20;
        public static final int ticket_order_contact_phone = 0x7f090d21;
        public static final int ticket_order_date = 0x7f090d22;
        public static final int ticket_order_deal = 0x7f090d23;
        public static final int ticket_order_detail_addr = 0x7f090d24;
        public static final int ticket_order_detail_amount = 0x7f090d25;
        public static final int ticket_order_detail_apply = 0x7f090d26;
        public static final int ticket_order_detail_bookdate = 0x7f090d27;
        public static final int ticket_order_detail_canceled = 0x7f090d28;
        public static final int ticket_order_detail_cantuns = 0x7f090d29;
        public static final int ticket_order_detail_cashback = 0x7f090d2a;
        public static final int ticket_order_detail_date = 0x7f090d2b;
        public static final int ticket_order_detail_exchange = 0x7f090d2c;
        public static final int ticket_order_detail_id = 0x7f090d2d;
        public static final int ticket_order_detail_iden_no = 0x7f090d2e;
        public static final int ticket_order_detail_phone = 0x7f090d2f;
        public static final int ticket_order_detail_resub = 0x7f090d30;
        public static final int ticket_order_detail_send_cancel = 0x7f090d31;
        public static final int ticket_order_detail_send_unsubs = 0x7f090d32;
        public static final int ticket_order_detail_status = 0x7f090d33;
        public static final int ticket_order_detail_tel = 0x7f090d34;
        public static final int ticket_order_detail_time = 0x7f090d35;
        public static final int ticket_order_detail_title = 0x7f090d36;
        public static final int ticket_order_detail_traveller = 0x7f090d37;
        public static final int ticket_order_detail_unsubscried = 0x7f090d38;
        public static final int ticket_order_eamil_invaid = 0x7f090d39;
        public static final int ticket_order_email_hint = 0x7f090d3a;
        public static final int ticket_order_email_text = 0x7f090d3b;
        public static final int ticket_order_id = 0x7f090d3c;
        public static final int ticket_order_idcard_name_invaid = 0x7f090d3d;
        public static final int ticket_order_invoice_tips = 0x7f090d3e;
        public static final int ticket_order_management = 0x7f090d3f;
        public static final int ticket_order_offer = 0x7f090d40;
        public static final int ticket_order_pay = 0x7f090d41;
        public static final int ticket_order_phone_absent = 0x7f090d42;
        public static final int ticket_order_phone_hint = 0x7f090d43;
        public static final int ticket_order_phone_invaid = 0x7f090d44;
        public static final int ticket_order_phonenumber = 0x7f090d45;
        public static final int ticket_order_querying = 0x7f090d46;
        public static final int ticket_order_refund = 0x7f090d47;
        public static final int ticket_order_result_login = 0x7f090d48;
        public static final int ticket_order_result_phone_absent = 0x7f090d49;
        public static final int ticket_order_result_phone_error = 0x7f090d4a;
        public static final int ticket_order_result_reg = 0x7f090d4b;
        public static final int ticket_order_result_reging = 0x7f090d4c;
        public static final int ticket_order_select_date = 0x7f090d4d;
        public static final int ticket_order_select_person = 0x7f090d4e;
        public static final int ticket_order_submit = 0x7f090d4f;
        public static final int ticket_order_submit_cash = 0x7f090d50;
        public static final int ticket_order_submit_credit = 0x7f090d51;
        public static final int ticket_order_submitting = 0x7f090d52;
        public static final int ticket_order_traveller = 0x7f090d53;
        public static final int ticket_order_unsubscrib_order = 0x7f090d54;
        public static final int ticket_order_use_date = 0x7f090d55;
        public static final int ticket_pay_mode = 0x7f090d56;
        public static final int ticket_post_address = 0x7f090d57;
        public static final int ticket_price = 0x7f090d58;
    }

    public static final class layout {
        public static final int common_gs_map_food_info_window=0x7f0300f1;
        public static final int common_gs_more_gridview=0x7f0300f2;
        public static final int common_gs_more_gridview_item=0x7f0300f3;
        public static final int common_gs_ticket_book_dg=0x7f0300f4;
        public static final int common_gs_ticket_book_dg_item=0x7f0300f5;
        public static final int common_gs_ticket_overlay_item=0x7f0300f6;
        public static final int common_gs_wanna_been_or_has_been_frag=0x7f0300f7;
        public static final int common_gs_wanna_been_or_has_been_frag_style2=0x7f0300f8;
        public static final int common_h5_ad_view_container=0x7f0300f9;
        public static final int common_h5_title_groupradio_layout=0x7f0300fa;
        public static final int common_history_load_error_layout=0x7f0300fb;
        public static final int common_history_loading_layout=0x7f0300fc;
        public static final int common_holiday_item=0x7f0300fd;
        public static final int common_home_sale_item_v3=0x7f0300fe;
        public static final int common_home_sale_item_v4=0x7f0300ff;
        public static final int common_homepage_btn_newflag=0x7f030100;
        public static final int common_homepage_system_notify=0x7f030101;
        public static final int common_hotel_groupon_recommend=0x7f030102;
        public static final int common_hotel_list_item_no_image=0x7f030103;
        public static final int common_hotel_list_normal_favorite_content=0x7f030104;
        public static final int common_hotel_list_sort_layout=0x7f030105;
        public static final int common_hotel_list_wise_pai=0x7f030106;
        public static final int common_hotel_myhotel_comm_nologin_layout=0x7f030107;
        public static final int common_hotel_order_contact_phonebar_layout=0x7f030108;
        public static final int common_hotel_order_coupon_customview=0x7f030109;
        public static final int common_hotel_order_fill_vendor_info_layout=0x7f03010a;
        public static final int common_hotel_order_page_title_view_layout=0x7f03010b;
        public static final int common_identify_dialog=0x7f03010c;
        public static final int common_image_picker_dialog_fragment=0x7f03010d;
        public static final int common_image_scroll_layout_style_2=0x7f03010e;
        public static final int common_image_scroll_layout_sytle_1=0x7f03010f;
        public static final int common_image_text_view_button=0x7f030110;
        public static final int common_image_view_scrolll=0x7f030111;
        public static final int common_image_view_sroll_item=0x7f030112;
        public static final int common_image_view_sroll_item_big=0x7f030113;
        public static final int common_info_layout=0x7f030114;
        public static final int common_intelhotel_order_layout=0x7f030115;
        public static final int common_invite_friend_layout=0x7f030116;
        public static final int common_invoice_title_list_for_user_layout=0x7f030117;
        public static final int common_item_grid_image=0x7f030118;
        public static final int common_item_pager_image=0x7f030119;
        public static final int common_keyboardview_layout=0x7f03011a;
        public static final int common_list_item_address_select_layout=0x7f03011b;
        public static final int common_list_item_drop_down_layout=0x7f03011c;
        public static final int common_list_item_multi_choice_default_layout=0x7f03011d;
        public static final int common_list_item_single_choice_default_layout=0x7f03011e;
        public static final int common_list_item_single_choice_hotelbrand_layout=0x7f03011f;
        public static final int common_list_view_loading_indicator=0x7f030120;
        public static final int common_list_view_loading_indicator_style_1=0x7f030121;
        public static final int common_list_view_loading_indicator_with_feeling=0x7f030122;
        public static final int common_load_error_layout_net_data_fail_default=0x7f030123;
        public static final int common_load_error_layout_net_data_fail_style_1=0x7f030124;
        public static final int common_load_error_layout_net_fail_default=0x7f030125;
        public static final int common_load_error_layout_net_fail_dest=0x7f030126;
        public static final int common_load_error_layout_net_fail_style_1=0x7f030127;
        public static final int common_load_error_layout_net_timeout_default=0x7f030128;
        public static final int common_load_error_layout_net_timeout_style_1=0x7f030129;
        public static final int common_load_error_layout_net_timeout_style_2=0x7f03012a;
        public static final int common_load_error_layout_net_unconnect_default=0x7f03012b;
        public static final int common_load_error_layout_net_unconnect_style_1=0x7f03012c;
        public static final int common_load_error_layout_nodata_default=0x7f03012d;
        public static final int common_load_error_layout_nodata_default_v2=0x7f03012e;
        public static final int common_load_error_layout_nodata_dest_review=0x7f03012f;
        public static final int common_load_error_layout_nodata_filter_comment=0x7f030130;
        public static final int common_load_error_layout_nodata_filter_default=0x7f030131;
        public static final int common_load_error_layout_nodata_filter_style_1=0x7f030132;
        public static final int common_load_error_layout_nodata_hotellist=0x7f030133;
        public static final int common_load_error_layout_nodata_no_order=0x7f030134;
        public static final int common_load_error_layout_nodata_style_1=0x7f030135;
        public static final int common_load_error_layout_nodata_style_2=0x7f030136;
        public static final int common_load_error_layout_nodata_with_exclamatorymark=0x7f030137;
        public static final int common_load_error_layout_normal_default=0x7f030138;
        public static final int common_load_error_layout_normal_default_local=0x7f030139;
        public static final int common_load_error_layout_normal_default_retryonly=0x7f03013a;
        public static final int common_load_error_layout_normal_default_v2=0x7f03013b;
        public static final int common_load_error_layout_normal_style_1=0x7f03013c;
        public static final int common_load_layout_comment_nodata_filter=0x7f03013d;
        public static final int common_load_more_footer=0x7f03013e;
        public static final int common_load_nodata_layout_recommend=0x7f03013f;
        public static final int common_loading_item=0x7f030140;
        public static final int common_loading_layout_local=0x7f030141;
        public static final int common_loading_layout_recommend=0x7f030142;
        public static final int common_map_overlay_item=0x7f030143;
        public static final int common_map_poi_search_item_layout=0x7f030144;
        public static final int common_map_route_layout=0x7f030145;
        public static final int common_map_route_operate_layout=0x7f030146;
        public static final int common_merchant_lable_filter=0x7f030147;
        public static final int common_my_ctrip_base_order_list_item=0x7f030148;
        public static final int common_my_ctrip_order_list_layout=0x7f030149;
        public static final int common_myctrip_checkpageinfo_layout=0x7f03014a;
        public static final int common_myctrip_file_browser_item_layout=0x7f03014b;
        public static final int common_myctrip_file_browser_layout=0x7f03014c;
        public static final int common_nearby_inquire_fragment=0x7f03014d;
        public static final int common_nearby_list_bottom=0x7f03014e;
        public static final int common_neayby_hotel_layout=0x7f03014f;
        public static final int common_neighbor_flight_layout=0x7f030150;
        public static final int common_new_function_item=0x7f030151;
        public static final int common_new_function_item1=0x7f030152;
        public static final int common_new_function_item2=0x7f030153;
        public static final int common_new_function_item3=0x7f030154;
        public static final int common_new_function_item4=0x7f030155;
        public static final int common_new_function_item_1=0x7f030156;
        public static final int common_no_more_layout=0x7f030157;
        public static final int common_notification_basic=0x7f030158;
        public static final int common_notification_basic_big=0x7f030159;
        public static final int common_notification_basic_subt=0x7f03015a;
        public static final int common_notification_button=0x7f03015b;
        public static final int common_notification_button_big=0x7f03015c;
        public static final int common_notification_button_subt=0x7f03015d;
        public static final int common_notification_product=0x7f03015e;
        public static final int common_notification_update=0x7f03015f;
        public static final int common_notification_update_big=0x7f030160;
        public static final int common_notification_update_subt=0x7f030161;
        public static final int common_number_picker=0x7f030162;
        public static final int common_oversea_hotel_detail_score_layout=0x7f030163;
        public static final int common_person_list_for_user_layout=0x7f030164;
        public static final int common_person_list_for_userinfo_layout=0x7f030165;
        public static final int common_person_number_select_layout=0x7f030166;
        public static final int common_plus_sub_num=0x7f030167;
        public static final int common_pre_next_layout=0x7f030168;
        public static final int common_prefer_icon=0x7f030169;
        public static final int common_process_download_layout=0x7f03016a;
        public static final int common_process_load_data_layout=0x7f03016b;
        public static final int common_process_load_data_layout_v2=0x7f03016c;
        public static final int common_pull_to_refresh_header=0x7f03016d;
        public static final int common_pull_to_refresh_header_horizontal=0x7f03016e;
        public static final int common_pull_to_refresh_header_vertical=0x7f03016f;
        public static final int common_ques_answ_item=0x7f030170;
        public static final int common_restaurant_comment_info_layout=0x7f030171;
        public static final int common_restaurant_comment_list_item=0x7f030172;
        public static final int common_restaurant_sort_filter_layout=0x7f030173;
        public static final int common_scenic_hotel_list_bottom_view=0x7f030174;
        public static final int common_scenic_hotel_list_item=0x7f030175;
        public static final int common_scenic_spots_comments_layout=0x7f030176;
        public static final int common_senior_filter_list_layout=0x7f030177;
        public static final int common_set_action_creditcard_layout=0x7f030178;
        public static final int common_set_baffle_layout=0x7f030179;
        public static final int common_set_dbupdate_layout=0x7f03017a;
        public static final int common_set_dbupdate_list_item=0x7f03017b;
        public static final int common_set_flightconfig_layout=0x7f03017c;
        public static final int common_set_hotel_layout=0x7f03017d;
        public static final int common_set_ipaddress_layout=0x7f03017e;
        public static final int common_set_locationmock_layout=0x7f03017f;
        public static final int common_set_log_collection_layout=0x7f030180;
        public static final int common_set_mobilephone_layout=0x7f030181;
        public static final int common_set_setconfiginfo_layout=0x7f030182;
        public static final int common_set_uploadxml_layout=0x7f030183;
        public static final int common_set_voipconfig_layout=0x7f030184;
        public static final int common_share_sdk_toast=0x7f030185;
        public static final int common_shot_dialog=0x7f030186;
        public static final int common_show_board_content_layout=0x7f030187;
        public static final int common_showboard_activity_layout=0x7f030188;
        public static final int common_showboard_attention_item_layout=0x7f030189;
        public static final int common_showboard_detail_content=0x7f03018a;
        public static final int common_showboard_detail_layout=0x7f03018b;
        public static final int common_showboard_list_layout=0x7f03018c;
        public static final int common_showboard_message_list_item=0x7f03018d;
        public static final int common_showboard_message_list_layout=0x7f03018e;
        public static final int common_sidebar_list_item=0x7f03018f;
        public static final int common_signle_tab_list_item=0x7f030190;
        public static final int common_simple_date_picker=0x7f030191;
        public static final int common_simple_map_layout=0x7f030192;
        public static final int common_simple_number_picker=0x7f030193;
        public static final int common_simple_oversea_map_layout=0x7f030194;
        public static final int common_simple_time_picker=0x7f030195;
        public static final int common_single_tab_list=0x7f030196;
        public static final int common_spot_detail_comment_layout=0x7f030197;
        public static final int common_spot_list_title_layout=0x7f030198;
        public static final int common_storage_activity_gallery_deatil=0x7f030199;
        public static final int common_tab_group_buttton=0x7f03019a;
        public static final int common_tab_host_message_button=0x7f03019b;
        public static final int common_team_trip_visa_data_info_item=0x7f03019c;
        public static final int common_team_trip_visa_info_header=0x7f03019d;
        public static final int common_teamtrip_inquire_fragment=0x7f03019e;
        public static final int common_ticket_book_detail_item=0x7f03019f;
        public static final int common_ticket_cmt_head_layout=0x7f0301a0;
        public static final int common_ticket_cmt_list_item=0x7f0301a1;
        public static final int common_ticket_detail_head_layout=0x7f0301a2;
        public static final int common_ticket_detail_item_fragment=0x7f0301a3;
        public static final int common_ticket_list_diliver=0x7f0301a4;
        public static final int common_ticket_main=0x7f0301a5;
        public static final int common_ticket_order_detail_layout=0x7f0301a6;
        public static final int common_ticket_order_detail_main=0x7f0301a7;
        public static final int common_ticket_order_invoice_fragment=0x7f0301a8;
        public static final int common_ticket_order_ticket_item=0x7f0301a9;
        public static final int common_ticket_product_item=0x7f0301aa;
        public static final int common_ticket_qrcode_layout=0x7f0301ab;
        public static final int common_time_ticker_item=0x7f0301ac;
        public static final int common_toast=0x7f0301ad;
        public static final int common_train_passenger_item=0x7f0301ae;
        public static final int common_train_passenger_list_bottom_child_explain_view=0x7f0301af;
        public static final int common_upgrade_dialog_layout=0x7f0301b0;
        public static final int common_upgrade_dialog_layout_local_v2=0x7f0301b1;
        public static final int common_upgrade_dialog_layout_v2=0x7f0301b2;
        public static final int common_url_warning_layout=0x7f0301b3;
        public static final int common_vacation_base_order_result_fragment=0x7f0301b4;
        public static final int common_vacation_comments_item=0x7f0301b5;
        public static final int common_vacation_comments_layout=0x7f0301b6;
        public static final int common_vacation_detail_image_home=0x7f0301b7;
        public static final int common_vacation_filter_home_layout=0x7f0301b8;
        public static final int common_vacation_freetrip_backflightlist_fragment=0x7f0301b9;
        public static final int common_vacation_freetrip_flight_price_item=0x7f0301ba;
        public static final int common_vacation_freetrip_goflightlist_fragment=0x7f0301bb;
        public static final int common_vacation_freetrip_inlandflightlist_item=0x7f0301bc;
        public static final int common_vacation_freetrip_list_fragment=0x7f0301bd;
        public static final int common_vacation_freetrip_list_item=0x7f0301be;
        public static final int common_vacation_freetrip_order_detail=0x7f0301bf;
        public static final int common_vacation_inquire_layout_v2=0x7f0301c0;
        public static final int common_vacation_list_base_fragment=0x7f0301c1;
        public static final int common_vacation_list_bottom_view=0x7f0301c2;
        public static final int common_vacation_list_item=0x7f0301c3;
        public static final int common_viewstub_viewpage_layout=0x7f0301c4;
        public static final int common_weekday_trip_hotel_detail_room_item=0x7f0301c5;
        public static final int common_weekend_bottom_view=0x7f0301c6;
        public static final int common_weekend_detail_cotainer_inforbar_item=0x7f0301c7;
        public static final int common_weekend_detail_image_view_scroll_item_big=0x7f0301c8;
        public static final int common_weekend_detail_spotcomment_alllist_layout=0x7f0301c9;
        public static final int common_weekend_insurance_fragment=0x7f0301ca;
        public static final int common_weekend_invoice_fragment=0x7f0301cb;
        public static final int common_weekend_order_result_fragment=0x7f0301cc;
        public static final int common_weekend_passenger_item=0x7f0301cd;
        public static final int common_weekend_price_detail=0x7f0301ce;
        public static final int common_weekend_price_explain=0x7f0301cf;
        public static final int common_weekend_price_item=0x7f0301d0;
        public static final int common_weekend_ticket_item=0x7f0301d1;
        public static final int common_weekend_trip_detail_comment_item=0x7f0301d2;
        public static final int common_weekend_trip_detail_hotel_item=0x7f0301d3;
        public static final int common_weekend_trip_detail_withhoteldetail_layout=0x7f0301d4;
        public static final int common_weekend_trip_hotel_detail_room_dialog=0x7f0301d5;
        public static final int common_weekend_trip_order_attractions_item=0x7f0301d6;
        public static final int common_weekend_trip_order_detail_layout=0x7f0301d7;
        public static final int common_weekend_trip_order_ticket_item=0x7f0301d8;
        public static final int common_weekend_trip_productdetail_layout=0x7f0301d9;
        public static final int common_weekend_trip_searchbar=0x7f0301da;
        public static final int common_weekend_trip_spot_comment_footer_layout=0x7f0301db;
        public static final int common_weekend_trip_ticket_detail_dialog=0x7f0301dc;
        public static final int common_weekend_trip_viewspot_comment_layout=0x7f0301dd;
        public static final int common_weekend_trip_viewspot_present_layout=0x7f0301de;
        public static final int common_weekend_trip_viewspot_refreshcomment_layout=0x7f0301df;
        public static final int common_weekendday_ticket_detail_keyvalue_item=0x7f0301e0;
        public static final int common_weekendtrip_order_specialrquire_fragment=0x7f0301e1;
        public static final int common_weekendtrip_search_loading_layout=0x7f0301e2;
        public static final int common_weibo_auth_layout=0x7f0301e3;
        public static final int common_wheel_picker=0x7f0301e4;
        public static final int common_wise_list_header=0x7f0301e5;
        public static final int cp_psgcard_select_item=0x7f0301e6;
        public static final int cp_psgcard_select_layout=0x7f0301e7;
        public static final int ctrip_enter_appwidget=0x7f0301e8;
        public static final int gs_common_title_view_twoline=0x7f0301e9;
        public static final int hotel_url_schame_testing_list_item=0x7f0301ea;
        public static final int layout=0x7f0301eb;
        public static final int mini_activity_main=0x7f0301ec;
        public static final int mini_custom_text_toast=0x7f0301ed;
        public static final int mini_express_year_month_picker=0x7f0301ee;
        public static final int mini_guide_layout_new=0x7f0301ef;
        public static final int mini_guide_layout_paysetting=0x7f0301f0;
        public static final int mini_indexlist_layout=0x7f0301f1;
        public static final int mini_keyboard=0x7f0301f2;
        public static final int mini_keyboard_preview=0x7f0301f3;
        public static final int mini_layout=0x7f0301f4;
        public static final int mini_letter_popupwindow=0x7f0301f5;
        public static final int mini_list_item_handle_right=0x7f0301f6;
        public static final int mini_region=0x7f0301f7;
        public static final int mini_safty_code_info_layout=0x7f0301f8;
        public static final int mini_ui_block=0x7f0301f9;
        public static final int mini_ui_button=0x7f0301fa;
        public static final int mini_ui_checkbox=0x7f0301fb;
        public static final int mini_ui_component=0x7f0301fc;
        public static final int mini_ui_custom_toast=0x7f0301fd;
        public static final int mini_ui_draglist_main=0x7f0301fe;
        public static final int mini_ui_icon=0x7f0301ff;
        public static final int mini_ui_image=0x7f030200;
        public static final int mini_ui_label=0x7f030201;
        public static final int mini_ui_lable_input=0x7f030202;
        public static final int mini_ui_line=0x7f030203;
        public static final int mini_ui_link=0x7f030204;
        public static final int mini_ui_marquee=0x7f030205;
        public static final int mini_ui_password=0x7f030206;
        public static final int mini_ui_radio=0x7f030207;
        public static final int mini_ui_radiogroup=0x7f030208;
        public static final int mini_ui_richtext=0x7f030209;
        public static final int mini_ui_scroll=0x7f03020a;
        public static final int mini_ui_simple_password=0x7f03020b;
        public static final int mini_ui_span=0x7f03020c;
        public static final int mini_ui_webview=0x7f03020d;
        public static final int mini_web_view=0x7f03020e;
        public static final int mini_widget_label_input=0x7f03020f;
        public static final int mini_year_month_picker=0x7f030210;
    }

    public static final class integer {
        public static final int moon_layout_weight_bottom=0x7f0a0000;
        public static final int moon_layout_weight_top=0x7f0a0001;
        public static final int anim_fragment=0x7f0a0002;
        public static final int anim_speed=0x7f0a0003;
        public static final int default_circle_indicator_orientation=0x7f0a0004;
        public static final int default_title_indicator_footer_indicator_style=0x7f0a0005;
        public static final int default_title_indicator_line_position=0x7f0a0006;
        public static final int default_underline_indicator_fade_delay=0x7f0a0007;
        public static final int default_underline_indicator_fade_length=0x7f0a0008;
    }

    public static final class id {
        public static final int about_version_code=0x7f0e0000;
        public static final int A=0x7f0e005d;
        public static final int B=0x7f0e005e;
        public static final int LEFT=0x7f0e006c;
        public static final int CENTER=0x7f0e006b;
        public static final int RIGHT=0x7f0e006d;
        public static final int NetWorkLevel=0x7f0e00d7;
        public static final int action_log_switch=0x7f0e07ec;
        public static final int action_sheet_header_line_imageview=0x7f0e0552;
        public static final int abtest_setting=0x7f0e07aa;
        public static final int ad_webview_stub=0x7f0e03a0;
        public static final int ad_webview_container=0x7f0e05c6;
        public static final int address_edit_title=0x7f0e0120;
        public static final int address_edit_receiver=0x7f0e0122;
        public static final int address_edit_address=0x7f0e012e;
        public static final int address_edit_code=0x7f0e012f;
        public static final int address_edit_phone=0x7f0e02bf;
        public static final int add_address_layout_new=0x7f0e0132;
        public static final int address_infobar=0x7f0e0126;
        public static final int airport_layout=0x7f0e02f9;
        public static final int arrive_airport=0x7f0e02fb;
        public static final int arrive_time=0x7f0e02fd;
        public static final int arrive_date=0x7f0e02ff;
        public static final int answer=0x7f0e075e;
        public static final int add_person_title=0x7f0e018f;
        public static final int addition_date=0x7f0e048e;
        public static final int addition_selectview_minus1=0x7f0e0491;
        public static final int addition_selectview_number1=0x7f0e0492;
        public static final int addition_selectview_plus1=0x7f0e0493;
        public static final int addition_list_cell_divider=0x7f0e032b;
        public static final int addition_showall_content=0x7f0e032c;
        public static final int api_info_group=0x7f0e01a8;
        public static final int arrive_city=0x7f0e03cc;
        public static final int add_tag_tv=0x7f0e057f;
        public static final int address=0x7f0e05ab;
        public static final int address_icon_arrow=0x7f0e04e6;
        public static final int address_right_icon=0x7f0e04e7;
        public static final int architecture_layout=0x7f0e0693;
        public static final int album_pic_select_panel=0x7f0e056a;
        public static final int album_pic_select_btn=0x7f0e056c;
        public static final int album_pic_header=0x7f0e0561;
        public static final int album_pic_gv=0x7f0e0568;
        public static final int album_pic_bottom=0x7f0e0565;
        public static final int album_done_btn=0x7f0e0566;
        public static final int album_count_text=0x7f0e0567;
        public static final int album_count=0x7f0e055e;
        public static final int album_name=0x7f0e055d;
        public static final int album_cover=0x7f0e055c;
        public static final int album_single_pic_select_panel=0x7f0e0571;
        public static final int album_single_pic_bottom=0x7f0e0574;
        public static final int album_single_pic_select_btn=0x7f0e0573;
        public static final int album_single_done_btn=0x7f0e0575;
        public static final int album_single_count_text=0x7f0e0576;
        public static final int album_single_pic_header=0x7f0e056e;
        public static final int album_single_img=0x7f0e056d;
        public static final int all_comment_layout=0x7f0e0a35;
        public static final int anim_view0=0x7f0e0894;
        public static final int anim_view1=0x7f0e0895;
        public static final int anim_view2=0x7f0e0896;
        public static final int airline_logo=0x7f0e018c;
        public static final int airline_name_and_flight=0x7f0e0941;
        public static final int add_product_layout_title=0x7f0e0a18;
        public static final int add_product_layout_root=0x7f0e0a19;
        public static final int add_product_layout=0x7f0e0965;
        public static final int add_product_title=0x7f0e048b;
        public static final int add_text=0x7f0e0160;
        public static final int address_item_select_image=0x7f0e0156;
        public static final int address_item_receiver=0x7f0e015a;
        public static final int address_item_name=0x7f0e015c;
        public static final int address_item_post=0x7f0e015d;
        public static final int address_data_content=0x7f0e0159;
        public static final int add_invoice_title_layout_new=0x7f0e0183;
        public static final int address_bar_icon=0x7f0e04b3;
        public static final int address_bar_arrow=0x7f0e04b4;
        public static final int address_bar_right_icon=0x7f0e04b5;
        public static final int address_bar_text=0x7f0e04b6;
        public static final int address_list_title=0x7f0e0131;
        public static final int address_list_loading_content=0x7f0e0135;
        public static final int address_list=0x7f0e0136;
        public static final int address_select_title=0x7f0e0138;
        public static final int address_select_province=0x7f0e0139;
        public static final int address_select_city=0x7f0e0145;
        public static final int address_select_list=0x7f0e014b;
        public static final int address_add_image=0x7f0e015f;
        public static final int addtion_info=0x7f0e01ab;
        public static final int add_new_cmt_btn=0x7f0e0780;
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

        public static final int ticket_total_score = 2131626160;
        public static final int ticket_total_score_tip = 2131626158;
        public static final int ticket_use_date = 2131626235;
        public static final int ticket_use_date1 = 2131626430;
        public static final int ticket_use_date2 = 2131626431;
        public static final int ticket_use_date_infobar = 2131626228;
        public static final int ticket_use_date_layout = 2131626429;
        public static final int ticket_use_date_tip = 2131626432;
        public static final int ticket_webview_diliver = 2131624944;
        public static final int ticketlist = 2131626415;
        public static final int timePicker = 2131624571;
        public static final int time_ticker_id = 2131624725;
        public static final int timepicker_input = 2131625774;
        public static final int tip = 2131625587;
        public static final int tip1_id = 2131624630;
        public static final int titel_text = 2131624623;
        public static final int title = 2131624182;
        public static final int title01 = 2131624910;
        public static final int title02 = 2131624912;
        public static final int title03 = 2131624914;
        public static final int titleItem = 2131625880;
        public static final int titleView = 2131624552;
        public static final int title_back = 2131624088;
        public static final int title_container = 2131624196;
        public static final int title_coupon = 2131625480;
        public static final int title_id = 2131624629;
        public static final int title_key = 2131626572;
        public static final int title_layout = 2131624558;
        public static final int title_public_list_view = 2131624329;
        public static final int title_senior_filter = 2131625292;
        public static final int title_text_center = 2131624092;
        public static final int title_txt = 2131624441;
        public static final int title_view = 2131624067;
        public static final int title_view1 = 2131625882;
        public static final int titlebar_right_imgzone2 = 2131624089;
        public static final int titlebar_right_imgzone2_img = 2131624090;
        public static final int titlebar_right_imgzone2_notify = 2131624091;
        public static final int titleview = 2131624904;
        public static final int titleview_btn_left = 2131626544;
        public static final int toast_message = 2131626037;
        public static final int top = 2131623994;
        public static final int top_cancel = 2131624661;
        public static final int top_confirm = 2131624662;
        public static final int top_container = 2131624449;
        public static final int top_content = 2131624660;
        public static final int top_layout = 2131626261;
        public static final int top_text = 2131625508;
        public static final int topic_list = 2131625360;
        public static final int total = 2131624177;
        public static final int totalComtRel = 2131626110;
        public static final int total_price = 2131626409;
        public static final int total_title = 2131625005;
        public static final int traffic_title = 2131626566;
        public static final int traffic_txt = 2131626567;
        public static final int train_config = 2131625902;
        public static final int train_detail_tip_title = 2131626515;
        public static final int train_order_child_ticket_explain = 2131624362;
        public static final int train_order_child_ticket_explain_text = 2131624361;
        public static final int train_order_title = 2131624947;
        public static final int train_passenger_card_num = 2131626249;
        public static final int train_passenger_card_type = 2131626248;
        public static final int train_passenger_del_btn = 2131626243;
        public static final int train_passenger_ffp1_num = 2131626251;
        public static final int train_passenger_ffp1_type = 2131626250;
        public static final int train_passenger_name = 2131626247;
        public static final int train_promotion_progressbar = 2131624565;
        public static final int train_promotion_title = 2131624125;
        public static final int train_promotion_webview = 2131624564;
        public static final int train_ticket_type = 2131624337;
        public static final int train_ticket_type_divider = 2131624338;
        public static final int transfer_bar = 2131625049;
        public static final int transfer_city = 2131625050;
        public static final int transfer_stopcity_bar = 2131625055;
        public static final int transfer_time = 2131625051;
        public static final int travel_arrivecity = 2131625201;
        public static final int travel_date_depart = 2131625203;
        public static final int travel_date_return = 2131625204;
        public static final int travel_dateselect_layout = 2131625202;
        public static final int travel_depart_arrive_city_layout = 2131625198;
        public static final int travel_departcity_long = 2131624559;
        public static final int travel_departcity_short = 2131625199;
        public static final int travel_inquire_promotion = 2131626349;
        public static final int travel_productlevel = 2131626142;
        public static final int travel_traveldays_or_route = 2131624560;
        public static final int travel_traveller_message = 2131625205;
        public static final int traveller = 2131624191;
        public static final int triangle = 2131624053;
        public static final int trip_content = 2131624974;
        public static final int trip_hotel_rooom_window = 2131626469;
        public static final int trip_intro = 2131624972;
        public static final int trip_title = 2131624973;
        public static final int tuigaiqian_title = 2131624731;
        public static final int tuigaiqian_value = 2131624732;
        public static final int tv = 2131625638;
        public static final int tvAirLine = 2131625259;
        public static final int tvBaggageTitle = 2131625239;
        public static final int tvBaggagedescription = 2131625240;
        public static final int tvCancelUpdate = 2131625811;
        public static final int tvChangeDescTitle = 2131625282;
        public static final int tvCommentAmount = 2131625826;
        public static final int tvCommentItemContent = 2131625839;
        public static final int tvCommentItemDate = 2131625836;
        public static final int tvCommentItemNickName = 2131625837;
        public static final int tvCommentItemTitle = 2131625835;
        public static final int tvDiffAirportDescription = 2131625244;
        public static final int tvDiffAirportTitle = 2131625243;
        public static final int tvFilter = 2131626129;
        public static final int tvFlightSignLimitsDesctiption = 2131625246;
        public static final int tvFlightSignLimitsTitle = 2131625245;
        public static final int tvLeft = 2131624609;
        public static final int tvLeftPrice = 2131624610;
        public static final int tvLetter = 2131626615;
        public static final int tvMobilePrivate = 2131625280;
        public static final int tvMoreGuide = 2131625361;
        public static final int tvNext = 2131625802;
        public static final int tvNoShowTitle = 2131625285;
        public static final int tvPercent = 2131626012;
        public static final int tvPercentBg = 2131626011;
        public static final int tvPercentText = 2131626010;
        public static final int tvPrev = 2131625798;
        public static final int tvPurchaseExplainTitle = 2131625238;
        public static final int tvRebateCount = 2131625278;
        public static final int tvRebateCount_f2 = 2131625270;
        public static final int tvRefundTitle = 2131625283;
        public static final int tvRight = 2131624616;
        public static final int tvRightPrice = 2131624617;
        public static final int tvSignTitle = 2131625284;
        public static final int tvSize = 2131624646;
        public static final int tvStandingAndValidityDesctiption = 2131625242;
        public static final int tvStandingAndValidityTitle = 2131625241;
        public static final int tvStop2 = 2131625264;
        public static final int tvSubtitle = 2131625346;
        public static final int tvTitle = 2131624593;
        public static final int tvTotalSize = 2131625810;
        public static final int tvVersion = 2131625808;
        public static final int tv_center_title = 2131625315;
        public static final int tv_feedback = 2131626040;
        public static final int tv_install = 2131624642;
        public static final int tv_load_info_line1 = 2131624072;
        public static final int tv_load_info_line2 = 2131624073;
        public static final int tv_network_state = 2131624077;
        public static final int tv_share = 2131626041;
        public static final int two_dimension_title = 2131625489;
        public static final int txt_bugid_input = 2131624167;
        public static final int txt_password = 2131624161;
        public static final int txt_username = 2131624160;
        public static final int underflowtext = 2131625520;
        public static final int underline = 2131624054;
        public static final int unlogin_tip = 2131625472;
        public static final int unlogin_tip_desc = 2131625473;
        public static final int unmember_login_btn = 2131625474;
        public static final int unmember_login_container = 2131625471;
        public static final int unmember_login_tip = 2131625470;
        public static final int updateBaffleBtn = 2131625871;
        public static final int updateBaffleIpBtn = 2131625870;
        public static final int updateLog = 2131624141;
        public static final int updateLogTitleView = 2131624222;
        public static final int update_btn = 2131624168;
        public static final int upgrade_cancel = 2131626258;
        public static final int upgrade_confirm = 2131626255;
        public static final int upgrade_pic = 2131626256;
        public static final int upgrade_tip = 2131626260;
        public static final int upgrade_user_percent = 2131626254;
        public static final int uploadAll_xml = 2131626008;
        public static final int uploadLogBtn = 2131625971;
        public static final int uploadProcess = 2131626009;
        public static final int upload_xml = 2131626007;
        public static final int user_name_text = 2131625522;
        public static final int username = 2131625818;
        public static final int v1_btn_inquire = 2131624561;
        public static final int v2_bottom_refresh_list = 2131626359;
        public static final int v2_bottom_refresh_list1 = 2131625025;
        public static final int v2_bottom_refresh_list2 = 2131625028;
        public static final int v2_bottom_refresh_list_layout = 2131626358;
        public static final int v2_bottom_refresh_list_layout1 = 2131625024;
        public static final int v2_bottom_refresh_list_layout2 = 2131625027;
        public static final int v2_btn_filter = 2131625650;
        public static final int v2_image_favorable_flag = 2131626363;
        public static final int v2_image_view = 2131626362;
        public static final int v2_image_view_layout = 2131626361;
        public static final int v2_item_price = 2131626365;
        public static final int v2_list_processlayout = 2131626357;
        public static final int v2_list_processlayout1 = 2131625023;
        public static final int v2_list_processlayout2 = 2131625026;
        public static final int v2_product_name = 2131626364;
        public static final int v2_prompt_text = 2131626366;
        public static final int v2_sort_btn_days = 2131625652;
        public static final int v2_sort_btn_default = 2131625651;
        public static final int v2_sort_btn_price = 2131625653;
        public static final int v2_sort_button_layout = 2131625649;
        public static final int v2_title_view = 2131626355;
        public static final int v2_voice_word = 2131626356;
        public static final int v58p3building = 2131625672;
        public static final int v58p3text = 2131625671;
        public static final int v58p4mangu = 2131625677;
        public static final int v58p4mangutext = 2131625678;
        public static final int v58p4map = 2131625675;
        public static final int v58p4nanji = 2131625686;
        public static final int v58p4nanjitext = 2131625687;
        public static final int v58p4text = 2131625673;
        public static final int v58p4tuerqi = 2131625683;
        public static final int v58p4tuerqitext = 2131625684;
        public static final int v58p4yunnan = 2131625680;
        public static final int v58p4yunnantext = 2131625681;
        public static final int v59p1arm1 = 2131625696;
        public static final int v59p1arm2 = 2131625697;
        public static final int v59p1car01 = 2131625694;
        public static final int v59p1hotel = 2131625693;
        public static final int v59p1shape1 = 2131625698;
        public static final int v59p1shape2 = 2131625699;
        public static final int v59p1shape3 = 2131625692;
        public static final int v59p1text01 = 2131625691;
        public static final int v59p1tutor = 2131625695;
        public static final int v59p2bags = 2131625702;
        public static final int v59p2bubble01 = 2131625703;
        public static final int v59p2bubble02 = 2131625704;
        public static final int v59p2bubble03 = 2131625705;
        public static final int v59p2bubble04 = 2131625706;
        public static final int v59p2map = 2131625701;
        public static final int v59p2text02 = 2131625700;
        public static final int v59p3earth = 2131625708;
        public static final int v59p3food01 = 2131625709;
        public static final int v59p3food02 = 2131625710;
        public static final int v59p3food03 = 2131625712;
        public static final int v59p3food04 = 2131625711;
        public static final int v59p3text03 = 2131625707;
        public static final int v59p4car02 = 2131625716;
        public static final int v59p4mobile = 2131625715;
        public static final int v59p4road = 2131625714;
        public static final int v59p4text04 = 2131625713;
        public static final int v614p1 = 2131625718;
        public static final int v614p2 = 2131625719;
        public static final int v614p3 = 2131625720;
        public static final int vaArrange = 2131625800;
        public static final int vaDates = 2131624612;
        public static final int vaPrice = 2131624613;
        public static final int va_price = 2131625233;
        public static final int vacation_addition_tip2 = 2131625112;
        public static final int vacation_comment_product_name = 2131626264;
        public static final int vacation_comments_listview = 2131626266;
        public static final int vacation_detail_image_scrollview = 2131626268;
        public static final int vacation_detail_image_titlebar = 2131626267;
        public static final int vacation_gallery_gridview = 2131626269;
        public static final int vacation_order_detail_btn = 2131625223;
        public static final int vacation_order_result_text = 2131625221;
        public static final int vacation_order_result_titlebar = 2131625220;
        public static final int vacation_ques_anw_product_name = 2131624939;
        public static final int vaction_detail_imagescroll = 2131626541;
        public static final int vaction_detail_survey_pager = 2131626368;
        public static final int vaction_detail_titlebar = 2131626538;
        public static final int vaction_viewflowindic = 2131626542;
        public static final int vactionimage_scroll_framelayout = 2131626540;
        public static final int valued_overview = 2131624772;
        public static final int vendor_authorize_info = 2131625487;
        public static final int vendor_icon_logo_info_container = 2131625485;
        public static final int vendor_image = 2131625486;
        public static final int version_tv = 2131626257;
        public static final int view_stub = 2131626543;
        public static final int viewflow = 2131625509;
        public static final int viewflowindic = 2131625511;
        public static final int viewspot_addres_txt = 2131626559;
        public static final int viewspot_address_title = 2131626558;
        public static final int viewspot_open_title = 2131626556;
        public static final int viewspot_opentime_txt = 2131626557;
        public static final int viewspot_telephone_title = 2131626561;
        public static final int viewspot_telephone_txt = 2131626563;
        public static final int visa_data_info = 2131624985;
        public static final int visa_data_title = 2131626141;
        public static final int visa_detail_info_list = 2131624982;
        public static final int visa_header_view = 2131624984;
        public static final int visa_info_partlayout = 2131624983;
        public static final int visa_intro = 2131624976;
        public static final int visa_proxy_intro = 2131626140;
        public static final int voice_info = 2131626311;
        public static final int voice_iv_local = 2131625383;
        public static final int voice_word = 2131625021;
        public static final int waitlayuotlayout = 2131626553;
        public static final int web_view = 2131624197;
        public static final int webdavServer = 2131624155;
        public static final int webview = 2131623992;
        public static final int weekend_addition_tip2 = 2131626393;
        public static final int weekend_attractions_add_ticket_layout = 2131626486;
        public static final int weekend_attractions_address_layout = 2131626489;
        public static final int weekend_attractions_number = 2131626526;
        public static final int weekend_attractions_opening_time = 2131626487;
        public static final int weekend_attractions_opening_time_divider = 2131626488;
        public static final int weekend_book_label = 2131625018;
        public static final int weekend_bookexplain = 2131625019;
        public static final int weekend_checkin_date_infobar = 2131624990;
        public static final int weekend_confirm_partlayout = 2131624988;
        public static final int weekend_confirm_title = 2131624986;
        public static final int weekend_dispatch_diliver = 2131625016;
        public static final int weekend_hotel_name = 2131624989;
        public static final int weekend_insurance_count = 2131626391;
        public static final int weekend_insurance_date = 2131626389;
        public static final int weekend_insurance_infobar = 2131625001;
        public static final int weekend_invoiceTitle = 2131626397;
        public static final int weekend_invoice_detail_bar = 2131626398;
        public static final int weekend_invoice_layout = 2131626396;
        public static final int weekend_invoice_swtichbar = 2131626395;
        public static final int weekend_invoice_titleview = 2131626394;
        public static final int weekend_next = 2131625007;
        public static final int weekend_order_contact_layout = 2131625012;
        public static final int weekend_order_contact_phone = 2131625014;
        public static final int weekend_order_detail_invoice_delivery_layout = 2131626525;
        public static final int weekend_order_detail_invoice_layout = 2131626523;
        public static final int weekend_order_detail_loadinglayout = 2131626495;
        public static final int weekend_order_detail_scroll = 2131626496;
        public static final int weekend_order_detail_title = 2131626494;
        public static final int weekend_order_dispatch_infobar = 2131625017;
        public static final int weekend_order_info_layout = 2131626402;
        public static final int weekend_order_invoice_infobar = 2131625015;
        public static final int weekend_order_name_text = 2131626404;
        public static final int weekend_order_num_text = 2131626405;
        public static final int weekend_order_partlayout = 2131625008;
        public static final int weekend_order_relativebutton = 2131625013;
        public static final int weekend_order_result_titlebar = 2131626399;
        public static final int weekend_order_submit_view = 2131625003;
        public static final int weekend_order_title = 2131625002;
        public static final int weekend_otherlist = 2131624999;
        public static final int weekend_otherlist_title = 2131624998;
        public static final int weekend_passenger_list_content = 2131625010;
        public static final int weekend_passenger_titme = 2131625009;
        public static final int weekend_price_explain = 2131625004;
        public static final int weekend_room_count_infobar = 2131624991;
        public static final int weekend_room_special_infobar = 2131624993;
        public static final int weekend_room_special_infobar_devider = 2131624992;
        public static final int weekend_submit_view = 2131624987;
        public static final int weekend_ticket_buy_count = 2131626530;
        public static final int weekend_ticket_name = 2131626528;
        public static final int weekend_ticket_qr = 2131626527;
        public static final int weekend_ticket_title = 2131624994;
        public static final int weekend_ticket_use_date = 2131626529;
        public static final int weekend_tv_tip = 2131626392;
        public static final int weekend_unreg_layout = 2131626406;
        public static final int weenend_spots_comments_listview = 2131626388;
        public static final int weibo_image_loading = 2131624206;
        public static final int weibo_image_thumb = 2131624205;
        public static final int weibo_info_preview = 2131624204;
        public static final int weibo_input_content = 2131624203;
        public static final int weibo_input_content_num = 2131624207;
        public static final int weibo_title_view = 2131624202;
        public static final int wenan_layout = 2131625573;
        public static final int wheel_picker_text = 2131626579;
        public static final int wheelday = 2131624591;
        public static final int wheelmonth = 2131624589;
        public static final int wheelyear = 2131624587;
        public static final int widget_search_logo = 2131626591;
        public static final int widget_search_panel = 2131626590;
        public static final int wifi_icon = 2131625434;
        public static final int wise_list_show_text = 2131626584;
        public static final int wrap_content = 2131624015;
        public static final int wx_wake_up_call_out = 2131625914;
        public static final int xuzhi_lable = 2131624764;
        public static final int xuzhi_txt = 2131624765;
        public static final int xxxx = 2131625260;
        public static final int xxxx1 = 2131625274;
        public static final int year = 2131624567;
        public static final int year_area = 2131626665;
        public static final int year_down_btn = 2131626668;
        public static final int year_text = 2131626667;
        public static final int year_up_btn = 2131626666;
        public static final int yhqbar = 2131625557;
        public static final int youhui_info = 2131624964;
        public static final int zhifanroomtext = 2131625571;
    }

    public static final class drawable {
        public static final int alipay_dialog_progress_bg = 2130837504;
        public static final int alipay_icon = 2130837505;
        public static final int animation_progress = 2130837506;
        public static final int background_gradient = 2130837507;
        public static final int bd_wallet_mini_base_action_bar_back_normal = 2130837508;
        public static final int bd_wallet_mini_base_action_bar_back_pressed = 2130837509;
        public static final int bd_wallet_mini_base_loading = 2130837510;
        public static final int bd_wallet_mini_base_loading_img = 2130837511;
        public static final int bd_wallet_mini_base_tab_bar_bg = 2130837512;
        public static final int bd_wallet_mini_base_title_back_selector = 2130837513;
        public static final int btn_share_sdk_cancle = 2130837514;
        public static final int btn_share_sdk_cancle_selected = 2130837515;
        public static final int btn_share_sdk_dialog_cancel_button = 2130837516;
        public static final int btn_share_sdk_dialog_more_button = 2130837517;
        public static final int btn_share_sdk_more = 2130837518;
        public static final int btn_share_sdk_more_selected = 2130837519;
        public static final int call_center_hot_problem_bus_icon = 2130837520;
        public static final int call_center_hot_problem_car_icon = 2130837521;
        public static final int call_center_hot_problem_freetravel_icon = 2130837522;
        public static final int call_center_hot_problem_giftcard_icon = 2130837523;
        public static final int call_center_hot_problem_hotel_icon = 2130837524;
        public static final int call_center_hot_problem_hotel_scene_icon = 2130837525;
        public static final int call_center_hot_problem_international_plane_icon = 2130837526;
        public static final int call_center_hot_problem_liner_icon = 2130837527;
        public static final int call_center_hot_problem_local_play_icon = 2130837528;
        public static final int call_center_hot_problem_passport_icon = 2130837529;
        public static final int call_center_hot_problem_plane_icon = 2130837530;
        public static final int call_center_hot_problem_service_icon = 2130837531;
        public static final int call_center_hot_problem_team_icon = 2130837532;
        public static final int call_center_hot_problem_ticket_icon = 2130837533;
        public static final int call_center_hot_problem_top_bg = 2130837534;
        public static final int call_center_hot_problem_train_icon = 2130837535;
        public static final int call_center_hot_problem_wifi_icon = 2130837536;
        public static final int call_center_listview_round_corner_bottom_shape_normal = 2130837537;
        public static final int call_center_listview_round_corner_bottom_shape_pressed = 2130837538;
        public static final int call_center_listview_round_corner_medium_shape_normal = 2130837539;
        public static final int call_center_listview_round_corner_medium_shape_pressed = 2130837540;
        public static final int call_center_listview_round_corner_shape_normal = 2130837541;
        public static final int call_center_listview_round_corner_shape_pressed = 2130837542;
        public static final int call_center_listview_round_corner_top_shape_normal = 2130837543;
        public static final int call_center_listview_round_corner_top_shape_pressed = 2130837544;
        public static final int change_salecity = 2130837545;
        public static final int chat_icon_user = 2130837546;
        public static final int common_add_passenger_selector = 2130837547;
        public static final int common_all_oval_angel_have_corner = 2130837548;
        public static final int common_all_oval_angel_shape_f5f5f5 = 2130837549;
        public static final int common_all_oval_angle_shape = 2130837550;
        public static final int common_all_oval_angle_shape_1491c5 = 2130837551;
        public static final int common_all_oval_angle_shape_highligt = 2130837552;
        public static final int common_all_oval_angle_shape_normal = 2130837553;
        public static final int common_all_oval_angle_shape_normal_1491c5 = 2130837554;
        public static final int common_all_oval_angle_shape_pressed = 2130837555;
        public static final int common_all_oval_angle_shape_style1 = 2130837556;
        public static final int common_all_rectangle_shape_bottomline = 2130837557;
        public static final int common_all_rectangle_shape_bottomline_focus = 2130837558;
        public static final int common_all_rectangle_shape_bottomline_normal = 2130837559;
        public static final int common_all_rectangle_shape_bottomline_pressed = 2130837560;
        public static final int common_hotel_ic_plus_round_disable = 0x7f020311;
        public static final int common_hotel_ic_plus_round_normal = 0x7f020312;
        public static final int common_hotel_ic_plus_round_press = 0x7f020313;
        public static final int common_hotel_ico_contacts_selector = 0x7f020314;
        public static final int common_hotel_icon_add = 0x7f020315;
        public static final int common_hotel_icon_admap = 0x7f020316;
        public static final int common_hotel_icon_arrow = 0x7f020317;
        public static final int common_hotel_icon_auction = 0x7f020318;
        public static final int common_hotel_icon_comment = 0x7f020319;
        public static final int common_hotel_icon_filter_normal = 0x7f02031a;
        public static final int common_hotel_icon_filter_pressed = 0x7f02031b;
        public static final int common_hotel_icon_house = 0x7f02031c;
        public static final int common_hotel_icon_join = 0x7f02031d;
        public static final int common_hotel_icon_list_fav_normal = 0x7f02031e;
        public static final int common_hotel_icon_locatio_normal = 0x7f02031f;
        public static final int common_hotel_icon_location_pressed = 0x7f020320;
        public static final int common_hotel_icon_map_nav = 0x7f020321;
        public static final int common_hotel_icon_night = 0x7f020322;
        public static final int common_hotel_icon_park = 0x7f020323;
        public static final int common_hotel_icon_park2x = 0x7f020324;
        public static final int common_hotel_icon_sort_normal = 0x7f020325;
        public static final int common_hotel_icon_sort_pressed = 0x7f020326;
        public static final int common_hotel_icon_wifi = 0x7f020327;
        public static final int common_hotel_icon_wifi2x = 0x7f020328;
        public static final int common_hotel_image_indicator_dot_selector = 0x7f020329;
        public static final int common_hotel_notice_background_normal = 0x7f02032a;
        public static final int common_hotel_order_select_ic_plus = 0x7f02032b;
        public static final int common_hotel_order_selector_ic_minus = 0x7f02032c;
        public static final int common_hotel_pic_cit_choose = 0x7f02032d;
        public static final int common_hotel_pic_cit_choose_pressed = 0x7f02032e;
        public static final int common_hotel_point_normal = 0x7f02032f;
        public static final int common_hotel_point_select = 0x7f020330;
        public static final int common_hotel_price_level_normal = 0x7f020331;
        public static final int common_hotel_price_level_pressed = 0x7f020332;
        public static final int common_hotelorder_status_line_selector = 0x7f020333;
        public static final int common_hotelorder_status_point_selector = 0x7f020334;
        public static final int common_iamge_travelabel = 0x7f020335;
        public static final int common_ic_dialog_time = 0x7f020336;
        public static final int common_ic_flight_board_attention = 0x7f020337;
        public static final int common_ic_flight_board_attention_gray = 0x7f020338;
        public static final int common_ic_flight_board_share = 0x7f020339;
        public static final int common_ic_flight_board_unfollow = 0x7f02033a;
        public static final int common_ic_hoteltraffic_disable = 0x7f02033b;
        public static final int common_ic_launcher = 0x7f02033c;
        public static final int common_ic_minus_disable = 0x7f02033d;
        public static final int common_ic_minus_normal = 0x7f02033e;
        public static final int common_ic_minus_press = 0x7f02033f;
        public static final int common_ic_notification = 0x7f020340;
        public static final int common_ic_plus_disable = 0x7f020341;
        public static final int common_ic_plus_normal = 0x7f020342;
        public static final int common_ic_plus_press = 0x7f020343;
        public static final int common_ic_radiobtn_selector = 0x7f020344;
        public static final int common_ic_rotate_left = 0x7f020345;
        public static final int common_ic_rotate_right = 0x7f020346;
        public static final int common_ic_white_space_normal = 0x7f020347;
        public static final int common_ico_addcontact = 0x7f020348;
        public static final int common_ico_addcontact_pressed = 0x7f020349;
        public static final int common_ico_addcontact_selector = 0x7f02034a;
        public static final int common_ico_arrow = 0x7f02034b;
        public static final int common_ico_arrow_blue = 0x7f02034c;
        public static final int common_ico_arrow_down = 0x7f02034d;
        public static final int common_ico_arrow_down_selected = 0x7f02034e;
        public static final int common_ico_arrow_down_white = 0x7f02034f;
        public static final int common_ico_arrow_left = 0x7f020350;
        public static final int common_ico_arrow_left_2 = 0x7f020351;
        public static final int common_ico_arrow_left_disable = 0x7f020352;
        public static final int common_ico_arrow_left_selected = 0x7f020353;
        public static final int common_ico_arrow_packup = 0x7f020354;
        public static final int common_ico_arrow_right = 0x7f020355;
        public static final int common_ico_arrow_right_disable = 0x7f020356;
        public static final int common_ico_arrow_right_selected = 0x7f020357;
        public static final int common_ico_arrow_unclickable = 0x7f020358;
        public static final int common_ico_arrow_unfold = 0x7f020359;
        public static final int common_ico_arrow_up = 0x7f02035a;
        public static final int common_ico_arrow_up_selected = 0x7f02035b;
        public static final int common_ico_arrow_up_white = 0x7f02035c;
        public static final int common_ico_b_award = 0x7f02035d;
        public static final int common_ico_b_book = 0x7f02035e;
        public static final int common_ico_b_collect = 0x7f02035f;
        public static final int common_ico_b_comments = 0x7f020360;
        public static final int common_ico_b_download = 0x7f020361;
        public static final int common_ico_b_more = 0x7f020362;
        public static final int common_ico_b_open = 0x7f020363;
        public static final int common_ico_b_search = 0x7f020364;
        public static final int common_ico_b_share = 0x7f020365;
        public static final int common_ico_b_updeat = 0x7f020366;
        public static final int common_ico_blue_separate_bg = 0x7f020367;
        public static final int common_ico_checkmark = 0x7f020368;
        public static final int common_ico_contacts = 0x7f020369;
        public static final int common_ico_contacts_pressed = 0x7f02036a;
        public static final int common_ico_contacts_selector = 0x7f02036b;
        public static final int common_ico_delect_red = 0x7f02036c;
        public static final int common_ico_delete = 0x7f02036d;
        public static final int common_ico_delete_pressed = 0x7f02036e;
        public static final int common_ico_delete_selector = 0x7f02036f;
        public static final int common_ico_dining = 0x7f020370;
        public static final int common_ico_filter = 0x7f020371;
        public static final int common_ico_filter_pressed = 0x7f020372;
        public static final int common_ico_filter_selected = 0x7f020373;
        public static final int common_ico_flight_back = 0x7f020374;
        public static final int common_ico_flight_changetrains_first = 0x7f020375;
        public static final int common_ico_flight_changetrains_second = 0x7f020376;
        public static final int common_ico_flight_checkin_pop_mix = 0x7f020377;
        public static final int common_ico_flight_checkin_pop_short = 0x7f020378;
        public static final int common_ico_flight_checkin_pop_top = 0x7f020379;
        public static final int common_ico_flight_daily = 0x7f02037a;
        public static final int common_ico_flight_fly = 0x7f02037b;
        public static final int common_ico_flight_go = 0x7f02037c;
        public static final int common_ico_flight_list_tag = 0x7f02037d;
        public static final int common_ico_flight_list_tag2 = 0x7f02037e;
        public static final int common_ico_flight_outbound = 0x7f02037f;
        public static final int common_ico_flight_prompt = 0x7f020380;
        public static final int common_ico_flight_return = 0x7f020381;
        public static final int common_ico_help = 0x7f020382;
        public static final int common_ico_home_indicator = 0x7f020383;
        public static final int common_ico_home_indicator_selected = 0x7f020384;
        public static final int common_ico_hotel_noroom = 0x7f020385;
        public static final int common_ico_loading_delete = 0x7f020386;
        public static final int common_ico_loading_delete_pressed = 0x7f020387;
        public static final int common_ico_loading_l = 0x7f020388;
        public static final int common_ico_map_locate = 0x7f020389;
        public static final int common_ico_map_pop = 0x7f02038a;
        public static final int common_ico_map_pop2 = 0x7f02038b;
        public static final int common_ico_map_pop_pressed = 0x7f02038c;
        public static final int common_ico_memo_edit = 0x7f02038d;
        public static final int common_ico_memo_edit_pressed = 0x7f02038e;
        public static final int common_ico_multicheck_disable = 0x7f02038f;
        public static final int common_ico_multicheck_selected = 0x7f020390;
        public static final int common_ico_multicheck_selector2 = 0x7f020391;
        public static final int common_ico_multicheck_selector2_gift = 0x7f020392;
        public static final int common_ico_multicheck_unselected = 0x7f020393;
        public static final int common_ico_no_info = 0x7f020394;
        public static final int common_ico_no_network = 0x7f020395;
        public static final int common_ico_no_order = 0x7f020396;
        public static final int common_ico_not_found = 0x7f020397;
        public static final int common_ico_p_award = 0x7f020398;
        public static final int common_ico_p_book = 0x7f020399;
        public static final int common_ico_p_collect = 0x7f02039a;
        public static final int common_ico_p_comments = 0x7f02039b;
        public static final int common_ico_p_download = 0x7f02039c;
        public static final int common_ico_p_moer = 0x7f02039d;
        public static final int common_ico_p_open = 0x7f02039e;
        public static final int common_ico_p_search = 0x7f02039f;
        public static final int common_ico_p_share = 0x7f0203a0;
        public static final int common_ico_p_updeat = 0x7f0203a1;
        public static final int common_ico_poi = 0x7f0203a2;
        public static final int common_ico_pop_detial = 0x7f0203a3;
        public static final int common_ico_pull_arrow_down = 0x7f0203a4;
        public static final int common_ico_qqlogo = 0x7f0203a5;
        public static final int common_ico_red_circle = 0x7f0203a6;
        public static final int common_ico_renrenlogo = 0x7f0203a7;
        public static final int common_ico_schedule_train = 0x7f0203a8;
        public static final int common_ico_search_voice = 0x7f0203a9;
        public static final int common_ico_selected = 0x7f0203aa;
        public static final int common_ico_share_copy = 0x7f0203ab;
        public static final int common_ico_share_friends = 0x7f0203ac;
        public static final int common_ico_share_mail = 0x7f0203ad;
        public static final int common_ico_share_pressed = 0x7f0203ae;
        public static final int common_ico_share_sms = 0x7f0203af;
        public static final int common_ico_share_weibo = 0x7f0203b0;
        public static final int common_ico_share_weixin = 0x7f0203b1;
        public static final int common_ico_shopping = 0x7f0203b2;
        public static final int common_ico_sidebar_aaist = 0x7f0203b3;
        public static final int common_ico_sidebar_contact = 0x7f0203b4;
        public static final int common_ico_sidebar_favourite = 0x7f0203b5;
        public static final int common_ico_sidebar_home = 0x7f0203b6;
        public static final int common_ico_sidebar_message = 0x7f0203b7;
        public static final int common_ico_sidebar_order = 0x7f0203b8;
        public static final int common_ico_sidebar_share = 0x7f0203b9;
        public static final int common_ico_singlecheck_selected = 0x7f0203ba;
        public static final int common_ico_singlecheck_selector = 0x7f0203bb;
        public static final int common_ico_singlecheck_unselected = 0x7f0203bc;
        public static final int common_ico_successpage = 0x7f0203bd;
        public static final int common_ico_switch_off = 0x7f0203be;
        public static final int common_ico_switch_on = 0x7f0203bf;
        public static final int common_ico_switch_selector = 0x7f0203c0;
        public static final int common_ico_weibologo = 0x7f0203c1;
        public static final int common_ico_weixinlogo = 0x7f0203c2;
        public static final int common_icon__myctrip_tipnew = 0x7f0203c3;
        public static final int common_icon_about = 0x7f0203c4;
        public static final int common_icon_add = 0x7f0203c5;
        public static final int common_icon_add_number = 0x7f0203c6;
        public static final int common_icon_add_number_disable = 0x7f0203c7;
        public static final int common_icon_airline_qw = 0x7f0203c8;
        public static final int common_icon_arrow = 0x7f0203c9;
        public static final int common_icon_arrow_down_selector = 0x7f0203ca;
        public static final int common_icon_arrow_filter_selector = 0x7f0203cb;
        public static final int common_icon_arrow_last_selector = 0x7f0203cc;
        public static final int common_icon_arrow_left = 0x7f0203cd;
        public static final int common_icon_arrow_next_selector = 0x7f0203ce;
        public static final int common_icon_arrow_pressed = 0x7f0203cf;
        public static final int common_icon_arrow_price_selector = 0x7f0203d0;
        public static final int common_icon_arrow_right = 0x7f0203d1;
        public static final int common_icon_arrow_selector = 0x7f0203d2;
        public static final int common_icon_arrow_sort_selector = 0x7f0203d3;
        public static final int common_icon_arrow_time_selector = 0x7f0203d4;
        public static final int common_icon_arrow_up_selector = 0x7f0203d5;
        public static final int common_icon_arrowhotel = 0x7f0203d6;
        public static final int common_icon_arrowhotel_selector = 0x7f0203d7;
        public static final int common_icon_arrowhoteldown = 0x7f0203d8;
        public static final int common_icon_arrows = 0x7f0203d9;
        public static final int common_icon_arrowx = 0x7f0203da;
        public static final int common_icon_attention = 0x7f0203db;
        public static final int common_icon_attention_disable = 0x7f0203dc;
        public static final int common_icon_been_before = 0x7f0203dd;
        public static final int common_icon_been_before_style2 = 0x7f0203de;
        public static final int common_icon_bg = 0x7f0203df;
        public static final int common_icon_bottom_thick_selector = 0x7f0203e0;
        public static final int common_icon_bottom_thin_selector = 0x7f0203e1;
        public static final int common_icon_bottombar_delete_normal = 0x7f0203e2;
        public static final int common_icon_bottombar_delete_unable = 0x7f0203e3;
        public static final int common_icon_bottombar_laststep_normal = 0x7f0203e4;
        public static final int common_icon_bottombar_laststep_unable = 0x7f0203e5;
        public static final int common_icon_bottombar_thick_narmal = 0x7f0203e6;
        public static final int common_icon_bottombar_thick_present = 0x7f0203e7;
        public static final int common_icon_bottombar_thin_narmal = 0x7f0203e8;
        public static final int common_icon_bottombar_thin_present = 0x7f0203e9;
        public static final int common_icon_button_paste = 0x7f0203ea;
        public static final int common_icon_button_paste_pressed = 0x7f0203eb;
        public static final int common_icon_change_ticket = 0x7f0203ec;
        public static final int common_icon_change_ticket_pressed = 0x7f0203ed;
        public static final int common_icon_channelgs = 0x7f0203ee;
        public static final int common_icon_city_check = 0x7f0203ef;
        public static final int common_icon_clock = 0x7f0203f0;
        public static final int common_icon_close_searchhotel = 0x7f0203f1;
        public static final int common_icon_common_edit = 0x7f0203f2;
        public static final int common_icon_common_search = 0x7f0203f3;
        public static final int common_icon_community = 0x7f0203f4;
        public static final int common_icon_ctrip_about = 0x7f0203f5;
        public static final int common_icon_ctrip_more = 0x7f0203f6;
        public static final int common_icon_customer_service = 0x7f0203f7;
        public static final int common_icon_customer_service_text = 0x7f0203f8;
        public static final int common_icon_data = 0x7f0203f9;
        public static final int common_icon_date = 0x7f0203fa;
        public static final int common_icon_date_hotel = 0x7f0203fb;
        public static final int common_icon_depar_small = 0x7f0203fc;
        public static final int common_icon_depart_travel = 0x7f0203fd;
        public static final int common_icon_dest_weather_cloudy = 0x7f0203fe;
        public static final int common_icon_dest_weather_fog = 0x7f0203ff;
        public static final int common_icon_dest_weather_rain = 0x7f020400;
        public static final int common_icon_dest_weather_snow = 0x7f020401;
        public static final int common_icon_dest_weather_sun = 0x7f020402;
        public static final int common_icon_dialog_loading_center = 0x7f020403;
        public static final int common_icon_dialog_loading_circle = 0x7f020404;
        public static final int common_icon_dim1 = 0x7f020405;
        public static final int common_icon_dim2 = 0x7f020406;
        public static final int common_icon_dot_black = 0x7f020407;
        public static final int common_icon_dot_switch = 0x7f020408;
        public static final int common_icon_dot_white = 0x7f020409;
        public static final int common_icon_edit_gray = 0x7f02040a;
        public static final int common_icon_f24 = 0x7f02040b;
        public static final int common_icon_favorite = 0x7f02040c;
        public static final int common_icon_favorite_done = 0x7f02040d;
        public static final int common_icon_favorite_focus = 0x7f02040e;
        public static final int common_icon_fcanting = 0x7f02040f;
        public static final int common_icon_fcar = 0x7f020410;
        public static final int common_icon_filter_selector = 0x7f020411;
        public static final int common_icon_filterair = 0x7f020412;
        public static final int common_icon_filterfull = 0x7f020413;
        public static final int common_icon_fjicun = 0x7f020414;
        public static final int common_icon_flight_arrow_down = 0x7f020415;
        public static final int common_icon_flight_changecity = 0x7f020416;
        public static final int common_icon_flight_changecity_hover = 0x7f020417;
        public static final int common_icon_flight_colse = 0x7f020418;
        public static final int common_icon_flight_date1 = 0x7f020419;
        public static final int common_icon_flight_date2 = 0x7f02041a;
        public static final int common_icon_flight_jiantou = 0x7f02041b;
        public static final int common_icon_flight_jiantou_pressed = 0x7f02041c;
        public static final int common_icon_flight_list = 0x7f02041d;
        public static final int common_icon_flight_message = 0x7f02041e;
        public static final int common_icon_flight_message_tips = 0x7f02041f;
        public static final int common_icon_flight_star_gray = 0x7f020420;
        public static final int common_icon_flight_star_orange = 0x7f020421;
        public static final int common_icon_flightprompt = 0x7f020422;
        public static final int common_icon_fligth_datearrowleft = 0x7f020423;
        public static final int common_icon_fligth_datearrowleft_disable = 0x7f020424;
        public static final int common_icon_fligth_datearrowlright = 0x7f020425;
        public static final int common_icon_fligth_datearrowlright_disable = 0x7f020426;
        public static final int common_icon_fspa = 0x7f020427;
        public static final int common_icon_gou = 0x7f020428;
        public static final int common_icon_gou_gray = 0x7f020429;
        public static final int common_icon_gs_home_new = 0x7f02042a;
        public static final int common_icon_gs_poidetail_award = 0x7f02042b;
        public static final int common_icon_home = 0x7f02042c;
        public static final int common_icon_home_hotelphone = 0x7f02042d;
        public static final int common_icon_home_hotelphone2 = 0x7f02042e;
        public static final int common_icon_home_text = 0x7f02042f;
        public static final int common_icon_homepage_myctrip_phone = 0x7f020430;
        public static final int common_icon_homepage_new = 0x7f020431;
        public static final int common_icon_hotel_address = 0x7f020432;
        public static final int common_icon_hotel_breakfast_small = 0x7f020433;
        public static final int common_icon_hotel_map = 0x7f020434;
        public static final int common_icon_hotel_people = 0x7f020435;
        public static final int common_icon_hotel_price = 0x7f020436;
        public static final int common_icon_hotel_refresh = 0x7f020437;
        public static final int common_icon_hotel_refresh_pressed = 0x7f020438;
        public static final int common_icon_hotel_refresh_selector = 0x7f020439;
        public static final int common_icon_hotel_room_extrabed = 0x7f02043a;
        public static final int common_icon_hotel_room_nosmoking = 0x7f02043b;
        public static final int common_icon_hotel_room_park = 0x7f02043c;
        public static final int common_icon_hotel_room_wifi = 0x7f02043d;
        public static final int common_icon_hotel_window = 0x7f02043e;
        public static final int common_icon_hoteldetail_hotel = 0x7f02043f;
        public static final int common_icon_hoteldetail_internet = 0x7f020440;
        public static final int common_icon_hotelmapbus = 0x7f020441;
        public static final int common_icon_hotelmapcar = 0x7f020442;
        public static final int common_icon_hotelmapflag = 0x7f020443;
        public static final int common_icon_hotelmappeople = 0x7f020444;
        public static final int common_icon_hotelmappepole = 0x7f020445;
        public static final int common_icon_hotelorder_people = 0x7f020446;
        public static final int common_icon_hotelorder_people_pressed = 0x7f020447;
        public static final int common_icon_hybrid_favorite = 0x7f020448;
        public static final int common_icon_hybrid_favorite_text = 0x7f020449;
        public static final int common_icon_hybrid_share = 0x7f02044a;
        public static final int common_icon_hybrid_share_text = 0x7f02044b;
        public static final int common_icon_hybrid_unfavorite = 0x7f02044c;
        public static final int common_icon_hybrid_unfavorite_text = 0x7f02044d;
        public static final int common_icon_information = 0x7f02044e;
        public static final int common_icon_information_pressed = 0x7f02044f;
        public static final int common_icon_information_selector = 0x7f020450;
        public static final int common_icon_itinerary_album_camera = 0x7f020451;
        public static final int common_icon_itinerary_album_more = 0x7f020452;
        public static final int common_icon_itinerary_more = 0x7f020453;
        public static final int common_icon_itinerary_more_p = 0x7f020454;
        public static final int common_icon_itinerary_pic_checked = 0x7f020455;
        public static final int common_icon_kefu2 = 0x7f020456;
        public static final int common_icon_list_normal = 0x7f020457;
        public static final int common_icon_list_tuan = 0x7f020458;
        public static final int common_icon_loading_cancle = 0x7f020459;
        public static final int common_icon_loading_v2 = 0x7f02045a;
        public static final int common_icon_loading_v3 = 0x7f02045b;
        public static final int common_icon_loading_v4 = 0x7f02045c;
        public static final int common_icon_location_focus = 0x7f02045d;
        public static final int common_icon_location_normal = 0x7f02045e;
        public static final int common_icon_logo_ctrip = 0x7f02045f;
        public static final int common_icon_lt_sight_s = 0x7f020460;
        public static final int common_icon_map_list = 0x7f020461;
        public static final int common_icon_minus = 0x7f020462;
        public static final int common_icon_minus_disable = 0x7f020463;
        public static final int common_icon_modify = 0x7f020464;
        public static final int common_icon_modify_pressed = 0x7f020465;
        public static final int common_icon_money_focus = 0x7f020466;
        public static final int common_icon_money_normal = 0x7f020467;
        public static final int common_icon_money_selector = 0x7f020468;
        public static final int common_icon_myctrip_tip2 = 0x7f020469;
        public static final int common_icon_near = 0x7f02046a;
        public static final int common_icon_night = 0x7f02046b;
        public static final int common_icon_order_hl2x = 0x7f02046c;
        public static final int common_icon_order_hl_final2x = 0x7f02046d;
        public static final int common_icon_orders_taxi = 0x7f02046e;
        public static final int common_icon_page_indicator = 0x7f02046f;
        public static final int common_icon_payment_ticket = 0x7f020470;
        public static final int common_icon_payment_ticket_pressed = 0x7f020471;
        public static final int common_icon_people_travel = 0x7f020472;
        public static final int common_icon_phone = 0x7f020473;
        public static final int common_icon_phone_text = 0x7f020474;
        public static final int common_icon_phoneindex = 0x7f020475;
        public static final int common_icon_play = 0x7f020476;
        public static final int common_icon_poi_tourist = 0x7f020477;
        public static final int common_icon_qr = 0x7f020478;
        public static final int common_icon_ranking = 0x7f020479;
        public static final int common_icon_reach_small = 0x7f02047a;
        public static final int common_icon_reach_travel = 0x7f02047b;
        public static final int common_icon_recreation = 0x7f02047c;
        public static final int common_icon_refresh = 0x7f02047d;
        public static final int common_icon_required = 0x7f02047e;
        public static final int common_icon_retract = 0x7f02047f;
        public static final int common_icon_room_area = 0x7f020480;
        public static final int common_icon_room_bed = 0x7f020481;
        public static final int common_icon_room_floor = 0x7f020482;
        public static final int common_icon_room_internet = 0x7f020483;
        public static final int common_icon_round = 0x7f020484;
        public static final int common_icon_sarchcontrols = 0x7f020485;
        public static final int common_icon_search = 0x7f020486;
        public static final int common_icon_search_arrow = 0x7f020487;
        public static final int common_icon_search_focus = 0x7f020488;
        public static final int common_icon_security = 0x7f020489;
        public static final int common_icon_share = 0x7f02048a;
        public static final int common_icon_share_focus = 0x7f02048b;
        public static final int common_icon_sort_down_selector = 0x7f02048c;
        public static final int common_icon_sort_gray_down = 0x7f02048d;
        public static final int common_icon_sort_gray_up = 0x7f02048e;
        public static final int common_icon_sort_price_down = 0x7f02048f;
        public static final int common_icon_sort_price_up = 0x7f020490;
        public static final int common_icon_sort_rate_down = 0x7f020491;
        public static final int common_icon_sort_rate_selector = 0x7f020492;
        public static final int common_icon_sort_rate_up = 0x7f020493;
        public static final int common_icon_sort_up_selector = 0x7f020494;
        public static final int common_icon_sort_white = 0x7f020495;
        public static final int common_icon_sort_white_down = 0x7f020496;
        public static final int common_icon_star = 0x7f020497;
        public static final int common_icon_starlarge = 0x7f020498;
        public static final int common_icon_starlarge_hollow = 0x7f020499;
        public static final int common_icon_status_hl2x = 0x7f02049a;
        public static final int common_icon_status_hl_final2x = 0x7f02049b;
        public static final int common_icon_status_nor2x = 0x7f02049c;
        public static final int common_icon_status_nor_final2x = 0x7f02049d;
        public static final int common_icon_ticket = 0x7f02049e;
        public static final int common_icon_ticket_cmt = 0x7f02049f;
        public static final int common_icon_ticket_new = 0x7f0204a0;
        public static final int common_icon_ticket_star_choose = 0x7f0204a1;
        public static final int common_icon_ticket_star_normal = 0x7f0204a2;
        public static final int common_icon_title_btn_search = 0x7f0204a3;
        public static final int common_icon_title_favorite_done_selector = 0x7f0204a4;
        public static final int common_icon_title_favorite_selector = 0x7f0204a5;
        public static final int common_icon_title_home_selector = 0x7f0204a6;
        public static final int common_icon_title_phone_selector = 0x7f0204a7;
        public static final int common_icon_title_search_selector = 0x7f0204a8;
        public static final int common_icon_title_share_selector = 0x7f0204a9;
        public static final int common_icon_topbar_cancel = 0x7f0204aa;
        public static final int common_icon_topbar_confirm = 0x7f0204ab;
        public static final int common_icon_tourism_cruises = 0x7f0204ac;
        public static final int common_icon_tourism_freetrip = 0x7f0204ad;
        public static final int common_icon_tourism_nearby = 0x7f0204ae;
        public static final int common_icon_tourism_teamtrip = 0x7f0204af;
        public static final int common_icon_tourism_ticket = 0x7f0204b0;
        public static final int common_icon_train_berth = 0x7f0204b1;
        public static final int common_icon_train_type_32 = 0x7f0204b2;
        public static final int common_icon_traingray = 0x7f0204b3;
        public static final int common_icon_trainwhite = 0x7f0204b4;
        public static final int common_icon_travel_arrive = 0x7f0204b5;
        public static final int common_icon_travel_day = 0x7f0204b6;
        public static final int common_icon_travel_depart = 0x7f0204b7;
        public static final int common_icon_travel_level = 0x7f0204b8;
        public static final int common_icon_travel_route = 0x7f0204b9;
        public static final int common_icon_update = 0x7f0204ba;
        public static final int common_icon_voice = 0x7f0204bb;
        public static final int common_icon_voice_pressed = 0x7f0204bc;
        public static final int common_icon_want = 0x7f0204bd;
        public static final int common_icon_want_style2 = 0x7f0204be;
        public static final int common_icon_want_success_style2 = 0x7f0204bf;
        public static final int common_icon_weather_cloudy = 0x7f0204c0;
        public static final int common_icon_weather_fog = 0x7f0204c1;
        public static final int common_icon_weather_heavy = 0x7f0204c2;
        public static final int common_icon_weather_heavyrain = 0x7f0204c3;
        public static final int common_icon_weather_lightrain = 0x7f0204c4;
        public static final int common_icon_weather_rainandsnow = 0x7f0204c5;
        public static final int common_icon_weather_rainstorm = 0x7f0204c6;
        public static final int common_icon_weather_showers = 0x7f0204c7;
        public static final int common_icon_weather_snow = 0x7f0204c8;
        public static final int common_icon_weather_snowtosun = 0x7f0204c9;
        public static final int common_icon_weather_sun = 0x7f0204ca;
        public static final int common_icon_weather_thundershower = 0x7f0204cb;
        public static final int common_icon_weixin = 0x7f0204cc;
        public static final int common_icon_word_switch = 0x7f0204cd;
        public static final int common_iconmorenormal = 0x7f0204ce;
        public static final int common_iconmorenormal_text = 0x7f0204cf;
        public static final int common_iconzoomnormal = 0x7f0204d0;
        public static final int common_iconzoomnormal_text = 0x7f0204d1;
        public static final int common_identify_close = 0x7f0204d2;
        public static final int common_identify_dialog_board = 0x7f0204d3;
        public static final int common_identify_dialog_commit_btn_board = 0x7f0204d4;
        public static final int common_identify_dialog_img_board = 0x7f0204d5;
        public static final int common_identify_dialog_input_board = 0x7f0204d6;
        public static final int common_identify_dialog_loading = 0x7f0204d7;
        public static final int common_identify_dialog_sucess = 0x7f0204d8;
        public static final int common_imag_check1 = 0x7f0204d9;
        public static final int common_imag_check2 = 0x7f0204da;
        public static final int common_image_bjtitebottom = 0x7f0204db;
        public static final int common_image_controls = 0x7f0204dc;
        public static final int common_image_controls_down = 0x7f0204dd;
        public static final int common_image_controls_new = 0x7f0204de;
        public static final int common_image_controls_selector = 0x7f0204df;
        public static final int common_image_controls_selector_new = 0x7f0204e0;
        public static final int common_image_flightcar = 0x7f0204e1;
        public static final int common_image_load_process = 0x7f0204e2;
        public static final int common_image_load_process_l = 0x7f0204e3;
        public static final int common_image_loading_logo = 0x7f0204e4;
        public static final int common_image_m2 = 0x7f0204e5;
        public static final int common_image_notickets = 0x7f0204e6;
        public static final int common_image_orderform_arrow = 0x7f0204e7;
        public static final int common_img_flighttag = 0x7f0204e8;
        public static final int common_img_pic_finish_num = 0x7f0204e9;
        public static final int common_img_pic_selected = 0x7f0204ea;
        public static final int common_img_pic_unselected = 0x7f0204eb;
        public static final int common_index_arrow = 0x7f0204ec;
        public static final int common_indicator_arrow = 0x7f0204ed;
        public static final int common_indicator_autocrop = 0x7f0204ee;
        public static final int common_indicator_bg_bottom = 0x7f0204ef;
        public static final int common_indicator_bg_top = 0x7f0204f0;
        public static final int common_invite_friend = 0x7f0204f1;
        public static final int common_invite_friend_click = 0x7f0204f2;
        public static final int common_invite_friend_selector = 0x7f0204f3;
        public static final int common_invite_friend_wx_share_icon = 0x7f0204f4;
        public static final int common_item_background_holo_dark = 0x7f0204f5;
        public static final int common_item_background_holo_light = 0x7f0204f6;
        public static final int common_keyboard_finish_bg = 0x7f0204f7;
        public static final int common_l_map_free_pop = 0x7f0204f8;
        public static final int common_l_map_normal_pop = 0x7f0204f9;
        public static final int common_line_dashed_horizontal = 0x7f0204fa;
        public static final int common_line_dashed_vertical = 0x7f0204fb;
        public static final int common_line_double = 0x7f0204fc;
        public static final int common_line_flight_dottedline = 0x7f0204fd;
        public static final int common_line_hotel_dotted = 0x7f0204fe;
        public static final int common_line_hotelmap = 0x7f0204ff;
        public static final int common_list_background_for_global1 = 0x7f020500;
        public static final int common_list_color_bg_state = 0x7f020501;
        public static final int common_list_divider_holo_dark = 0x7f020502;
        public static final int common_list_divider_holo_light = 0x7f020503;
        public static final int common_list_focused_holo = 0x7f020504;
        public static final int common_list_item_edit_selector = 0x7f020505;
        public static final int common_list_item_selector = 0x7f020506;
        public static final int common_list_light_gray_bg_state = 0x7f020507;
        public static final int common_list_longpressed_holo = 0x7f020508;
        public static final int common_list_pressed_holo_dark = 0x7f020509;
        public static final int common_list_pressed_holo_light = 0x7f02050a;
        public static final int common_list_selector_background_transition_holo_dark = 0x7f02050b;
        public static final int common_list_selector_background_transition_holo_light = 0x7f02050c;
        public static final int common_list_selector_disabled_holo_dark = 0x7f02050d;
        public static final int common_list_selector_disabled_holo_light = 0x7f02050e;
        public static final int common_list_view_border = 0x7f02050f;
        public static final int common_loading_1 = 0x7f020510;
        public static final int common_loading_10 = 0x7f020511;
        public static final int common_loading_11 = 0x7f020512;
        public static final int common_loading_12 = 0x7f020513;
        public static final int common_loading_13 = 0x7f020514;
        public static final int common_loading_14 = 0x7f020515;
        public static final int common_loading_15 = 0x7f020516;
        public static final int common_loading_2 = 0x7f020517;
        public static final int common_loading_3 = 0x7f020518;
        public static final int common_loading_4 = 0x7f020519;
        public static final int common_loading_5 = 0x7f02051a;
        public static final int common_loading_6 = 0x7f02051b;
        public static final int common_loading_7 = 0x7f02051c;
        public static final int common_loading_8 = 0x7f02051d;
        public static final int common_loading_9 = 0x7f02051e;
        public static final int common_loading_drawable_progress = 0x7f02051f;
        public static final int common_loading_drawable_progress_v2 = 0x7f020520;
        public static final int common_loading_drawable_progress_v3 = 0x7f020521;
        public static final int common_loading_tips_bg = 0x7f020522;
        public static final int common_loading_tips_corner = 0x7f020523;
        public static final int common_loadmore_drawable_progress = 0x7f020524;
        public static final int common_local_install_bg = 0x7f020525;
        public static final int common_location_list_progress_style = 0x7f020526;
        public static final int common_mask = 0x7f020527;
        public static final int common_myctrip_birthday_choose_dialog = 0x7f020528;
        public static final int common_myctrip_divider_shape = 0x7f020529;
        public static final int common_myctrip_edit_usersex_bgnormal = 0x7f02052a;
        public static final int common_myctrip_edit_usersex_bgselected = 0x7f02052b;
        public static final int common_myctrip_edit_usersex_bgselector = 0x7f02052c;
        public static final int common_myctrip_edit_usersex_femaleselector = 0x7f02052d;
        public static final int common_myctrip_edit_usersex_maleselector = 0x7f02052e;
        public static final int common_myctrip_highligt_infobar_bg_all = 0x7f02052f;
        public static final int common_myctrip_highligt_infobar_bg_bottom = 0x7f020530;
        public static final int common_myctrip_highligt_infobar_bg_bottom_click = 0x7f020531;
        public static final int common_myctrip_highligt_infobar_bg_middle = 0x7f020532;
        public static final int common_myctrip_highligt_infobar_bg_middle_click = 0x7f020533;
        public static final int common_myctrip_highligt_infobar_bg_top = 0x7f020534;
        public static final int common_myctrip_highligt_infobar_bg_top_click = 0x7f020535;
        public static final int common_myctrip_home_about_ctrip = 0x7f020536;
        public static final int common_myctrip_home_avatar_ico = 0x7f020537;
        public static final int common_myctrip_home_common_info_ico = 0x7f020538;
        public static final int common_myctrip_home_my_subscription_ico = 0x7f020539;
        public static final int common_myctrip_home_settings_ico = 0x7f02053a;
        public static final int common_myctrip_home_vipcard_ico = 0x7f02053b;
        public static final int common_myctripreddot = 0x7f02053c;
        public static final int common_nenu_iconadministration = 0x7f02053d;
        public static final int common_nenu_iconadministration_disable = 0x7f02053e;
        public static final int common_nenu_iconindex = 0x7f02053f;
        public static final int common_nenu_iconindex_disable = 0x7f020540;
        public static final int common_nenu_iconlogin = 0x7f020541;
        public static final int common_nenu_iconlogin_disable = 0x7f020542;
        public static final int common_nenu_iconopinion = 0x7f020543;
        public static final int common_nenu_iconphone = 0x7f020544;
        public static final int common_nenu_iconquestion = 0x7f020545;
        public static final int common_nenu_iconquestion_disable = 0x7f020546;
        public static final int common_nenu_iconquit = 0x7f020547;
        public static final int common_network_loading02 = 0x7f020548;
        public static final int common_network_unstable02 = 0x7f020549;
        public static final int common_new_function_close = 0x7f02054a;
        public static final int common_no_angle_shape = 0x7f02054b;
        public static final int common_no_angle_shape_highligt = 0x7f02054c;
        public static final int common_no_angle_shape_invite_friend = 0x7f02054d;
        public static final int common_no_angle_shape_normal = 0x7f02054e;
        public static final int common_no_angle_shape_pressed = 0x7f02054f;
        public static final int common_no_angle_shape_style2 = 0x7f020550;
        public static final int common_no_border_inforbar_bg = 0x7f020551;
        public static final int common_normal_group = 0x7f020552;
        public static final int common_normal_key_bg = 0x7f020553;
        public static final int common_normal_key_hl_bg = 0x7f020554;
        public static final int common_notice_bg_normal = 0x7f020555;
        public static final int common_notification_bg = 0x7f020556;
        public static final int common_notification_button = 0x7f020557;
        public static final int common_notification_button_bg = 0x7f020558;
        public static final int common_notify_ico_btu = 0x7f020559;
        public static final int common_notify_ico_logo = 0x7f02055a;
        public static final int common_notify_ico_mail = 0x7f02055b;
        public static final int common_notify_logo_small = 0x7f02055c;
        public static final int common_number_picker_down_state = 0x7f02055d;
        public static final int common_number_picker_up_state = 0x7f02055e;
        public static final int common_nv_round_corner_image_background = 0x7f02055f;
        public static final int common_person_add_new = 0x7f020560;
        public static final int common_person_invite_friend_btn = 0x7f020561;
        public static final int common_person_invite_wx_friend_btn = 0x7f020562;
        public static final int common_person_invite_wx_friend_x = 0x7f020563;
        public static final int common_person_invite_wx_friend_x_press = 0x7f020564;
        public static final int common_person_item_btn = 0x7f020565;
        public static final int common_person_wx_friend_image = 0x7f020566;
        public static final int common_photo_shadow = 0x7f020567;
        public static final int common_pic_alphabet_pop = 0x7f020568;
        public static final int common_pic_flight_gift = 0x7f020569;
        public static final int common_pic_flight_line = 0x7f02056a;
        public static final int common_pic_flight_point = 0x7f02056b;
        public static final int common_pic_flight_tag_5 = 0x7f02056c;
        public static final int common_pic_hotel_point = 0x7f02056d;
        public static final int common_pic_load_fail_l = 0x7f02056e;
        public static final int common_pic_load_fail_s2 = 0x7f02056f;
        public static final int common_pic_loading_l = 0x7f020570;
        public static final int common_pic_loading_m = 0x7f020571;
        public static final int common_pic_loading_s = 0x7f020572;
        public static final int common_pic_loading_s2 = 0x7f020573;
        public static final int common_pic_no_image_l = 0x7f020574;
        public static final int common_pic_no_image_s2 = 0x7f020575;
        public static final int common_pic_page_netnotwork = 0x7f020576;
        public static final int common_pic_page_nodata = 0x7f020577;
        public static final int common_pic_titlebar = 0x7f020578;
        public static final int common_point_normal = 0x7f020579;
        public static final int common_point_normal_new_year = 0x7f02057a;
        public static final int common_point_select = 0x7f02057b;
        public static final int common_point_select_new_year = 0x7f02057c;
        public static final int common_prefer_enter = 0x7f02057d;
        public static final int common_prefer_skip = 0x7f02057e;
        public static final int common_prefer_title = 0x7f02057f;
        public static final int common_preference_bg_00 = 0x7f020580;
        public static final int common_preference_bg_01 = 0x7f020581;
        public static final int common_preference_bg_02 = 0x7f020582;
        public static final int common_preference_bg_03 = 0x7f020583;
        public static final int common_preference_bg_04 = 0x7f020584;
        public static final int common_preference_bg_05 = 0x7f020585;
        public static final int common_preference_bg_06 = 0x7f020586;
        public static final int common_preference_bg_07 = 0x7f020587;
        public static final int common_preference_bg_08 = 0x7f020588;
        public static final int common_preview_btn = 0x7f020589;
        public static final int common_price_item = 0x7f02058a;
        public static final int common_progress_cancel = 0x7f02058b;
        public static final int common_progress_destinationbgcolor = 0x7f02058c;
        public static final int common_progress_drawable = 0x7f02058d;
        public static final int common_progress_drawable_hotel = 0x7f02058e;
        public static final int common_progress_hotelbg = 0x7f02058f;
        public static final int common_progress_hotelbgcolor = 0x7f020590;
        public static final int common_progress_icon = 0x7f020591;
        public static final int common_progress_loading = 0x7f020592;
        public static final int common_progress_loading_bg = 0x7f020593;
        public static final int common_progress_round2 = 0x7f020594;
        public static final int common_pur_btn_black = 0x7f020595;
        public static final int common_pur_btn_black_pressed = 0x7f020596;
        public static final int common_pur_btn_black_selector = 0x7f020597;
        public static final int common_pur_imge_round_green = 0x7f020598;
        public static final int common_pur_linegblue = 0x7f020599;
        public static final int common_rect_black = 0x7f02059a;
        public static final int common_refresh_earth = 0x7f02059b;
        public static final int common_refresh_fail = 0x7f02059c;
        public static final int common_refresh_flight = 0x7f02059d;
        public static final int common_refresh_round = 0x7f02059e;
        public static final int common_refresh_success = 0x7f02059f;
        public static final int common_repeat_line_bg = 0x7f0205a0;
        public static final int common_retry_selector = 0x7f0205a1;
        public static final int common_retry_selector_normal = 0x7f0205a2;
        public static final int common_retry_selector_pressed = 0x7f0205a3;
        public static final int common_s_map_free = 0x7f0205a4;
        public static final int common_screenshot_pop_bg = 0x7f0205a5;
        public static final int common_search = 0x7f0205a6;
        public static final int common_search_flight_change = 0x7f0205a7;
        public static final int common_search_no_data = 0x7f0205a8;
        public static final int common_season_album_icon = 0x7f0205a9;
        public static final int common_sel_btn_flight_sort_2 = 0x7f0205aa;
        public static final int common_sel_flight_item_bg = 0x7f0205ab;
        public static final int common_selector_crop_button = 0x7f0205ac;
        public static final int common_selector_ic_minus = 0x7f0205ad;
        public static final int common_selector_ic_plus = 0x7f0205ae;
        public static final int common_shape_add_person_bg = 0x7f0205af;
        public static final int common_shape_black = 0x7f0205b0;
        public static final int common_shape_dialog_bg = 0x7f0205b1;
        public static final int common_shape_invite_friend_bg = 0x7f0205b2;
        public static final int common_shape_message_red_point = 0x7f0205b3;
        public static final int common_shape_message_red_point_99 = 0x7f0205b4;
        public static final int common_shot_bg = 0x7f0205b5;
        public static final int common_sidebar_bg_shape_263846 = 0x7f0205b6;
        public static final int common_sidebar_selector = 0x7f0205b7;
        public static final int common_slogan_ctip = 0x7f0205b8;
        public static final int common_spinner_icon = 0x7f0205b9;
        public static final int common_splash_cover = 0x7f0205ba;
        public static final int common_splash_detail = 0x7f0205bb;
        public static final int common_splash_loadlight = 0x7f0205bc;
        public static final int common_splash_service = 0x7f0205bd;
        public static final int common_splash_skip = 0x7f0205be;
        public static final int common_splash_skip_press = 0x7f0205bf;
        public static final int common_splash_skip_selector = 0x7f0205c0;
        public static final int common_splash_slogan = 0x7f0205c1;
        public static final int common_spots_rating_bar_full = 0x7f0205c2;
        public static final int common_star_rating_bar_full = 0x7f0205c3;
        public static final int common_switch_bg_disabled_holo_dark = 0x7f0205c4;
        public static final int common_switch_bg_focused_holo_dark = 0x7f0205c5;
        public static final int common_switch_bg_focused_holo_light = 0x7f0205c6;
        public static final int common_switch_bg_holo_dark = 0x7f0205c7;
        public static final int common_switch_bg_holo_light = 0x7f0205c8;
        public static final int common_switch_chn = 0x7f0205c9;
        public static final int common_switch_en = 0x7f0205ca;
        public static final int common_switch_inner_holo_dark = 0x7f0205cb;
        public static final int common_switch_inner_holo_light = 0x7f0205cc;
        public static final int common_switch_thumb_activated_holo_dark = 0x7f0205cd;
        public static final int common_switch_thumb_activated_holo_light = 0x7f0205ce;
        public static final int common_switch_thumb_disabled_holo_dark = 0x7f0205cf;
        public static final int common_switch_thumb_disabled_holo_light = 0x7f0205d0;
        public static final int common_switch_thumb_holo_dark = 0x7f0205d1;
        public static final int common_switch_thumb_holo_light = 0x7f0205d2;
        public static final int common_switch_thumb_pressed_holo_dark = 0x7f0205d3;
        public static final int common_switch_thumb_pressed_holo_light = 0x7f0205d4;
        public static final int common_switch_track_holo_dark = 0x7f0205d5;
        public static final int common_switch_track_holo_light = 0x7f0205d6;
        public static final int common_sym_keyboard_delete = 0x7f0205d7;
        public static final int common_sym_keyboard_x = 0x7f0205d8;
        public static final int common_tab_bg = 0x7f0205d9;
        public static final int common_tab_gl_down = 0x7f0205da;
        public static final int common_tab_gl_selector = 0x7f0205db;
        public static final int common_tab_gl_selector_flight_2 = 0x7f0205dc;
        public static final int common_tab_gl_selector_for_filter = 0x7f0205dd;
        public static final int common_tab_gl_selector_for_hotel = 0x7f0205de;
        public static final int common_tab_icon_daily = 0x7f0205df;
        public static final int common_tab_icon_daily_new = 0x7f0205e0;
        public static final int common_tab_icon_daily_new_press = 0x7f0205e1;
        public static final int common_tab_icon_daily_press = 0x7f0205e2;
        public static final int common_tab_icon_home = 0x7f0205e3;
        public static final int common_tab_icon_home_new = 0x7f0205e4;
        public static final int common_tab_icon_home_new_press = 0x7f0205e5;
        public static final int common_tab_icon_home_press = 0x7f0205e6;
        public static final int common_tab_icon_myctrip = 0x7f0205e7;
        public static final int common_tab_icon_myctrip_new = 0x7f0205e8;
        public static final int common_tab_icon_myctrip_new_press = 0x7f0205e9;
        public static final int common_tab_icon_myctrip_press = 0x7f0205ea;
        public static final int common_tab_icon_voice = 0x7f0205eb;
        public static final int common_tab_icon_voice_bo1 = 0x7f0205ec;
        public static final int common_tab_icon_voice_bo2 = 0x7f0205ed;
        public static final int common_tab_icon_voice_new = 0x7f0205ee;
        public static final int common_tab_icon_voice_new_press = 0x7f0205ef;
        public static final int common_tab_icon_voice_press = 0x7f0205f0;
        public static final int common_tab_indicator_selector = 0x7f0205f1;
        public static final int common_tab_indicator_title_bg = 0x7f0205f2;
        public static final int common_tab_selected_holo = 0x7f0205f3;
        public static final int common_textview_border = 0x7f0205f4;
        public static final int common_ticket_detail_order_selector = 0x7f0205f5;
        public static final int common_toast_frame = 0x7f0205f6;
        public static final int common_tooth = 0x7f0205f7;
        public static final int common_top_rectangle_shape_background = 0x7f0205f8;
        public static final int common_top_rectangle_shape_background_highligt = 0x7f0205f9;
        public static final int common_top_rectangle_shape_background_normal = 0x7f0205fa;
        public static final int common_top_rectangle_shape_background_pressed = 0x7f0205fb;
        public static final int common_transparent_to_black_a30_bg = 0x7f0205fc;
        public static final int common_upgrade_bg = 0x7f0205fd;
        public static final int common_upgrade_bg_shape = 0x7f0205fe;
        public static final int common_upgrade_btn = 0x7f0205ff;
        public static final int common_upgrade_cancel = 0x7f020600;
        public static final int common_upgrade_pic = 0x7f020601;
        public static final int common_v614p1 = 0x7f020602;
        public static final int common_v614p2 = 0x7f020603;
        public static final int common_v614p3 = 0x7f020604;
        public static final int common_version_bg = 0x7f020605;
        public static final int common_version_bg_v2 = 0x7f020606;
        public static final int common_weekend_confirm_date_selector = 0x7f020607;
        public static final int common_weibo_dialog_bg = 0x7f020608;
        public static final int common_wise_hotel_header_bg = 0x7f020609;
        public static final int common_wizard_btn_selector = 0x7f02060a;
        public static final int common_wx_wake_up_btn_close = 0x7f02060b;
        public static final int common_wx_wake_up_btn_close_pressed = 0x7f02060c;
        public static final int common_wx_wake_up_btn_login = 0x7f02060d;
        public static final int common_wx_wake_up_btn_login_pressed = 0x7f02060e;
        public static final int common_zwf = 0x7f02060f;
        public static final int commont_call_center_icon_arrows = 0x7f020610;
        public static final int flight_change_list_item_text_click = 0x7f0206dd;
        public static final int flight_change_list_item_text_normal1 = 0x7f0206de;
        public static final int flight_change_list_item_text_normal2 = 0x7f0206df;
        public static final int flight_change_text_normal = 0x7f0206e0;
        public static final int flight_city_item_text_normal = 0x7f0206e1;
        public static final int flight_city_item_text_selected=0x7f0206e2;
        public static final int gs_travel_note_has_pic=0x7f020611;
        public static final int gs_travel_note_no_pic=0x7f020612;
        public static final int help_activity_background=0x7f0206e3;
        public static final int hotel_city_item_text_normal=0x7f0206e4;
        public static final int hotel_city_item_text_selected=0x7f0206e5;
        public static final int hotel_common_network_loading=0x7f020613;
        public static final int hotel_detail_booking_btn_background_style_b2b2b2=0x7f020614;
        public static final int hotel_detail_booking_btn_background_style_b2b2b2_top_radius=0x7f020615;
        public static final int hotel_detail_booking_btn_background_style_f4f4f4=0x7f020616;
        public static final int hotel_detail_booking_btn_background_style_ff9a14=0x7f020617;
        public static final int ic_launcher=0x7f020618;
        public static final int ico_share_sdk_clipboard=0x7f020619;
        public static final int ico_share_sdk_email=0x7f02061a;
        public static final int ico_share_sdk_friends=0x7f02061b;
        public static final int ico_share_sdk_message=0x7f02061c;
        public static final int ico_share_sdk_pressed=0x7f02061d;
        public static final int ico_share_sdk_qq=0x7f02061e;
        public static final int ico_share_sdk_qzone=0x7f02061f;
        public static final int ico_share_sdk_sina=0x7f020620;
        public static final int ico_share_sdk_tencent=0x7f020621;
        public static final int ico_share_sdk_wechat=0x7f020622;
        public static final int ico_tag_rest=0x7f020623;
        public static final int ico_tag_work=0x7f020624;
        public static final int mini_arrow=0x7f020625;
        public static final int mini_arrow_unfold=0x7f020626;
        public static final int mini_authorize_logo=0x7f020627;
        public static final int mini_back=0x7f020628;
        public static final int mini_back_focus=0x7f020629;
        public static final int mini_back_selector=0x7f02062a;
        public static final int mini_bank_icon=0x7f02062b;
        public static final int mini_bg=0x7f02062c;
        public static final int mini_bg_gray=0x7f02062d;
        public static final int mini_bg_red=0x7f02062e;
        public static final int mini_bg_white=0x7f02062f;
        public static final int mini_bindcard=0x7f020630;
        public static final int mini_black_point=0x7f020631;
        public static final int mini_block_item=0x7f020632;
        public static final int mini_block_item_bg=0x7f020633;
        public static final int mini_block_item_normal=0x7f020634;
        public static final int mini_block_item_normal_bg=0x7f020635;
        public static final int mini_block_item_normal_press=0x7f020636;
        public static final int mini_block_item_press=0x7f020637;
        public static final int mini_block_item_top=0x7f020638;
        public static final int mini_block_item_top_bg=0x7f020639;
        public static final int mini_block_item_top_press=0x7f02063a;
        public static final int mini_block_not_margin_bottom=0x7f02063b;
        public static final int mini_block_not_margin_bottom_bg=0x7f02063c;
        public static final int mini_block_not_margin_bottom_press=0x7f02063d;
        public static final int mini_block_not_margin_middle=0x7f02063e;
        public static final int mini_block_not_margin_middle_bg=0x7f02063f;
        public static final int mini_block_not_margin_middle_press=0x7f020640;
        public static final int mini_block_not_margin_top=0x7f020641;
        public static final int mini_block_not_margin_top_bg=0x7f020642;
        public static final int mini_block_not_margin_top_press=0x7f020643;
        public static final int mini_block_single_item=0x7f020644;
        public static final int mini_btn_bg_selector=0x7f020645;
        public static final int mini_btn_cancel_bg=0x7f020646;
        public static final int mini_btn_cancel_bg_selector=0x7f020647;
        public static final int mini_btn_cancel_hover=0x7f020648;
        public static final int mini_btn_confirm_bg=0x7f020649;
        public static final int mini_btn_confirm_bg_selector=0x7f02064a;
        public static final int mini_btn_confirm_hover=0x7f02064b;
        public static final int mini_btn_confirm_text_color_selector=0x7f02064c;
        public static final int mini_btn_disable=0x7f02064d;
        public static final int mini_btn_disable_red=0x7f02064e;
        public static final int mini_btn_hover_orange=0x7f02064f;
        public static final int mini_btn_hover_red=0x7f020650;
        public static final int mini_btn_normal=0x7f020651;
        public static final int mini_btn_normal_orange=0x7f020652;
        public static final int mini_btn_normal_red=0x7f020653;
        public static final int mini_btn_push=0x7f020654;
        public static final int mini_btn_switch=0x7f020655;
        public static final int mini_btn_text_color_selector=0x7f020656;
        public static final int mini_card_title_bg=0x7f020657;
        public static final int mini_change=0x7f020658;
        public static final int mini_channel_busy=0x7f020659;
        public static final int mini_channel_gou=0x7f02065a;
        public static final int mini_channel_hui=0x7f02065b;
        public static final int mini_check_channal=0x7f02065c;
        public static final int mini_check_red=0x7f02065d;
        public static final int mini_check_selected=0x7f02065e;
        public static final int mini_check_selected_red=0x7f02065f;
        public static final int mini_checkbox_disable=0x7f020660;
        public static final int mini_checkbox_normal=0x7f020661;
        public static final int mini_dash_line_bg=0x7f020662;
        public static final int mini_default_back=0x7f020663;
        public static final int mini_default_head=0x7f020664;
        public static final int mini_drag=0x7f020665;
        public static final int mini_finger=0x7f020666;
        public static final int mini_footer_line=0x7f020667;
        public static final int mini_fullscreen_switch_normal=0x7f020668;
        public static final int mini_fullscreen_switch_press=0x7f020669;
        public static final int mini_fullscreen_switch_selector=0x7f02066a;
        public static final int mini_guide_checkbox_red=0x7f02066b;
        public static final int mini_guide_contract=0x7f02066c;
        public static final int mini_guide_contract_nopwd=0x7f02066d;
        public static final int mini_guide_iknow=0x7f02066e;
        public static final int mini_guide_paysetting_button=0x7f02066f;
        public static final int mini_guide_paysetting_edit=0x7f020670;
        public static final int mini_guide_paysetting_list=0x7f020671;
        public static final int mini_guide_setting_red=0x7f020672;
        public static final int mini_header_line=0x7f020673;
        public static final int mini_help_icon=0x7f020674;
        public static final int mini_help_red=0x7f020675;
        public static final int mini_icon_camera=0x7f020676;
        public static final int mini_icon_clean=0x7f020677;
        public static final int mini_icon_info=0x7f020678;
        public static final int mini_icon_ok=0x7f020679;
        public static final int mini_icon_sure=0x7f02067a;
        public static final int mini_index_list_label_bg=0x7f02067b;
        public static final int mini_info_icon=0x7f02067c;
        public static final int mini_input_bg=0x7f02067d;
        public static final int mini_input_bg_corner=0x7f02067e;
        public static final int mini_input_delete=0x7f02067f;
        public static final int mini_insurance=0x7f020680;
        public static final int mini_keyboard_item_bg=0x7f020681;
        public static final int mini_keyboard_key_bg=0x7f020682;
        public static final int mini_keyboard_key_delete=0x7f020683;
        public static final int mini_keyboard_key_delete_bg=0x7f020684;
        public static final int mini_keyboard_key_delete_down=0x7f020685;
        public static final int mini_keyboard_key_item_bg_press=0x7f020686;
        public static final int mini_keyboard_key_shift_down=0x7f020687;
        public static final int mini_keyboard_key_shift_up=0x7f020688;
        public static final int mini_keyboard_shape=0x7f020689;
        public static final int mini_keyboard_space=0x7f02068a;
        public static final int mini_keyboard_space_down=0x7f02068b;
        public static final int mini_keyboard_space_src=0x7f02068c;
        public static final int mini_keyborad_preview=0x7f02068d;
        public static final int mini_label_tip=0x7f02068e;
        public static final int mini_list_bottom_mask=0x7f02068f;
        public static final int mini_list_coner_bg=0x7f020690;
        public static final int mini_list_devider=0x7f0206e6;
        public static final int mini_loading=0x7f020691;
        public static final int mini_logo=0x7f020692;
        public static final int mini_minpwd_red=0x7f020693;
        public static final int mini_orange_bg=0x7f020694;
        public static final int mini_page_bg_color=0x7f0206e7;
        public static final int mini_page_card_safecode_info=0x7f020695;
        public static final int mini_progress_bar_webview=0x7f020696;
        public static final int mini_promotion_bg=0x7f020697;
        public static final int mini_promotion_close=0x7f020698;
        public static final int mini_promotion_close_pressed=0x7f020699;
        public static final int mini_promotion_down_bg=0x7f02069a;
        public static final int mini_promotion_up_bg=0x7f02069b;
        public static final int mini_pwd_tips=0x7f02069c;
        public static final int mini_red_dot=0x7f02069d;
        public static final int mini_red_people=0x7f02069e;
        public static final int mini_safty_code_card=0x7f02069f;
        public static final int mini_safty_code_close=0x7f0206a0;
        public static final int mini_safty_code_dialog_bg=0x7f0206a1;
        public static final int mini_setpwd_logo=0x7f0206a2;
        public static final int mini_setting_split=0x7f0206a3;
        public static final int mini_setting_thumbs=0x7f0206a4;
        public static final int mini_setting_thumbs_mask=0x7f0206a5;
        public static final int mini_simple_pwd_center=0x7f0206a6;
        public static final int mini_simple_pwd_center_red=0x7f0206a7;
        public static final int mini_simple_pwd_left=0x7f0206a8;
        public static final int mini_simple_pwd_left_red=0x7f0206a9;
        public static final int mini_simple_pwd_right=0x7f0206aa;
        public static final int mini_simple_pwd_right_red=0x7f0206ab;
        public static final int mini_small_close=0x7f0206ac;
        public static final int mini_small_logo=0x7f0206ad;
        public static final int mini_smsbtn_disable=0x7f0206ae;
        public static final int mini_switch=0x7f0206af;
        public static final int mini_switch_focus=0x7f0206b0;
        public static final int mini_switch_selector=0x7f0206b1;
        public static final int mini_table_off=0x7f0206b2;
        public static final int mini_table_on=0x7f0206b3;
        public static final int mini_taobao_disable=0x7f0206b4;
        public static final int mini_taobao_hover=0x7f0206b5;
        public static final int mini_taobao_hover_second=0x7f0206b6;
        public static final int mini_taobao_normal=0x7f0206b7;
        public static final int mini_taobao_normal_second=0x7f0206b8;
        public static final int mini_three_point=0x7f0206b9;
        public static final int mini_ui_check_mark=0x7f0206ba;
        public static final int mini_ui_input_bg=0x7f0206bb;
        public static final int mini_ui_input_bg_red=0x7f0206bc;
        public static final int mini_ui_switch=0x7f0206bd;
        public static final int mini_uncheck_channal=0x7f0206be;
        public static final int mini_vertical_line=0x7f0206bf;
        public static final int mini_web_back_text_default=0x7f0206e8;
        public static final int mini_web_back_text_press=0x7f0206e9;
        public static final int mini_webview_back=0x7f0206c0;
        public static final int mini_webview_back_disable=0x7f0206c1;
        public static final int mini_webview_back_selector=0x7f0206c2;
        public static final int mini_webview_bottom_bg=0x7f0206c3;
        public static final int mini_webview_close_text_selector=0x7f0206c4;
        public static final int mini_webview_forward=0x7f0206c5;
        public static final int mini_webview_forward_disable=0x7f0206c6;
        public static final int mini_webview_forward_selector=0x7f0206c7;
        public static final int mini_webview_refresh=0x7f0206c8;
        public static final int mini_webview_refresh_click=0x7f0206c9;
        public static final int mini_webview_refresh_selector=0x7f0206ca;
        public static final int mini_widget_toast_bg=0x7f0206cb;
        public static final int mini_win_background_draw=0x7f0206ea;
        public static final int mini_year_month_picker_button=0x7f0206cc;
        public static final int mini_year_month_picker_down=0x7f0206cd;
        public static final int mini_year_month_picker_up=0x7f0206ce;
        public static final int msp_input_delete=0x7f0206cf;
        public static final int myctrip_dialog_all_corner_btn_sel=0x7f0206d0;
        public static final int myctrip_dialog_all_corner_btn_shape=0x7f0206d1;
        public static final int myctrip_dialog_all_corner_btn_shape_=0x7f0206d2;
        public static final int pic_calendar_pop=0x7f0206d3;
        public static final int pluginloader_btn_load_normal=0x7f0206d4;
        public static final int pluginloader_btn_load_pressed=0x7f0206d5;
        public static final int pluginloader_btn_load_selector=0x7f0206d6;
        public static final int progressbar_rc_number=0x7f0206d7;
        public static final int share_sdk_alert_dialog=0x7f0206d8;
        public static final int share_sdk_gridview_item_selector=0x7f0206d9;
        public static final int share_sdk_toast_frame=0x7f0206da;
        public static final int trans_main_translate_logo=0x7f0206db;
        public static final int vtm_launcher=0x7f0206dc;
        public static final int window_bg=0x7f0206eb;
    }

    public static final class dimen {
        public static final int bar_common_height=0x7f0801fc;
        public static final int bg_coupon_height=0x7f0801fd;
        public static final int bg_coupon_width=0x7f0801fe;
        public static final int calendar_select_month_height=0x7f0801ff;
        public static final int calendar_select_title_height=0x7f080200;
        public static final int calendar_select_week_height=0x7f080201;
        public static final int card_layout_height=0x7f080202;
        public static final int card_num_lef_padding=0x7f080203;
        public static final int card_num_top_padding=0x7f080204;
        public static final int city_select_edittext_height=0x7f080205;
        public static final int city_select_index_height=0x7f080206;
        public static final int city_select_search_height=0x7f080207;
        public static final int city_select_search_height_for_background=0x7f080208;
        public static final int city_select_search_height_for_flight=0x7f080209;
        public static final int city_select_text_height=0x7f08020a;
        public static final int common_home_hotevent_padding=0x7f08020b;
        public static final int common_home_sale_divider_height=0x7f08020c;
        public static final int common_home_sale_item_height=0x7f08020d;
        public static final int common_home_sale_new_name_height=0x7f08020e;
        public static final int common_home_sale_title_height=0x7f08020f;
        public static final int common_home_salecontent_padding=0x7f080210;
        public static final int common_home_saleitem_padding=0x7f080211;
        public static final int common_title_back_btn_width=0x7f080212;
        public static final int coupon_item_split=0x7f080213;
        public static final int cp_dimen_textsize=0x7f0801dc;
        public static final int ctrip_flight_line_glow_radius=0x7f080214;
        public static final int ctrip_flight_line_spot_radius=0x7f080215;
        public static final int ctrip_flight_line_spot_text_size=0x7f080216;
        public static final int ctrip_flight_line_stroke_width=0x7f080217;
        public static final int default_circle_indicator_radius=0x7f080218;
        public static final int default_circle_indicator_stroke_width=0x7f080219;
        public static final int default_line_indicator_gap_width=0x7f08021a;
        public static final int default_line_indicator_line_width=0x7f08021b;
        public static final int default_line_indicator_stroke_width=0x7f08021c;
        public static final int default_title_indicator_clip_padding=0x7f08021d;
        public static final int default_title_indicator_footer_indicator_height=0x7f08021e;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f08021f;
        public static final int default_title_indicator_footer_line_height=0x7f080220;
        public static final int default_title_indicator_footer_padding=0x7f080221;
        public static final int default_title_indicator_text_size=0x7f080222;
        public static final int default_title_indicator_title_padding=0x7f080223;
        public static final int default_title_indicator_top_padding=0x7f080224;
        public static final int dest_act_detail_tab_font_size=0x7f080000;
        public static final int dest_itinerary_view_double_space=0x7f080225;
        public static final int dest_itinerary_view_space=0x7f080226;
        public static final int dets_new_travel_btn_height=0x7f080227;
        public static final int dialog_bottom_margin=0x7f080228;
        public static final int dialog_btn_close_right_margin=0x7f080229;
        public static final int dialog_btn_close_top_margin=0x7f08022a;
        public static final int dialog_left_margin=0x7f08022b;
        public static final int dialog_right_margin=0x7f08022c;
        public static final int dialog_title_height=0x7f08022d;
        public static final int dialog_title_logo_left_margin=0x7f08022e;
        public static final int dialog_top_margin=0x7f08022f;
        public static final int dimen_0dp=0x7f080230;
        public static final int dimen_0px=0x7f080231;
        public static final int dimen_0sp=0x7f080232;
        public static final int dimen_10dp=0x7f080233;
        public static final int dimen_10px=0x7f080234;
        public static final int dimen_10sp=0x7f080235;
        public static final int dimen_11dp=0x7f080236;
        public static final int dimen_11px=0x7f080237;
        public static final int dimen_11sp=0x7f080238;
        public static final int dimen_12dp=0x7f080239;
        public static final int dimen_12sp=0x7f08023a;
        public static final int dimen_13dp=0x7f08023b;
        public static final int dimen_13sp=0x7f08023c;
        public static final int dimen_14dp=0x7f08023d;
        public static final int dimen_14sp=0x7f08023e;
        public static final int dimen_15dp=0x7f08023f;
        public static final int dimen_16dp=0x7f080240;
        public static final int dimen_16sp=0x7f080241;
        public static final int dimen_17dp=0x7f080242;
        public static final int dimen_17sp=0x7f080243;
        public static final int dimen_18dp=0x7f080244;
        public static final int dimen_18sp=0x7f080245;
        public static final int dimen_19dp=0x7f080246;
        public static final int dimen_19sp=0x7f080247;
        public static final int dimen_1dp=0x7f080248;
        public static final int dimen_1px=0x7f080249;
        public static final int dimen_1sp=0x7f08024a;
        public static final int dimen_20dp=0x7f08024b;
        public static final int dimen_20sp=0x7f08024c;
        public static final int dimen_21dp=0x7f08024d;
        public static final int dimen_21sp=0x7f08024e;
        public static final int dimen_22dp=0x7f08024f;
        public static final int dimen_23dp=0x7f080250;
        public static final int dimen_24dp=0x7f080251;
        public static final int dimen_25dp=0x7f080252;
        public static final int dimen_2dp=0x7f080253;
        public static final int dimen_2px=0x7f080254;
        public static final int dimen_2sp=0x7f080255;
        public static final int dimen_30dp=0x7f080256;
        public static final int dimen_3dp=0x7f080257;
        public static final int dimen_3px=0x7f080258;
        public static final int dimen_3sp=0x7f080259;
        public static final int dimen_40dp=0x7f08025a;
        public static final int dimen_44dp=0x7f08025b;
        public static final int dimen_45dp=0x7f08025c;
        public static final int dimen_4dp=0x7f08025d;
        public static final int dimen_4px=0x7f08025e;
        public static final int dimen_4sp=0x7f08025f;
        public static final int dimen_50dp=0x7f080260;
        public static final int dimen_55dp=0x7f080261;
        public static final int dimen_5dp=0x7f080262;
        public static final int dimen_5px=0x7f080263;
        public static final int dimen_5sp=0x7f080264;
        public static final int dimen_6dp=0x7f080265;
        public static final int dimen_6px=0x7f080266;
        public static final int dimen_6sp=0x7f080267;
        public static final int dimen_7dp=0x7f080268;
        public static final int dimen_7px=0x7f080269;
        public static final int dimen_7sp=0x7f08026a;
        public static final int dimen_8dp=0x7f08026b;
        public static final int dimen_8px=0x7f08026c;
        public static final int dimen_8sp=0x7f08026d;
        public static final int dimen_9dp=0x7f08026e;
        public static final int dimen_9px=0x7f08026f;
        public static final int dimen_9sp=0x7f080270;
        public static final int f1_arrow_magin_right=0x7f080271;
        public static final int f1_magin_top=0x7f080011;
        public static final int f1_magin_top_2=0x7f0801e8;
        public static final int f1_text_magin=0x7f080272;
        public static final int f1_text_magin_icon=0x7f080273;
        public static final int f1_text_magin_left=0x7f080274;
        public static final int f1dp=0x7f080012;
        public static final int f5_label_w=0x7f080275;
        public static final int fast_pay_dialog_marginTop=0x7f0801dd;
        public static final int fdp101=0x7f080013;
        public static final int fdp102=0x7f080014;
        public static final int fdp103=0x7f080015;
        public static final int fdp104=0x7f080016;
        public static final int fdp105=0x7f080017;
        public static final int fdp106=0x7f080018;
        public static final int fdp107=0x7f080019;
        public static final int fdp108=0x7f08001a;
        public static final int fdp109=0x7f08001b;
        public static final int fdp11=0x7f080276;
        public static final int fdp110=0x7f08001c;
        public static final int fdp111=0x7f08001d;
        public static final int fdp113=0x7f08001e;
        public static final int fdp114=0x7f08001f;
        public static final int fdp115=0x7f080020;
        public static final int fdp116=0x7f080021;
        public static final int fdp117=0x7f080022;
        public static final int fdp118=0x7f080023;
        public static final int fdp119=0x7f080024;
        public static final int fdp120=0x7f080025;
        public static final int fdp121=0x7f080026;
        public static final int fdp122=0x7f080027;
        public static final int fdp123=0x7f080028;
        public static final int fdp124=0x7f080029;
        public static final int fdp125=0x7f08002a;
        public static final int fdp126=0x7f08002b;
        public static final int fdp127=0x7f08002c;
        public static final int fdp128=0x7f08002d;
        public static final int fdp129=0x7f08002e;
        public static final int fdp13=0x7f08002f;
        public static final int fdp130=0x7f080030;
        public static final int fdp131=0x7f080031;
        public static final int fdp132=0x7f080032;
        public static final int fdp133=0x7f080033;
        public static final int fdp134=0x7f080034;
        public static final int fdp135=0x7f080035;
        public static final int fdp136=0x7f080036;
        public static final int fdp137=0x7f080037;
        public static final int fdp138=0x7f080038;
        public static final int fdp139=0x7f080039;
        public static final int fdp140=0x7f08003a;
        public static final int fdp141=0x7f08003b;
        public static final int fdp142=0x7f08003c;
        public static final int fdp143=0x7f08003d;
        public static final int fdp144=0x7f08003e;
        public static final int fdp145=0x7f08003f;
        public static final int fdp146=0x7f080040;
        public static final int fdp147=0x7f080041;
        public static final int fdp148=0x7f080042;
        public static final int fdp149=0x7f080043;
        public static final int fdp15=0x7f080277;
        public static final int fdp150=0x7f080044;
        public static final int fdp151=0x7f080045;
        public static final int fdp152=0x7f080046;
        public static final int fdp153=0x7f080047;
        public static final int fdp154=0x7f080048;
        public static final int fdp155=0x7f080049;
        public static final int fdp156=0x7f08004a;
        public static final int fdp157=0x7f08004b;
        public static final int fdp158=0x7f08004c;
        public static final int fdp159=0x7f08004d;
        public static final int fdp16=0x7f08004e;
        public static final int fdp160=0x7f08004f;
        public static final int fdp161=0x7f080050;
        public static final int fdp162=0x7f080051;
        public static final int fdp163=0x7f080052;
        public static final int fdp164=0x7f080053;
        public static final int fdp165=0x7f080054;
        public static final int fdp166=0x7f080055;
        public static final int fdp167=0x7f080056;
        public static final int fdp168=0x7f080057;
        public static final int fdp169=0x7f080058;
        public static final int fdp17=0x7f080278;
        public static final int fdp170=0x7f080059;
        public static final int fdp171=0x7f08005a;
        public static final int fdp172=0x7f08005b;
        public static final int fdp173=0x7f08005c;
        public static final int fdp174=0x7f08005d;
        public static final int fdp175=0x7f08005e;
        public static final int fdp176=0x7f08005f;
        public static final int fdp177=0x7f080060;
        public static final int fdp178=0x7f080061;
        public static final int fdp179=0x7f080062;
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

    public static final class anim {
        public static final int common_anim_accelerate = 2130968576;
        public static final int common_anim_dialog_alpha_in = 2130968577;
        public static final int common_anim_dialog_alpha_out = 2130968578;
        public static final int common_anim_dialog_exit_from_bottom = 2130968579;
        public static final int common_anim_dialog_exit_from_left = 2130968580;
        public static final int common_anim_dialog_exit_from_right = 2130968581;
        public static final int common_anim_dialog_hide = 2130968582;
        public static final int common_anim_dialog_in_from_bottom = 2130968583;
        public static final int common_anim_dialog_in_from_left = 2130968584;
        public static final int common_anim_dialog_in_from_right = 2130968585;
        public static final int common_anim_dialog_show = 2130968586;
        public static final int common_anim_fragment_bottom_in = 2130968587;
        public static final int common_anim_fragment_close_in = 2130968588;
        public static final int common_anim_fragment_close_out = 2130968589;
        public static final int common_anim_fragment_in = 2130968590;
        public static final int common_anim_fragment_out = 2130968591;
        public static final int common_anim_home_tab_voice_alpha = 2130968592;
        public static final int common_anim_identify_dialog_anim = 2130968593;
        public static final int common_anim_interpolator = 2130968594;
        public static final int common_anim_interpolator_fragment = 2130968595;
        public static final int common_anim_loading = 2130968596;
        public static final int common_anim_route_gallery_in = 2130968597;
        public static final int common_anim_route_gallery_out = 2130968598;
        public static final int common_anim_seat_pop_close = 2130968599;
        public static final int common_anim_seat_pop_open = 2130968600;
        public static final int common_anim_selfservice_routeintro_dialog_close = 2130968601;
        public static final int common_anim_shing = 2130968602;
        public static final int common_anim_sidebar_hidden = 2130968603;
        public static final int common_anim_sidebar_show = 2130968604;
        public static final int common_anim_splash_in = 2130968605;
        public static final int common_anim_splash_out = 2130968606;
        public static final int common_anim_top_to_bottom_slide = 2130968607;
        public static final int common_anim_userful_in = 2130968608;
        public static final int common_anim_view_appear_from_bottom = 2130968609;
        public static final int common_anim_view_exit_from_bottom = 2130968610;
        public static final int common_anim_voice_circle = 2130968611;
        public static final int common_anim_window_close_in = 2130968612;
        public static final int common_anim_window_close_in_solid = 2130968613;
        public static final int common_anim_window_close_out = 2130968614;
        public static final int common_anim_window_in = 2130968615;
        public static final int common_anim_window_out = 2130968616;
        public static final int common_anim_window_out_solid = 2130968617;
        public static final int common_appear = 2130968618;
        public static final int common_close_from_left = 2130968619;
        public static final int common_close_to_right = 2130968620;
        public static final int common_ctripwidget_frame_alpha = 2130968621;
        public static final int common_ctripwidget_frame_layoutanim = 2130968622;
        public static final int common_disappear = 2130968623;
        public static final int common_down = 2130968624;
        public static final int common_fade_in = 2130968625;
        public static final int common_fade_out = 2130968626;
        public static final int common_filter_dialog_fade_in = 2130968627;
        public static final int common_filter_dialog_fade_out = 2130968628;
        public static final int common_gs_itelist_push_down_in = 2130968629;
        public static final int common_gs_itelist_push_up_out = 2130968630;
        public static final int common_hotel_popwindow_in = 2130968631;
        public static final int common_hotel_popwindow_out = 2130968632;
        public static final int common_in_from_top = 2130968633;
        public static final int common_left = 2130968634;
        public static final int common_newfunction_activity_fade = 2130968635;
        public static final int common_newfunction_activity_hide = 2130968636;
        public static final int common_newfunction_activity_keep = 2130968637;
        public static final int common_open_from_right = 2130968638;
        public static final int common_open_to_left = 2130968639;
        public static final int common_out_to_top = 2130968640;
        public static final int common_prefer_fragment_in = 2130968641;
        public static final int common_push_down_in = 2130968642;
        public static final int common_push_down_out = 2130968643;
        public static final int common_push_up_in = 2130968644;
        public static final int common_push_up_out = 2130968645;
        public static final int common_slide_in_from_bottom = 2130968646;
        public static final int common_slide_in_from_top = 2130968647;
        public static final int common_slide_out_to_bottom = 2130968648;
        public static final int common_slide_out_to_top = 2130968649;
        public static final int common_splash_service_out = 2130968650;
        public static final int common_travel_fade_in = 2130968651;
        public static final int common_travel_fade_out = 2130968652;
        public static final int common_travel_poi_pop_windows_enter = 2130968653;
        public static final int common_travel_poi_pop_windows_exit = 2130968654;
        public static final int cts_dialog_fade_in = 2130968655;
        public static final int cts_dialog_fade_out = 2130968656;
        public static final int cts_order_dialog_fade_in = 2130968657;
        public static final int share_sdk_push_enter = 2130968658;
        public static final int share_sdk_push_exit = 2130968659;
        public static final int train_push_down_out = 2130968660;
        public static final int train_push_top_in = 2130968661;
        public static final int train_push_top_out = 2130968662;
        public static final int train_push_up_in = 2130968663;
    }

    public static final class array {
        public static final int air_code = 2131427328;
        public static final int city_first_letter = 2131427329;
        public static final int cp_gender_tabs = 2131427330;
        public static final int ctrip_hotel_comment_type = 2131427331;
        public static final int ctrip_star_for_display_array = 2131427332;
        public static final int destination_strategy_inland_city_name = 2131427333;
        public static final int distance_array = 2131427334;
        public static final int distance_value_array = 2131427335;
        public static final int favorite_share_menu_item = 2131427336;
        public static final int flight_class_type = 2131427337;
        public static final int flight_class_type_code = 2131427338;
        public static final int flight_f1_subclass_items = 2131427339;
        public static final int flight_f1_subclass_items_for_global = 2131427340;
        public static final int flight_f1_subclass_items_for_inland = 2131427341;
        public static final int flight_filter_crafttype = 2131427342;
        public static final int flight_filter_time = 2131427343;
        public static final int flight_inquire_item_list = 2131427344;
        public static final int flight_status = 2131427345;
        public static final int global_flight_class_type = 2131427346;
        public static final int global_flight_class_type_code = 2131427347;
        public static final int global_flight_type = 2131427348;
        public static final int global_flight_type_code = 2131427349;
        public static final int group_hotel_price_array = 2131427350;
        public static final int group_hotel_star_array = 2131427351;
        public static final int group_item_type = 2131427352;
        public static final int group_sort_type = 2131427353;
        public static final int groupon_hotel_order_filter = 2131427354;
        public static final int hotel_comment_tabs_noimage = 2131427355;
        public static final int hotel_other_array = 2131427356;
        public static final int hotel_price_array = 2131427357;
        public static final int hotel_star_array = 2131427358;
        public static final int hotel_star_for_display_array = 2131427359;
        public static final int inland_call_list = 2131427360;
        public static final int input_item = 2131427361;
        public static final int inquire_train_type_long = 2131427362;
        public static final int login_normallogin_mobilelogin = 2131427363;
        public static final int low_price_discount = 2131427364;
        public static final int my_flight_order = 2131427365;
        public static final int my_hotel_order = 2131427366;
        public static final int my_inflight_order = 2131427367;
        public static final int my_rentcar_order = 2131427368;
        public static final int my_train_order = 2131427369;
        public static final int my_train_type_fliter_six = 2131427370;
        public static final int my_train_type_six = 2131427371;
        public static final int my_travel_order = 2131427372;
        public static final int nation_first_letter = 2131427373;
        public static final int oversea_call_list = 2131427374;
        public static final int ques_answ_filter = 2131427375;
        public static final int rental_duration = 2131427376;
        public static final int restaurant_price_array = 2131427377;
        public static final int share_item_list = 2131427378;
        public static final int three_day_array = 2131427379;
        public static final int ticket_level_filter = 2131427380;
        public static final int ticket_order_filter = 2131427381;
        public static final int ticket_price_filter = 2131427382;
        public static final int time_range_list = 2131427383;
        public static final int train_seat_type_all = 2131427384;
        public static final int train_seat_type_fast = 2131427385;
        public static final int train_seat_type_normal = 2131427386;
        public static final int travel_schedule_share_item_list = 2131427387;
        public static final int vacation_days = 2131427388;
        public static final int vacation_product_grade = 2131427389;
        public static final int vacation_product_type = 2131427390;
        public static final int voice_around = 2131427391;
        public static final int voice_destination = 2131427392;
        public static final int voice_flight = 2131427393;
        public static final int voice_free = 2131427394;
        public static final int voice_group = 2131427395;
        public static final int voice_hotel = 2131427396;
        public static final int voice_myctrip = 2131427397;
        public static final int voice_tickets = 2131427398;
        public static final int voice_train = 2131427399;
        public static final int weekendtrip_list_sort = 2131427400;
        public static final int weekendtrip_tabs = 2131427401;
        public static final int weeks = 2131427402;
    }

    public static final class attr {
        public static final int isPassword = 2130772541;
        public static final int isRotate = 2130772502;
        public static final int isShowEditText = 2130772384;
        public static final int isShowIcon = 2130772077;
        public static final int isUserUpload = 2130772383;
        public static final int is_collapsed = 2130772025;
        public static final int is_expanded = 2130772306;
        public static final int is_show_half = 2130772547;
        public static final int is_slash_divider = 2130772365;
        public static final int itemGap = 2130772258;
        public static final int item_icon = 2130772405;
        public static final int item_text = 2130772406;
        public static final int labelName = 2130772538;
        public static final int label_disable = 2130772082;
        public static final int label_text = 2130772071;
        public static final int label_text_style = 2130772072;
        public static final int layoutManager = 2130772426;
        public static final int levelsCenterX = 2130772511;
        public static final int levelsCenterY = 2130772512;
        public static final int lineBottomSpace = 2130772486;
        public static final int lineDrawable = 2130772487;
        public static final int linePosition = 2130772480;
        public static final int lineThickness = 2130772347;
        public static final int lineTopSpace = 2130772485;
        public static final int lineWidth = 2130772393;
        public static final int loadMoreMode = 2130772029;
        public static final int loadingView = 2130772324;
        public static final int loading_layout = 2130772111;
        public static final int marginBottom = 2130772173;
        public static final int marginLeft = 2130772170;
        public static final int marginRight = 2130772172;
        public static final int marginTop = 2130772171;
        public static final int max = 2130772543;
        public static final int maxImageCount = 2130772387;
        public static final int maxInputLength = 2130772542;
        public static final int max_collapse_line = 2130771980;
        public static final int max_drag_scroll_speed = 2130772273;
        public static final int max_line = 2130771981;
        public static final int minRadius = 2130772510;
        public static final int min_auto_scale_char = 2130772350;
        public static final int miniInputHint = 2130772540;
        public static final int minus_drawable = 2130772084;
        public static final int multipletextColor = 2130772331;
        public static final int multipletextSize = 2130772332;
        public static final int needsSoundLevels = 2130772518;
        public static final int netx_state_time = 2130772501;
        public static final int noDataView = 2130772330;
        public static final int noNetworkView = 2130772328;
        public static final int numberPickerStyle = 2130771982;
        public static final int outerDrawable = 2130772509;
        public static final int paddingLastLineEnd = 2130772360;
        public static final int pageColor = 2130772007;
        public static final int pageWidth = 2130772088;
        public static final int page_drawable = 2130772185;
        public static final int page_line = 2130772187;
        public static final int page_separate = 2130772186;
        public static final int page_type = 2130772083;
        public static final int picSize = 2130772004;
        public static final int picSrc = 2130772005;
        public static final int plus_drawable = 2130772085;
        public static final int ptrAdapterViewBackground = 2130772423;
        public static final int ptrAnimationStyle = 2130772419;
        public static final int ptrDrawable = 2130772413;
        public static final int ptrDrawableBottom = 2130772425;
        public static final int ptrDrawableEnd = 2130772415;
        public static final int ptrDrawableStart = 2130772414;
        public static final int ptrDrawableTop = 2130772424;
        public static final int ptrHeaderBackground = 2130772408;
        public static final int ptrHeaderSubTextColor = 2130772410;
        public static final int ptrHeaderTextAppearance = 2130772417;
        public static final int ptrHeaderTextColor = 2130772409;
        public static final int ptrListViewExtrasEnabled = 2130772421;
        public static final int ptrMode = 2130772411;
        public static final int ptrOverScroll = 2130772416;
        public static final int ptrRefreshableViewBackground = 2130772407;
        public static final int ptrRotateDrawableWhilePulling = 2130772422;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772420;
        public static final int ptrShowIndicator = 2130772412;
        public static final int ptrSubHeaderTextAppearance = 2130772418;
        public static final int radius = 2130772008;
        public static final int remove_animation_duration = 2130772279;
        public static final int remove_animator_duration = 2130772446;
        public static final int remove_button_id = 2130772445;
        public static final int remove_enabled = 2130772283;
        public static final int remove_mode = 2130772275;
        public static final int reverseLayout = 2130772428;
        public static final int rightIcon = 2130772539;
        public static final int roundHeight = 2130772431;
        public static final int roundLiftDown = 2130772434;
        public static final int roundLiftUp = 2130772432;
        public static final int roundRightDown = 2130772435;
        public static final int roundRightUp = 2130772433;
        public static final int roundWidth = 2130772430;
        public static final int schedule_tab_size = 2130772438;
        public static final int scrollBarPanel = 2130772470;
        public static final int scrollBarPanelInAnimation = 2130772471;
        public static final int scrollBarPanelOutAnimation = 2130772472;
        public static final int selectedBold = 2130772481;
        public static final int selectedColor = 2130771983;
        public static final int selectionDivider = 2130772396;
        public static final int selectionDividerHeight = 2130772397;
        public static final int selectionDividersDistance = 2130772398;
        public static final int shouldCycleScroll = 2130772259;
        public static final int showHeightRatio = 2130772443;
        public static final int showMessageView = 2130772344;
        public static final int show_bottom_line = 2130772026;
        public static final int show_error_layout = 2130772112;
        public static final int sidebuffer = 2130772090;
        public static final int slide_shuffle_speed = 2130772278;
        public static final int snap = 2130772009;
        public static final int solidColor = 2130772395;
        public static final int solid_triangle = 2130772267;
        public static final int sort_drawable_direction = 2130772198;
        public static final int sort_drawable_height = 2130772200;
        public static final int sort_drawable_src = 2130772197;
        public static final int sort_drawable_width = 2130772199;
        public static final int sort_enabled = 2130772282;
        public static final int sort_location_drawable_direction = 2130772204;
        public static final int sort_location_drawable_height = 2130772206;
        public static final int sort_location_drawable_src = 2130772203;
        public static final int sort_location_drawable_width = 2130772205;
        public static final int sort_location_text = 2130772201;
        public static final int sort_location_text_appearance = 2130772202;
        public static final int sort_text = 2130772195;
        public static final int sort_text_appearance = 2130772196;
        public static final int spanCount = 2130772427;
        public static final int srcOff = 2130772217;
        public static final int srcOn = 2130772218;
        public static final int stackFromEnd = 2130772429;
        public static final int star_res = 2130772544;
        public static final int state_sort_by_asc = 2130772207;
        public static final int state_sort_by_desc = 2130772208;
        public static final int strikeThroughText = 2130772366;
        public static final int strokeColor = 2130772010;
        public static final int strokeWidth = 2130771984;
        public static final int subText = 2130772392;
        public static final int submit_bar_bg = 2130772184;
        public static final int submit_bg = 2130772183;
        public static final int submit_currency_appearance = 2130772180;
        public static final int submit_currency_value = 2130772179;
        public static final int submit_price_appearance = 2130772176;
        public static final int submit_text_appearance = 2130772182;
        public static final int submit_text_value = 2130772181;
        public static final int submit_title_appearance = 2130772178;
        public static final int submit_title_value = 2130772177;
        public static final int subtitle_text = 2130772238;
        public static final int support_load_more = 2130772028;
        public static final int support_pull_to_refresh = 2130772027;
        public static final int svgPaintColor = 2130772437;
        public static final int svgSrc = 2130772436;
        public static final int switchMinWidth = 2130772215;
        public static final int switchPadding = 2130772216;
        public static final int switchTextAppearance = 2130772214;
        public static final int switchable = 2130772456;
        public static final int tab_default = 2130772226;
        public static final int tab_height = 2130772227;
        public static final int tab_num = 2130772225;
        public static final int tab_size = 2130772223;
        public static final int tab_style = 2130772224;
        public static final int tag = 2130772189;
        public static final int text = 2130772219;
        public static final int text1 = 2130772390;
        public static final int text1_style = 2130772312;
        public static final int text2 = 2130772391;
        public static final int text2_style = 2130772313;
        public static final int textAllCaps = 2130772469;
        public static final int textAppearance = 2130772168;
        public static final int textAppendIconViewColor = 2130772368;
        public static final int textAppendIconViewIcon = 2130772370;
        public static final int textAppendIconViewMaxlines = 2130772371;
        public static final int textAppendIconViewSize = 2130772369;
        public static final int textAppendIconViewText = 2130772367;
        public static final int textBackground = 2130772335;
        public static final int textColor = 2130772462;
        public static final int textColorHighlight = 2130772466;
        public static final int textColorHint = 2130772467;
        public static final int textColorLink = 2130772468;
        public static final int textLineMargin = 2130772334;
        public static final int textMarignBottom = 2130772341;
        public static final int textMarignLeft = 2130772340;
        public static final int textMarignRight = 2130772343;
        public static final int textMarignTop = 2130772342;
        public static final int textOff = 2130772212;
        public static final int textOffColor = 2130772220;
        public static final int textOn = 2130772211;
        public static final int textOnColor = 2130772221;
        public static final int textPaddingBottom = 2130772339;
        public static final int textPaddingLeft = 2130772336;
        public static final int textPaddingRight = 2130772337;
        public static final int textPaddingTop = 2130772338;
        public static final int textSize = 2130772463;
        public static final int textSizeTab = 2130772222;
        public static final int textStyle = 2130772464;
        public static final int textWordMargin = 2130772333;
        public static final int text_collapse = 2130772023;
        public static final int text_drawable_direction = 2130772234;
        public static final int text_drawable_height = 2130772236;
        public static final int text_drawable_src = 2130772233;
        public static final int text_drawable_width = 2130772235;
        public static final int text_expand = 2130772022;
        public static final int text_expand_limit_lines = 2130772314;
        public static final int text_expandable_button = 2130772065;
        public static final int text_expandable_button_style = 2130772321;
        public static final int text_expandable_content = 2130772063;
        public static final int text_expandable_content_drawable = 2130772320;
        public static final int text_expandable_content_style = 2130772322;
        public static final int text_expanded_button_drawable = 2130772318;
        public static final int text_expanded_button_text = 2130772316;
        public static final int text_shrinked_button_drawable = 2130772319;
        public static final int text_shrinked_button_text = 2130772317;
        public static final int text_shrinked_lines = 2130772315;
        public static final int thumb = 2130772209;
        public static final int thumbTextPadding = 2130772213;
        public static final int timeCornerValue = 2130772358;
        public static final int timeDotHSpace = 2130772357;
        public static final int timeRectHeight = 2130772354;
        public static final int timeRectLineColor = 2130772356;
        public static final int timeRectLineWidth = 2130772355;
        public static final int timeRectWidth = 2130772353;
        public static final int timeTextColor = 2130772352;
        public static final int timeTextSize = 2130772351;
        public static final int timeoutView = 2130772329;
        public static final int tip = 2130772491;
        public static final int tipId = 2130772295;
        public static final int tipOffsetY = 2130772301;
        public static final int tip_image = 2130772492;
        public static final int tip_textColor = 2130772024;
        public static final int titlePadding = 2130772482;
        public static final int title_bg_show_shadow = 2130772255;
        public static final int title_btn_bg = 2130772253;
        public static final int title_btn_drawable = 2130772249;
        public static final int title_btn_height = 2130772252;
        public static final int title_btn_left_bg = 2130772247;
        public static final int title_btn_left_drawable = 2130772244;
        public static final int title_btn_left_height = 2130772246;
        public static final int title_btn_left_text = 2130772243;
        public static final int title_btn_left_width = 2130772245;
        public static final int title_btn_text = 2130772248;
        public static final int title_btn_text_appearance = 2130772250;
        public static final int title_btn_text_padding = 2130772254;
        public static final int title_btn_width = 2130772251;
        public static final int title_leftbutton_back = 2130772256;
        public static final int title_show_left_btn = 2130772240;
        public static final int title_show_middle_btn_bg = 2130772242;
        public static final int title_show_right_btn_bg = 2130772241;
        public static final int title_text = 2130772237;
        public static final int title_text_appearance = 2130772239;
        public static final int title_view = 2130772289;
        public static final int title_view_background_color = 2130772293;
        public static final int topPadding = 2130772483;
        public static final int top_view = 2130772290;
        public static final int track = 2130772210;
        public static final int track_drag_sort = 2130772276;
        public static final int travel_minus_drawable = 2130772174;
        public static final int travel_plus_drawable = 2130772175;
        public static final int triangle_fill_color = 2130772268;
        public static final int typeface = 2130772465;
        public static final int unselectedColor = 2130771985;
        public static final int use_default_controller = 2130772288;
        public static final int userFillCenterMode = 2130772459;
        public static final int value = 2130772546;
        public static final int value_hint_style = 2130772076;
        public static final int value_hint_text = 2130772075;
        public static final int value_text = 2130772073;
        public static final int value_text_style = 2130772074;
        public static final int vertical_spacing = 2130771986;
        public static final int view_color = 2130772040;
        public static final int virtualButtonPressedDrawable = 2130772404;
        public static final int voiceBackGround = 2130772505;
        public static final int vpiCirclePageIndicatorStyle = 2130772493;
        public static final int vpiIconPageIndicatorStyle = 2130772494;
        public static final int vpiLinePageIndicatorStyle = 2130772495;
        public static final int vpiTabPageIndicatorStyle = 2130772497;
        public static final int vpiTitlePageIndicatorStyle = 2130772496;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772498;
        public static final int waitingDistance = 2130772299;
        public static final int waitingRatio = 2130772298;
        public static final int waitingTime = 2130772300;
        public static final int width = 2130772165;
        public static final int zoneTextMarginLeft = 2130772362;
    }
}
