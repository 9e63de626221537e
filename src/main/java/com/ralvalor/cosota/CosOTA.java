package com.ralvalor.cosota;

public class CosOTA {
    
    static{
        System.loadLibrary("cosota");
    }
    
    /**
     * 更新认证码
     * 
     * @param seHandle seHandle
     * @param CfgBuf 认证码
     *            TLV
     *            01 01  认证码
     * @return 0:成功; 其它:失败
     *         58000000  95000000
     */
    public native int UpdateAuth(long seHandle, byte[] CfgBuf, int CfgLen);
    
    /**
     * 下载COS补丁
     * 
     * @param seHandle seHandle
     * @param CfgBuf 补丁文件包
     * 
     * @return 0:成功; 其它:失败
     *         58000000  95000000
     */
    public native int  DownloadCos(long seHandle,byte[] CfgBuf,int CfgLen);
    
    /**
     * 根据静态密文生成动态密文
     *  
     * @param pmsn 芯片序列号
     * @param pmsnLen 芯片序列号长度
     * @param pinit 固定随机数
     * @param pinitLen 固定随机数长度
     * @param pfinish 动态随机数
     * @param pfinishLen 动态随机数长度
     * @param action 1:激活 2:注销
     * @param counter 计数器
     * @param outAuth 动态认证码
     * @param outAuthLen 认证码长度
     * @param outAuthLen 返回-21，表示 pin码被锁住，并返回应当等待的分钟数 retryMinutes
     * @return 0:成功; 
     *         -30300009：算法出错；
     *         -21: Pin码被锁； 
     *        -20: outLen小于认证码长度；
     *        -15: 返回Error的分钟数
     *        -17: 签名验证失败
     *        -18: 标记已经运行过相应函数
     *        61910000: 命令执行失败
     *        61950000: 错误系数,102:未知指令,403:禁止访问
     *        0x699900XX:0x69990009命令参数不匹配（比如输入的用户密码不等于8个0）
     *        0x69990004 无数据
     *        0x69990039 存储空间不足（一般是恢复出厂设置后，没有预留启动内存）
     *        0x6999003A 内部逻辑错误
     *        0x6999003B 数据校验失败
     *        0x6999003C 文件编号错误
     *        0x6999003D TLV数据格式错误
     *        0x6999003E 必要数据缺省
     *        0x69990045 访问文件失败
     *        0x6999004A 非法文件名称（按规定文件名称的首字节不能为0）
     *        0x69990050 非法操作
     */
    public native int GenAuthCode(byte[]  pmsn, int pmsnLen, 
                                  byte[]  pinit, int pinitLen, 
                                  byte[]  pfinish, int pfinishLen,
                                  int action, int  counter, 
                                  byte[]  outAuth, int[] outAuthLen);
}
