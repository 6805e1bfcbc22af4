/*
 * Talks to the server through one Retrofit APIService whose calls all take the rsa integer from
 * resources as their first argument and run one at a time. Each public method builds a call and
 * enqueues it with an Answer subclass. Its onAnswer hands the body on in one of three ways: to a
 * new adapter via setList, to slider slides via addSlide, or to the given text views via setText.
 * Some answers also write shared state: the choosenId and loaded flag in preferences, star rows in
 * the local database, and static views of MainActivity and SendEmailFragment, which must already
 * be set when those answers arrive.
 */
package MyDatas;

import Adapters.AdapterAdv;
import Adapters.AdapterChoosen;
import Adapters.AdapterCompany;
import Adapters.AdapterEducation;
import Adapters.AdapterEvents;
import Adapters.AdapterGallery;
import Adapters.AdapterPhotos;

import Fragments.SendEmailFragment;

import Models.ModelAdv;
import Models.ModelChoosen;
import Models.ModelCompany;
import Models.ModelEdu;
import Models.ModelEvents;
import Models.ModelPhotos;

import MyInfo.SharedPrefs;

import Service.APIService;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import ir.privivel.photography.MainActivity;
import ir.privivel.photography.R;
import ir.privivel.photography.database;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every server call of the app. Each method enqueues one APIService call and fills the views it
 * was handed with the answer; a failed call shows an error toast.
 */
public class Data {

    /**
     * Education categories as the server numbers them.
     */
    static final int ADVANCED = 1, AMATURE = 2;

    /**
     * Used for toasts, preferences, Picasso and resources; getEduDes also casts it to Activity and
     * looks views up in it.
     */
    Context context;
    APIService service;
    SharedPrefs sharedPrefs;
    /**
     * Read once from resources and sent as the first argument of every APIService call.
     */
    int rsa;

