/*
 * Shows each RecoverData of the inherited list as a row inflated from recover_item, with its date
 * and brand. onCreateViewHolder inflates a row and wraps it in a RecoverHolder, which looks up the
 * row's widgets once. onBindView fills the date and brand for the given position, and getItemCount
 * reports the list size, which bounds the positions the RecyclerView asks for.
 */
package com.selvalio.otopus.module.recover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvalio.otopus.R;
import com.selvalio.otopus.base.MyBaseAdapter;
import com.selvalio.otopus.widget.theme.widget.TinaCheckBox;
import com.selvalio.otopus.widget.theme.widget.TinaTextView;

import java.util.List;

public class RecoverAdapter extends MyBaseAdapter<RecoverData, RecoverAdapter.RecoverHolder> {

    public RecoverAdapter(Context context, List<RecoverData> list) {
        super(context, list);
    }

    @Override
    public void onBindView(final RecoverHolder holder, final int position) {

        RecoverData recoverData = list.get(position);
        holder.tvDate.setText(recoverData.date);
        // Visibility is set on every bind, so a recycled row always shows its date whatever state
        // it was left in.
        holder.tvDate.setVisibility(View.VISIBLE);
        holder.tvBrand.setText(recoverData.brand);
    }

    @Override
    public RecoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        View convertView = mLayoutInflater.inflate(R.layout.recover_item, parent, false);
        RecoverHolder recoverHolder = new RecoverHolder(convertView);
        return recoverHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class RecoverHolder extends RecyclerView.ViewHolder {

        TinaTextView tvDate;
        TinaTextView tvBrand;
        TinaCheckBox ckSelect;

        /**
         * Finds the row's views once per holder, so binding does no further lookups.
         */
        public RecoverHolder(View itemView) {
            super(itemView);
            tvDate = (TinaTextView) itemView.findViewById(R.id.tvDate);
            tvBrand = (TinaTextView) itemView.findViewById(R.id.tvBrand);
            ckSelect = (TinaCheckBox) itemView.findViewById(R.id.ckSelect);
        }
    }

}
