/*
 * Declares the Retrofit interface behind every server request the app makes: login and profile,
 * catalogue browsing and search, personal lists, comments, ratings, view and download counters,
 * subtitles and subscription payments. Retrofit generates the implementation at runtime. Each
 * method only builds a Call, and nothing is sent until the caller runs execute or enqueue on it.
 * Every path ends with the secure_key and purchase_key segments, so both strings are needed on
 * every request. GET methods carry all their arguments as path segments, while POST methods send
 * their data in a form-encoded or multipart body and keep only the two keys in the path.
 */
package com.qualenex.zvdo.api;

import com.qualenex.zvdo.model.Actor;
import com.qualenex.zvdo.model.Category;
import com.qualenex.zvdo.model.ChannelItem;
import com.qualenex.zvdo.model.Comment;
import com.qualenex.zvdo.model.Country;
import com.qualenex.zvdo.model.Genre;
import com.qualenex.zvdo.model.ItemList;
import com.qualenex.zvdo.model.Movie;
import com.qualenex.zvdo.model.Pack;
import com.qualenex.zvdo.model.Response;
import com.qualenex.zvdo.model.Season;
import com.qualenex.zvdo.model.Subtitle;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * No path has a leading slash, so Retrofit resolves each one against the base URL. That base must
 * end with a slash, or its last segment is replaced. A returned Call runs only once; clone it to
 * send the same request again.
 */
public interface ApiService {

