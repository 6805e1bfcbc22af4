/*
 * Shows chosen photos, each with its details, a rating bar and a share button. Each bind fades the
 * image in after Picasso loads it, fills the caption fields, and asks the local database through
 * countStar whether this photo id has a stored star. That answer decides whether the bar shows the
 * model's rate or stays empty. Tapping the bar sends a vote through Data.setRate, tagged with the
 * device's ANDROID_ID, but only while model.active is above zero; each accepted vote is followed
 * by checkVotes. The isWinner flag, fixed at construction, switches every row between a course
 * layout and a rating layout.
 */
package Adapters;

import Models.ModelChoosen;

import MyDatas.Data;

import MyInfo.Dialogs;
import MyInfo.Info;
import MyInfo.SharedPrefs;

import android.content.Context;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import ir.privivel.photography.R;
import ir.privivel.photography.database;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdapterChoosen extends RecyclerView.Adapter<AdapterChoosen.ViewHolder> {

    private List<ModelChoosen> list;
    private Context context;
    private LayoutInflater layoutInflater;
    Info info;
    Data data;
    database db;
    /**
     * Set to true in the constructor and only read afterwards, so the fade-in runs after every
     * successful image load.
     */
    AtomicBoolean playAnimation;
    SharedPrefs sharedPrefs;
    Dialogs dialogs;
    boolean isWinner;

    public AdapterChoosen(Context context, List<ModelChoosen> list,boolean winner) {
        this.context = context;
        this.list = list;
        info = new Info(context);
        data = new Data(context);
        db = new database(context);
        dialogs = new Dialogs(context);
        sharedPrefs = new SharedPrefs(context);
        layoutInflater = LayoutInflater.from(context);
        playAnimation = new AtomicBoolean(true);
        info.setToasty();
        isWinner = winner;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_choosen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // "##.##" keeps at most two decimals for display. For example, 3.456 is shown as "3.46"
        // and 4.0 as "4".
        NumberFormat rateFormat = new DecimalFormat("##.##");

        final ModelChoosen model = list.get(position);
        final String sRate = rateFormat.format(model.getRate());

        // This value is replaced further down by the result of the database check.
        holder.rateBar.setRating(model.getRate());
        holder.txtShowRate.setText(sRate);

        Picasso.with(context)
                .load(model.getUrl())
                .into(holder.imgChoosen, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (playAnimation.get()) {
                            Animation imgAnim = new AlphaAnimation(0.0f, 1.0f);
                            imgAnim.setInterpolator(new AccelerateInterpolator());
                            imgAnim.setDuration(200);
                            holder.imgChoosen.startAnimation(imgAnim);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

        // In winner mode the course line is shown and the rating bar and its text are hidden.
        // Otherwise the course and sponsor lines are hidden and the rating stays visible.
        if(isWinner){
            holder.course.setVisibility(View.VISIBLE);
            holder.rateBar.setVisibility(View.GONE);
            holder.txtShowRate.setVisibility(View.GONE);
        }else {
            holder.course.setVisibility(View.GONE);
            holder.sponsor.setVisibility(View.GONE);
        }
        // Every text is set even when its view is hidden, so each row is filled the same way in
        // both modes.
        holder.course.setText("موضوع دوره: "+model.course);
        holder.photgrapher.setText("اثر: "+model.getPhotographer());
        // The picture-name line is hidden on every row, although the name is still passed to
        // Share.
        holder.pic_name.setVisibility(View.GONE);
        holder.place.setText("محل عکاسی: "+model.getPhoto_place());
        holder.camera.setText("دوربین: "+model.getCamera());
        holder.lens.setText("لنز: "+model.getLens());
        holder.lighting.setText("نورپردازی: "+model.getLighting());
        holder.sponsor.setText("اسپانسر: "+model.getSponsor());


        // The database is opened and closed around a single count on each bind, on the thread that
        // binds rows.
        db.open();
        int check = db.countStar(model.getId());
        db.close();

        // A count of zero shows an empty bar; any other count shows the model's stored rate.
        if (check == 0) {
            holder.rateBar.setRating(0f);
        } else {
            holder.rateBar.setRating(model.getRate());
        }

        holder.imgChoosen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dialogGallery(model.getUrl());
            }
        });


        // This runs on a click rather than on a rating change, and reads whatever value the bar
        // holds at that moment.
        holder.rateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An active value of zero or less means voting has closed, so only the error
                    // toast is shown.
                    if (model.active > 0) {
                        // The rating is rounded to two decimals and parsed back. For example,
                        // 3.333 becomes "3.33" and then 3.33f before it is sent.
                        DecimalFormat df = new DecimalFormat("#.##");
                        data.setRate(model.getId(), getDeviceId(), Float.valueOf(df.format(holder.rateBar.getRating())));
                        Toasty.success(context, "رأی شما ثبت شد.", Toast.LENGTH_SHORT, false).show();

                        // checkVotes is called after every vote that is sent, in both the normal
                        // path and the catch path.
                        data.checkVotes();
                    } else {
                        Toasty.error(context, "زمان رأی دادن به پایان رسیده است.", Toast.LENGTH_SHORT, false).show();
                    }
                } catch (Exception e) {
                    // formatted rating could not be parsed back; send the raw rating instead
                    if (model.active > 0) {
                        data.setRate(model.getId(), getDeviceId(), holder.rateBar.getRating());
                        Toasty.success(context, "رأی شما ثبت شد.", Toast.LENGTH_SHORT, false).show();

                        data.checkVotes();

                    } else {
                        Toasty.error(context, "زمان رأی دادن به پایان رسیده است.", Toast.LENGTH_SHORT, false).show();
                    }
                }

            }
        });


        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rate is shared as Float.toString text, for example 4.5f becomes "4.5", not
                // in the two-decimal display form.
                info.Share(model.getPhotographer(), model.getPic_name(), model.getPhoto_place(), model.getCamera(), model.getLens(), model.getLighting(), model.getSponsor(), Float.toString(model.getRate()), model.getUrl());
            }
        });


    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    /**
     * ANDROID_ID is sent with each vote, so every vote is tied to this device.
     */
    String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgChoosen, btnShare;
        TextView photgrapher, pic_name, place, lighting, camera, lens, sponsor,course;

        TextView txtShowRate;
        SimpleRatingBar rateBar;


        public ViewHolder(View itemView) {
            super(itemView);

            rateBar = itemView.findViewById(R.id.rateBar);

            imgChoosen = itemView.findViewById(R.id.imgChoosen);
            btnShare = itemView.findViewById(R.id.btnShare);

            photgrapher = itemView.findViewById(R.id.photgrapher);
            pic_name = itemView.findViewById(R.id.pic_name);
            place = itemView.findViewById(R.id.place);
            camera = itemView.findViewById(R.id.camera);
            lens = itemView.findViewById(R.id.lens);
            lighting = itemView.findViewById(R.id.lighting);
            sponsor = itemView.findViewById(R.id.sponsor);
            txtShowRate = itemView.findViewById(R.id.txtShowRate);
            course = itemView.findViewById(R.id.course);
        }
    }
}
