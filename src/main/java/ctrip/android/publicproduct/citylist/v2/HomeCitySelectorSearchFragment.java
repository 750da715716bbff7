/*
 * Search page of the city selector that switches between search history, keyword suggestions and
 * empty states. Input callbacks from the base search fragment go to a SearchController created in
 * onCreate. The controller calls back into the show methods here, which set which views are
 * visible and feed the history or suggestion adapter. Choosing a city from either list saves it to
 * history, passes a converted model to onSelected and logs a tracking action with its source.
 * Clearing history needs confirmation in a dialog whose positive button this fragment handles.
 */
package ctrip.android.publicproduct.citylist.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationGroupModel;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.common.ValueCallback;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.cityselector.custom.CTCitySelectorSearchFragment;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeCitySelectorSearchFragment extends CTCitySelectorSearchFragment implements
        CtripHandleDialogFragmentEvent {

    /**
     * Created in onCreate, before onCreateView, because view setup ends by asking it to load
     * history.
     */
    private SearchController controller;
    private View emptyView;
    private View closeButton;
    private View historyView;
    private RecyclerView associationView;
    private SearchHistoryAdapter historyAdapter;
    private AssociationAdapter associationAdapter;
    /**
     * Tag given to the dialog builder for the clear-history confirmation.
     */
    public static final String DIALOG_TAG = "HomeCitySelectorSearchFragmentDialog";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new SearchController(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.home_city_list_search_fragment_layout, container, false);
        // Made visible only in the empty-history state.
        closeButton = root.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        // Clearing waits for confirmation; the dialog's positive button leads to
        // onPositiveBtnClick.
        root.findViewById(R.id.btn_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
        historyView = root.findViewById(R.id.tv_history_title);
        associationView = (RecyclerView) root.findViewById(R.id.rv_association);
        RecyclerView historyList = (RecyclerView) root.findViewById(R.id.rv_history);
        historyAdapter = new SearchHistoryAdapter();
        // Both lists route clicks through onCitySelected and differ only in the source value sent
        // with the tracking action.
        historyAdapter.setOnItemClickListener(new ValueCallback<SearchLocationModel>() {
            @Override
            public void onResult(SearchLocationModel value) {
                onCitySelected(value);
                Map<String, Object> map = new HashMap<>();
                map.put("source", "history");
                HomeTrackUtil.logAction("c_city_select_search", map);
            }
        });
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyList.setAdapter(historyAdapter);
        associationAdapter = new AssociationAdapter();
        associationAdapter.setOnItemClickListener(new ValueCallback<SearchLocationModel>() {
            @Override
            public void onResult(SearchLocationModel value) {
                onCitySelected(value);
                Map<String, Object> map = new HashMap<>();
                map.put("source", "association");
                HomeTrackUtil.logAction("c_city_select_search", map);
            }
        });
        associationView.setLayoutManager(new LinearLayoutManager(getContext()));
        associationView.setAdapter(associationAdapter);
        // Any drag or fling of the suggestion list hides the soft keyboard.
        associationView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    CtripInputMethodManager.hideSoftInput(HomeCitySelectorSearchFragment.this);
                }
            }
        });
        emptyView = root.findViewById(R.id.tv_no_search_result);
        // Runs last, after every view field is assigned, because the controller's result arrives
        // in show methods that use those fields.
        controller.showHistory();
        return root;
    }

    /**
     * The city is saved to history first, then converted by CityListUtil and handed on through
     * onSelected.
     */
    private void onCitySelected(SearchLocationModel data) {
        controller.saveHistory(data);
        onSelected(CityListUtil.toCitySelectorModel(data));
    }

    /**
     * Builds a cancelable confirmation dialog with a message and positive and negative buttons,
     * with this fragment as its event handler.
     */
    private void showClearHistoryDialog() {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                        DIALOG_TAG)
                        .setBussinessCancleable(true)
                        .setDialogContext("确定清除搜索历史？")
                        .setPostiveText("清除")
                        .setNegativeText("取消");
        CtripDialogManager.showDialogFragment(getFragmentManager(),
                builder.creat(), this, null);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // The controller updates the screen at once and clears storage in the background.
        controller.clearHistory();
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    /**
     * Each of the four show methods sets all four views, so the resulting visibility does not
     * depend on the previous state.
     */
    void showEmptyHistory() {
        closeButton.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.GONE);
        associationView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    void showEmptyResult() {
        emptyView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        associationView.setVisibility(View.GONE);
    }

    void showHistory(List<SearchLocationModel> data) {
        closeButton.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
        associationView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The adapter copies the list into its own and is then notified to redraw.
        historyAdapter.setItems(data);
        historyAdapter.notifyDataSetChanged();
    }

    void showAssociation(String keyword, List<SearchLocationGroupModel> data) {
        closeButton.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        associationView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The keyword is set before the data so that rebinding highlights the new keyword.
        associationAdapter.setKeyword(keyword);
        associationAdapter.setGroups(data);
        associationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearch(String s) {
        // A submitted search runs at once, typing is debounced by the controller, and clearing the
        // text returns to history.
        controller.search(s);
    }

    @Override
    public void onSearchTextChange(String s) {
        controller.onQueryChanged(s);
    }

    @Override
    public void onClearSearchText() {
        controller.onClearSearch();
    }
}
