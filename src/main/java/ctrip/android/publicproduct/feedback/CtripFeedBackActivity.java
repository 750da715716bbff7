/*
 * Shows a screenshot-based feedback form: the image at the "filePath" extra appears as a
 * thumbnail, the user picks one of six issue types, writes a description and enters a phone number
 * or email. Submit sends all of these, with a JPEG of the screenshot, through
 * CtripFeedBackManager. The customer-service button takes a second path: it uploads the screenshot
 * with CtripFileUploader and then opens a chat page whose URL carries the remote image address.
 * The real contact value is kept in contactInfo while the input box shows an 11-digit mobile
 * masked, and focus changes plus the phoneEditing flag decide which of the two the watchers may
 * write. A successful submit sets submitted, so finish() stores the contact and time in shared
 * preferences for refilling on a later visit within ninety days.
 */
package ctrip.android.publicproduct.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.publicproduct.feedback.bus.FeedbackCodes;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import ctrip.android.publicproduct.R;

public class CtripFeedBackActivity extends CtripBaseActivity implements View.OnClickListener,
        CtripHandleDialogFragmentEvent {
    private static final String TAG = CtripFeedBackActivity.class.getSimpleName();
    /**
     * Passed as dialog tags for the submit progress dialog and the back-key confirm dialog;
     * onPositiveBtnClick does not look at the tag, so any positive button closes the page.
     */
    private static final String SUBMIT_DIALOG_TAG = TAG + "_Submit";
    private static final String CANCEL_DIALOG_TAG = TAG + "_Cancel";
    public static String BITMAP_BYTE_ARRAY_KEY = "bitmap_byte_array";
    public static String FEEDBACK_PREFS_NAME = "feedback_info";
    /**
     * 3600 * 24 * 1000 = 86,400,000 ms per day still fits in an int, and the L on 90 makes the
     * product a long: 7,776,000,000 ms, which an int could not hold.
     */
    private static long SUBMIT_VALID_DURATION = 3600 * 24 * 1000 * 90L;
    private String pageId;
    private String filePath;
    private ImageView screenshotView;
    private String chatUrl; // 跳转问题反馈H5的chatUrl
    private String chatUrlType; // 跳转问题反馈H5的chatUrlType
    private String channel;
    private String buType;
    private String buName;
    private String captureCategory;
    private CtripEditText descriptionEditText;// 问题描述
    private CtripEditText phoneEditText;// 联系方式（手机号或邮箱）
    private FeedbackBroadcastReceiverHelper broadcastHelper;
    private CtripBaseDialogFragmentV2 submitDialog;
    private CtripProcessDialogFragmentV2 processDialog;
    /**
     * Set by the upload dialog's cancel callback and reset at the start of each upload; complete()
     * drops the upload result while it is true.
     */
    private boolean uploadCancelled = false;
    /**
     * Matched in onActivityResult together with result code 1001 from the screenshot edit screen.
     */
    private int editRequestCode = 1000; // 编辑截屏跳转到编辑界面的requestCode


    /**
     * True from the moment a valid submit is sent until onSuccess or onFailure runs; a second tap
     * in that window returns without a toast.
     */
    private boolean submitting = false; // 防重复提交

    private String[] issueTypes = new String[]{"功能故障", "信息有误", "表述含糊", "加载缓慢", "建议", "其它"};

    /**
     * 问题描述文本
     */
    private String descriptionText = "";
    /**
     * 用户电话或者邮箱号码
     */
    private String contactInfo = "";
    /**
     * 编辑手机号前的号码
     */
    private String focusedPhone = "";


    private TextView phoneTipView;
    /**
     * The scaled, recompressed thumbnail from decodeScaledBitmap; it is used for display and for
     * the height and width sent to the chat page, while the submitted image is re-read from
     * filePath in getScreenshotBytes.
     */
    private Bitmap screenshotBitmap;

    /**
     * 当前是输入手机号
     */
    private boolean phoneEditing = false;

    /**
     * 提交状态
     */
    private boolean submitted;
    /**
     * Handle of the last submit, cancelled before a new submit starts and again in onDestroy.
     */
    private CTHTTPRequest feedbackRequest;
    private SharedPreferences prefs;

    /**
     * 问题类型选择1-6
     * 0-无选择
     *
     * @see #issueTypes
     */
    private int selectedIssueType = 0;


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cta_include_feedback_activity);
        Intent intent = getIntent();

        // Any extra may be absent; an empty chatUrl makes the customer-service button open the
        // home page instead of the chat.
        pageId = intent.getStringExtra("pageId");
        filePath = intent.getStringExtra("filePath");
        chatUrl = intent.getStringExtra("chatUrl");
        chatUrlType = intent.getStringExtra("chatUrlType");
        channel = intent.getStringExtra("channel");
        buType = intent.getStringExtra("buType");
        buName = intent.getStringExtra("buName");
        captureCategory = intent.getStringExtra("captureCategory");
        // Must run before initViews, because initViews copies issueTypes into the six labels.
        loadFeedbackConfig();
        initViews();

        //显示截屏图片
        try {
            // decodeScaledBitmap returns null for an unreadable file and an exception leaves the
            // field null; setImageBitmap(null) then shows an empty thumbnail.
            screenshotBitmap = decodeScaledBitmap(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenshotView.setImageBitmap(screenshotBitmap);
        setPageCode("screenshot_feedback");

    }

    /**
     * 加载问题反馈的配置信息
     */
    private void loadFeedbackConfig(){
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("FeedbackConfig");
        if(model != null){
            String content = model.configContent;
            if(StringUtil.isNotEmpty(content)){
                try{
                    JSONArray array = new JSONArray(content);
                    // Only an array with at least six entries is used; entries after the sixth are
                    // ignored.
                    if(array.length() >= 6){
                        String[] types = new String[6];
                        for (int index = 0; index < 6; index++) {
                            String issueType = array.optString(index);
                            // One empty entry among the first six abandons the whole config before
                            // issueTypes is touched; for example, an array whose third item is
                            // empty returns at index 2 and the built-in labels stay.
                            if(StringUtil.isEmpty(issueType)){
                                return;
                            }
                            types[index] = issueType;
                        }
                        //配置没问题才更新
                        issueTypes = types;
                    }
                } catch(JSONException ex){
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Binds every view, restores the contact value and attaches the text watchers; the watchers
     * are attached last, so the restoring writes above them never reach contactInfo or
     * descriptionText through a watcher.
     */
    public void initViews() {
        // 截屏图片
        screenshotView = (ImageView) findViewById(R.id.business_feedback_screeshot);

        // 联系客服
        View connectCustomService = findViewById(R.id.business_feedback_connect_customer_service);
        connectCustomService.setVisibility(View.VISIBLE);
        connectCustomService.setOnClickListener(this);

        //问题类型不支持滑动，全部显示 六个问题
        TextView textView1 = (TextView) findViewById(R.id.business_feedback_issue_type1);
        // Label index 0..5 here corresponds to selectedIssueType 1..6, which submit turns back
        // into an index by subtracting one.
        textView1.setText(issueTypes[0]);
        textView1.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.business_feedback_issue_type2);
        textView2.setText(issueTypes[1]);
        textView2.setOnClickListener(this);
        TextView textView3 = (TextView) findViewById(R.id.business_feedback_issue_type3);
        textView3.setText(issueTypes[2]);
        textView3.setOnClickListener(this);
        TextView textView4 = (TextView) findViewById(R.id.business_feedback_issue_type4);
        textView4.setText(issueTypes[3]);
        textView4.setOnClickListener(this);
        TextView textView5 = (TextView) findViewById(R.id.business_feedback_issue_type5);
        textView5.setText(issueTypes[4]);
        textView5.setOnClickListener(this);
        TextView textView6 = (TextView) findViewById(R.id.business_feedback_issue_type6);
        textView6.setText(issueTypes[5]);
        textView6.setOnClickListener(this);


        // 提交
        findViewById(R.id.business_feedback_submit).setOnClickListener(this);

        // 截屏图片
        screenshotView.setOnClickListener(this);

        // 问题描述输入框
        descriptionEditText = ((CtripEditText) findViewById(R.id.business_feedback_description));
        descriptionEditText.clearFocus(); // 禁止光标自动聚焦
        // 自定义删除按钮
        RelativeLayout.LayoutParams deleteButtonLP =
                new RelativeLayout.LayoutParams(DeviceInfoUtil.getPixelFromDip(22), DeviceInfoUtil.getPixelFromDip(22));
        deleteButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteButtonLP.topMargin = DeviceInfoUtil.getPixelFromDip(15);
        deleteButtonLP.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        // Places a 22dp clear button at the right edge with 15dp top and left margins inside the
        // description box.
        descriptionEditText.setCleanImgLayoutParams(deleteButtonLP);
        RelativeLayout.LayoutParams editTextLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        editTextLP.addRule(RelativeLayout.LEFT_OF, 257);
        editTextLP.addRule(RelativeLayout.CENTER_VERTICAL);
        descriptionEditText.getmEditText().setLayoutParams(editTextLP);
        // Top gravity and multi-line mode let a long description wrap from the top of the box
        // instead of scrolling on one line.
        descriptionEditText.getmEditText().setGravity(Gravity.TOP);
        descriptionEditText.getmEditText().setSingleLine(false);
        //电话输入错误提示View
        phoneTipView = (TextView) findViewById(R.id.business_feedback_contact_type_error);
        // 联系方式输入框（手机号或邮箱）
        phoneEditText = ((CtripEditText) findViewById(R.id.business_feedback_phone_number));
        ((RelativeLayout.LayoutParams) phoneEditText.getChildAt(0).getLayoutParams()).leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        phoneEditText.getmEditText().setSingleLine(true);

        // Switches the box between the masked display and the real number held in contactInfo as
        // focus comes and goes.
        phoneEditText.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Cleared before setEditorText so that phoneWatcher ignores the masked text;
                    // otherwise contactInfo would become the masked string.
                    phoneEditing = false;
                    //失去焦点，手机号以****显示
                    String customzeNumber = phoneEditText.getEditorText();
                    contactInfo = phoneEditText.getEditorText();
                    // An 11-digit number with no "@" is masked, e.g. 13812345678 becomes 138 +
                    // "****" + 5678 = 138****5678; emails and other text are shown unchanged.
                    if (customzeNumber != null && !customzeNumber.contains("@") && customzeNumber.length() == 11 && StringUtil.isNumString(customzeNumber) == 1) {
                        String mobileStr = customzeNumber.substring(0, 3) + "****" + customzeNumber.substring(7);
                        phoneEditText.setEditorText(mobileStr);
                    } else {
                        phoneEditText.setEditorText(customzeNumber);
                    }

                    phoneEditText.getmEditText().clearFocus();
                } else {
                    //获取焦点 显示电话号码
                    phoneEditing = true;
                    focusedPhone = phoneEditText.getEditorText();
                    // Text that is 11 characters long, has no "@" and contains "****" is taken as
                    // the masked form and replaced with the real number, so the user edits the
                    // real digits.
                    if (focusedPhone != null && !focusedPhone.contains("@") && focusedPhone.length() == 11 && focusedPhone.contains("****")) {
                        phoneEditText.getmEditText().setText(contactInfo);
                    }
                }
                phoneEditText.setSelected(hasFocus);
                // The clear button shows only while the box has focus and holds text.
                phoneEditText.showClearButton(!hasFocus || StringUtil.emptyOrNull(phoneEditText.getmEditText().getText().toString()) ? false : true);
            }
        });
        phoneEditText.getmEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit puts the tip back to grey after submit turned it red for a bad format.
                phoneTipView.setTextColor(Color.parseColor("#333333"));
            }
        });

        //恢复手机号，优先取绑定手机号，为空时取账户手机号
        String contactNumber = "";
        // Restore order: bound mobile, then account mobile, then a saved number from preferences
        // that overrides both when still valid.
        UserInfoViewModel userViewModel = CtripLoginManager.getUserModel();
        if (userViewModel != null) {
            contactNumber = userViewModel.bindedMobilePhone;
            if (StringUtil.emptyOrNull(contactNumber)) {
                contactNumber = userViewModel.mobilephone;
            }
        }
        if (!StringUtil.emptyOrNull(contactNumber)) {
            //以****显示
            if (!contactNumber.contains("@") && contactNumber.length() == 11 && StringUtil.isNumString(contactNumber) == 1) {
                String mobileStr = contactNumber.substring(0, 3) + "****" + contactNumber.substring(7);
                phoneEditText.setEditorText(mobileStr);
            } else {
                phoneEditText.setEditorText(contactNumber);
            }
            contactInfo = contactNumber;
        }
        // 恢复最近有效提交记录
        prefs = getSharedPreferences(FEEDBACK_PREFS_NAME, Context.MODE_PRIVATE);
        long recentSubmitTime = prefs.getLong("submit_time", 0);
        // A saved time of 0 means nothing was ever stored and passes the test; a number saved more
        // than 90 days ago is skipped and the account number stays.
        if (recentSubmitTime == 0 || System.currentTimeMillis() - recentSubmitTime <= SUBMIT_VALID_DURATION) {
            String filledNumber = prefs.getString("feedback_number", "");
            if (!StringUtil.emptyOrNull(filledNumber)) {
                //以****显示
                if (!filledNumber.contains("@") && filledNumber.length() == 11 && StringUtil.isNumString(filledNumber) == 1) {
                    String mobileStr = filledNumber.substring(0, 3) + "****" + filledNumber.substring(7);
                    phoneEditText.setEditorText(mobileStr);
                } else {
                    phoneEditText.setEditorText(filledNumber);
                }
                contactInfo = filledNumber;
            }
        }
        phoneEditText.getmEditText().clearFocus();

        descriptionEditText.getmEditText().setText(descriptionText);
        descriptionEditText.showClearButton(false);
        // Attached after the initial setText, so the restored empty text does not go through the
        // watcher.
        descriptionEditText.setEditorWatchListener(descriptionWatcher);
        phoneEditText.setEditorWatchListener(phoneWatcher);

    }

    /**
     * Copies the box into contactInfo only while phoneEditing, i.e. while the user types with
     * focus, so programmatic masking is never taken as the contact value.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (phoneEditing) {
                if (s != null || s.length() != 0) {
                    contactInfo = s.toString();
                } else {
                    contactInfo = "";
                }
            }

        }
    };
    /**
     * Mirrors the description into descriptionText; submit reads Remark straight from the edit
     * text.
     */
    private TextWatcher descriptionWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            descriptionText = s.toString();
        }
    };

    @Override
    protected void onStart() {
        // A new receiver helper is registered on each onStart and unregistered in onStop, so its
        // broadcasts arrive only while the page is visible.
        broadcastHelper = new FeedbackBroadcastReceiverHelper(this);
        broadcastHelper.register(FeedbackBroadcastReceiverHelper.chatUrlAction);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (broadcastHelper != null) unregisterReceiver(broadcastHelper);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.business_feedback_connect_customer_service) { // 联系客服
            // Without a chat URL or a thumbnail, the home class obtained through Bus is opened
            // with CLEAR_TOP and the text-link event is logged instead of uploading.
            if (TextUtils.isEmpty(chatUrl) || screenshotBitmap == null) {
                Intent intent = new Intent(CtripBaseApplication.getInstance(),
                        (Class<?>) Bus.callData(null, "home/GET_HOME_CLASSNAME", new Object[0]));
                intent.putExtra("key_skip_to_voice_page", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                HashMap<String, Object> map = new HashMap<>();
                map.put("pageID",pageId);//前一个页码的pageID
                map.put("BU", buName);
                HomeTrackUtil.logAction("C_Feedback_kf_text", map);
                return;
            }

            // These are the thumbnail's sampled dimensions, not the file's, and they travel to the
            // chat page as the image size.
            int height = screenshotBitmap.getHeight();
            int width = screenshotBitmap.getWidth();

            // Uploads the file at filePath, which after editing is the edited file; the chat page
            // opens only once the upload completes.
            uploadScreenshot(filePath,  height, width);
            //链接文本聊天页面的地址
            HashMap<String, Object> map = new HashMap<>();
            map.put("pageID",pageId);//前一个页码的pageID
            map.put("BU", buName);
            map.put("url", chatUrl);
            map.put("mesg", "咨询客服, 业务及订单问题");


            HomeTrackUtil.logAction("C_Feedback_kf_button", map);

        } else if (id == R.id.business_feedback_issue_type1) { // 问题类型 1
            selectIssueType(1);
        } else if (id == R.id.business_feedback_issue_type2) { // 问题类型 2
            selectIssueType(2);
        } else if (id == R.id.business_feedback_issue_type3) { // 问题类型 3
            selectIssueType(3);
        } else if (id == R.id.business_feedback_issue_type4) { // 问题类型 4
            selectIssueType(4);
        } else if (id == R.id.business_feedback_issue_type5) { // 问题类型 5
            selectIssueType(5);
        } else if (id == R.id.business_feedback_issue_type6) { // 问题类型 6
            selectIssueType(6);
        } else if (id == R.id.business_feedback_screeshot) { // 跳转截屏编辑页面
            // Opens the editor on the current file; a changed file comes back through
            // onActivityResult with editRequestCode.
            Intent intent = new Intent(this, CaptureShowActivity.class);
            intent.putExtra("filePath", filePath); //图片路径
            intent.putExtra("pageId", pageId); //pageId
            intent.putExtra("chatUrl", chatUrl);
            intent.putExtra("channel", channel);
            intent.putExtra("buType", buType);
            intent.putExtra("buName", buName);
            // The editor always receives "normal", whatever captureCategory this page was opened
            // with.
            intent.putExtra("captureCategory", "normal");

            startActivityForResult(intent, editRequestCode);

            HomeTrackUtil.logTrace("C_Feedback_picedit");
        } else if (id == R.id.business_feedback_submit) {//提交反馈
            // Checks run in order: busy, issue type, contact present, contact format; each failure
            // returns before submitting is set, so the form stays usable.
            if (submitting) {
                return; // 提交中即返回，不展示toast
            }

            if (selectedIssueType == 0) { // 无问题类型
                CommonUtil.showToast("请选择问题类型");
                return;
            }
            HomeTrackUtil.logTrace("C_Feedback_commit");
            HomeTrackUtil.logTrace("C_Feedback_submit");

            // Uses contactInfo, the real value, so a masked display does not affect what is sent.
            final String contactNumber = contactInfo;
            if (TextUtils.isEmpty(contactNumber)) {
                CommonUtil.showToast("请填写联系手机或邮箱");
                return;
            }
            if (submitDialog != null) {
                submitDialog.dismiss();
            }
            CtripFeedBackManager.FeedBackRequestModel model = new CtripFeedBackManager.FeedBackRequestModel();
            Matcher m = Pattern.compile(
                    "\\S+@(\\S+\\.)+[\\S]{1,6}").matcher(contactNumber);
            // The mobile test runs first: exactly 11 digits is sent as MobilePhone, else a regex
            // match as Email, else the tip turns red and nothing is sent.
            if (contactNumber.length() == 11 && StringUtil.isNumString(contactNumber) == 1) {
                model.MobilePhone = contactNumber;
            } else if (m.matches()) {
                model.Email = contactNumber;
            } else {
                CommonUtil.showToast("请输入正确的手机号或邮箱");
                phoneTipView.setTextColor(Color.parseColor("#FF3513"));
                return;
            }
            // Set only after validation passes, and cleared by both callbacks.
            submitting = true;
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, SUBMIT_DIALOG_TAG);
            modelBuilder.setBackable(false).setSpaceable(false).setDialogContext("提交中...");
            modelBuilder.setBussinessCancleable(false);

            submitDialog = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), modelBuilder.creat(), null, this);

            // Cancels an earlier request that may still be pending before the new one replaces
            // feedbackRequest.
            if (feedbackRequest != null) {
                CTHTTPClient.getInstance().cancelRequest(feedbackRequest);
            }
            // Example: selectedIssueType 3 gives index 2, the third label.
            int selectIndex = selectedIssueType - 1;
            if(selectIndex >= 0 && selectIndex < issueTypes.length){
                model.FeedbackType = issueTypes[selectIndex];
            }
            model.Remark = descriptionEditText.getEditorText();
            // Re-read from the full file at JPEG quality 50; an undecodable file yields an empty
            // array and so an empty Image string.
            final byte[] imageBytes = getScreenshotBytes();
            model.Image = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            model.SubmitFrom = "Printscreen";
            model.PageID = pageId;
            feedbackRequest = CtripFeedBackManager.getInstance().submitFeedback(model, new CtripFeedBackManager.FeedBackCallback() {
                @Override
                public void onSuccess() {
                    // submitted must be set before finish(), because finish() persists contactInfo
                    // only when it is true.
                    submitting = false;
                    CommonUtil.showToast("我们将于1~2个工作日与您回复，您可通过站内信查看处理结果");
                    submitted = true;
                    CtripInputMethodManager.hideSoftInput(phoneEditText.getmEditText());
                    finish();
                }

                @Override
                public void onFailure() {
                    // Dismissing the dialog and clearing submitting lets the user submit again.
                    submitting = false;
                    CommonUtil.showToast("提交失败，请稍后重试");
                    submitDialog.dismiss();
                }
            });
        }
    }

    /**
     * Decodes the full-size image at filePath with default options rather than the thumbnail, and
     * returns an empty array when decoding fails.
     */
    public byte[] getScreenshotBytes() {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
        if (bitmap == null) {
            return new byte[0];
        }

        //通过compress方法把图像数据存放到字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bytes = baos.toByteArray();

        return bytes;
    }

    /**
     * 上传反馈截屏图片
     *
     * @param picPath 图片路径
     * @param height 图片高度
     * @param width 图片宽度
     */
    public void uploadScreenshot(String picPath, int height, int width) {
        CtripFileUploader task = new CtripFileUploader();
        ArrayList<CtripFileUploader.ImageUploadOption> imageUploadOptionList = new ArrayList<>();
        CtripFileUploader.ImageUploadOption imageUploadOption = new CtripFileUploader.ImageUploadOption();
        imageUploadOption.channel = "basebusiness";
        // Upload limit 200 * 1024 = 204,800 bytes, public access, EXIF dropped.
        imageUploadOption.maxSize = 200 * 1024;
        imageUploadOption.isPublic = true;
        imageUploadOption.needExif = false;
        imageUploadOption.filePath = picPath;

        imageUploadOptionList.add(imageUploadOption);
        // Reset before the dialog is shown, so a cancel from an earlier upload cannot suppress
        // this result.
        uploadCancelled = false;
        showUploadDialog();

        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();

        HashMap<String, String> tracePropertys = new HashMap<String, String>();
        tracePropertys.put("pageID", pageId);//前一个页码的pageID
        HomeTrackUtil.logTrace("O_Feedback_gokf_upimg", tracePropertys);

        task.uploadImageFileList(imageUploadOptionList, extraConfig, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> resultInfos) {
                // Dismissed first on every outcome; processDialog is set by showUploadDialog
                // before the upload starts.
                processDialog.dismiss();

                // With no result list, a null first result or a cancelled dialog, the user stays
                // on this page.
                if (resultInfos == null || resultInfos.get(0) == null || uploadCancelled) {
                    return;
                }
                final String remoteFilePath = resultInfos.get(0).remoteFilePath;
                try {
                    HashMap<String, String> tracePropertys = new HashMap<String, String>();
                    // A non-empty remote path stores the chat default message and opens the chat
                    // with the image; an empty one opens the chat with a text tip instead, and
                    // both log the result.
                    if (!StringUtil.emptyOrNull(remoteFilePath)) {
                        String amInfo = "aminfo=1|" + remoteFilePath + "|" + height + "|" + width;

                        saveChatImageMessage(pageId, remoteFilePath);
                        openFeedbackH5(remoteFilePath, height, width);
                        tracePropertys.put("res", "suc");//"suc", "fail"
                        tracePropertys.put("url", remoteFilePath);
                        tracePropertys.put("pageID", pageId);//前一个页码的pageID
                        HomeTrackUtil.logTrace("O_Feedback_gokf_upimg_res", tracePropertys);

                    } else { // 上传失败
                        openFeedbackH5("", height, width);

                        tracePropertys.put("res", "fail");//"suc", "fail"
                        tracePropertys.put("url", remoteFilePath);
                        tracePropertys.put("pageID", pageId);//前一个页码的pageID
                        HomeTrackUtil.logTrace("O_Feedback_gokf_upimg_res", tracePropertys);
                    }

                    // Closes the feedback page after the chat opens; submitted is false on this
                    // path, so nothing is saved to preferences.
                    finish();

                } catch (Exception e) {}
            }
        });
    }

    /**
     * 跳转和携带图片信息到聊天页面H5，截屏图片上传完成后调用，图片地址为空时携带文本提示
     *
     * @param url    图片的URL
     * @param height 图片高度
     * @param width  图片宽度
     */
    private void openFeedbackH5(String url, int height, int width) {

        // URLs with the chat_feedBack scheme take the Base64 imgInfo form; any other chatUrl gets
        // the aminfo parameter appended as plain text.
        if (!TextUtils.isEmpty(chatUrl) && chatUrl.startsWith("ctrip://wireless/chat_feedBack?")) {
            openChatWithImage(url, height, width);
            return;
        }

        try {
            if (!TextUtils.isEmpty(url)) {
                // Example: remote path img.jpg, height 254, width 142 appends
                // "&aminfo=1|img.jpg|254|142&Exinfo=" to chatUrl.
                String amInfo = "aminfo=1|" + url + "|" + height + "|" + width;
                CtripH5Manager.openUrl(CtripFeedBackActivity.this, chatUrl + "&" + amInfo + "&Exinfo=", null);
            } else {
                // Without an image, an aminfo=3 text tip is appended instead.
                String body = "aminfo=3|若有问题截屏，请点击右下角加好按钮发送图片";
                String emptyDesc = URLEncoder.encode(body, "UTF-8");
                CtripH5Manager.openUrl(CtripFeedBackActivity.this, chatUrl + "&" + body + "&Exinfo=", null);
            }
        } catch (Exception e) {}
    }

    /**
     * 以imgInfo参数（Base64编码的JSON：url、width、height、tip）打开聊天页面
     *
     * @param url    截屏图片的URL
     * @param height 图片高度
     * @param width  图片宽度
     */
    private void openChatWithImage(String url, int height, int width) {
        // 标识A的提示文本
        String tip = "";
        // 没有图像
        if (TextUtils.isEmpty(url)) {
            // The tip replaces the image, and url is set to "" so the JSON carries an empty string
            // rather than null.
            tip = "若有问题截屏，请点击右下角加号按钮发送图片";
            url = "";
        }
        JSONObject body = new JSONObject();
        body.put("url", url);
        body.put("width", width);
        body.put("height", height);
        body.put("tip", tip);
        String imgInfo = JSON.toJSONString(body);
        // NO_WRAP keeps the Base64 text free of line breaks so it stays on one URL line;
        // "&imgInfo=" can be appended because the scheme check guarantees chatUrl already has a
        // "?".
        String encodedImgInfo = Base64.encodeToString(imgInfo.getBytes(), Base64.NO_WRAP);
        String jumpUrl = String.format("%s&imgInfo=%s", chatUrl, encodedImgInfo);
        CtripH5Manager.openUrl(this, jumpUrl, null);

        // 埋点
        HashMap<String, String> tracePropertys = new HashMap<String, String>();
        // Logs the chat address, the encoded payload and the final URL.
        tracePropertys.put("serviceUrl", chatUrl);
        tracePropertys.put("imgInfo", encodedImgInfo);
        tracePropertys.put("jumpUrl", jumpUrl);
        HomeTrackUtil.logTrace("O_Feedback_imPlus", tracePropertys);
    }

    public void showUploadDialog() {
        // A cancellable progress dialog that back and outside taps cannot close; it is dismissed
        // at the start of complete().
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "RECOMMEND");
        modelBuilder.setBussinessCancleable(true).setDialogContext("页面跳转中...");
        modelBuilder.setBackable(false).setSpaceable(false);

        processDialog = (CtripProcessDialogFragmentV2) CtripDialogManager.showDialogFragment(getSupportFragmentManager(), modelBuilder.setBussinessCancleable(true).creat(), null, null);
        // Whenever the dialog invokes this callback, the upload result is ignored on arrival
        // instead of opening the chat.
        processDialog.singleClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                uploadCancelled = true;
            }
        };
    }

    /**
     * 更新chat url
     *
     * @param url     chat url
     * @param channel 渠道
     * @param buType  bu类型
     * @param buName  bu名称
     */
    public void updateChatInfo(String url, String channel, String buType, String buName) {
        // Only a non-empty url replaces the four chat fields; an empty one keeps the earlier
        // values and logs the text-link event with the current buName.
        if (!StringUtil.emptyOrNull(url)) { //有url的点击链接埋点
            this.chatUrl = url;
            this.channel = channel;
            this.buType = buType;
            this.buName = buName;
            HashMap<String, String> tracePropertys = new HashMap<String, String>();
            tracePropertys.put("pageID", pageId);//前一个页码的pageID
            tracePropertys.put("BU", buName);
            HomeTrackUtil.logTrace("C_Feedback_kf_button_show", tracePropertys);
        } else { //没有url的点击链接埋点
            HashMap<String, String> tracePropertys = new HashMap<String, String>();
            tracePropertys.put("pageID", pageId);//前一个页码的pageID
            tracePropertys.put("BU", buName);
            HomeTrackUtil.logTrace("C_Feedback_kf_text_show", tracePropertys);
        }
    }

    /**
     * Two passes: the first reads only the image size, the second decodes with a sample size that
     * fits the 71 x 127 dp box, and the result is then recompressed.
     */
    private Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int ww = DeviceInfoUtil.getPixelFromDip(71);
        int hh = DeviceInfoUtil.getPixelFromDip(127);
        int be = 1; //be=1表示不缩放
        // The larger integer ratio is used so both sides fit; e.g. a 1080 x 1920 image with ww 213
        // and hh 381 gives 5 and 5, so be = 5; an image smaller than the box gives 0, which
        // BitmapFactory treats as no sampling.
        if (w / ww > h / hh) {//如果宽度大的话根据宽度固定大小缩放
            be = (w / ww);
        } else {//否则根据高度来计算缩放比例
            be = (h / hh);
        }
        options.inSampleSize = be;//设置缩放比例
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            // Recompressed only when the second decode succeeded; a null bitmap is returned as is.
            bitmap = compressBitmap(bitmap);
        }

        return bitmap;
    }

    /**
     * Lowers JPEG quality in steps of 10 from 100 until the encoded size passes the size test,
     * then decodes those bytes into a new Bitmap.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division means the loop runs while the length is at least 101 * 1024 = 103,424
        // bytes, so up to 103,423 bytes is accepted.
        while (baos.toByteArray().length / 1024 > 100) { 	//循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * 设置ChatTour 默认回信
     *
     * @param code     服务code
     * @param imageUrl 图片url
     */
    public void saveChatImageMessage(String code, String imageUrl) {
        // code is compared with each entry of SERVICE_CODES; each match writes the image message
        // to CTStorage under "tour" and "TOUR_CHAT_DEFAULT_MESSAGE".
        for (String serviceCode : FeedbackCodes.SERVICE_CODES) { //判断服务code匹配
            if (serviceCode.equals(code)) {
                String result = "{ \"type\" : \"image\" \"imgUrl\" : " + imageUrl + " }";
                CTStorage.getInstance().set("tour", "TOUR_CHAT_DEFAULT_MESSAGE", result, -1L);
            }
        }
    }

    /**
     * 选择提交问题类型
     *
     * @param index 1-6
     */
    private void selectIssueType(int index) {
        // All six labels are cleared first; tapping the already selected type sets 0 (nothing
        // selected), and any other tap selects that type alone.
        HomeTrackUtil.logTrace("C_Feedback_issuetype");
        setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type1), false);
        setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type2), false);
        setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type3), false);
        setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type4), false);
        setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type5), false);
        setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type6), false);
        if (index == selectedIssueType) { // 取消选择
            selectedIssueType = 0;
        } else { // 选择
            selectedIssueType = index;
            if (selectedIssueType == 1) {
                setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type1), true);
            } else if (selectedIssueType == 2) {
                setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type2), true);
            } else if (selectedIssueType == 3) {
                setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type3), true);
            } else if(selectedIssueType == 4) {
                setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type4), true);
            } else if(selectedIssueType == 5) {
                setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type5), true);
            } else if(selectedIssueType == 6) {
                setIssueTypeSelected((TextView) findViewById(R.id.business_feedback_issue_type6), true);
            }
        }
    }

    /**
     * 问题类型 设置选中状态
     *
     * @param textView 问题类型
     * @param selected 是否选中
     */
    private void setIssueTypeSelected(TextView textView, boolean selected) {
        // A missing view is skipped; selected and unselected differ in background drawable and
        // text color.
        if (textView != null) {
            if (selected) {
                textView.setBackgroundResource(R.drawable.cta_include_feedback_issue_type_selected);
                textView.setTextColor(Color.parseColor("#19a0f0"));
            } else {
                textView.setBackgroundResource(R.drawable.cta_include_feedback_issue_type_unselected);
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit screen with code 1001 are handled; an empty path leaves the
        // current image in place.
        if (requestCode == editRequestCode && resultCode == 1001) {
            String fpath = data.getStringExtra("filePath");
            if (!"".equals(fpath)) {
                try {
                    screenshotBitmap = decodeScaledBitmap(fpath);

                    // filePath changes only when decodeScaledBitmap returns without throwing; a
                    // null result still updates it and blanks the thumbnail.
                    filePath = fpath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                screenshotView.setImageBitmap(screenshotBitmap);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a submit still in flight when the page is destroyed.
        if (feedbackRequest != null) {
            CTHTTPClient.getInstance().cancelRequest(feedbackRequest);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        boolean toFragmentResult = true;
        // Back shows a confirm dialog instead of closing; true is returned so the key is consumed,
        // and "放弃提交" reaches onPositiveBtnClick, which closes the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            HomeTrackUtil.logTrace("C_Feedback_quit");
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, CANCEL_DIALOG_TAG);
            modelBuilder.setBussinessCancleable(true).setPostiveText("放弃提交").setNegativeText("继续反馈").setDialogContext("反馈尚未提交，确定放弃？");
            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), modelBuilder.creat(), null, this);
        } else {
            toFragmentResult = super.onKeyDown(keyCode, event);
        }
        return toFragmentResult;
    }


    @Override
    public void finish() {
        // commit() writes the contact and time before this method returns, and only after a
        // successful submit; the page leaves with a slide-to-bottom animation.
        super.finish();
        if (submitted) {
            prefs.edit().putString("feedback_number", contactInfo).putLong("submit_time", System.currentTimeMillis()).commit();
        }
        overridePendingTransition(0, R.anim.cta_common_activity_out_to_bottom);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Closes the page for any dialog's positive button; among the dialogs shown here, only the
        // back-key confirm sets positive text.
        finish();
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }
}
