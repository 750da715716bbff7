/*
 * Shows one discovery article in a list: a header with a picture, VR entry or video, the article
 * rows from an adapter, and a footer. The list post passed in the intent can fill the header at
 * once; the presenter then loads the full detail, products and catalog and calls back into the
 * public show/on methods here. A left drawer lists the catalog and mentioned products, and a
 * bottom bar opens it. A scroll listener fades the bottom bar, switches between the toolbar and
 * the floating buttons, finishes catalog jumps and logs product rows once each. One shared map of
 * tracking parameters is handed to the adapters and copied for each event.
 */
package ctrip.android.publicproduct.discovery.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.widget.DividerItemDecoration;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailHeadModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailProductModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost;
import ctrip.android.publicproduct.discovery.data.model.ViewLocation;
import ctrip.android.publicproduct.discovery.detail.adapter.DiscoverDetailAdapter;
import ctrip.android.publicproduct.discovery.detail.adapter.DiscoverDetailContentAdapter;
import ctrip.android.publicproduct.discovery.detail.adapter.HeaderFooterAdapter;
import ctrip.android.publicproduct.discovery.detail.adapter.IndexAdapter;
import ctrip.android.publicproduct.discovery.detail.video.DiscoveryVideoPlayer;
import ctrip.android.publicproduct.discovery.detail.video.DiscoveryVideoPlayerController;
import ctrip.android.publicproduct.discovery.detail.video.VideoInitializer;
import ctrip.android.publicproduct.discovery.detail.video.VideoProxyCache;
import ctrip.android.publicproduct.discovery.detail.view.SeparatorItemDecoration;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现详情页面
 */
