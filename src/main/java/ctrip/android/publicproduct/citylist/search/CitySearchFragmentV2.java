/*
 * Shows a city search page with an input box, a history area with a clear button, a progress bar
 * and a result list. Text edits and the IME search action are passed to a CitySearchPresenter. The
 * presenter is built over a repository that combines the remote search API with the stored
 * history, and it receives this fragment, whose package-private show methods switch which areas
 * are visible. Tapping a result saves it through the presenter and hands its location to the
 * registered OnLocationSelectedListener. Clearing history goes through a confirmation dialog whose
 * buttons are routed back to this fragment.
 */
package ctrip.android.publicproduct.citylist.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.List;
import ctrip.android.publicproduct.R;

public class CitySearchFragmentV2 extends CtripBaseFragment implements CtripHandleDialogFragmentEvent {
    public static String TAG = "CitySearchFragmentV2";
    public static String DIALOG_TAG = "CitySearchFragmentV2Dialog";

    private RecyclerView resultList;
    private TextView historyView;
    private TextView clearHistoryButton;
    private SearchResultAdapter adapter;
    private EditText searchEditText;
    private ImageView clearImage;
    private ProgressBar progressBar;

    /**
     * Main-thread handler created in onCreate. It must exist before onCreateView, which posts the
     * delayed keyboard request through it.
     */
    private Handler mainHandler;
    private OnLocationSelectedListener locationListener;
    /**
     * Assigned at the end of onCreateView. Listeners installed earlier read it only when they
     * fire.
     */
    private CitySearchPresenter presenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mainHandler = new Handler(Looper.getMainLooper());
  }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ypub_city_search_page_v2, container, false);
        initRecyclerView(view);
        initSearchInput(view);
        view.findViewById(R.id.city_search_page_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(view);
            }
        });
        clearImage = view.findViewById(R.id.city_search_clear_image);
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchText(view);
            }
        });
        clearHistoryButton = view.findViewById(R.id.history_clear_button);
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearSearchHistory();
            }
        });
        progressBar = view.findViewById(R.id.city_search_page_progress);
        historyView = view.findViewById(R.id.history_view);
        // The presenter is assembled last, after every view field has been looked up, and is then
        // handed the fragment arguments.
        CitySearchApi citySearchApi = new CitySearchApi();
        CitySearchHistory citySearchHistory = new CitySearchHistory(getContext());
        CitySearchRepository repository = new CitySearchRepository(citySearchApi, citySearchHistory);
        presenter = new CitySearchPresenter(repository, this);
        presenter.restoreArguments(getArguments());
        return view;
    }

    private void initRecyclerView(@NonNull View view) {
        resultList = view.findViewById(R.id.city_search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any dragging or settling state hides the keyboard; returning to idle leaves it
                // alone.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (searchEditText != null) {
                        CtripInputMethodManager.hideSoftInput(searchEditText);
                    }
                }
            }
        });
        adapter = new SearchResultAdapter();
        resultList.setAdapter(adapter);
    }

    private void initSearchInput(@NonNull View view) {
        searchEditText = view.findViewById(R.id.city_search_edit_input_double);
        // Focus is requested now, but the keyboard is shown later by the delayed runnable below.
        searchEditText.requestFocus();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the IME search action is consumed. Other actions return false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(textView);
                    // The search action goes through onKeywordChanged, while plain edits go
                    // through onKeywordChangedImmediate.
                    presenter.onKeywordChanged(textView.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including programmatic ones such as clearSearchText setting
                // an empty string.
                presenter.onKeywordChangedImmediate(s.toString());
            }
        });
        // show the keyboard after a short delay
        final int newPageAnimationTime = 500;
        // Runs 500 ms later on the main thread. isAdded guards against the fragment having been
        // detached by then, when getContext could be null.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(searchEditText, 0);
                    }
                }
            }
        }, newPageAnimationTime);
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(CityMappingLocation location);
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        locationListener = listener;
    }

  /**
   * Only opens the dialog. Nothing is removed until the positive button calls back into
   * onPositiveBtnClick, since this fragment is passed as the dialog's event handler.
   */
  public void onClearSearchHistory() {

    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
        new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
            DIALOG_TAG)
            .setBussinessCancleable(true)
            .setDialogContext("确定要清除搜索历史？").setPostiveText("清除").setNegativeText("取消");
    CtripDialogManager.showDialogFragment(getFragmentManager(), builder.creat(), this, null);

  }

  @Override
  public void onPositiveBtnClick(String tag) {
    presenter.clearSelection();
  }

  @Override
  public void onNegtiveBtnClick(String tag) {

  }

  /**
   * The clear-history button is shown in this state, while the results and the progress bar are hidden.
   */
  void showHistoryState() {
        setVisibilityIfChanged(historyView, View.VISIBLE);
        setVisibilityIfChanged(resultList, View.GONE);
        setVisibilityIfChanged(progressBar, View.GONE);
        setVisibilityIfChanged(clearHistoryButton, View.VISIBLE);
    }

    /**
     * Same as the history state, but with the clear-history button hidden.
     */
    void showEmptyState() {
        setVisibilityIfChanged(historyView, View.VISIBLE);
        setVisibilityIfChanged(resultList, View.GONE);
        setVisibilityIfChanged(progressBar, View.GONE);
        setVisibilityIfChanged(clearHistoryButton, View.GONE);
    }

    void showProgress() {
        // Only shows the bar. The other areas keep their current visibility until the next state
        // call, which hides the bar again.
        setVisibilityIfChanged(progressBar, View.VISIBLE);
    }

    void showClearButton() {
        setVisibilityIfChanged(clearImage, View.VISIBLE);
    }

    void showResults(@NonNull List<CityItem> items, boolean hasMoreItems) {
        // The adapter copies the entries into its own list, so later changes to the caller's list
        // do not reach it.
        adapter.setItems(items);
        // The keyword is read from the input at this moment and trimmed. It drives highlighting
        // for every row bound afterwards.
        adapter.keyword = searchEditText.getText().toString().trim();
        adapter.hasFooter = hasMoreItems;
        adapter.notifyDataSetChanged();

        setVisibilityIfChanged(historyView, View.GONE);
        setVisibilityIfChanged(resultList, View.VISIBLE);
        setVisibilityIfChanged(progressBar, View.GONE);
        // The clear icon is hidden while a footer row is shown and visible otherwise.
        if (hasMoreItems) {
            setVisibilityIfChanged(clearImage, View.GONE);
        } else {
            setVisibilityIfChanged(clearImage, View.VISIBLE);
        }
    }

    private void clearSearchText(View view) {
        searchEditText.setText("");
    }

    private void onCloseClick(@NonNull View view) {
        hideKeyboard(view);
        CtripFragmentExchangeController.removeFragment(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Skips the call when the view already has the requested visibility.
     */
    private void setVisibilityIfChanged(@NonNull View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Uses the view's application window token, so any view on the page can close the keyboard.
     * Nothing happens when the input method is not active.
     */
    private static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Lists search results with an optional footer row after the last result. showResults sets
     * keyword and hasFooter directly before each notifyDataSetChanged.
     */
    private class SearchResultAdapter extends RecyclerView.Adapter {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        /**
         * Indexed by geocategory id for base-type rows. An empty label still leaves the tag view
         * visible with no text.
         */
        private final String[] levelLabels = {"", "", "", "城市", "", "景区"};
        private List<CityItem> items = new ArrayList<>();
        private String keyword;
        private boolean hasFooter;

        void setItems(@NonNull List<CityItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ypub_city_search_city_item, viewGroup, false);
                return new CityViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ypub_city_search_city_footer, viewGroup, false);
                return new ClearHistoryViewHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With hasFooter set, every position at or past the last result is the footer; with 3
            // results, position 3 is the footer.
            return hasFooter && position >= items.size() ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Footer rows need no binding, because their click handler is set once in
            // ClearHistoryViewHolder.
            if (viewHolder instanceof ClearHistoryViewHolder) {
            } else {
                CityViewHolder holder = (CityViewHolder) viewHolder;
                final CityItem item = items.get(position);
                // Lowercased once so that highlightMatches matches without regard to case.
                // showResults must have set the keyword before any row is bound.
                final String searchText = keyword.toLowerCase();

                if ("base".equals(item.getType())) {
                    int category = item.getGeocategoryId();
                    // Only categories 1 to 5 get a label. 0, negatives and anything above 5 hide
                    // the tag, which also keeps the index inside levelLabels.
                    if (category <= 0 || category > 5) {
                        holder.tagView.setVisibility(View.GONE);
                    } else {
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.tagView.setText(levelLabels[category]);
                    }
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }

                // A value of 1 hides the subtitle. Any other value shows the English name,
                // preferring the union form and falling back to ename when that is empty.
                if (item.getIsMainLand() == 1) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    String ename = item.getEunionname();
                    if (TextUtils.isEmpty(ename)) {
                        ename = item.getEname();
                    }
                    SpannableString ess = highlightMatches(ename, searchText);
                    holder.subtitleView.setText(ess);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                }

                String name = item.getUnionname();
                if (TextUtils.isEmpty(name)) {
                    name = item.getName();
                }
                // Without a keyword the plain name is set; otherwise matching parts are coloured.
                if (TextUtils.isEmpty(searchText)) {
                    holder.nameView.setText(name);
                } else {
                    SpannableString ss = highlightMatches(name, searchText);
                    holder.nameView.setText(ss);
                }
                // A new listener is built on each bind and captures this row's item, so a recycled
                // holder acts on the item it currently shows.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is saved before the listener is told, and the listener
                        // receives the wrapped location rather than the CityItem.
                        presenter.saveSelection(item);
                        hideKeyboard(view);
                        if (locationListener != null) {
                            locationListener.onLocationSelected(item.getLocation());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            int count = items.size();
            // The footer adds a row only when there is at least one result. 3 results with a
            // footer give 4 rows, while no results give 0 even with hasFooter set.
            if (hasFooter && count != 0) {
                ++count;
            }
            return count;
        }

        /**
         * Both strings are compared in lower case, and the search resumes one character after each
         * hit, so overlapping matches are all coloured. For text "aaa" and key "aa", spans cover
         * 0–2 and 1–3.
         */
        private SpannableString highlightMatches(@NonNull String text, @NonNull String key) {
            int from = 0;
            final int length = key.length();
            String compareText = text.toLowerCase();
            SpannableString ss = new SpannableString(text);
            if (length == 0) {
                return ss;
            }
            while ((from = compareText.indexOf(key, from)) != -1) {
                ss.setSpan(new ForegroundColorSpan(0xFF099FDE), from, from + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ++from;
            }
            return ss;
        }

        class CityViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            TextView nameView;
            TextView subtitleView;
            TextView tagView;

            CityViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.city_search_item_container);
                nameView = itemView.findViewById(R.id.city_search_item_name);
                subtitleView = itemView.findViewById(R.id.city_search_item_subtitle);
                tagView = itemView.findViewById(R.id.city_search_item_tag);
            }
        }

        class ClearHistoryViewHolder extends RecyclerView.ViewHolder {
            TextView clearButton;

            ClearHistoryViewHolder(View itemView) {
                super(itemView);
                clearButton = itemView.findViewById(R.id.history_clear_button);
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClearSearchHistory();
                    }
                });
            }
        }
    }
}
