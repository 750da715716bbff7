/*
 * Renders a two-option title bar where one of a left and a right title is highlighted at a time,
 * and reports user switches to an OnTitleSelectListener. Child views are bound in onFinishInflate.
 * The click handler moves the highlight through selectLeftButton or selectRightButton before it
 * notifies the listener. The hide and show methods toggle the two enabled flags that onClick
 * checks, and hiding one side forces the other into the highlighted state.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;

public class HomeDiscoverySelectTitle extends RelativeLayout implements View.OnClickListener {

    /**
     * Bound in onFinishInflate. Until then these stay null, which is why the hide, show and text
     * setters check them.
     */
    private TextView leftTitleView;
    private TextView rightTitleView;
    private View leftIndicator;
    private View rightIndicator;

    private OnTitleSelectListener listener;
    /**
     * Both flags start true. Each is cleared only by its hide method and set back only by its show
     * method, and onClick ignores clicks unless both are true.
     */
    private boolean rightEnabled = true;
    private boolean leftEnabled = true;
    private String leftTitleText;
    private String rightTitleText;

    public HomeDiscoverySelectTitle(Context context) {
        super(context);
    }

    public HomeDiscoverySelectTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor inflates the child layout and reads XML attributes;
        // the one-argument constructor does neither.
        LayoutInflater.from(context).inflate(R.layout.home_discovery_select_title, this, true);
        applyAttributes(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftTitleView = (TextView) findViewById(R.id.home_top_select_left_title);
        rightTitleView = (TextView) findViewById(R.id.home_top_select_right_title);
        leftIndicator = findViewById(R.id.home_top_select_left_indicator);
        rightIndicator = findViewById(R.id.home_top_select_right_indicator);
        findViewById(R.id.home_top_select_left).setOnClickListener(this);
        findViewById(R.id.home_top_select_right).setOnClickListener(this);
    }

    /**
     * Reads the first two entries of the styleable array into the stored title texts. With no
     * AttributeSet nothing is read and both stay null.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeDiscoverySelectTitle);
            leftTitleText = a.getString(0);
            rightTitleText = a.getString(1);
            // A TypedArray must be recycled after use so the framework can reuse it.
            a.recycle();
        }
    }

    public void setOnTitleSelectListener(OnTitleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the right side disabled and hides its text, indicator and clickable container. It then
     * highlights the left title so the visible side is the selected one.
     */
    public void hideRightTitle() {
        rightEnabled = false;
        if (rightTitleView != null)
            rightTitleView.setVisibility(View.GONE);
        if (rightIndicator != null)
            rightIndicator.setVisibility(View.GONE);
        findViewById(R.id.home_top_select_right).setVisibility(GONE);
        selectLeftButton();
    }

    public void hideLeftTitle() {
        leftEnabled = false;
        if (leftTitleView != null)
            leftTitleView.setVisibility(View.GONE);
        if (leftIndicator != null)
            leftIndicator.setVisibility(View.GONE);
        findViewById(R.id.home_top_select_left).setVisibility(GONE);
        selectRightButton();
    }

    /**
     * Returns without re-enabling when the views are not bound yet. It makes the right side
     * visible again but leaves the current highlight unchanged.
     */
    public void showRightTitle() {
        if (rightTitleView == null)
            return;
        rightEnabled = true;
        rightTitleView.setVisibility(VISIBLE);
        if (rightIndicator != null)
            rightIndicator.setVisibility(VISIBLE);
        findViewById(R.id.home_top_select_right).setVisibility(VISIBLE);
    }

    public void showLeftTitle() {
        if (leftTitleView == null)
            return;
        leftEnabled = true;
        leftTitleView.setVisibility(VISIBLE);
        if (leftIndicator != null)
            leftIndicator.setVisibility(VISIBLE);
        findViewById(R.id.home_top_select_left).setVisibility(VISIBLE);
    }

    /**
     * Stores the text even before the view is bound, so the field always holds the latest value.
     */
    public void setLeftTitleText(String leftTitle) {
        this.leftTitleText = leftTitle;
        if (leftTitleView != null)
            leftTitleView.setText(leftTitleText);
    }

    public void setRightTitleText(String rightTitle) {
        this.rightTitleText = rightTitle;
        if (rightTitleView != null)
            rightTitleView.setText(rightTitleText);
    }

    @Override
    public void onClick(View v) {
        // Switching is only possible while both titles are shown
        if (!rightEnabled || !leftEnabled) {
            return;
        }
        int id = v.getId();
        // The highlight changes before the listener runs, so a listener that reads the views sees
        // the new selection.
        if (id == R.id.home_top_select_left) {
            selectLeftButton();
            if (listener != null) {
                listener.onLeftSelected(v);
            }

        } else if (id == R.id.home_top_select_right) {
            selectRightButton();
            if (listener != null) {
                listener.onRightSelected(v);
            }
        }
    }

    /**
     * Gives the selected title the left colour resource and the large text size and shows its
     * indicator, while the other title gets the right colour and the small size and its indicator
     * is set to GONE; selectRightButton mirrors this. Both dereference all four child views
     * without checks, so onFinishInflate must have run first.
     */
    public void selectLeftButton() {
        leftTitleView.setTextColor(getResources().getColor(R.color.home_discovery_title_left_color));
        leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_discovery_title_big_text_size));
        leftIndicator.setVisibility(VISIBLE);
        rightTitleView.setTextColor(getResources().getColor(R.color.home_discovery_title_right_color));
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_discovery_title_small_text_size));
        rightIndicator.setVisibility(GONE);
    }

    public void selectRightButton() {
        leftTitleView.setTextColor(getResources().getColor(R.color.home_discovery_title_right_color));

        leftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_discovery_title_small_text_size));
        leftIndicator.setVisibility(GONE);
        rightTitleView.setTextColor(getResources().getColor(R.color.home_discovery_title_left_color));
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_discovery_title_big_text_size));
        rightIndicator.setVisibility(VISIBLE);
    }

    /**
     * Called only from user clicks, not from the select or hide methods.
     */
    public interface OnTitleSelectListener {
        void onLeftSelected(View view);

        void onRightSelected(View view);
    }

}
