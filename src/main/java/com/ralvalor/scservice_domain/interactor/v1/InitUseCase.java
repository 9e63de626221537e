/*
 * Exchanges a client token and a challenge for an access token. init stores both and returns this;
 * buildObservable validates them, then asks the verify repository to check the challenge in the
 * cloud using the token's signature, its algorithm and appId, which yields ticket info. The ticket
 * is saved while an access token is created from it and the client token and then saved, and the
 * two results are zipped together. A last step initialises the JSON converter cache before
 * emitting the token.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IInitInteractor;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TicketInfo;
import com.ralvalor.scservice_domain.repository.v1.IJsonConverterRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.functions.Func2;

public class InitUseCase extends ScsUseCase<AccessToken> implements IInitInteractor
{
	private ISafeCardRepository safeCardRepository;
	private IVerifyRepository verifyRepository;
	private IJsonConverterRepsitory jsonConverterRepsitory;
	private String challenge;
	private ClientToken clientToken;

	@Inject
	public InitUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, ISafeCardRepository safeCardRepository, IVerifyRepository verifyRepository
	, IJsonConverterRepsitory jsonConverterRepsitory)
	{
		super(threadExecutor, postExecutionThread);
		this.safeCardRepository = safeCardRepository;
		this.verifyRepository = verifyRepository;
		this.jsonConverterRepsitory = jsonConverterRepsitory;
	}

	@Override
	public IInitInteractor init(ClientToken clientToken, String challenge)
	{
		this.clientToken = clientToken;
		this.challenge = challenge;
		return this;
	}

	@Override
	public Observable<AccessToken> buildObservable()
	{
		// A missing token or an empty challenge fails the stream with a parameter error before any
		// repository is called.
		if (clientToken == null || TextUtils.isEmpty(challenge))
			return Observable.error(OkClientException.buildParamErroException());
		if (safeCardRepository == null || verifyRepository == null)
			return Observable.error(OkClientException.buildParamErroException("业务操作句柄为空"));
		return verifyRepository.verifyChallengeAtCloud(challenge, clientToken.getSignature(), clientToken.getSignature_alg(), appId)
		.flatMap(new Func1<TicketInfo, Observable<AccessToken>>()
		{
			@Override
			public Observable<AccessToken> call(TicketInfo ticketInfo)
			{
				// Throwing OnErrorThrowable inside flatMap turns a null ticket into an onError
				// signal for the subscriber.
				if (ticketInfo == null)
					throw OnErrorThrowable.from(OkBusinessException.buildException("get_ticket_faild", ""));
				else
					return Observable.zip(verifyRepository.saveTicke(ticketInfo, appId),
							Observable.just(ticketInfo).map(new Func1<TicketInfo, AccessToken>()
							{
								@Override
								public AccessToken call(TicketInfo ticketInfo)
								{
									return verifyRepository.createAccessToken(ticketInfo, clientToken);
								}
							}).flatMap(new Func1<AccessToken, Observable<AccessToken>>()
							{
								@Override
								public Observable<AccessToken> call(AccessToken accessToken)
								{
									// A null token from createAccessToken ends the stream with a
									// business error instead of being saved.
									if (accessToken != null)
										return verifyRepository.saveAccessToken(accessToken, appId);
									else return Observable.error(OkBusinessException.buildException("get_AccessToken_Faild", "获取AccessToken失败"));
								}
							}),
							new Func2<TicketInfo, AccessToken, AccessToken>()
							{
								@Override
								public AccessToken call(TicketInfo ticketInfo, AccessToken accessToken)
								{
									if (ticketInfo != null && accessToken != null)
										return accessToken;
									else
										return null;
								}
							});
			}
		}).flatMap(new Func1<AccessToken, Observable<AccessToken>>()
		{
			@Override
			public Observable<AccessToken> call(AccessToken accessToken)
			{
				// Cache setup failures are only printed, so they never stop the token from being
				// emitted.
				try{
					jsonConverterRepsitory.initFastJsonCache();
				}catch (Exception e){
					e.printStackTrace();
				}
				if (accessToken != null)
					return Observable.just(accessToken);
				return null;
			}
		});
	}

	/**
	 * Returns true: this use case is the one that obtains the access token, so it reports that
	 * access-token validity is skipped for it.
	 */
	@Override
	public boolean isSkipAccessTokenValid()
	{
		return true;
	}
}
