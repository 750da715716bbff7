/*
 * Shows a flash-sale countdown: setData turns the model's server current, begin and end times into
 * a clock that keeps advancing across repeated binds of the same id. A CountDownTimer then ticks
 * every second and rebuilds the text through updateCountDownText. Before the begin time the text
 * counts down to the start, after it to the end, and past the end it reads as ended. Each number
 * is drawn in a rounded box by RoundBackgroundSpan. The two static maps are shared by all
 * instances and keyed by id until clearCacheTime empties them.
 */
package ctrip.android.publicproduct.home.secondpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ReplacementSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondSecKillModel;
import ctrip.android.publicproduct.home.view.utils.TimeUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeSecondSeckillView extends FrameLayout {
    private CountDownTimer countDownTimer;
    private TextView countDownView;
    /**
     * Background of each digit box handed to RoundBackgroundSpan; the digits are drawn in white
     * over it.
     */
    private static final int highlightColor = Color.parseColor("#7FA10000");
    /**
     * Per id, the elapsedRealtime of the latest setData call; static, so it outlives this view and
     * is shared by every instance.
     */
    private static Map<String, Long> startTimeCache = new HashMap<>();
    /**
     * Per id, the milliseconds that passed between the first setData call and the call recorded in
     * startTimeCache.
     */
    private static Map<String, Long> accumulatedTimeCache = new HashMap<>();

    public HomeSecondSeckillView(Context context) {
        super(context);

        initView();
    }

    public HomeSecondSeckillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public HomeSecondSeckillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * 清除倒计时缓存
     */
    public static void clearCacheTime() {
        // Once cleared, the next setData for any id starts again with a zero offset from the
        // server time.
        if (startTimeCache != null) startTimeCache.clear();
        if (accumulatedTimeCache != null) accumulatedTimeCache.clear();
    }

    private void initView() {
        // Attaches the layout to this view; countDownView must be found in it before setData or
        // any text update runs.
        LayoutInflater.from(getContext()).inflate(R.layout.home2_view_seckill, this, true);
        countDownView = findViewById(R.id.countdown);
    }

    public void setData(String id, HomeSecondSecKillModel secKillModel) {
        // elapsedRealtime is monotonic and ignores wall-clock changes, so editing the device time
        // cannot make the measured offset jump.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // 读取缓存时间
        Long cacheStartTime = startTimeCache.get(id);
        Long cacheAccumulatedTime = accumulatedTimeCache.get(id);
        // 差异时间
        long diffTime = 0;
        // diffTime becomes the total time since the first call for this id: calls at 1000, 5000
        // and 7000 ms give 0, then 4000 + 0 = 4000, then 2000 + 4000 = 6000.
        if (cacheStartTime != null && cacheStartTime > 0) {
            diffTime = currentTimeMillis - cacheStartTime;
            if (cacheAccumulatedTime != null) {
                diffTime += cacheAccumulatedTime;
            }
        }
        // 对每次接口返回的数据，都是获取时间差异
        startTimeCache.put(id, currentTimeMillis);
        accumulatedTimeCache.put(id, diffTime);

        long currentTime = TimeUtil.parseTime(secKillModel.getCurrentTime());
        long endTime = TimeUtil.parseTime(secKillModel.getEndTime());
        long beginTime = TimeUtil.parseTime(secKillModel.getBeginTime());

        // Decided from the server time before the offset is added, so a sale that begins while the
        // timer runs shows the static started text, not the end countdown, until setData runs
        // again.
        boolean isStarted = currentTime > beginTime;

        // A zero in any of the three parsed times stops the old timer and blanks the text.
        if (currentTime == 0 || endTime == 0 || beginTime == 0) {
            stopCountDown();
            countDownView.setText("");
            return;
        }
        // Cancels the previous timer so that a rebound view never has two timers writing to the
        // same TextView.
        stopCountDown();

        currentTime = currentTime + diffTime;
        // Sets the text at once instead of waiting for the timer's first callback.
        updateCountDownText(currentTime, beginTime, endTime, isStarted);

        // Runs for the time left until the end; each tick turns the remaining milliseconds back
        // into a current time, so with endTime 10,000 and 3,000 ms left the text is drawn for time
        // 7,000.
        countDownTimer = new CountDownTimer(endTime - currentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDownText(endTime - millisUntilFinished, beginTime, endTime, isStarted);
            }

            @Override
            public void onFinish() {
                // On finish the text switches to the ended state, whichever branch was showing.
                showSeckillEnded();
            }
        };
        countDownTimer.start();
    }

    private void updateCountDownText(long currentTime, long beginTime, long endTime, boolean isStarted) {
        if (currentTime < beginTime) {
            // Each call rebuilds the whole spannable, here counting down to beginTime; the label
            // and the separators take text appearance styles, and each number gets its own
            // RoundBackgroundSpan.
            long[] times = splitTime(beginTime - currentTime);
            SpannableStringBuilder text = new SpannableStringBuilder();

            SpannableString soonBeginText = new SpannableString("距开始 ");
            soonBeginText.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown), 0,
                    soonBeginText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.append(soonBeginText);

            String hour = padTwoDigits(times[0]);
            SpannableString hourText = new SpannableString(hour);
            hourText.setSpan(new RoundBackgroundSpan(highlightColor, Color.WHITE), 0, hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(hourText);

            SpannableString separator = new SpannableString(":");
            separator.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown_mini), 0,
                    separator.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.append(separator);

            String minute = padTwoDigits(times[1]);
            SpannableString minuteText = new SpannableString(minute);
            minuteText.setSpan(new RoundBackgroundSpan(highlightColor, Color.WHITE), 0, minute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(minuteText);

            separator = new SpannableString(":");
            separator.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown_mini), 0,
                    separator.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.append(separator);

            String second = padTwoDigits(times[2]);
            SpannableString secondText = new SpannableString(second);
            secondText.setSpan(new RoundBackgroundSpan(highlightColor, Color.WHITE), 0, second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(secondText);

            countDownView.setText(new SpannableString(text));
        } else if (currentTime < endTime) {
            // When setData saw the sale as not yet begun, passing beginTime only shows the started
            // text, with no countdown to the end.
            if (!isStarted) {
                showSeckillStarted();
            } else {
                // Same layout as the pre-start branch, counting the time left until endTime.
                long[] times = splitTime(endTime - currentTime);
                SpannableStringBuilder text = new SpannableStringBuilder();

                SpannableString soonEndText = new SpannableString("距结束 ");
                soonEndText.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown), 0,
                        soonEndText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(soonEndText);

                String hour = padTwoDigits(times[0]);
                SpannableString hourText = new SpannableString(hour);
                hourText.setSpan(new RoundBackgroundSpan(highlightColor, Color.WHITE), 0, hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(hourText);

                SpannableString separator = new SpannableString(":");
                separator.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown_mini), 0,
                        separator.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(separator);

                String minute = padTwoDigits(times[1]);
                SpannableString minuteText = new SpannableString(minute);
                minuteText.setSpan(new RoundBackgroundSpan(highlightColor, Color.WHITE), 0, minute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(minuteText);

                separator = new SpannableString(":");
                separator.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown_mini), 0,
                        separator.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(separator);

                String second = padTwoDigits(times[2]);
                SpannableString secondText = new SpannableString(second);
                secondText.setSpan(new RoundBackgroundSpan(highlightColor, Color.WHITE), 0, second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(secondText);

                countDownView.setText(new SpannableString(text));
            }
        } else {
            // Reached when the offset clock is at or past endTime, including the first frame of a
            // sale that has already ended.
            showSeckillEnded();
        }
    }

    private void showSeckillStarted() {
        SpannableStringBuilder text = new SpannableStringBuilder();

        SpannableString soonBeginText = new SpannableString("秒杀已开始");
        soonBeginText.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown), 0,
                soonBeginText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append(soonBeginText);

        countDownView.setText(new SpannableString(text));
    }

    private void showSeckillEnded() {
        SpannableStringBuilder text = new SpannableStringBuilder();

        SpannableString soonBeginText = new SpannableString("秒杀已结束");
        soonBeginText.setSpan(new TextAppearanceSpan(getContext(), R.style.home2_attr_seckill_countdown), 0,
                soonBeginText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append(soonBeginText);

        countDownView.setText(new SpannableString(text));
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Truncates to whole seconds and splits them; hours do not wrap at 24, so 3,725,400 ms gives
     * {1, 2, 5} and 90,000,000 ms gives {25, 0, 0}.
     */
    private long[] splitTime(long time) {
        // 转换成秒
        long totalSeconds = time / 1000;
        // 最终需要的秒
        long seconds = totalSeconds % 60;
        // 最终需要的分钟
        long minutes = totalSeconds / 60 % 60;
        // 最终需要的小时
        long hours = totalSeconds / 3600;

        return new long[]{hours, minutes, seconds};
    }

    /**
     * Pads only values below 10 to two digits; wider values such as 125 hours come back unpadded.
     */
    private String padTwoDigits(long number) {
        if (number < 10) {
            return "0" + number;
        }
        return "" + number;
    }

    /**
     * Replaces its characters with a rounded box in backgroundColor that holds the same text in
     * textColor, with 1dp of padding on each side.
     */
    static class RoundBackgroundSpan extends ReplacementSpan {
        private int backgroundColor;
        private int textColor;

        public RoundBackgroundSpan(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        /**
         * Reserves the same extra 2dp that draw adds to the box, so the width used for layout
         * matches the width painted.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // 返回文本的宽度加上左右内边距
            return (int) paint.measureText(text, start, end) + DeviceUtil.getPixelFromDip(2);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int textWidth = (int) paint.measureText(text, start, end);

            // 保存原始颜色
            int originalColor = paint.getColor();

            // 绘制背景圆角矩形
            paint.setColor(backgroundColor);
            // The box covers the full line height from top to bottom, is 2dp wider than the text
            // and has 2dp corner radii.
            RectF rect = new RectF(x, top, x + textWidth + DeviceUtil.getPixelFromDip(2), bottom);
            canvas.drawRoundRect(rect, DeviceUtil.getPixelFromDip(2), DeviceUtil.getPixelFromDip(2), paint);

            // 绘制文本
            paint.setColor(textColor);
            // Moves the text right by 1dp, half the added width, so it sits centred in the box on
            // the line's baseline y.
            canvas.drawText(text, start, end, x + DeviceUtil.getPixelFromDip(1), y, paint);

            // 恢复原始颜色
            paint.setColor(originalColor);
        }
    }
}
