/*
 * Holds one coupon as received and converts it into a ProductItem row of type 6. A coupon counts
 * as valid only when it has a subtitle and an amount that is present, not 0 or 0.0, and not
 * negative. Both toResultItem and getActionText map the status text to the action word get or use.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class CouponItem {
    
    public boolean shareable;
    public boolean hasLimit;
    public String label;
    public String amount;
    public String subtitle;
    public String couponCode;
    public String status;
    
    /**
     * 转换为列表展示项
     * @return 展示项
     */
    public ProductItem toResultItem() {
        ProductItem item = new ProductItem();
        
        StringBuilder sb = new StringBuilder();
        // The amount is shown, after the U+FFE5 currency sign, only under the same amount rules as
        // isValid. With amount 50 and label X, the title is the sign, 50, a space and X; with
        // amount 0 it is just X.
        if (!TextUtils.isEmpty(amount) && !amount.equals("0") && !amount.equals("0.0") && !amount.startsWith("-")) {
            sb.append("\uffe5" + amount);
        }
        
        if (!TextUtils.isEmpty(label)) {
            if (sb.length() > 0) {
                sb.append(" " + label);
            } else {
                sb.append(label);
            }
        }
        item.title = sb.toString();
        
        item.code = couponCode;
        // The subtitle is what gets stored in the row's url field.
        item.url = subtitle;
        
        String text = null;
        // Any status other than ToReceive or ToUse, including null, leaves action null.
        if ("ToReceive".equals(status)) {
            text = "get";
        } else if ("ToUse".equals(status)) {
            text = "use";
        }
        item.action = text;
        
        item.type = 6;
        item.hasLimit = hasLimit;
        item.shareable = shareable;
        
        return item;
    }

    /**
     * 优惠券是否有效
     * @return 优惠券有效返回true，否则返回false
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(subtitle)
                && !TextUtils.isEmpty(amount)
                && !amount.equals("0")
                && !amount.equals("0.0")
                && !amount.startsWith("-");
    }
    
    /**
     * 获取优惠券操作文字
     * @return 领取返回get，使用返回use
     */
    public String getActionText() {
        String action = null;
        if ("ToReceive".equals(status)) {
            action = "get";
        } else if ("ToUse".equals(status)) {
            action = "use";
        }
        return action;
    }
}
