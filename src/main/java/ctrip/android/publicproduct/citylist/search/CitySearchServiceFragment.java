/*
 * Abstract base for a list-style city search page. It inflates a shared layout with an input, a
 * cancel button, a progress bar, a clear icon and a ListView, and wires their events to hooks that
 * subclasses fill in. Subclass data is set up in onCreate through initBusinessData, and the
 * adapter comes from creatAdapter. Each edit reaches processTextChanged, with spaces removed
 * unless isHotelSearch is set, and row taps reach processItemClick after the keyboard is hidden.
 * The keyboard opens when the entry animation ends, or at once when there is none, and closes on
 * scrolling, item taps and view teardown.
 */
package ctrip.android.publicproduct.citylist.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import ctrip.android.publicproduct.R;

/**
 * 类描述: 通用的城市搜索功能fragment
 */
public abstract class CitySearchServiceFragment<E> extends CtripServiceFragment implements View.OnClickListener {
    /**
     * edittext input
     */
    protected EditText mEditText;
    /**
     * cancel button click to dismiss search service
     */
    protected TextView searchBtn;
    /**
     * process bar
     */
    protected ProgressBar mProcessBar;
    /**
     * clear input
     */
    protected ImageView clearImage;
    /**
     * search result list
     */
    protected ListView resultList;
    /**
     * hint,no History,clear History string
     */
    protected String mHintStr = "", mNoHistory = "", mClearHistory = "";
    /**
     * resualt adapter
     */
    protected BaseAdapter resualtAdapter;
    /**
     * the data about search result
     */
    protected ArrayList<E> mSearchCityList = new ArrayList<E>();
    /**
     * hotel search or not
     * <p>
     * 此值为false时，输入框中的空格会自动消除；
     * 设置为true则不消除输入内容中的空格
     */
    protected boolean isHotelSearch = false;
    /**
     * click call back
     */
    protected SearchClickListener searchClickListener;

    public interface SearchClickListener {
    }

    // ==============================construction==================================
    public CitySearchServiceFragment() {
    }

    /**
     * Only the hint is kept. It must be set before onCreateView, which copies it into the input.
     */
    public CitySearchServiceFragment(String pageTag, String hint) {
        mHintStr = hint;
    }

    // =============================process scroll==============================
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Touch scrolling and flinging hide the keyboard; returning to idle does not.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                CtripInputMethodManager.hideSoftInput(mEditText);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    // ===========================onclick!!!!===========================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBtn:
                // The trace hook runs before the page is dismissed, so subclasses can record the
                // cancel.
                processSearchBtnTraceLog();
                dismissSelf();
                break;
            case R.id.clearImage:
                // Setting empty text fires cityTextWatcher synchronously, so
                // processTextChanged("") runs before the list is cleared and the adapter
                // refreshed.
                mEditText.setText("");
                mSearchCityList.clear();
                resualtAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * custome about traceLogic!
     */
    public void processSearchBtnTraceLog() {
        //can override me
    }

    // ==================================life======================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so subclass setup here cannot rely on the views.
        initBusinessData();
    }

    /**
     * init data when create
     */
    protected abstract void initBusinessData();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View myView = inflater.inflate(R.layout.ypub_layout_searchservice, null);
        mEditText = (EditText) myView.findViewById(R.id.searchET);
        mProcessBar = (ProgressBar) myView.findViewById(R.id.PB);
        clearImage = (ImageView) myView.findViewById(R.id.clearImage);
        mNoHistory = CtripBaseApplication.getInstance().getString(R.string.hotel_city_name_nohistory);
        mClearHistory = CtripBaseApplication.getInstance().getString(R.string.hotel_city_name_clearhistory);

        searchBtn = (TextView) myView.findViewById(R.id.searchBtn);
        resultList = (ListView) myView.findViewById(R.id.resultList);
        resultList.setOnScrollListener(onScrollListener);
        // The subclass adapter is attached here; the clear icon later refreshes it after emptying
        // mSearchCityList.
        resualtAdapter = creatAdapter();
        resultList.setAdapter(resualtAdapter);
        mEditText.setHint(mHintStr);
        searchBtn.setText("取消");
        clearImage.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        resultList.setOnItemClickListener(mOnItemClickListener);
        // The watcher and the item listener are field initializers, so they already exist when
        // they are wired up here.
        mEditText.addTextChangedListener(cityTextWatcher);
        return myView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With an entry animation, showing the keyboard waits for onAnimationEnd.
        if (view != null && view.getAnimation() != null) {
            Animation animation = view.getAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    CtripInputMethodManager.showSoftInput(mEditText);
                }
            });
        } else {
            CtripInputMethodManager.showSoftInput(mEditText);
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while mEditText is still set; the references are cleared only
        // after super.onDestroyView.
        CtripInputMethodManager.hideSoftInput(mEditText);
        super.onDestroyView();
        mEditText = null;
        searchBtn = null;
        resultList = null;
        clearImage = null;
        mProcessBar = null;
    }

    /**
     * creat Adapter
     */
    public abstract BaseAdapter creatAdapter();

    /**
     * list item click listener
     *
     * @param position
     */
    protected abstract void processItemClick(int position);

    /**
     * text input  change listener
     *
     * @param sequence
     */
    protected abstract void processTextChanged(String sequence);

    /**
     * 获得符合搜索条件的数据列表
     *
     * @param input
     * @return
     */
    public abstract ArrayList<E> getMatchedList(String input);

    /**
     * 处理item点击事件
     */
    protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The keyboard closes before the subclass handles the tap.
            CtripInputMethodManager.hideSoftInput(mEditText);//hide imm
            processItemClick(position);
        }

    };
    /**
     * listen cary of intput
     */
    protected TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isHotelSearch) {
                processTextChanged(s.toString());
            } else {
                // Outside hotel search every space is removed, so "New York" reaches the subclass
                // as "NewYork".
                processTextChanged(s.toString().replace(" ", ""));
            }
        }
    };

    public SearchClickListener getSearchClickListener() {
        return searchClickListener;
    }

    public void setSearchClickListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }
}
