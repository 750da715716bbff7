/*
 * Binds a list of product models to the rows of a list view. getView inflates a row once, keeps
 * its child views in a ViewHolder stored as the row's tag, and reuses that holder on later calls.
 * It then fills the image, the category label from getSbuLabel, name, price, extra info,
 * description and city. A null product list is treated as empty.
 */
package ctrip.android.publicproduct.home.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import ctrip.android.publicproduct.R;

public class HomeProductAdapter extends BaseAdapter {
    private ArrayList<HomeDisProductModel> products;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shows the default product image for an empty URL or a failed load, caches in memory and on
     * disk, and decodes as RGB_565, which uses two bytes per pixel instead of four.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_product_image).
            showImageOnFail(R.drawable.default_product_image).cacheInMemory(true).cacheOnDisk(true).setBitmapConfig(Bitmap.Config.RGB_565).build();

    public HomeProductAdapter(Context context, ArrayList<HomeDisProductModel> products) {
        this.products = products;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (products == null) ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end yields null instead of throwing.
        return (products == null) ? null : ((products.size() <= position) ? null : products.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when there is no recycled view; its child lookups are done
        // once and kept in the tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.header_page_home_product_item, parent,false);
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.iv_product_img);
            viewHolder.labelView = (TextView)convertView.findViewById(R.id.tv_product_label);
            viewHolder.cityView = (TextView)convertView.findViewById(R.id.tv_product_city);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_product_name);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_product_price);
            viewHolder.extInfoView = (TextView)convertView.findViewById(R.id.tv_product_extinfo);
            viewHolder.descView = (TextView)convertView.findViewById(R.id.tv_product_description);
            viewHolder.descContainer = (LinearLayout)convertView.findViewById(R.id.container_description);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Positions past the current count are returned without binding.
        if(position < getCount()){
            HomeDisProductModel product = products.get(position);
            // The image tag holds the last loaded URL, so a recycled row showing the same URL
            // skips reloading; a null URL always goes through the loader, so the empty-URL image
            // is set.
            if(product.imageUrl == null || !product.imageUrl.equals(viewHolder.imageView.getTag())){
                CommonImageLoader.displayDrawableImage(product.imageUrl, viewHolder.imageView,imageOptions);
                viewHolder.imageView.setTag(product.imageUrl);
            }

            // The label view is hidden when the sbu has no mapped label.
            String label = getSbuLabel(product);
            if(StringUtil.emptyOrNull(label)){
                viewHolder.labelView.setVisibility(View.GONE);
            }else{
                viewHolder.labelView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setText(label);
            }

            viewHolder.nameView.setText(product.name);
            // Zero or negative prices show fixed text instead of an amount.
            if(product.price <= 0){
                viewHolder.priceView.setText("实时计价");
            }else{
                // For price 299 the text is ￥299 起, six characters long: the first five, including
                // the space, get 16 dp, and the last character 起 gets 12 dp in grey.
                SpannableString span = new SpannableString("￥"+product.price+" 起");
                span.setSpan(new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(context, 16f)), 0, span.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(context, 12f)), span.length()-1, span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), span.length()-1, span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.priceView.setText(span);
            }


            viewHolder.extInfoView.setText(product.extInfo);
            if(!StringUtil.emptyOrNull(product.description)){
                viewHolder.descContainer.setVisibility(View.VISIBLE);
                viewHolder.descView.setText(product.description);
            }else{
                viewHolder.descContainer.setVisibility(View.GONE);
            }
            // The plain city name is set first; for GHTL products it is replaced by city·zone when
            // a zone name exists.
            viewHolder.cityView.setText(product.cityName);
            String sbu = product.sbu;
            if((!StringUtil.emptyOrNull(sbu))&&sbu.equals("GHTL")){
                if(StringUtil.emptyOrNull(product.zoneName)){
                    viewHolder.cityView.setText(product.cityName);
                }else{
                    viewHolder.cityView.setText(product.cityName+"·"+product.zoneName);
                }
            }

        }
        return convertView;
    }

    /**
     * Maps the sbu code to a display label by exact, case-sensitive match; an empty or unknown
     * code returns an empty string, and GACT prefers the product's own categories text over the
     * fixed label.
     */
    public String getSbuLabel(HomeDisProductModel productModel){
        String label = "";
        String sbu = productModel.sbu;
        String productCategory = productModel.cityName;

        if(StringUtil.emptyOrNull(sbu)){
            return label;
        }
        if(sbu.equals("GPKG")){
            label = "跟团游";
        } else if(sbu.equals("GDIY")){
            label = "自由行";
        } else if(sbu.equals("GACT")){
            if(!(StringUtil.emptyOrNull(productModel.categories))){
                label = productModel.categories;
            }else{
                label = "当地玩乐";
            }
        } else if(sbu.equals("GCRU")){
            label = "邮轮";
        } else if(sbu.equals("GTTD")){
            label = "门票";
        } else if(sbu.equals("GSHX")){
            label = "景酒";
        } else if(sbu.equals("GHTL")){
            label = "酒店";
        } else if(sbu.equals("GRST")){
            label = "度假酒店";
        } else if(sbu.equals("WEEKEND")){
            label = "周末游";
        } else if(sbu.equals("HEADLINE")){
            label = "旅游头条";
        }

        return label;
    }


    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        ImageView imageView;
        TextView labelView;
        TextView cityView;
        TextView nameView;
        TextView priceView;
        TextView extInfoView;
        TextView descView;
        LinearLayout descContainer;
    }
}
