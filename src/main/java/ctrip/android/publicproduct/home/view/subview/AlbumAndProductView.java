/*
 * Shows an album block that pairs a product pager, fed by the first album entry, with two image
 * tiles fed by the second and third entries. The two-argument constructor inflates the layout and
 * reads the screen width. initFindTripViewPager must then be called to size the containers, set
 * titles for the page type, load images and wire the pager and click handling. Images load through
 * CommonImageLoader with shared options and a callback that switches the target to center-crop. A
 * single click listener dispatches on view id to open H5 pages and log tracking events, using
 * pageType, albumType and departCityId stored during initialization.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.CommonImageLoader.DrawableLoadCallback;
import ctrip.android.publicproduct.home.view.model.AlbumAndProductType;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumAndProductView extends LinearLayout {
    private View rootView;
    private int pageType = 0;
    private HomeDesFindATrip findTripView;
    private ImageView pageImageView;
    private int selectedIndex = 0;
    private ArrayList<AlbumAndProductType> albumTypes;
    private int screenWidth;
    private RelativeLayout albumContainer;
    private RelativeLayout albumLayoutOne;
    private RelativeLayout albumLayoutTwo;
    private Scroller scroller;
    private LayoutInflater inflater;
    private Context context;
    private String albumType = "";

    /**
     * Shared by every image load here: it caches in memory and on disk, shows the same placeholder
     * drawable for empty or failed URLs, and decodes as RGB_565 (2 bytes per pixel instead of 4
     * for ARGB_8888).
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.poi_distric_icon)
            .showImageOnFail(R.drawable.poi_distric_icon)
            .cacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Sets CENTER_CROP only once a load completes, so until then the image view keeps whatever
     * scale type it already had.
     */
    DrawableLoadCallback imageLoadListener = new DrawableLoadCallback() {
        @Override
        public void onLoadingComplete(@Nullable String url, @Nullable ImageView imageView, @Nullable Drawable drawable) {
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

    };


    /**
     * rootView is set only here, and initFindTripViewPager looks up every child through it.
     */
    public AlbumAndProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = LayoutInflater.from(this.context).inflate(R.layout.album_view, this);
        // 获取屏幕宽度
        screenWidth = FoldScreenHelper.getScreenWidth();
        // 获取轮播图片控件对象
        pageImageView = new ImageView(context);
    }

    public AlbumAndProductView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * pageType 1, 2 and 3 pick the titles and the albumType tracking value; any other value keeps
     * the layout's titles and an empty albumType.
     */
    public void initFindTripViewPager(ArrayList<AlbumAndProductType> albumTypes, ViewGroup listView, int pageType) {
        // Runs before the empty-data check, so the containers are sized even when the block ends
        // up hidden.
        resizeAlbumViews();
        findTripView = (HomeDesFindATrip) rootView.findViewById(R.id.tab_content_pager);
        albumImageOne = (ImageView) rootView.findViewById(R.id.album_imageview_one);
        albumImageTwo = (ImageView) rootView.findViewById(R.id.album_imageview_two);
        if (pageType == 1) {
            ((TextView) rootView.findViewById(R.id.album_title_one)).setText("发现");
            ((TextView) rootView.findViewById(R.id.album_title_two)).setText("酒店");
            albumType = "hotel";
        } else if (pageType == 2) {
            ((TextView) rootView.findViewById(R.id.album_title_one)).setText("热门");
            ((TextView) rootView.findViewById(R.id.album_title_two)).setText("周边游");
            albumType = "weekend";
        } else if (pageType == 3) {
            ((TextView) rootView.findViewById(R.id.album_title_one)).setText("旅行");
            ((TextView) rootView.findViewById(R.id.album_title_two)).setText("排行榜");
            // The click listener has no "more" branch for pageType 3 either, so this link is also
            // hidden.
            rootView.findViewById(R.id.album_more).setVisibility(GONE);
            albumType = "travel";
        }
        // Stored before the empty-data check because the click listener reads both fields.
        this.pageType = pageType;
        this.albumTypes = albumTypes;
        // With no first album or no products in it, the block is hidden and no pager setup or
        // click listeners are attached.
        if (albumTypes == null || albumTypes.size() < 1 || albumTypes.get(0).products == null || albumTypes.get(0).products.size() < 1) {
            setVisibility(View.GONE);
            return;
        }
        scroller = new Scroller(context);

        ((TextView) rootView.findViewById(R.id.album_top_title)).setText(albumTypes.get(0).title);
        // The two tiles need entries at index 1 and 2; with one or two entries the view with that
        // id is hidden instead.
        if (albumTypes.size() < 3) {
            rootView.findViewById(554106975).setVisibility(GONE);
        } else {
            // load 专题图片
            CommonImageLoader.displayImageWithListener(albumTypes.get(1).imageUrl, albumImageOne, imageOptions, imageLoadListener);
            CommonImageLoader.displayImageWithListener(albumTypes.get(2).imageUrl, albumImageTwo, imageOptions, imageLoadListener);
            ((TextView) rootView.findViewById(R.id.album_title_one_bottom)).setText(albumTypes.get(1).title);
            ((TextView) rootView.findViewById(R.id.album_title_two_bottom)).setText(albumTypes.get(2).title);
        }
        findTripView.setVisibility(View.VISIBLE);
        findTripView.initView(albumTypes.get(0).products, pageType, albumTypes.get(0).url);
        findTripView.initUbtData(albumTypes.get(0).id, albumType);
        findTripView.setListView(listView);
        findTripView.setPageSelectListener(new HomeDesFindATrip.OnPageSelectListener() {
            @Override
            public void onPageSelected2(int newPosition) {
                // Reloads pageImageView only for the first three pages, within the product count,
                // and only when the page changes. With 5 products and selectedIndex 0, page 1
                // loads product 1, page 3 is ignored, and reselecting page 0 first does nothing
                // because selectedIndex starts at 0.
                if (newPosition < AlbumAndProductView.this.albumTypes.get(0).products.size() && newPosition < 3 && selectedIndex != newPosition) {
                    selectedIndex = newPosition;
                    CommonImageLoader.displayImageWithListener(AlbumAndProductView.this.albumTypes.get(0).products.get(newPosition).imageUrl, pageImageView, imageOptions, imageLoadListener);
                }
            }
        });
        // All five targets share one listener, which tells them apart by view id.
        rootView.findViewById(R.id.album_top_title).setOnClickListener(clickListener);
        rootView.findViewById(R.id.album_top_layout).setOnClickListener(clickListener);
        albumImageOne.setOnClickListener(clickListener);
        albumImageTwo.setOnClickListener(clickListener);
        rootView.findViewById(R.id.album_more).setOnClickListener(clickListener);

        // departCityId comes from the first entity of the cached city and is otherwise left as is;
        // it is only read by the weekend "more" link.
        CTCtripCity localCity = CTLocationUtil.getCachedCtripCity();
        if (localCity != null) {
            ArrayList<CTCtripCity.CityEntity> entities = localCity.CityEntities;
            if (entities != null && entities.size() != 0) {
                CTCtripCity.CityEntity cityEntity = entities.get(0);
                if (cityEntity != null) {
                    departCityId = cityEntity.CityID;
                }
            }
        }
    }

    /**
     * Sizes the containers from screen width. If 1dp equals 3px and screenWidth is 1080: the
     * container is 1080-96=984 wide and 984/31*9=285 plus 90, so 375 high; each tile is
     * 1080-120=960 wide and 960/335*180/2=257 high. The casts require these views to sit in a
     * LinearLayout.
     */
    private void resizeAlbumViews() {
        albumContainer = (RelativeLayout) rootView.findViewById(R.id.albumLayout);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) albumContainer.getLayoutParams();
        containerParams.width = screenWidth - ResoucesUtils.getPixelFromDip(context, 32f);
        containerParams.height = (int) (containerParams.width / 31.0 * 9.0) + ResoucesUtils.getPixelFromDip(context, 30f);
        albumContainer.setLayoutParams(containerParams);

        albumLayoutOne = (RelativeLayout) rootView.findViewById(R.id.albumLayoutOne);
        albumLayoutTwo = (RelativeLayout) rootView.findViewById(R.id.albumLayoutTwo);
        LinearLayout.LayoutParams paramsOne = (LinearLayout.LayoutParams) albumLayoutOne.getLayoutParams();
        paramsOne.width = screenWidth - ResoucesUtils.getPixelFromDip(context, 40f);
        paramsOne.height = (int) (paramsOne.width / 335.0 * 180.0 / 2.0);
        albumLayoutOne.setLayoutParams(paramsOne);
        LinearLayout.LayoutParams paramsTwo = (LinearLayout.LayoutParams) albumLayoutTwo.getLayoutParams();
        paramsTwo.width = screenWidth - ResoucesUtils.getPixelFromDip(context, 40f);
        paramsTwo.height = (int) (paramsTwo.width / 335.0 * 180.0 / 2.0);
        albumLayoutTwo.setLayoutParams(paramsTwo);
    }

    private ImageView albumImageOne;
    private ImageView albumImageTwo;
    /**
     * Stays null until initFindTripViewPager finds a cached city.
     */
    private String departCityId;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // pageType 1 opens the hotel theme list and pageType 2 the weekend list; any other
            // pageType does nothing. The depart_city_id query is appended only when a city id is
            // known.
            if (v.getId() == R.id.album_more) {
                if (pageType == 1) {//酒店精选列表
                    CtripH5Manager.openUrl(context, "/inn/index.html#/webapp/inn/theme", null);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("albumtype", albumType);
                    HomeTrackUtil.logAction("c_discovery_inspiration_album_more", map);

                } else if (pageType == 2) {//周末游列表
                    CtripH5Manager.openUrl(context, "/zhoumoyou/index.html#2/push-product.html" + (departCityId != null ? "?depart_city_id=" + departCityId : ""), null);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("albumtype", albumType);
                    HomeTrackUtil.logAction("c_discovery_inspiration_album_more", map);
                }
            } else if (v.getId() == R.id.album_top_layout || v.getId() == R.id.album_top_title) {
                if (albumTypes != null && albumTypes.size() >= 1) {
                    CtripH5Manager.openUrl(context, albumTypes.get(0).url, null);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("MID", albumTypes.get(0).id);
                    map.put("albumtype", albumType);
                    map.put("index", 1);
                    HomeTrackUtil.logAction("c_discovery_inspiration_album", map);
                }
            } else if (v.getId() == R.id.album_imageview_one) {
                // Each tile checks the list size first, so a click never reads past the entries
                // that exist.
                if (albumTypes != null && albumTypes.size() >= 2) {
                    CtripH5Manager.openUrl(context, albumTypes.get(1).url, null);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("MID", albumTypes.get(1).id);
                    map.put("albumtype", albumType);
                    map.put("index", 2);
                    HomeTrackUtil.logAction("c_discovery_inspiration_album", map);
                }
            } else if (v.getId() == R.id.album_imageview_two) {
                if (albumTypes != null && albumTypes.size() >= 3) {
                    CtripH5Manager.openUrl(context, albumTypes.get(2).url, null);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("MID", albumTypes.get(2).id);
                    map.put("albumtype", albumType);
                    map.put("index", 3);
                    HomeTrackUtil.logAction("c_discovery_inspiration_album", map);
                }
            }
        }
    };
}
