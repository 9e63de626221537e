/*
 * Keeps the application Context and passes it to OkHttps, returning a new OkHttpClient on each
 * buildOkHttp call.
 */
package com.ralvalor.scservie_data.net.soc;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.ralvalor.safeauth.net.OkHttps;
import com.ralvalor.scservie_data.di.annotation.Scoped;

import javax.inject.Inject;

/**
 * 安全通道的连接构造
 *
 */
public class SocHttpsBuilder {

	Context context;

	@Inject
	public SocHttpsBuilder(@Scoped("application") Context context){
		this.context = context;
	}

	public OkHttpClient buildOkHttp() {
		return new OkHttps(context);
	}

}
