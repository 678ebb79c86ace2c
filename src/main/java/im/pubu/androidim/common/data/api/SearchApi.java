/*
 * Searches the current team through /v1/search. The constructor reads the site name from
 * LoginPreferencesFactory and registers SearchBean's custom deserializer on the Gson that Retrofit
 * uses to parse responses. Each method enqueues its call and hands results to the caller's
 * callback, and exceptions while creating a call are printed and turned into onError(null).
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.common.data.model.SearchMuiltBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class SearchApi {

    private SearchService service;

    public SearchApi() {
        // The site name is read only once, here. An instance created before login, or before a
        // team change, keeps the site stored at that moment, and with no stored team the URL is
        // formatted with an empty string.
        String teamDomain = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(SearchBean.class, new SearchBean.SearchBeanDeserialier());
        Gson gson = builder.create();

        String channelUrl = String.format(ApiUrls.teamUrlFormat, teamDomain);
        this.service = RetrofitFactory.create(SearchService.class, channelUrl, gson);
    }

    public void searchMessages(String keyword, int from, String type, final RetrofitCallback<ListDataModel<SearchBean>> callback) {
        // When service is null this method, like the other two, returns without ever invoking the
        // callback.
        if (service == null) {
            return;
        }
        try {
            Call<ListDataModel<SearchBean>> call = this.service.searchMessages(keyword, from, type);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    /**
     * Up to size results of each kind (message, file, attachment) in one answer.
     */
    public void searchAll(String keyword, int size, int from, RetrofitCallback<DataModel<SearchMuiltBean>> callback) {
        if (service == null) {
            return;
        }
        try {
            service.searchAll(keyword, size, from).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    public void searchByType(String keyword, String type, int size, int from, RetrofitCallback<ListDataModel<SearchBean>> callback) {
        if (service == null) {
            return;
        }
        try {
            // Sends type with size and from to the same /v1/search path that searchMessages uses,
            // adding an explicit page size.
            service.searchByType(keyword, type, size, from).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    /**
     * searchMessages and searchByType share one path. Only searchAll returns a single DataModel
     * wrapping SearchMuiltBean instead of a list.
     */
    private interface SearchService {
        @GET("/v1/search")
        Call<ListDataModel<SearchBean>> searchMessages(@Query("q") String keyword, @Query("from") int from, @Query("type") String type);

        @GET("/v1/search/all")
        Call<DataModel<SearchMuiltBean>> searchAll(@Query("q") String keyword, @Query("size") int size, @Query("from") int from);

        @GET("/v1/search")
        Call<ListDataModel<SearchBean>> searchByType(@Query("q") String keyword, @Query("type") String type, @Query("size") int size, @Query("from") int from);
    }

}
