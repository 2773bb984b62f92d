/*
 * Shows a full-screen overlay with a title, a message and a stop button, added straight to the
 * WindowManager instead of an activity. init must run first: it builds the layout params, picks
 * the overlay type by API level and inflates the view. showDialogView then fills the text,
 * vibrates and attaches the view, and deleteView detaches it. isShowDialog is shared between these
 * calls and the delayed main-thread runnables they post. After removeListener, show and delete
 * calls return early.
 */
package com.belderix.taylorble.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.Home;

/**
 * 点击窗口
 */
public class DialogTapUtils {
    /**
     * 上下文
     */
    public Context mContext;
    /**
     * Window Manager
     */
    public WindowManager mWindowManager;
    /**
     * 布局参数
     */
    public WindowManager.LayoutParams wmParams;
    /**
     * 浮动窗口布局
     */
    public FrameLayout mFloatLayout;

    public float x = 0;

    public float y = 0;

    public float x1 = 0;

    public float y1 = 0;

    public TextView mTitle;

    public TextView mContent;

    public volatile boolean isShowDialog = false;   //当前弹窗是否开启

    public void init(Context context) {
        mContext = context;
        wmParams = new WindowManager.LayoutParams();
        // The window manager comes from the application context, while the inflater below uses the
        // context passed in.
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    public void initView() {
        wmParams.format = PixelFormat.RGBA_8888;  //设置图片格式，效果为背景透明
        wmParams.gravity = Gravity.CENTER;
        wmParams.x = 0;
        wmParams.y = 0;
        // 设置悬浮窗口长宽数据
        wmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Touches outside this window's bounds go to windows behind it. At MATCH_PARENT size, the
        // window covers the screen.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY. Both types need the
            // draw-over-other-apps permission.
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with no parent, so wmParams alone sets its size when it is added.
        mFloatLayout = (FrameLayout) inflater.inflate(R.layout.tap_alarm_dialog, null);

        mTitle = mFloatLayout.findViewById(R.id.mTvTitle);
        mContent = mFloatLayout.findViewById(R.id.mTvContent);
        TextView mTvStop = mFloatLayout.findViewById(R.id.mTvStop);
        mTvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal runs 10 ms later. NEW_TASK lets a non-activity context start Home,
                // and CLEAR_TOP drops activities stacked above an existing Home.
                deleteView();
                Intent backIntent = new Intent();
                backIntent.setClass(mContext, Home.class);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(backIntent);
            }
        });

    }

    public void showDialogView(String title, String content) {
        if (null == mWindowManager) return;
        if (null == mFloatLayout) return;
        if (null == mTitle || null == mContent) return;
        try {
            mTitle.setText(title);
            mContent.setText(content);
            vibrate();
            // When the overlay is already shown, only the text changes in place. 10 ms later on
            // the main thread, the view is removed and added again.
            if (isShowDialog) {
                HandlerUtils.postOnMainThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.removeView(mFloatLayout);
                        mWindowManager.addView(mFloatLayout, wmParams);
                    }
                }, 10);

            } else {
                // Marked shown only once addView has worked; deleteView and later calls go by
                // this flag. A view still attached awaits deleteView's delayed removal, which
                // then leaves it in place.
                if (mFloatLayout.getParent() == null) {
                    mWindowManager.addView(mFloatLayout, wmParams);
                }
                isShowDialog = true;
            }

        } catch (Exception e) {
            // Any failure is only printed, so callers get no signal.
            e.printStackTrace();
        }
    }

    /**
     * 震动
     */
    private void vibrate() {
        try {
            // Errors, including a device with no vibrator service, are swallowed so the dialog
            // still shows.
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(60L);   //震动60ms
        } catch (Exception e) {
        }
    }

    public void deleteView() {
        if (null == mWindowManager) return;
        if (null == mFloatLayout) return;
        // The flag is cleared at once, but the view is removed 10 ms later on the main thread,
        // unless it was shown again meanwhile. A removal error, such as the view not being
        // attached, is ignored.
        if (isShowDialog) {
            isShowDialog = false;
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isShowDialog) mWindowManager.removeView(mFloatLayout);
                    } catch (Exception e) {
                    }
                }
            }, 10);
        }
    }

    /**
     * mFloatLayout and isShowDialog are left as they are. An attached overlay is not removed here,
     * and deleteView returns early afterwards.
     */
    public void removeListener() {
        mWindowManager = null;
        wmParams = null;
        mContext = null;
    }

}
