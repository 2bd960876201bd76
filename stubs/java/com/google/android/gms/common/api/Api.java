// Stand-in for Google Play services' Api: a token for an API.
package com.google.android.gms.common.api;

public final class Api<O> {
}
