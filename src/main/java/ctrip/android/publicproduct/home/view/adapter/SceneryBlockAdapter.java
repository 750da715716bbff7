/*
 * Binds the cards of one scenery block into a RecyclerView, with one inflated card layout per
 * item. setBlock must run before the list is shown. It stores the block, replaces the card list
 * and clears the video URL on every card after the first one that has a video, so at most one card
 * per block binds a video view. Each bind chooses a tag and an image path, toggles the video view
 * and installs a click listener. That listener opens the card's app URL and logs a click event
 * carrying block and card fields.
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
import ctrip.android.publicproduct.home.view.subview.HomeSceneryVideoView;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneryBlockAdapter extends RecyclerView.Adapter<SceneryBlockAdapter.CardHolder> {

    /**
     * The click listener reads this block's log data and type when a card is tapped, so it must be
     * set before any click.
     */
    private HomeSceneryBlockModel block;
    private List<HomeSceneryCardModel> cards = new ArrayList<>();

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        bindCard(holder, position);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    /**
     * Copies the block's cards into the adapter's own list. No change notification is sent here.
     */
    public void setBlock(HomeSceneryBlockModel block) {
        this.block = block;
        this.cards.clear();
        this.cards.addAll(block.getHomeSceneryCardModels());
        keepSingleVideo();
    }

    /**
     * Walks the cards in order and nulls the video URL of every card after the first one with a
     * non-empty URL. For cards A (video), B (video) and C (none): A sets the flag and keeps its
     * URL, B is cleared and C stays without video. The setter is called on the card objects
     * themselves.
     */
    private void keepSingleVideo() {
        boolean hasVideo = false;
        for (HomeSceneryCardModel card : cards) {
            if (hasVideo) {
                card.setVideoUrl(null);
            }
            // Once set, the flag stays true. The check above runs before this update, so the first
            // video card is never cleared.
            hasVideo = StringUtil.isNotEmpty(card.getVideoUrl()) || hasVideo;
        }
    }

    public CardHolder createCardHolder(ViewGroup parent, int viewType){
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_scenery_card, parent, false));
    }

    public void bindCard(CardHolder holder, int position){
        final HomeSceneryCardModel card = cards.get(position);

        // This is evaluated after setBlock's pass, so only the first video card of the block is
        // true here.
        boolean hasVideo = StringUtil.isNotEmpty(card.getVideoUrl());

        String tag = null;
        boolean isP = false ;

        // A non-empty getTag wins and selects the home_scenery_tag_p background. getCtag is used
        // only when getTag is empty, and it selects home_scenery_tag_c.
        if(StringUtil.isNotEmpty(card.getTag())){
            isP = true;
            tag = card.getTag();
        }else if(StringUtil.isNotEmpty(card.getCtag())){
            isP = false;
            tag = card.getCtag();
        }

        if(StringUtil.isNotEmpty(tag)){
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tag.setText(tag);
            // The video badge lives inside the tag container, so a video card without any tag
            // shows no badge.
            holder.videoBadge.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            holder.tagContainer.setBackground(isP ? holder.tagContainer.getResources().getDrawable(R.drawable.home_scenery_tag_p) : holder.tagContainer.getResources().getDrawable(R.drawable.home_scenery_tag_c));
        }else{
            holder.tagContainer.setVisibility(View.GONE);
        }

        holder.title.setText(card.getTitle());
        holder.subtitle.setText(card.getSubTitle() == null ? "" : card.getSubTitle());

        DisplayImageOptions options = ImageOptionsUtil.createDefaultOptions();
        // resolveSizedPath is given the original image, the fitted image and a size suffix, and
        // the choice between them is made there.
        String imagePath = ImageOptionsUtil.resolveSizedPath(card.getOriginalImage(), card.getFittedIImage(), "_R_10000_238");
        CommonImageLoader.displayDrawableImage(imagePath, holder.image, options);

        if(hasVideo){
            // The image stays visible in both branches, and the video view receives it along with
            // the URL.
            holder.videoView.setVideoData(card.getVideoUrl(), holder.image);
            holder.videoView.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            // Both branches set the item tag because RecyclerView reuses holders. Without the
            // reset, a recycled holder would keep the video marker of an earlier card.
            holder.itemView.setTag("video");
        }else {
            holder.videoView.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.itemView.setTag(null);
        }

        // tag is reassigned above, so the anonymous listener needs an effectively final copy.
        final String tagText = tag;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripH5Manager.openUrl(v.getContext(), card.getAppUrl(), null);
                Map<String,Object> data = HomeIndexUtil.generateSceneryLogMap();
                data.put("tag", tagText);
                data.put("blocktitle", block.getLogData());
                data.put("styletype",block.getType());
                data.put("businessCode",card.getBusinessCode());
                data.put("extension",card.getExtension());
                // position is the value at bind time, and it is logged as is when the card is
                // clicked.
                data.put("position",position);
                HomeTrackUtil.logAction("c_2nd_block_click", data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. The field starts as an empty list, so an adapter without a
        // block reports no items.
        return cards == null ? 0 : cards.size();
    }

    /**
     * Looks up the card layout's views once per holder, so bindCard does no lookups.
     */
    class CardHolder extends RecyclerView.ViewHolder{

        TextView tag;
        View tagContainer;

        TextView title;
        TextView subtitle;

        View videoBadge;

        ImageView image;
        HomeSceneryVideoView videoView;


        CardHolder(View itemView) {
            super(itemView);

            tag = itemView.findViewById(R.id.card_tag);
            tagContainer = itemView.findViewById(R.id.card_tag_container);

            title = itemView.findViewById(R.id.card_title);
            subtitle = itemView.findViewById(R.id.card_subtitle);

            videoBadge = itemView.findViewById(R.id.card_video_badge);

            image = itemView.findViewById(R.id.card_image);
            videoView = itemView.findViewById(R.id.card_video);

        }
    }
}
