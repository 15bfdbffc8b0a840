package app;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * TikTok's user detail call; the caller passes "?uniqueId=" + name against the detail URL.
 */
public interface UserDetailService {

    @GET
    Call<UserDetailResponse> getUserDetail(@Url String url);
}
