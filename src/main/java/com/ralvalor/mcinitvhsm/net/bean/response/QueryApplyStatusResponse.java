/*
 * Treats the payload as a JSON array and deserializes it with Gson into a list of TypeStatus.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;

import java.util.ArrayList;

public class QueryApplyStatusResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0x11};
    private ArrayList<TypeStatus> list;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    public ArrayList<TypeStatus> getTypeStatusList() {
        // The anonymous TypeToken carries the generic element type to Gson. The list is re-parsed
        // on every call, and Gson errors are not caught here.
        Gson gson = new Gson();
        String jsonString = new String(data);
        list = gson.fromJson(jsonString, new TypeToken<ArrayList<TypeStatus>>() {
        }.getType());
        return list;
    }

}
