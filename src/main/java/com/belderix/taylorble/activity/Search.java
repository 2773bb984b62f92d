/*
 * Entry screen with the device title and a search button; a tap on the button opens
 * HomeDemoActivity and closes this screen. initData sets the title and creates the RxPermissions
 * helper and the DialogTapUtils helper. getErrorInfo builds a message from the Bluetooth state and
 * the API level. showP1Dialog shows a single reusable overlay dialog, and startScan asks for
 * location and audio permissions and opens the same next screen once they are granted. onDestroy
 * unregisters from EventBus and ends the permission request and the BLE manager when they exist.
 */
package com.belderix.taylorble.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.ble.BleManager;
import com.belderix.taylorble.util.DialogTapUtils;
import com.belderix.taylorble.util.MyToast;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

import org.simple.eventbus.EventBus;

public class Search extends BaseActivity {

    public static final String TAG = "Search";
    public TextView mTvBack;
    public TextView mTvTitle;
    public ImageView mIvPic;
    public Search context;
    public RxPermissions rxPermissions;
    public BleManager bleManager;
    public Unbinder bind;
    public boolean isToNext = false;
    public String Tag = Search.class.getSimpleName();
    /**
     * 进入连接设置的标识
     **/
    public int ENTERCONNECT = 10000;
    /**
     * 进入搜索设置的标识
     **/
    public int SEARCH = 20000;
    public Subscription permissionSubscribe;
    public AlertDialog dialogP1;
    public Dialog searchDialog;
    public DialogTapUtils dialogTapUtils;

    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(context);
        // The back text is made invisible, so it still keeps its place in the layout.
        mTvBack.setVisibility(View.INVISIBLE);
        String deviceInfo = getResources().getString(R.string.device_name_title).toUpperCase();
        mTvTitle.setText(deviceInfo);
        rxPermissions = new RxPermissions(context);
        dialogTapUtils = new DialogTapUtils();
        dialogTapUtils.init(mContext);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(context);


    }


    /**
     * Checks Bluetooth first. With no adapter or with Bluetooth switched off, only the Bluetooth
     * text comes back. Otherwise, on API 24 and above (above M, which is 23), the device and
     * location texts come back joined by a newline. On API 23 and below only the device text comes
     * back.
     */
    public String getErrorInfo() {


        String unfind_device = context.getResources().getString(R.string.unfind_ble_info_device);
        String unfind_gps = context.getResources().getString(R.string.unfind_ble_info_gps);
        String unfind_bluetooth = context.getResources().getString(R.string.unfind_ble_info_bluetooth);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return unfind_bluetooth;
        }
        Log.e(TAG, "getErrorInfo: " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return unfind_device + "\n" + unfind_gps;
        } else {
            return unfind_device;
        }
    }

    /**
     * Starts the next screen and finishes this one, so back from HomeDemoActivity does not return
     * here.
     */
    public void onViewClicked() {
       startActivity(new Intent(context, HomeDemoActivity.class));
       finish();

    }

    private void showP1Dialog(String title, String content) {
        Log.e(TAG, "showP1Dialog: "+title );
        // The dialog is built once and reused. Title and content are set only when it is built, so
        // a later call shows the old text until the stop button sets dialogP1 back to null.
        if (dialogP1 == null) {
            // It is built on the application context, not the activity, so its window type is
            // switched to an overlay: the system alert type below API 26 and the application
            // overlay type from 26 on.
            dialogP1 = new AlertDialog.Builder(this.getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            LayoutInflater mLayoutInflater = dialogP1.getLayoutInflater();
            View convertView = mLayoutInflater.inflate(R.layout.alarm_dialog, null);
            TextView title_p1 = convertView.findViewById(R.id.mTvTitle);
            TextView content_p1 = convertView.findViewById(R.id.mTvContent);
            title_p1.setText(title);
            content_p1.setText(content);
            WindowManager.LayoutParams params = dialogP1.getWindow().getAttributes();
            dialogP1.getWindow().setGravity(Gravity.CENTER);
            // Layout params sizes are in pixels, so the dialog is 400 by 262 pixels whatever the
            // screen density.
            params.width = 400;
            params.height = 262;
            dialogP1.getWindow().setAttributes(params);
            dialogP1.setCanceledOnTouchOutside(false);

            convertView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogP1 != null) {
                        dialogP1.dismiss();
                    }
                    // Setting the field to null makes the next showP1Dialog build a fresh dialog
                    // with the new title and content.
                    dialogP1 = null;
                }
            });
            dialogP1.setView(convertView);
        }
        dialogP1.show();
    }
    private void startScan() {
        //权限判断
        permissionSubscribe = rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            startActivity(new Intent(context, HomeDemoActivity.class));
                            finish();
                        } else {
                            MyToast.show(context, getString(R.string.permission_denied));
                        }
                    }
                });
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        // The subscription exists only once startScan has run, hence the null check.
        if (permissionSubscribe!=null){
            permissionSubscribe.unsubscribe();
        }
        if (null != bleManager)bleManager.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen sets isToNext back to false.
        isToNext = false;
    }
}
