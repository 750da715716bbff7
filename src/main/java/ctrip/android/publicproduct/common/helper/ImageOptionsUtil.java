/*
 * Builds image loader option sets that differ in placeholder value, corner rounding, scale type
 * and caching flags, derives sized image paths by inserting a suffix before the file extension,
 * and finds locally cached theme images. Every option builder turns on memory and disk caching and
 * turns off retry on tap. The path helpers are pure string functions; the local image lookups
 * check the file system under the theme cache directory from HomeThemeConfigManager.
 * getCityTypePrefix maps the trip status from HomeLocationManager to a name prefix.
 */
package ctrip.android.publicproduct.common.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.home.HomeLocationManager;
import ctrip.android.publicproduct.home.config.HomeThemeConfigManager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.StringUtil;

import java.io.File;

/**
 * 图片加载封装配置
 */
public final class ImageOptionsUtil {
    /**
     * 创建图片缓存策略：占位符 + 圆角 配置
     *
     * @param roundParams 圆角参数
     * @return 图片加载参数
     */
    public static DisplayImageOptions createPlaceholderOptions(RoundParams roundParams) {
        // One placeholder value serves loading, failure and empty URI alike.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(2131231613)
                .showImageOnFail(2131231613)
                .showImageForEmptyUri(2131231613)
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * 解析带尺寸的图片路径：专用字段优先，否则在 basePath 后缀前插入 suffix。
     *
     * @param basePath   原始路径
     * @param sizedPath  专用字段路径
     * @param suffix     尺寸后缀
     * @return 最终图片路径
     */
    public static String resolveSizedPath(String basePath, String sizedPath, String suffix) {
        // A non-empty sizedPath is returned untouched; e.g. ("a.png", "b.png", "_2") gives
        // "b.png", while ("a.png", "", "_2") gives "a_2.png". An empty or null basePath comes back
        // as is.
        if (StringUtil.isNotEmpty(sizedPath)) {
            return sizedPath;
        }
        return insertSuffixBeforeExtension(basePath, suffix);
    }

    /**
     * 解析带尺寸的图片路径，为空时返回默认值。
     *
     * @param basePath    原始路径
     * @param defaultPath 默认路径
     * @param suffix      尺寸后缀
     * @return 最终图片路径
     */
    public static String resolveSizedPathOrDefault(String basePath, String defaultPath, String suffix) {
        // An empty basePath returns defaultPath without any suffix; e.g. ("", "d.png", "_2") gives
        // "d.png".
        if (StringUtil.isNotEmpty(basePath)) {
            return insertSuffixBeforeExtension(basePath, suffix);
        }
        return defaultPath;
    }

    /**
     * 在文件后缀前插入字符串，为空时返回原始路径
     *
     * @param basePath 原始路径
     * @param suffix   后缀
     * @return 最终图片路径
     */
    public static String resolveSuffixPath(String basePath, String suffix) {
        if (StringUtil.isNotEmpty(basePath)) {
            return insertSuffixBeforeExtension(basePath, suffix);
        }
        return basePath;
    }

    /**
     * 非空路径选择：专用字段优先，否则返回主字段
     *
     * @param fallback 主字段路径
     * @param primary  专用字段路径
     * @return 最终图片路径
     */
    public static String pickNonEmpty(String fallback, String primary) {
        // Argument order is fallback first, primary second, so callers pass the dedicated field as
        // the second argument.
        if (StringUtil.isNotEmpty(primary)) {
            return primary;
        }
        return fallback;
    }

    /**
     * 在文件扩展名前插入后缀，例如 foo.png + _200 -> foo_200.png。
     * 如果无扩展名，则返回原始路径。
     *
     * @param source 原始路径
     * @param suffix 后缀
     * @return 最终图片路径
     */
    private static String insertSuffixBeforeExtension(String source, String suffix) {
        // Either input being empty or null returns source unchanged.
        if (StringUtil.isEmpty(source) || StringUtil.isEmpty(suffix)) {
            return source;
        }
        // Only the last dot counts, so "a.b.png" with "_2" gives "a.b_2.png". A dot inside a
        // host or directory name does not count when the file name has none.
        int dotIndex = source.lastIndexOf('.');
        int nameStart = source.lastIndexOf('/');
        int schemeEnd = source.indexOf("://");
        if (dotIndex == -1 || dotIndex < nameStart || (schemeEnd >= 0 && nameStart == schemeEnd + 2)) {
            return source;
        }
        return source.substring(0, dotIndex) + suffix + source.substring(dotIndex, source.length());
    }

    /**
     * 默认图片加载配置（带占位图，无圆角）。
     */
    public static DisplayImageOptions createDefaultOptions() {
        // Equivalent to createRoundedOptions with no rounding.
        return createRoundedOptions(null);
    }

    /**
     * 带圆角的默认加载配置。
     */
    public static DisplayImageOptions createRoundedOptions(@Nullable RoundParams roundParams) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(553779814)
                .showImageOnFail(553779814)
                .showImageForEmptyUri(553779814)
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * 带占位图和圆角的加载配置。
     */
    public static DisplayImageOptions createRoundedOptionsLight(@Nullable RoundParams roundParams) {
        // Same structure as createRoundedOptions, with a different placeholder value.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(553779477)
                .showImageOnFail(553779477)
                .showImageForEmptyUri(553779477)
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * Same settings as createRoundedOptionsLight plus setCacheHierarchy(false).
     */
    public static DisplayImageOptions createRoundedOptionsNoHierarchy(@Nullable RoundParams roundParams) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(553779477)
                .showImageOnFail(553779477)
                .showImageForEmptyUri(553779477)
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .setCacheHierarchy(false)
                .build();
    }

    /**
     * Builds exactly the settings of createRoundedOptionsLight.
     */
    public static DisplayImageOptions createRoundedOptionsBasic(@Nullable RoundParams roundParams) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(553779477)
                .showImageOnFail(553779477)
                .showImageForEmptyUri(553779477)
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * Builds exactly the settings of createRoundedOptionsLight and createRoundedOptionsBasic.
     */
    public static DisplayImageOptions createRoundedOptionsPlain(@Nullable RoundParams roundParams) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(553779477)
                .showImageOnFail(553779477)
                .showImageForEmptyUri(553779477)
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * 带占位图的默认配置（无圆角）。
     */
    public static DisplayImageOptions createTappableDefaultOptions() {
        // Uses the shared default builder, which sets no RoundParams and turns retry on tap off.
        return createDefaultBuilder().build();
    }

    private static DisplayImageOptions.Builder createDefaultBuilder() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(553779390)
                .showImageOnFail(553779390)
                .showImageForEmptyUri(553779390)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false);
    }

    public static DisplayImageOptions createColorDrawableOptions(@Nullable RoundParams roundParams) {
        // Transparent drawables replace a placeholder value, so the view shows nothing while
        // loading, on failure or for an empty URI.
        return new DisplayImageOptions.Builder()
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * 默认无圆角配置（无占位）。
     */
    public static DisplayImageOptions createDefaultUnroundedOptions() {
        return createUnroundedOptions(null);
    }

    public static DisplayImageOptions createUnroundedOptions(@Nullable RoundParams roundParams) {
        // No placeholder is set at all, unlike the other builders.
        return new DisplayImageOptions.Builder()
                .setRoundParams(roundParams)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * 中心裁剪 + 占位图。
     */
    public static DisplayImageOptions createCenterCropOptions(@Nullable RoundParams roundParams) {
        // CENTER_CROP fills the view and crops the overflow instead of fitting the whole image.
        return new DisplayImageOptions.Builder()
                .showImageOnFail(553779748)
                .showImageOnLoading(553779748)
                .showImageForEmptyUri(553779748)
                .setRoundParams(roundParams)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * Differs from createCenterCropOptions only in its placeholder value.
     */
    public static DisplayImageOptions createCenterCropPlainOptions(@Nullable RoundParams roundParams) {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(553779752)
                .showImageOnLoading(553779752)
                .showImageForEmptyUri(553779752)
                .setRoundParams(roundParams)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .build();
    }

    /**
     * 等圆角参数。
     */
    public static RoundParams createRoundParams(float cornerRadius) {
        // Passes one radius for all corners, with 0f and white as the remaining constructor
        // arguments.
        return new RoundParams(cornerRadius, 0f, Color.WHITE);
    }

    /**
     * 自定义四角圆角参数。
     */
    public static RoundParams createCornerRoundParams(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Starts from a zero radius, then sets each corner in clockwise order from top-left, as
        // the parameter list shows.
        RoundParams roundParams = new RoundParams(0f, 0f, Color.WHITE);
        roundParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        return roundParams;
    }

    /**
     * 解析本地图标路径（不带 file:// 前缀）：themeId -> resId -> 缓存目录。
     */
    public static String resolveLocalImagePath(String themeId, String resId) {
        // May return null when neither a .png nor a .jpg for resId exists in the theme directory.
        String themeDir = HomeThemeConfigManager.INSTANCE.getThemeCacheDir(themeId);
        return findExistingImageFile(themeDir, resId);
    }

    /**
     * 解析本地图标 URI（带 file:// 前缀）：themeId -> resId -> 缓存目录。
     */
    public static String resolveLocalImageUri(String themeId, String resId) {
        String localPath = findExistingImageFile(HomeThemeConfigManager.INSTANCE.getThemeCacheDir(themeId), resId);
        return localPath == null ? null : ("file://" + localPath);
    }

    public static String getCityTypePrefix() {
        // Status 2 yields "DomesticOnTravel_", 3 yields "InternationalOnTravel_", and any other
        // value keeps "BeforeTravel_".
        int scene = HomeLocationManager.getInstance().getTripStatus();
        boolean isInboundTrip = (scene == 2);
        boolean isOutboundTrip = (scene == 3);
        String cityTypePrefix = "BeforeTravel_";
        if (isInboundTrip) {
            cityTypePrefix = "DomesticOnTravel_";
        } else if (isOutboundTrip) {
            cityTypePrefix = "InternationalOnTravel_";
        }
        return cityTypePrefix;
    }

    private static String findExistingImageFile(String imageDir, String resId) {
        // resId is joined without an extension; e.g. dir "/c/t" and resId "icon" try
        // "/c/t/icon.png" then "/c/t/icon.jpg", using the platform separator.
        String filePath = imageDir + File.separator + resId;
        String pngPath = filePath + ".png";
        File pngFile = new File(pngPath);
        // The .png is checked first, so when both files exist the .png wins.
        if (pngFile.exists()) {
            return pngPath;
        }
        String jpgPath = filePath + ".jpg";
        File jpgFile = new File(jpgPath);
        if (jpgFile.exists()) {
            return jpgPath;
        }
        return null;
    }
}
