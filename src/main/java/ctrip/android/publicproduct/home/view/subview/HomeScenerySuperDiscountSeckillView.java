/*
 * Shows a flash-sale countdown card whose remaining time survives rebinding. setData looks up the
 * card title in two static maps that every instance shares, adds the time elapsed since that title
 * was last bound to the time already stored for it, and subtracts the total from the model's
 * end-minus-current span. startCountDown then either shows the ended state or runs a one-second
 * CountDownTimer. Each tick is split into hours, minutes and seconds by splitTime and zero-padded
 * by padTwo. clearCacheTime resets the shared maps so that every title starts again from zero.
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

import ctrip.android.publicproduct.home.sender.rules.CardRule;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;

import java.util.HashMap;
import java.util.Map;
import ctrip.android.publicproduct.R;

/**
 * This class describes a Homepage Scenery super discount seckill View.
 * 超级优惠秒杀卡 view，按标题缓存倒计时已消耗的时间。
 */

public class HomeScenerySuperDiscountSeckillView extends LinearLayout {

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView statusView;
    private View countdownContainer;

    private CountDownTimer countDownTimer;
    /**
     * Keyed by card title and static, so every instance shares it: holds the elapsedRealtime of
     * the last setData call for that title.
     */
    private static Map<String, Long> startTimes = new HashMap<>();
    /**
     * Keyed by card title and shared like startTimes: total milliseconds counted against that
     * title across earlier binds.
     */
    private static Map<String, Long> accumulatedTimes = new HashMap<>();

    public HomeScenerySuperDiscountSeckillView(Context context) {
        super(context);
        this.initViews();
    }

    public HomeScenerySuperDiscountSeckillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public HomeScenerySuperDiscountSeckillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    /**
     * 清除缓存时间
     */
    public static void clearCacheTime() {
        // After this, the next setData for any title finds no start time, so nothing is subtracted
        // from its countdown.
        if (startTimes != null) {
            startTimes.clear();
        }
        if (accumulatedTimes != null) {
            accumulatedTimes.clear();
        }
    }

    private void initViews() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.bc_home_index_scenery_block_seckill, this);
        this.hourView = rootView.findViewById(R.id.bc_home_index_seckill_hour);
        this.minuteView = rootView.findViewById(R.id.bc_home_index_seckill_minute);
        this.secondView = rootView.findViewById(R.id.bc_home_index_seckill_second);
        this.statusView = rootView.findViewById(R.id.bc_home_index_seckill_status);
        this.countdownContainer = rootView.findViewById(R.id.bc_home_index_scenery_countdown_container);
    }

    public void setData(HomeSceneryCardModel cardModel) {
        String title = cardModel.getTitle();
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the
        // differences taken below stay valid.
        long currentElapsedTime = SystemClock.elapsedRealtime();
        Long startTime = startTimes.get(title);
        Long accumulatedTime = accumulatedTimes.get(title);
        //累计已消耗时间
        long timeInBackground = 0;
        // Example: the first bind at 10000 finds no entry, so 0 is consumed; a bind at 25000 gives
        // 25000 - 10000 + 0 = 15000; a bind at 30000 gives 5000 + 15000 = 20000.
        if (startTime != null && startTime > 0) {
            //计算时间差值
            timeInBackground = currentElapsedTime - startTime;
            if (accumulatedTime != null) {
                timeInBackground += accumulatedTime;
            }
        }
        //更新起始时间
        startTimes.put(title, currentElapsedTime);
        accumulatedTimes.put(title, timeInBackground);

        //扣去已消耗时间
        long currentTime = this.toTimestamp(cardModel.getCurrentTime());
        long endTime = this.toTimestamp(cardModel.getEndTime());
        // A parsed value of 0 for either time counts as missing, and the countdown is hidden
        // instead of run.
        if (currentTime != 0 && endTime != 0) {
            // Example: end - current = 60000 with 20000 already consumed leaves 40000 ms, which
            // shows as 00:00:40.
            long totalRemindedTime = endTime - currentTime - timeInBackground;
            this.startCountDown(totalRemindedTime);
        } else {
            this.stopCountDown();
            this.statusView.setText("");
            this.countdownContainer.setVisibility(View.GONE);
        }
    }

    private void startCountDown(long countDownMillis) {
        // The same view can be bound again, so any earlier timer is cancelled before a new one
        // replaces it.
        this.stopCountDown();
        if (countDownMillis <= 0) {
            this.showEnded();
        } else {
            this.statusView.setVisibility(View.GONE);
            this.countdownContainer.setVisibility(View.VISIBLE);
            // Sets the digits during this call, before the timer delivers its first onTick.
            this.refreshCountdown(countDownMillis);
            // Ticks about once a second; onFinish moves the card to the ended state.
            this.countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (hourView == null || minuteView == null || secondView == null) {
                        stopCountDown();
                    } else {
                        refreshCountdown(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    showEnded();
                }
            }.start();
        }
    }

    private void showEnded() {
        if (this.statusView != null && this.countdownContainer != null) {
            this.statusView.setVisibility(View.VISIBLE);
            this.statusView.setText("秒杀已结束");
            this.countdownContainer.setVisibility(View.GONE);
        }
    }
    public void stopCountDown() {
        if (countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    private void refreshCountdown(long remainingMillis) {
        if (this.hourView != null && this.minuteView != null && this.secondView != null) {
            // Example: 3723500 ms is 3723 s, giving hour 1, minute 62 % 60 = 2 and second 3, shown
            // as 01:02:03.
            long[] times = this.splitTime(remainingMillis);
            this.hourView.setText(this.padTwo(times[0]));
            this.minuteView.setText(this.padTwo(times[1]));
            this.secondView.setText(this.padTwo(times[2]));
        }
    }
    private long toTimestamp(String dateTime) {
        return CardRule.parseTimeMillis(dateTime);
    }


    private long[] splitTime(long countDownMillis) {
        long[] time = new long[3];
        long tmpSecond = countDownMillis / 1000;
        // Hours are not wrapped at 24, so a 100-hour span shows as 100.
        long hour = tmpSecond / 3600;
        long totalMinute = tmpSecond / 60;
        long minute = totalMinute % 60;
        long second = tmpSecond % 60;
        time[0] = hour;
        time[1] = minute;
        time[2] = second;
        return time;
    }

    private String padTwo(long value) {
        // Only values below 10 get a leading zero; 100 stays "100".
        return value < 10 ? "0" + value : value + "";
    }
}
