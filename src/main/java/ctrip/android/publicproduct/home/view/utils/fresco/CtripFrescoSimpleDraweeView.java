/*
 * Subclasses Fresco's SimpleDraweeView without adding behaviour: each of its five constructors
 * forwards its arguments unchanged to the matching superclass constructor. The class therefore
 * loads and displays images exactly as SimpleDraweeView does, and can be declared in layouts or
 * built in code with a ready GenericDraweeHierarchy.
 */
package ctrip.android.publicproduct.home.view.utils.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class CtripFrescoSimpleDraweeView extends SimpleDraweeView {
    public CtripFrescoSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CtripFrescoSimpleDraweeView(Context context) {
        super(context);
    }

    public CtripFrescoSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripFrescoSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CtripFrescoSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
