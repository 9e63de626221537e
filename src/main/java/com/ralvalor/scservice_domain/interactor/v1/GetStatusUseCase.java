/*
 * Reports status values chosen by a bit mask. get(flag) stores the mask and returns this;
 * buildUseCaseObservable then fills a map whose keys are "status" followed by a bit value and
 * emits it once. Because it extends UseCase rather than ScsUseCase, it keeps its own appId field,
 * set through appId().
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetStatus;
import com.ralvalor.scservice_domain.repository.v1.IGetStatusRepsitory;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;

public class GetStatusUseCase extends UseCase<HashMap<String, String>> implements IGetStatus
{
		/**
		 * Each flag is a distinct bit, so callers OR them together; for example, 13 is 8|4|1 and
		 * requests the chip, OK and version entries.
		 */
		public static final int FLAG_VERSION = 1;   //获取应用版本
		public static final int FLAG_NEW_VERSION = 2;  //是否有新版本
		public static final int FLAG_IS_OK= 4;  //是否是OK
		public static final int FLAG_IS_SAFE_CHIP_EXSIT = 8; //安全芯片是否可用

	protected String appId;
	private IGetStatusRepsitory getStatusRepsitory;
	private int flag;

	@Inject
	public GetStatusUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, IGetStatusRepsitory getStatusRepsitory)
	{
		super(threadExecutor, postExecutionThread);
		this.getStatusRepsitory = getStatusRepsitory;
	}

	@Override
	public IGetStatus get(int flag)
	{
		this.flag = flag;
		return this;
	}

	@Override
	public Observable<HashMap<String, String>> buildUseCaseObservable()
	{
		// Values are computed right here, while the observable is built; Observable.just only
		// replays this finished map to subscribers.
		HashMap<String, String> map = new HashMap<>();
		// A detectSafeCard result of 0 is recorded as "true"; any other value is recorded as
		// "false".
		if((flag & FLAG_IS_SAFE_CHIP_EXSIT) != 0){
			if(CKMSChip.getInstance().detectSafeCard() == 0){
				map.put("status8", "true");
			}else{
				map.put("status8", "false");
			}
		}
		if((flag & FLAG_IS_OK) != 0){
			map.put("status4", "true");
		}
		if((flag & FLAG_VERSION) != 0){
			map.put("status1", getStatusRepsitory.getAppVerName());
		}
		return Observable.just(map);
	}

	public Observable<HashMap<String, String>> buildObservable()
	{
		HashMap<String, String> map = new HashMap<>();
		map.put("status1", "s1");
		map.put("status2", "s2");
		map.put("status3", "s3");
		map.put("status4", "s4");
		return Observable.just(map);
	}
	@Override
	public IScsInteractor<HashMap<String, String>> appId(String appId)
	{
		this.appId = appId;
		return this;
	}
}
