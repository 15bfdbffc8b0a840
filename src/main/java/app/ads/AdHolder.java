package app.ads;

/**
 * Type of Do_Following_Screen's adHolder field, which is never set to anything but null.
 */
public class AdHolder {
}
