/*
 * Binds a list of ModelAdv ads into RecyclerView rows. Each row loads its image with Picasso,
 * shows its number counting from one, and turns the call, Telegram and web buttons on or off
 * depending on whether the model has a phone, a Telegram value or a site. Tapping an enabled
 * button passes that value to another app through an Intent. Every bind also writes the total row
 * count into the static MainActivity.txtShowCount view, so that view must exist before any row is
 * bound.
 */
package Adapters;

import Models.ModelAdv;

import MyInfo.Info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.privivel.photography.MainActivity;
import ir.privivel.photography.R;

import java.util.List;

public class AdapterAdv extends RecyclerView.Adapter<AdapterAdv.ViewHolder> {

    private List<ModelAdv> list;
    private Context context;
    private LayoutInflater layoutInflater;
    Info info;

    public AdapterAdv(Context context, List<ModelAdv> list) {
        this.context = context;
        this.list = list;
        info = new Info(context);
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_adv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ModelAdv model = list.get(position);

        Picasso.with(context)
                .load(model.getLink())
                .into(holder.imgAdv);

        // The label is rewritten on every bind from the whole list size. With 12 ads it always
        // shows 12, whichever row is being bound.
        MainActivity.txtShowCount.setText("تعداد صفحات: "+Integer.toString(getItemCount()));
        // Adapter positions start at zero, so the first row shows 1.
        holder.txtNum.setText(Integer.toString(position + 1));


        // A phone shorter than ten characters counts as absent. For example, "12345" disables the
        // button and tints it grey. getPhone() must not be null here.
        if (model.getPhone().length() < 10) {
            holder.btnCall.setEnabled(false);
            holder.btnCall.setColorFilter(context.getResources().getColor(R.color.colorLightGrey));
        } else {
            holder.btnCall.setEnabled(true);
            holder.btnCall.setColorFilter(context.getResources().getColor(R.color.colorLightGreen4));
        }

        /////////////////telegram
        if (model.getTelegram().length() < 1) {
            // An empty Telegram value disables the button and greys it, the same way as for the
            // phone.
            holder.btnTelegram.setEnabled(false);
            holder.btnTelegram.setColorFilter(context.getResources().getColor(R.color.colorLightGrey));
        } else {
            holder.btnTelegram.setEnabled(true);
            holder.btnTelegram.setColorFilter(context.getResources().getColor(R.color.colorBlue));
        }

        ///////////web
        if (model.getSite().length() < 1) {
            // An empty site disables and greys the web button.
            holder.btnWeb.setEnabled(false);
            holder.btnWeb.setColorFilter(context.getResources().getColor(R.color.colorLightGrey));
        } else {
            holder.btnWeb.setEnabled(true);
            holder.btnWeb.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark));
        }


        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + model.getPhone()));
                context.startActivity(callIntent);
            }
        });






        holder.btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A value that does not start with "https" is treated as a bare username and
                    // prefixed with the t.me address. The model field itself is rewritten, so a
                    // second tap finds the prefix and leaves the value alone. A value shorter than
                    // five characters makes substring throw, and the empty catch then keeps it
                    // unchanged.
                    if(!model.getTelegram().substring(0,5).equals("https")){
                         model.telegram = "https://t.me/" + model.getTelegram();
                    }
                }catch (Exception e){}
                // If starting the viewer fails, for example when no app handles the link, the
                // exception is swallowed and nothing happens.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.getTelegram()));
                    context.startActivity(intent);
                }catch (Exception e){}
            }
        });

        holder.btnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with Telegram, a site that no app can open is ignored.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The site string is parsed as it is, with no scheme added.
                    intent.setData(Uri.parse(model.getSite()));
                    context.startActivity(intent);
                }catch (Exception e){}
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * imgAdv shows the ad picture; the other three ImageViews act as buttons.
         */
        ImageView imgAdv, btnCall, btnTelegram, btnWeb;
        TextView txtNum;


        public ViewHolder(View itemView) {
            super(itemView);

            imgAdv = itemView.findViewById(R.id.imgAdv);
            btnCall = itemView.findViewById(R.id.btnCall);
            btnTelegram = itemView.findViewById(R.id.btnTelegram);
            txtNum = itemView.findViewById(R.id.txtNum);
            btnWeb = itemView.findViewById(R.id.btnWeb);


        }
    }
}
