package app.ads;

/**
 * Reply of the follow task claim.
 */
public class FollowCoinResponse extends ClaimResponse {
}
