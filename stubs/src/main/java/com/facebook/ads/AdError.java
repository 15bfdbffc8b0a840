// Stand-in for Facebook Audience Network's AdError (the SDK is not served here): the error onError takes. The
// stand-in's loads always succeed, so it never hands one out, and the app reads nothing from it.
package com.facebook.ads;

public class AdError {
}
