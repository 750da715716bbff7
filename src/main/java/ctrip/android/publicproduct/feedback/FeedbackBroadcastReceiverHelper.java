/*
 * Receives in-app broadcasts carrying customer-service chat details and forwards them to the
 * feedback activity. register() listens for the given action on the stored context, and on API 33
 * and later marks the receiver as not exported. onReceive reads four string extras and passes them
 * to updateChatInfo, but only when the action equals chatUrlAction and the receiving context is a
 * CtripFeedBackActivity.
 */
package ctrip.android.publicproduct.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 接收客服聊天信息广播并转发给反馈页面的类
 *
 */
public class FeedbackBroadcastReceiverHelper extends BroadcastReceiver{

    /**
     * Always this instance, so register() registers the helper itself.
     */
    FeedbackBroadcastReceiverHelper receiver;
    Context context = null;
    /**
     * The action that ScreenShotDialog broadcasts when chat info arrives.
     */
    public static String chatUrlAction = "ctrip.feedback.chatUrl";
    public FeedbackBroadcastReceiverHelper(Context context){
        this.context = context;
        receiver = this;
    }

    /**
     * 注册广播实例
     */
    public void register(String filterString) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(filterString);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String chaturl = intent.getStringExtra("chatUrl");
        String channel = intent.getStringExtra("channel");
        String buType = intent.getStringExtra("buType");
        String buName = intent.getStringExtra("buName");
        if(intent.getAction().equals(chatUrlAction)) {
            if (context instanceof CtripFeedBackActivity) {
                ((CtripFeedBackActivity) context).updateChatInfo(chaturl,channel,buType,buName);
            }
        }
    }
}
