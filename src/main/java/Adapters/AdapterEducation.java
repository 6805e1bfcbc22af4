/*
 * Lists education items, each row showing an image, a topic, a like count, a like toggle and a
 * share button. Whether this device has liked an item is kept in the local table tbl_edu_likes.
 * Each bind makes a call for the item's id and then reads the stored value to pick the heart icon.
 * Toggling flips that stored value, reports +1 or -1 through Data.updateEduLikes, and adjusts the
 * shown count by parsing its text. Tapping the image or the read-more text opens ShowEducation
 * with the item's id and topic.
 */
package Adapters;

import Models.ModelEdu;

import MyDatas.Data;

import MyInfo.Info;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ir.privivel.photography.R;
import ir.privivel.photography.ShowEducation;
import ir.privivel.photography.database;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdapterEducation extends RecyclerView.Adapter<AdapterEducation.ViewHolder> {

    private ArrayList<ModelEdu> list;
    private Context context;
    private LayoutInflater layoutInflater;
    Info info;
    AtomicBoolean playAnimation;
    /**
     * like and newLike are shared by all rows and click handlers, and hold only the most recent
     * value read or computed.
     */
    int like;
    Data data;
    database db;
    int newLike;


    public AdapterEducation(Context context, ArrayList<ModelEdu> list) {
        this.context = context;
        this.list = list;
        info = new Info(context);
        data = new Data(context);
        db = new database(context);
        layoutInflater = LayoutInflater.from(context);
        playAnimation = new AtomicBoolean(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_education, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ModelEdu model = list.get(position);


        Picasso.with(context)
                .load(model.getImg())
                .into(holder.imgEducation, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (playAnimation.get()) {
                            Animation imgAnim = new AlphaAnimation(0.0f, 1.0f);
                            imgAnim.setInterpolator(new AccelerateInterpolator());
                            imgAnim.setDuration(200);
                            holder.imgEducation.startAnimation(imgAnim);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });


        holder.txtTopic.setText(model.getTopic());

        holder.txtShowLikesCount.setText(Integer.toString(model.getLikes()));


        db.open();
        // On every bind, insertLike is called with a value of 0 for this id before the stored
        // value is read back below.
        db.insertLike("tbl_edu_likes", model.getId(), 0);
        db.close();

        // If the read fails, the icon keeps whatever image the recycled holder already had.
        try {
            db.open();
            // Column 2 of tbl_edu_likes is read for this id; 0 means not liked, and any other
            // value means liked.
            like = db.ReadLike("tbl_edu_likes", 2, model.getId());
            db.close();

            if (like == 0) {
                holder.like.setImageResource(R.drawable.ic_favoff);
            } else {
                holder.like.setImageResource(R.drawable.ic_favon);
            }
        } catch (Exception e) {

        }

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.Share(model.getTopic(), model.getDescription(), model.getImg());
            }
        });

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The state is read again from the database at click time instead of reusing the
                // value from bind, so the toggle starts from what is stored.
                db.open();
                like = db.ReadLike("tbl_edu_likes", 2, model.getId());
                db.close();

                if (like == 0) {
                    holder.like.setImageResource(R.drawable.ic_favon);
                    like = 1;
                    db.open();
                    // The local row is updated first, then the change is reported by its delta.
                    db.updateFav("tbl_edu_likes", "likes", model.getId(), like);
                    db.close();

                    data.updateEduLikes(model.id,1);

                    // The new count comes from the text on screen, for example "7" becomes 8.
                    // model.getLikes() is not changed here, so rebinding the row shows the model's
                    // original number again.
                    newLike = Integer.parseInt(holder.txtShowLikesCount.getText().toString()) + 1;
                    holder.txtShowLikesCount.setText(Integer.toString(newLike));

                } else {
                    holder.like.setImageResource(R.drawable.ic_favoff);
                    like = 0;
                    db.open();
                    db.updateFav("tbl_edu_likes", "likes", model.getId(), like);
                    db.close();

                    data.updateEduLikes(model.id,-1);


                    // The unlike path counts down from the shown text, for example "8" becomes 7.
                    newLike = Integer.parseInt(holder.txtShowLikesCount.getText().toString()) - 1;
                    holder.txtShowLikesCount.setText(Integer.toString(newLike));


                }
            }
        });


        holder.imgEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image and tapping read-more both open ShowEducation with the same
                // two extras, id and topic.
                Intent intent = new Intent(context, ShowEducation.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("topic", model.getTopic());
                context.startActivity(intent);
            }
        });


        holder.btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowEducation.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("topic", model.getTopic());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgEducation, like, share;
        TextView txtTopic, btnReadMore, txtShowLikesCount;
        LinearLayout Row;


        public ViewHolder(View itemView) {
            super(itemView);

            Row = itemView.findViewById(R.id.RowEducation);

            imgEducation = itemView.findViewById(R.id.imgEducation);
            like = itemView.findViewById(R.id.btnLike);
            share = itemView.findViewById(R.id.btnShare);
            txtTopic = itemView.findViewById(R.id.txtTopicEducation);
            btnReadMore = itemView.findViewById(R.id.btnReadMore);
            txtShowLikesCount = itemView.findViewById(R.id.txtShowLikesCount);


        }
    }
}
