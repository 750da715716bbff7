/*
 * Holds a horizontal RecyclerView of local entry tags. The attrs constructor inflates the layout,
 * and onFinishInflate finds the RecyclerView and gives it a horizontal
 * MeasuringLinearLayoutManager. initData stores its arguments and builds a new LocalEntryAdapter
 * from them, so it must be called after inflation has finished.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.home.view.adapter.LocalEntryAdapter;

import java.util.List;

public class HomeDiscoverToolView extends LinearLayout {
    private List<String> tags;
    private long cityId;
    private RecyclerView recyclerView;
    private Context context;
    private String scene;
    private int mode;
    private boolean enabled = true;
    private long sortTime = 0;
    private String title;

    /**
     * This constructor neither inflates the layout nor sets context, so recyclerView stays null
     * unless the view is inflated some other way.
     */
    public HomeDiscoverToolView(Context context) {
        super(context);
    }

    public HomeDiscoverToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(553844867, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(554107514);
        MeasuringLinearLayoutManager manager = new MeasuringLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
    }

    public void initData(List<String> tags, long cityId, String scene, int mode, boolean enabled, long sortTime, String title) {
        this.tags = tags;
        this.enabled = enabled;
        this.cityId = cityId;
        this.scene = scene;
        this.mode = mode;
        this.sortTime = sortTime;
        this.title = title;
        bindAdapter();
    }

    private void bindAdapter() {
        // Every initData call builds a new adapter from the stored fields, replacing the previous
        // one and its item views.
        LocalEntryAdapter adapter = new LocalEntryAdapter(context, tags, cityId, scene, mode, enabled, sortTime, title);
        recyclerView.setAdapter(adapter);
    }
}
