package app;

/**
 * TikTok's user detail JSON, as far as it is read.
 */
public class UserDetailResponse {

    public int statusCode;
    public UserInfo userInfo;

    public static class UserInfo {
        public Object user;
        public Stats stats;
    }

    public static class Stats {
        public long followingCount;
        public long heartCount;
    }
}
