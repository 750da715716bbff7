/*
 * Shares member info with the home screen through LiveData and keeps a bounded delay for the home
 * alarm message. refreshUserLevel either requests member info through a sender it creates when
 * first needed, or publishes a default model straight away. onCreate passes false, so it always
 * takes the default-model path unless refresh is disabled.
 */
package ctrip.android.publicproduct.home.view.model.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ctrip.android.publicproduct.common.config.CommonConfig;
import ctrip.android.publicproduct.home.sender.MemberInfoCallbacks;
import ctrip.android.publicproduct.home.sender.MemberInfoSender;
import ctrip.android.publicproduct.home.view.model.HomeMemberInfoModel;
import ctrip.business.login.User;

public class HomeShareViewModel extends ViewModel {

    private final MutableLiveData<HomeMemberInfoModel> memberInfoLiveData = new MutableLiveData<>();
    private MemberInfoSender memberInfoSender;
    /**
     * Stays at 0 until setHomeAlarmMessageDelayTime receives an in-range value.
     */
    private int alarmMessageDelayTime = 0;

    public HomeShareViewModel() {
    }

    public void onCreate() {
        refreshUserLevel(false);
    }

    //首页提醒消息延迟时间，范围0~2000，默认为0
    public int getHomeAlarmMessageDelayTime() {
        return alarmMessageDelayTime;
    }

    public void setHomeAlarmMessageDelayTime(int delayTime) {
        // Out-of-range values such as -1 or 2500 are ignored, not clamped, so the previous delay
        // is kept.
        if (delayTime >= 0 && delayTime <= 2000) {
            this.alarmMessageDelayTime = delayTime;
        }
    }

    public LiveData<HomeMemberInfoModel> getMemberInfo() {
        return memberInfoLiveData;
    }

    public void refreshUserLevel(boolean isMemberPoint) {
        // When refresh is disabled the LiveData is left untouched, so observers keep the last
        // value, or get none at all.
        if (CommonConfig.isRefreshDisabled()) {
            return;
        }
        // A network request needs both a member login and isMemberPoint; any other combination
        // publishes the default model synchronously.
        if (User.isMemberLogin() && isMemberPoint) {
            // The sender is created once and then reused by every later refresh.
            if (memberInfoSender == null) memberInfoSender = new MemberInfoSender();
            memberInfoSender.sendRequest(new MemberInfoCallbacks.ResultListener<HomeMemberInfoModel>() {
                @Override
                public void onResult(HomeMemberInfoModel model) {
                    memberInfoLiveData.setValue(model);
                }

                // A failed request publishes nothing, so observers keep the previous member info.
                @Override
                public void onFailed() {
                }
            });
        } else {
            HomeMemberInfoModel model = HomeMemberInfoModel.Companion.getDefault();
            memberInfoLiveData.setValue(model);
        }
    }

}
