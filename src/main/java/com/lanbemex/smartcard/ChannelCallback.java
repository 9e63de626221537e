package com.lanbemex.smartcard;

import org.simalliance.openmobileapi.Channel;

/**
 * 逻辑通道打开结果回调：打开失败时 channel 为 null
 */
public interface ChannelCallback {
    void onChannelReady(Channel channel);
}
