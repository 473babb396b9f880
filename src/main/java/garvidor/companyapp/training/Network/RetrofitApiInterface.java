/*
 * Retrofit turns each method into one HTTP request on the base address: @FormUrlEncoded methods
 * send @Field values as a form body, @GET methods put everything in the query, and uploadFile
 * mixes query values with a multipart body. The Observable methods emit one Response for any HTTP
 * status and error only on network or conversion failures, so callers branch on the status code.
 * Retrofit leaves out of the request any @Field or @Query argument that is null.
 */
package garvidor.companyapp.training.Network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Upload_File;
import garvidor.companyapp.training.Base_Partion.Quiz.Ser_AnswerSet;
import garvidor.companyapp.training.Base_Partion.Quiz.Ser_Quiz;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

/**
 * The company's API. The trailing app_type argument names the client's platform on every call.
 */
public interface RetrofitApiInterface {

    /**
     * Posts the session's credentials together with device_id and mac_address.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("uuid") String uuid, @Field("api_token") String api_token, @Field("device_id") String device_id, @Field("mac_address") String mac_address, @Field("lang") int lang, @Field("app_type") int app_type);

    /**
     * Rx form of the push-token post; it also sends lang and the device identity.
     */
    @FormUrlEncoded
    @POST("push_token")
    Observable<Response<Ser_User_Update>> Send_PushToken(@Field("uuid") String uuid, @Field("api_token") String api_token, @Field("push_token") String push_token, @Field("device_id") String device_id, @Field("mac_address") String mac_address, @Field("lang") int lang, @Field("app_type") int app_type);

    /**
     * Same path as Send_PushToken but a plain Call for use outside RxJava, with api_token before
     * uuid and an int under the field price where Send_PushToken sends lang.
     */
    @FormUrlEncoded
    @POST("push_token")
    Call<Ser_User_Update> Send_PushTokenService(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("push_token") String push_token, @Field("device_id") String device_id, @Field("mac_address") String mac_address, @Field("price") int price, @Field("app_type") int app_type);

    /**
     * The filter arguments may be null, which drops them from the URL; unlike most calls here it
     * takes version and id_user and no app_type.
     */
    @GET("home")
    Observable<Response<Ser_First_Page>> getDataHome(@Query("uuid") String uuid, @Query("api_token") String api_token, @Query("device_id") String device_id, @Query("mac_address") String mac_address, @Query("page") int page, @Query("service_id") String service_id, @Query("category_id") String category_id, @Query("brand_id") String brand_id, @Query("lang") int lang, @Query("id_user") String id_user, @Query("version") String version);

    /**
     * Up to Get_Trains, the list calls send only lang and app_type, plus page for free files, and
     * carry no session token.
     */
    @GET("ads")
    Observable<Response<Ser_Sliders>> Get_Ad(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("banners")
    Observable<Response<Ser_Sliders>> Get_Banner(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("blogs")
    Observable<Response<Ser_Blogs>> Get_Blogs(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("categories")
    Observable<Response<Ser_Category>> Get_Categories(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("free_files")
    Observable<Response<Ser_Trainings_Free>> Get_Free_Files(@Query("page") int page, @Query("lang") int lang, @Query("app_type") int app_type);

    @GET("hashtags")
    Observable<Response<Ser_Carets>> Get_HashTags(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("shop_products")
    Observable<Response<Ser_Trainings>> Get_ShopProducts(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("sliders")
    Observable<Response<Ser_Sliders>> Get_Slider(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("special_offers")
    Observable<Response<Ser_Sliders>> Get_Special_Offer(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("stories")
    Observable<Response<Ser_Stories>> Get_Stories(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("teachers")
    Observable<Response<Ser_Teacher>> Get_Teachers(@Query("lang") int lang, @Query("app_type") int app_type);

    @GET("trainings")
    Observable<Response<Ser_Trainings>> Get_Trains(@Query("lang") int lang, @Query("app_type") int app_type);

    /**
     * getQuiz and setQuizAnswer take api_token, uuid, product_uuid and type in the same order.
     */
    @GET("quiz")
    Observable<Response<Ser_Quiz>> getQuiz(@Query("api_token") String api_token, @Query("uuid") String uuid, @Query("product_uuid") String product_uuid, @Query("type") int type, @Query("app_type") int app_type);

    /**
     * answer_id is an int, the same type as Ser_Quiz.Answer's id.
     */
    @FormUrlEncoded
    @POST("quiz/answer")
    Observable<Response<Ser_AnswerSet>> setQuizAnswer(@Field("api_token") String api_token, @Field("uuid") String uuid, @Field("product_uuid") String product_uuid, @Field("answer_id") int answer_id, @Field("type") int type, @Field("app_type") int app_type);

    @Multipart
    @POST("upload")
    Observable<Response<Ser_Upload_File>> uploadFile(@Query("api_token") String api_token, @Query("uuid") String uuid, @Query("type") String type, @Query("place") String place, @Query("lang") int lang, @Part MultipartBody.Part file);

    /**
     * A form post; passing null for file_uuid, product_uuid or question_uuid leaves that field out
     * of the body. Here uuid comes before api_token.
     */
    @FormUrlEncoded
    @POST("support/message")
    Observable<Response<Ser_Message>> Create_Message(@Field("uuid") String uuid, @Field("api_token") String api_token, @Field("description") String description, @Field("file_uuid") String file_uuid, @Field("product_uuid") String product_uuid, @Field("question_uuid") String question_uuid);
}
