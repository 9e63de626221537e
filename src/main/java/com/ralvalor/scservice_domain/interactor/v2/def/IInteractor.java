package com.ralvalor.scservice_domain.interactor.v2.def;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 功能描述：用例抽象
 * 领域层抽象如下概念
 * <ul>
 * <li>Interactor:表示业务层用例的抽象，用来描述一个服务的基本行为，不关注具体的实现方式，只负责定义和实现用例
 * </li>
 * </ul>
 * <p>Implement指出{@link IInteractor}的具体实现类
 * 但是{@link IInteractor}因为作为领域层用例的基础抽象，并不受业务具体参数的影响
 * 因此{@link IInteractor}没有定义接口的具体入参，因此为用例提供了固定的接口方法
 */
public interface IInteractor<T> {
    /**
     * 执行用例
     * <p>
     * 获取用例的执行结果
     *
     * @param subscriber 订阅
     */
    void execute(Subscriber<T> subscriber);

    /**
     * 执行用例
     * <p>
     * 获取用例的执行结果
     */
    void execute(Action1<T> action);

    /**
     * 用例执行完成后，图层结束，如果图层层次关系非常丰富的UI级别
     * 不能做到只持有一个action，因此针对这种状态，需要程序手动进行资源释放
     * 通过该方法为我们提供了用例资源，资源释放的手段
     */
    void unSubscribe();
}
