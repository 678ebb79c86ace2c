package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.SearchBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class SearchApi {

    private SearchService service;

    public SearchApi() {
        String teamDomain = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(SearchBean.class, new SearchBean.SearchBeanDeserialier());
        Gson gson = builder.create();

        String channelUrl = String.format(ApiUrls.teamUrlFormat, teamDomain);
        this.service = RetrofitFactory.create(SearchService.class, channelUrl, gson);
    }

    public void searchMessages(String keyword, int from, String type, final RetrofitCallback<ListDataModel<SearchBean>> callback) {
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

    private interface SearchService {
        @GET("/v1/search")
        Call<ListDataModel<SearchBean>> searchMessages(@Query("q") String keyword, @Query("from") int from, @Query("type") String type);
    }

}
