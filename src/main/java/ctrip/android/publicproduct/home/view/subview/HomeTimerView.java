/*
 * Shows a countdown as a title and zero-padded hour, minute and second fields, inside a layout
 * named by a styleable attribute. start first calls stop to clear any earlier countdown, then
 * checks its inputs, fixes an end instant on the elapsed-realtime clock and schedules a Timer that
 * fires every second. Each tick is posted to the UI thread, shows the remaining time, and then
 * works out the new remaining time from the end instant, so late ticks do not add up to drift.
 * When the remaining time runs out, the tick calls stop, shows endText and hides the digits.
 * remainingMillis, endTimeMillis and running are shared by start, stop and the posted ticks.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description : 倒数计时视图
 */


public class HomeTimerView extends LinearLayout {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private ImageView firstSeparator;
    private ImageView secondSeparator;
    private TextView titleView;

    /**
     * Title shown once the countdown has ended; it starts empty, and nothing here changes it.
     */
    private String endText = "";
    private Timer timer;
    private TimerTask timerTask;

    private long secondMillis = 1000;//1s对应的时间戳
    private long minuteMillis = 60 * secondMillis;
    private long hourMillis = 60 * minuteMillis;

    private boolean running = false;
    private long remainingMillis = 0;//暂存还剩下的倒数计时时间
    /**
     * Long.MIN_VALUE means no countdown is set; a tick that sees it ends the countdown.
     */
    private long endTimeMillis = Long.MIN_VALUE;//暂存倒数计时的结束时间

    public HomeTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义视图布局资源,并填充
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HomeTimerView);
        // Index 0 is the first attribute of the HomeTimerView styleable. A result of 0 means no
        // layout is inflated here.
        int resourceId = typedArray.getResourceId(0, 0);
        if (resourceId != 0) {
            LayoutInflater.from(context).inflate(resourceId, this, true);//视图本身
        }
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up after inflation. start, setTimeText and setHMSStatus use
        // the title and the three digit views without null checks, so the layout needs those ids;
        // only the two separators may be missing.
        titleView = (TextView) findViewById(R.id.title_timer);
        hourView = (TextView) findViewById(R.id.hour_timer);
        minuteView = (TextView) findViewById(R.id.minute_timer);
        secondView = (TextView) findViewById(R.id.second_timer);
        firstSeparator = (ImageView) findViewById(R.id.img_first);
        secondSeparator = (ImageView) findViewById(R.id.img_second);
    }

    public void setTimeText() {
        // Splits remainingMillis into fields. For example, 3,725,000 ms gives 1 hour, then 125,000
        // / 60,000 = 2 minutes, then 5,000 / 1,000 = 5 seconds, shown as 01:02:05. Hours are not
        // capped at 24.
        long h = remainingMillis / hourMillis;
        long m = remainingMillis % hourMillis / minuteMillis;
        long s = remainingMillis % hourMillis % minuteMillis / secondMillis;
        hourView.setText(twoDigits(h));
        minuteView.setText(twoDigits(m));
        secondView.setText(twoDigits(s));
    }

    private String twoDigits(long time) {
        String timeS = String.valueOf(time);
        // Adds a leading zero below 10; values of 100 or more keep all their digits.
        if (time < 10) {
            timeS = "0" + timeS;
        }
        return timeS;
    }

    /**
     * 开始倒数计时
     *
     * @param remainingMillis 倒数计时剩余时间
     * @param toMillis        允许的最大倒数计时时间
     */
    public boolean start(String timerTitle, long remainingMillis, long toMillis) {
        // stop runs first, so running is always false at the check below, and a new start replaces
        // any countdown in progress.
        stop();
        this.remainingMillis = remainingMillis;
        // start returns false, with the view left stopped, if the time is zero or less, if it is
        // more than toMillis, or if the title is null or empty.
        if (!running && this.remainingMillis > 0 && this.remainingMillis <= toMillis && !StringUtil.emptyOrNull(timerTitle)) {
            LogUtil.d("HomeTimerView", "timer start!");
            titleView.setText(timerTitle);
            // The end instant is on the boot-based elapsed clock, so changes to the wall clock do
            // not move it.
            endTimeMillis = this.remainingMillis + getTimeStamp();
            scheduleTick();
            running = true;
            return true;
        } else {
            return false;
        }
    }

    public void stop() {
        LogUtil.d("HomeTimerView", "timer stop!");
        // Cancelling both the Timer and its task ends the scheduling. The fields are then reset to
        // the idle values that start and each tick check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        remainingMillis = 0;
        endTimeMillis = Long.MIN_VALUE;
        running = false;
    }

    private void scheduleTick() {
        timer = new Timer();
        // The digit fields are made visible as soon as a countdown is scheduled.
        setHMSStatus(false);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, so every view update and
                // field write is posted to the UI thread.
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The end state is reached either when the time has run out or when stop
                        // has cleared the end instant.
                        if (remainingMillis <= 0 || endTimeMillis == Long.MIN_VALUE) {
                            stop();
                            titleView.setText(endText);
                            setHMSStatus(true);
                        }
                        setTimeText();
                        // The next value comes from the fixed end instant minus the current
                        // elapsed time, and it is shown on the following tick.
                        remainingMillis = endTimeMillis - getTimeStamp();
                    }
                });
            }
        };
        // The first tick runs at once, then one runs every 1000 ms.
        timer.schedule(timerTask, 0, secondMillis);
    }

    private long getTimeStamp() {
        long currentTime = SystemClock.elapsedRealtime();
        LogUtil.d("HomeTimerView", "currentTime is : " + currentTime);
        return currentTime;
    }

    /**
     * 显示或者隐藏 HMS 的状态
     * @param isDisable 是否为隐藏状态
     */
    private void setHMSStatus(boolean isDisable) {

        // GONE is used rather than INVISIBLE, so hidden fields take up no space.
        int status = isDisable ? GONE : VISIBLE;
        hourView.setVisibility(status);
        minuteView.setVisibility(status);
        secondView.setVisibility(status);
        // The separators are optional in the layout, unlike the digit views.
        if (firstSeparator != null) {
            firstSeparator.setVisibility(status);
        }
        if (secondSeparator != null) {
            secondSeparator.setVisibility(status);
        }
    }
}
