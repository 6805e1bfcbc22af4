/*
 * Lists ModelCompany entries, each row showing a logo, name, products and city. The logo fades in
 * after Picasso loads it. Tapping the logo or the read-more text opens ShowCompany, passing all
 * the company's fields as Intent extras. The category given at construction is the same for every
 * row and only decides whether the city line is turned on.
 */
package Adapters;

import Models.ModelCompany;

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
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ir.privivel.photography.R;
import ir.privivel.photography.ShowCompany;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdapterCompany extends RecyclerView.Adapter<AdapterCompany.ViewHolder> {

    private List<ModelCompany> list;
    private Context context;
    private LayoutInflater layoutInflater;
    Info info;
    /**
     * The category is fixed for the adapter's lifetime; only the values 4 and 5 change anything.
     */
    int cat;
    AtomicBoolean playAnimation;

    public AdapterCompany(Context context, List<ModelCompany> list, int cat) {
        this.context = context;
        this.list = list;
        info = new Info(context);
        playAnimation = new AtomicBoolean(true);
        layoutInflater = LayoutInflater.from(context);
        this.cat=cat;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This only turns the city line on; nothing in this adapter hides it again.
        if(cat==4 ||cat==5){
            holder.txtCompanyCity.setVisibility(View.VISIBLE);
        }

        final ModelCompany model = list.get(position);

        // The logo fades in over 200 ms on success; on failure the view is left as it is.
        Picasso.with(context)
                .load(model.img)
                .into(holder.imgLogo, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (playAnimation.get()) {
                            Animation imgAnim = new AlphaAnimation(0.0f, 1.0f);
                            imgAnim.setInterpolator(new AccelerateInterpolator());
                            imgAnim.setDuration(200);
                            holder.imgLogo.startAnimation(imgAnim);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });


        holder.txtCompanyName.setText(model.name);

        holder.txtCompanyProducts.setText(model.products);
        // The city text is set on every row, even when the city line is not visible.
        holder.txtCompanyCity.setText("شهر: "+model.city);


        // Both click handlers build the same Intent with the same eight extra keys, so any change
        // to a key must be made in both places.
        holder.btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(context, ShowCompany.class);
                intent.putExtra("id", model.id);
                intent.putExtra("CompanyName", model.name);
                intent.putExtra("des", model.description);
                intent.putExtra("phone", model.phone);
                intent.putExtra("telegram", model.telegram);
                intent.putExtra("site", model.site);
                intent.putExtra("city", model.city);
                intent.putExtra("state", model.state);

                context.startActivity(intent);

            }
        });



        // Tapping the logo does exactly what the read-more text does.
        holder.imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(context, ShowCompany.class);
                intent.putExtra("id", model.id);
                intent.putExtra("CompanyName", model.name);
                intent.putExtra("des", model.description);
                intent.putExtra("phone", model.phone);
                intent.putExtra("telegram", model.telegram);
                intent.putExtra("site", model.site);
                intent.putExtra("city", model.city);
                intent.putExtra("state", model.state);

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

        ImageView imgLogo;
        TextView txtCompanyName;
        TextView txtCompanyProducts;
        TextView btnReadMore,txtCompanyCity;

        public ViewHolder(View itemView) {
            super(itemView);

            imgLogo = itemView.findViewById(R.id.imgLogo);

            txtCompanyName = itemView.findViewById(R.id.txtCompanyName);
            txtCompanyProducts = itemView.findViewById(R.id.txtCompanyProducts);
            btnReadMore = itemView.findViewById(R.id.btnReadMore);
            txtCompanyCity = itemView.findViewById(R.id.txtCompanyCity);
        }
    }
}
