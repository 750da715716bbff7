/*
 * Shows a flash-sale countdown for one card. setData works out the remaining milliseconds from the
 * item's server time and end time, then subtracts how long the same card has already been shown
 * across earlier setData calls. It passes the result to startCountDown, which runs a one-second
 * CountDownTimer that rewrites the text until it shows the finished message. The elapsed-time
 * records live in two static maps that every instance shares, keyed by card title, so they survive
 * view recycling until clearCacheTime empties both.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.sender.rules.CardRule;
import ctrip.android.publicproduct.home.view.model.FlowOnSaleMainModel;

import java.util.HashMap;
import java.util.Map;

public class HomeFlowOnSaleSeckillView extends LinearLayout {

    private TextView countDownText;
    /**
     * Kept so that startCountDown and stopCountDown can cancel the timer started earlier on this
     * view.
     */
    private CountDownTimer countDownTimer;

    /* 缓存每张卡片上次设置数据的时间和累计经过的时间 */
    private static Map<String, Long> lastSeenTimes = new HashMap<>(); // 卡片上次设置数据的时间
    /**
     * Both maps are static, so every view instance reads and writes the same entries, and cards
     * with the same title share one entry.
     */
    private static Map<String, Long> accumulatedTimes = new HashMap<>(); // 卡片累计经过的时间（毫秒）

    /* 清除缓存 */
    public static void clearCacheTime() {
        if (null != lastSeenTimes) {
            lastSeenTimes.clear();
        }
        if (null != accumulatedTimes) {
            accumulatedTimes.clear();
        }
    }

    public HomeFlowOnSaleSeckillView(Context context) {
        super(context);
        initView();
    }

    public HomeFlowOnSaleSeckillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeFlowOnSaleSeckillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.home_flow_onsale_main_seckill_view, this);
        countDownText = v.findViewById(R.id.home_flow_onsale_count_text);
    }

    public void setData(FlowOnSaleMainModel.ItemModel itemModel) {
        String card_key = itemModel.title; // 用标题作为卡片唯一标识

        long now = SystemClock.elapsedRealtime(); // 当前时间点（毫秒）
        long accumulatedMs = 0;

        // 计算自首次设置数据以来累计经过的时间
        Long lastSeen = lastSeenTimes.get(card_key);
        Long existing = accumulatedTimes.get(card_key);
        // Trace for one title: the first call finds no lastSeen and stores 0. A call 5000 ms later
        // stores 5000. A call 3000 ms after that adds the stored 5000 to make 8000, the total time
        // since the first call.
        if (lastSeen != null && lastSeen > 0) {
            long delta = now - lastSeen; // 距上次设置数据的时长（毫秒）
            if (existing != null) {
                delta += existing.longValue();
            }
            accumulatedMs = delta;
        }
        // 更新缓存
        lastSeenTimes.put(card_key, now);
        accumulatedTimes.put(card_key, accumulatedMs);

        // 使用服务器时间与结束时间计算倒计时（结束时间 - 服务器时间 - 累计经过时长）
        long serverNow = parseTime(itemModel.currenttime);
        long endTime = parseTime(itemModel.endtime);

        // A result of 0 from either parsed time stops any running timer and hides the text instead
        // of counting down.
        if (serverNow == 0 || endTime == 0) {
            stopCountDown();
            countDownText.setVisibility(View.GONE);
        } else {
            // Example: endTime minus serverNow of 60000 ms, with 8000 ms accumulated, starts the
            // countdown at 52000 ms, shown as 00:00:52.
            long remainingWithCache = endTime - serverNow - accumulatedMs;
            startCountDown(remainingWithCache);
        }
    }

    private void startCountDown(long remainingMillis) {
        // Cancelling first keeps a reused view from running two timers that overwrite each other's
        // text.
        stopCountDown();

        // Zero or a negative value means the sale is over, so no timer is created and the finished
        // text is shown even if setData had hidden the view.
        if (remainingMillis <= 0) {
            showFinished();
            return;
        }
        countDownText.setVisibility(View.VISIBLE);
        // Writes the starting value at once so the text is not blank or stale before the first
        // tick.
        updateCountText(remainingMillis);
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showFinished();
            }
        };
        countDownTimer.start();
    }

    private void showFinished() {
        if (countDownText != null) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText("秒杀已结束");
        }
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void updateCountText(long millis) {
        if (countDownText != null) {
            String timeStr = formatTime(millis);
            countDownText.setText(timeStr);
        }
    }

    private long parseTime(String timeStr) {
        return CardRule.parseTimeMillis(timeStr);
    }

    /**
     * Hours are not wrapped at 24: 3725000 ms gives 01:02:05, and 90000000 ms gives 25:00:00.
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000 % 60;
        long minutes = millis / 1000 / 60 % 60;
        long hours = millis / 1000 / 3600;
        return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    private String twoDigits(long num) {
        return num < 10 ? "0" + num : num + "";
    }
}
