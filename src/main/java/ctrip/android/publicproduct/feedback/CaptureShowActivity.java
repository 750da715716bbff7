/*
 * Shows a screenshot so the user can mark it up before sending feedback or a bug report. onCreate
 * decodes the image named by the filePath extra, crops and scales it to the screen, and hosts it
 * in a CtripCaptureView; if nothing can be decoded, the activity closes at once. The mark and
 * mosaic check boxes pick the view's brush. The view's stroke callbacks and the undo button keep
 * the undo icon in step with the view's public savePath list. The finish button has the view write
 * shot.jpg and then returns that path to the caller. When captureCategory is "reportBug", two
 * extra buttons appear: one saves a numbered copy, the other opens BugReportAct, whose OK result
 * also closes this screen.
 */
package ctrip.android.publicproduct.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.publicproduct.feedback.bugreport.BugReportAct;
import ctrip.android.publicproduct.feedback.bugreport.CtripBugLoginDialog;
import ctrip.android.publicproduct.home.view.utils.FileDirs;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.android.publicproduct.R;

@UIWatchIgnore
public class CaptureShowActivity extends CtripBaseActivity implements View.OnClickListener, CtripCaptureView.CaptureListener, CtripHandleDialogFragmentEvent {
    private CtripCaptureView captureView;
    private FrameLayout container;
    private CtripTextView undoButton;
    private CheckBox markCheckBox, mosaicCheckBox;
    private TextView bugReportButton;
    private TextView saveBugButton;
    private View bottomBar;

    /**
     * Edge length in pixels of the undo icon, 18dip; it is set before the first updateUndoButton
     * call that uses it.
     */
    private int iconSize;
    private String pageId;
    private String chatUrl;
    private String channel;
    private String buType;
    private String buName;
    /**
     * The intent must carry this extra, because updateBugViews compares it with "reportBug" by
     * calling equals on it.
     */
    private String captureCategory;
    /**
     * Created and registered in onStart and passed to unregisterReceiver in onStop, so each
     * start/stop pair uses a fresh receiver.
     */
    private FeedbackBroadcastReceiverHelper receiverHelper;
    /**
     * Credentials read from SharedPreferenceUtil on each bug-report tap; if either is empty, the
     * login dialog is shown instead of BugReportAct.
     */
    private String bugUser;
    private String bugPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSlideSwitch = false;
        setContentView(R.layout.activity_capture);

        Intent intent = getIntent();
        pageId = intent.getStringExtra("pageId");

        String filePath = intent.getStringExtra("filePath");
        chatUrl = intent.getStringExtra("chatUrl");
        channel = intent.getStringExtra("channel");
        buType = intent.getStringExtra("buType");
        buName = intent.getStringExtra("buName");
        captureCategory = intent.getStringExtra("captureCategory");
        Bitmap bitmap = null;
        // If decoding fails, decodeFile yields null and cropToScreen throws on it, so bitmap stays
        // null and the activity finishes below. If only the crop throws, for example when the
        // image is shorter than the screen, the uncropped decoded bitmap is kept and shown.
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
            bitmap = cropToScreen(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            finish();
            return;
        }
        container = (FrameLayout) findViewById(R.id.container);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        captureView = new CtripCaptureView(this, bitmap, dm);
        // The view is exactly as wide as the scaled bitmap and centered, and its 60dip bottom
        // margin leaves room for the bottom bar. Index 1 makes it the container's second child,
        // drawn above child 0 and below any later children.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, DeviceInfoUtil.getPixelFromDip(60));
        captureView.setLayoutParams(layoutParams);
        container.addView(captureView, 1);

        iconSize = DeviceInfoUtil.getPixelFromDip(18);
        undoButton = (CtripTextView) findViewById(R.id.undo);
        markCheckBox = (CheckBox) findViewById(R.id.mark);
        mosaicCheckBox = (CheckBox) findViewById(R.id.mosaic);
        bugReportButton = (TextView) findViewById(R.id.bug_report);
        saveBugButton = (TextView) findViewById(R.id.bug_save);
        bottomBar = findViewById(R.id.capture_bottom_bar);
        findViewById(R.id.capture_finish).setOnClickListener(this);
        // Reads captureView.savePath, so it must run after the view exists; it starts in the
        // disabled look because the list is still empty.
        updateUndoButton();
        undoButton.setOnClickListener(this);
        captureView.setOnClickListener(this);
        bugReportButton.setOnClickListener(this);
        saveBugButton.setOnClickListener(this);
        findViewById(R.id.capture_cancel).setOnClickListener(this);
        updateBugViews();

