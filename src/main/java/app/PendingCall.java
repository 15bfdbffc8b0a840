package app;

/**
 * Type of Do_Like_Screen's pendingCall field, which is never set to anything but null.
 */
public class PendingCall {
}
