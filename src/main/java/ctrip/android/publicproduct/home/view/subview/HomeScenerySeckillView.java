/*
 * Shows a flash-sale countdown in hours, minutes and seconds for one card, or an ended state.
 * setData keeps two static maps keyed by card title, shared by all instances, which record when
 * each title was last rendered and how much time has built up since it was first seen. Each render
 * subtracts that total from the model's end time minus its current time, so a countdown rebuilt
 * after scrolling back keeps counting down from the right value. clearCacheTime empties both maps,
 * and the next render of any title counts as its first.
 */
package ctrip.android.publicproduct.home.view.subview;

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
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.HashMap;
import java.util.Map;

public class HomeScenerySeckillView extends LinearLayout {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView statusView;
    private View countDownContainer;
    private CountDownTimer countDownTimer;

    /**
     * Keyed by title, so two cards with the same title share one entry.
     */
    private static Map<String,Long> startTimeCache = new HashMap<>();
    private static Map<String,Long> pausedDurationCache = new HashMap<>();

    public HomeScenerySeckillView(Context context) {
        super(context);
        initViews();
    }

    public HomeScenerySeckillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeScenerySeckillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 清理缓存的倒计时时间
     */
    public static void clearCacheTime() {
        if (startTimeCache != null) {
            startTimeCache.clear();
        }
        if (pausedDurationCache != null) {
            pausedDurationCache.clear();
        }
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_scenery_scroll_block_card_seckill, this);
        hourView = rootView.findViewById(R.id.seckill_hour);
        minuteView = rootView.findViewById(R.id.seckill_minute);
        secondView = rootView.findViewById(R.id.seckill_second);
        statusView = rootView.findViewById(R.id.seckill_state);
        countDownContainer = rootView.findViewById(R.id.home_scenery_scroll_block_seckill_count_down_container);
    }

    public void setData(HomeSceneryCardModel model) {
        String title = model.getTitle();
        long currentElapsed = SystemClock.elapsedRealtime();

        // 会话缓存：卡片上次渲染的时间及累计流逝时间
        Long firstSeenElapsed = startTimeCache.get(title);
        Long currentCachedPause = pausedDurationCache.get(title);

        long totalPausedSinceStart = 0;
        // Each render adds the time since the previous render to the stored total, which gives the
        // time since the first render. With renders at 10,000, 25,000 and 40,000 ms elapsed, the
        // totals are 0, 15,000 and 30,000.
        if (firstSeenElapsed != null && firstSeenElapsed > 0) {
            // 如果不是第一次渲染，计算本次渲染相比上次渲染的差值，这个差值就可能包含了滑出屏幕的不可见时间
            long durationSinceLastRender = currentElapsed - firstSeenElapsed;
            totalPausedSinceStart = durationSinceLastRender + (currentCachedPause != null ? currentCachedPause : 0);
        } else {
            // 第一次渲染，视为当前时间为起始点，不产生 pause 补偿
            totalPausedSinceStart = 0;
        }

        // 更新会话内的状态
        startTimeCache.put(title, currentElapsed);
        pausedDurationCache.put(title, totalPausedSinceStart);

        // CardRule.parseTimeMillis converts the model strings; a result of 0 for either value
        // counts as missing and hides the countdown.
        long currentTime = parseTimestamp(model.getCurrentTime());
        long endTime = parseTimestamp(model.getEndTime());

        if (currentTime == 0 || endTime == 0) {
            stopCountDown();
            statusView.setText("");
            countDownContainer.setVisibility(GONE);
        } else {
            // Example: end minus current is 3,600,000 ms and 30,000 ms have passed since the first
            // render, so the countdown starts at 3,570,000 ms.
            startCountDown(endTime - currentTime - totalPausedSinceStart);
        }
    }

    /**
     * 开始秒杀倒计时
     */
    private void startCountDown(long millisUntilFinished) {
        // Cancels any earlier timer first, so each view runs at most one timer.
        stopCountDown();

        // Zero or negative remaining time shows the ended state without starting a timer.
        if (millisUntilFinished <= 0) {
            showEnded();
        } else {
            statusView.setText("秒杀中");
            countDownContainer.setVisibility(VISIBLE);

            updateCountDownViews(millisUntilFinished);

            // Ticks once per second; each tick gets the remaining milliseconds, and onFinish
            // switches to the ended state.
            countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (hourView == null || minuteView == null || secondView == null) {
                        stopCountDown();
                        return;
                    }
                    updateCountDownViews(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    showEnded();
                }
            }.start();
        }
    }

    private void showEnded() {
        if (statusView == null || countDownContainer == null) {
            return;
        }
        statusView.setText("秒杀已结束");
        countDownContainer.setVisibility(GONE);
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void updateCountDownViews(long leftMills) {
        if (hourView == null || minuteView == null || secondView == null) {
            return;
        }
        long[] times = splitTime(leftMills);
        hourView.setText(padTwoDigits(times[0]));
        minuteView.setText(padTwoDigits(times[1]));
        secondView.setText(padTwoDigits(times[2]));
    }

    /**
     * 解析时间戳
     */
    private long parseTimestamp(String dateStr) {
        return CardRule.parseTimeMillis(dateStr);
    }

    /**
     * 将毫秒转成[时,分,秒]
     */
    private long[] splitTime(long mills) {
        // Hours are not wrapped at 24; 3,725,000 ms is 3725 s, which gives 1 hour, 2 minutes and 5
        // seconds.
        long[] times = new long[3];
        long second = mills / 1000;
        times[2] = second % 60;
        times[1] = (second / 60) % 60;
        times[0] = second / 3600;
        return times;
    }

    private String padTwoDigits(long value) {
        // Pads single digits, so 5 becomes "05" while 12 stays "12".
        return value < 10 ? "0" + value : value + "";
    }

}
