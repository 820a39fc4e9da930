/*
 * Builds a vertical list of sections, each row a title over a horizontal RecyclerView of that
 * section's products, handled by SectionProductConditionRecycler. When a row view is reused, its
 * inner adapter is kept and only its data is replaced, so a new inner adapter and layout manager
 * are made only the first time a row view is bound. The click listeners given to the constructor
 * are handed to each inner adapter it creates.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.MainHomeNavigation;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.Model.SectionProductHeader;
import com.zallevik.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewConditionAdapter extends RecyclerView.Adapter<RecyclerViewConditionAdapter.ConditionRow> {

    List<SectionProductHeader> dataList;
    Context mContext;
    /**
     * Points at the inner adapter of the row bound most recently; each row's own adapter stays
     * reachable through its holder's RecyclerView.
     */
    SectionProductConditionRecycler itemListDataAdapter;
    ButtonClickListener listener;
    RecommendListener recommendListener;

    public RecyclerViewConditionAdapter(Context context, List<SectionProductHeader> dataList, ButtonClickListener listener, RecommendListener recommendListener) {
        this.dataList = dataList;
        this.mContext = context;
        this.listener = listener;
        this.recommendListener = recommendListener;

    }

    /**
     * Replaces the contents of the constructor's list in place and redraws every section.
     */
    public void notifySearchProduct(List<SectionProductHeader> again_dataList) {
        dataList.clear();
        dataList.addAll(again_dataList);
        notifyDataSetChanged();
    }

    @Override
    public ConditionRow onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new ConditionRow(v);
    }

    @Override
    public void onBindViewHolder(ConditionRow holder, final int i) {

        // set the data in items
        final String sectionName = dataList.get(i).getConditionTitle();

        // The section's product list is cast to ArrayList, so a model that returns any other List
        // type throws ClassCastException here.
        final ArrayList<ProductDetailsModel> singleSectionItems = (ArrayList<ProductDetailsModel>) dataList.get(i).getProductDetailArrayModels();
        holder.itemTitle.setText(sectionName);
        // The typeface comes from a static getter on MainHomeNavigation, so every section title
        // uses the same one.
        holder.itemTitle.setTypeface(MainHomeNavigation.getMyTypeFace());

        // A reused row already carries an inner adapter from an earlier section. Reusing it avoids
        // building a new adapter and layout manager each time a row scrolls back into view.
        if (holder.recycler_view_list.getAdapter() != null) {
            // Update the existing adapter's dataset
            itemListDataAdapter = (SectionProductConditionRecycler) holder.recycler_view_list.getAdapter();
            itemListDataAdapter.notifySearchProduct_again(singleSectionItems);
        } else {
            // Create an adapter and supply the data to be displayed
            itemListDataAdapter = new SectionProductConditionRecycler(mContext, singleSectionItems,i,listener,recommendListener) ;
            // A horizontal, non-reversed layout makes each section scroll sideways inside the
            // vertical list.
            holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Connect the adapter with the RecyclerView
            holder.recycler_view_list.setAdapter(itemListDataAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    public class ConditionRow extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected Button btnMore;

        public ConditionRow(View v) {
            super(v);
            itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            recycler_view_list = (RecyclerView) v.findViewById(R.id.recycler_view_list);
            btnMore = (Button) v.findViewById(R.id.btnMore);
        }
    }


}
