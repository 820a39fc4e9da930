package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevik.CureByBodyPart;
import com.zallevik.CureByCondition;
import com.zallevik.MainHomeNavigation;
import com.zallevik.Model.SectionDataModel;
import com.zallevik.Model.SingleItemModel;
import com.zallevik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of the home sections. Each row shows its header title and a horizontal list:
 * product cards for "Zallevik Top Picks" and "Combo Deals", and for "Find Cure By Condition" and
 * "Find Cure By Body Part" cards that open CureByCondition or CureByBodyPart. The kind of row is
 * chosen by its header title, since any section may be missing.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.SectionRow> {

    private List<SectionDataModel> dataList;
    private Context mContext;

    public RecyclerViewDataAdapter(Context context, List<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public SectionRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null));
    }

    @Override
    public void onBindViewHolder(SectionRow holder, int i) {

        final String sectionName = dataList.get(i).getHeaderTitle();
        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();
        holder.itemTitle.setText(sectionName);
        holder.itemTitle.setTypeface(MainHomeNavigation.getMyTypeFace());

        // A recycled row may have shown another kind of section, so the inner adapter is always
        // made anew for the current one.
        RecyclerView.Adapter itemListDataAdapter;
        if (sectionName.equalsIgnoreCase("Find Cure By Condition")) {
            itemListDataAdapter = new CureCardAdapter(singleSectionItems, true);
        } else if (sectionName.equalsIgnoreCase("Find Cure By Body Part")) {
            itemListDataAdapter = new CureCardAdapter(singleSectionItems, false);
        } else {
            itemListDataAdapter = new SectionProductRecycler(mContext, singleSectionItems, i);
        }
        holder.recycler_view_list.setAdapter(itemListDataAdapter);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class SectionRow extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;

        public SectionRow(View v) {
            super(v);
            itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            recycler_view_list = (RecyclerView) v.findViewById(R.id.recycler_view_list);
            recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Cards of a condition or body-part section: the product card without prices. A tap opens
     * CureByCondition (isCondition) or CureByBodyPart with the card's id and name.
     */
    public class CureCardAdapter extends SectionProductRecycler {

        private ArrayList<SingleItemModel> itemsList;
        private boolean isCondition;

        public CureCardAdapter(ArrayList<SingleItemModel> itemsList, boolean isCondition) {
            super(mContext, itemsList, 0);
            this.itemsList = itemsList;
            this.isCondition = isCondition;
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, int i) {
            super.onBindViewHolder(holder, i);
            final SingleItemModel singleItem = itemsList.get(i);
            holder.oldPrice.setVisibility(View.GONE);
            holder.newPrice.setVisibility(View.GONE);
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCondition) {
                        mContext.startActivity(new Intent(mContext, CureByCondition.class).putExtra("cat_id", singleItem.getId()).
                                putExtra("cat_name", singleItem.getName()));
                    } else {
                        mContext.startActivity(new Intent(mContext, CureByBodyPart.class).putExtra("body_part_id", singleItem.getId()).
                                putExtra("body_part_name", singleItem.getName()));
                    }
                }
            });
        }
    }
}
