/*
 * Lists key/value rows in a RecyclerView, with one inflated row per IdentifyItem. A row whose key
 * equals the mc_bind_id string shows a partly masked value, plus an eye icon that switches between
 * the masked and the full text. Every other row shows its value plainly with the icon hidden.
 * initRecyclerView attaches a vertical LinearLayoutManager and this adapter in one call.
 */
package com.ralvalor.mcvhsm_view.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.IdentifyItem;

import java.util.List;

public class IdentifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IdentifyItem> identifyItems;
    /**
     * The list is kept by reference, not copied, and a null list gives a count of zero.
     */
    public IdentifyAdapter(List<IdentifyItem> identifyItems) {this.identifyItems = identifyItems;}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_layout_identify_item0,parent,false);
        return new VH(view);
    }

    /**
     * The cast holds because onCreateViewHolder only returns VH.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VH)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        if (identifyItems == null){return 0;}
        return identifyItems.size();
    }

    public void initRecyclerView(RecyclerView recyclerView){
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_content;
        private ImageView eye;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            eye = itemView.findViewById(R.id.eye);
        }

        /**
         * Runs on every rebind of a recycled holder, so each branch sets both the text and the eye
         * visibility to clear state left by the previous item.
         */
        public void bindData(int position){
            IdentifyItem identifyItem = identifyItems.get(position);
            tv_name.setText(identifyItem.key);
            if (identifyItem.key.equals(tv_name.getContext().getString(R.string.mc_bind_id))){
                String value = identifyItem.value;
                // An empty value is shown as is with the eye hidden, then returns early.
                if (TextUtils.isEmpty(value)){
                    tv_content.setText(value);
                    eye.setVisibility(View.GONE);
                    return;
                }
                // mask characters 10..13 of the bound id; the eye toggles between masked and full text
                final String  id = value.substring(0,Math.min(10, value.length())) + "****" + value.substring(Math.min(14, value.length()),identifyItem.value.length());
                tv_content.setText(id);
                eye.setVisibility(View.VISIBLE);
                eye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      // The current text decides the direction. Text with an asterisk is taken as
                      // masked and is replaced by the full value, with the icon switched to
                      // mc_close_eye.
                      if (tv_content.getText().toString().contains("*")){
                          tv_content.setText(value);
                          eye.setImageResource(R.drawable.mc_close_eye);
                      }else {
                          tv_content.setText(id);
                          eye.setImageResource(R.drawable.mc_eye);
                      }

                    }
                });

            }else {
                tv_content.setText(identifyItem.value);
                eye.setVisibility(View.GONE);
            }
        }
    }
}
