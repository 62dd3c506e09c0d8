// Stand-in for Play services' ConnectionResult: the SUCCESS code the code compares with; the type a failed connection would report.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
