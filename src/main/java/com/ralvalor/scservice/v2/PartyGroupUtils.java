/*
 * Builds device-scoped group ids as raw id + '#' + device id, and strips them back to the raw id;
 * the list and map overloads apply the string version to each element and return new collections.
 */
package com.ralvalor.scservice.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对群组id相关操作的工具类
 */
public class PartyGroupUtils {

    /**
     * 标识符；用于在群组id中分隔原始群组id与设备id
     */
    private static final String flag_char = "#";


    /**
     * 判断用户指定（或生成）的群组id是否合法
     *
     * @param partyGroupID 群组id
     * @return true：合法，false：不合法
     */
    public static boolean isUserGroupIdValid(String partyGroupID) {

        if(TextUtils.isEmpty(partyGroupID)) return false;
        // Keeping '#' out of raw ids lets getRawPartyGroupID take the text before the first '#' as
        // the whole raw id.
        if(partyGroupID.contains(flag_char)) return false;

        return true;
    }

    /**
     * 设置群组id不合法时的错误信息
     *
     * @param errMsg errMsg[0]:内部错误码
     *               errMsg[1]:外部错误码
     *               errMsg[2]:错误原因
     *               errMsg[3]:解决方案
     */
    public static void setGroupIdErrorInfo(String[] errMsg) {
        // errMsg must be non-null with at least four slots, or this throws; both code slots get
        // the same value.
        errMsg[0] = "20014";
        errMsg[1] = "20014";
        errMsg[2] = "groupID\u4e0d\u5408\u6cd5";
        errMsg[3] = "groupID\u683c\u5f0f\u4e0d\u5408\u6cd5\uff0c\u4e0d\u80fd\u5305\u542b#";
    }

    /**
     * 获得设备唯一的群组id
     *
     * @param rawGroupID 聚合业务传下来（或者设备为单位业务生成）的群组id
     * @param devID 设备id
     * @return 唯一的群组id
     */
    public static String getPartyGroupID(String rawGroupID, String devID) {

        // Example: "g1" and "d9" give "g1#d9"; no check is made here, and a null argument is
        // appended as the text "null".
        StringBuffer groupIdBuffer = new StringBuffer();
        groupIdBuffer.append(rawGroupID);
        groupIdBuffer.append(flag_char);
        groupIdBuffer.append(devID);
        return groupIdBuffer.toString();
    }

    /**
     * 得到唯一设备的群组id对应的群组id
     *
     * @param partyGroupIds 集合
     * @return 群组id结果集
     */
    public static HashMap<String, List<String>> getRawPartyGroupID(HashMap<String, List<String>> partyGroupIds) {
        // A null map, or one whose key set ObjectUtils.isListEmpty reports empty, is returned as
        // the same object, not a copy.
        if (partyGroupIds == null || ObjectUtils.isListEmpty(partyGroupIds.keySet()))
            return partyGroupIds;
        HashMap<String, List<String>> newPartyGroupIds = new HashMap<>();
        for (String key : partyGroupIds.keySet()) {
            newPartyGroupIds.put(key, getRawPartyGroupID(partyGroupIds.get(key)));
        }
        return newPartyGroupIds;
    }

    /**
     * 得到唯一设备的群组id对应的群组id
     *
     * @param partyGroupID 群组id
     * @return 群组id结果
     */
    public static String getRawPartyGroupID(String partyGroupID) {
        if (!TextUtils.isEmpty(partyGroupID)) {
            // '#' is not special in a regex, so this splits on each literal '#' and drops trailing
            // empty pieces: "g1#d9" gives "g1" and "a#b#c" gives "a", but "g1#" gives one piece
            // and is returned unchanged.
            String[] groupIdArray = partyGroupID.split(PartyGroupUtils.flag_char);
            if (groupIdArray != null && groupIdArray.length >= 2) {
                partyGroupID = groupIdArray[0];
            }
        }
        return partyGroupID;
    }

    /**
     * 得到唯一设备的群组id对应的群组id
     *
     * @param partyGroupIds 群组id集合
     * @return 群组id结果集
     */
    public static List<String> getRawPartyGroupID(List<String> partyGroupIds) {
        // Input that ObjectUtils.isListEmpty reports empty is returned as is; otherwise order is
        // kept, and null elements stay null.
        if (ObjectUtils.isListEmpty(partyGroupIds)) return partyGroupIds;
        List<String> newPartyGroupIds = new ArrayList<>();
        for (String groupId : partyGroupIds) {
            newPartyGroupIds.add(getRawPartyGroupID(groupId));
        }
        return newPartyGroupIds;
    }

}
