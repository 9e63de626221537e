/*
 * Binds a list of ItemBodyBean rows into a RecyclerView. Each row shows an optional left icon and
 * label plus a right-side checkbox, entry arrow and radio image, and the adapter routes taps back
 * to the caller. The caller passes in the list with setItemDataList and registers listeners.
 * Binding reads each bean, while the holder's tap handlers write the checked state straight back
 * into that same list, so getItemBodyBean returns the user's current choices. A radio tap that
 * selects a row clears every other bean's checked flag and then rebinds all rows through
 * notifyDataSetChanged.
 */
package com.ralvalor.chipcommon.view.listitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xjda.common.R;

import java.util.List;

public class ItemBodyAdapter extends RecyclerView.Adapter<ItemBodyAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, because the holder callbacks change these beans in place;
     * while it is null the adapter reports zero rows and binds nothing.
     */
    private List<ItemBodyBean> mLists;
    private Context mContext;
    /**
     * Read only when a holder is created, so it should be set before the first layout; holders
     * built earlier keep the value they captured, which may be null.
     */
    private OnItemBodyRecyclerViewListener mListener;
    /**
     * Read at each row tap, so it can be replaced at any time; it gets the tapped position and the
     * radio image's current selected state.
     */
    private EnableItemClickListener itemClickListener;

    public ItemBodyAdapter(Context context) {
        mContext = context;
    }

    public void setItemDataList(List<ItemBodyBean> lists) {
        mLists = lists;
        notifyDataSetChanged();
    }

    public List<ItemBodyBean> getItemBodyBean(){
        return mLists;
    }

    /**
     * Abstract with empty bodies so a caller overrides only the callbacks it needs.
     */
    public static abstract class OnItemBodyRecyclerViewListener{
         public void OnCheckBoxChange( ItemBodyBean bean,boolean isChecked){}
         public void onRightRadioButton(int position,boolean isCheckeLd){}
         public void onItemClick(ItemBodyBean bean){}
    };

    public  void setOnItemBodyRecyclerViewListener(OnItemBodyRecyclerViewListener listener){
        this.mListener = listener;
    }

    public  void setItemClickListener(EnableItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface EnableItemClickListener{
        void onItemClick(int position,boolean isSeleted);
    }

    @Override
    @NonNull
    public ItemBodyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_body_layout, parent, false);
        return new ViewHolder(view ,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mLists != null) {
            final ItemBodyBean bean = mLists.get(position);
            // Only ITEMGONE hides the row; any other value shows it, and a hidden row still counts
            // in getItemCount.
            if (bean.getItemVisibility() == ItemBodyBean.ITEMGONE){
                holder.rlItem.setVisibility(View.GONE);
            }else {
                holder.rlItem.setVisibility(View.VISIBLE);
                if (bean.getLeftIconResId() != 0) {
                    holder.ivLeftIcon.setImageResource(bean.getLeftIconResId()); //数据设置
                    holder.ivLeftIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ivLeftIcon.setVisibility(View.GONE);
                }
                // A non-empty string label overrides the resource label. With neither, the text is
                // cleared so a recycled holder does not keep the previous row's label.
                if (bean.getLeftNameResId() != 0) {
                    holder.tvLeftName.setText(bean.getLeftNameResId());
                } else {
                    holder.tvLeftName.setText("");
                }
                if (!TextUtils.isEmpty(bean.getLeftNameText())){
                    holder.tvLeftName.setText(bean.getLeftNameText());
                }

                // 0 means visible and any other value hides the widget; the builder defaults these
                // to 1, so right-side widgets stay hidden unless a caller sets 0.
                holder.cbRight.setVisibility(bean.getRightCheckBoxVisibility()==0 ? View.VISIBLE:View.GONE);
                holder.ivRightEnter.setVisibility(bean.getRightEnterIconVisibility() ==0 ? View.VISIBLE:View.GONE);
                holder.rightRadioButton.setVisibility(bean.getRightRadioButtonVisibility() ==0 ? View.VISIBLE:View.GONE);

                // One bean flag drives both the checkbox and the radio image, so after binding
                // both show the same state.
                holder.cbRight.setChecked(bean.isRightCheckEd());
                holder.rightRadioButton.setSelected(bean.isRightCheckEd());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mLists != null ? mLists.size() : 0;
    }

    /**
     * Looks up the row's views once and attaches handlers that look up the bean by the holder's
     * current position at tap time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        ImageView ivLeftIcon;
        TextView tvLeftName;
        CheckBox cbRight;
        ImageView ivRightEnter;
        ImageView rightRadioButton;
        OnItemBodyRecyclerViewListener itemBodyRecyclerViewListener;

        public ViewHolder(@NonNull View itemView, OnItemBodyRecyclerViewListener listener) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            itemBodyRecyclerViewListener = listener;
            ivLeftIcon = itemView.findViewById(R.id.icon); //控件赋值
            tvLeftName = itemView.findViewById(R.id.tv_left_body);
            cbRight = itemView.findViewById(R.id.disable_select);
            ivRightEnter = itemView.findViewById(R.id.iv_item_entrance);
            rightRadioButton = itemView.findViewById(R.id.rb_select);

            // With a target activity and a row listener, only onItemClick runs and the handler
            // returns. With a target and no row listener, the activity starts and the position
            // listener still fires. Without a target, only the position listener fires.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemBodyBean itemBodyBean = mLists.get(getPosition());
                    if (itemBodyBean.getActivityClass() != null) {
                        if(itemBodyRecyclerViewListener != null){
                            itemBodyRecyclerViewListener.onItemClick(itemBodyBean);
                            return;
                        }
                        launchActivity(itemBodyBean.getActivityClass(), itemBodyBean.getIntentBundle());
                    }
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(getPosition(),rightRadioButton.isSelected());
                    }



                }
            });

            // Flips the image's selected state, updates the beans to match, then reports the
            // position and new state to the row listener.
            rightRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightRadioButton.isSelected()){ //如果选中，变为没有选中
                        rightRadioButton.setSelected(false);
                        onChangeRadioButtonClick(false,getPosition());
                    }else {
                        rightRadioButton.setSelected(true);
                        onChangeRadioButtonClick(true,getPosition());
                    }
                    if (itemBodyRecyclerViewListener != null ){
                        itemBodyRecyclerViewListener.onRightRadioButton(getPosition(),rightRadioButton.isSelected());
                    }


                }
            });
            cbRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Stores the new state in the bean first, so the callback receives the
                    // already-updated bean.
                    mLists.get(getPosition()).setRightCheckEd(isChecked);
                    if (itemBodyRecyclerViewListener !=null){
                        itemBodyRecyclerViewListener.OnCheckBoxChange(mLists.get(getPosition()),isChecked);
                    }
                }
            });


        }

        /**
         * Selecting unchecks every bean except the tapped one: tapping row 1 of three gives false,
         * true, false. Deselecting clears only the tapped bean. notifyDataSetChanged then rebinds
         * all rows so the other radio images and checkboxes follow the beans.
         */
        private void onChangeRadioButtonClick(boolean isSelect ,int select){
            if (isSelect){
                for (int i = 0;i< mLists.size();i++){
                    if (i != select){
                        mLists.get(i).setRightCheckEd(false);
                    }else {
                        mLists.get(i).setRightCheckEd(true);
                    }
                }
            }else { //取消该项选中
                mLists.get(select).setRightCheckEd(false);
            }
            notifyDataSetChanged();
        }

        /**
         * The bundle is added as extras only when present, and the activity is started from the
         * context the adapter was created with.
         */
        private void launchActivity(Class activity, Bundle intentBundle) {
            Intent intent = new Intent(mContext, activity);
            if (intentBundle != null) {
                intent.putExtras(intentBundle);
            }
            mContext.startActivity(intent);
        }
    }


}
