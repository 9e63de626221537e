/*
 * Hosts the chip "more" screen. It reads the SafeChipDetail passed under the "param" intent extra,
 * asks ChipMoreItem for that chip type's entries and shows them in a vertical RecyclerView.
 * Tapping an entry opens ChipMoreDetailActivity with the same chip detail and the entry's tag. The
 * toolbar title is kept in a field that initView fills and refreshToolbarState then applies.
 */
package com.ralvalor.safekeyservice.model.more;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipcommon.main.CommonActivity;
import com.ralvalor.chipcommon.main.SimpleActivityView;
import com.ralvalor.chipcommon.main.ToolbarSetting;
import com.ralvalor.safekeyservice.activity.ChipMoreDetailActivity;
import com.ralvalor.safekeyservice.adapter.ChipMoreViewAdapter;
import com.ralvalor.safekeyservice.bean.SafeChipTypeEnum;

import java.util.List;

public class ChipMoreView extends SimpleActivityView {
    List<ChipMoreItem.Item> itemList;

    private String title = "";

    private SafeChipDetail safeChipDetail;

    @Override
    public int getLayoutRes() {
        return R.layout.cm_view_chip_more;
    }

    @Override
    public ToolbarSetting toolbarSetting() {
        // centerText reads the title field each time it is called, so it shows whatever initView
        // last stored.
        return new ToolbarSetting() {
            @Override
            public String centerText() {
                return title;
            }

            @Override
            public void leftIconClick() {
                super.leftIconClick();

                activity.finish();
            }
        };
    }

    @Override
    public void onCreate(CommonActivity activity) {
        super.onCreate(activity);

        //获取参数SafeChipDetail
        safeChipDetail = getActivity().getIntent().getExtras().getParcelable("param");
        // A missing detail or chip type -1 closes the activity before any view is set up.
        if (safeChipDetail == null || safeChipDetail.chipType == -1) {
            getActivity().finish();
            return;
        }
        initView(safeChipDetail.chipType);
    }

    private void initView(int chipType) {
        // When getItemList returns null for an unhandled chip type, no adapter is attached, but
        // the title is still set.
        itemList = new ChipMoreItem().getItemList(chipType);
        if (itemList != null) {
            initRecyclerView(itemList);
        }
        //设置Toolbar的标题
        title = getActivity().getString(R.string.cm_safe_chip_more) + "-"
                + activity.getString(SafeChipTypeEnum.Companion.getChipTypeEnumByType(chipType).getChipNameRes());

        // Reapplies the toolbar so centerText is read again and the new title is shown.
        refreshToolbarState();
    }

    private void initRecyclerView(List<ChipMoreItem.Item> itemList) {
        RecyclerView recyclerView = getActivity().findViewById(R.id.cm_chip_more_recyclerview);
        ChipMoreViewAdapter adapter = new ChipMoreViewAdapter(getActivity().getApplicationContext(), itemList);
        //只有竖方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //设置点击事件
        adapter.setItemOnClick(new ChipMoreViewAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {
                // position indexes the same list the adapter was given, and the tag passed on is
                // one of the ChipMoreItem ITEM_ values.
                ChipMoreDetailActivity.Companion.startChipMoreDetailActivity(
                        activity, safeChipDetail, itemList.get(position).getTag()
                );
            }
        });
    }
}
