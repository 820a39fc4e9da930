/*
 * Binds a list of TransactionModel entries to list rows. Each row shows the rounded amount with
 * the lowercased payment mode, a formatted date, a details line naming the products, and an up or
 * down arrow chosen by payment mode. getCount follows the list given to the constructor. getView
 * inflates a row once, caches its views in a ViewHolder kept as the view's tag, then refills every
 * field on each call.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.TransactionModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikUtils;

import java.util.List;

public class TransactionAdapter extends BaseAdapter {
	
	/**
	 * Holds looked-up child views so a recycled row needs no further findViewById calls.
	 */
	class ViewHolder{ 
		TextView paymentText;
		TextView dateText;
		TextView amountText;
		TextView messageText;
		ImageView arrowUpImage;
		ImageView arrowDownImage;
	}
	
	ButtonClickListener listener;
	
	List<TransactionModel> transactionModels;
	
	private Context context;
	
	public TransactionAdapter(Context context, List<TransactionModel> transactionModels) {
		this.context = context;
		this.transactionModels = transactionModels;
	}

	@Override
	public int getCount() {
		return transactionModels.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// A null convertView means no row can be reused, so one is inflated and its holder is
		// attached as the tag.
		if(v == null)
		{
			v = LayoutInflater.from(context).inflate(R.layout.transaction_list_item, null);
			holder = new ViewHolder();
			
			holder.paymentText = (TextView)v.findViewById(R.id.payment_type);
			holder.dateText = (TextView)v.findViewById(R.id.date_text);
			holder.arrowUpImage = (ImageView)v.findViewById(R.id.arrow_up);
			holder.arrowDownImage = (ImageView)v.findViewById(R.id.arrow_down);
			holder.messageText = (TextView)v.findViewById(R.id.message_text);
			
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}
		
			
		// The amount string is parsed and rounded, so "120.4" with mode "DR" gives the rupee
		// string then "120 dr". A non-numeric amount throws NumberFormatException.
		holder.paymentText.setText(context.getResources().getString(R.string.rupee)+" "+Math.round(Double.parseDouble(transactionModels.get(position).getAmount())) + " " + transactionModels.get(position).getPayment_mode().toLowerCase());
		
		// An empty date shows "Not Found". Any other date is parsed as a long, and the first two
		// elements returned by getCurrentDateTime are joined with a space.
		if(!transactionModels.get(position).getDate().equalsIgnoreCase(""))
		{
			String dateStr[] = ZallevikUtils.getCurrentDateTime(Long.parseLong(transactionModels.get(position).getDate()));
			holder.dateText.setText(Html.fromHtml("<b> Date : </b>"+"<i>"+dateStr[0]+" "+dateStr[1]+"</i>"));
		}
		else
		{
			holder.dateText.setText(Html.fromHtml("<b>Date : </b>"+"<i>Not Found</i>"));
		}
		
		
		holder.messageText.setText(Html.fromHtml("<b> Details : </b>"+ context.getResources().getString(R.string.rupee)+" "+Math.round(Double.parseDouble(transactionModels.get(position).getAmount())) +" for Product "+transactionModels.get(position).getProducts()));
		// The match ignores case, so "dr" also shows the up arrow, and every other mode shows the
		// down arrow. Both visibilities are set because a recycled row keeps the previous
		// settings.
		if(transactionModels.get(position).getPayment_mode().equalsIgnoreCase("DR"))
		{
			holder.arrowUpImage.setVisibility(View.VISIBLE);
			holder.arrowDownImage.setVisibility(View.GONE);
			
		}
		else
		{
			holder.arrowUpImage.setVisibility(View.GONE);
			holder.arrowDownImage.setVisibility(View.VISIBLE);
			
		}
		return v;
	}

}
