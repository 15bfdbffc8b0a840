// Stand-in for Facebook Audience Network's Ad (the SDK is not served here): the type every ad and listener callback
// shares; the app only compares ads by reference.
package com.facebook.ads;

public interface Ad {
}
