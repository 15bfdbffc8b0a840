// Stand-in for Google Play services' Task (not served here): the result of an asynchronous call. Listeners added
// to a completed task are called on the main looper, as the real one calls them.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
