/*
 * Tests CtripFeedBackActivity, opened with a green JPEG screenshot, a page id and a business name,
 * against the service folder chosen by serve. It covers issue types from config, contact prefill
 * and validation, submit success and failure, and the customer-service button that leads either to
 * the home screen or to a chat link carrying the uploaded screenshot. The form keeps the last
 * contact and submit time in its own SharedPreferences, which tests seed or read through prefs.
 * Chat info arrives through a broadcast receiver the form registers: deliverChatInfo calls that
 * receiver directly, and a lifecycle test counts the registrations. Sign-in is set through
 * CtripLoginManager.signInForTest and cleared after each test.
 */
package ctrip.android.publicproduct.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;

/**
 * The feedback form as the feedback entry opens it (screenshot file, page id), submitting to 10290/json/SubmitFeedback.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackFormTest extends StandInTest {

    /**
     * One day in milliseconds, used to place the stored submit time 89 or 91 days back, on either
     * side of the ninety-day limit.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static String screenshot() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot_feedback.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Every form gets the same screenshot file, so the uploaded path always ends in
     * shot_feedback.jpg.
     */
    private static CtripFeedBackActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripFeedBackActivity.class);
        intent.putExtra("filePath", screenshot());
        intent.putExtra("pageId", "hotel_detail");
        intent.putExtra("buName", "hotel");
        return Robolectric.buildActivity(CtripFeedBackActivity.class, intent).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(CtripFeedBackActivity.FEEDBACK_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String text(CtripFeedBackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Focuses the field, sets the text, then clears focus, so any handling tied to focus changes
     * runs as it would for a user.
     */
    private static void type(CtripFeedBackActivity activity, String contact) {
        CtripEditText phone = activity.findViewById(R.id.business_feedback_phone_number);
        phone.getmEditText().requestFocus();
        phone.getmEditText().setText(contact);
        phone.getmEditText().clearFocus();
    }

    @After
    public void signOut() {
        CtripLoginManager.signInForTest(null, null);
    }

    @Test
    public void submitSendsTheFeedbackAndKeepsTheContact() throws Exception {
        serve("feedbacklinks");
        // A signed-in user with a bound phone gets that number prefilled and masked: the middle
        // four digits of 13912345678 are hidden, giving 139****5678.
        UserInfoViewModel user = new UserInfoViewModel();
        user.bindedMobilePhone = "13912345678";
        CtripLoginManager.signInForTest("u1", user);
        CtripFeedBackActivity activity = open();
        // the configured issue types, the signed-in user's phone shown masked
        assertEquals("Crash", text(activity, R.id.business_feedback_issue_type1));
        assertEquals("Other", text(activity, R.id.business_feedback_issue_type6));
        assertEquals("139****5678", ((CtripEditText) activity.findViewById(R.id.business_feedback_phone_number)).getEditorText());

        // Type 2 is chosen and the prefilled number is kept. Success finishes the form and stores
        // the full unmasked number with a submit time from the last minute.
        activity.findViewById(R.id.business_feedback_issue_type2).performClick();
        activity.findViewById(R.id.business_feedback_submit).performClick();
        assertTrue(waitFor(activity::isFinishing, 10000));
        assertEquals("13912345678", prefs().getString("feedback_number", null));
        assertTrue(System.currentTimeMillis() - prefs().getLong("submit_time", 0) < 60000);
    }

    @Test
    public void aSavedContactIsOfferedForNinetyDays() throws Exception {
        serve("feedbacklinks/none");
        // At 89 days old the stored email is still within the limit and is offered; after moving
        // the time to 91 days, the field comes up empty.
        prefs().edit().putString("feedback_number", "me@mail.example").putLong("submit_time", System.currentTimeMillis() - 89 * DAY).commit();
        CtripFeedBackActivity activity = open();
        assertEquals("me@mail.example", ((CtripEditText) activity.findViewById(R.id.business_feedback_phone_number)).getEditorText());
        // without the config the built-in issue types stay
        assertEquals("功能故障", text(activity, R.id.business_feedback_issue_type1));

        prefs().edit().putLong("submit_time", System.currentTimeMillis() - 91 * DAY).commit();
        activity = open();
        assertEquals("", ((CtripEditText) activity.findViewById(R.id.business_feedback_phone_number)).getEditorText());
    }

    @Test
    public void submitNeedsATypeAndAValidContactAndReportsAFailure() throws Exception {
        serve("feedbacklinks/none");
        CtripFeedBackActivity activity = open();
        // Validation runs in a fixed order: issue type first, then a missing contact, then a
        // malformed one such as 12345, which is neither a phone number nor an email. Each case
        // shows its own toast.
        activity.findViewById(R.id.business_feedback_submit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.business_feedback_issue_type1).performClick();
        activity.findViewById(R.id.business_feedback_submit).performClick();
        assertEquals("请填写联系手机或邮箱", ShadowToast.getTextOfLatestToast());

        type(activity, "12345");
        activity.findViewById(R.id.business_feedback_submit).performClick();
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());

        // the service does not answer: the form stays, and can be sent again
        type(activity, "13912345678");
        // With a valid number the request goes to a service folder with no answer, and the form
        // must stay open after the failure toast.
        activity.findViewById(R.id.business_feedback_submit).performClick();
        final CtripFeedBackActivity form = activity;
        assertTrue(waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(form.isFinishing());
        // Resetting the toasts makes the next wait prove that the retry raised a fresh failure
        // toast and not the old one.
        ShadowToast.reset();
        form.findViewById(R.id.business_feedback_submit).performClick();
        assertTrue(waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // a failed submit keeps nothing
        assertEquals(null, prefs().getString("feedback_number", null));
    }

    @Test
    public void chatInfoFromTheBroadcastLeadsToTheChatWithTheUploadedScreenshot() throws Exception {
        serve("feedbacklinks");
        CtripFeedBackActivity activity = open();
        // without chat info the button leads to the home screen's service tab
        activity.findViewById(R.id.business_feedback_connect_customer_service).performClick();
        // Without chat info, the button starts CtripHomeActivity with the key_skip_to_voice_page
        // extra.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CtripHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.hasExtra("key_skip_to_voice_page"));

        deliverChatInfo(activity);

        // Cleared so the wait ends only on a URL opened by this tap.
        CtripH5Manager.lastOpenedUrl = null;
        activity.findViewById(R.id.business_feedback_connect_customer_service).performClick();
        assertTrue(waitFor(() -> CtripH5Manager.lastOpenedUrl != null, 10000));
        String url = CtripH5Manager.lastOpenedUrl;
        assertTrue(url.startsWith("ctrip://wireless/chat_feedBack?bu=hotel&imgInfo="));
        // imgInfo is Base64-encoded JSON after the &imgInfo= marker; 9 is that marker's length, so
        // the substring starts right after it. Decoded, url must end with the uploaded
        // screenshot's path and tip must be empty.
        JSONObject imgInfo = JSON.parseObject(new String(Base64.decode(url.substring(url.indexOf("&imgInfo=") + 9), Base64.NO_WRAP)));
        assertTrue(imgInfo.getString("url").endsWith("/upload/basebusiness/shot_feedback.jpg"));
        assertEquals("", imgInfo.getString("tip"));
        // Opening the chat also closes the form.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterACancelledUploadTheNextTapStillLeadsToTheChat() throws Exception {
        serve("feedbacklinks");
        CtripFeedBackActivity activity = open();
        deliverChatInfo(activity);

        // the user closes the upload dialog before the upload ends: no chat
        CtripH5Manager.lastOpenedUrl = null;
        activity.findViewById(R.id.business_feedback_connect_customer_service).performClick();
        // A DialogFragment that has just been shown is only in the manager once pending
        // transactions run, so they are executed before the lookup by tag RECOMMEND.
        activity.getSupportFragmentManager().executePendingTransactions();
        CtripBaseDialogFragmentV2 upload = (CtripBaseDialogFragmentV2) activity.getSupportFragmentManager().findFragmentByTag("RECOMMEND");
        // The dialog is closed with its close button while the upload runs. After 300 ms no chat
        // may have opened and the form must still be up.
        clickableWithText(upload.getDialog().getWindow().getDecorView(), "\u00d7").performClick();
        idle(300);
        assertEquals(null, CtripH5Manager.lastOpenedUrl);
        assertFalse(activity.isFinishing());

        // tapped again, the chat opens
        activity.findViewById(R.id.business_feedback_connect_customer_service).performClick();
        // A second tap must start the flow again, showing the cancelled upload did not leave it
        // stuck.
        assertTrue(waitFor(() -> CtripH5Manager.lastOpenedUrl != null, 10000));
        assertTrue(CtripH5Manager.lastOpenedUrl.startsWith("ctrip://wireless/chat_feedBack?bu=hotel&imgInfo="));
    }

    @Test
    public void theChatReceiverIsRegisteredOnceWhileTheFormIsStarted() throws Exception {
        serve("feedbacklinks/none");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripFeedBackActivity.class);
        intent.putExtra("filePath", screenshot());
        intent.putExtra("pageId", "hotel_detail");
        ActivityController<CtripFeedBackActivity> controller = Robolectric.buildActivity(CtripFeedBackActivity.class, intent).setup();
        // to the background and back twice
        controller.pause().stop().restart().resume();
        // Two stop and restart cycles must not add receivers: the count stays 1 while the form is
        // started and drops to 0 after destroy.
        controller.pause().stop().restart().resume();
        assertEquals(1, chatReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, chatReceivers());
    }

    /**
     * Counts receivers on the application whose filter includes the chat action, whatever other
     * actions they also list.
     */
    private static int chatReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(FeedbackBroadcastReceiverHelper.chatUrlAction)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Hotel chat info, delivered to the receiver the form registered, with the form as context, as Android delivers
     * it (Robolectric would hand the receiver the form's base context instead).
     */
    private static void deliverChatInfo(CtripFeedBackActivity activity) {
        Intent chat = new Intent(FeedbackBroadcastReceiverHelper.chatUrlAction);
        chat.setPackage(activity.getPackageName());
        chat.putExtra("chatUrl", "ctrip://wireless/chat_feedBack?bu=hotel");
        chat.putExtra("buName", "hotel");
        // Every matching receiver gets the intent, so a duplicate registration would process the
        // same chat info twice.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(FeedbackBroadcastReceiverHelper.chatUrlAction)) {
                wrapper.getBroadcastReceiver().onReceive(activity, chat);
            }
        }
    }
}
