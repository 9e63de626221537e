/*
 * Decides whether a byte array holds encrypted data. judgeData stores an appId and the bytes and
 * returns this; buildObservable then parses the bytes into an EncDecResult and emits a single
 * integer.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IJudgeIsEncryptData;

import javax.inject.Inject;

import rx.Observable;

public class JudgeIsEncryptDataUseCase extends ScsUseCase<Integer> implements IJudgeIsEncryptData
{

	private byte[] data;
	private String appId;

	@Inject
	public JudgeIsEncryptDataUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread)
	{
		super(threadExecutor, postExecutionThread);
	}

	@Override
	public IJudgeIsEncryptData judgeData(String appId, byte[] inData)
	{
		this.appId = appId;
		this.data = inData;
		return this;
	}

	@Override
	public Observable<Integer> buildObservable()
	{
		// An empty appId or null data skips parsing and yields a parameter error instead.
		if (!TextUtils.isEmpty(appId) && data != null) {
			EncDecResult encResult = EncDecResult.byteArrayToEncResult(data);
			// A nonzero return code maps to -1; otherwise the header's module type is emitted, so
			// ret 0 with module type 2 emits 2.
			return Observable.just(encResult.getRet() != 0 ? -1 : encResult.getBaseHeaderData().getModuleType());
		}
		return Observable.error(OkClientException.buildParamErroException("参数为空"));
	}
}
