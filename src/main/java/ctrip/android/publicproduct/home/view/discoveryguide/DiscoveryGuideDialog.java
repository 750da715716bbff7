/*
 * A dialog that cannot be cancelled by back press or outside taps. It shows a guide image loaded
 * from a URL and closes only through its close button, which records that the guide has been shown
 * so the manager stops showing it. onCreate inflates the layout, starts an asynchronous image load
 * that sets the bitmap when it completes, wires the close button and sets the content view last.
 */
package ctrip.android.publicproduct.home.view.discoveryguide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.LogUtil;

/**
 * 重复进入发现不再提示
 */
public class DiscoveryGuideDialog extends Dialog {

    /**
     * Kept for inflating the layout in onCreate. The same context goes to the Dialog superclass
     * together with the guide dialog style.
     */
    private Context context;
    public DiscoveryGuideDialog(Context context) {
        super(context, R.style.dialog_discovery_guide);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.home_discovery_guide_dialog, null);
        TextView close = root.findViewById(R.id.discovery_guide_close);
        ImageView guideImage = root.findViewById(R.id.discovery_guide_down_arrow);
        // The load has no target view, so the callback sets the bitmap itself. On failure only a
        // log line is written and the image view keeps what the layout gives it.
        CtripImageLoader.getInstance().loadBitmap(DiscoveryGuideManager.DISCOVERY_GUIDE_IMAGE_URL, null, new ImageLoadListener(){
            @Override
            public void onLoadingStarted(String url, ImageView imageView) {
                LogUtil.e("DiscoveryGuideImg","DiscoveryGuideNewDialog onLoadingStarted = " +url + " time: " + System.currentTimeMillis());
            }
            @Override
            public void onLoadingFailed(String url, ImageView imageView, Throwable throwable) {
                LogUtil.e("DiscoveryGuideImg","DiscoveryGuideNewDialog onLoadingFailed = " +url);
            }
            @Override
            public void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap) {
                guideImage.setImageBitmap(bitmap);
                LogUtil.e("DiscoveryGuideImg","DiscoveryGuideNewDialog onLoadingComplete = " +url + " time: " + System.currentTimeMillis());
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before dismissing, so later hasShownGuide checks return true
                // and showGuide returns early from then on.
                DiscoveryGuideManager.markGuideShown();
                DiscoveryGuideDialog.this.dismiss();
            }
        });
        // With both cancel paths off, the close button is the only way for the user to leave the
        // dialog. That makes it the only user path that marks the guide as shown.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(root);
    }
}
