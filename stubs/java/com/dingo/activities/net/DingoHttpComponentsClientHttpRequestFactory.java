/*
 * Stand-in for the maker's own library (com.dingo), which no registry serves: the request factory
 * that ClubServiceClient.init() installs in the RestTemplate and then tunes as a
 * SimpleClientHttpRequestFactory (read and connect timeouts).
 */
package com.dingo.activities.net;

import android.content.Context;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

public class DingoHttpComponentsClientHttpRequestFactory extends SimpleClientHttpRequestFactory {

    public DingoHttpComponentsClientHttpRequestFactory(Context context) {
        super();
    }
}
