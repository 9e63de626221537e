/*
 * Static helpers used by the updater: an HTTP POST that returns the body, ranged GET connections,
 * app name and version lookup, file MD5 as uppercase hex, TLS socket factories, main-thread
 * posting and blank-string normalisation. Both HTTP helpers take an SSLSocketFactory and fall back
 * to DefaultSSLSocketFactory when it is null. MySSLSocketFactory.getSocketFactory returns null
 * when the access config has no password or certificate, so callers passing its result then use
 * the platform default trust managers. MySSLSocketFactory keeps one factory in static state and
 * rebuilds it when the config object, its password, its certificate name or its resource id
 * changes.
 */
package com.ralvalor.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class UpdateUtils {

	static class HttpUtils {

		/**
		 * Milliseconds, applied to both the connect and the read timeout.
		 */
		private static final int HTTP_TIME_OUT = 20000;

		/**
		 * Only status 200 returns a value; any other code throws with the code in the message. The
		 * body is written as UTF-8 only when it is non-empty, and the reply is decoded with the
		 * platform default charset.
		 */
		static String postString(String sPath, String body, SSLSocketFactory sslSocketFactory) throws Exception {
			URL urlPath = new URL(sPath);
			HttpURLConnection httpURLConnection = (HttpURLConnection) urlPath.openConnection();
			if (httpURLConnection instanceof HttpsURLConnection) {
				HttpsURLConnection connection = (HttpsURLConnection) httpURLConnection;
				connection.setSSLSocketFactory(sslSocketFactory == null ? DefaultSSLSocketFactory.getSocketFactory() : sslSocketFactory);
			}

			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setConnectTimeout(HTTP_TIME_OUT);
			httpURLConnection.setReadTimeout(HTTP_TIME_OUT);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("content-type", "text/html");
			httpURLConnection.connect();

			OutputStream out = httpURLConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, Charset.forName("UTF-8")));
			if (!TextUtils.isEmpty(body))
				writer.write(body);
			out.flush();
			// writer.flush must run before out.close, or characters still held in the writer's
			// buffer would never reach the connection.
			writer.flush();
			out.close();
			writer.close();

			// The request is sent and its status read here.
			int respCode = httpURLConnection.getResponseCode();
			if (respCode == 200) {
				InputStream inputStream = httpURLConnection.getInputStream();
				try {
					InputStreamReader isr = new InputStreamReader(inputStream);
					StringWriter inputWriter = new StringWriter();
					char[] buffer = new char[100];
					int len = 0;
					while ((len = isr.read(buffer)) != -1) {
						inputWriter.write(buffer, 0, len);
					}
					inputWriter.flush();
					inputStream.close();
					isr.close();
					inputWriter.close();
					return inputWriter.toString();
				} catch (IOException e) {
					httpURLConnection.disconnect();
					throw e;
				} finally {
					inputStream.close();
				}
			} else {
				throw new Exception("http请求发生错误，错误码：" + respCode);

			}
		}

		/**
		 * Returns an unconnected connection, so nothing is sent until the caller asks for the
		 * response code. Both Range ends are inclusive: offset 0 and end 4095 request 4096 bytes.
		 */
		static HttpURLConnection getDownloadFileConn(String sPath, long offset, long end, SSLSocketFactory sslSocketFactory) throws Exception {
			URL url = new URL(sPath);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			if (httpURLConnection instanceof HttpsURLConnection) {
				HttpsURLConnection connection = (HttpsURLConnection) httpURLConnection;
				connection.setSSLSocketFactory(sslSocketFactory == null ? DefaultSSLSocketFactory.getSocketFactory() : sslSocketFactory);
			}
			httpURLConnection.setDoInput(true);
			httpURLConnection.setConnectTimeout(HTTP_TIME_OUT);
			httpURLConnection.setReadTimeout(HTTP_TIME_OUT);
			httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setRequestProperty("Range", "bytes=" + offset + "-" + end);
			return httpURLConnection;
		}
	}

	static class AppUtils {

		private AppUtils() {
			throw new UnsupportedOperationException("u can't instantiate me...");
		}

		static String getAppPackageName(Context context) {
			return context.getPackageName();
		}

		static String getAppName(Context context) {
			return getAppName(context, context.getPackageName());
		}

		/**
		 * Returns null for a blank package name or a package that is not installed.
		 */
		static String getAppName(Context context, String packageName) {
			if (packageName == null || packageName.trim().length() == 0) {
				return null;
			}
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}

		static String getAppVersionName(Context context) {
			return getAppVersionName(context, context.getPackageName());
		}

		private static String getAppVersionName(Context context, String packageName) {
			if (packageName == null || packageName.trim().length() == 0) {
				return null;
			}
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				return pi == null ? null : pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	static class EncryptUtils {

		private EncryptUtils() {
			throw new UnsupportedOperationException("u can't instantiate me...");
		}

		static String encryptMD5File2String(File file) {
			return ConvertUtils.bytes2HexString(encryptMD5File(file));
		}

		/**
		 * Returns null for a null file, a missing MD5 algorithm or a read error. Reading through
		 * DigestInputStream updates the digest as bytes pass through, so the loop only drains the
		 * stream.
		 */
		private static byte[] encryptMD5File(File file) {
			if (file == null) return null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				MessageDigest md = MessageDigest.getInstance("MD5");
				DigestInputStream digestInputStream = new DigestInputStream(fis, md);
				byte[] buffer = new byte[256 * 1024];
				while (digestInputStream.read(buffer) > 0) ;
				md = digestInputStream.getMessageDigest();
				return md.digest();
			} catch (NoSuchAlgorithmException | IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	static class ConvertUtils {

		static final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F'};

		private ConvertUtils() {
			throw new UnsupportedOperationException("u can't instantiate me...");
		}

		/**
		 * Returns null for null or empty input. Each byte becomes two characters, high nibble
		 * first. For (byte)0xF0 the value -16 is sign-extended, but masking after >>> 4 still
		 * yields 0xF, so the output is "F0".
		 */
		static String bytes2HexString(byte[] bytes) {
			if (bytes == null) return null;
			int len = bytes.length;
			if (len <= 0) return null;
			char[] ret = new char[len << 1];
			for (int i = 0, j = 0; i < len; i++) {
				ret[j++] = hexDigits[bytes[i] >>> 4 & 0x0f];
				ret[j++] = hexDigits[bytes[i] & 0x0f];
			}
			return new String(ret);
		}
	}

	public static class DefaultSSLSocketFactory {

		private static DefaultSSLSocketFactory instance;

		/**
		 * Assigns the static sslContext; null arguments give the default key managers, trust
		 * managers and random source.
		 */
		private DefaultSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
			// 使用系统默认的证书校验
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, null);
		}

		/**
		 * instance only marks that sslContext has been set up; every call returns a factory from
		 * that one static context.
		 */
		public static SSLSocketFactory getSocketFactory() throws Exception {
			if (instance == null)
				instance = new DefaultSSLSocketFactory();
			return sslContext.getSocketFactory();
		}

		private static SSLContext sslContext;
	}

	public static class MySSLSocketFactory {

		private static MySSLSocketFactory instance;
		private UpdateManager.AccessConfig accessConfig;
		private static SSLSocketFactory socketFactory;

		/**
		 * The certificate comes from the asset name when one is set, otherwise from the raw
		 * resource id. The keystore is opened with the config password, and the certificates in it
		 * become the trust anchors for the resulting factory.
		 */
		private MySSLSocketFactory(Context context, UpdateManager.AccessConfig accessConfig) throws Exception {

			this.accessConfig = accessConfig;
			InputStream stream = null;
			if (!TextUtils.isEmpty(accessConfig.getCertName())) {
				stream = getCertStream(context, accessConfig.getCertName());
			} else if (accessConfig.getCertRes() > 0) {
				stream = getCertStream(context, accessConfig.getCertRes());
			}
			if (stream == null) {
				throw new IOException("证书读取失败");
			}

			try {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				keyStore.load(stream, accessConfig.getPass().toCharArray());

				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(keyStore);

				sslContext.init(null, tmf.getTrustManagers(), null);
				socketFactory = sslContext.getSocketFactory();

			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public static SSLSocketFactory getSocketFactory(Context context, UpdateManager.AccessConfig accessConfig) throws Exception {
			// Returns null for an incomplete config, which the HTTP helpers turn into the default
			// factory.
			if (context == null || accessConfig == null || TextUtils.isEmpty(accessConfig.getPass()) ||
					(TextUtils.isEmpty(accessConfig.getCertName()) && accessConfig.getCertRes() <= 0))
				return null;
			// The != test compares object identity; the field checks also force a rebuild when the
			// same object's password or certificate source has changed.
			if (instance == null || instance.accessConfig != accessConfig || socketFactory == null ||
					!TextUtils.equals(instance.accessConfig.getPass(), accessConfig.getPass()) ||
					(!TextUtils.equals(instance.accessConfig.getCertName(), accessConfig.getCertName())) ||
					instance.accessConfig.getCertRes() != accessConfig.getCertRes()) {
				instance = new MySSLSocketFactory(context, accessConfig);
			}
			return socketFactory;
		}

		public static InputStream getCertStream(Context context, String certName) {
			try {
				return context.getAssets().open(certName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Catching Exception also covers Resources.NotFoundException for an unknown resource id;
		 * null is returned in that case.
		 */
		public static InputStream getCertStream(Context context, int certRes) {
			try {
				return context.getResources().openRawResource(certRes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	static class HandlerUtils {
		/**
		 * Bound to the main looper, so each posted runnable runs later on the UI thread and not at
		 * once.
		 */
		final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

		static void runOnMainThread(Runnable runnable) {
			MAIN_HANDLER.post(runnable);
		}
	}

	public static class StringUtils {

		/**
		 * Whitespace-only strings count as blank, but a non-blank string is returned untrimmed.
		 */
		public static String getEmptyIfNullOrBlank(String string) {
			return (string == null || string.trim().length() == 0) ? "" : string;
		}

		static String getNullIfNullOrBlank(String string) {
			return (string == null || string.trim().length() == 0) ? null : string;
		}
	}
}
