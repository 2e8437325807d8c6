/*
 * Feeds a list of UserProfileItem into a RecyclerView, one row per item, each inflated from
 * setting_item and showing the item's name. The adapter keeps the caller's list reference, so
 * later changes to that list appear only once the RecyclerView is notified. Every row uses the
 * same layout whatever the view type.
 */
package com.selvalio.otopus.module.usermanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class UserProfileAdapter extends RecyclerView.Adapter<UserProfileAdapter.MyViewHolder> {

    public static final int HEADER = 1;
    public static final int CONTENT = 2;
    private LayoutInflater mInflater;
    private Context ctx;
    private List<UserProfileItem> list;
    private MyClickListener mClickListener;

    public UserProfileAdapter(Context ctx, List<UserProfileItem> list) {
        this.ctx = ctx;
        this.list = list;
        this.mInflater = LayoutInflater.from(ctx);
    }

    /**
     * The listener is stored here but no code shown in this class calls it.
     */
    public void setClickListener(MyClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.setting_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes the list directly, so it must be below getItemCount.
        UserProfileItem item = list.get(position);
        holder.tvItem.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface MyClickListener {
        void click(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            // Scales the inflated row's sizes to the screen through the autolayout library before
            // it is shown.
            AutoUtils.autoSize(itemView);

        }
    }

}
