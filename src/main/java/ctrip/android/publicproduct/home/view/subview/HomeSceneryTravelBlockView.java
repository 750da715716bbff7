/*
 * Renders one home-page block: an optional highlighted main item, a horizontal strip of up to ten
 * cards, and an optional "more" link beside the block title. setData drives all of it: it sets the
 * title, binds the main item, wires the more link, then resets the strip and hands the card list
 * to the inner adapter. The adapter reads the main item's visibility when cards are set, so
 * setMainItem must run first for the logged card positions to be right. Each click opens its URL
 * through CtripH5Manager and logs a "c_2nd_block_click" event that combines item fields with the
 * block model kept in mHomeSceneryBlockModel.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryMainItemModel;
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
import ctrip.android.publicproduct.R;

/**
 * 首页景点（或旅行类）单列样式
 */
public class HomeSceneryTravelBlockView extends HomeSceneryView {

  /**
   * View type of a card row, and also the logging offset added to card positions when the main
   * item is shown; the main item itself logs at ITEM - 1, which is 0.
   */
  public static final int ITEM = 1;
  /**
   * Zero offset for logged card positions when the main item is hidden; it is also the view type
   * that onCreateViewHolder maps to the "more" row layout.
   */
  public static final int MORE = 0;

  private TextView guideWordsView;
  private TextView mainTitleView;
  private TextView subTitleView;
  private LinearLayout tagsLayout;
  private TextView extraTitleView;
  private TextView appUrlTitleView;
  private RecyclerView cardRecyclerView;
  private TextView titleView;
  /**
   * Copied from the model on each setData; the more-link listener reads these fields when clicked,
   * so it uses the values of the last bound block.
   */
  private String moreUrl;
  private String moreText;
  /**
   * Created once in initViews and reused; each setData replaces its card list instead of creating
   * a new adapter.
   */
  private SceneryCardAdapter cardAdapter;
  private TextView moreTextView;
  private ImageView moreIconView;
  private View moreContainerView;
  private View titleContainerView;
  private View mainItemView;
  /**
   * Corner radius for the last card's icon round params, read from the dp_10 dimension.
   */
  private int cardEdgeOffset;

