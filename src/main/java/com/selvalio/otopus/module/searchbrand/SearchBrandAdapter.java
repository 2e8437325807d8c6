/*
 * Feeds a list of SearchItem rows to a RecyclerView using two row types: footer rows for items
 * flagged isFooter and content rows for all others. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills each holder
 * according to its class. Taps on a content row's text or on a footer's card go to the single
 * MyClickListener, if one is set. The list is held by reference and handed out by getBrandList, so
 * a caller can change it and then refresh the adapter.
 */
package com.selvalio.otopus.module.searchbrand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SearchBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    /**
     * Never copied. getBrandList returns this same object, and every bind reads from it.
     */
    private List<SearchItem> list;
    private LayoutInflater mInflater;
    public static final int FOOTER = 1;
    public static final int CONTENT = 2;

    public SearchBrandAdapter(Context context,List<SearchItem> list) {
        this.ctx = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public List<SearchItem> getBrandList(){
        return list;
    }

    public static interface MyClickListener {
        void click(int position);
        void footer();
    }

    private MyClickListener mClickListener;

    public void setClickListener(MyClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than CONTENT gets the footer layout.
        if (viewType == CONTENT) {
            View item = mInflater.inflate(R.layout.search_brand_item_content, parent, false);
            holder = new MyViewHolder(item);
        } else {
            View item = mInflater.inflate(R.layout.search_brand_item_footer, parent, false);
            holder = new FooterViewHolder(item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder temp, final int position) {
        if (temp instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) temp;
            bindMyViewHolder(holder, position);
        } else if (temp instanceof FooterViewHolder){
            FooterViewHolder holder = (FooterViewHolder) temp;
            bindFooterViewHolder(holder, position);
        }
    }

    private void bindMyViewHolder(MyViewHolder holder, final int position){
        SearchItem item = list.get(position);
        holder.tvItem.setText(item.name);
        // Header rows show the letter bar and all other rows hide it. Both branches are needed
        // because holders are reused for other positions.
        if (item.isHeader){
            holder.llAlphabet.setVisibility(View.VISIBLE);
            if (item.alphabet != null){
                holder.tvAlphabet.setText(item.alphabet);
            }
        }else {
            holder.llAlphabet.setVisibility(View.GONE);
        }

        // The listener reports the position captured at bind time, and a new listener replaces the
        // old one on each bind.
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.click(position);
                }
            }
        });
    }

    private void bindFooterViewHolder(FooterViewHolder holder, final int position){
        // The footer's position is ignored; a tap only calls footer().
        holder.cardTeach.setOnClickListener(v -> {
            if (mClickListener != null){
                mClickListener.footer();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // isFooter alone decides the type, so rows marked isHeader still count as CONTENT.
        SearchItem item = this.list.get(position);
        if (item.isFooter) {
            return FOOTER;
        } else {
            return CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row text, the letter label and the bar around it. AutoUtils.autoSize adjusts the
     * inflated row's sizes for the screen.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;
        TextView tvAlphabet;
        LinearLayout llAlphabet;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tvItem);
            tvAlphabet = (TextView) itemView.findViewById(R.id.tvAlphabet);
            llAlphabet = (LinearLayout) itemView.findViewById(R.id.llAlphabet);
            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Only the card is looked up, since bindFooterViewHolder wires taps to it alone.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{
        private FrameLayout cardTeach;
        public FooterViewHolder(View itemView) {
            super(itemView);
            cardTeach = (FrameLayout) itemView.findViewById(R.id.cardTeach);
            AutoUtils.autoSize(itemView);
        }
    }

}
