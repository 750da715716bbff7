/*
 * Shows a modal, swipeable guide dialog with one page and one indicator dot per image, built
 * entirely in onCreate from the images, titles and messages arrays. The pages are inflated once
 * into pageViews and served by the inner adapter, while the dots are PointViews added to the
 * layout's point group. Outside touches and the back key do not dismiss it: only the close icon or
 * the last page's done button do, and both call GuideHelper.onGuideClosed before dismissing.
 */
package ctrip.android.publicproduct.home.view.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.view.slideviewlib.R;

import java.util.ArrayList;
import java.util.List;

public class DisCoveryGuideDialog extends Dialog {
    private Context context;
    /**
     * Must be set before onCreate; its length decides the page count, and titles and messages are
     * read at the same indexes, so each needs at least as many entries.
     */
    private int[] images;
    private List<View> pageViews = new ArrayList<>();
    private ArrayList<PointView> pointViews = new ArrayList<>();
    /**
     * Attached to the pager as is in onCreate, so it has to be assigned before the dialog is
     * created to receive page changes.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    private String[] titles;
    private String[] messages;

    protected DisCoveryGuideDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mDialog = LayoutInflater.from(this.context).inflate(R.layout.home_discovery_guide_dialog, null);
        LinearLayout pointGroup = (LinearLayout) mDialog.findViewById(R.id.pointGroup);
        ImageView close = (ImageView) mDialog.findViewById(R.id.closeBtn);
        ViewPager viewPager = (ViewPager) mDialog.findViewById(R.id.viewPager);
        // Example with three images: pages 0 to 2 are built, dot 0 starts selected, and only page
        // 2 shows the done button.
        for (int i = 0; i < this.images.length; i++) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.home_discovery_guide_item, null);
            ImageView img = (ImageView) itemView.findViewById(R.id.img);
            TextView title = (TextView) itemView.findViewById(R.id.title);
            TextView msg = (TextView) itemView.findViewById(R.id.msg);
            TextView btn = (TextView) itemView.findViewById(R.id.doneBtn);
            if (i == this.images.length - 1) {
                btn.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so every page lays out the
                // same way.
                btn.setVisibility(View.INVISIBLE);
            }
            img.setImageResource(this.images[i]);
            title.setText(titles[i]);
            msg.setText(messages[i]);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuideHelper.onGuideClosed();
                    DisCoveryGuideDialog.this.dismiss();
                }
            });
            pageViews.add(itemView);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 5dp left margin, which spaces the dots apart in the row.
            layoutParams2.setMargins(ResoucesUtils.getPixelFromDip(this.context, 5.0F), 0, 0, 0);
            PointView pointView = new PointView(context);
            pointView.setLayoutParams(layoutParams2);
            if (i == 0) {
                pointView.setSelect();
            } else {
                pointView.setUnSelect();
            }
            pointViews.add(pointView);
            pointGroup.addView(pointView);
        }
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With both flags off, the close icon and the done button are the only ways out, so
        // onGuideClosed is always reached when the user leaves the guide.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(mDialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideHelper.onGuideClosed();
                DisCoveryGuideDialog.this.dismiss();
            }
        });

    }

    /**
     * Indicator dot whose look is switched between two drawables by setSelect and setUnSelect.
     */
    public class PointView extends View {

        public PointView(Context context) {
            super(context, null);
        }

        public PointView(Context context, AttributeSet attrs) {
            super(context, attrs);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(ResoucesUtils.getPixelFromDip(DisCoveryGuideDialog.this.context, 12.0F), ResoucesUtils.getPixelFromDip(DisCoveryGuideDialog.this.context,  2.0F));
        }


        public void setSelect() {
            setBackgroundResource(R.drawable.home_discovery_guide_dialog_point_select);

        }

        public void setUnSelect() {
            setBackgroundResource(R.drawable.home_discovery_guide_dialog_point_unselect);
        }


    }
    /**
     * Serves the prebuilt page views: each view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}
