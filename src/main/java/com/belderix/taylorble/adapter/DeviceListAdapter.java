/*
 * Shows scanned BLE devices in a RecyclerView, one row per scan result, with a stored or default
 * name, a connected or disconnected status and a connect button that reports its row position
 * through OnConnectClickListener. device_list and connect_list are read at the same index and must
 * stay the same length. Either setter rebinds every row, and until setData is called the list
 * shows no rows, since getItemCount counts a null device_list as zero.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.util.UtilSharedPreference;

import com.polidea.rxandroidble.RxBleScanResult;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "DeviceListAdapter";
    public List<RxBleScanResult> device_list;
    public List<Boolean> connect_list;
    public Context context;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    public LayoutInflater mInflater;
    public OnConnectClickListener lister;

    public DeviceListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces both lists and rebinds every row.
     */
    public void setData(List<RxBleScanResult> device_list, List<Boolean> isConnected) {
        this.device_list = device_list;
        this.connect_list = isConnected;
        notifyDataSetChanged();
    }

    /**
     * The new states must still match device_list index for index.
     */
    public void setConnectList(List<Boolean> isConnected) {
        this.connect_list = isConnected;
        notifyDataSetChanged();
    }

    public void setOnConnectClickListener(OnConnectClickListener lister) {
        this.lister = lister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached; RecyclerView adds the row
        // itself.
        View v = mInflater.inflate(R.layout.device_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The state at the same index picks the button background, text and status icon; the
        // button text is white in both cases.
        if (connect_list.get(position)) {
            viewHolder.mBtConnect.setBackgroundResource(R.drawable.search_button_rectangle);
            viewHolder.mBtConnect.setText(R.string.disconnect);
            viewHolder.mBtConnect.setTextColor(Color.WHITE);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.equipment_ic_online);
            // setCompoundDrawables uses the bounds already set, so the drawable gets its natural
            // size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvConnectStatus.setCompoundDrawables(drawable, null, null, null);
            viewHolder.mTvConnectStatus.setText(context.getString(R.string.connected));
        } else {
            viewHolder.mBtConnect.setBackgroundResource(R.drawable.search_button_connect);
            viewHolder.mBtConnect.setText(R.string.connect);
            viewHolder.mBtConnect.setTextColor(Color.WHITE);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.equipment_ic_unline);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvConnectStatus.setCompoundDrawables(drawable, null, null, null);
            viewHolder.mTvConnectStatus.setText(context.getString(R.string.disconnected));
        }
        // The default name is the thermometer label plus the last three hex digits of the MAC, so
        // 00:11:22:33:44:5A ends in "45A". A name saved under "device_name" plus the full MAC
        // takes its place.
        String address = device_list.get(position).getBleDevice().getMacAddress().replace(":", "");
        String name = UtilSharedPreference.getStringValue(context, "device_name" + device_list.get(position).getBleDevice().getMacAddress(), context.getString(R.string.pg_thermometer) + address.substring(address.length() - 3, address.length()));
        viewHolder.mTvDeviceName.setText(name);
        // The listener keeps the position of this bind; both setters rebind every row, which
        // renews it after each full change.
        viewHolder.mBtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    lister.connectClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return device_list == null ? 0 : device_list.size();
    }

    /**
     * Finds its children once, when the row is created, and keeps them for every later bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvDeviceName;
        public TextView mTvConnectStatus;
        public Button mBtConnect;
        public RelativeLayout mCVBg;

        public MyViewHolder(View view) {
            super(view);
            mTvDeviceName = view.findViewById(R.id.mTvDeviceName);
            mTvConnectStatus = view.findViewById(R.id.mTvConnectStatus);
            mBtConnect = view.findViewById(R.id.mBtConnect);
            mCVBg = view.findViewById(R.id.mCVBg);
        }
    }

    public interface OnConnectClickListener {
        void connectClick(int item);
    }


}
