/* Stand-in for Google Play services' Scope: a permission a signed-in account grants. */
package com.google.android.gms.common.api;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
