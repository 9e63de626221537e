/*
 * Retrofit OkClient subclass whose execute passes each request straight to the parent. The
 * no-argument constructor leaves the choice of OkHttp client to OkClient.
 */
package com.ralvalor.scs_data.net;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class OksClient2 extends OkClient {
    private final String AUTHOR_NAME = "auth";

    public OksClient2() {
    }

    public OksClient2(OkHttpClient client) {
        super(client);
    }

    @Override
    public Response execute(Request request) throws IOException {
        return super.execute(request);
    }
}
