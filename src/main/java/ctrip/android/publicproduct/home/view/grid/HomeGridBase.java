/*
 * Abstract base for the home page grid. Subclasses supply layout and view ids, sizes and bind
 * steps, while the base inflates the layouts, wires clicks, and applies theme colours and icons.
 * attach inflates the subclass layout into the parent, then runs onViewBound, initLocalGrids and
 * initSubGrids in that order. Each init step inflates its own layout into a container found in the
 * main one, so those containers must exist there. The page turner, sub grid and local grid maps
 * are keyed by string and shared with subclasses, and the lifecycle and tab hooks do nothing by
 * default.
 */
package ctrip.android.publicproduct.home.view.grid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.config.HomeThemeConfigManager;
import ctrip.android.publicproduct.home.imagedownloader.ThemeLocalConfigModel;
import ctrip.android.publicproduct.home.imagedownloader.ThemeSubGridConfigModel;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.subview.HomeLocalGridView;
import ctrip.android.publicproduct.home.view.subview.HomeSubGridView;
import ctrip.android.publicproduct.home.view.subview.turner.PageTurnerView;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.business.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HomeGridBase {
    protected final CtripHomeIndexFragment fragment;
    protected FrameLayout localContainer;
    protected View subContainer;
    protected View contentView;
    /**
     * inflateContent rebuilds this map from getPageTurnerIds, keyed by the subclass's id string.
     */
    protected Map<String, PageTurnerView> pageTurners = new HashMap<>();
    /**
     * initSubGrids rebuilds this map, and both title lookup and theme colouring read from it.
     */
    protected Map<String, HomeSubGridView> subGrids = new HashMap<>();
    /**
     * This class never fills the map. The local click listener is attached only to the grids a
     * subclass has put here before that loop runs.
     */
    Map<String, HomeLocalGridView> localGrids = new HashMap<>();
    protected int sideMargin = -1;
    private FrameLayout parentLayout;

    HomeGridBase(CtripHomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    public void setContentBackground(int color) {
        contentView.setBackgroundColor(color);
    }

    abstract int getLayoutId();

    /**
     * onViewBound runs before both init steps, so subclass setup done there is in place when the
     * local and sub grids are bound.
     */
    public void attach(LayoutInflater inflater, FrameLayout parentLayout) {
        // Inflating with attachToRoot true adds the layout to parentLayout and returns the parent
        // itself, so the lookups that follow search the whole parent.
        View view = inflater.inflate(getLayoutId(), parentLayout, true);
        this.parentLayout = parentLayout;
        onViewBound(view);
        initLocalGrids(view);
        initSubGrids(view);
    }

    protected abstract void onViewBound(View view);

    /**
     * The margin is removed from both sides. For example, a grid width of 1080 with a margin of 24
     * gives 1032. The subclass derives the height from that.
     */
    protected FrameLayout.LayoutParams createLayoutParams(int margin, int gridWidth) {
        int realWidth = gridWidth - margin * 2;
        int height = calcItemHeight(realWidth);
        return new FrameLayout.LayoutParams(realWidth, height);
    }

    protected abstract int calcItemHeight(int realWidth);

    protected View inflateContent(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and the view
        // comes back detached. Its corners are rounded with an 8 dp radius.
        contentView = inflater.inflate(getRootLayoutId(), null);
        ViewUtils.setRoundCorners(contentView, DeviceInfoUtil.getPixelFromDip(8f));

        // Cleared first so a repeated inflate does not keep turners from an older content view. An
        // id missing from the layout is stored as null.
        pageTurners.clear();
        for (Map.Entry<String, Integer> entry : getPageTurnerIds().entrySet()) {
            String id = entry.getKey();
            int resId = entry.getValue();
            PageTurnerView pageTurnerView = contentView.findViewById(resId);
            pageTurners.put(id, pageTurnerView);
        }

        return contentView;
    }

    protected abstract int getRootLayoutId();

    protected abstract Map<String, Integer> getPageTurnerIds();

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, PageTurnerView> getPageTurners() {
        return pageTurners;
    }

    public void initLocalGrids(View view) {
        //base类直接保存子view引用
        localContainer = view.findViewById(R.id.home_grid_local_container);
        // The subclass layout is added into the local container, and onLocalViewBound runs on it
        // before any listener is attached.
        int layoutId = getLocalLayoutId();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View localView = inflater.inflate(layoutId, localContainer, true);
        onLocalViewBound(localView);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each known view id gives a trace tag and a fallback URL. An unknown id leaves
                // both empty, so an empty trace is logged and an empty URL is used as the
                // fallback.
                int viewRes = v.getId();
                String tag = "";
                Context context = v.getContext();
                String url = "";
                if (viewRes == R.id.home_grid_local_guide) {
                    tag = "c_bbz_lbs_guide";
                    url = "travelapp://wireless/destination/toDestinationPage";
                } else if (viewRes == R.id.home_grid_local_menpiao) {
                    tag = "c_bbz_lbs_menpiao";
                    url = "/rn_ttd/crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=ticket";
                } else if (viewRes == R.id.home_grid_local_cuisine) {
                    tag = "c_bbz_lbs_cuisine";
                    url = "/rn_destination_foods/main.js?CRNModuleName=rn_destination_foods&CRNType=1&initialPage=homeList&new=1";
                } else if (viewRes == R.id.home_grid_local_duxing) {
                    tag = "130060";
                    url = "https://m.travel.example/webapp/vacations/pguider/homepage?ctm_ref=vdc_ctm_15&isHideNavBar=YES";
                } else if (viewRes == R.id.home_grid_local_ad) {
                    tag = "130062";
                    url = "https://m.travel.example/webapp/gshop?isHideNavBar=YES&bid=2&cid=2&pid=28&ctm_ref=M_ps_1home_gg_gwhome";
                }
                HomeTrackUtil.logTrace(tag);

                // A configured URL for this view id is tried first. The built-in fallback opens
                // only when openConfigUrl returns false.
                boolean isJump = HomeNavigator.openConfigUrl(v.getContext(), viewRes);

                if (!isJump) {
                    HomeNavigator.openUrlThrottled(context, url);
                }
            }
        };

        for (HomeLocalGridView grid : localGrids.values()) {
            grid.setOnClickListener(listener);
        }

        // This runs after the shared listener is set, so in a debuggable build its listeners
        // replace those of the guide and menpiao grids.
        applyDebugConfig(localView);
        bindLocalGrids();
    }

    private void applyDebugConfig(View view) {
        // Returns at once unless the app carries the debuggable flag, so other builds never read
        // the file.
        if ((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        // If a JSON file exists at this fixed external storage path, its title1 and title2 keys
        // rename the guide and menpiao grids. Its url1 and url2 keys become their click targets.
        File testFile = new File("/sdcard/zz.json");
        if (testFile.exists()) {
            String content = FileUtil.file2String(testFile);
            // A null read or a null parse result is logged and ends the override without touching
            // the views.
            if (content == null) {
                LogUtil.e("crn-test: z.d is empty file");
                return;
            }
            JSONObject json = JSONObject.parseObject(content);
            if (json == null) {
                LogUtil.e("crn-test: z.d is not json file");
                return;
            }
            String title1 = json.getString("title1");
            String title2 = json.getString("title2");

            // The listeners below capture these values and log them on each click before opening.
            String finalUrl = json.getString("url1");
            String finalUrl2 = json.getString("url2");
            HomeLocalGridView guideView = view.findViewById(R.id.home_grid_local_guide);
            guideView.setTitle(title1);
            HomeLocalGridView menpiaoView = view.findViewById(R.id.home_grid_local_menpiao);
            menpiaoView.setTitle(title2);

            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("crn-dev: open url1 content:" + finalUrl);
                    HomeNavigator.openUrlThrottled(v.getContext(), finalUrl);
                }
            });
            menpiaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("crn-dev: open url2 content:" + finalUrl2);
                    HomeNavigator.openUrlThrottled(v.getContext(), finalUrl2);
                }
            });
        }
    }

    abstract int getLocalLayoutId();

    abstract void onLocalViewBound(View view);

    abstract void bindLocalGrids();

    public void initSubGrids(View view) {
        subContainer = view.findViewById(R.id.home_grid_sub_container);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // The container is cast to ViewGroup, so home_grid_sub_container must be a ViewGroup in
        // every subclass layout.
        inflater.inflate(getSubLayoutId(), (ViewGroup) subContainer, true);
        // Every id from getSubGridIds must exist in the sub layout, because the found view gets a
        // listener at once. All sub grids share the one subclass listener.
        subGrids.clear();
        Map<String, Integer> ids = getSubGridIds();
        View.OnClickListener listener = getSubClickListener();
        for (Map.Entry<String, Integer> entry : ids.entrySet()) {
            String key = entry.getKey();
            int resId = entry.getValue();
            HomeSubGridView subGrid = subContainer.findViewById(resId);
            subGrid.setOnClickListener(listener);
            subGrids.put(key, subGrid);
        }

        // Binding runs only after the map is complete, so bindSubGrids can look up every key.
        bindSubGrids();
    }

    /**
     * Returns null when the key has no sub grid, otherwise that view's current title.
     */
    String getSubGridTitle(String key) {
        HomeSubGridView subGridView = subGrids.get(key);
        return subGridView == null ? null : subGridView.getTitle();
    }

    String getLocalGridTitle(String key) {
        HomeLocalGridView gridView = localGrids.get(key);
        return gridView == null ? null : gridView.getTitle();
    }

    abstract int getSubLayoutId();

    abstract Map<String, Integer> getSubGridIds();

    abstract View.OnClickListener getSubClickListener();

    abstract void bindSubGrids();

    public View getSubContainer() {
        return subContainer;
    }

    /**
     * The title colour goes to every sub grid, and the background colour replaces the sub
     * background with an 8 dp rounded drawable. Any exception, such as a null model or a call
     * before initSubGrids, is logged and ends the method. A colour applied before the exception
     * stays in place.
     */
    public void applySubGridTheme(ThemeSubGridConfigModel subGridModel) {
        try {
            String titleColor = subGridModel.titleColor;
            if (StringUtil.isNotEmpty(titleColor)) {
                int color = ViewUtils.parseColorOrDefault(titleColor);
                for (Map.Entry<String, HomeSubGridView> entry : subGrids.entrySet()) {
                    HomeSubGridView subGridView = entry.getValue();
                    subGridView.setTitleTextColor(color);
                }
            }
            final String subbgcolor = subGridModel.subbgcolor;
            if (StringUtil.isNotEmpty(subbgcolor)) {
                int color = ViewUtils.parseColorOrDefault(subbgcolor);
                subContainer.findViewById(R.id.home_grid_sub_background).setBackground(createRoundedBackground(DeviceInfoUtil.getPixelFromDip(8f), color));
            }
        } catch (Exception e) {
            LogUtil.e("HomeGridView", e);
        }
    }

    public void loadLocalIcons(ThemeLocalConfigModel localModel) {
        try {
            // Without the fragment's view there is nowhere to put the icons, so nothing is loaded.
            View rootView = fragment.getView();
            if (rootView == null) {
                return;
            }
            // Each icon URI joins the city prefix to the icon name and is resolved under the
            // current local config key.
            String city = ImageOptionsUtil.getCityTypePrefix();
            List<IconSpec> icons = getLocalIcons(localModel);
            for (IconSpec icon : icons) {
                String localConfigKey = HomeThemeConfigManager.INSTANCE.getLocalConfigKey();
                final int viewId = icon.viewId;
                String uri = ImageOptionsUtil.resolveLocalImageUri(localConfigKey, city + icon.name);
                // Loads are asynchronous. The callback finds the grid in the root view by id and
                // sets the bitmap only when one arrived, so a failed load keeps the previous icon.
                CommonImageLoader.loadBitmap2(uri, new CommonImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadingComplete(@Nullable String imageUri, @Nullable ImageView view, @Nullable Bitmap bitmap) {
                        if (bitmap != null) {
                            HomeLocalGridView gridView = rootView.findViewById(viewId);
                            gridView.setIconBitmap(bitmap);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An error thrown while starting the loads is printed and stops the remaining icons.
            e.printStackTrace();
        }
    }

    abstract List<IconSpec> getLocalIcons(ThemeLocalConfigModel localModel);

    public View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
    }

    public abstract int getItemLayoutId();

    /**
     * The default adds nothing to the height, and subclasses may override it.
     */
    public int getExtraHeight() {
        return 0;
    }

    public abstract int getBaseHeight();

    public void applyTabResponse(HomeTopTabResponse response) {

    }

    /**
     * The default is null, so callers get null unless a subclass overrides it.
     */
    public List<HomeTopTabModel> getTabModels() {
        return null;
    }

    public void onVisibilityChanged(boolean visible) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Sum of the base, extra and status bar heights, e.g. 600 + 40 + 72 gives 712.
     */
    public int getTotalHeight() {
        return getBaseHeight() + getExtraHeight() + FoldScreenHelper.getStatusBarHeight();
    }

    public void onIndexChanged(int gridWidth) {

    }

    public void onRelease() {

    }

    public static GradientDrawable createRoundedBackground(int radius, int solidColor) {
        // The eight values cover four corners, each with an x and a y radius. All are set to the
        // same radius, so every corner is equally round.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(solidColor);
        return drawable;
    }

    /**
     * One local icon: the id of the grid view that receives it, and the name appended to the city
     * prefix to build its URI.
     */
    static class IconSpec {
        int viewId;
        String name;
    }
}