public class DiscoveryDetailActivity extends CtripBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private DiscoveryHomePost post;
    private DiscoverDetailHeadModel headModel;

    private DiscoverDetailContentAdapter contentAdapter;
    private HeaderFooterAdapter mAdapter;

    /**
     * Pixel height given to the banner or video container by bindHeaderData; stays 0 until a
     * header is bound, which turns off updateTopBar and drives the vertical scale of the open
     * animation.
     */
    private int headerHeight;
    private ImageView bannerView;
    private RelativeLayout bannerContainer;
    private View headerView;
    private View footerView;
    private TextView footerText;
    private TextView headerTitle;

    private ImageView vrButton;

    /**
     * The image that the open animation hides and then shows again: the banner by default, or the
     * video controller's image for video headers.
     */
    private ImageView coverView;
    private View authorView;

    private TextView titleView;

    private ProgressBar progressBar;

    private View contentView;
    private DrawerLayout drawerLayout;
    //目录数据
    private IndexAdapter catalogAdapter;
    private DiscoverDetailAdapter mentionAdapter;
    private TextView emptyText;
    private RadioGroup tabGroup;
    private RadioButton travelTab;
    private RadioButton mentionTab;
    private RecyclerView travelList;
    private RecyclerView mentionList;
    //底部导航栏
    private View contentEntry;
    private View mentionEntry;
    //全部页数据管理

    private DiscoveryDetailPresenter dataManager;

    private String authorName;

    private String productId;

    /**
     * Screen size read once when the activity is built, used for all header and drawer sizing.
     */
    private final int screenHeight = FoldScreenHelper.getScreenHeight();
    private final int screenWidth = FoldScreenHelper.getScreenWidth();

    /**
     * Shared tracking map; the adapters hold the same map, so entries added later by
     * buildTrackParams reach them too.
     */
    private Map<String, Object> trackParams = new HashMap<>();

    private View bottomBar;
    private View emptyView;
    private View toolbar;

    /**
     * Set once the headings or products are found non-empty, and never set back to false here; it
     * gates the bottom-bar fading.
     */
    private boolean hasContent;

    private View backButton;
    private View shareButton;

    private DiscoveryVideoPlayer videoPlayer;

    /**
     * Turned on 500 ms after the bottom bar is first shown, so the fade messages do not run during
     * the first layout scrolls.
     */
    private boolean scrollReady = false;

    /**
     * Set when a catalog jump used scrollToPosition; the next onScrolled then moves the target's
     * top below the toolbar.
     */
    private boolean pendingScrollTo = false;

    private int targetPosition = 0;

    private LinearLayoutManager layoutManager;

    /**
     * Adapter positions whose product rows were already logged, so each row is logged only once
     * while this activity lives.
     */
    private Map<Integer, Integer> trackedPositions = new HashMap<>();

    /**
     * Size and position of the tapped item in the list screen; used for the header height and as
     * the start frame of the open animation, and may be null.
     */
    private ViewLocation viewLocation;

    private boolean pageReady;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * Runs on the thread that creates the activity. Message 1 fades the bottom bar back to full
     * opacity and message 2 dims it to half, each over 150 ms; a new animator is only started when
     * the one for the same direction is not running.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    if (showAnimator == null || !showAnimator.isRunning()) {
                        showAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", 1.0f);
                        showAnimator.setDuration(150);
                        showAnimator.start();
                    }
                } catch (Exception e) {

                }
            } else if (msg.what == 2) {
                try {
                    if (hideAnimator == null || !hideAnimator.isRunning()) {
                        hideAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", 0.5f);
                        hideAnimator.setDuration(150);
                        hideAnimator.start();
                    }
                } catch (Exception e) {

                }
            }
        }

    };

    /**
     * Views must exist before bindHeaderData fills them. With a header from the list post, the
     * detail load waits until the open animation ends; if the animation throws (for example when
     * viewLocation is null), the catch loads the detail at once. Without a header, the detail
     * loads right away and the header is bound later from the server data in onDetailLoaded.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_detail);
        post = getIntent().getParcelableExtra("DiscoveryHomePost");
        viewLocation = getIntent().getParcelableExtra("viewLocation");
        if (post != null) {
            initHeadModel();
            VideoInitializer.reset(this.getApplicationContext());
            initViews();
            dataManager = new DiscoveryDetailPresenter(this);
            productId = post.getId();
            showLoading();
            if (headModel != null) {
                bindHeaderData();
                try {
                    startOpenAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dataManager != null) {
                        dataManager.loadDetail(productId);
                    }
                }
            } else {
                dataManager.loadDetail(productId);
            }

        }
    }

    /**
     * 将列表选中的数据转换为详情数据
     */
    private void initHeadModel() {
        // A header is only built when the post has both an id and a title; otherwise headModel
        // stays null and onDetailLoaded takes the head from the loaded detail.
        if (post != null && StringUtil.isNotEmpty(post.getId()) && StringUtil.isNotEmpty(post.getTitle())) {
            headModel = new DiscoverDetailHeadModel();
            headModel.setTitle(post.getTitle());
            headModel.setBanner(post.getBanner());
            headModel.setType(post.getType());
            headModel.setVideo(post.getVideo());
            headModel.setVr(post.getVr());
            headModel.setVideoHeight(post.getVideoHeight());
            headModel.setVideoWidth(post.getVideoWidth());
        }
    }


    public void setPageReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_detail);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.layout_toolbar);
        backButton = findViewById(R.id.leftview);
        shareButton = findViewById(R.id.rightview);
        titleView = findViewById(R.id.center_view);

        initHeaderViews();
        initDrawerViews();
        initLoadingViews();
        bindClickListeners();

        // Locked closed so a swipe cannot open the drawer; it only opens from the bottom-bar
        // buttons. It is unlocked while open so a swipe can close it, and locked again once
        // closed.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull final View drawerView, final float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull final View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull final View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(final int newState) {
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        contentAdapter = new DiscoverDetailContentAdapter(this);
        // The wrapper puts headerView first and footerView last around the content rows, so
        // content index = adapter position minus the header count, as used in
        // trackVisibleProducts.
        mAdapter = new HeaderFooterAdapter(contentAdapter);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        registerAttachListener();
    }

    /**
     * Must run after initHeaderViews, since the retry button lives in headerView. The toolbar
     * buttons and the floating buttons share the same ids in onClick.
     */
    private void bindClickListeners() {
        findViewById(R.id.tv_contents).setOnClickListener(this);
        findViewById(R.id.tv_fuzhong).setOnClickListener(this);
        findViewById(R.id.rv_back).setOnClickListener(this);
        findViewById(R.id.rv_share).setOnClickListener(this);
        headerView.findViewById(R.id.tv_retry).setOnClickListener(this);

        recyclerView.addOnScrollListener(new ScrollListener());

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initHeaderViews() {
        // Inflated without a parent because the wrapper adapter adds it as a list row.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_discover_detail_header, null);
        headerTitle = headerView.findViewById(R.id.header_title);
        bannerContainer = headerView.findViewById(R.id.layout_top_img);
        bannerView = headerView.findViewById(R.id.img_top);
        videoPlayer = headerView.findViewById(R.id.layout_video);
        progressBar = headerView.findViewById(R.id.pb_download);
        contentView = headerView.findViewById(R.id.img_mask);
        authorView = headerView.findViewById(R.id.source_layout);

        authorView.setVisibility(View.GONE);
        headerTitle.setText("");

        coverView = bannerView;

        footerView = LayoutInflater.from(this).inflate(R.layout.layout_discover_detail_footer, null);
        footerText = footerView.findViewById(R.id.article_about);
        // Hidden until onDetailLoaded shows it.
        footerView.setVisibility(View.GONE);
    }

    private void bindHeaderData() {
        titleView.setText(headModel.getTitle());

        // An empty title hides the header title line; the toolbar title is set either way.
        if (StringUtil.isEmpty(headModel.getTitle())) {
            headerTitle.setText(headModel.getTitle());
            headerTitle.setVisibility(View.GONE);
        } else {
            headerTitle.setText(headModel.getTitle());
            headerTitle.setVisibility(View.VISIBLE);
        }

        int h = 0;

        // Picture and VR headers use the tapped item's aspect ratio, scaled to full width, and
        // fall back to 70% of screen height. Example: width 1080 with a 540x360 item gives
        // 1080*360/540 = 720 px, since the product is taken before the integer division.
        if ("pic".equalsIgnoreCase(headModel.getType()) || "vr".equalsIgnoreCase(headModel.getType())) {
            if (viewLocation == null) {
                h = (int) (screenHeight * 0.7);
            } else {
                h = screenWidth * viewLocation.getLocationH() / viewLocation.getLocationW();
            }

            ViewGroup.LayoutParams imgLp = bannerContainer.getLayoutParams();
            imgLp.width = screenWidth;
            imgLp.height = h;
            bannerContainer.setLayoutParams(imgLp);
            CommonImageLoader.displayDrawableImage(headModel.getBanner(), bannerView, ImageOptionsUtil.createDefaultOptions());

            if ("vr".equalsIgnoreCase(headModel.getType())) {
                vrButton = headerView.findViewById(R.id.iv_vr);
                vrButton.setVisibility(View.VISIBLE);

                // For VR headers a tap on the banner logs the event and, when a VR address exists,
                // passes it as a one-item list to the bus call.
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        HomeTrackUtil.logAction("c_discovery_essay_vr", trackParams);
                        if (StringUtil.isNotEmpty(headModel.getVr())) {
                            List<String> urls = new ArrayList<>();
                            urls.add(headModel.getVr());
                            Bus.callData(DiscoveryDetailActivity.this, "ctripar/show_vrview", urls, null, null);
                        }
                    }
                });
            }

        } else if ("video".equalsIgnoreCase(headModel.getType())) {
            videoPlayer.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            // The video size comes from the header strings; a parse error or a zero width throws
            // and is caught, leaving h at 0. Example: width 1080 with a 1280x720 video gives
            // 1080*720/1280 = 607 px.
            try {
                h = screenWidth * Integer.parseInt(headModel.getVideoHeight()) / Integer.parseInt(headModel.getVideoWidth());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (h == 0 && viewLocation != null) {
                try {
                    h = screenWidth * viewLocation.getLocationH() / viewLocation.getLocationW();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Last fallback is a 4:3 box, e.g. 1080 * 3 / 4 = 810 px.
            if (h == 0) {
                h = (int) (screenWidth * 3f / 4f);
            }

            ViewGroup.LayoutParams videoLp = bannerContainer.getLayoutParams();
            videoLp.width = screenWidth;
            videoLp.height = h;
            bannerContainer.setLayoutParams(videoLp);
            DiscoveryVideoPlayerController videoPlayerController = new DiscoveryVideoPlayerController(DiscoveryDetailActivity.this);
            videoPlayerController.setLogMap(trackParams);
            videoPlayer.setController(videoPlayerController);
            CommonImageLoader.displayDrawableImage(headModel.getBanner(), videoPlayerController.imageView(), ImageOptionsUtil.createDefaultOptions());

            videoPlayer.setUp(headModel.getVideo());
            // The tag lets the attach listener position this player whenever the header row is
            // attached to the window.
            headerView.setTag("video");

            coverView = videoPlayerController.imageView();
        }
        headerHeight = h;
    }

    private void initDrawerViews() {
        final LinearLayout drawerContent = findViewById(R.id.layout_content);
        //目录
        travelList = findViewById(R.id.rv_travel);
        //文中提及
        mentionList = findViewById(R.id.rv_mention);
        emptyText = findViewById(R.id.tv_empty);
        emptyView = findViewById(R.id.layout_wz_empty_shade);

        ViewGroup.LayoutParams drawerLp = drawerContent.getLayoutParams();
        // The drawer is 85% of screen width, e.g. 1080 * 0.85 = 918 px, and full height.
        drawerLp.width = (int) (FoldScreenHelper.getScreenWidth() * 0.85);
        drawerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        drawerContent.setLayoutParams(drawerLp);

        tabGroup = findViewById(R.id.radio_group);
        travelTab = findViewById(R.id.rb_travel);
        mentionTab = findViewById(R.id.rb_mention);
        // Both the radio buttons and showTravelList/showMentionList go through updateTabContent,
        // so the visible list always follows the checked tab.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {

                updateTabContent(checkedId);
            }
        });

        //目录
        catalogAdapter = new IndexAdapter(this);
        travelList.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.ib_color_areatab_divide_line), 1));
        travelList.setLayoutManager(new LinearLayoutManager(this));
        travelList.setAdapter(catalogAdapter);
        catalogAdapter.setClickListener(new IndexAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final Map<String, String> data) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                // The catalog item's "position" string is taken as an adapter position in the main
                // list and passed to scrollToSection.
                int position = Integer.parseInt(data.get("position"));
                scrollToSection(position);
            }
        });

        //文中提及
        mentionAdapter = new DiscoverDetailAdapter(this);
        mentionAdapter.setMentionMode(true);
        mentionList.addItemDecoration(new SeparatorItemDecoration(getResources().getColor(R.color.ib_color_areatab_divide_line), 1));
        mentionList.setLayoutManager(new LinearLayoutManager(this));
        mentionList.setAdapter(mentionAdapter);
    }

    /**
     * Any id other than the travel tab is treated as the mention tab. With no items, both lists
     * are hidden and the empty view shows a matching message. The show event is logged 100 ms
     * later with a copy of the tracking map.
     */
    private void updateTabContent(final int checkedId) {
        if (checkedId == R.id.rb_travel) {
            if (dataManager.getHeadings().size() > 0) {
                mentionList.setVisibility(View.INVISIBLE);
                travelList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                mentionList.setVisibility(View.INVISIBLE);
                travelList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText("暂无旅行目录");
            }
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeTrackUtil.logAction("c_discovery_essay_content_show", copyTrackParams());
                }
            }, 100);
        } else {

            if (dataManager.getProducts().size() > 0) {
                mentionList.setVisibility(View.VISIBLE);
                travelList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                mentionList.setVisibility(View.INVISIBLE);
                travelList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText("暂无文中提及");
            }
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeTrackUtil.logAction("c_discovery_essay_mention_show", copyTrackParams());
                }
            }, 100);
        }
    }

    private void initLoadingViews() {
        bottomBar = findViewById(R.id.layout_bottom);
        contentEntry = findViewById(R.id.tv_contents);
        mentionEntry = findViewById(R.id.tv_fuzhong);
        // Hidden until updateTabEntries finds headings or products.
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 展示全部页
     *
     * @param model 全部页数据
     */
    public void showDetail(DiscoverDetailModel model) {
        // A null model is replaced by an empty one, so the footer and author views are still bound
        // and hidden rather than left as they were.
        model = model == null ? new DiscoverDetailModel() : model;
        bindFooterAndAuthor(model);
        contentAdapter.setHeaderImage(model.getHead() == null ? null : model.getHead().getDecorate());
        contentAdapter.setLogMap(trackParams);
        mentionAdapter.setExtraParams(trackParams);
        catalogAdapter.setExtraParams(trackParams);
        refreshCatalog();
    }

    /**
     * Despite the name, this pushes the presenter's article contents into the content adapter; the
     * wrapper is notified so header, rows and footer are laid out again together.
     */
    public void refreshCatalog() {
        //展示文章详情
        contentAdapter.setContents(dataManager.getContents());
        mAdapter.notifyDataSetChanged();

    }

    public void showTravelList() {
        catalogAdapter.setItems(dataManager.getHeadings());
        catalogAdapter.notifyDataSetChanged();
        updateTabContent(R.id.rb_travel);


    }

    public void showMentionList() {
        mentionAdapter.setProductList(dataManager.getProducts());
        mentionAdapter.notifyDataSetChanged();
        updateTabContent(R.id.rb_mention);
    }

    /**
     * Hides the spinner and shows the img_mask view; showLoading does the reverse. Both keep the
     * bottom bar hidden.
     */
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Track params are built first, so the adapters receive contentid and date through showDetail.
     * The header is bound here only when the list post could not provide one. Products are then
     * loaded for the current product list, and the presenter reports back through
     * onProductsLoaded.
     */
    public void onDetailLoaded(DiscoverDetailModel data) {
        buildTrackParams(data);
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        authorView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

        if (headModel == null) {
            headModel = data.getHead();
            if (headModel != null) {
                bindHeaderData();
            }
        }

        showDetail(data);
        dataManager.loadProducts(dataManager.getProducts());
    }

    /**
     * Each drawer tab and its bottom-bar entry is shown only when its list has items. Showing the
     * mention list last leaves the mention tab selected when both exist. The bar appears if either
     * list has items, and scrolling may fade it from 500 ms later.
     */
    public void updateTabEntries() {
        if (dataManager.getHeadings() != null && dataManager.getHeadings().size() > 0) {
            hasContent = true;
            showTravelList();
            contentEntry.setVisibility(View.VISIBLE);
            travelTab.setVisibility(View.VISIBLE);

        } else {
            contentEntry.setVisibility(View.GONE);
            travelTab.setVisibility(View.GONE);
        }

        if (dataManager.getProducts() != null && dataManager.getProducts().size() > 0) {
            hasContent = true;
            showMentionList();
            mentionEntry.setVisibility(View.VISIBLE);
            mentionTab.setVisibility(View.VISIBLE);

        } else {
            mentionEntry.setVisibility(View.GONE);
            mentionTab.setVisibility(View.GONE);
        }

        if (hasContent) {
            bottomBar.setVisibility(View.VISIBLE);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollReady = true;
                }
            }, 500);
        } else {
            bottomBar.setVisibility(View.GONE);
        }


    }

    /**
     * Returns an empty list before the presenter exists.
     */
    public ArrayList<ImageItem> getImageItems() {
        return dataManager == null ? new ArrayList<ImageItem>() : dataManager.getImages();
    }

    /**
     * The presenter merges the products first; then either the article rows are refreshed, when
     * product data sits inside them, or only the drawer's mention list.
     */
    public void onProductsLoaded(final ArrayList<DiscoverDetailProductModel> products, final boolean refreshCatalog) {
        if (dataManager != null) {
            dataManager.applyProducts(products);
            if (refreshCatalog) {
                refreshCatalog();
            } else {
                showMentionList();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();

        // Checking the tab fires updateTabContent through the group listener before the drawer is
        // toggled, so the right list is already showing when the drawer opens.
        if (id == R.id.tv_contents) {
            travelTab.setChecked(true);
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            HomeTrackUtil.logAction("c_discovery_essay_content", copyTrackParams());
        } else if (id == R.id.tv_retry) {
            this.dataManager.loadDetail(this.productId);
        } else if (id == R.id.rightview || id == R.id.rv_share) {
            shareDetail();
        } else if (id == R.id.tv_fuzhong) {
            mentionTab.setChecked(true);
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            HomeTrackUtil.logAction("c_discovery_essay_mention", copyTrackParams());
        } else if (id == R.id.rv_back || id == R.id.leftview) {
            finish();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back键响应
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听目录列表抽屉是否展开
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }

            if (VideoProxyCache.getInstance().handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground.
        VideoProxyCache.getInstance().pausePlayer();
    }

    @Override
    protected void onDestroy() {
        // The shared player is released and the initializer reset. Pending fade messages are
        // dropped so they cannot animate after destroy, and the presenter is detached so later
        // callbacks have no view.
        VideoProxyCache.getInstance().releasePlayer();
        VideoInitializer.reset(this.getApplicationContext());
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (dataManager != null) {
            dataManager.detachView();
        }
        super.onDestroy();
    }

    /**
     * 滚动到指定章节
     *
     * @param position 章节位置
     */
    private void scrollToSection(final int position) {
        // Three cases. At or above the first visible row, and below the last visible row,
        // scrollToPosition only brings the row into view, so pendingScrollTo lets onScrolled
        // finish the alignment. A visible row is aligned at once: with first = 3, position = 5,
        // child 2 with top 800 and a 150 px toolbar, scrollBy(0, 650) puts its top just under the
        // toolbar.
        targetPosition = position;
        recyclerView.stopScroll();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisiblePosition) {
            recyclerView.scrollToPosition(position);
            pendingScrollTo = true;
        } else if (position <= lastVisiblePosition) {
            View targetView = recyclerView.getChildAt(position - firstVisiblePosition);
            int top = targetView.getTop();
            recyclerView.scrollBy(0, top - toolbar.getHeight());
        } else {
            recyclerView.scrollToPosition(position);
            pendingScrollTo = true;
        }
    }


    /**
     * 更新顶部标题栏导航按钮
     */
    private void updateTopBar() {
        // bannerTop is the banner's y in the window and goes negative as the header scrolls up.
        int[] location = new int[2];
        bannerView.getLocationInWindow(location);
        int bannerTop = location[1];//top的坐标值

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (headerHeight > 0) {
            // While the header row is first and has scrolled less than headerHeight minus the
            // toolbar height, the toolbar stays hidden and the floating back/share buttons show.
            // Example: header 720, toolbar 150, so the bar appears once the banner is more than
            // 570 px away.
            if (firstVisiblePosition == 0 && Math.abs(bannerTop) <= headerHeight - toolbar.getHeight()) {
                toolbar.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * 注册item加载监听器
     */
    private void registerAttachListener() {
        // Rows tagged "video" (the header, and any content row with that tag) get their players
        // positioned on attach and released on detach. Errors in either path are swallowed so
        // scrolling goes on.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                try {
                    String tag = String.valueOf(view.getTag());
                    if ("video".equals(tag)) {
                        attachVideoPlayers(view);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(final View view) {
                try {
                    String tag = String.valueOf(view.getTag());
                    if ("video".equals(tag)) {
                        releaseVideoPlayers(view);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 释放滑出视频页面的视频播放器
     *
     * @param view 视频播放器的页面
     */
    private void releaseVideoPlayers(final View view) {
        // Releases only when the player in this row is the cache's current player, so detaching
        // one row does not stop playback in another. The article player and the recommendation
        // player use different ids, and both are checked.
        DiscoveryVideoPlayer contentPlayer = view.findViewById(R.id.layout_video);
        if (contentPlayer != null && contentPlayer == VideoProxyCache.getInstance().getCurrentPlayer()) {
            VideoProxyCache.getInstance().releasePlayer();
        }

        DiscoveryVideoPlayer recommendPlayer = view.findViewById(R.id.wz_video);
        if (recommendPlayer != null && recommendPlayer == VideoProxyCache.getInstance().getCurrentPlayer()) {
            VideoProxyCache.getInstance().releasePlayer();
        }

    }

    /**
     * 定位滑入视频页面的视频播放器
     *
     * @param view 视频播放器的页面
     */
    private void attachVideoPlayers(final View view) {
        // Both possible player ids are tried, and a missing one is skipped.
        DiscoveryVideoPlayer contentPlayer = view.findViewById(R.id.layout_video);
        if (contentPlayer != null) {
            contentPlayer.setPositionVideo();
        }

        DiscoveryVideoPlayer recommendPlayer = view.findViewById(R.id.wz_video);
        if (recommendPlayer != null) {
            recommendPlayer.setPositionVideo();
        }
    }

    /**
     * 绑定底部空间,作者名
     *
     * @param data 全部页数据
     */
    private void bindFooterAndAuthor(final DiscoverDetailModel data) {

        // The footer text shows only when a footer with a non-empty message exists.
        if (data.getFooter() == null || StringUtil.isEmpty(data.getFooter().getFooterMsg())) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(data.getFooter().getFooterMsg());
        }

        final DiscoverDetailHeadModel head = data.getHead();
        // Saved for the share description; it is empty when there is no head.
        authorName = head == null ? "" : head.getAuthor();
        // The author block needs a name, an avatar and a jump URL; if any is missing it is hidden
        // and its click listener removed, so an earlier binding cannot still open a page.
        if (head == null ||
                StringUtil.isEmpty(head.getAuthor()) ||
                StringUtil.isEmpty(head.getAuthorAvator()) ||
                StringUtil.isEmpty(head.getAuthorJumpUrl())
        ) {

            authorView.setVisibility(View.GONE);
            authorView.setOnClickListener(null);
        } else {

            authorView.setVisibility(View.VISIBLE);
            TextView tvAuthor = authorView.findViewById(R.id.tv_author);
            ImageView ivAvator = authorView.findViewById(R.id.iv_avator);
            tvAuthor.setText(head.getAuthor());
            //头像
            RoundParams srcParam = ImageOptionsUtil.createRoundParams(DeviceUtil.getPixelFromDip(15));
            CommonImageLoader.displayDrawableImage(head.getAuthorAvator(), ivAvator,
                    ImageOptionsUtil.createRoundedOptions(srcParam));
            authorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    HomeTrackUtil.logAction("c_discovery_essay_author", trackParams);
                    CtripH5Manager.openUrl(DiscoveryDetailActivity.this, head.getAuthorJumpUrl(), null);
                }
            });
        }
    }


    @Override
    public String getPageCode() {
        return "discovery_essay";
    }


    private void startOpenAnimation() {
        // An overlay ImageView is placed over the content frame with the tapped item's size and
        // position. The status bar height is subtracted because the content frame starts below it.
        FrameLayout contentLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        final ImageView targetView = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewLocation.getLocationW(), viewLocation.getLocationH());
        params.topMargin = viewLocation.getLocationY() - FoldScreenHelper.getStatusBarHeightFor(this);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        targetView.setLayoutParams(params);
        contentLayout.addView(targetView);
        CommonImageLoader.displayDrawableImage(headModel.getBanner(), targetView, ImageOptionsUtil.createDefaultOptions());

        // The real cover and the VR button are hidden, and the video container made transparent,
        // so only the overlay is seen while it grows.
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
        }

        if (vrButton != null) {
            vrButton.setVisibility(View.INVISIBLE);
        }

        videoPlayer.setContainerTransBg();

        // The overlay is scaled from the item's size to the header's. Example: item 540x360,
        // header 720, screen 1080 gives scaleY 2.0 and scaleX 2.0, while y moves to the status bar
        // height.
        float endHeightScale = ((float) headerHeight) / ((float) viewLocation.getLocationH());
        float endWidthScale = ((float) FoldScreenHelper.getScreenWidth()) / ((float) viewLocation.getLocationW());

        final ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, endHeightScale);
        ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, endWidthScale);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(targetView, "y", FoldScreenHelper.getStatusBarHeightFor(this));

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(widthAnimator, heightAnimator, translateY);
        animatorSet.setDuration(300);
        // The start is posted 100 ms later, so the listener below is attached before the set runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 100);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // At the end the real header shows again, the overlay is hidden and the detail
                // load starts. A null presenter skips all of this.
                try {
                    if (dataManager != null) {
                        coverView.setVisibility(View.VISIBLE);
                        targetView.setVisibility(View.INVISIBLE);
                        videoPlayer.setContainerBlackBg();
                        if (vrButton != null) {
                            vrButton.setVisibility(View.VISIBLE);
                        }
                        dataManager.loadDetail(productId);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }


    /**
     * 跟踪可见商品
     */
    private void trackVisibleProducts() {
        // Only fully visible rows count. A "products" row is mapped to its content model by
        // subtracting the header count: with one header, position 4 reads contents[3]. One event
        // is logged per product with its classify as type. Any exception ends the scan for this
        // scroll frame.
        try {
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();

            for (int i = firstPosition; i <= lastPosition; i++) {
                View view = layoutManager.findViewByPosition(i);
                String tag = String.valueOf(view.getTag());

                if ("products".equals(tag)) {
                    if (!trackedPositions.containsKey(i)) {
                        trackedPositions.put(i, 1);
                        DiscoverDetailContentModel contentModel = dataManager.getContents().get(i - mAdapter.getHeaderCount());
                        List<DiscoverDetailProductModel> products = contentModel.getProducts();

                        for (DiscoverDetailProductModel product : products) {
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(trackParams);
                            params.put("type", product.getClassify());
                            HomeTrackUtil.logAction("c_discovery_essay_show", params);
                        }
                    } else {
                        // A products row that was already logged is skipped, and the scan goes on
                        // to later visible rows.
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 构建日志跟踪参数
     *
     * @param data 全部页数据
     * @return 附加参数
     */
    private Map<String, Object> buildTrackParams(DiscoverDetailModel data) {
        // Writes into the shared map, not a copy, so the adapters holding it see contentid and the
        // publish date.
        trackParams.put("contentid", productId);
        trackParams.put("date", data.getHead() == null ? "" : data.getHead().getPublishDate());
        return trackParams;
    }

    /**
     * A per-event snapshot, so extra keys such as sharetypes never enter the shared map.
     */
    private Map<String, Object> copyTrackParams() {
        Map<String, Object> params = new HashMap<>();
        //默认参数
        params.putAll(trackParams);
        return params;
    }

    /**
     * 分享详情，埋点中 sharetypes 传空字符串
     */
    private void shareDetail() {
        // The share click is logged before the checks, so it is recorded even when nothing is
        // shared.
        Map<String, Object> params = copyTrackParams();
        params.put("sharetypes", "");
        HomeTrackUtil.logAction("c_discovery_essay_share", params);

        String title;
        String imgUrl;
        // Title and image come from the header when present, else from the list post; if either,
        // or the product id, is empty, no share is made.
        if (headModel != null) {
            title = headModel.getTitle();
            imgUrl = headModel.getBanner();
        } else {
            title = post.getTitle();
            imgUrl = post.getBanner();
        }

        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(productId) || StringUtil.isEmpty(imgUrl)) {
            return;
        }

        CTShare share = new CTShare(this, null);
        // In the test environment the detail address gets an extra test marker parameter.
        String targetUrl = "https://m.travel.example/webapp/mytravel/mini/discover_detail?productId=" + productId;
        if (Env.isTestEnv()) {
            targetUrl += "&mkt_envtest=uat";
        }
        String miniProgramUrl = "";
        // The detail address is URL-encoded and set as the from parameter of a web page path, and
        // that whole path is encoded again. If encoding throws, the path stays empty.
        try {
            String h5TargetUrl = URLEncoder.encode(targetUrl, "UTF-8");
            miniProgramUrl = URLEncoder.encode("/pages/market/web/index?from=" + h5TargetUrl, "UTF-8");
        } catch (Exception e) {

        }

        String authorLabel = authorName == null ? "" : authorName;
        // The share title is prefixed with "出行助手-", the author name is the description, and the
        // shared path wraps the encoded page path as toUrl; it goes to a single friend-share
        // channel.
        CTShareModel model = new CTShareModel("出行助手-" + title, authorLabel, miniProgramUrl, imgUrl);
        String wechatMiniProgramUrl = ("/pages/home/homepage?toUrl=" + miniProgramUrl);
        model.setMiniProgramPath(wechatMiniProgramUrl);
        share.doOneShare(model, CTShare.CTShareType.CTShareTypeWeixinFriend, null);
    }

    /**
     * Dropping both pending fade messages means only the newest fade request runs.
     */
    private void cancelScrollMessages() {
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //空闲2秒后恢复底部导航栏
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrollReady && hasContent) {
                    cancelScrollMessages();
                    uiHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滚动时底部导航栏半透明
            if (scrollReady && hasContent) {
                // Each scroll step dims the bar at once and cancels any pending restore.
                cancelScrollMessages();
                uiHandler.sendEmptyMessageDelayed(2, 0);
            }

            //滚动置顶
            if (pendingScrollTo) {
                // The flag is cleared before scrollBy, so the onScrolled that this correction
                // triggers does not correct again. Example: target 12 landing as first row with
                // top 0 gives scrollBy(0, -toolbarHeight), moving it down under the toolbar. A
                // target outside the attached children is left where scrollToPosition put it.
                pendingScrollTo = false;

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int offset = (targetPosition - firstVisibleItemPosition);

                int itemCount = recyclerView.getChildCount();
                if (offset >= 0 && offset < itemCount) {
                    View item = recyclerView.getChildAt(offset);
                    int offsetY = item.getTop();
                    recyclerView.scrollBy(0, offsetY - toolbar.getHeight());
                }
            }

            // The top bar and product logging are checked on every scroll step, including
            // programmatic scrolls.
            updateTopBar();
            trackVisibleProducts();
        }
    }

}
