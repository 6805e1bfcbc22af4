/*
 * Lists photo entries as rows of image and topic and opens ShowGallery for a tapped entry.
 * onCreateViewHolder inflates a row, ViewHolder finds its image and topic views, and
 * onBindViewHolder fills them from the entry at that position and sets the tap handler. The list
 * is kept as handed in, and a null list shows no rows.
 */
package Adapters;

import Models.ModelPhotos;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.privivel.photography.R;
import ir.privivel.photography.ShowGallery;

import java.util.List;

/**
 * Photo rows; a row opens ShowGallery with the extras it reads.
 */
public class AdapterPhotos extends RecyclerView.Adapter<AdapterPhotos.ViewHolder> {

    private List<ModelPhotos> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public AdapterPhotos(Context context, List<ModelPhotos> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_photos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is final so the click listener below still refers to it when the tap comes
        // later.
        final ModelPhotos model = list.get(position);

        Picasso.with(context).load(model.img).into(holder.imgPhoto);
        holder.txtTopic.setText(model.topic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys must match what ShowGallery reads. id goes as an int and the rest
                // as strings, and the description travels along even though the row does not show
                // it.
                Intent intent = new Intent(context, ShowGallery.class);
                intent.putExtra("id", model.id);
                intent.putExtra("topic", model.topic);
                intent.putExtra("description", model.description);
                intent.putExtra("img", model.img);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPhoto;
        TextView txtTopic;

        public ViewHolder(View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            txtTopic = itemView.findViewById(R.id.txtTopic);
        }
    }
}
