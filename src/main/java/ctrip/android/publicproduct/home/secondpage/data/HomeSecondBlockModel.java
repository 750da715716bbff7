/*
 * Groups second-page cards under one card type, and fastjson fills it through the annotated
 * setters.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 二屏Block
 *
 */

public class HomeSecondBlockModel {
    //双列样式
    public static final String TYPE_SEC_COL_2 = "col2";

    //card type
    private String type;
    //items
    private List<HomeSecondCardModel> items;

    /**
     * Returns null when the JSON had no cardType, so compare with TYPE_SEC_COL_2 from the constant
     * side.
     */
    @Nullable
    public String getType() {
        return type;
    }

    /**
     * The JSON key cardType differs from the property name type, and this annotation is what maps
     * one to the other.
     */
    @JSONField(name = "cardType")
    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public List<HomeSecondCardModel> getItems() {
        return items;
    }

    @JSONField(name = "items")
    public void setItems(List<HomeSecondCardModel> items) {
        this.items = items;
    }


}
