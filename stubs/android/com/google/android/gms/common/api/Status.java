// Stand-in for Play services' Status: the (always successful) status of a call.
package com.google.android.gms.common.api;

public class Status {
}