  public HomeSceneryTravelBlockView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // Inflates with attachToRoot true, so the returned contentView is this view itself and each
    // findViewById searches the inflated children.
    final View contentView =
        LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_travel_block_view, this, true);

    mainItemView = contentView.findViewById(R.id.home_scenery_travel_view_main);
    guideWordsView = contentView.findViewById(R.id.home_scenery_travel_view_main_guide);
    mainTitleView = contentView.findViewById(R.id.home_scenery_travel_view_main_title);
    subTitleView = contentView.findViewById(R.id.home_scenery_travel_view_main_subtitle);
    extraTitleView = contentView.findViewById(R.id.home_scenery_travel_view_main_extra_title);
    appUrlTitleView = contentView.findViewById(R.id.home_scenery_travel_view_main_apppurl);
    tagsLayout =
        contentView.findViewById(R.id.home_scenery_travel_view_main_tags);
    cardRecyclerView = contentView.findViewById(R.id.home_scenery_travel_view_card_recycler);
    cardAdapter = new SceneryCardAdapter();
    cardRecyclerView.setAdapter(cardAdapter);
    // With nested scrolling off, the horizontal strip does not take part in the enclosing
    // container's nested scrolling.
    cardRecyclerView.setNestedScrollingEnabled(false);
    cardRecyclerView.addItemDecoration(new SceneryItemDecoration());
    cardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
      RecyclerView.HORIZONTAL, false));

    titleView = contentView.findViewById(R.id.home_scenery_block_title_view);
    moreContainerView = contentView.findViewById(R.id.home_scenery_block_more_container);
    moreTextView = contentView.findViewById(R.id.home_scenery_block_more_view);
    moreIconView = contentView.findViewById(R.id.home_scenery_block_more_icon);
    titleContainerView = contentView.findViewById(R.id.home_title_view_container);

    // Hands the inflated tree to the superclass for its shared views; cardEdgeOffset is only read
    // later, when cards are bound.
    initCommonView(contentView);
    cardEdgeOffset = getResources().getDimensionPixelOffset(R.dimen.dp_10);
  }

  @Nullable
  @Override
  protected TextView getTitleView() {
    // Supplies this layout's title view to the superclass; the getters below do the same for the
    // more text, more icon and title container.
    return titleView;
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

  @Nullable
  @Override
  protected View getTitleContainerView() {
    return titleContainerView;
  }

  @Override
  protected boolean isSupportTitleTheme() {
    // Returns false, so this block does not use the superclass's title theming.
    return false;
  }

  @Override
  public void setData(HomeSceneryBlockModel data) {
    // The superclass gets the model before the rest of the binding runs; the click listeners below
    // read mHomeSceneryBlockModel rather than data.
    super.setData(data);
    setTitle(data.getTitle());

    // Must run before setCards below, because the adapter picks its logging offset from
    // mainItemView's visibility, which this call sets.
    setMainItem(data.getHomeSceneryMainItemModel());

    moreUrl = data.getMoreUrl();
    moreText = data.getMoreText();
    // An empty or null more URL hides the container and removes its listener, so a reused view
    // never opens a previous block's link.
    if (StringUtil.isNotEmpty(moreUrl)) {
      moreContainerView.setVisibility(View.VISIBLE);
      moreTextView.setText(moreText);
      moreContainerView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
          map.put("tag", moreText);
          map.put("blocktitle", mHomeSceneryBlockModel.getLogData());
          map.put("styletype", mHomeSceneryBlockModel.getType());
          map.put("extension", mHomeSceneryBlockModel.getExtension());
          HomeTrackUtil.logAction("c_2nd_block_click", map);

          CtripH5Manager.openUrl(v.getContext(), moreUrl, null);
        }
      });
    } else {
      moreContainerView.setVisibility(View.GONE);
      moreContainerView.setOnClickListener(null);
    }

    // Scrolls back to the first card, so a view rebound with new data does not keep the old
    // horizontal scroll.
    cardRecyclerView.scrollToPosition(0);
    // setCards keeps at most ten cards; notifyDataSetChanged then rebinds every row, since any
    // position may have changed.
    cardAdapter.setCards(data.getHomeSceneryCardModels());
    cardAdapter.notifyDataSetChanged();
  }

  private void setMainItem(@Nullable final HomeSceneryMainItemModel data) {
    // A null main item hides the whole main area; a gone view receives no taps, so its old
    // listener does nothing.
    if (null == data) {
      mainItemView.setVisibility(View.GONE);
    } else {
      mainItemView.setVisibility(View.VISIBLE);
      guideWordsView.setText(data.getGuideWords());
      mainTitleView.setText(data.getTitle());
      bindSubTitles(data.getSubTitle(), subTitleView, data.getExtraTitle(), extraTitleView);
      ViewUtils.setTextOrHide(appUrlTitleView, data.getAppUrlTitle());

      // Clears the previous binding's tags, since this view is rebound and addView would otherwise
      // keep adding to them.
      tagsLayout.removeAllViews();
      List<String> tags = data.getTags();
      for (String tag : tags) {
        tagsLayout.addView(createTagView(tag, getContext()));
      }

      // The listener captures this data object, so each rebinding installs a new listener for the
      // new item.
      mainItemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          CtripH5Manager.openUrl(v.getContext(), data.getAppUrl(), null);

          Map map = HomeIndexUtil.generateSceneryLogMap();
          List<String> tags = data.getTags();
          // Only the first tag is logged, and only when the list has at least one.
          if (CollectionUtil.isNotEmpty(tags)) {
            map.put("tag", tags.get(0));
          }
          map.put("blocktitle", mHomeSceneryBlockModel.getLogData());
          map.put("styletype", mHomeSceneryBlockModel.getType());
          map.put("businessCode", data.getBusinessCode());
          map.put("extension", data.getExtension());
          // The main item always logs position 0; when it is shown, cards follow from position 1.
          map.put("position", ITEM - 1);
          HomeTrackUtil.logAction("c_2nd_block_click",map);

        }
      });
    }
  }

  /**
   * Builds one tag chip: 11sp orange text (setTextSize without a unit uses sp) on the subtitle
   * background, 17dp tall, 3.5dp side padding and 2.5dp side margins, vertically centred in the
   * tags row.
   */
  private static TextView createTagView(String text, Context context) {
    TextView result = new TextView(context);
    result.setText(text);
    result.setTextColor(context.getResources().getColor(R.color.color_ff6600));
    result.setTextSize(11);
    result.setBackgroundResource(R.drawable.home_retail_subtitle_bg);

    int horizontalPadding = DeviceUtil.getPixelFromDip(3.5f);
    result.setPadding(horizontalPadding, 0, horizontalPadding, 0);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
      DeviceUtil.getPixelFromDip(17));
    layoutParams.gravity = Gravity.CENTER_VERTICAL;
    layoutParams.leftMargin = DeviceUtil.getPixelFromDip(2.5f);
    layoutParams.rightMargin =  DeviceUtil.getPixelFromDip(2.5f);
    result.setLayoutParams(layoutParams);
    return result;
  }

  /**
   * Used by both the main item and the cards. With no extra title, the subtitle may wrap to two
   * lines and the extra view is hidden. With one, the subtitle is limited to one line and the
   * extra title is shown. Both texts pass through formatHighLightMessage with the orange highlight
   * colour.
   */
  private static void bindSubTitles(String subTitle, TextView subTitleView, String extraTitle, TextView extraTitleView) {
    if (StringUtil.isEmpty(extraTitle)) {
      subTitleView.setMaxLines(2);
      extraTitleView.setVisibility(View.GONE);
    } else {
      subTitleView.setMaxLines(1);
      extraTitleView.setVisibility(View.VISIBLE);
      extraTitleView.setText(HomeIndexUtil.formatHighLightMessage(extraTitle, "",
          "#FF6600"));
    }
    subTitleView.setText(HomeIndexUtil.formatHighLightMessage(subTitle, "",
        "#FF6600"));
  }

  /**
   * An inner class, so it can read resources from the enclosing view; both offsets are computed
   * once for each decoration instance.
   */
  class SceneryItemDecoration extends RecyclerView.ItemDecoration {

    int edgeOffset = getResources().getDimensionPixelOffset(R.dimen.dp_20);
    int gapOffset = getResources().getDimensionPixelOffset(R.dimen.dp_15);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
        @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      int itemAdapterPosition = parent.getChildAdapterPosition(view);
      final int lastAdapterPosition = parent.getAdapter().getItemCount() - 1;
      // The first card gets a left inset of edgeOffset minus gapOffset, and the last card gets the
      // same right inset; a single card is both first and last and gets both.
      if (itemAdapterPosition == 0) {
        outRect.left = edgeOffset - gapOffset;
      }

      if (itemAdapterPosition == lastAdapterPosition) {
        outRect.right = edgeOffset - gapOffset;
      } else if(gapOffset * 2 > DeviceUtil.getPixelFromDip(7))  {
        outRect.right = DeviceUtil.getPixelFromDip(7) - gapOffset * 2;
      } else {
        outRect.right = DeviceUtil.getPixelFromDip(7);
      }
    }
  }

  /**
   * Not static, so it can read mainItemView, cardEdgeOffset and the block model of the enclosing
   * view.
   */
  private class SceneryCardAdapter extends RecyclerView.Adapter {

    List<HomeSceneryCardModel> cards = new ArrayList<>();
    /**
     * Added to each card's adapter position when it is logged: ITEM (1) when the main item is
     * visible, MORE (0) otherwise. It keeps its old value when setCards receives null.
     */
    private int positionOffset = 0;


    void setCards(List<HomeSceneryCardModel> cards) {
      this.cards.clear();
      if (cards != null) {
        // Caps the strip at ten cards; a list of 14 keeps its first 10. The elements are copied
        // into the adapter's own list, so later structural changes to the caller's list do not
        // reach it.
        if (cards.size() > 10) {
          this.cards.addAll(cards.subList(0, 10));
        } else {
          this.cards.addAll(cards);
        }
        // 是否有主体卡片，设置埋点position的偏移量
        if (mainItemView != null && mainItemView.getVisibility() == VISIBLE) {
          positionOffset = ITEM;
        } else {
          positionOffset = MORE;
        }
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder;
      // getItemViewType returns ITEM for every position, so each row is inflated as a card; any
      // type other than ITEM or MORE throws.
      if (viewType == ITEM) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_sale_top_item,
            parent, false);
        viewHolder = new CardViewHolder(view);
      } else {
        if (viewType != MORE) {
          throw new IllegalStateException("not support type");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scenery_sale_bottom_more,
            parent, false);
        viewHolder = new MoreViewHolder(view);
      }
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      // Dispatches on the holder's class; bindMoreHolder binds nothing.
      if (viewHolder instanceof  MoreViewHolder) {
        bindMoreHolder((MoreViewHolder) viewHolder);
      }else if (viewHolder instanceof  CardViewHolder) {
        bindCardHolder((CardViewHolder) viewHolder, position);
      }
    }

    private void bindMoreHolder(MoreViewHolder holder) {
    }

    private void bindCardHolder(CardViewHolder holder, final int position) {
      final HomeSceneryCardModel card = cards.get(position);
      holder.titleView.setText(card.getTitle());
      RoundParams roundParams = null;
      // The first card gets the start-corner background and the last gets the end-corner
      // background plus icon round params, both only while HomeIndexUtil.isSDKHigher21() is true;
      // all others get the basic background. With a single card, position 0 matches first, so it
      // gets the start style only.
      if (position == 0 && HomeIndexUtil.isSDKHigher21()) {
        holder.backgroundView.setBackgroundResource(R.drawable.home_scenery_corner_start_bg);
      } else if (position == cards.size() - 1 && HomeIndexUtil.isSDKHigher21()) {
        roundParams = ImageOptionsUtil.createCornerRoundParams(0,cardEdgeOffset,0,0);
        holder.backgroundView.setBackgroundResource(R.drawable.home_scenery_corner_end_bg);
      } else {
        holder.backgroundView.setBackgroundResource(R.drawable.home_scenery_corner_basic_bg);
      }
      // roundParams is non-null only for the last card under the SDK check.
      DisplayImageOptions options = ImageOptionsUtil.createColorDrawableOptions(roundParams);
      CommonImageLoader.displayDrawableImage(card.getIconUrl(), holder.iconView, options);
      bindSubTitles(card.getSubTitle(), holder.subTitleView, card.getExtraTitle(), holder.extraTitleView);
      holder.itemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
          Map<String, Object> map = HomeIndexUtil.generateSceneryLogMap();
          map.put("tag", card.getTag());
          map.put("blocktitle",mHomeSceneryBlockModel.getLogData());
          map.put("styletype",mHomeSceneryBlockModel.getType());
          map.put("businessCode", card.getBusinessCode());
          map.put("extension", card.getExtension());
          // With the main item shown, the first card logs 1 and the second logs 2; without it,
          // they log 0 and 1.
          map.put("position", position + positionOffset);
          HomeTrackUtil.logAction("c_2nd_block_click",map);
        }
      });
    }

    @Override
    public int getItemCount() {
      // Counts only the kept cards, at most ten.
      return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
      return ITEM;
    }

    /**
     * Looks up the card row's child views once per inflated row, so binding needs no lookups.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
      ImageView iconView;
      TextView extraTitleView;
      TextView titleView;
      TextView subTitleView;
      View backgroundView;

      CardViewHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.home_scenery_sale_top_icon);
        extraTitleView = itemView.findViewById(R.id.home_scenery_sale_top_item_extra_val);
        titleView = itemView.findViewById(R.id.home_scenery_sale_top_item_title);
        subTitleView = itemView.findViewById(R.id.home_scenery_sale_top_item_subtitle);
        backgroundView = itemView.findViewById(R.id.home_scenery_sale_top_item_bg);
      }
    }

    /**
     * Holds the "more" row's text view.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

      TextView moreTextView;

      MoreViewHolder(@NonNull View itemView) {
        super(itemView);
        moreTextView = itemView.findViewById(R.id.home_scenery_sale_bottom_more_view);
      }
    }
  }
}
