// Stand-in for the xUtils HTTP client: holds the request method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /**
     * Only POST, unlike xUtils.
     */
    public enum HttpMethod {
        POST
    }
}
