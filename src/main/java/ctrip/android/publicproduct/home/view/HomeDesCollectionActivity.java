/*
 * Shows a destination collection page, with a row of subject tabs on top and the product list for
 * the selected subject below. onCreate reads the album name from the intent, binds views and
 * starts DiscAlbumsLoader. On success it stores the subject list and the subject-to-products map,
 * and setupViews picks the starting tab by that name. Every tab change goes through
 * updateSelection, whether it comes from a tap, from the product list's previous/next callbacks or
 * from setup. updateSelection moves the highlight, logs the tab action and hands the matching
 * products to the product list. A load failure shows the loading layout's error state, and its
 * refresh click reloads.
 */
package ctrip.android.publicproduct.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.publicproduct.home.sender.DiscAlbumsLoader;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;
import ctrip.android.publicproduct.home.view.model.HomeDesColSubjectModel;
import ctrip.android.publicproduct.home.view.subview.HomeDesColProductListView;
import ctrip.android.publicproduct.home.view.subview.HomeDesColSubjectListView;
import ctrip.android.publicproduct.home.view.subview.HomeViewListener;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import ctrip.android.publicproduct.R;

/**
 * 发现目的地 二级页面 分类下icon list activity
 */
public class HomeDesCollectionActivity extends CtripBaseActivity implements
        CtripTitleView.OnTitleClickListener, HomeDesColSubjectListView.ItemSelectedListener, HomeViewListener {
    
    private CtripLoadingLayout loadingLayout;
    private CtripTitleView titleView;
    private HomeDesColSubjectListView subjectListView;
    private HomeDesColProductListView productListView;
    private String albumName = "";

    /**
     * Index into subjectModels of the shown subject; it stays -1 until the first successful load
     * sets it.
     */
    private int selectedIndex = -1;
    /** 主题图标数据list */
    private ArrayList<HomeDesColSubjectModel> subjectModels;
    /** 产品数据list */
    private HashMap<String, ArrayList<HomeDesColProductModel>> productMap;
    
    @Override
    protected void onStart() {
        // PageCode is assigned before super.onStart runs, so it already holds this page's code
        // during the base class's onStart.
        PageCode = "discovery_inspiration_destination_list";
        super.onStart();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_destination_collection);
        
        Intent intent = getIntent();
        if (intent != null) {
            // albumName picks the tab to open. If the extra is missing it becomes null, and
            // findSubjectIndex then falls back to the first tab.
            albumName = intent.getStringExtra("albumName");
        }
        
        findView();
        setListener();
        loadData();
    }
    
    private void findView() {
        loadingLayout = (CtripLoadingLayout) findViewById(R.id.load_layout);
        subjectListView = (HomeDesColSubjectListView) findViewById(R.id.sub_type_view);
        productListView = (HomeDesColProductListView) findViewById(R.id.product_list_view);
        titleView = (CtripTitleView) findViewById(R.id.ctrip_title);
    }
    
    private void setListener() {
        titleView.setOnTitleClickListener(this);
        loadingLayout.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
    
    /** 设置view */
    private void setupViews() {
        subjectListView.initView(subjectModels);
        subjectListView.setItemSelectedListener(this);
        
        productListView.setOnRefreshListener(this);
        
        // Selection has to come after initView, because updateSelection asks subjectListView to
        // highlight a tab by index.
        selectedIndex = findSubjectIndex(albumName);

        String action = "action";
        updateSelection(action);
    }
    
    /** 抽离出单独的更新展示方法 */
    private void updateSelection(String action) {
        // 设置选中部分
        int selectedType = subjectListView.setItemSelected(selectedIndex);
        // 选中结果为0时不更新
        if (selectedType == 0) return;
        
        // Both counts keep 100 only when the selected model is null; otherwise they come from the
        // model.
        int productCount = 100;
        int albumCount = 100;
        if (subjectModels.get(selectedIndex) != null) {
            productCount = subjectModels.get(selectedIndex).productCount;
            albumCount = subjectModels.get(selectedIndex).albumCount;
            
            HashMap<String, Object> map = new HashMap<>();
            map.put("MID", subjectModels.get(selectedIndex).getSubjectID());
            map.put("action", action);
            // Tracking uses a 1-based position, so the first tab is logged as index 1.
            map.put("index", (selectedIndex + 1));
            HomeTrackUtil.logAction("c_discovery_inspiration_destination_list_tab", map);
        }
        
        // 设置下面产品部分
        if (subjectModels.get(selectedIndex) != null) {
            // Products are looked up by subject name, so the map keys must match getSubject(), and
            // a missing key passes null. The first/last flags tell the list whether the selection
            // sits at either end.
            productListView.setSelectedSubjectData(selectedType, productMap.get(subjectModels.get(selectedIndex).getSubject()), 
                    isFirstSubject(), isLastSubject(), productCount, albumCount);
        }
    }
    
    private boolean isFirstSubject() {
        return selectedIndex == 0;
    }
    
    private boolean isLastSubject() {
        // The last position is measured by the tab view's count, not by subjectModels.size().
        return selectedIndex == subjectListView.getCount() - 1;
    }
    
    /**
     * 找SubjectIndex
     * @param tempAlbumName 对应标签的名字
     * @return 找到的index
     */
    private int findSubjectIndex(String tempAlbumName) {
        // Returns 0, the first tab, when the name is empty, when there is no data or when no
        // subject matches. The loop does not stop at a match, so with duplicate names the last one
        // wins: subjects [A, B, A] searched for A give 2.
        int index = 0;
        if (StringUtil.emptyOrNull(tempAlbumName) || subjectModels == null || subjectModels.size() <= 0) {
            return index;
        }
        int size = subjectModels.size();
        for (int i = 0; i < size; i++) {
            HomeDesColSubjectModel info = subjectModels.get(i);
            index = (info != null && tempAlbumName.equals(info.getSubject())) ? i : index;
        }
        
        return index;
    }
    
    /** 加载数据 */
    private void loadData() {
        loadingLayout.showProcess();
        
        // Each call makes a new loader. The success callback replaces subjectModels and productMap
        // wholesale and rebuilds the tabs through setupViews before it hides the progress view.
        new DiscAlbumsLoader(new DiscAlbumsLoader.AlbumsCallback() {
            @Override
            public void onSuccess(ArrayList<HomeDesColSubjectModel> models, HashMap<String, ArrayList<HomeDesColProductModel>> tempProductMap) {
                subjectModels = models;
                productMap = tempProductMap;
                
                setupViews();
                loadingLayout.removeProcess();
            }

            @Override
            public void onFailure() {
                ResponseModel responseModel = new ResponseModel();
                responseModel.setErrorCode(10001);
                loadingLayout.showErrorInfo(responseModel);
            }
        }).execute(new String[0]);
    }
    
    /** 上一个分类 */
    @Override
    public void onPrevious() {
        // The index moves before updateSelection, so the logged index and the product data belong
        // to the new subject. The highlight is then set once more after the update.
        selectedIndex -= 1;
        String action = "previous";
        updateSelection(action);
        subjectListView.setItemSelected(selectedIndex);
    }
    
    /** 下一个分类 */
    @Override
    public void onNext() {
        // Follows the same order as onPrevious, one step forward.
        selectedIndex += 1;
        String action = "next";
        updateSelection(action);
        subjectListView.setItemSelected(selectedIndex);
    }
    
    /** 切分类 */
    @Override
    public void onItemSelected(int selected) {
        // A tab tap supplies the new index directly and is logged with action "action".
        selectedIndex = selected;
        String action = "action";
        updateSelection(action);
    }
    
    /** 返回键 */
    @Override
    public void onLogoClick(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onButtonClick(View view) {
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is logged; every key event still goes on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            HomeTrackUtil.logTrace("c_discovery_inspiration_destination_list_back");
        }
        return super.onKeyDown(keyCode, event);
    }
}
