/*
 * Feeds a RecyclerView from a list of UltraGroup rows and picks a layout for each row from its
 * layoutType: a single-device tile, a named group tile, or, for any other type, the single layout
 * used as an add tile. Taps, long presses and delete-icon taps go to an optional MyClickListener
 * along with the row's position and object. Drag moves that arrive through ItemTouchHelperAdapter
 * merge a dragged single device into the target row instead of reordering it. The constructor
 * keeps a reference to the caller's list, and every edit method changes that same list in place
 * before notifying the RecyclerView.
 */
package com.selvalio.otopus.module.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalio.otopus.R;
import com.selvalio.otopus.widget.draghelper.ItemTouchHelperAdapter;
import com.selvalio.otopus.widget.draghelper.ItemTouchHelperViewHolder;
import com.selvalio.otopus.widget.draghelper.OnStartDragListener;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataCompose.UltraAppliances;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;
import com.jalvoro.ultraremotedata.util.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private LayoutInflater mInflater;
    private List<UltraGroup> list;
    private Resources resources;
    private Context ctx;
    private String packageName;
    /**
     * Starts true, and only onItemMove reads it; setCanDrag(false) makes every merge attempt
     * return false.
     */
    private boolean canDrag;

    /**
     * The resources and package name are cached here because bindSingleItem resolves each device
     * icon by name for every bind.
     */
    public HomeAdapter(Context ctx, List<UltraGroup> list) {
        this.ctx = ctx;
        this.list = list;
        mInflater = LayoutInflater.from(ctx);
        resources = ctx.getResources();
        packageName = ctx.getPackageName();
        canDrag = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the row's layoutType (see getItemViewType), so MULTIPLE_ITEM gets the group
        // layout while SINGLE_ITEM and NO_ITEM share home_item.
        switch (viewType){
            case HomeContract.MULTIPLE_ITEM:
                View groupView = mInflater.inflate(R.layout.home_group_item, parent, false);
                holder = new MyGroupHolder(groupView);
                break;
            default:
                View singleView = mInflater.inflate(R.layout.home_item, parent, false);
                holder = new MyViewHolder(singleView);
                break;
        }
        return holder;
    }

    /**
     * May stay null; every handler checks for null before forwarding, so taps without a listener
     * only log.
     */
    protected MyClickListener<UltraGroup> mClickListener;

    public void setClickListener(MyClickListener<UltraGroup> clickListener) {
        this.mClickListener = clickListener;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }


    private OnStartDragListener mDragStartListener;

    public void setDragStartListener(OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The click handlers below capture this bind-time position and read the row again from the
        // list when they fire.
        final UltraGroup item = list.get(position);
        // The instanceof checks skip binding when the holder type does not match the row's
        // current layoutType.
        if(item.layoutType != HomeContract.MULTIPLE_ITEM){
            if(holder instanceof MyViewHolder){
                bindSingleItem((MyViewHolder) holder, position);
            }
        }else{
            if(holder instanceof MyGroupHolder){
                bindMultipleItem((MyGroupHolder) holder, position);
            }
        }

        // This runs after binding, so for single rows it replaces the Integer tag set in
        // bindSingleItem with the UltraGroup itself.
        holder.itemView.setTag(list.get(position));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                KLog.d("onLongClick");
                if (mClickListener != null){
                    UltraGroup target = list.get(position);
                    mClickListener.onLongClick(position, target, holder.itemView);
                }
                // Returning true consumes the long press, so Android does not also deliver a
                // normal click for it.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KLog.d("onClick");
                if (mClickListener != null){
                    UltraGroup target = list.get(position);
                    mClickListener.click(position, target, holder.itemView);
                }
            }
        });
    }

    /**
     * Requires a SINGLE_ITEM row to hold at least one appliance, because only the first one is
     * shown; any other type reaching this method is drawn as the add tile with empty text.
     */
    private void bindSingleItem(final MyViewHolder holder, final int position){
        UltraGroup group = list.get(position);
        if (group.layoutType == HomeContract.SINGLE_ITEM){
            UltraAppliances appliance = group.appliancess.get(0);
            UltraHomeAppliancesData item = appliance.appliancesData;

            // getIdentifier returns 0 when no drawable has the name stored in device_icon.
            int picId = resources.getIdentifier(item.device_icon, "drawable", packageName);
            holder.ivItem.setImageResource(picId);
            holder.itemView.setTag(position);
            String name = TextUtils.isEmpty(item.device_name) ? "" : item.device_name;
            holder.tvName.setText(name);
            // Shared groups are dimmed: an image alpha of 100 out of 255 (about 39% opacity) and
            // gray text, against full opacity and near-white text otherwise.
            int alpha = group.isShare() ? 100 : 255;
            int textColor = group.isShare() ? 0xffaaaaaa : 0xfff9f9f9;
            holder.ivItem.setImageAlpha(alpha);
            holder.tvName.setTextColor(textColor);
        }else{
            holder.ivItem.setImageResource(R.drawable.add_icon);
            holder.tvName.setText("");
        }
        // canDelete is set on every row by showEditorButton and hideEditorButton, so the add
        // tile's delete icon follows it as well.
        int visibility = group.canDelete() ? View.VISIBLE : View.GONE;
        holder.ivDelete.setVisibility(visibility);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.d("onClick");
                if (mClickListener != null){
                    UltraGroup target = list.get(position);
                    mClickListener.deleteButton(position, target, holder.itemView);
                }
            }
        });
    }

    /**
     * Group rows only get their name; the four icon views and the delete icon in MyGroupHolder are
     * left as inflated.
     */
    private void bindMultipleItem(final MyGroupHolder holder, final int position){
        holder.tvName.setText(list.get(position).groupData.group_name);
    }

    /**
     * Merges rather than moves. With [A single, B single, C add], dragging 0 onto 1 renames B to
     * "new Group", turns it into MULTIPLE_ITEM, appends A's appliance to it, removes A, leaves [B,
     * C] and returns true. A drag onto C, or a drag that starts from a group, returns false and
     * changes nothing.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        boolean change = false;
        KLog.d("fromPosition = " + fromPosition);
        KLog.d("toPosition = " + toPosition);
        UltraGroup from = list.get(fromPosition);
        UltraGroup to = list.get(toPosition);
        if(canDrag && from.layoutType == HomeContract.SINGLE_ITEM && to.layoutType != HomeContract.NO_ITEM){
            change = true;
            if(to.layoutType == HomeContract.SINGLE_ITEM){
                to.groupData.group_name = "new Group";
                to.layoutType = HomeContract.MULTIPLE_ITEM;
            }
            // The appliance is appended before the source row is removed, so after the merge it is
            // held only by the target group.
            UltraAppliances subItem = from.appliancess.get(0);
            to.appliancess.add(subItem);
            list.remove(fromPosition);
            // Removing a row shifts every later index down by one, so the whole set is re-bound
            // rather than a single move being reported.
            notifyDataSetChanged();
        }
        return change;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes by index and re-binds every row; the caller must pass a position that is in range.
     */
    public void removeItem(int position){
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).layoutType;
    }

    /**
     * Holds the home_item views that are used for both SINGLE_ITEM and NO_ITEM rows.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView ivItem;
        ImageView ivDelete;
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivItem = (ImageView) itemView.findViewById(R.id.ivItem);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            AutoUtils.autoSize(itemView);
        }

        /**
         * Drag selection only logs here; the view is not restyled.
         */
        @Override
        public void onItemSelected() {
            KLog.d("onItemSelected");
        }

        @Override
        public void onItemClear() {
            KLog.d("onItemClear");
        }
    }

    /**
     * Holds the home_group_item views; of these, only tvName is bound.
     */
    static class MyGroupHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        ImageView ivOne;
        ImageView ivTwo;
        ImageView ivThree;
        ImageView ivFour;
        ImageView ivDelete;
        TextView tvName;

        public MyGroupHolder(View itemView) {
            super(itemView);
            ivOne = (ImageView) itemView.findViewById(R.id.ivOne);
            ivTwo = (ImageView) itemView.findViewById(R.id.ivTwo);
            ivThree = (ImageView) itemView.findViewById(R.id.ivThree);
            ivFour = (ImageView) itemView.findViewById(R.id.ivFour);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            AutoUtils.autoSize(itemView);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * Each callback receives the row's position, its UltraGroup and the whole item view;
     * deleteButton also gets the item view, not the delete icon.
     */
    public interface MyClickListener<T> {
        void click(int position, T obj, View view);
        void onLongClick(int position, T obj, View view);
        void deleteButton(int position, T obj, View view);
    }

    /**
     * A null argument keeps the current rows but still triggers a re-bind; otherwise the contents
     * are swapped inside the same list object the caller passed in.
     */
    public void replace(List<UltraGroup> temp){
        if (temp != null){
            list.clear();
            list.addAll(temp);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every row as deletable, including any add tile, and re-binds so that bindSingleItem
     * shows the delete icons.
     */
    public void showEditorButton(){
        for(int i = 0; i < list.size(); i++){
            list.get(i).setCanDelete(true);
        }
        notifyDataSetChanged();
    }

    public void hideEditorButton(){
        for(int i = 0; i < list.size(); i++){
            list.get(i).setCanDelete(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one add tile: it appends one at the end only when no NO_ITEM row exists
     * anywhere, and notifies just that inserted position.
     */
    public void showAddButton(){
        KLog.d("showAddButton");
        boolean find = false;
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).layoutType == HomeContract.NO_ITEM){
                find = true;
                break;
            }
        }
        if(!find){
            UltraGroup bean = new UltraGroup(null);
            bean.layoutType = HomeContract.NO_ITEM;
            list.add(bean);
            notifyItemInserted(list.size() - 1);
        }
    }

    /**
     * Removes only the first NO_ITEM row it finds and stops there.
     */
    public void hideAddButton(){
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).layoutType == HomeContract.NO_ITEM){
                list.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
