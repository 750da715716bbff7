/*
 * Dialog that shows the guide image and a button to close it. onCreate inflates the layout and
 * starts an asynchronous load of the image. When loading completes, the listener puts the bitmap
 * into the centre ImageView. The button records that the guide was seen and dismisses the dialog.
 * Back presses and outside taps are turned off, so the dialog closes only through that button or a
 * cancel call from DiscoveryGuideHelper.
 */
package ctrip.android.publicproduct.home.view.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.foundation.util.LogUtil;

import java.io.File;

public class DiscoveryGuideImageDialog extends Dialog {
    /**
     * Kept so onCreate can inflate the layout with the same Context the dialog was built with.
     */
    private Context context;

    public DiscoveryGuideImageDialog(Context context) {
        super(context, R.style.home_recom_dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_discovery_guide_image_dialog, null);
        TextView checkNow = (TextView) rootView.findViewById(R.id.tv_check_now);
        // Declared final because the anonymous loading listener below captures it to set the
        // bitmap.
        final ImageView imageCenterView = (ImageView) rootView.findViewById(R.id.iv_discovery_guide_image);

        String imageUrl = "https://images.example/target/zc0l0k000000b395h4380.png";
        new DisplayImageOptions.Builder().showImageOnFail(R.drawable.placehoder_home_background).showImageOnLoading(R.drawable.placehoder_home_background).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The disk cache check only writes a log line; the image load below runs either way.
        File file = imageLoader.getDiskCache().get(imageUrl);
        if (file == null || !file.isFile()) {
            LogUtil.e("DiscoveryGuideImg" ,"file not exists");
        } else {
            LogUtil.e("DiscoveryGuideImg" ,"file exists");
        }

        // The load is not bound to a view, so only onLoadingComplete fills the ImageView; on
        // failure or cancel the view keeps whatever the layout gives it.
        imageLoader.loadImage(imageUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
                LogUtil.e("DiscoveryGuideImg", "DiscoveryGuideNewDialog onLoadingStarted = " + s + " time: " + System.currentTimeMillis());
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LogUtil.e("DiscoveryGuideImg", "DiscoveryGuideNewDialog onLoadingFailed = " + s);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageCenterView.setImageBitmap(bitmap);
                LogUtil.e("DiscoveryGuideImg", "DiscoveryGuideNewDialog onLoadingComplete = " + s + " time: " + System.currentTimeMillis());
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LogUtil.e("DiscoveryGuideImg", "DiscoveryGuideNewDialog onLoadingCancelled = " + s);
            }
        });

        checkNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before dismissing, so DiscoveryGuideHelper.showGuide returns
                // early from now on.
                DiscoveryGuideHelper.markGuideShown();
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        // With both flags false, the back key and outside touches leave the dialog open.
        setCancelable(false);

        // The root was inflated without a parent, so it is attached here, after its click listener
        // and image load are set up.
        setContentView(rootView);
    }
}
