/*
 * Shows one home-page scenery block as a header plus a horizontally scrolling row of at most ten
 * cards, each opening its app URL when tapped. setData copies the block model into the header
 * title, the optional "more" link and the CardAdapter, then scrolls the row back to the start.
 * logCardExposure sends exposure traces for fully visible cards, at most once per card model
 * because of a flag kept on the model. It runs when the block is marked as logged, and on scrolls
 * after the user has touched the row. SpacingItemDecoration sets the gaps between cards and at
 * both ends.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横向滑动卡片模块
 */
public class HomeSceneryHorizontalBlockView extends HomeSceneryView {

    private static final String TAG = HomeSceneryHorizontalBlockView.class.getSimpleName();
    private TextView titleView;

    private View titleContainer;

    private View moreContainer;
    private TextView moreTextView;
    private ImageView moreIconView;

    private RecyclerView recyclerView;
    private CardAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String moreUrl;
    private String moreText;
    /**
     * Full card list from the latest block model, read by logCardExposure; the adapter keeps only
     * its first ten, and both lists share the same indexes for those ten.
     */
    private List<HomeSceneryCardModel> cardModels;

    /**
     * Corner radius in pixels for card images, read once from resources in initView.
     */
    private int cardRadius;
    /**
     * Private and set only in the touch listener, so once the row has been touched it stays true
     * and scroll-driven exposure logging stays on.
     */
    private boolean userTouched;

    public HomeSceneryHorizontalBlockView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true returns this view itself, so the header and row views
        // are looked up inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.scenery_horizontal_block_view, this, true);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        titleView = rootView.findViewById(R.id.header_title);
        moreContainer = rootView.findViewById(R.id.header_more_container);
        moreTextView = rootView.findViewById(R.id.header_more_text);
        moreIconView = rootView.findViewById(R.id.header_more_icon);
        titleContainer = rootView.findViewById(R.id.header_holder);
        initCommonView(rootView);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        adapter = new CardAdapter();
        recyclerView.setAdapter(adapter);
        // Turned off so horizontal drags on the row do not pass nested-scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        cardRadius = getResources().getDimensionPixelOffset(R.dimen.home_scenery_card_holder_radius);

