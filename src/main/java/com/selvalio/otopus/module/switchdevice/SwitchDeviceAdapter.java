/*
 * Renders each scanned device as a list row showing its name, its address and a signal-strength
 * icon. The address text uses a fixed color literal when the device has a pin code and white
 * otherwise. The adapter keeps the list reference it was given, so its count and rows follow the
 * activity's changes once notifyDataSetChanged is called.
 */
package com.selvalio.otopus.module.switchdevice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.event.ScanResultEvent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SwitchDeviceAdapter extends BaseAdapter {

    private Context ctx;
    private List<ScanResultEvent> list;
    private LayoutInflater inflater;

    public SwitchDeviceAdapter(Context context, List<ScanResultEvent> l) {
        this.ctx = context;
        this.list = l;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchViewHolder holder;
        // A new row is inflated and its child views are cached in a holder only when there is no
        // recycled view. Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.switch_device_item, parent, false);
            holder = new SwitchViewHolder();
            holder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            convertView.setTag(holder);
        } else {
            holder = (SwitchViewHolder) convertView.getTag();
        }
        ScanResultEvent bean = list.get(position);
        // Both branches set a color, so a recycled row never keeps the color from its previous
        // device.
        if (bean.hasPinCode) {
            holder.tvAddress.setTextColor(0xff45bbb7);
        } else {
            holder.tvAddress.setTextColor(Color.WHITE);
        }
        holder.tvItem.setText(bean.name);
        holder.ivItem.setImageResource(getRssiImage(bean.rssi));
        holder.tvAddress.setText(bean.address);
        // AutoUtils.auto is applied to the row on every bind, including recycled rows.
        AutoUtils.auto(convertView);
        return convertView;
    }

    /**
     * Caches the row's three child views so they are looked up once per inflated row.
     */
    static class SwitchViewHolder {
        TextView tvItem;
        ImageView ivItem;
        TextView tvAddress;
    }

    /**
     * Maps RSSI to a signal icon. For example, -75 gives signal_two and -55 gives signal_four.
     * Values above -50, such as -20 or 0, give signal_all; -102 and below give signal_null.
     */
    private int getRssiImage(int rssi) {
        // Each range includes its upper bound and excludes its lower bound. For example, -80 gives
        // signal_one, -79 gives signal_two, -70 gives signal_two and -69 gives signal_three.
        if (rssi <= -102)
            return R.drawable.signal_null;
        else if (-102 < rssi && rssi <= -80)
            return R.drawable.signal_one;
        else if (-80 < rssi && rssi <= -70)
            return R.drawable.signal_two;
        else if (-70 < rssi && rssi <= -60)
            return R.drawable.signal_three;
        else if (-60 < rssi && rssi <= -50)
            return R.drawable.signal_four;
        else if (-50 < rssi)
            return R.drawable.signal_all;
        else return R.drawable.signal_null;
    }

}
