/*
 * Lists the gallery images of one photo entry, one image per row, and opens a tapped image in a
 * dialog. onCreateViewHolder inflates a row, ViewHolder finds its single image view, and
 * onBindViewHolder loads the image URL of the entry at that position and wires the tap. One
 * Dialogs object, built with the adapter's context, serves every row.
 */
package Adapters;

import Models.ModelPhotos;

import MyInfo.Dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ir.privivel.photography.R;

import java.util.List;

/**
 * Gallery images of one photo entry; an image opens full size in dialogGallery.
 */
public class AdapterGallery extends RecyclerView.Adapter<AdapterGallery.ViewHolder> {

    private List<ModelPhotos> list;
    private Context context;
    private LayoutInflater layoutInflater;
    Dialogs dialogs;

    public AdapterGallery(Context context, List<ModelPhotos> list) {
        this.context = context;
        this.list = list;
        dialogs = new Dialogs(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ModelPhotos model = list.get(position);

        Picasso.with(context).load(model.img).into(holder.imgGallery);

        // The listener sits on the image view rather than on the row, and it is set again on each
        // bind, so a recycled image opens the URL it currently shows.
        holder.imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dialogGallery(model.img);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of failing.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgGallery;

        public ViewHolder(View itemView) {
            super(itemView);

            imgGallery = itemView.findViewById(R.id.imgGallery);
        }
    }
}
