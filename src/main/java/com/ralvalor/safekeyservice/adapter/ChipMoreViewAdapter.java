/*
 * Shows a list of "more" entries in a RecyclerView, each drawn as a CmListItemLayout with a left
 * text, a left image and the same right arrow icon. The caller supplies the context and the item
 * list; the adapter reads the list but never changes it. Tapping a row reports the row's position
 * to the single ItemOnClick listener, if one is set. The last row hides its bottom divider line,
 * so the list does not end with a trailing separator.
 */
package com.ralvalor.safekeyservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CmListItemLayout;
import com.ralvalor.safekeyservice.model.more.ChipMoreItem;

import java.util.List;

/**
 * Displays the "more" items and forwards their click events
 */

public class ChipMoreViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    private List<ChipMoreItem.Item> itemList;

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private ItemOnClick itemOnClick;

    public ChipMoreViewAdapter(Context context, List<ChipMoreItem.Item> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Connect with custom layout
        CmListItemLayout cmListItemLayout = new CmListItemLayout(viewGroup.getContext(), new CmListItemLayout.ItemBean());
        // The holder only wraps the view; all content is set in onBindViewHolder.
        return new ViewHolder(cmListItemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        CmListItemLayout cmListItemLayout = (CmListItemLayout) viewHolder.itemView;
        cmListItemLayout.setTextLeft(itemList.get(i).getLeftText());
        cmListItemLayout.setImageLeft(itemList.get(i).getLeftImage());
        cmListItemLayout.setImageRight(ContextCompat.getDrawable(context, R.mipmap.cm_icon_next_new));

        // A new listener is set on every bind, so a recycled row reports the position it was bound
        // to most recently.
        cmListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemOnClick) {
                    itemOnClick.onClick(i);
                }
            }
        });
        // Example: with 4 items, only position 3 gets an invisible bottom line, and positions 0 to
        // 2 show theirs.
        if (i == itemList.size() - 1) {
            cmListItemLayout.setBottomLineVisibility(View.INVISIBLE);
        } else {
            cmListItemLayout.setBottomLineVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public interface ItemOnClick {
        void onClick(int position);
    }

    /**
     * Item ids are the positions themselves, so an item's id changes if it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
