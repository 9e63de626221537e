/*
 * Downloads an update APK in byte-range chunks on a background thread, resumes from the length of
 * any partial file, and checks the finished file's MD5 against the expected check code.
 * doInBackground checks the id, prepares the directory and file, and resolves the download URL
 * once through getFileUrl. It then loops: each pass requests [offset, endIndex], appends the body,
 * and calls seekFile. seekFile either ends the task (true when the hash matches, false when it
 * does not) or publishes progress and moves the file pointer. stop() sets a volatile flag that the
 * loop reads between chunks, and onComplete is fired from onPostExecute only on success.
 */
package com.ralvalor.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.update.bean.CheckResult;
import com.ralvalor.update.enums.DownLoadFileError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONObject;

class DownloadTask extends AsyncTask<String, Long, Boolean> {

	private final String TAG = DownloadTask.class.getSimpleName();

	/**
	 * 8 * 64 * 1024 = 524288 bytes, the buffer size appendStream reads into on each call to read.
	 */
	private final int BUFFER_UNIT = 8 * 64 * 1024; // 缓存单元

	private final String DOWNLOAD_PROJECT_NAME = "/Update/api/upgrade/downloadApk.do?fileId=";

	/**
	 * Volatile so the worker loop sees a stop() made from another thread; it is read only at the
	 * top of each chunk, so a chunk already in progress finishes first.
	 */
	private volatile boolean isStop = false;

	private Context context;
	private final CheckResult.Update.File file;
	private final DownloadCallback callback;
	private final String baseUrl;
	private UpdateManager.AccessConfig accessConfig;

	DownloadTask(CheckResult.Update.File file, DownloadCallback callback, String baseUrl, Context context, UpdateManager.AccessConfig accessConfig) {
		this.context = context;
		this.file = file;
		this.callback = new DelegateDownloadCallback(callback);
		this.baseUrl = baseUrl;
		this.accessConfig = accessConfig;
	}

	synchronized void stop() {
		isStop = true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		callback.onStart(file.getFileId());
	}

