/*
 * RecyclerView adapter that shows each scanned device's signal icon and address from a list it
 * holds by reference, and reports row taps by position to an optional ClickListener. Rows are
 * inflated from the same item layout the activity's ListView adapter uses, but only the icon and
 * the address are bound here.
 */
package com.selvalio.otopus.module.searchdevice;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SearchDeviceAdapter extends RecyclerView.Adapter<SearchDeviceAdapter.MyViewHolder> {

    /**
     * Receives the adapter position of the tapped row; getSelectIem turns that position back into
     * its bean.
     */
    public interface ClickListener {
        void click(int position);
    }

    private LayoutInflater   mInflater;
    private List<SearchDeviceBean> list;
    private ClickListener    mClickListener;
    private Resources        resources;
    private String           packageName;
    private Context ctx;

    public SearchDeviceAdapter(Context ctx, List<SearchDeviceBean> list) {
        this.ctx = ctx;
        this.list = list;
        this.mInflater = LayoutInflater.from(ctx);
        resources = ctx.getResources();
        packageName = ctx.getPackageName();
    }

    /**
     * Can be set or replaced at any time; taps made while it is null are ignored.
     */
    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public List<SearchDeviceBean> getList() {
        return list;
    }

    public SearchDeviceBean getSelectIem(int position){
        return list.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.search_device_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SearchDeviceBean item = list.get(position);
        holder.ivItem.setImageResource(getRssiImage(item.rssi));
        holder.tvAddress.setText(item.address);
        // A new listener is set on every bind, so a recycled view reports the position it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.click(position);
                }
            }
        });
    }

    /**
     * Uses the magnitude of rssi, so the sign is dropped. -85 and 85 both give signal_one, -20
     * gives signal_all, and 102 or more gives signal_null.
     */
    private int getRssiImage(int rssi) {
        // Taking the magnitude lets the bands use positive bounds with inclusive lower ends, so 80
        // gives signal_one and 79 gives signal_two.
        rssi = Math.abs(rssi);
        return (rssi >= 102) ? R.drawable.signal_null :
                (102 > rssi && rssi >= 80) ? R.drawable.signal_one :
                        (80 > rssi && rssi >= 70) ? R.drawable.signal_two :
                                (70 > rssi && rssi >= 60) ? R.drawable.signal_three :
                                        (60 > rssi && rssi >= 50) ? R.drawable.signal_four :
                                                (50 > rssi && rssi >= 0) ? R.drawable.signal_all : R.drawable.signal_null;
    }

    @Override
    public int getItemCount() {
        // Counts straight from the list, so the list passed to the constructor must not be null.
        return list.size();
    }

    /**
     * ViewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;
        TextView tvAddress;

        /**
         * Looks up the two child views and scales the row once per inflation; the layout's name
         * view is left as inflated.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ivItem = (ImageView) itemView.findViewById(R.id.ivItem);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            AutoUtils.autoSize(itemView);
        }
    }
}
