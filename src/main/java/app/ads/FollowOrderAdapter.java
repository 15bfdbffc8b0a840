package app.ads;

import android.content.Context;

import java.util.List;

/**
 * The users who followed the user, in the same rows as the likers.
 */
public class FollowOrderAdapter extends LikeOrderAdapter {

    public FollowOrderAdapter(Context context, List<LikeResponse2.Liker> followers) {
        super(context, followers);
    }
}
