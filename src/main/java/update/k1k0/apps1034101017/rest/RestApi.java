/*
 * Retrofit interface that sends a GET to the root path and returns the raw response body.
 */
package update.k1k0.apps1034101017.rest;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RestApi {

    /**
     * Each map entry becomes one query parameter on the request.
     */
    @GET("/")
    Call<ResponseBody> getApiDashboard(@QueryMap HashMap<String, String> map);
}