        captureView.setCaptureLister(this);

        markCheckBox.setOnCheckedChangeListener(checkedListener);
        mosaicCheckBox.setOnCheckedChangeListener(checkedListener);

        // The tip is shown only on the first visit. The flag is committed right away, so later
        // launches hide the tip even if the user never dismisses it this time.
        SharedPreferences preferences = getSharedPreferences(CtripFeedbackDialog.SHARE_PREF_NAME, MODE_PRIVATE);
        if (!preferences.getBoolean("has_show_feedback", false)) {
            findViewById(R.id.capture_bottom_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.capture_bottom_tip).setOnClickListener(this);
            preferences.edit().putBoolean("has_show_feedback", true).commit();
        } else {
            findViewById(R.id.capture_bottom_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_finish:
                // save writes the composited image to the same CTRIP/shot.jpg path handed back
                // here. save catches its own write errors, so the 1001 result is sent even when
                // the write failed.
                captureView.save();
                Intent intent = new Intent();
                intent.putExtra("filePath", FileDirs.getHomeDir() + "/CTRIP/shot.jpg");
                setResult(1001, intent);
                finish();
                HomeTrackUtil.logTrace("C_Feedback_picedit_submit");
                break;
            case R.id.undo:
                HomeTrackUtil.logTrace("C_Feedback_undo");
                captureView.undo();
                updateUndoButton();
                break;
            case R.id.capture_cancel:
                HomeTrackUtil.logTrace("C_Feedback_cancel");
                HomeTrackUtil.logTrace("C_Feedback_picedit_cancel");
                finish();
                break;
            case R.id.capture_bottom_tip:
                findViewById(R.id.capture_bottom_tip).setVisibility(View.GONE);
                break;
            case R.id.bug_report:

                // Both values are re-read on every tap, so credentials stored since the last tap
                // are picked up.
                bugUser = SharedPreferenceUtil.getString("bug_report_user", "");
                bugPassword = SharedPreferenceUtil.getString("bug_report_psw", "");


                if(StringUtil.emptyOrNull(bugUser) || StringUtil.emptyOrNull(bugPassword)){
                    CtripBugLoginDialog dialog = CtripBugLoginDialog.getInstance();
                    dialog.setCancelable(true);
                    dialog.show(getSupportFragmentManager().beginTransaction(),
                            "bug_login_dialog");
                }else{
                    // Request code 1 is matched in onActivityResult, where an OK result closes
                    // this screen too.
                    startActivityForResult(new Intent(this, BugReportAct.class), 1);
                }
                break;

            case R.id.bug_save:
                // Writes a numbered copy under CTRIP/bug and into the media store and shows a
                // toast; the activity stays open for further edits.
                captureView.saveBugImg();
                break;
        }
    }

    @Override
    public void onStrokeStart() {

    }

    @Override
    public void onStrokeEnd() {
        // A stroke enters savePath at touch down, but the undo button is only refreshed here and
        // after undo.
        updateUndoButton();
    }

