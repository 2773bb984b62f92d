/*
 * An activity that shows one probe's live temperature, food temperature and progress ring above a
 * line chart of its stored readings, and lets the user share either a camera photo or a JPEG
 * snapshot of the screen. initData reads the intent extras, including the probe key p, and then
 * builds the chart through refreshTable. EventBus subscribers update the views while the screen is
 * open, and ignore events whose probe key differs from p. refreshTable, setData and setupChart
 * share the yVals, chartXNames and min/max fields. The snapshot path runs from the permission
 * request to capture, then to saving, which sets path, then to the platform dialog and showShare,
 * which reads path.
 */
package com.belderix.taylorble.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.email.Email;

import com.github.mikephil.charting.charts.LineChart;
import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.HomeDetail;
import com.belderix.taylorble.bean.HomecurvefoodDetail;
import com.belderix.taylorble.dbtable.TempBean;
import com.belderix.taylorble.util.MyToast;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.view.RoundProgressBar;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeCurve extends BaseActivity {
    /**
     * Set in getLayoutId and used as the Context for binding, permissions, dialogs, toasts and
     * navigation, so initView's bind needs getLayoutId to have run first.
     */
    public HomeCurve context;
    public TextView mTvTitle;
    public TextView mTvRight;
    public RelativeLayout mRlParent;
    public TextView mTvOneFoodName, mTvMediumOne, mTvTemperatureOne, mTvTUtilOne;
    public RelativeLayout mRLTemperatureOne;
    public RelativeLayout mRlOneTemperature;
    public RoundProgressBar mCircleProgressBar;
    public TextView mTvPstatus;

    public LineChart chart;
    /**
     * Chart points and the seven x-axis labels, refilled together on each refreshTable; the axis
     * formatter indexes chartXNames by x value, so it must hold an entry for each of 0..6.
     */
    public ArrayList<Entry> yVals = new ArrayList<>();
    public List<String> chartXNames = new ArrayList<>();
    /**
     * Extremes of the raw stored temperatures; 0 and 500 start them so that the first reading
     * replaces both. refreshTable does not reset them, so on later refreshes the range only
     * widens, except in the no-data case, which sets 0 and 150.
     */
    public int maxTemp1 = 0, minTemp1 = 500;
    public LinearLayout mLlChart1;
    /**
     * Probe key from the intent: "p1" selects rows with status 1 and any other value selects
     * status 2, and it is compared case-insensitively with event payloads.
     */
    public String p;
    public ImageView mIvOnePic;
    public RxPermissions rxPermissions;
    public Subscription permissionSubscribe;


    //check the notify status
    @Subscriber(tag = "changeunit")
    private void changeunit(String bean) {
        // A unit change alters every plotted value and the y-axis range, so the chart is rebuilt
        // whatever the payload is.
        refreshTable();
    }

    //check the notify status
    @Subscriber(tag = "notifytable")
    private void notify(String bean) {
        if (bean.equalsIgnoreCase(p)) {
            refreshTable();
        }
    }

    //curent temp and unit
    @Subscriber(tag = "notifyhomecure")
    private void notifyHome(HomeDetail homeDetail) {
        if (p.equalsIgnoreCase(homeDetail.getP())) {
            mTvTUtilOne.setText(homeDetail.getUnit());
            // A preformatted string wins, and the numeric temp is shown only when no string is
            // supplied.
            if (null != homeDetail.getTempString()) {
                mTvTemperatureOne.setText(homeDetail.getTempString());
            } else {
                mTvTemperatureOne.setText(homeDetail.getTemp() + "");
            }
            mCircleProgressBar.setProgress(homeDetail.getProgress());
        }
    }

    //curent temp of food
    @Subscriber(tag = "notifyhomecurefood")
    private void notifyHomeFood(HomecurvefoodDetail b) {
        if (b.getP().equalsIgnoreCase(p)) {
            mTvMediumOne.setText(b.getTemp());
        }
    }

    private void refreshTable() {
        // setData appends to both lists, so they must be emptied first or old points and labels
        // would pile up.
        chartXNames.clear();
        yVals.clear();
        setData();
        chart.clear();
        // Passing 0 rather than -1 means setBackgroundColor(0) runs, and 0 is a fully transparent
        // colour int.
        setupChart(chart, getData(yVals), 0);
    }

    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_home_curve;
    }

    //go back or choose the share way
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                showShareWayDialog();
                break;
        }
    }

    //get Bitmap by layout
    public Bitmap getScreenPhoto(RelativeLayout layout) {
        // Relies on the layout having been measured: a zero width or height makes createBitmap
        // throw.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(layout.getDrawingCache(), 0, 0, layout.getWidth(), layout.getHeight());
        layout.destroyDrawingCache();
        return bm;
    }

    /**
     * Applies a fixed, non-interactive style. The x range is fixed at 0..6 to match setData's
     * normalised positions, and the y range is taken from the min/max fields, so setData must run
     * before this. Returns the same chart it was given.
     */
    private LineChart setupChart(LineChart chart, LineData data, int color) {
        int textColor = getResources().getColor(R.color.black_4D4D4D);

        chart.setBorderColor(getResources().getColor(R.color.orange_two));
        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        chart.setPinchZoom(false);
        if (color != -1) {
            chart.setBackgroundColor(color);
        }
        chart.setData(data);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.DEFAULT);
        legend.setFormSize(6.0f);
        legend.setTextColor(textColor);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10.0f);
        xAxis.setTextColor(textColor);
        // Together with granularity 1 and seven labels, this places one label at each whole x from
        // 0 to 6, so the formatter indexes chartXNames 0..6.
        xAxis.setAxisMaximum(6.0f);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return chartXNames.get((int) value);
            }
        });

        YAxis yAxis = chart.getAxisLeft();
        //得到Y轴左侧labels颜色
        yAxis.setTextColor(textColor);
        // The extremes are kept in raw units, so in the other unit mode they are converted before
        // the 5-degree padding. Example in mode 0: readings from 20 to 80 give an axis from 15 to
        // 85.
        if (App.utilStatus == 0) {
            yAxis.setAxisMaximum(maxTemp1 + 5);
            yAxis.setGranularity(((maxTemp1 + 5)) / 5.0f);    //  线与虚线之间的间隙，刻度间隔
            yAxis.setAxisMinimum(minTemp1 - 5);
        } else {
            yAxis.setAxisMaximum(Tools.cToF(maxTemp1) + 5);
            yAxis.setGranularity(((Tools.cToF(maxTemp1) + 5)) / 5.0f);    //  线与虚线之间的间隙，刻度间隔
            yAxis.setAxisMinimum(Tools.cToF(minTemp1) - 5);
        }
        // This call runs after the granularity set in either branch above, so the effective
        // granularity is always 10.
        yAxis.setGranularity(10.0f);
        yAxis.setGranularityEnabled(true);


        // Forcing exactly 10 labels spreads them evenly over the range, whatever the granularity.
        yAxis.setLabelCount(10, true);
        chart.getAxisRight().setEnabled(false);
        chart.animateXY(200, 200);
        return chart;
    }

    /**
     * Wraps the points in one styled data set with no circles, values or fill.
     */
    private LineData getData(ArrayList<Entry> values) {

        LineDataSet set = new LineDataSet(values, "");
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        set.setHighlightEnabled(true);
        set.setDrawValues(false);
        set.setDrawFilled(false);
        set.setColor(getResources().getColor(R.color.chart_blue));
        set.setHighLightColor(Color.rgb(178, 178, 178));
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);
        return new LineData(dataSets);
    }

    /**
     * Loads this probe's readings in ascending time order and spreads them evenly over x from 0 to
     * 6 by index, not by timestamp. It also records the raw extremes and writes the seven x
     * labels.
     */
    private void setData() {
        List<TempBean> results;
        if (p.equalsIgnoreCase("p1")) {
            results = DataSupport.where("status = ?", "1").order("time asc").find(TempBean.class);
        } else {
            results = DataSupport.where("status = ?", "2").order("time asc").find(TempBean.class);
        }

        for (int i = 0; i < results.size(); i++) {
            Entry yVals_r;
            TempBean temp = results.get(i);
            if (App.utilStatus == 0) {
                // The first reading sits at x=0 and the last at x=6. A single reading takes the
                // i==0 branch, so it lands at 0.
                if (i == 0) {
                    yVals_r = new Entry(0, temp.getTemp());
                    yVals.add(yVals_r);
                } else if (i != results.size() - 1) {
                    // Middle readings go to 6i/(n-1). With n=4, i=1 gives 2 and i=2 gives 4, and
                    // the last reading is placed at 6.
                    float w = (float) (2 * 3 * i) / (results.size() - 1);
                    yVals_r = new Entry(w, temp.getTemp());
                    yVals.add(yVals_r);
                } else {
                    yVals_r = new Entry(6, temp.getTemp());
                    yVals.add(yVals_r);
                }
            } else {
                // The same placement as above, with each value converted by Tools.cToF when
                // utilStatus is not 0.
                if (i == 0) {
                    yVals_r = new Entry(0, Tools.cToF(temp.getTemp()));
                    yVals.add(yVals_r);
                } else if (i != results.size() - 1) {
                    float w = (float) (2 * 3 * i) / (results.size() - 1);
                    yVals_r = new Entry(w, Tools.cToF(temp.getTemp()));
                    yVals.add(yVals_r);
                } else {
                    yVals_r = new Entry(6, Tools.cToF(temp.getTemp()));
                    yVals.add(yVals_r);
                }
            }
            // Extremes use the raw value even in the converted mode; setupChart converts them
            // later.
            if (maxTemp1 < temp.getTemp()) {
                maxTemp1 = temp.getTemp();
            }
            if (minTemp1 > temp.getTemp()) {
                minTemp1 = temp.getTemp();
            }
        }
        // One reading: its time labels both ends and the five middle labels are blank.
        if (results.size() == 1) {
            chartXNames.add(Tools.getTime(results.get(0).getTime() + ""));
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add(Tools.getTime(results.get(0).getTime() + ""));
        } else if (results.size() == 0) {
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            // A single (0, 0) point keeps the data set non-empty, and the extremes are set to 0
            // and 150.
            yVals.add(new Entry(0, 0));
            minTemp1 = 0;
            maxTemp1 = 150;
        } else {
            // The gap between the endpoints is measured in getTime's units and compared with
            // 100*60*60 = 360000 of those units.
            long first = results.get(0).getTime();
            long last = results.get(results.size() - 1).getTime();
            long dv = last - first;
            if (dv >= 100 * 60 * 60L) {
                // Long spans get labels at k/6 of the span. Example: first=0 and last=600000 give
                // labels at 0, 100000, 200000 … 600000. Multiplying before dividing keeps the
                // integer division error below one unit.
                long dv_first = (1 * dv / 6) + first;
                long dv_second = (2 * dv / 6) + first;
                long dv_third = (3 * dv / 6) + first;
                long dv_fourth = (4 * dv / 6) + first;
                long dv_fifth = (5 * dv / 6) + first;
                chartXNames.add(Tools.getTime(first + ""));
                chartXNames.add(Tools.getTime(dv_first + ""));
                chartXNames.add(Tools.getTime(dv_second + ""));
                chartXNames.add(Tools.getTime(dv_third + ""));
                chartXNames.add(Tools.getTime(dv_fourth + ""));
                chartXNames.add(Tools.getTime(dv_fifth + ""));
                chartXNames.add(Tools.getTime(last + ""));
            } else {
                // Shorter spans label only the two endpoints, so the middle labels stay blank.
                chartXNames.add(Tools.getTime(results.get(0).getTime() + ""));
                chartXNames.add("");
                chartXNames.add("");
                chartXNames.add("");
                chartXNames.add("");
                chartXNames.add("");
                chartXNames.add(Tools.getTime(results.get(results.size() - 1).getTime() + ""));
            }
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(context);
    }

    @Override
    public void initData() {
        // Builds the header and share button, then fills the probe views from the intent extras;
        // getExtras must be non-null.
        String tv_title = getResources().getString(R.string.home).toUpperCase();
        mTvTitle.setText(tv_title);
        mTvRight.setVisibility(View.VISIBLE);
        rxPermissions = new RxPermissions(context);
        Drawable dra = getResources().getDrawable(R.mipmap.nav_ic_share);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        mTvRight.setCompoundDrawables(null, null, dra, null);

        //setProgress
        mCircleProgressBar.setMax(100);
        Bundle bundle = getIntent().getExtras();
        mTvPstatus.setText(bundle.getString("p"));
        // p must be set before refreshTable, which reads it in setData.
        p = bundle.getString("p");
        int iv_pic = bundle.getInt("iv_pic");
        // getInt yields 0 when the key is absent, so 0 means no picture and keeps the layout's
        // default.
        if (iv_pic != 0) {
            mIvOnePic.setBackgroundResource(iv_pic);
        }
        mTvOneFoodName.setText(bundle.getString("tv_food_name"));
        mTvMediumOne.setText(bundle.getString("tv_temperature"));
        mCircleProgressBar.setProgress(bundle.getInt("cb_progress"));
        String ble_temp = bundle.getString("ble_temperature");
        mTvTemperatureOne.setText(ble_temp);
        mTvTUtilOne.setText(bundle.getString("ble_unit"));
        // "---" marks a missing reading, so the unit text is cleared rather than shown beside it.
        if (ble_temp.equals("---")) {
            mTvTUtilOne.setText("");
        }

        refreshTable();
    }

    @Override
    public void initEvents() {
        // The subscriber methods receive events only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching views of a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * File path of the last saved snapshot: written by saveBitmap2file and read by showShare as
     * the image to send.
     */
    public String path;

    //show shareDialog
    private void showShareDialog() {
        // A full-width dialog pinned to the bottom of the screen with three platform buttons. Each
        // button dismisses the dialog and then shares the saved snapshot; the button bound as
        // mTvTwitter requests the Instagram platform.
        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        View inflate = View.inflate(context, R.layout.share_dialog, null);
        TextView mTvFacebook = inflate.findViewById(R.id.mTvFacebook);
        TextView mTvTwitter = inflate.findViewById(R.id.mTvTwitter);
        TextView mTvEmail = inflate.findViewById(R.id.mTvEmail);
        mTvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Platform plat = ShareSDK.getPlatform(Facebook.NAME);
                showShare(plat.getName());
            }
        });
        mTvTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Platform plat = ShareSDK.getPlatform(Instagram.NAME);
                showShare(plat.getName());
            }
        });
        mTvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Platform plat = ShareSDK.getPlatform(Email.NAME);
                showShare(plat.getName());
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    private void showShare(String name) {
        OnekeyShare oks = new OnekeyShare();
        // With a null name no platform is fixed for OnekeyShare.
        if (name != null) {
            oks.setPlatform(name);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setText("");
        // Shares the file named by path, so a snapshot must have been saved first.
        oks.setImagePath(path);
        oks.show(this);
    }

    private void requestWritePermissions() {
        // Storage permission gates the capture. The order is capture, save, then dialog, so path
        // names the new file before any share can start; a failed save shows no dialog.
        permissionSubscribe = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Bitmap bm = getScreenPhoto(mRlParent);
                    if (saveBitmap2file(bm)) {
                        showShareDialog();
                    }
                } else {
                    // At least one permission is denied
                    MyToast.show(context, getString(R.string.permission_denied));
                }
            }
        });
    }

    private void requestMyPermissions() {
        // Camera and storage are requested together; only when all are granted does the Camera
        // screen open, with no extras.
        permissionSubscribe = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    ScreenSwitch.switchActivity(context, Camera.class, null);
                } else {
                    // At least one permission is denied
                    MyToast.show(context, getString(R.string.permission_denied));
                }
            }
        });
    }


    //let user choose how to share.
    private void showShareWayDialog() {
        // Offers two routes: the photograph route goes to the camera after permissions, and the
        // history curve route goes to the screen snapshot and share. Each dismisses the dialog
        // before requesting permissions.
        final Dialog dialog1 = new Dialog(context, R.style.no_title);
        Window window1 = dialog1.getWindow();
        window1.setWindowAnimations(R.style.dialog_menu_animstyle);
        dialog1.setCanceledOnTouchOutside(true);
        View inflate = View.inflate(context, R.layout.share_way_dialog, null);
        TextView mTvPhotoGraph = inflate.findViewById(R.id.mTvPhotoGraph);
        TextView mTvHistoryCurve = inflate.findViewById(R.id.mTvHistoryCurve);
        mTvPhotoGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                requestMyPermissions();
            }
        });
        mTvHistoryCurve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                requestWritePermissions();
            }
        });
        dialog1.setContentView(inflate);
        dialog1.show();
    }

    //save bitmap
    private boolean saveBitmap2file(Bitmap bmp) {
        // Writes the bitmap as a quality-100 JPEG to a timestamp-named file in external storage
        // root. Returns false if the file can't be opened or closed, otherwise compress's own
        // result.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        FileOutputStream stream = null;
        try {
            // path is assigned before the open, so on failure it names a file that was not
            // written; the caller then returns without showing the share dialog.
            path = (Environment.getExternalStorageDirectory() + "/" + "saokao_screen" + System.currentTimeMillis() + ".jpg");
            stream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        boolean saved = bmp.compress(format, quality, stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return saved;
    }

}
