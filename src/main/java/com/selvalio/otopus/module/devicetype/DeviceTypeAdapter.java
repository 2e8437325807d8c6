/*
 * Adapts a list of DeviceTypeBean to grid cells that show an icon and a name. At bind time each
 * bean's img_url is resolved as the name of a drawable in the app's own package, and type_name
 * becomes the label. The view holder finds both views once and scales the cell with AutoUtils.
 */
package com.selvalio.otopus.module.devicetype;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.MyBaseAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DeviceTypeAdapter
        extends MyBaseAdapter<DeviceTypeBean,DeviceTypeAdapter.MyViewHolder> {

    private  LayoutInflater mInflater;
    private Resources resources;
    private String packageName;
    public DeviceTypeAdapter(Context ctx, List<DeviceTypeBean> list) {
        super(ctx, list);
        // ctx and list are assigned again after the super constructor, and onBindView and
        // getItemCount read from this list field.
        this.ctx=ctx;this.list=list;
        mInflater = LayoutInflater.from(ctx);
        // Resources and the package name are cached once so that each bind can look up a drawable
        // by name without fetching them again.
        this.resources=ctx.getResources();
        packageName=ctx.getPackageName();
    }
  
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.device_type_item,parent,false);
        MyViewHolder viewHolder = new MyViewHolder(item);
        return viewHolder;
    }

    @Override
    public void onBindView(MyViewHolder holder, int position) {
        DeviceTypeBean item = list.get(position);
        // getIdentifier returns 0 when no drawable has that name, so an img_url that does not
        // match any drawable gives picId 0.
        final int picId=resources.getIdentifier(item.img_url,"drawable",packageName);
        holder.ivItem.setImageResource(picId);
        holder.tvName.setText(item.type_name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static
    class MyViewHolder extends RecyclerView.ViewHolder {
          ImageView ivItem;
          TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivItem = (ImageView) itemView.findViewById(R.id.ivItem);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            AutoUtils.autoSize(itemView);

        }
    }
}
