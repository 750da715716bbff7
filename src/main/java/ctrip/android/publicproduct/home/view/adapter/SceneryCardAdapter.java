/*
 * Shows a list of scenery cards in two layouts, chosen per item by its show type: a picture card
 * with a rounded image and a title, or a text card with a title, subtitle and tag. setData
 * replaces the list and stores the block. getItemViewType maps each card to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches to a bind
 * method. Both kinds open the card's app URL on click and log the same click event with block and
 * card fields, so the block must be set before any tap.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneryCardAdapter extends RecyclerView.Adapter {

    private static final String TAG = SceneryCardAdapter.class.getSimpleName();

    private HomeSceneryBlockModel block;
    private List<HomeSceneryCardModel> cards = new ArrayList<>();

    /**
     * Replaces the cards rather than appending to them. No change notification is sent here.
     */
    public void setData(HomeSceneryBlockModel block, List<HomeSceneryCardModel> data) {
        this.cards.clear();
        this.cards.addAll(data);
        this.block = block;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only produces types 0 and 1, so the exception branch is reached only if
        // the two methods stop agreeing.
        if (viewType == 0) {
            holder = new PicHolder(mInflater.inflate(R.layout.view_home_scenery_pic_layout, parent, false));
        } else if (viewType == 1) {
            holder = new TxtHolder(mInflater.inflate(R.layout.view_home_scenery_txt_layout, parent, false));
        } else {
            throw new IllegalStateException("home pictxt unsupport type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the holder created for the view type.
        if (holder instanceof PicHolder) {
            bindPicHolder((PicHolder) holder, position);
        } else if (holder instanceof TxtHolder) {
            bindTxtHolder((TxtHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An exact, case-sensitive match on "pic" gives the picture layout. Any other value, null
        // included, gives the text layout.
        return "pic".equals(cards.get(position).getShowType()) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The list is never null here, because setData only clears and refills it.
        return cards.size();
    }


    private void bindPicHolder(PicHolder holder, int position) {
        final HomeSceneryCardModel card = cards.get(position);

        // A corner radius of 6 dp is converted to pixels before the rounded image options are
        // built, e.g. 18 px at a density of 3.
        DisplayImageOptions options = ImageOptionsUtil.createRoundedOptionsLight(ImageOptionsUtil.createRoundParams(DeviceUtil.getPixelFromDip(6f)));
        // Picture cards load the original image directly, with no sized variant.
        CommonImageLoader.displayDrawableImage(card.getOriginalImage(), holder.image, options);

        holder.title.setText(card.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
                Map<String,Object> data = HomeIndexUtil.generateSceneryLogMap();
                // Picture cards log the raw card tag, and the text path does the same through
                // bindCardViews.
                data.put("tag", card.getTag());
                data.put("blocktitle", block.getLogData());
                data.put("styletype",block.getType());
                data.put("businessCode",card.getBusinessCode());
                data.put("extension",card.getExtension());
                data.put("position",position);
                HomeTrackUtil.logAction("c_2nd_block_click", data);
            }
        });

    }

    private void bindTxtHolder(TxtHolder holder, int position) {
        final HomeSceneryCardModel card = cards.get(position);
        // Text cards delegate to the static binder, passing the adapter's current block.
        bindCardViews(holder.itemView, holder.title, holder.subtitle, holder.tag, position, card, block);
    }

    /**
     * Static, so it needs no adapter instance. It fills the title and the subtitle, with a null
     * subtitle becoming an empty string. It passes the tag to ViewUtils.setTextOrHide and installs
     * a listener that opens the app URL and logs the click with the block and the bind-time
     * position.
     */
    public static void bindCardViews(View itemView, TextView title, TextView subtitle, TextView tagView, int position, final HomeSceneryCardModel card, final HomeSceneryBlockModel block) {
        title.setText(card.getTitle());
        subtitle.setText(card.getSubTitle() == null ? "" : card.getSubTitle());
        ViewUtils.setTextOrHide(tagView, card.getTag());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
                Map<String,Object> data = HomeIndexUtil.generateSceneryLogMap();
                data.put("tag", card.getTag());
                data.put("blocktitle", block.getLogData());
                data.put("styletype",block.getType());
                data.put("businessCode",card.getBusinessCode());
                data.put("extension",card.getExtension());
                data.put("position",position);
                HomeTrackUtil.logAction("c_2nd_block_click", data);
            }
        });
    }

    /**
     * Holder for the text layout, whose three views are looked up once when it is created.
     */
    class TxtHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView subtitle;
        TextView tag;

        TxtHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.card_title);
            subtitle = itemView.findViewById(R.id.card_subtitle);
            tag = itemView.findViewById(R.id.card_tag);
        }
    }

    /**
     * Holder for the picture layout, holding just the image and the title.
     */
    class PicHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        PicHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.card_image);
            title = itemView.findViewById(R.id.card_title);
        }

    }
}
