package app;

/**
 * Reply of a sent contact message; only its HTTP status is used.
 */
public class ContactReplyResponse {
}
