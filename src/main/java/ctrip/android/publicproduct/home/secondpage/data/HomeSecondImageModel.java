/*
 * Holds an image address with its width and height, all kept as the strings delivered in JSON
 * under the keys imageUrl, width and height.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 二屏ImageModel
 *
 */

public class HomeSecondImageModel {

    //Image url
    private String imageUrl;
    //width
    private String width;
    //height
    private String height;


    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "imageUrl")
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    /**
     * Width and height are strings, so code that needs numbers must parse them and handle null or
     * non-numeric text itself.
     */
    @Nullable
    public String getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public void setWidth(String width) {
        this.width = width;
    }


    @Nullable
    public String getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public void setHeight(String height) {
        this.height = height;
    }
}
