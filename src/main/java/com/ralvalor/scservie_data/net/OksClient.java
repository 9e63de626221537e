/*
 * An OkClient subclass whose request execution passes straight through to OkClient. The
 * no-argument form leaves the choice of OkHttpClient to OkClient.
 */
package com.ralvalor.scservie_data.net;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class OksClient extends OkClient {
    private final String AUTHOR_NAME = "auth";

    public OksClient() {
    }

    public OksClient(OkHttpClient client) {
        super(client);
    }

    @Override
    public Response execute(Request request) throws IOException {
        return super.execute(request);
    }
}
