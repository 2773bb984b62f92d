/*
 * Fills a ListView of scanned BLE devices, one row per scan result, each with a stored or default
 * name, a connected or disconnected status and a button whose look follows that status. The device
 * list and a parallel Boolean list are read at the same position, so both must have the same
 * length. Button taps go out through OnConnectClickListener with the row position; the adapter
 * keeps no connection state of its own.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.util.UtilSharedPreference;

import com.polidea.rxandroidble.RxBleScanResult;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    public static final String TAG = "DeviceAdapter";
    /**
     * Parallel to connect_list: entry i of each describes the same row.
     */
    public List<RxBleScanResult> device_list;
    public List<Boolean> connect_list;
    public Context context;
    public OnConnectClickListener lister;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both lists and redraws. It must be called before the list asks for a count, since
     * getCount reads device_list without a null check.
     */
    public void setData(List<RxBleScanResult> device_list, List<Boolean> isConnected) {
        this.device_list = device_list;
        this.connect_list = isConnected;
        notifyDataSetChanged();
    }
    /**
     * Only the states change, so the new list must still match device_list index for index.
     */
    public void setConnectList(List<Boolean> isConnected) {
        this.connect_list = isConnected;
        notifyDataSetChanged();
    }
    public void setOnConnectClickListener(OnConnectClickListener lister){
        this.lister = lister;
    }

    @Override
    public int getCount() {
        return device_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the scan result.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use inflates a row and stores a fresh holder as its tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.device_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The children are looked up again on every call, so the holder's fields always point into
        // this row view.
        holder.mTvDeviceName = convertView.findViewById(R.id.mTvDeviceName);
        holder.mTvConnectStatus = convertView.findViewById(R.id.mTvConnectStatus);
        holder.mBtConnect = convertView.findViewById(R.id.mBtConnect);

        Log.d(TAG, "getView: "+connect_list.get(position));
        if (connect_list.get(position)) {
            holder.mBtConnect.setBackgroundResource(R.drawable.search_button);
            holder.mBtConnect.setText(R.string.disconnect);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.equipment_ic_online);
            // setCompoundDrawables draws with the bounds already set, so the drawable is given its
            // own natural size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.mTvConnectStatus.setCompoundDrawables(drawable,null,null,null);
            holder.mTvConnectStatus.setText(context.getString(R.string.connected));
        } else {
            holder.mBtConnect.setBackgroundResource(R.drawable.search_button_connect);
            holder.mBtConnect.setText(R.string.connect);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.equipment_ic_unline);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.mTvConnectStatus.setCompoundDrawables(drawable,null,null,null);
            holder.mTvConnectStatus.setText(context.getString(R.string.disconnected));
        }
        // The default name is the thermometer label plus the last three hex digits of the MAC: for
        // AA:BB:CC:DD:EE:FF the colons are dropped and "EFF" is appended. A name saved under
        // "device_name" plus the full MAC takes its place.
        String address = device_list.get(position).getBleDevice().getMacAddress().replace(":", "");
        String name = UtilSharedPreference.getStringValue(context, "device_name"+device_list.get(position).getBleDevice().getMacAddress(), context.getString(R.string.pg_thermometer) + address.substring(address.length() - 3, address.length()));
        holder.mTvDeviceName.setText(name);
        // A new listener is set on each call, so a recycled row reports the position it shows now.
        holder.mBtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lister!=null){
                    lister.connectClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnConnectClickListener {
        void connectClick(int item);
    }

    public class ViewHolder {
        public TextView mTvDeviceName;
        public TextView mTvConnectStatus;
        public Button mBtConnect;
    }


}
