/*
 * Uses the base header parsing unchanged and treats the whole payload as a JSON array of
 * TypeStatus objects, which Gson decodes on every call to getTypeStatusList.
 */
package com.ralvalor.initvhsm.net.bean.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvalor.mcinitvhsm.net.bean.TypeStatus;

import java.util.ArrayList;

public class QueryApplyStatusResponse extends Response{

    public static final byte[] FLAG =  new byte[]{0,0x11};

    private ArrayList<TypeStatus> list;


    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    public ArrayList<TypeStatus> getTypeStatusList(){

        // Needs data filled by a successful parse first.
        String jsonString = new String(data);

        list = new Gson().fromJson(jsonString,new TypeToken<ArrayList<TypeStatus>>(){}.getType());

        return list;
    }

}
