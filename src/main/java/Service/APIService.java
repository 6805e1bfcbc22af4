/*
 * Declares the form-encoded POST calls the app makes to the server's scripts, with one interface
 * method per script. Each method returns a Retrofit Call, which the caller must execute or enqueue
 * before any request is sent. Every request carries an integer "rsa" field first, followed by that
 * endpoint's own fields. Read calls are decoded into lists of the model classes by the converter
 * configured on the Retrofit instance. Write calls such as set, update and send return the raw
 * ResponseBody instead.
 */
package Service;

import Models.ModelAdv;
import Models.ModelChoosen;
import Models.ModelCompany;
import Models.ModelEdu;
import Models.ModelEvents;
import Models.ModelPhotos;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Sends the photo identifier under the form key "photo_id", even though the Java parameter is
     * named id.
     */
    @FormUrlEncoded
    @POST("getGallery.php")
    Call<List<ModelPhotos>> getGallery(@Field("rsa") int rsa ,@Field("photo_id") int id);

    @FormUrlEncoded
    @POST("getSlider.php")
    Call<List<ModelChoosen>> getSlider(@Field("rsa") int rsa);

    /**
     * The category, totalCount and word values are posted exactly as passed, so any paging or
     * filtering is decided by the server script.
     */
    @FormUrlEncoded
    @POST("getEducation.php")
    Call<ArrayList<ModelEdu>> getEducation(@Field("rsa") int rsa,@Field("category") int category, @Field("totalCount") int totalCount, @Field("word") String word);

    @FormUrlEncoded
    @POST("getCompanyList.php")
    Call<List<ModelCompany>> getCompanyList(@Field("rsa") int rsa,@Field("cat") int cat);

    /**
     * Returns the same ModelCompany type as getCompanyList, so images are read from company model
     * fields.
     */
    @FormUrlEncoded
    @POST("getCompanyImages.php")
    Call<List<ModelCompany>> getCompanyImages(@Field("rsa") int rsa,@Field("c_id") int c_id);

    @FormUrlEncoded
    @POST("getEducationDes.php")
    Call<ArrayList<ModelEdu>> getEducationDes(@Field("rsa") int rsa,@Field("id") int id);

    @FormUrlEncoded
    @POST("getAllEducation.php")
    Call<ArrayList<ModelEdu>> getAllEducation(@Field("rsa") int rsa,@Field("totalCount") int totalCount, @Field("word") String word);

    @FormUrlEncoded
    @POST("SearchEvents.php")
    Call<ArrayList<ModelEvents>> SearchEvents(@Field("rsa") int rsa,@Field("word") String word);

    @FormUrlEncoded
    @POST("SearchPhotos.php")
    Call<ArrayList<ModelPhotos>> SearchPhotos(@Field("rsa") int rsa,@Field("word") String word);

    @FormUrlEncoded
    @POST("SearchCompany.php")
    Call<ArrayList<ModelCompany>> SearchCompany(@Field("rsa") int rsa, @Field("word") String word, @Field("cat") int cat);

    /**
     * Takes the same fields as SearchCompany plus a "state" string, and posts to a separate
     * script.
     */
    @FormUrlEncoded
    @POST("SearchCompany2.php")
    Call<ArrayList<ModelCompany>> SearchCompany2(@Field("rsa") int rsa, @Field("word") String word, @Field("cat") int cat, @Field("state") String state);

    @FormUrlEncoded
    @POST("getPhotos.php")
    Call<ArrayList<ModelPhotos>> getPhotos(@Field("rsa") int rsa,@Field("totalCount") int totalCount);

    @FormUrlEncoded
    @POST("getEvents.php")
    Call<List<ModelEvents>> getEvents(@Field("rsa") int rsa);

    @FormUrlEncoded
    @POST("getAdv.php")
    Call<List<ModelAdv>> getAdv(@Field("rsa") int rsa);

    @FormUrlEncoded
    @POST("getChoosenShot.php")
    Call<List<ModelChoosen>> getChoosenShot(@Field("rsa") int rsa);

    @FormUrlEncoded
    @POST("getWinners.php")
    Call<List<ModelChoosen>> getWinners(@Field("rsa") int rsa);

    @FormUrlEncoded
    @POST("getChoosenHeader.php")
    Call<List<ModelChoosen>> getChoosenHeader(@Field("rsa") int rsa);

    /**
     * Despite its name, the result is decoded as ModelChoosen rows.
     */
    @FormUrlEncoded
    @POST("getAdvViewCount.php")
    Call<List<ModelChoosen>> getAdvViewCount(@Field("rsa") int rsa);

    /**
     * The response is the raw body, not a model list, so the caller has to read it itself.
     */
    @FormUrlEncoded
    @POST("checkVotes.php")
    Call<ResponseBody> checkVotes(@Field("rsa") int rsa);

    @FormUrlEncoded
    @POST("setAdvViewCount.php")
    Call<ResponseBody> setAdvViewCount(@Field("rsa") int rsa, @Field("view_count") int view_count);

    /**
     * Takes the same fields in the same order as updateInfo, but posts to setInfo.php instead.
     */
    @FormUrlEncoded
    @POST("setInfo.php")
    Call<ResponseBody> setInfo(@Field("rsa") int rsa,@Field("name") String name,@Field("email") String email,@Field("phone") String phone,@Field("activity") String activity);

    /**
     * The float rating is written into the form body as its string form.
     */
    @FormUrlEncoded
    @POST("setRate.php")
    Call<ResponseBody> setRate(@Field("rsa") int rsa,
                            @Field("post_id") int post_id,
                            @Field("username") String username,
                            @Field("userRate") float userRate);

    @FormUrlEncoded
    @POST("updateInfo.php")
    Call<ResponseBody> updateInfo(@Field("rsa") int rsa,@Field("name") String name,@Field("email") String email,@Field("phone") String phone,@Field("activity") String activity);

    /**
     * Shares its signature with updateEduLikes, and only the target script differs.
     */
    @FormUrlEncoded
    @POST("updateLikes.php")
    Call<ResponseBody> updateLikes(@Field("rsa") int rsa, @Field("id") int id, @Field("userLike") int userLike);

    @FormUrlEncoded
    @POST("updateEduLikes.php")
    Call<ResponseBody> updateEduLikes(@Field("rsa") int rsa, @Field("id") int id, @Field("userLike") int userLike);

    /**
     * The string arguments go name, phone, email here but name, email, phone in setInfo and
     * updateInfo, so positional callers must not swap them.
     */
    @FormUrlEncoded
    @POST("sendMessage.php")
    Call<ResponseBody> sendMessage(@Field("rsa") int rsa, @Field("name") String name, @Field("phone") String phone, @Field("email") String email, @Field("subject") String subject, @Field("des") String des);

}
