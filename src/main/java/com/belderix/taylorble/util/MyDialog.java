/*
 * Builds and shows dialogs in the no_title style: a loading dialog with a caption, and spinner
 * dialogs whose inflated layout runs the progress animation. Each method returns the dialog
 * already shown, so the caller can later pass it to closeDialog.
 */
package com.belderix.taylorble.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderix.taylorble.R;

/**
 * 封装全局对话框
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyDialog {

    /**
     * show() needs a context with a window token, such as an activity.
     */
    public static Dialog showLoadDialog(Context context, String title) {
        Dialog dialog = new Dialog(context, R.style.no_title);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_menu_animstyle);
        // 设置位置
        window.setGravity(Gravity.CENTER);
        // 取消dialog内部padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽高
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Setting the attributes back applies the width and height changes to the window.
        window.setAttributes(lp);
        // 设置布局显示
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_pw_load, null);
        TextView numText = v.findViewById(R.id.mTvProgressTitle);
        numText.setText(title);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }


    public static Dialog showProgress(Context context, View parent) {
        Dialog dialog = new Dialog(context, R.style.no_title);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // The window takes no input focus, so key events and the soft keyboard stay with the
        // window behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        LinearLayout fl = (LinearLayout) View.inflate(context,
                R.layout.dialog_pro, null);
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.progress);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at a constant rate, with no easing at each
        // repeat.
        animation.setInterpolator(lin);
        // The animation is set on the root before it is attached and runs once the view is drawn.
        fl.startAnimation(animation);

        dialog.setCanceledOnTouchOutside(false); // 设置点击外部是否可以关闭
        dialog.setCancelable(true);// 点击物理按键，是否可以取消
        dialog.setContentView(fl);
        dialog.show();
        return dialog;
    }

    /**
     * 加载等待动画，在屏幕的中央显示
     */
    public static Dialog showProgressCenter(Context context) {
        Dialog dialog = new Dialog(context, R.style.no_title);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // This is the same focus setting as in showProgress.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        LinearLayout fl = (LinearLayout) View.inflate(context,
                R.layout.dialog_pro, null);

        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.progress);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        fl.startAnimation(animation);

        dialog.setCanceledOnTouchOutside(false); // 设置点击外部是否可以关闭
        dialog.setCancelable(true);// 点击物理按键，是否可以取消
        dialog.setContentView(fl);
        dialog.show();
        return dialog;
    }

    /**
     * A null dialog, one never shown or one already dismissed is ignored, so repeated calls do
     * nothing.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
