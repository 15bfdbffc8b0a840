package app.ads;

/**
 * Reply of the view task claim.
 */
public class AddCoinResponse extends ClaimResponse {
}
