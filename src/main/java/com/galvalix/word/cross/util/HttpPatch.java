/*
 * Reuses HttpPost's body-carrying request but reports PATCH as its method, so the client sends a
 * PATCH request with an entity.
 */
package com.galvalix.word.cross.util;

import org.apache.http.client.methods.HttpPost;

public class HttpPatch extends HttpPost {

    public final static String METHOD_PATCH = "PATCH";

    public HttpPatch(String uri) {
        super(uri);
    }

    @Override
    public String getMethod() {
        return METHOD_PATCH;
    }
}
