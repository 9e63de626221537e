package com.ralvalor.chiptools;

public interface ICosUpgradeUtils {

    /**
     *
     * @param devfd 打开芯片获取的chip标识
     * @param mode 用于返回芯片模式
     * @return 0表示成功，否则为错误码
     */
    int getChipMode(int devfd, int[] mode);

    /**
     *
     * @param devfd 打开芯片获取的chip标识
     * @param mode 设置模式
     * @return 0表示成功，否则为错误码
     */
    int setChipMode(int devfd, int[] mode);

    /**
     * devfd comes from the openChip that chose this implementation. CosUpgradeManager passes each
     * array's full length as the size that follows it.
     */
    int downCosbybuf(int devfd,
                     byte[] hkaddress,
                     int size1,
                     byte[] userddress,
                     int size2,
                     byte[] offsetaddress,
                     int size3,
                     byte[] cosdatabuf,
                     int size4);
}
