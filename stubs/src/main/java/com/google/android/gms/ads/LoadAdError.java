// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here): the error of a failed load.
// The stand-in's loads always succeed, so it never hands one out; the app's failure callbacks take it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
