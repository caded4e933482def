/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller runs with
 * enqueue or execute. Paths have no leading slash, so they resolve against the base URL of the
 * Retrofit instance in ApiClient. Every endpoint except doLogin answers with ProductDetail, whose
 * result, message and history the activities read; doLogin returns MAccount. Webservice paths
 * cover books, videos, chat and games, and DoughtWebservice paths cover the course, question and
 * reply screens.
 */
package com.norbebex.book.network;

import com.norbebex.book.Model.MAccount;
import com.norbebex.book.Model.ProductDetail;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * Retrofit rejects a FormUrlEncoded method that has no Field parameter, so each form post
     * below declares at least one.
     */
    @FormUrlEncoded
    @POST("Webservice/login")
    Call<MAccount> doLogin(@Field("username") String username,
                           @Field("password") String password,
                           @Field("fcm_id") String fcm_id);

    @FormUrlEncoded
    @POST("Webservice/checklogincode")
    Call<ProductDetail> checkLogin(@Field("user_id") String user_id);

    /**
     * A GET with no parameters; its body is parsed into the same ProductDetail shape as the posts.
     */
    @GET("webservice/category")
    Call<ProductDetail> getInbox();

    @GET("webservice/live_video_package")
    Call<ProductDetail> live_video_package();

    @FormUrlEncoded
    @POST("webservice/livestriming")
    Call<ProductDetail> getLiveStreamKey(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("webservice/subCategory")
    Call<ProductDetail> doSubcategory(@Field("cat_id") String catid);

    @FormUrlEncoded
    @POST("webservice/subject")
    Call<ProductDetail> dosubject(@Field("subcat_id") String subcat_id);

    @FormUrlEncoded
    @POST("Webservice/get_video_subject")
    Call<ProductDetail> get_video_subject(@Field("sub_cat_id") String sub_cat_id);

    @FormUrlEncoded
    @POST("Webservice/get_faculty")
    Call<ProductDetail> get_faculty(@Field("subject_id") String subject_id);

    @FormUrlEncoded
    @POST("webservice/productlist")
    Call<ProductDetail> doProductlist(@Field("subject_id") String subject);

    @FormUrlEncoded
    @POST("webservice/videoproductlist")
    Call<ProductDetail> doProductlistVideo(@Field("subject_id") String subject);

    @FormUrlEncoded
    @POST("Webservice/chat_list_by_user")
    Call<ProductDetail> receiveMsg(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Webservice/sentuser_message")
    Call<ProductDetail> sendMsg(@Field("user_id") String user_id,
                                @Field("user_message") String user_message);

    @FormUrlEncoded
    @POST("Webservice/get_chapter")
    Call<ProductDetail> doMyChapter(@Field("subject_id") String subject_id);

    @FormUrlEncoded
    @POST("Webservice/getvideo_chapter")
    Call<ProductDetail> doMyVideoChapter(@Field("subject_id") String subject_id);


    /**
     * Sends subject, faculty and chapter ids together as one form, in parameter order.
     */
    @FormUrlEncoded
    @POST("Webservice/getvideo_chapter_description")
    Call<ProductDetail> doMyVideochapter(@Field("subject") String subject,
                                         @Field("faculty_id") String faculty_id,
                                         @Field("chapter_id") String chapter_id);

    @FormUrlEncoded
    @POST("Webservice/get_chapter_description")
    Call<ProductDetail> doMyDetails(@Field("chapter_id") String chapter_id);


    @FormUrlEncoded
    @POST("Webservice/checkvideopackage")
    Call<ProductDetail> checkPack(@Field("user_id") String user_id,
                                  @Field("package_type") String package_type);

    @FormUrlEncoded
    @POST("webservice/getuserproduct")
    Call<ProductDetail> doMyBook(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Webservice/getuservideoproduct")
    Call<ProductDetail> doMyVideo(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Webservice/usergame")
    Call<ProductDetail> doMyGame(@Field("user_id") String user_id);

    /**
     * offset is sent as text like every other field here, so the caller formats the number.
     */
    @FormUrlEncoded
    @POST("Webservice/gifimagelist")
    Call<ProductDetail> doGifImage(@Field("cat_id") String cat_id,
                                   @Field("offset") String offset);

    /**
     * The DoughtWebservice paths from here on serve the course and question screens and reuse
     * field names such as cat_id.
     */
    @FormUrlEncoded
    @POST("DoughtWebservice/subCategory")
    Call<ProductDetail> coSubcategory(@Field("cat_id") String catid);

    @GET("DoughtWebservice/category")
    Call<ProductDetail> getCourse();



    /**
     * CourseSubject passes its "id" extra here.
     */
    @FormUrlEncoded
    @POST("DoughtWebservice/subject")
    Call<ProductDetail> cosubject(@Field("subcat_id") String subcat_id);

    @FormUrlEncoded
    @POST("DoughtWebservice/chapterlist")
    Call<ProductDetail> coChapterlist(
            @Field("cat_id") String catid,
            @Field("sub_cat_id") String subcatid,
            @Field("subject_id") String subjectid);


    /**
     * Sends the viewing user's id together with the chapter id.
     */
    @FormUrlEncoded
    @POST("DoughtWebservice/publicQuestion")
    Call<ProductDetail> ShowAllQus(
            @Field("chapter_id") String chapterid,
            @Field("user_id") String userid);

    @FormUrlEncoded
    @POST("DoughtWebservice/userquestion")
    Call<ProductDetail> ShowMyAllQus(
            @Field("user_id") String userid);


    /**
     * Takes no user or filter parameter.
     */
    @GET("DoughtWebservice/notification_list")
    Call<ProductDetail> getNotification();

    @FormUrlEncoded
    @POST("DoughtWebservice/like_question")
    Call<ProductDetail> like_question(
            @Field("question_id") String question_id,
            @Field("user_id") String user_id);

    /**
     * DoubtQustion passes the question id here.
     */
    @FormUrlEncoded
    @POST("DoughtWebservice/questionReplylist")
    Call<ProductDetail> receiveReply(@Field("question_id") String question_id);

    /**
     * The text goes as "replay".
     */
    @FormUrlEncoded
    @POST("DoughtWebservice/questionReplay")
    Call<ProductDetail> ReplyQus(@Field("user_id") String user_id,
                                 @Field("question_id") String question_id,
                                 @Field("replay") String text);


    /**
     * Each RequestBody part is named by its annotation. docImage, a MultipartBody.Part, must carry
     * its own form-data name and file name, because Retrofit forbids a name on that kind of part's
     * annotation.
     */
    @Multipart
    @POST("DoughtWebservice/questionRequest")
    Call<ProductDetail> uploadSimpleQus(@Part("user_id") RequestBody user_id,
                                        @Part("chapter_id") RequestBody chapter_id,
                                        @Part("question") RequestBody question,
                                        @Part MultipartBody.Part docImage,
                                        @Part("question_image") RequestBody question_image );

    /**
     * faculty_id is written before subject_id, following the parameter order.
     */
    @FormUrlEncoded
    @POST("Webservice/watchVideolist")
    Call<ProductDetail> watchVideolist(@Field("faculty_id") String faculty_id,
                                       @Field("subject_id") String subject_id);


}
