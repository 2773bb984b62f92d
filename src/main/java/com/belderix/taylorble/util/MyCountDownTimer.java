/*
 * A restartable countdown driven by Handler messages. start or resStart sets an end time on the
 * elapsedRealtime clock and posts the first message. Each handled message computes the time left,
 * calls onTick and reposts itself for the next interval until it calls onFinish. The control
 * methods and the handler both synchronize on the timer, and cancel sets a flag and drops pending
 * messages. cMillisLeft keeps the value last passed to onTick.
 */
package com.belderix.taylorble.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时封装类
 */

public abstract class MyCountDownTimer {

    /**
     * 毫秒
     */
    public long mMillisInFuture;
    public final long mCountdownInterval;
    public long mStopTimeInFuture;
    /**
     * The handler checks this flag, so a message already running when cancel is called does
     * nothing more after it.
     */
    public boolean mCancelled = false;

    public long cMillisLeft;

    public MyCountDownTimer(long millisInFuture, long countdownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countdownInterval;
    }

    /**
     * 停止计时
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 重新启动
     */
    public synchronized void resStart(long millisInFuture){
        // Cancelling first keeps an old message chain from running beside the new one. Unlike
        // start, this takes a new duration.
        cancel();
        mCancelled = false;
        mMillisInFuture = millisInFuture;
        if(mMillisInFuture <= 0){
            onFinish();
            return;
        }
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    /**
     * 开始计时
     */
    public final synchronized MyCountDownTimer start() {
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 计时时回调
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 不计时时的回调
     */
    public abstract void onFinish();

    public static final int MSG = 1;

    /**
     * This handler uses the Looper of the thread that constructs the timer, so that thread must
     * have one.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimer.this) {
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture
                        - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    cMillisLeft = millisLeft;
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval
                            - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += mCountdownInterval;

                    // Example: with interval 1000 and an onTick that takes 2500 ms, delay is
                    // -1500, then -500, then 500.
                    sendMessageDelayed(obtainMessage(MSG), delay);

                }

            }
        }
    };

    public long getcMillisLeft() {
        return cMillisLeft;
    }

    public void setcMillisLeft(long cMillisLeft) {
        // This changes only the stored value, not the schedule, which follows mStopTimeInFuture.
        this.cMillisLeft = cMillisLeft;
    }
}