    /**
     * The username and password go in the form body, not the URL, and the reply is parsed into the
     * shared Response model.
     */
    @FormUrlEncoded
    @POST("user/login/{secure_key}/{purchase_key}/") Call<Response> login(
            @Field("username") String username, 
            @Field("password") String password,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * All five user fields are form fields. When a field value is null, Retrofit leaves it out of
     * the body rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("user/register/{secure_key}/{purchase_key}/") Call<Response> registerUser(
            @Field("name") String name, 
            @Field("username") String username,
            @Field("password") String password,
            @Field("type") String type,
            @Field("image") String image,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    @GET("genre/all/{secure_key}/{purchase_key}/")
    Call<List<Genre>> getGenres(
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Returns a single ItemList object rather than a list, so the converter must find one object
     * at the top level of the reply.
     */
    @GET("first/{secure_key}/{purchase_key}/")
    Call<ItemList> getInitialData(
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    @GET("category/all/{secure_key}/{purchase_key}/")
    Call<List<Category>> getCategoriesList(
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * The search text is percent-encoded into one path segment, so a space or a slash is escaped
     * instead of splitting the path. The Integer page is written with its string form, so page 2
     * becomes the segment "2".
     */
    @GET("actor/all/{page}/{search}/{secure_key}/{purchase_key}/")
    Call<List<Actor>> getActors(
        @Path("page") Integer page, 
        @Path("search") String search,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The Integer id fills the {id} segment; id 42 gives movie/by/42/ followed by the two keys.
     */
    @GET("movie/by/{id}/{secure_key}/{purchase_key}/")
    Call<Movie> getMovieById(
            @Path("id") Integer id,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Returns one ChannelItem, the same element type that getQualenexByFilters and
     * getRandomQualenex return in lists.
     */
    @GET("qualenex/by/{id}/{secure_key}/{purchase_key}/")
    Call<ChannelItem> getQualenexById(
            @Path("id") Integer id,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Fetches the Actor entries for the poster with the given id.
     */
    @GET("role/by/poster/{id}/{secure_key}/{purchase_key}/")
    Call<List<Actor>> getPosterRoles(
            @Path("id") Integer id,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Returns every Season of the series with this id in one call, with no page segment.
     */
    @GET("season/by/serie/{id}/{secure_key}/{purchase_key}/")
    Call<List<Season>> getSeasonsBySerie(
            @Path("id") Integer id,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * genre, order and page fill three segments in that order. genre and page are both Integer, so
     * swapping them still compiles but asks for the wrong page. For example, genre 3 and page 1
     * produce movie/by/filtres/3/{order}/1/ and then the keys.
     */
    @GET("movie/by/filtres/{genre}/{order}/{page}/{secure_key}/{purchase_key}/")
    Call<List<Movie>> getMoviesByFilters(
            @Path("genre") Integer genre, 
            @Path("order") String order, 
            @Path("page") Integer page, 
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Uses the same segment layout as the movie filter. The reply is still parsed into Movie
     * objects.
     */
    @GET("serie/by/filtres/{genre}/{order}/{page}/{secure_key}/{purchase_key}/")
    Call<List<Movie>> getSeriesByFilters(
            @Path("genre") Integer genre, 
            @Path("order") String order, 
            @Path("page") Integer page, 
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Same layout and element type as the two filter calls above, under the poster path.
     */
    @GET("poster/by/filtres/{genre}/{order}/{page}/{secure_key}/{purchase_key}/")
    Call<List<Movie>> getPostersByFilters(
            @Path("genre") Integer genre, 
            @Path("order") String order, 
            @Path("page") Integer page, 
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Lists the movies linked to one actor id, with no paging.
     */
    @GET("movie/by/actor/{id}/{secure_key}/{purchase_key}/")
    Call<List<Movie>> getMoviesByActor(
            @Path("id") Integer id,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Fetches the full country list; its ids are what getQualenexByFilters takes as the country
     * segment.
     */
    @GET("country/all/{secure_key}/{purchase_key}/")
    Call<List<Country>> getCountries(
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * category, country and page are all Integer segments, so the compiler cannot catch them being
     * passed out of order.
     */
    @GET("qualenex/by/filtres/{category}/{country}/{page}/{secure_key}/{purchase_key}/")
    Call<List<ChannelItem>> getQualenexByFilters(
            @Path("category") Integer category, 
            @Path("country") Integer country,
            @Path("page") Integer page,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Fetches every Pack; a pack's plan number is what the subscription calls send as the int plan
     * field.
     */
    @GET("pack/all/{secure_key}/{purchase_key}/")
    Call<List<Pack>> getPacks(
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    @Multipart 
    @POST("subscription/cash/{secure_key}/{purchase_key}/") 
    Call<Response> payCashSubscription(
        @Part MultipartBody.Part proof,
        @Part("user") Integer userId, 
        @Part("key") String key,
        @Part("id") String infos,
        @Part("infos") String infosExtra,
        @Part("plan") int plan,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Sends the same four fields as the Stripe call below; only the path differs.
     */
    @FormUrlEncoded 
    @POST("subscription/paypal/{secure_key}/{purchase_key}/") 
    Call<Response> createPaypalSubscription(
        @Field("user") Integer userId, 
        @Field("key") String key,
        @Field("id") String infos,
        @Field("plan") int plan,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Like the PayPal call, infos is sent under the form field name "id".
     */
    @FormUrlEncoded 
    @POST("subscription/stripe/{secure_key}/{purchase_key}/") 
    Call<Response> createStripeSubscription(
        @Field("user") Integer userId, 
        @Field("key") String key,
        @Field("id") String infos,
        @Field("plan") int plan,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Unlike the two calls above, this one sends no "id" field, only user, key and plan.
     */
    @FormUrlEncoded 
    @POST("subscription/intent/{secure_key}/{purchase_key}/") 
    Call<Response> createSubscriptionIntent(
        @Field("user") Integer userId, 
        @Field("key") String key,
        @Field("plan") int plan,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The whole query becomes one encoded path segment, and the reply is an ItemList like
     * getInitialData.
     */
    @GET("search/{query}/{secure_key}/{purchase_key}/")
    Call<ItemList> search(
            @Path("query") String query,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * The user id and key travel in the path here, while addToMylist and checkMylist send them as
     * form fields.
     */
    @GET("mylist/{id}/{key}/{secure_key}/{purchase_key}/")
    Call<ItemList> getMylist(
            @Path("id") Integer id,
            @Path("key") String key,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * The caller must join the genre ids into one string beforehand; Retrofit puts the whole
     * string into a single segment.
     */
    @GET("movie/random/{genres}/{secure_key}/{purchase_key}/")
    Call<List<Movie>> getRandomMovies(
            @Path("genres") String genresCommaSeparated,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Same single-segment rule for the joined category ids.
     */
    @GET("qualenex/random/{categories}/{secure_key}/{purchase_key}/")
    Call<List<ChannelItem>> getRandomQualenex(
            @Path("categories") String categoriesCommaSeparated,
            @Path("secure_key") String secureKey,
            @Path("purchase_key") String purchaseKey);

    /**
     * Sends the same fields to a different path than checkMylist. The Integer result is whatever
     * number the converter reads from the body.
     */
    @FormUrlEncoded 
    @POST("add/mylist/{secure_key}/{purchase_key}/") 
    Call<Integer> addToMylist(
        @Field("id") Integer id,
        @Field("user") Integer user,
        @Field("key") String key,
        @Field("type") String type,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    @FormUrlEncoded 
    @POST("check/mylist/{secure_key}/{purchase_key}/") 
    Call<Integer> checkMylist(
        @Field("id") Integer id,
        @Field("user") Integer user,
        @Field("key") String key,
        @Field("type") String type,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Only the item id goes in the form body; the reply is parsed as an Integer.
     */
    @FormUrlEncoded 
    @POST("qualenex/add/share/{secure_key}/{purchase_key}/") 
    Call<Integer> shareQualenex(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Same shape as shareQualenex, under the poster path.
     */
    @FormUrlEncoded 
    @POST("poster/add/share/{secure_key}/{purchase_key}/") 
    Call<Integer> sharePoster(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * View and download counters for movies, episodes and channels all share this shape: an id
     * field and an Integer reply.
     */
    @FormUrlEncoded 
    @POST("movie/add/view/{secure_key}/{purchase_key}/") 
    Call<Integer> addMovieView(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    @FormUrlEncoded 
    @POST("episode/add/view/{secure_key}/{purchase_key}/") 
    Call<Integer> addEpisodeView(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    @FormUrlEncoded 
    @POST("movie/add/download/{secure_key}/{purchase_key}/") 
    Call<Integer> addMovieDownload(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    @FormUrlEncoded 
    @POST("episode/add/download/{secure_key}/{purchase_key}/") 
    Call<Integer> addEpisodeDownload(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    @FormUrlEncoded 
    @POST("qualenex/add/view/{secure_key}/{purchase_key}/") 
    Call<Integer> addQualenexView(
        @Field("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The email, name and message are sent as form fields; a null one is left out.
     */
    @FormUrlEncoded 
    @POST("support/add/{secure_key}/{purchase_key}/") 
    Call<Response> sendSupportMessage(
        @Field("email") String email,
        @Field("name") String name,
        @Field("message") String message,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The device token is placed in the path, so it is percent-encoded as a single segment.
     */
    @GET("device/{tkn}/{secure_key}/{purchase_key}/")
    Call<Response> registerDevice(
        @Path("tkn") String tkn,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The version parameter fills the {code} segment, so the path name and the Java name differ.
     */
    @GET("version/check/{code}/{user}/{secure_key}/{purchase_key}/")
    Call<Response> checkVersion(
        @Path("code") Integer version,
        @Path("user") Integer user,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The id here is a String, not an Integer, and it is used as given in the path.
     */
    @GET("install/add/{id}/{secure_key}/{purchase_key}/")
    Call<Response> addInstall(
        @Path("id") String id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The image part is passed as a prebuilt MultipartBody.Part; id, key and name are converted by
     * the Retrofit converter like the cash payment parts.
     */
    @Multipart 
    @POST("user/edit/{secure_key}/{purchase_key}/") 
    Call<Response> editUser(
        @Part MultipartBody.Part proof,
        @Part("id") Integer id,
        @Part("key") String key,
        @Part("name") String name,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The token parameter is sent under the field name token_f.
     */
    @FormUrlEncoded 
    @POST("user/token/{secure_key}/{purchase_key}/") 
    Call<Response> updateUserToken(
        @Field("user") Integer id,
        @Field("key") String key,
        @Field("token_f") String token,
        @Field("name") String name,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The user id is a String here, while other user calls take an Integer. The new password goes
     * in field new_.
     */
    @FormUrlEncoded
    @POST("user/password/{secure_key}/{purchase_key}/")
    Call<Response> changePassword(
        @Field("id") String id,
        @Field("old") String old,
        @Field("new_") String new_,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The email is placed in the path, so characters that are not allowed in a path are
     * percent-encoded.
     */
    @GET("user/email/{email}/{secure_key}/{purchase_key}/")
    Call<Response> checkEmail(
        @Path("email") String email,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The key is sent as a path segment and the reply is a plain Response.
     */
    @GET("user/request/{key}/{secure_key}/{purchase_key}/")
    Call<Response> requestPasswordReset(
        @Path("key") String key,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The new_ parameter is sent as new_password, which is a different field name from
     * changePassword's new_.
     */
    @FormUrlEncoded
    @POST("user/reset/{secure_key}/{purchase_key}/")
    Call<Response> resetPassword(
        @Field("id") String id,
        @Field("key") String key,
        @Field("new_password") String new_,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Comments are fetched by channel id; the poster variant below uses the same shape.
     */
    @GET("comments/by/qualenex/{id}/{secure_key}/{purchase_key}/")
    Call<List<Comment>> getQualenexComments(
        @Path("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Returns the Comment list for one poster id.
     */
    @GET("comments/by/poster/{id}/{secure_key}/{purchase_key}/")
    Call<List<Comment>> getPosterComments(
        @Path("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The user id is a String in the comment and rating calls, and the target id is sent under
     * "id".
     */
    @FormUrlEncoded 
    @POST("comment/poster/add/{secure_key}/{purchase_key}/") 
    Call<Response> addPosterComment(
        @Field("user") String userId,
        @Field("key") String key,
        @Field("id") Integer posterId,
        @Field("comment") String comment,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Same fields as addPosterComment, but the id refers to a channel item.
     */
    @FormUrlEncoded 
    @POST("comment/qualenex/add/{secure_key}/{purchase_key}/") 
    Call<Response> addQualenexComment(
        @Field("user") String userId,
        @Field("key") String key,
        @Field("id") Integer qualenexId,
        @Field("comment") String comment,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * The float value is written as its string form, so 4.5f is sent as "4.5". The poster id goes
     * under the field name "poster".
     */
    @FormUrlEncoded 
    @POST("rate/poster/add/{secure_key}/{purchase_key}/") 
    Call<Response> ratePoster(
        @Field("user") String userId,
        @Field("key") String key,
        @Field("poster") Integer posterId,
        @Field("value") float value,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Same as ratePoster, except the target id is sent under the field name "qualenex".
     */
    @FormUrlEncoded 
    @POST("rate/qualenex/add/{secure_key}/{purchase_key}/") 
    Call<Response> rateQualenex(
        @Field("user") String userId,
        @Field("key") String key,
        @Field("qualenex") Integer qualenexId,
        @Field("value") float value,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Returns the Subtitle entries for one episode id.
     */
    @GET("subtitles/by/episode/{id}/{secure_key}/{purchase_key}/")
    Call<List<Subtitle>> getEpisodeSubtitles(
        @Path("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);

    /**
     * Same as the episode call, keyed by movie id.
     */
    @GET("subtitles/by/movie/{id}/{secure_key}/{purchase_key}/")
    Call<List<Subtitle>> getMovieSubtitles(
        @Path("id") Integer id,
        @Path("secure_key") String secureKey,
        @Path("purchase_key") String purchaseKey);
}
