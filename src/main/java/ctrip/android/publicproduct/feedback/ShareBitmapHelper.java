/*
 * Builds and stores share images for feedback. createShareImage chooses a link, renders it as a QR
 * code via createQrCode, and places it in an inflated layout. The layout is then drawn off-screen
 * into a bitmap. concatBitmaps stacks a screen preview, cropped to the screen height, above that
 * QR picture. saveBitmapToFile writes a PNG and registers it with the media gallery, and
 * saveScreenshot writes a JPEG to a fixed path. All methods are static and keep no state between
 * calls.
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

import ctrip.android.publicproduct.home.view.utils.FileDirs;
import ctrip.android.publicproduct.home.view.utils.ScreenUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class ShareBitmapHelper {

    /**
     * Returns null if either input is null. The output is as wide as the wider input, which is
     * left-aligned, and as tall as the cropped preview plus the QR picture.
     */
    public static Bitmap concatBitmaps(Context context, Bitmap bitmapPreview, Bitmap bitmapQrCodePic) {
        if (bitmapPreview == null || bitmapQrCodePic == null) {
            return null;
        }

        int previewWidth = bitmapPreview.getWidth();
        int qrCodeWidth = bitmapQrCodePic.getWidth();
        int width = Math.max(previewWidth, qrCodeWidth);

        // Caps the preview at one pixel less than the screen height. With a 1920 screen and a
        // 1080x2500 preview, the crop is 1919 tall, and adding a 300-tall QR picture gives a
        // 1080x2219 result.
        int height = ScreenUtil.getScreenHeight(context) - 1;
        if (height >= bitmapPreview.getHeight()) {
            height = bitmapPreview.getHeight();
        }
        Bitmap cutBmpPreview = Bitmap.createBitmap(bitmapPreview, 0, 0, bitmapPreview.getWidth(), height);

        Bitmap bitmap = Bitmap.createBitmap(width, cutBmpPreview.getHeight()
                + bitmapQrCodePic.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(cutBmpPreview, 0, 0, null);
        canvas.drawBitmap(bitmapQrCodePic, 0, cutBmpPreview.getHeight(), null);

        return bitmap;
    }

    public static Bitmap createShareImage(Context context, String overrideUrl, String prePageId) {
        // An empty or null URL falls back to a fixed default link.
        if (!StringUtil.isNotEmpty(overrideUrl)) {
            overrideUrl = "https://m.app.example/html5/?sourceid=55554839&allianceid=108972&sid=552774&openapp=3&sepopup=39";
        }
        String arScreenUrl = SharedPreferenceUtil.getString("ar_screen_url", "");
        // The stored AR link replaces any other URL only for the two AR page ids, and only when
        // that stored link is non-empty.
        if (!StringUtil.emptyOrNull(prePageId) && !StringUtil.emptyOrNull(arScreenUrl) && (prePageId.equals("AR_ctripmon_map") || prePageId.equals("AR_ctripmon_catch"))) {
            overrideUrl = arScreenUrl;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutQrCode = inflater.inflate(R.layout.feedback_layout_qr_code_share, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context), layoutQrCode.getMeasuredHeight());
        layoutQrCode.setLayoutParams(params);

        Bitmap bitmapQr = createQrCode(overrideUrl, null);
        ImageView imageViewQr = layoutQrCode.findViewById(R.id.imv_qr_code);

        imageViewQr.setImageBitmap(bitmapQr);


        // Measuring with UNSPECIFIED specs lets the layout take its natural size. It is then laid
        // out at that size so the drawing cache has real dimensions to render into.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        layoutQrCode.measure(widthSpec, heightSpec);
        layoutQrCode.layout(0, 0, layoutQrCode.getMeasuredWidth(), layoutQrCode.getMeasuredHeight());
        layoutQrCode.buildDrawingCache();
        // Returns the view's own cached bitmap rather than a separate copy.
        Bitmap bitmapQrCodePic = layoutQrCode.getDrawingCache();

        return bitmapQrCodePic;
    }

    /**
     * Returns null for empty content or when encoding throws. Otherwise the result is a 160x160
     * black-on-white bitmap, with the logo centred on it if one is given.
     */
    public static Bitmap createQrCode(String content, Bitmap logoBitmap) {
        int QR_WIDTH = 160;
        int QR_HEIGHT = 160;
        try {

            if (content == null || "".equals(content)) {
                return null;
            }

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
			hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H error correction lets the code still scan when a centred logo hides part of
			// it.
			hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hintMap);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: the module at x=3, y=2 goes to pixels[2*160+3] = 323;
                        // set modules are opaque black and the rest opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);


            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            if (null != logoBitmap) {
                bitmap = overlayBitmap(bitmap, logoBitmap);
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a missing or zero-size background. Returns the background unchanged for a
     * missing or zero-size overlay. Otherwise it returns a new bitmap with the overlay scaled and
     * centred.
     */
    private static Bitmap overlayBitmap(Bitmap backgroundBitmap, Bitmap overlayBitmap) {
        if (backgroundBitmap == null) return null;
        if (overlayBitmap == null) return backgroundBitmap;
        int bgWidth = backgroundBitmap.getWidth();
        int bgHeight = backgroundBitmap.getHeight();
        int logoWidth = overlayBitmap.getWidth();
        int logoHeight = overlayBitmap.getHeight();
        if (bgWidth == 0 || bgHeight == 0) return null;
        if (logoWidth == 0 || logoHeight == 0) return backgroundBitmap;

        // Scales the overlay to one fifth of the background width. A 160-wide background and
        // 64-wide logo give 160/5/64 = 0.5, so the logo is drawn 32 wide.
        float scale = (((float) bgWidth) * 1) / 5 / ((float) logoWidth);//预留出1/5的位置给logo

        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            // Scaling around the centre keeps the centred overlay centred. The logo drawn at x=48
            // with width 64 ends up spanning 64..96 in the 160 bitmap.
            canvas.scale(scale, scale, bgWidth / 2, bgHeight / 2);//缩放
            canvas.drawBitmap(overlayBitmap, (bgWidth - logoWidth) / 2, (bgHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            newBitmap = null;
            e.getStackTrace();
        }

        return newBitmap;
    }

    /**
     * 保存Bitmap到文件
     *
     * @param bitmap
     */
    public static void saveBitmapToFile(Context context, String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Nothing is written or registered if the file cannot be opened for output.
            return;
        }
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Inserts a copy into the system image gallery and then broadcasts a scan request for
            // the saved path so it shows up in media listings.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        } catch (Exception e) {
        }
    }


    public static void prepareShare(Context context, String filePath) {

    }

    /**
     * 将截图生成为jpg,保存,并返回保存的路径
     *
     * @param screenp
     * @return
     */
    public static String saveScreenshot(Bitmap screenp) {
        // Returns the saved path, or null if any step throws.
        String scrPath = null;
        try {
            String dirPath = FileDirs.getHomeDir() + "/CTRIP/";
            File destDir = new File(dirPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // Each call overwrites the same shot_o.jpg under the home directory's CTRIP folder.
            scrPath = dirPath + "shot_o.jpg";
            File scrF = new File(scrPath);
            FileOutputStream fos = new FileOutputStream(scrF);
            // JPEG at quality 70 trades some image detail for a smaller file.
            screenp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            scrPath = null;
        }

        return scrPath;
    }

}