    /**
     * Makes the two check boxes act as a radio pair. Checking one unchecks the other and switches
     * the view's brush; checked text turns blue and unchecked text turns white.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setTextColor(isChecked ? 0xFF099FDE : 0xFFFFFFFF);
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.mark:
                        mosaicCheckBox.setChecked(false);
                        captureView.setPainStrokeWidth(true);
                        HomeTrackUtil.logTrace("C_Feedback_mark");
                        break;
                    case R.id.mosaic:
                        markCheckBox.setChecked(false);
                        captureView.setPainStrokeWidth(false);
                        HomeTrackUtil.logTrace("C_Feedback_mosaic");
                        break;
                }
            } else {
                // Unchecking only sticks as a side effect of checking the other box. If the user
                // taps the checked box off, it is checked again, which re-enters the checked
                // branch of this listener, rebuilds the same brush and logs the trace a second
                // time.
                switch (buttonView.getId()) {
                    case R.id.mark:
                        if (!mosaicCheckBox.isChecked()) {
                            markCheckBox.setChecked(true);
                            buttonView.setTextColor(0xFF099FDE);
                        }
                        break;
                    case R.id.mosaic:
                        if (!markCheckBox.isChecked()) {
                            mosaicCheckBox.setChecked(true);
                            buttonView.setTextColor(0xFF099FDE);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Shows the enabled look whenever the view holds at least one stroke, otherwise a grey
     * disabled look.
     */
    private void updateUndoButton() {
        if (captureView.savePath != null && captureView.savePath.size() > 0) {
            undoButton.setTextColor(0xFFffffff);
            undoButton.setCompoundDrawable(getResources().getDrawable(R.drawable.icon_undo_enable), 0, iconSize, iconSize);
        } else {
            undoButton.setTextColor(0xFF666666);
            undoButton.setCompoundDrawable(getResources().getDrawable(R.drawable.icon_undo_disable), 0, iconSize, iconSize);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the top rows at full width, up to the count given by the second value of
     * DeviceInfoUtil.getScreenSize. It then scales that slice so its height shrinks by 60dip, the
     * same amount as the view's bottom margin. Example: for a 1080x2400 shot, a value of 1920 and
     * 180 px for 60dip, the slice is 1080x1920, the ratio is (1920 - 180) / 1920 = 0.90625, and
     * the result is about 979x1740. createBitmap throws when the bitmap has fewer rows than that
     * value.
     */
    private Bitmap cropToScreen(Bitmap bitmap) {
        LogUtil.d("bitmap.height = " + bitmap.getHeight());
        LogUtil.d("devices.height = " + DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics()));
        ((WindowManager) FoundationContextHolder.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        new DisplayMetrics();
        LogUtil.d("bitmap.height = " + bitmap.getHeight());
        Matrix matrix = new Matrix();
        Bitmap bit = Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics())[1],
                matrix,
                true);
        // Multiplying by 1.0 forces floating-point division; integer division would truncate the
        // ratio to 0.
        float ratio = (float)((bit.getHeight() - DeviceInfoUtil.getPixelFromDip(60)) / (bit.getHeight() * 1.0));
        matrix.postScale(ratio, ratio);
        bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), DeviceInfoUtil.getScreenSize(getResources().getDisplayMetrics())[1], matrix, true);
        return bit;
    }

    /**
     * The positive button of a dialog handled by this activity leaves the editor with the same
     * traces as the cancel button.
     */
    @Override
    public void onPositiveBtnClick(String handleAction) {
        HomeTrackUtil.logTrace("C_Feedback_cancel");
        HomeTrackUtil.logTrace("C_Feedback_picedit_cancel");
        finish();
    }

    @Override
    public void onNegtiveBtnClick(String handleAction) {

    }

    @Override
    protected void onStart() {
        receiverHelper = new FeedbackBroadcastReceiverHelper(this);
        receiverHelper.register(FeedbackBroadcastReceiverHelper.chatUrlAction);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (receiverHelper != null) unregisterReceiver(receiverHelper);
        super.onStop();
    }

    /**
     * Bug-report mode shows the two bug buttons on a dark bar; any other category hides them and
     * uses the blue bar.
     */
    public void updateBugViews(){
        if(captureCategory.equals("reportBug")){
            bugReportButton.setVisibility(View.VISIBLE);
            saveBugButton.setVisibility(View.VISIBLE);
            bottomBar.setBackgroundColor(Color.parseColor("#333333"));
        }else{
            bugReportButton.setVisibility(View.GONE);
            saveBugButton.setVisibility(View.GONE);
            bottomBar.setBackgroundColor(Color.parseColor("#099fde"));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the bug-report screen (request 1) closes the editor; any other
        // result returns here for more edits.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the trace; the default handling below still runs, so back behaves as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            HomeTrackUtil.logTrace("C_Feedback_picedit_cancel");
        }
        return super.onKeyDown(keyCode, event);
    }
}