	@Override
	protected Boolean doInBackground(String... strings) {
		String fileId = file.getFileId();

		if (checkFileId(file.getFileId()))
			return false;

		RandomAccessFile raf = null;
		try {

			if (checkDir(fileId))
				return false;

			// onPostExecute rebuilds this same downloadDir/fileId.apk path, so the two must stay
			// in step.
			File downloadFile = new File(callback.downloadDir() + "/" + fileId + ".apk");

			// fileId becomes part of a file path, so its canonical location must sit under the
			// download directory; an id that resolves elsewhere, for example through "..", is
			// reported as an error before anything is written.
			if (!isInsideDir(new File(callback.downloadDir() + "/"), downloadFile)) {
				Log.d(TAG, "====fileId不合法====");
				callback.onError(fileId, DownLoadFileError.DOWNLOAD_DEFAULT, null);
				return false;
			}

			// 检查下载文件
			if (checkFile(fileId, downloadFile))
				return false;

			// Existing bytes are kept, so a partial file resumes at its length; with 3000 bytes on
			// disk the first range starts at byte 3000.
			long offset = downloadFile.length();

			// "rws" writes content and metadata to storage synchronously on every write.
			raf = new RandomAccessFile(downloadFile, "rws");

			// A file already at full size is verified without any network request; otherwise
			// progress is published and the pointer is moved to offset.
			Boolean resultTmp = seekFile(fileId, offset, raf, downloadFile);
			if (resultTmp != null)
				return resultTmp;

			long endIndex = getEndIndex(offset);

			String url = getFileUrl(baseUrl, fileId);
			while (!isStop) {

				HttpURLConnection conn = UpdateUtils.HttpUtils.getDownloadFileConn(url, offset, endIndex, UpdateUtils.MySSLSocketFactory.getSocketFactory(context, accessConfig));
				try {
					// 获取服务器响应状态码
					int responseCode = conn.getResponseCode();
					// 206 means the Range header was honoured; 200 means the whole file was sent,
					// which is handled below by rewinding to byte 0.
					if (responseCode != 200 && responseCode != 206) {
						Log.d(TAG, "====服务器响应错误，响应码：" + responseCode + "====");
						callback.onError(fileId, DownLoadFileError.DOWNLOAD_SERVER_RESPONSE_ERROR, null);
						return false;
					}

					InputStream inputStream = conn.getInputStream();
					if (inputStream == null) {
						Log.d(TAG, "====文件下载出错====");
						callback.onError(fileId, DownLoadFileError.DOWNLOAD_DEFAULT, null);
						return false;
					}

					// 服务器返回完整内容时从文件头写入
					if (responseCode == 200)
						raf.seek(0);
					// Used to detect an empty body: offset would not move, and the loop would
					// request the same range forever, so this case is treated as an error.
					long start = raf.getFilePointer();

					// 向文件中写入数据
					try {
						appendStream(raf, inputStream);
					} finally {
						inputStream.close();
					}

					if (raf.getFilePointer() == start) {
						Log.d(TAG, "====文件下载出错====");
						callback.onError(fileId, DownLoadFileError.DOWNLOAD_DEFAULT, null);
						return false;
					}
				} finally {
					conn.disconnect();
				}

				// 设置下次下载位置
				offset = raf.getFilePointer();
				// 验证任务是否完成，完成验证HashCode
				resultTmp = seekFile(fileId, offset, raf, downloadFile);
				if (resultTmp != null)
					return resultTmp;

				endIndex = getEndIndex(offset);
			}
			// Reached only when stop() ended the loop. onStop is posted to the main thread because
			// this runs on the worker, and false keeps onPostExecute from reporting completion.
			UpdateUtils.HandlerUtils.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					callback.onStop(fileId);
				}
			});
			return false;
		}
		catch (Exception e) {
			Log.d(TAG, "====\r\n文件下载出错 : " + e.getMessage() + "\r\n====");
			Log.d(TAG, "downloadFileError: " + Arrays.toString(e.getStackTrace()));
			callback.onError(fileId, DownLoadFileError.DOWNLOAD_DEFAULT, e);
			return false;
		}
		finally {
			if (raf != null) {
				try {
					raf.close();
				}
				catch (IOException e) {
					callback.onError(fileId, DownLoadFileError.DOWNLOAD_DEFAULT, e);
				}
			}
		}

	}

	@Override
	protected void onProgressUpdate(Long... values) {
		super.onProgressUpdate(values);

		// values[0] is the byte offset passed to publishProgress in seekFile, reported against the
		// expected total fSize.
		callback.onProgress(file.getFileId(), file.getfSize(), values[0]);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);

		if (success)
			callback.onComplete(file.getFileId(), callback.downloadDir() + "/" + file.getFileId() + ".apk");
	}

	/**
	 * 将输入流内容追加到文件
	 *
	 * @param raf file 文件
	 * @param is  input 输入流
	 */
	private void appendStream(RandomAccessFile raf, InputStream is) throws IOException {
		byte[] buffer = new byte[BUFFER_UNIT];
		int len;
		while ((len = is.read(buffer, 0, BUFFER_UNIT)) != -1) {
			raf.write(buffer, 0, len);
		}
	}

	private String getFileUrl(String baseUrl, String fileId) throws Exception {
		// POSTs with an empty body; the JSON reply's code 0 means failure and its message becomes
		// the exception, while any other code makes data the URL.
		String sTreaty = UpdateUtils.HttpUtils.postString(baseUrl + DOWNLOAD_PROJECT_NAME + fileId, null, UpdateUtils.MySSLSocketFactory.getSocketFactory(context, accessConfig));
		JSONObject jsonObject = new JSONObject(sTreaty);
		int code = jsonObject.getInt("code");
		String message = jsonObject.getString("message");
		String url = jsonObject.getString("data");
		if (code == 0) {
			throw new Exception(message);
		}
		return url;
	}

	private long getEndIndex(long offset) {
		// The Range end is inclusive, hence the minus one. With fSize 10000 and unit 4096, offset
		// 0 gives 4095; offset 8192 has 1808 left, less than 4096, so it gives 9999.
		long endTmp = file.getfSize() - offset >= callback.unit() ? offset + callback.unit() : file.getfSize();
		return endTmp - 1;
	}

	private boolean verifyFile(File file, String checkCode) {
		// The comparison ignores case because bytes2HexString produces uppercase hex.
		return UpdateUtils.EncryptUtils.encryptMD5File2String(file).toLowerCase().equals(checkCode.toLowerCase());
	}

	private Boolean seekFile(String fileId, long offset, RandomAccessFile raf, File downloadFile) throws IOException {
		// Returns a three-way result: true means complete and verified, false means verification
		// failed, and null means keep downloading.
		if (offset >= file.getfSize()) {

			Log.d(TAG, "====文件已下载完成====");

			// 验证Hash
			if (!verifyFile(downloadFile, file.getCheckCode())) {
				// Hash验证失败；删除文件
				if (downloadFile.delete()) {
					callback.onError(fileId, DownLoadFileError.DOWNLOAD_HASHCODE_ERROR, null);
				} else {
					callback.onError(fileId, DownLoadFileError.DOWNLOAD_STORGE_PERMISSION_ERROR, null);
				}
				return false;
			}

			return true;
		}

		publishProgress(offset);

		raf.seek(offset);
		return null;
	}

	private boolean checkDir(String fileId) {
		File resultDir = new File(callback.downloadDir());
		// The exists check comes first because mkdirs returns false for a directory that already
		// exists.
		if (!resultDir.exists() && !resultDir.mkdirs()) {
			Log.d(TAG, "====创建目标文件夹出错，请检查文件下载路径是否合法====");
			callback.onError(fileId, DownLoadFileError.DOWNLOAD_STORGE_PERMISSION_ERROR, null);

			return true;
		}
		return false;
	}

	private boolean isInsideDir(File dir, File target) throws IOException {
		File base = dir.getCanonicalFile();
		// Walks every ancestor of the target's canonical parent, so a file in a nested
		// subdirectory of base also passes.
		for (File f = target.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
			if (f.equals(base))
				return true;
		}
		return false;
	}

	private boolean checkFileId(String fileId) {
		if (TextUtils.isEmpty(fileId)) {
			Log.d(TAG, "====fileId为空====");
			callback.onError(fileId, DownLoadFileError.DOWNLOAD_NULL_FIELD_ID, null);
			return true;
		}
		return false;
	}

	private boolean checkFile(String fileId, File downloadFile) throws IOException {
		if (!downloadFile.exists()) {
			if (!downloadFile.createNewFile()) {
				Log.d(TAG, "====文件创建失败====");
				callback.onError(fileId, DownLoadFileError.DOWNLOAD_DEFAULT, null);
				return true;
			}
		}
		return false;
	}

}
