/*
 * Shows product thumbnails in a RecyclerView. Each row is an ImageView built in code, and Picasso
 * fills it from the URL of the matching ImagesModel. The list, the isFrom tag and the listener are
 * stored as given at construction, so getItemCount follows whatever the caller's list holds. Every
 * bind sets a new click handler on the row.
 */
package com.zallevik.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.ImagesModel;
import com.zallevik.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Horizontal strip of product thumbnails. A tap reports the thumbnail's position through the
 * listener, with isFrom as the first argument.
 */
public class ImageProductAdapter extends RecyclerView.Adapter<ImageProductAdapter.ImageRow> {

    private List<ImagesModel> imagesModels;
    /**
     * Passed back unchanged as the first argument of every tap report, so one listener can tell
     * which strip a tap came from.
     */
    private String isFrom;
    private ButtonClickListener listener;

    public ImageProductAdapter(List<ImagesModel> imagesModels, String isFrom, ButtonClickListener listener) {
        this.imagesModels = imagesModels;
        this.isFrom = isFrom;
        this.listener = listener;
    }

    @Override
    public ImageRow onCreateViewHolder(ViewGroup parent, int viewType) {
        // The thumbnail is built in code: an 80dp square with a 4dp margin.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        // Density turns dp into pixels: at density 2.0, 80dp gives 160 px and 4dp gives 8 px, and
        // the int cast drops any fraction.
        int margin = (int) (4 * parent.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageRow(imageView);
    }

    @Override
    public void onBindViewHolder(final ImageRow holder, int position) {
        // If the URL fails to load, the app logo is shown instead.
        Picasso.with(holder.image.getContext()).load(imagesModels.get(position).getItem_image_url()).
                error(R.drawable.zallevik_logo).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so it
                // matches the current list. When the row has no position it is passed on as
                // RecyclerView.NO_POSITION. The third argument is always 0.
                listener.onButtonClicked(isFrom, holder.getAdapterPosition(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagesModels.size();
    }

    public class ImageRow extends RecyclerView.ViewHolder {
        protected ImageView image;

        public ImageRow(View view) {
            super(view);
            // The row view is the ImageView itself, so this cast holds for every view made by
            // onCreateViewHolder.
            image = (ImageView) view;
        }
    }
}