        //滑动埋点相关
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll callbacks before the first touch send no traces; afterwards each scroll
                // step re-checks the visible cards, and the per-model flag keeps out repeats.
                if (userTouched) {
                    logCardExposure(true);
                }
            }
        });
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                // Returning false leaves the event unconsumed, so the RecyclerView still handles
                // the drag itself.
                return false;
            }
        });
    }

    /**
     * 打卡片曝光日志，已打过的卡片跳过
     *
     * @param interceptAlreadyLogged 为false时只将可见卡片标记为已曝光，不发送日志
     */
    private void logCardExposure(boolean interceptAlreadyLogged) {
        if (CollectionUtil.isEmpty(cardModels)) {
            return;
        }
        // Only completely visible cards count; both calls return RecyclerView.NO_POSITION (-1)
        // when no card is fully shown, and the bounds check below skips that index.
        int startPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int endPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        for (int i = startPosition; i <= endPosition; i++) {
            if (i < 0 || i >= cardModels.size()) {
                continue;
            }
            HomeSceneryCardModel model = cardModels.get(i);
            // The flag lives on the model, not the view holder, so it survives view recycling, and
            // a later setData with the same model objects keeps those cards marked.
            if (model.isLocalhasLogged()) {
                continue;
            }
            // Set before the trace is built, so with the argument false the card is flagged and no
            // trace is ever sent for it.
            model.setLocalhasLogged(true);
            if (interceptAlreadyLogged) {
                Map<String, Object> loggerMap = HomeIndexUtil.generateSceneryLogMap();
                loggerMap.put("tag", model.getTag());
                loggerMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                loggerMap.put("styletype", mHomeSceneryBlockModel.getType());
                loggerMap.put("businessCode", model.getBusinessCode());
                loggerMap.put("extension", model.getExtension());
                loggerMap.put("position", mPosition);
                // number is the card's index in the row, while position carries the block's
                // inherited mPosition.
                loggerMap.put("number", i);
                HomeTrackUtil.logTrace("c_2nd_block_show", loggerMap);
            }
        }
    }

    @Override
    public void setHasLogged(boolean hasLogged) {
        super.setHasLogged(hasLogged);
        // Only switching to logged triggers card traces; passing false just forwards to the
        // parent.
        if (hasLogged) {
            logCardExposure(true);
        }
    }

    @Override
    public void setData(HomeSceneryBlockModel blockModel) {
        super.setData(blockModel);
        setTitle(blockModel.getTitle());
        moreUrl = blockModel.getMoreUrl();
        // The adapter's copy has one character per line, while the header link below gets the raw
        // text.
        moreText = insertNewlines(blockModel.getMoreText());
        cardModels = blockModel.getHomeSceneryCardModels();
        // setCards copies and caps the list into the adapter's own list, so later changes to
        // cardModels reach the adapter only through the next setData.
        adapter.setCards(cardModels);
        adapter.notifyDataSetChanged();
        // Brings a reused block back to its first card whenever new data arrives.
        recyclerView.scrollToPosition(0);
        // Captured as finals so the click handler uses this block's URL and text even if the
        // fields change later.
        final String url = blockModel.getMoreUrl();
        final String text = blockModel.getMoreText();
        if (StringUtil.isNotEmpty(url)) {
            moreContainer.setVisibility(VISIBLE);
            moreTextView.setText(text);
            moreContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> loggerMap = HomeIndexUtil.generateSceneryLogMap();
                    loggerMap.put("tag", text);
                    loggerMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    loggerMap.put("styletype", mHomeSceneryBlockModel.getType());
                    loggerMap.put("extension", mHomeSceneryBlockModel.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", loggerMap);
                    CtripH5Manager.openUrl(view.getContext(), url, null);
                }
            });
        } else {
            // Dropping the listener as well as hiding the link stops a reused view from opening
            // the previous block's URL.
            moreContainer.setVisibility(GONE);
            moreContainer.setOnClickListener(null);
        }
    }

    /**
     * 在每个字符之间插入换行，使文本竖向显示
     */
    private static String insertNewlines(String more) {
        // For "abc" the array has 6 slots holding a, newline, b, newline, c and one unused last
        // slot, and the returned string is the first 5 chars; for "" the length is 0, Math.max
        // keeps the count at 0 and the result is empty.
        int length = more.length();
        char[] chars = new char[length * 2];
        for (int i = 0; i < length; i++) {
            chars[i * 2] = more.charAt(i);
            if (i != length - 1) {
                chars[i * 2 + 1] = '\n';
            }
        }
        return new String(chars, 0, Math.max(length * 2 - 1, 0));
    }
    /*
    ---------------------- 重写父类方法 ----------------------
     */

    @Nullable
    @Override
    protected TextView getTitleView() {
        // Supplies the parent class with the header title view found in initView.
        return titleView;
    }

    @Nullable
    @Override
    protected View getTitleContainerView() {
        return titleContainer;
    }

    @Nullable
    @Override
    protected TextView getMoreTextView() {
        return moreTextView;
    }

    @Nullable
    @Override
    protected ImageView getMoreIconView() {
        return moreIconView;
    }

    /**
     * 禁止接管标题样式
     */
    @Override
    protected boolean isSupportTitleTheme() {
        return false;
    }

    /*
    ---------------------- 内部类 ----------------------
     */

    public static final int MORE = 0;
    public static final int ITEM = 1;

    private class CardAdapter extends RecyclerView.Adapter {
        List<HomeSceneryCardModel> cards = new ArrayList<>();

        void setCards(List<HomeSceneryCardModel> newData) {
            cards.clear();
            if (newData != null) {
                // Keeps at most the first ten cards; null leaves the adapter empty.
                if (newData.size() > 10) {
                    cards.addAll(newData.subList(0, 10));
                } else {
                    cards.addAll(newData);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == ITEM) {
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenery_horizontal_block_item, parent, false));
            } else if (viewType == MORE) {
                viewHolder = new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenery_horizontal_block_more, parent, false));
            } else {
                // Any view type other than ITEM or MORE is rejected with an exception.
                throw new IllegalStateException("not support type");
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MoreViewHolder) {
                bindMoreViewHolder((MoreViewHolder) holder);
            } else if (holder instanceof ItemViewHolder) {
                bindItemViewHolder((ItemViewHolder) holder, position);
            }
        }

        private void bindMoreViewHolder(MoreViewHolder holder) {
            holder.textView.setText(moreText);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> loggerMap = HomeIndexUtil.generateSceneryLogMap();
                    loggerMap.put("tag", moreText);
                    loggerMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    loggerMap.put("styletype", mHomeSceneryBlockModel.getType());
                    loggerMap.put("extension", mHomeSceneryBlockModel.getExtension());
                    HomeTrackUtil.logAction("c_2nd_block_click", loggerMap);
                    CtripH5Manager.openUrl(v.getContext(), moreUrl, null);
                }
            });
        }

        private void bindItemViewHolder(ItemViewHolder holder, final int position) {
            final HomeSceneryCardModel card = cards.get(position);
            String subtitle = card.getSubTitle(), timeLeft = card.getExtraTitle();
            // With neither subtitle nor extra title, the subtitle line is hidden and the title may
            // use two lines.
            if (StringUtil.isEmpty(subtitle) && StringUtil.isEmpty(timeLeft)) {
                holder.subTitleText.setVisibility(GONE);
                holder.titleText.setMaxLines(2);
                holder.titleText.setText(card.getTitle());
            } else {
                holder.titleText.setText(card.getTitle());
                holder.subTitleText.setVisibility(VISIBLE);
                // A non-empty extra title wins over the subtitle and is drawn in orange; otherwise
                // the subtitle is drawn in gray.
                if (StringUtil.isEmpty(timeLeft)) {
                    holder.subTitleText.setTextColor(Color.parseColor("#666666"));
                    holder.subTitleText.setText(subtitle);
                } else {
                    holder.subTitleText.setTextColor(Color.parseColor("#FF6913"));
                    holder.subTitleText.setText(timeLeft);
                }
            }
            ViewUtils.setTextOrHide(holder.tagView, card.getTag());
            String url = ImageOptionsUtil.resolveSizedPath(card.getOriginalImage(), card.getFittedIImage(), "_R_10000_200");
            RoundParams params = new RoundParams(0, 0, 0);
            // Only the first two corner arguments get cardRadius; the other two stay square.
            params.setCornersRadii(cardRadius, cardRadius, 0, 0);
            DisplayImageOptions options = ImageOptionsUtil.createRoundedOptionsLight(params);
            CommonImageLoader.displayDrawableImage(url, holder.imageView, options);
            holder.itemView.setBackgroundResource(HomeIndexUtil.getHomeSceneryCardShadowResId());

            // position is captured at bind time, so the click trace reports the index the card had
            // when last bound; the URL is opened before the trace is sent.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
                    Map<String, Object> loggerMap = HomeIndexUtil.generateSceneryLogMap();
                    loggerMap.put("tag", card.getTag());
                    loggerMap.put("blocktitle", mHomeSceneryBlockModel.getLogData());
                    loggerMap.put("styletype", mHomeSceneryBlockModel.getType());
                    loggerMap.put("businessCode", card.getBusinessCode());
                    loggerMap.put("extension", card.getExtension());
                    loggerMap.put("position", position);
                    HomeTrackUtil.logAction("c_2nd_block_click", loggerMap);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the capped copy, so the row never holds more than ten cards.
            return cards.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is a card row.
            return ITEM;
        }

        class MoreViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            MoreViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.more_text);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tagView;
            TextView titleText;
            TextView subTitleText;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.card_image);
                tagView = itemView.findViewById(R.id.card_tag);
                titleText = itemView.findViewById(R.id.card_title);
                subTitleText = itemView.findViewById(R.id.card_sub_title);
            }
        }
    }

    /**
     * 卡片间距：首尾与边距对齐
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Both spacings are read in pixels when the decoration is created in initView.
         */
        int edgeSpacing = getResources().getDimensionPixelOffset(R.dimen.home_scenery_card_edge_margin_norm);
        int cardSpacing = getResources().getDimensionPixelOffset(R.dimen.home_scenery_card_horizontal_margin_norm);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            int lastPosition = itemCount - 1;
            // A single card is both first and last, so it gets both edge offsets.
            if (position == 0) {
                // Negative when the edge margin is smaller than cardSpacing; for example,
                // edgeSpacing 30 and cardSpacing 36 give a left offset of -6.
                outRect.left = edgeSpacing - cardSpacing;
            }

            // Cards other than the last get only a right offset, which is the gap to the next
            // card.
            if (position == lastPosition) {
                outRect.right = edgeSpacing - cardSpacing;
            } else if (cardSpacing * 2 > DeviceUtil.getPixelFromDip(7)) {
                outRect.right = DeviceUtil.getPixelFromDip(7) - cardSpacing * 2;
            } else {
                outRect.right = DeviceUtil.getPixelFromDip(7);
            }
        }
    }
}
