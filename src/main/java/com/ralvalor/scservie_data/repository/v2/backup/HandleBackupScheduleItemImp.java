package com.ralvalor.scservie_data.repository.v2.backup;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.scservice_domain.callback.IHandleScheduleItemCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupHandleScheduleInfo;
import com.ralvalor.scservice_domain.modules.v2.response.PostScheduleItemResponse;
import com.ralvalor.scservice_domain.modules.v2.response.ScheduleItemResponse;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IScheduleItemCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class HandleBackupScheduleItemImp implements IHandleBackupScheduleItemRepository
{
    private ISignatureRepository signatureRepository;
    private IScheduleItemCloudStore scheduleItemCloudStore;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    private IWrapKeyRepository wrapKeyRepository;
	/**
	 * Used only when selecting the cipher suite.
	 */
	private Context context;
    @Inject
    public HandleBackupScheduleItemImp(IScheduleItemCloudStore scheduleItemCloudStore,
                                       ISignatureRepository signatureRepository,
                                       IPartyGroupKeyDataStore partyGroupKeyDataStore,
                                       IWrapKeyRepository wrapKeyRepository,
									   @Scoped("application") Context context)
    {
        this.scheduleItemCloudStore = scheduleItemCloudStore;
        this.signatureRepository = signatureRepository;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.wrapKeyRepository = wrapKeyRepository;
		this.context = context;
    }

	@Override
	public String handleScheduleItemSync(BackupHandleScheduleInfo scheduleInfo
			, List<ScheduleItemResponse> todo) throws OkBusinessException
	{
		// Suite version is fixed at "1" and passed to every handler.
		String suitVerion =  "1";
		PostScheduleItemResponse response = handleScheduleItemOnce(scheduleInfo, suitVerion, todo);
		// Recursion depth grows by one per round. The nested call's return value is ignored, and a
		// failure in any round propagates as an exception.
		if(!ObjectUtils.isListEmpty(response.getTodos()))
		{
			handleScheduleItemSync(scheduleInfo,response.getTodos());
		}
		Log.d("Schedule_tag","HandleBackupScheduleItemImp handleScheduleItem end: " + System.currentTimeMillis());
		return "0";
	}

   /**
    * Cap and increment for the progress reported to the callback.
    */
   private final int progress_total = 10;
   private final int progress_step = 1;
	@Override
	public String handleScheduleItemSync(BackupHandleScheduleInfo scheduleInfo
			, List<ScheduleItemResponse> todo
			, int progress
			, IHandleScheduleItemCallBack handleScheduleItemCallBack) throws OkBusinessException
	{
		String suitVerion =  "1";
		PostScheduleItemResponse response = handleScheduleItemOnce(scheduleInfo, suitVerion, todo);
		// With a null callback, progress is neither advanced nor reported, so nested rounds
		// receive it unchanged.
		if(null != handleScheduleItemCallBack)
		{
			// Progress is clamped before being reported and passed down. For example, 9 becomes
			// 10, 10 stays 10, and 12 is lowered to 10.
			if(progress >= progress_total)
			{
				progress = progress_total;
			}else
			{
				progress += progress_step;
			}
			handleScheduleItemCallBack.onOperProgress(progress,progress_total);
		}
		if(!ObjectUtils.isListEmpty(response.getTodos()))
		{
			handleScheduleItemSync(scheduleInfo,response.getTodos(),progress,handleScheduleItemCallBack);
		}
		Log.d("Schedule_tag","HandleBackupScheduleItemImp handleScheduleItem with callback end: " + System.currentTimeMillis());
		return "0";
	}

    @Override
    public Observable<String> handleScheduleItem(BackupHandleScheduleInfo scheduleInfo
			, List<ScheduleItemResponse> todo)
    {
        try{
            // Observable.just takes an already computed value, so the whole chain runs on the
            // calling thread before the Observable is created.
            return Observable.just(handleScheduleItemSync(scheduleInfo,todo));
        }catch (OkBusinessException e)
        {
            e.printStackTrace();
            return ObservableLog.error(e);
        }
    }

    private PostScheduleItemResponse handleScheduleItemOnce(BackupHandleScheduleInfo scheduleInfo
            , String suitVerion
            , List<ScheduleItemResponse> todo) throws OkBusinessException
    {
        ScheduleItemResponse itemResponse = todo.get(0);
        PostScheduleItemResponse response;
        try
        {
            response = HandlePostScheduleItemResponse(scheduleInfo, suitVerion, itemResponse,signatureRepository);
        }catch (OkVerifySignFailedException |OkEncDecException|UnsupportedEncodingException |OkBusinessException e)
        {
            e.printStackTrace();
            throw OkBusinessException.buildException("handle_schedule_error","待办事项处理出错" + e.getMessage());
        }
        // Reached only if a handler returns null.
        if(null == response )
        {
            throw OkBusinessException.buildException("post_schedule_respone_null","待办事项处理返回值为空");
        }
        // Codes 0 and 1 are accepted. Any other code is thrown with the message "code_msg", for
        // example code 3 with msg "x" gives "3_x".
        if(response.getCode() == 0 || response.getCode()==1){

		}else
		{
			throw OkBusinessException.buildException("post_schedule_respone_error",String.valueOf(response.getCode() + "_" + response.getMsg()));
		}
        return response;
    }
    private PostScheduleItemResponse HandlePostScheduleItemResponse(BackupHandleScheduleInfo scheduleInfo
            , String suitVerion
            , ScheduleItemResponse containingItem
            , ISignatureRepository signatureRepository)
            throws OkVerifySignFailedException, UnsupportedEncodingException, OkBusinessException, OkEncDecException
    {
        PostScheduleItemResponse response = new PostScheduleItemResponse();
        // The item's int type selects the handler below.
        int todoType = containingItem.getType();
                   String appId = scheduleInfo.getAppId();
			// The item's suite is cast to short. A first value of -1 aborts before any handler
			// runs.
			Pair<Integer,CipherSuitSuper> result = CipherSuitManager.setCipherSuit(context,appId,(short)containingItem.getSuit());
		if(result.first==-1)
		{
			throw OkBusinessException.buildException("cipher_suit_not_support","该加密套件暂时不支持");
		}
			// dispatch by TODO type; unknown types return an empty response
			switch (todoType) {

                case 1:
                    response = wrapKeyRepository.handleBackupTODO4GetLastWrapkey(scheduleInfo,suitVerion, containingItem, signatureRepository);
                    break;
                case 0:
                    // The type 0 handler returns a wrapper, and only its PostScheduleItemResponse
                    // is kept.
                    response = wrapKeyRepository.handleBackupTODO4UpdateWrapKey(scheduleInfo,suitVerion, containingItem, signatureRepository)
                            .getPostScheduleItemResponse();
                    break;
                case 2:
                    response = partyGroupKeyDataStore.handleBackupTODO4UpdatePGKey(scheduleInfo,suitVerion, containingItem, signatureRepository);
                    break;
                case 3:
                    response = partyGroupKeyDataStore.handleBackupTODO4GetLastPGKey(scheduleInfo,suitVerion, containingItem, signatureRepository);
                    break;
                case 5:
                    response = partyGroupKeyDataStore.handleBackupTODO4WrapPGKey(scheduleInfo,suitVerion, containingItem, signatureRepository);
                    break;
                case 4:
                    response = wrapKeyRepository.handleBackupTODO4KEKWrapKey(scheduleInfo,suitVerion, containingItem, signatureRepository);
                    break;
            }

        return response;
    }

}
