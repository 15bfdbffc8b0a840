package app;

import app.ads.ClaimResponse;

/**
 * Reply of the like task claim: a flat status, the new coin balance and a message.
 */
public class LikeResponse extends ClaimResponse {
}
