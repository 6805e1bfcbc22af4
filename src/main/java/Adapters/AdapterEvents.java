/*
 * Shows events as rows of image, topic and source, and turns a tap on a row into a ShowEvents
 * screen. The RecyclerView asks onCreateViewHolder for row views, ViewHolder looks up their child
 * views once, and onBindViewHolder fills them from the list entry at that position and sets the
 * tap handler. The list is kept by reference as handed in, and a null list counts as empty.
 */
package Adapters;

import Models.ModelEvents;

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
import ir.privivel.photography.ShowEvents;

import java.util.List;

/**
 * Event rows; a row opens ShowEvents with every extra it reads.
 */
public class AdapterEvents extends RecyclerView.Adapter<AdapterEvents.ViewHolder> {

    private List<ModelEvents> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public AdapterEvents(Context context, List<ModelEvents> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives the row the parent's layout params, while
        // RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.row_events, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is final so the click listener below still refers to it when the tap comes
        // later.
        final ModelEvents model = list.get(position);

        Picasso.with(context).load(model.img).into(holder.imgEvent);
        holder.txtTopic.setText(model.topic);
        holder.txtSource.setText(model.source);

        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so a recycled row opens the event it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each extra key must match what ShowEvents reads; id, view and orientation go as
                // ints and the rest as strings.
                Intent intent = new Intent(context, ShowEvents.class);
                intent.putExtra("id", model.id);
                intent.putExtra("topic", model.topic);
                intent.putExtra("source", model.source);
                intent.putExtra("des", model.des);
                intent.putExtra("view", model.view);
                intent.putExtra("img", model.img);
                intent.putExtra("orientation", model.orientation);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgEvent;
        TextView txtTopic, txtSource;

        public ViewHolder(View itemView) {
            super(itemView);

            imgEvent = itemView.findViewById(R.id.imgEvent);
            txtTopic = itemView.findViewById(R.id.txtTopic);
            txtSource = itemView.findViewById(R.id.txtSource);
        }
    }
}
