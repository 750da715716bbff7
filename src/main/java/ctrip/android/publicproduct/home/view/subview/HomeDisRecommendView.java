/*
 * List of recommended products that first shows at most three items and expands to the full list
 * when the more control is tapped. setData copies the first three products into visibleProducts,
 * which backs a HomeProductAdapter. The more handler appends the remaining products to that same
 * list and notifies the adapter, so the list grows in place. Item taps open the product's link URL
 * and log its type, id, price and 1-based position.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.home.view.adapter.HomeProductAdapter;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * 发现页的推荐产品
 */
public class HomeDisRecommendView extends LinearLayout {

    private ArrayList<HomeDisProductModel> products;
    /**
     * This is the adapter's backing list and is changed in place by the more handler, so it must
     * stay the same object the adapter was built with.
     */
    private ArrayList<HomeDisProductModel> visibleProducts;
    private RecommendListView listView;
    private LinearLayout moreContainer;
    private HomeProductAdapter adapter;
    private Context context;
    private View rootView;

    public HomeDisRecommendView(Context context) {
        super(context);
    }

    public HomeDisRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // inflate with this view as root attaches the children and returns the root, so rootView
        // is this view itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.home_dis_recommend_grid_view_layout, this);
        initView(rootView);
    }

    public void initView(View rootView) {
        listView = (RecommendListView) rootView.findViewById(R.id.home_des_recommend_grid);
        listView.setFocusable(false);
        moreContainer = (LinearLayout) rootView.findViewById(R.id.home_des_recommend_more_container);
    }

    public void setData(ArrayList<HomeDisProductModel> products) {
        // A null or empty list returns without touching the current state, so any earlier list
        // stays on screen.
        if (products == null || products.size() <= 0) {
            return;
        }
        this.products = products;
        visibleProducts = new ArrayList<>();

        // Copies at most the first three entries; a list of five products gives three visible
        // items.
        for (int i = 0; i < products.size(); i++) {
            if (i < 3) {
                visibleProducts.add(products.get(i));
            } else {
                break;
            }
        }

        adapter = new HomeProductAdapter(context, visibleProducts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions inside visibleProducts are handled; any other position is
                // ignored.
                if (position < visibleProducts.size()) {
                    CtripH5Manager.openUrl(context, visibleProducts.get(position).linkUrl, null);
                    Map<String, Object> map = new HashMap<>();
                    map.put("productype", visibleProducts.get(position).sbu);
                    map.put("PID", visibleProducts.get(position).id);
                    map.put("Price", visibleProducts.get(position).price);
                    map.put("Index", position + 1);
                    HomeTrackUtil.logAction("c_discovery_inspiration_product", map);
                }
            }
        });

        // 只有超过3个产品时才显示"更多"
        if (products.size() <= 3) {
            moreContainer.setVisibility(View.GONE);
        } else {
            moreContainer.setVisibility(VISIBLE);
        }
        // Appends the products from index 3 onward and hides the control, so with eight products
        // the list grows from three to eight items. The listener reads the products argument of
        // this setData call.
        moreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 3; i < products.size(); i++) {
                    visibleProducts.add(products.get(i));
                }

                adapter.notifyDataSetChanged();

                moreContainer.setVisibility(GONE);
                HomeTrackUtil.logAction("c_discovery_inspiration_moreproduct", null);
            }
        });

    }
}
