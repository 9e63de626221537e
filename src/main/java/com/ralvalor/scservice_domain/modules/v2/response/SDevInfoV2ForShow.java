/*
 * Copies SDevInfoV2 devices into a read-only form that has getters but no setters; convertList
 * passes each list element through convert, in order.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A device of an entity as the SDK hands it to its caller.
 */
public class SDevInfoV2ForShow {

    private String devId;
    private String sn;
    private long addTime;

    /**
     * Expects a non-null info; a null argument throws NullPointerException at the first getter
     * call.
     */
    public static SDevInfoV2ForShow convert(SDevInfoV2 info) {
        SDevInfoV2ForShow show = new SDevInfoV2ForShow();
        show.devId = info.getDevId();
        show.sn = info.getSn();
        show.addTime = info.getAddTime();
        return show;
    }

    public static List<SDevInfoV2ForShow> convertList(List<SDevInfoV2> infos) {
        List<SDevInfoV2ForShow> shows = new ArrayList<>();
        // A null list gives back an empty list, not null.
        if (infos != null) {
            for (SDevInfoV2 info : infos) {
                shows.add(convert(info));
            }
        }
        return shows;
    }

    public String getDevId() {
        return devId;
    }

    public String getSn() {
        return sn;
    }

    public long getAddTime() {
        return addTime;
    }
}
