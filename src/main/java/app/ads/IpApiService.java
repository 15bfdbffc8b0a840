package app.ads;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The public IP (ipify, JSON form) and the geo lookup (ip-api, "<ip>" or "?fields=..." after the
 * base URL).
 */
public interface IpApiService {

    @GET("?format=json")
    Call<IpInfo> getPublicIp();

    @GET
    Call<IpInfo> getGeoLocation(@Url String pathOrQuery);
}