    public Data(Context context) {
        this.context = context;
        sharedPrefs = new SharedPrefs(context);
        rsa = context.getResources().getInteger(R.integer.rsa);

        // Calls go out one at a time in the order made, so checkVotes counts the vote sent before it.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);

        // Answers are handed to the main thread, as Retrofit does on a phone.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .client(new OkHttpClient.Builder().dispatcher(dispatcher).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Built once with the executor, so every answer is posted to the same
                    // main-thread queue in the order it arrives.
                    Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable runnable) {
                        handler.post(runnable);
                    }
                })
                .build();
        // Each Data builds its own client and dispatcher, so the one-at-a-time order holds only
        // among calls made through the same Data.
        service = retrofit.create(APIService.class);
    }

    /**
     * Passes a successful answer's body to onAnswer; anything else shows the error toast.
     */
    abstract class Answer<T> implements Callback<T> {

        abstract void onAnswer(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // An HTTP error code and an empty body both end in showError, so onAnswer never
            // receives null.
            if (response.isSuccessful() && response.body() != null)
                onAnswer(response.body());
            else
                showError();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Network failures and answers that Gson cannot convert land here.
            showError();
        }
    }

    void showError() {
        Toasty.error(context, "خطا در ارتباط با سرور!", Toast.LENGTH_SHORT, false).show();
    }

    /**
     * Each load sets a fresh LinearLayoutManager and adapter, so a search result replaces the list
     * shown before instead of adding to it.
     */
    void setList(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    void addSlide(SliderLayout slider, String img, String text) {
        // A null or empty text gives an image-only slide; any other text becomes the slide's
        // description.
        BaseSliderView sliderView = (text == null || text.length() < 1) ? new DefaultSliderView(context)
                : new TextSliderView(context).description(text);
        sliderView.image(img);
        slider.addSlider(sliderView);
    }

    void setText(TextView textView, String text) {
        // The null check lets callers leave out views they lack, as getFChoosenHeader does with
        // its four nulls.
        if (textView != null) textView.setText(text);
    }

    public void getSlider(Activity activity, final SliderLayout slider) {
        service.getSlider(rsa).enqueue(new Answer<List<ModelChoosen>>() {
            @Override
            void onAnswer(List<ModelChoosen> list) {
                // Slides are appended in list order to whatever the slider already holds.
                for (ModelChoosen model : list) addSlide(slider, model.img, model.subject);
            }
        });
    }

    /**
     * A contest other than the one last seen clears "isLoaded", so ChoosenShotFragment shows its
     * details once more.
     */
    public void getChoosenHeader() {
        service.getChoosenHeader(rsa).enqueue(new Answer<List<ModelChoosen>>() {
            @Override
            void onAnswer(List<ModelChoosen> list) {
                // An empty header list leaves the stored contest id and the loaded flag as they
                // are.
                if (list.isEmpty()) return;
                int id = list.get(0).getId();
                // The stored id defaults to 0, so the first header after install clears the flag
                // unless the server id is itself 0. For example, stored 5 and server 6 clears the
                // flag and stores 6.
                if (sharedPrefs.getPreferences().getInt("choosenId", 0) != id) {
                    // The flag is cleared before the new id is stored, and both happen only on a
                    // change, so repeated calls for the same contest keep the flag.
                    sharedPrefs.isChoosenLoaded(false);
                    sharedPrefs.getPreferences().edit().putInt("choosenId", id).apply();
                }
            }
        });
    }

    /**
     * Fills the contest views from the first header item. The last four may be null.
     */
    public void getChoosenHeader(final ImageView imgShot, final TextView txtSponsor, final TextView txtGift,
                                 final TextView txtRespite, final TextView txtVote, final TextView txtSubject,
                                 final TextView txtFooter, final TextView txtNextSubject, final TextView txtResp,
                                 final TextView txtObserver) {
        service.getChoosenHeader(rsa).enqueue(new Answer<List<ModelChoosen>>() {
            @Override
            void onAnswer(List<ModelChoosen> list) {
                if (list.isEmpty()) return;
                // Only the first item is used; any further items are ignored.
                ModelChoosen model = list.get(0);
                Picasso.with(context).load(model.img).into(imgShot);
                setText(txtSponsor, model.getSponsor());
                setText(txtGift, model.gift);
                setText(txtRespite, model.respite);
                // votes is an int and is turned into text, so a count of 12 shows as "12".
                setText(txtVote, Integer.toString(model.votes));
                setText(txtSubject, model.subject);
                setText(txtFooter, model.footer);
                setText(txtNextSubject, model.nextSubject);
                setText(txtResp, model.resp);
                setText(txtObserver, model.getObserver());
            }
        });
    }

    public void getFChoosenHeader(ImageView imgShot, TextView txtSponsor, TextView txtSubject, TextView txtGift,
                                  TextView txtRespite, TextView txtVote) {
        // The argument orders differ: this method takes subject before gift, while the full method
        // takes it after vote. Subject therefore moves to the sixth place, and footer, next
        // subject, resp and observer are passed as null, which setText skips.
        getChoosenHeader(imgShot, txtSponsor, txtGift, txtRespite, txtVote, txtSubject, null, null, null, null);
    }

    /**
     * Reads the view count, sends it plus one and shows the new count.
     */
    public void setAdvViewCount() {
        service.getAdvViewCount(rsa).enqueue(new Answer<List<ModelChoosen>>() {
            @Override
            void onAnswer(List<ModelChoosen> list) {
                // An empty answer counts as 0 views; for example, a stored count of 41 gives 42,
                // which is sent and shown.
                final int count = (list.isEmpty() ? 0 : list.get(0).view_count) + 1;
                // The write is enqueued only inside the read's answer, so it starts after the
                // read, and the count shown is the one sent rather than one read back.
                service.setAdvViewCount(rsa, count).enqueue(new Answer<ResponseBody>() {
                    @Override
                    void onAnswer(ResponseBody body) {
                        // txtViewCount is a static view on MainActivity and must be set by the
                        // time this answer arrives.
                        MainActivity.txtViewCount.setText("تعداد بازدید: " + count);
                    }
                });
            }
        });
    }

    /**
     * Sends a new profile, or an update when signed is true; the dialog closes on success.
     */
    public void sendInfo(String name, String email, String phone, String activity, final Dialog dialog, boolean signed) {
        // signed picks the update call, otherwise a new profile is created; both calls take the
        // same five fields.
        Call<ResponseBody> call = signed ? service.updateInfo(rsa, name, email, phone, activity)
                : service.setInfo(rsa, name, email, phone, activity);
        call.enqueue(new Answer<ResponseBody>() {
            @Override
            void onAnswer(ResponseBody body) {
                Toasty.success(context, "اطلاعات شما ثبت شد.", Toast.LENGTH_SHORT, false).show();
                // On error the dialog stays open and only the error toast shows.
                dialog.dismiss();
            }
        });
    }

    public void loadAdv(final Activity activity, final RecyclerView recyclerView) {
        service.getAdv(rsa).enqueue(new Answer<List<ModelAdv>>() {
            @Override
            void onAnswer(List<ModelAdv> list) {
                setList(activity, recyclerView, new AdapterAdv(activity, list));
            }
        });
    }

    public void getEducationAdvanced(Activity activity, RecyclerView recyclerView, String word) {
        // Category 1 is sent here and 2 in the amateur loader; the constant 0 in the third place
        // is the same in all three education loaders.
        loadEducation(activity, recyclerView, service.getEducation(rsa, ADVANCED, 0, word));
    }

    public void getEducationAmature(Activity activity, RecyclerView recyclerView, String word) {
        loadEducation(activity, recyclerView, service.getEducation(rsa, AMATURE, 0, word));
    }

    public void getAllEducation(Activity activity, RecyclerView recyclerView, String word) {
        // This call sends no category, only the 0 and the search word.
        loadEducation(activity, recyclerView, service.getAllEducation(rsa, 0, word));
    }

    /**
     * Shared by the three education loaders: the caller builds the call, and this method only
     * enqueues it and fills the list.
     */
    void loadEducation(final Activity activity, final RecyclerView recyclerView, Call<ArrayList<ModelEdu>> call) {
        call.enqueue(new Answer<ArrayList<ModelEdu>>() {
            @Override
            void onAnswer(ArrayList<ModelEdu> list) {
                setList(activity, recyclerView, new AdapterEducation(activity, list));
            }
        });
    }

    /**
     * Fills the description and image of the ShowEducation screen this Data was built with.
     */
    public void getEduDes(int id, String topic) {
        service.getEducationDes(rsa, id).enqueue(new Answer<ArrayList<ModelEdu>>() {
            @Override
            void onAnswer(ArrayList<ModelEdu> list) {
                // An empty answer leaves the screen unchanged.
                if (list.isEmpty()) return;
                // The context must be an Activity that holds txtDes and imgEducation, or the cast
                // or the view lookups fail.
                Activity activity = (Activity) context;
                ((TextView) activity.findViewById(R.id.txtDes)).setText(list.get(0).getDescription());
                Picasso.with(context).load(list.get(0).getImg()).into((ImageView) activity.findViewById(R.id.imgEducation));
            }
        });
    }

    public void updateEduLikes(int id, int like) {
        // The answer body is ignored; only a failure shows, as the error toast.
        service.updateEduLikes(rsa, id, like).enqueue(new Answer<ResponseBody>() {
            @Override
            void onAnswer(ResponseBody body) {
            }
        });
    }

    public void loadPhotos(Activity activity, RecyclerView recyclerView) {
        loadPhotos(activity, recyclerView, service.getPhotos(rsa, 0));
    }

    public void getSearchPhotos(Activity activity, RecyclerView recyclerView, String word) {
        // A search goes through the same loadPhotos, so its result replaces the whole list.
        loadPhotos(activity, recyclerView, service.SearchPhotos(rsa, word));
    }

    void loadPhotos(final Activity activity, final RecyclerView recyclerView, Call<ArrayList<ModelPhotos>> call) {
        call.enqueue(new Answer<ArrayList<ModelPhotos>>() {
            @Override
            void onAnswer(ArrayList<ModelPhotos> list) {
                setList(activity, recyclerView, new AdapterPhotos(activity, list));
            }
        });
    }

    public void loadGallery(final Activity activity, final RecyclerView recyclerView, int id) {
        service.getGallery(rsa, id).enqueue(new Answer<List<ModelPhotos>>() {
            @Override
            void onAnswer(List<ModelPhotos> list) {
                setList(activity, recyclerView, new AdapterGallery(activity, list));
            }
        });
    }

    public void loadEvents(Activity activity, RecyclerView recyclerView) {
        loadEvents(activity, recyclerView, service.getEvents(rsa));
    }

    public void getSearchEvents(Activity activity, RecyclerView recyclerView, String word) {
        loadEvents(activity, recyclerView, service.SearchEvents(rsa, word));
    }

    <L extends List<ModelEvents>> void loadEvents(final Activity activity, final RecyclerView recyclerView, Call<L> call) {
        // The type parameter L lets event calls of any list type share this one loader.
        call.enqueue(new Answer<L>() {
            @Override
            void onAnswer(L list) {
                setList(activity, recyclerView, new AdapterEvents(activity, list));
            }
        });
    }

    public void loadChoosenShot(Activity activity, RecyclerView recyclerView) {
        loadChoosen(activity, recyclerView, service.getChoosenShot(rsa), false);
    }

    public void loadWinners(Activity activity, RecyclerView recyclerView) {
        loadChoosen(activity, recyclerView, service.getWinners(rsa), true);
    }

    void loadChoosen(final Activity activity, final RecyclerView recyclerView, Call<List<ModelChoosen>> call,
                     final boolean winner) {
        call.enqueue(new Answer<List<ModelChoosen>>() {
            @Override
            void onAnswer(List<ModelChoosen> list) {
                // winner is true only when the call comes from loadWinners, and AdapterChoosen
                // gets it unchanged.
                setList(activity, recyclerView, new AdapterChoosen(activity, list, winner));
            }
        });
    }

    public void getCompanyList(Activity activity, RecyclerView recyclerView, int cat) {
        loadCompanies(activity, recyclerView, cat, service.getCompanyList(rsa, cat));
    }

    public void getSearchCompany(Activity activity, RecyclerView recyclerView, String word, int cat) {
        loadCompanies(activity, recyclerView, cat, service.SearchCompany(rsa, word, cat));
    }

    public void getSearchCompany2(Activity activity, RecyclerView recyclerView, String word, int cat, String state) {
        // Same as getSearchCompany, with state added to the request.
        loadCompanies(activity, recyclerView, cat, service.SearchCompany2(rsa, word, cat, state));
    }

    <L extends List<ModelCompany>> void loadCompanies(final Activity activity, final RecyclerView recyclerView,
                                                      final int cat, Call<L> call) {
        call.enqueue(new Answer<L>() {
            @Override
            void onAnswer(L list) {
                // cat is used twice: it goes to the server in the request and to AdapterCompany
                // for the rows.
                setList(activity, recyclerView, new AdapterCompany(activity, list, cat));
            }
        });
    }

    public void getCompanyImages(int id, final SliderLayout slider) {
        service.getCompanyImages(rsa, id).enqueue(new Answer<List<ModelCompany>>() {
            @Override
            void onAnswer(List<ModelCompany> list) {
                // Each image becomes a slide, captioned with its description when that is not
                // empty.
                for (ModelCompany model : list) addSlide(slider, model.img, model.description);
            }
        });
    }

    /**
     * On success the subject and description are cleared for the next message.
     */
    public void sendMessage(String name, String phone, String email, String subject, String des) {
        service.sendMessage(rsa, name, phone, email, subject, des).enqueue(new Answer<ResponseBody>() {
            @Override
            void onAnswer(ResponseBody body) {
                Toasty.success(context, "پیام شما ارسال شد.", Toast.LENGTH_SHORT, false).show();
                // These are static fields of SendEmailFragment and must exist when the answer
                // arrives; name, phone and email stay filled.
                SendEmailFragment.etSubject.setText("");
                SendEmailFragment.etDes.setText("");
            }
        });
    }

    /**
     * A sent vote is kept as a star row, so the row's bar keeps showing the rating.
     */
    public void setRate(final int id, String username, float rate) {
        service.setRate(rsa, id, username, rate).enqueue(new Answer<ResponseBody>() {
            @Override
            void onAnswer(ResponseBody body) {
                // The star row is written only after the server accepts the vote, so a failed vote
                // leaves no row; the database is opened and closed around the single insert.
                database db = new database(context);
                db.open();
                db.insertStar(id);
                db.close();
            }
        });
    }

    /**
     * Asks the server to recount each shot's rate and votes.
     */
    public void checkVotes() {
        // The answer body is ignored; a failure still shows the error toast.
        service.checkVotes(rsa).enqueue(new Answer<ResponseBody>() {
            @Override
            void onAnswer(ResponseBody body) {
            }
        });
    }
}
