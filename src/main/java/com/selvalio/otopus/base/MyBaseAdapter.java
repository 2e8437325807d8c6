/*
 * Base RecyclerView adapter that holds a list of items and leaves row binding to subclasses
 * through onBindView. On every bind it attaches click and long-click handlers to the row view.
 * When a listener is set, those handlers pass it the position, the item and the row view. replace
 * swaps the list contents in place and then redraws every row.
 */
package com.selvalio.otopus.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class MyBaseAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    protected List<T> list;
    protected Context ctx;
    protected LayoutInflater mLayoutInflater;
    protected MyClickListener<T> mClickListener;

    public MyBaseAdapter(Context ctx, List<T> data) {
        this.list = data;
        this.ctx = ctx;
        mLayoutInflater = LayoutInflater.from(ctx);
    }

    public void setClickListener(MyClickListener<T> clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * The list passed to the constructor is cleared and refilled, so it must be mutable and is
     * shared with the caller. A null argument leaves the data as it is but still redraws all rows.
     */
    public void replace(List<T> temp) {
        if (temp != null) {
            list.clear();
            list.addAll(temp);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final S holder, final int position) {
        onBindView(holder, position);
        holder.getAdapterPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Uses the position captured when this row was bound.
                    T t = list.get(position);
                    mClickListener.click(position, t, holder.itemView);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mClickListener != null) {
                    T t = list.get(position);
                    mClickListener.onLongClick(position, t, holder.itemView);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public abstract void onBindView(S t, int position);

    public interface MyClickListener<T> {
        void click(int position, T t, View view);

        void onLongClick(int position, T t, View view);
    }
}
