/*
 * Adds, removes and lists favorites through a Retrofit interface bound to the current team's base
 * URL. The constructor reads the site name once, so an instance keeps using the team that was
 * logged in when it was built. Each public method enqueues its call asynchronously with the given
 * callback. If building or enqueuing a call throws, the stack trace is printed and
 * callback.onError is called with null. If api is null, nothing is sent and the callback is never
 * called.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.FavInfo;
import im.pubu.androidim.common.data.model.ListDataModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class FavoriteService {
    private FavApi api;

    public FavoriteService() {
        String siteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext)
              .getSiteName();
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson is given FavInfo's own deserializer, so FavInfo items in replies are read through
        // it.
        gsonBuilder.registerTypeAdapter(FavInfo.class,new FavInfo.FavInfoDeserializer());
        final Gson gson = gsonBuilder.create();
        api = RetrofitFactory.create(FavApi.class, String.format(ApiUrls.teamUrlFormat, siteName),gson);
    }

    public void addFavorite(String type,String oid,RetrofitCallback<Void> callback){
        if(api != null){
            try {
                FavInfo favInfo = new FavInfo();
                favInfo.type = type;
                favInfo.oid = oid;
                api.createFavorite(favInfo).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(null);
            }
        }
    }

    /**
     * Arguments come in the order oid, then type, which is the reverse of addFavorite's order.
     */
    public void removeFavorite(String oid,String type,RetrofitCallback<Void> callback){
        if(api != null){
            try {
                api.deleteFavorite(oid,type).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(null);
            }
        }
    }

    public void listFavorites(int size, String since, String type, RetrofitCallback<ListDataModel<FavInfo>> callback){
        if(api != null){
            try {
                // reverse is always sent as 1; size, since and type are passed through as query
                // values.
                api.fetchFavorites(size, since, 1, type).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(null);
            }
        }
    }

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL has.
     */
    private interface FavApi{
        @GET("/v1/favs")
        Call<ListDataModel<FavInfo>> fetchFavorites(@Query("size") int size, @Query("since") String since, @Query("reverse") int reverse, @Query("type") String type);

        @POST("/v1/favs")
        Call<Void> createFavorite(@Body FavInfo favInfo);

        @DELETE("/v1/favs")
        Call<Void> deleteFavorite(@Query("oid") String oid, @Query("type") String type);
    }
}
