// Stand-in for Play services' ResultCallback: the code's callback for a PendingResult's answer.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
