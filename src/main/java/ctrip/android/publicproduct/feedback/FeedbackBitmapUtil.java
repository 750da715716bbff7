/*
 * Builds and saves the bitmaps the feedback screen shares. Two images can be joined top over
 * bottom. A share card is made by choosing a QR payload, encoding it as a 160×160 QR bitmap,
 * setting that into an inflated layout and rendering the layout off screen. A logo, when given, is
 * scaled into the middle of the code. A finished bitmap can be written as a PNG file and then
 * registered with the media store. No state is kept between calls.
 */
package ctrip.android.publicproduct.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import ctrip.android.publicproduct.home.view.utils.ScreenUtils;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FeedbackBitmapUtil {
    /**
     * 将两个Bitmap合成一个
     */
    public static Bitmap stitchBitmaps(Context context, Bitmap imgTop, Bitmap imgDown) {
        Bitmap bitmap = null;
        if (imgTop != null && imgDown != null) {
            int width = Math.max(imgTop.getWidth(), imgDown.getWidth());
            // The top image is cut to at most one row less than the screen height; with a 1920
            // screen, a 2500-row top keeps 1919 rows, while a 1000-row top stays whole.
            imgTop = Bitmap.createBitmap(imgTop, 0, 0, imgTop.getWidth(), Math.min(ScreenUtils.getScreenHeight(context) - 1, imgTop.getHeight()));
            // The width is the wider of the two images, so the narrower one leaves a transparent
            // strip on its right.
            bitmap = Bitmap.createBitmap(width, imgTop.getHeight() + imgDown.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(imgTop, 0, 0, null);
            canvas.drawBitmap(imgDown, 0, imgTop.getHeight(), null);
        }
        return bitmap;
    }

    /**
     * 生成带二维码的分享卡片
     */
    public static Bitmap createShareCard(Context context, String shareUrl, String qrChannel) {
        /*********************************生成视图**********************************/
        String channelValue = "https://m.travel.example/html5/?sourceid=55554839&allianceid=108972&sid=552774&openapp=3&sepopup=39";
        if (shareUrl.startsWith("https://")) {
            channelValue = shareUrl + "/?sourceid=55554839&allianceid=108972&sid=552774&openapp=3&sepopup=39";
        }

        String shareURL = SharedPreferenceUtil.getString("ar_screen_url", "");//分享的二维码链接
        // The stored ar_screen_url is encoded only when qrChannel is non-empty, the stored URL is
        // non-empty and the channel is one of the two AR names; every other case encodes
        // channelValue.
        if (StringUtil.emptyOrNull(qrChannel)) {
            qrChannel = channelValue;
        }else if (StringUtil.emptyOrNull(shareURL)) {
            qrChannel = channelValue;
        }else {
            if (qrChannel.equals("AR_ctripmon_map") || qrChannel.equals("AR_ctripmon_catch")) {
                qrChannel = shareURL;
            }else {
                qrChannel = channelValue;
            }
        }

        View shareView = LayoutInflater.from(context).inflate(R.layout.feedback_share_card_layout, null);
        shareView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), shareView.getMeasuredHeight()));
        ImageView qrImage = shareView.findViewById(R.id.qr_code_bg);
        // A null QR bitmap leaves the image view empty rather than stopping the card.
        Bitmap qrBitmap = createQrCode(qrChannel, null);
        qrImage.setImageBitmap(qrBitmap);

        /*************************计算实际大小******************/
        shareView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED lets the layout take its natural size, which layout then
        // applies so the drawing cache has real dimensions.
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());

        shareView.buildDrawingCache();
        Bitmap bitmap = shareView.getDrawingCache();
        return bitmap;
    }

    //生成二维码
    public static Bitmap createQrCode(String url, Bitmap logo) {
        Bitmap bm = null;
        try {
            // Empty input returns null before encoding; encoding errors are printed and also yield
            // null.
            if (url == null || "".equals(url)) {
                return null;
            }
            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with about 30% of it covered, leaving room for a
            // centered logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 160, 160, hst);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[160 * 160];
            for (int y = 0; y < 160; y++) {
                for (int x = 0; x < 160; x++) {
                    // Cells fill row-major at y*160+x, set cells black and others opaque white;
                    // x=3, y=2 lands at index 323.
                    if (matrix.get(x, y)) {
                        pixels[y * 160 + x] = 0xff000000;
                    } else {
                        pixels[y * 160 + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片
            bm = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, 160, 0, 0, 160, 160);
            if (logo != null) {
                bm = overlayCenter(bm, logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bm = null;
        }
        return bm;
    }

    /**
     * 二维码中间图标
     */
    private static Bitmap overlayCenter(Bitmap background, Bitmap logo) {
        Bitmap bitmap;
        if (background == null) {
            return null;
        } else if (logo == null) {
            return background;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (bgWidth == 0 || bgHeight == 0) {
            return null;
        }
        // A zero-size logo returns the background unchanged, which also avoids dividing by a zero
        // logo width below.
        if (logoWidth == 0 || logoHeight == 0) {
            return background;
        }
        // 缩放量
        float scaleSize = 1.0f * bgWidth / 5 / logoWidth;
        bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(background, 0, 0, null);
            // Scaling about the center and drawing the logo at its unscaled centered offset keeps
            // it centered, since the center is the fixed point of the scale.
            canvas.scale(scaleSize, scaleSize, bgWidth / 2, bgHeight / 2);
            canvas.drawBitmap(logo, (bgWidth - logoWidth) / 2, (bgHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public static void saveBitmapToGallery(Context context, String path, Bitmap bmp) {
        FileOutputStream fos = null;
        File f = new File(path);
        try {
            // Parent folders are created first; a failed file creation is ignored, and opening the
            // stream decides whether to continue.
            if (!f.getParentFile().exists())
                f.getParentFile().mkdirs();

            f.createNewFile();
        } catch (IOException e) {
        }
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            return;
        }
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (null != fos) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The saved file is inserted into the media store and a scan broadcast is sent for its
            // file URI so galleries can list it; errors here are ignored.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), f.getName(), null);
            Uri uri = Uri.parse("file://" + f.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public static void scanMediaFile(final Context context, String path) {
    }

}
