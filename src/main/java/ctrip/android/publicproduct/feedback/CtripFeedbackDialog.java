package ctrip.android.publicproduct.feedback;

/**
 * 截屏反馈弹窗的本地记录
 */
public class CtripFeedbackDialog {

    /**
     * Preferences file of the screenshot feedback screens (e.g. whether the editor tip was shown).
     */
    public static final String SHARE_PREF_NAME = "ctrip_feedback_dialog";
}
