/*
 * Base callback for JSON requests. Subclasses name their success and failure bean types as type
 * arguments, and those types are read back by reflection from the subclass's generic superclass.
 * Index 0 gives the success type and index 1 the failure type.
 */
package com.ralvalor.scservice.https;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.ralvalor.scservice.https.bean.FailureBase;
import com.ralvalor.scservice.https.bean.SuccessBase;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<S extends SuccessBase,F extends FailureBase> {

    /**
     * 解析S上的自定义类型成功返回
     * @param type
     */
    public abstract void onSuccess(S type);

    /**
     * 解析F上的自定义类型失败返回
     * @param type
     */
    public abstract void onFailure(F type);

    // 网络请求失败返回，网络请求后返回的异常
    public abstract void onNetworkRrror(Request request,Exception e);

    // 利用反射机制，拿到子类中的泛型实参类型
    Type getSuccessType(){
        return getType(0);
    }

    Type getFailureType(){
        return getType(1);
    }

    private Type getType(int index) {
        // Works only when the concrete class directly extends JsonCallback with real type
        // arguments. Otherwise the cast to ParameterizedType fails.
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Type finalNeedType = params[index];

        if (finalNeedType instanceof Class){
           return finalNeedType;
        }
        // A parameterized argument, such as a List of a bean, is returned through TypeToken and
        // not as a Class.
        return TypeToken.get(finalNeedType).getType();

    }
}
