/*
 * Declares the Java side of a native card and key library: int constants for device types, roles,
 * key and file types, cipher modes, operation codes and XKR_ status codes, plus native methods for
 * device access, PINs, card files, ciphers, SM2 and RSA keys and hashing. Every method is native
 * and returns an int; XKR_OK is 0 and the XKR_ errors are negative. Device calls take a long
 * handle, which the OpenDev family hands back through a long[] and CloseDev closes.
 * Loadlib.loadLib runs in the static initializer when the class is first initialized.
 */
package com.ralvalor.SafeKey;

/**
 * JNIAPI has no fields, so any instance serves for native calls. Under default JNI naming, each
 * native method binds to a C symbol built from the package, class and method name, so renaming or
 * moving the class, or changing a method's name or parameters, breaks that binding unless the
 * native side registers methods itself.
 */
public class JNIAPI {
    //card type new
    public static final int CT_BLE = 0x700;
    /**
     * CT_BLE above is 0x700, which is 1792 in decimal, the figure the OpenDevByName notes give for
     * it; CT_TIC (0x300) likewise appears there as 768.
     */
    public static final int CT_IOS = 0x500;
    public static final int CT_TEESPI = 0xA00;

    //card type

    //for all
    public static final int CT_ALL = 0x00; //ALL
    //for USB
    public static final int CT_USBKEY = 0x100; //USB SCARD
    /**
     * The USB family lies in 0x100 to 0x1FF, from CT_USBKEY at 0x100 up to CT_USBKEY30 at 0x170,
     * with every value a multiple of 0x10.
     */
    public static final int CT_USBDEV = 0x110; //USB CCID
    public static final int CT_NET = 0x120; //NET
    public static final int CT_USB_CCORE = 0x140;    //USB读卡器
    public static final int CT_USBCD = 0x160; //USB装置光驱
    public static final int CT_USBKEY30 = 0x170; //USB 3.0 KEY
    //for TF
    public static final int CT_TF = 0X200;
    /**
     * The 0x21x run holds CT_TF_XDJA through CT_TF_XDJA_CUSTOM at 0x210 to 0x214. CT_ACE (0x215)
     * and CT_XDJA_SPI (0x217), declared further down, use the same run, so a new value here has to
     * be checked against those as well.
     */
    public static final int CT_TF_XDJA = 0x210;//单智能芯片的teesam或insam
    public static final int CT_TF_XDJA_V1 = 0x211; //单智能芯片的teesam或insam
    public static final int CT_TF_XDJA_V2 = 0x212; //单智能芯片的teesam或insam
    public static final int CT_TF_XDJA_CHIP = 0x213; //单智能芯片的teesam或insam
    public static final int CT_TF_XDJA_CUSTOM = 0x214;    //芯盒读卡器
    /**
     * The 0x22x run mixes two groups: CT_TF_INCOMM is 0x220, CT_TF_ZTEIC_OLD and CT_TF_ZTEIC_NEW
     * take 0x221 and 0x222, and the INCOMM V1, V2 and EX values resume at 0x223 to 0x225.
     */
    public static final int CT_TF_ZTEIC_OLD = 0x221;
    public static final int CT_TF_ZTEIC_NEW = 0x222;
    public static final int CT_TF_INCOMM = 0x220; //嵌入式芯片，文件型
    public static final int CT_TF_INCOMM_V1 = 0x223;
    public static final int CT_TF_INCOMM_V2 = 0x224;
    public static final int CT_TF_INCOMM_EX = 0x225; //嵌入式芯片，文件型
    public static final int CT_TF_RDFOX = 0x230;
    public static final int CT_TF_REDFOX_LOW = 0x231;
    public static final int CT_TF_REDFOX_HIGH = 0x232;
    //for LTE internal card
    public static final int CT_TIC = 0x300; //内部卡
    //for teesim card
    public static final int CT_TMC = 0x600; //teesim卡

    public static final int CT_XDJA_SPI = 0x217;

    public static final int CT_ACE = 0x215;

    //三方通信
    public static final int CT_TPARTY = 0x900; //三方通信

    //CTRL key
    public static final int INIT_APPROVE = 1;
    /**
     * The INIT_ codes run 1 to 3 with nothing at 0, so an int left at Java's default of 0 equals
     * none of them.
     */
    public static final int INIT_TRUST = 2;
    public static final int INIT_DIRECT = 3;

    //role
    public static final int ROLE_A = 0x01;
    /**
     * ROLE_A to ROLE_E are consecutive, 0x01 to 0x05, while ROLE_Q jumps to 0x11 (17).
     */
    public static final int ROLE_B = 0x02;
    public static final int ROLE_C = 0x03;
    public static final int ROLE_D = 0x04;
    public static final int ROLE_E = 0x05;
    /**
     * Every ROLE_ value is below 128, so casting any of them to byte, as ExternAuth needs, keeps
     * the number unchanged; for example (byte) ROLE_Q is still 17.
     */
    public static final int ROLE_Q = 0x11;

    //key type
    public static final int KEY_SM1_ENCRYPT = 1;
    public static final int KEY_SM1_DECRYPT = 2;
    public static final int KEY_PIN_UNLOCK = 3;
    public static final int KEY_PIN_ROLE = 4;
    public static final int KEY_SM1_RELOAD = 5;
    public static final int KEY_DES_RELOAD = 6;

    /**
     * INNOSTOR_WRITE_TEMP is 4, the same number as KEY_PIN_ROLE, while USB_WRITE_TEMP further down
     * is 1; the similar names do not make these values interchangeable.
     */
    public static final int INNOSTOR_WRITE_TEMP = 4;

    //gen key pair mode
    public static final int SERVER_PUB = 1;
    public static final int SERVER_MIX = 2;
    public static final int SERVER_PRI = 3;

    //rsa
    public static final int CARD_PRIME_LEN = 64;
    /**
     * These sizes relate by halves and doubles. MAX_CARD_RSA_LEN (256) is MAX_RSA_MODULUS_BITS /
     * 8, that is 2048 / 8, and twice CARD_RSA_LEN (128). CARD_PRIME_LEN (64) is half of 128, and
     * MIN_CARD_PRIME_LEN (128) is half of 256.
     */
    public static final int MAX_CARD_RSA_LEN = 256;
    public static final int MIN_CARD_PRIME_LEN = 128;
    public static final int CARD_RSA_LEN = 128;

    //sm2 key generate stage
    public static final int SM2_KEY_GENERATE_DICT_SEND = 0;
    /**
     * DICT_SEND is 0 and DICT_RECV is 1, both within a byte's range, which matters because
     * SM2KeyGenCompute takes its stage as a byte.
     */
    public static final int SM2_KEY_GENERATE_DICT_RECV = 1;

    //fs moudule======================================================
    public static final int ROOT_DIR = 0x01;
    public static final int APP_DIR = 0x02;
    /**
     * FILE_ID_LEN (2) and DIR_NAME_LEN (8) are only declared; no Java code in JNIAPI checks an
     * array against them, because every method here is native.
     */
    public static final int FILE_ID_LEN = 0x02;
    public static final int DIR_NAME_LEN = 0x08;
    //file type
    public static final int FILE_BINARY = 0x01;
    public static final int FILE_PUBLIC = 0x02;
    public static final int FILE_PRIVATE = 0x03;

    //dev =====================================================================
    //return code=============================================================
    public static final int XKR_BASE = 0;
    /**
     * Every XKR_ error is XKR_BASE minus an offset, so with XKR_BASE at 0 success is 0 and
     * failures are negative; for example, XKR_PASSWORD is 0 - 10 = -10. Changing XKR_BASE shifts
     * every code, and the codes must still equal the numbers the native side returns.
     */
    public static final int XKR_OK = XKR_BASE + 0x00;        /* not any error */
    public static final int XKR_NO_HANDLE = XKR_BASE - 1;    /* 设备打开失败或handle无效 */

    public static final int XKR_IO_FAILED = XKR_BASE - 2;    /* 设备IO通信失败 */
    public static final int XKR_BACK_LENGTH = XKR_BASE - 3;    /* 返回码长度不正确 */
    public static final int XKR_BACK_DATA = XKR_BASE - 4;    /* 返回数据的格式不正确 */
    public static final int XKR_RESET_FAILED = XKR_BASE - 5;    /* 复位设备失败 */
    public static final int XKR_NO_ROLE = XKR_BASE - 6;    /* 角色不存在 */
    public static final int XKR_DATAIN_SIZE = XKR_BASE - 7;    /* 数据输入过大 */
    public static final int XKR_OUTBUF_SIZE = XKR_BASE - 8;    /* 输出过大 */
    public static final int XKR_INVALID_PARA = XKR_BASE - 9;    /* 无效的参数 */
    public static final int XKR_PASSWORD = XKR_BASE - 10;    /* 密码错误*/
    public static final int XKR_EEPROM_WRITE = XKR_BASE - 11;    /* EEPROM写文件错误*/
    public static final int XKR_PARAMETER = XKR_BASE - 12;    /* 写日志的参数错误*/
    public static final int XKR_CMD_NOTMATCH_LINE = XKR_BASE - 13;    // 应答包中指令与请求包不匹配。
    public static final int XKR_CMD_NOTMATCH_FAT = XKR_BASE - 14;    // 应答包中指令与请求包不匹配。
    public static final int XKR_NO_POWER = XKR_BASE - 15;    // 无操作权限。
    public static final int XKR_KEY_LOCKED = XKR_BASE - 16;    // KEY congyin.
    public static final int XKR_DATA_PARAMETER = XKR_BASE - 18;    // 所提供的算法参数不正确。
    public static final int XKR_APP_LOCKED = XKR_BASE - 19;    // APP 所ying.
    public static final int XKR_CARD_LOCKED = XKR_BASE - 26;    // card所ying.
    public static final int XKR_WRONG_LE = XKR_BASE - 27;    // 错误的数据长度。
    /**
     * Offsets are not declared in numeric order: -25 follows -26 and -27 here, and -20 to -22,
     * -43, -50 and -51 appear further down, so search the whole list for a number before adding a
     * code.
     */
    public static final int XKR_WRONG_STATE = XKR_BASE - 25;    /* 文件或APP的状态不正确。*/


    public static final int XKR_FILE_EXIST = XKR_BASE - 23;    /* 文件已经存在*/

    public static final int XKR_FILE_CONTENT = XKR_BASE - 24;    /* 对于文件里面的对象，该命令格式不正确。*/
    public static final int XKR_WRONG_MAC = XKR_BASE - 30;    /* MAC计算不正确*/
    public static final int XKR_INVALID_DATA = XKR_BASE - 29;    /* 验签失败算法参数有错时返回码*/
    public static final int XKR_KEYFILE_NOT_EXIST = XKR_BASE - 31;    /* 该 KEY 文件不存在；*/
    public static final int XKR_KEY_NOT_EXIST = XKR_BASE - 32;    /* 该 KEY 文件存在，但是该 KEY 未产生密钥对。*/
    public static final int XKR_NO_THIS_CMD = XKR_BASE - 28;    /* 无此条指令。*/
    public static final int XKR_WRONG_KEY_TYPE = XKR_BASE - 33;    /* 错误的密钥类型*/
    public static final int XKR_BAD_PUBKEY = XKR_BASE - 34;    /* 公钥错误 */
    public static final int XKR_HASH_FAILED = XKR_BASE - 35;    /* 摘要计算失败*/
    public static final int XKR_RSAPUBLIC_FAILED = XKR_BASE - 36;    /* RSA公钥运算失败*/
    public static final int XKR_BAD_PRIKEY = XKR_BASE - 37;    /* 私钥错误*/
    public static final int XKR_SIGN_CONFIRM = XKR_BASE - 38;    /* 签名确认不一致*/
    public static final int XKR_SIGN_CANCEL = XKR_BASE - 39;    /* 签名过程被取消*/

    public static final int XKR_CONDITION = XKR_BASE - 40;    /* 使用条件不满足*/
    public static final int XKR_DECRYPT_FAIL = XKR_BASE - 41;    /* 数据解密失败*/
    public static final int XKR_NOT_FIND_DATA = XKR_BASE - 42;    // 未能找到指定数据对象。
    public static final int XKR_DATA_NOCORRENT = XKR_BASE - 44;    // 数据不正确。
    public static final int XKR_EXAUTH_FAIL = XKR_BASE - 45;    // 外部认证失败。

    public static final int XKR_RSA_NOT_FIND = XKR_BASE - 46;    // 无非对称密钥对
    public static final int XKR_TLOCK_FAILD = XKR_BASE - 47;    // 复位失败.
    public static final int XKR_TLOCK_TIMEOUT = XKR_BASE - 48;    // 复位时间过长.
    public static final int XKR_BAD_CERT = XKR_BASE - 49;
    public static final int XKR_DGI_NOT_SUPPORT = XKR_BASE - 43;      /* DGI 不支持 */

    /**
     * Offsets of 95 and above form a second range, also out of order: -102 precedes -101 here, and
     * -95, -97, -98, -100, -110, -119 and -120 are declared after -132.
     */
    public static final int XKR_READ_FILE_INFO = XKR_BASE - 102;    /* 读文件信息失败*/
    public static final int XKR_DEVFILE_OPENERR = XKR_BASE - 101;    /* 设备文件打开错误*/
    public static final int XKR_DEV_TYPE = XKR_BASE - 103;    /* 设备类型错误*/
    public static final int XKR_DEV_VERIFY = XKR_BASE - 104;    /* 设备验证失败*/
    public static final int XKR_WRITE_DEV_SN = XKR_BASE - 105;    /* 写设备序列号错误*/
    public static final int XKR_CLOSE_DEV_FAIL = XKR_BASE - 106;    //关闭设备错误
    public static final int XKR_DEV_ERR = XKR_BASE - 107;    //设备错误，请重新启动。

    public static final int XKR_RSA_GEN_FAIL = XKR_BASE - 108;    /* 生成RSA公私钥失败*/

    public static final int XKR_SM2_GEN_FAIL = XKR_BASE - 109;    /* 生成SM2公私钥失败*/
    public static final int XKR_SM2PUBLIC_FAILED = XKR_BASE - 115;    /* SM2公钥加密失败*/
    public static final int XKR_SM2PRIVATE_FAILED = XKR_BASE - 116;    /* SM2私钥解密失败*/
    public static final int XKR_SM2_SET_PARAM = XKR_BASE - 112;    /* 设置SM2Param失败*/
    public static final int XKR_SM2_GET_PARAM = XKR_BASE - 113;    /* 获取SM2Param失败*/
    public static final int XKR_RSAPRIVATE_FAILED = XKR_BASE - 111;    /* RSA私钥解密失败*/
    public static final int XKR_SIGN_FAIL = XKR_BASE - 114;
    public static final int XKR_SM2_GEN_COMPUTE = XKR_BASE - 117;    /* 生成SM2公钥失败*/
    public static final int XKR_SM2_GEN_VERIFY = XKR_BASE - 118;    /* 验证SM2公钥失败*/
    public static final int XKR_NOT_ACTIVATED = XKR_BASE - 99;    //设备未激活。

    public static final int XKR_FILE_NOT_EXIST = XKR_BASE - 20;    // 文件不存在。
    public static final int XKR_NO_FILE_SPACE = XKR_BASE - 21;    // file存存空间不够。
    public static final int XKR_NOT_GET_RANDOM = XKR_BASE - 22;    // 没有产生随机数。

    public static final int XKR_GETMOUNTPATH_FAILD = XKR_BASE - 51;    // USB拔插流程获取真实路径失败
    public static final int XKR_SIGN_VERIFY = XKR_BASE - 50;    // 验签失败

    public static final int XKR_CONNECT_REQUEST = XKR_BASE - 121;  //连接服务器失败
    public static final int XKR_CREATE_FILE = XKR_BASE - 122;   //创建文件出错
    public static final int XKR_OPEN_FILE = XKR_BASE - 123;   //打开文件出错
    public static final int XKR_WRITE_FILE = XKR_BASE - 124;   //写文件出错
    public static final int XKR_READ_FILE = XKR_BASE - 125;   //读文件出错
    public static final int XKR_WRITE_KEY = XKR_BASE - 126;   //写入密钥失败
    public static final int XKR_CREATE_BIN = XKR_BASE - 127;   //创建bin文件出错
    public static final int XKR_WRITE_BIN = XKR_BASE - 128;   //写bin文件出错
    public static final int XKR_READ_BIN = XKR_BASE - 129;   //读bin文件出错
    public static final int XKR_SERVER_ERROR = XKR_BASE - 130;   //服务端无响应
    public static final int XKR_SOCKET_READ = XKR_BASE - 131;   //读网络错误
    public static final int XKR_SOCKET_WRITE = XKR_BASE - 132;   //写网络错误
    public static final int XKR_FILE_TYPE = XKR_BASE - 110;    //不是芯雷的TF卡

    public static final int XKR_UNPACK_ENVELOPE = XKR_BASE - 120;    //解包数字信封失败
    public static final int XKR_PACK_ENVELOPE = XKR_BASE - 119;    //封包数字信封失败
    public static final int XKR_UNKNOWN = XKR_BASE - 100;    //未知错误。

    public static final int XKR_MALLOC_FALID = XKR_BASE - 95;    //申请内存失败。
    public static final int XKR_NO_KEY = XKR_BASE - 97;    //无密钥。
    public static final int XKR_NOT_SUPPORT = XKR_BASE - 98;    //不支持的功能。


    /**
     * PIN_MIN_LEN, PIN_MAX_LEN and KEY_LEN_MAX are only declared; nothing in JNIAPI compares a PIN
     * against 3 or 16 before the native call.
     */
    public static final int PIN_MIN_LEN = (3);
    public static final int PIN_MAX_LEN = (16);
    public static final int KEY_LEN_MAX = (32);

    /* 密钥长度*/
    public static final int KEY_LEN_SM2 = 32;

    /*起始摘要方式 */
    public static final int SIGN_HASH = 0x00; /* 签名摘要原文 */
    public static final int SIGN_NOHASH = 0x01;/* 签名已摘要数据 */

    /*加密方式*/
    public static final int ECB_DECRYPT = 0x00;   /* ECB解密 */
    public static final int ECB_ENCRYPT = 0x01;   /* ECB加密 */
    /**
     * Each code combines a mode bit and a direction bit: 0x10 marks CBC and 0x01 marks encryption.
     * So CBC_ENCRYPT = CBC_MODE | 0x01 = 0x10 | 0x01 = 0x11, and ECB_DECRYPT has neither bit.
     */
    public static final int CBC_DECRYPT = 0x10;   /* CBC解密 */
    public static final int CBC_ENCRYPT = 0x11;   /* CBC加密 */

    /* 加密方式*/
    public static final int ECB_MODE = 0x00;  /*ECB加密方式 */
    /**
     * ECB_MODE and CBC_MODE have the same values as ECB_DECRYPT and CBC_DECRYPT, so code that
     * reads one of these ints cannot tell a bare mode from the decrypt code.
     */
    public static final int CBC_MODE = 0x10;  /* CBC加密方式 */
    //sm2
    public static final int SM2_BLOCK_MAX = 158;
    public static final int MAX_RSA_MODULUS_BITS = 2048;
    public static final int SM2_UID_MAX = 64;

    /**
     * The APPLY_STATE_ codes run 0 to 4 in order, so an int left at Java's default of 0 equals
     * APPLY_STATE_NOTAPPLY.
     */
    public static final int APPLY_STATE_NOTAPPLY = 0;
    public static final int APPLY_STATE_NOAPPROVE = 1;
    public static final int APPLY_STATE_APPROVED = 2;
    public static final int APPLY_STATE_REJECT = 3;
    public static final int APPLY_STATE_NOTIFIED = 4;

    //地址类型
    public static final int ADDR_IP = 0x01;
    public static final int ADDR_DN = 0x02;

    //USB 装置光驱分区标识
    public static final int USB_NORMAL_ZONE = 0x00;
    public static final int USB_SECU_ZONE = 0x01;
    public static final int USB_HEDD_ZONE = 0x02;
    public static final int USB_INNOSTOR_ZONE = 0x03;
    //USB 写临时分区的读写模式
    public static final int USB_WRITE_TEMP = 1;
    public static final int USB_READ_FOREVER = 2;
    public static final int USB_WRITE_FORERVER = 3;
    /**
     * USB_READ_TEMP is 0 although it is declared last. In numeric order the four modes are
     * READ_TEMP 0, WRITE_TEMP 1, READ_FOREVER 2 and WRITE_FORERVER 3.
     */
    public static final int USB_READ_TEMP = 0;

    //刷卡操作命令
    public static final int OP_DECRYPT = 0;
    public static final int OP_ENCRYPT = 1;
    /**
     * OP_QUERY has the same value, 1, as OP_ENCRYPT, so a Java switch cannot give them separate
     * case labels, and a received 1 alone does not say which one was meant.
     */
    public static final int OP_QUERY = 1;
    public static final int OP_REJECT_NOTIFY = 2;
    /**
     * The init and PIN-unblock codes pair by tens, with each apply code one below its action:
     * OP_APPLY_INIT 10 then OP_INIT 11, and OP_APPLY_UNBLOCKPIN 20 then OP_UNBLOCKPIN 21. OP_CHECK
     * stands alone at 30.
     */
    public static final int OP_APPLY_INIT = 10;
    public static final int OP_INIT = 11;
    public static final int OP_APPLY_UNBLOCKPIN = 20;
    public static final int OP_UNBLOCKPIN = 21;
    public static final int OP_CHECK = 30;

    static {
        // Runs once, when JNIAPI is first initialized, which happens before any native method on
        // an instance can be invoked. If no library supplying these methods has been loaded by the
        // first call, the JVM throws UnsatisfiedLinkError at that call.
        Loadlib.loadLib();
    }

    /**
     * *打开标准设备 型号的设备，主要是 usb key、pcid、 carddisk、 ctl usb
     *
     * @param nDevType dev type
     * @param handle   handle return
     * @return <p>
     * ERROR :
     * XKR_BASE: handle is invalid
     * <p>
     * XXXXXXXX: handle is ok.
     */
    public native int OpenDev(int nDevType, long[] handle);

    /**
     * * 通过指定的名称打开设备 ，
     * <p>linux ubuntu/Arch系统，model name 为设备名称 一般如： iccid:1above;lte:5432345345345;cardtype:1792</p>
     * <p>linux cdk,openkylin系统，model为/dev/sd*, 如/dev/sdb1等</p>
     * <p>android系统 , 传一个路径给底层 , 然后自己去读 , 读到后按照下面方法组成
     * <p/>
     * iccid```;lte```;cardtype```;sn```;test```:
     * cardtype=1792(CT_BLE) 768(CT_TIC)
     * test=0;
     * 直接返回设备句柄
     *
     * @param devname
     * @param handle
     * @return ERROR :
     * XKR_BASE: handle is invalid
     * <p>
     * XXXXXXXX: handle is ok.
     */

    public native int OpenDevByName(byte[] devname, long[] handle);//for ble and tic
//card type       lte     sn
//ble             ok    card sn
//tic             ok    board sn--exception

    public native int OpenDevByNameEx(byte[] devname, long[] handle);//for ble
//ble             ok      ok

    /**
     * * 通过指定的设备序列号 打开设备 ，主要是 usb key、pcid、 carddisk、 ctl usb, 根据序列号识别设备
     *
     * @param devsn
     * @param handle
     * @return ERROR :
     * XKR_BASE: handle is invalid
     * <p>
     * XXXXXXXX: handle is ok.
     */
    public native int OpenDevBySN(byte[] devsn, long[] handle);

    /**
     * * 关闭已经打开的设备
     *
     * @param handle
     * @return ERROR : XKR_OK
     */
    public native int CloseDev(long handle);

    public native int LockDev(long handle);

    public native int UnlockDev(long handle);

    /**
     * * 判断当前的环境有无支持的设备 ;
     * for windows 7 为指定的设备类型 一般为 0、CT_NET 等;
     * for windos xp 为五种自有的设备类型。
     *
     * @param nDevType
     * @param devnumber
     * @return ERROR : device number
     */
    public native int EnumDev(int nDevType, int[] devnumber);


    /**
     * * 激活卡片
     *
     * @param handle
     * @param actdata
     * @param actdatasize
     * @return
     */
    public native int ActivateCard(long handle, byte[] actdata,
                                   int actdatasize);

    /**
     * * 获只取激活态
     *
     * @param handle
     * @return
     */
    public native int GetActivateState(long handle);

    /**
     * No length argument goes with pathname, so the only size the native side can learn for it is
     * the array's own length.
     */
    public native int GetUsbMountPath(long handle, int zone, byte[] pathname);

    /**
     * 获取设备版本
     *
     * @param devid
     * @param piDevIdLen
     * @return
     */
    public native int GetVersion(byte[] devid, int[] piDevIdLen);

    /**
     * * 获取设备剩余电量
     *
     * @param handle
     * @param remainPower
     * @return
     */
    public native int GetRemainPower(long handle, int[] remainPower);

    /**
     * GetDateTime takes no handle. Neither do GetVersion, SetThirdPartySoName, SetThirdPartyParam,
     * I2cConfig, SpiConfig, SetLogPath or EnableSocket, so none of these receives a device
     * argument.
     */
    public native int GetDateTime(byte[] dataStr, int[] dataLen);//


    public native int InitUsbHiddZone(long handle);//

    public native int OpenUsbSecuZone(long handle, byte[] pu8dat, int u32len);

    public native int CloseUsbSecuZone(long handle);

    public native int UnlockUsbSecuZone(long handle, byte[] pu8dat, int u32len, byte[] pu8dat1, int u32len1);

    public native int ChgUsbSecuZonePin(long handle, byte[] pu8dat, int u32len, byte[] pu8dat1, int u32len1, int u32type);

    /**
     * Java passes int and long by value, so an int[] or long[] parameter such as retlen is the
     * only way a native method here can change a number the caller sees.
     */
    public native int GetUsbHiddZoneSize(long handle, int[] retlen);

    /**
     * ReadUsbHiddZone and WriteUsbHiddZone pass offset and len separately from dat, so nothing in
     * Java ties len to dat.length.
     */
    public native int ReadUsbHiddZone(long handle, int offset, byte[] dat, int len);

    public native int WriteUsbHiddZone(long handle, int offset, byte[] dat, int len);

    /**
     * cmd and datain travel with explicit lengths, while the output size can come back only
     * through the int[] dataoutlen.
     */
    public native int ExecUsbScsiCmd(long handle, byte[] cmd, int cmdlen, byte[] datain, int datainlen,
                                     byte[] dataout, int[] dataoutlen);

    public native int If2gKey(long handle);//

    /**
     * soname is a byte[] rather than a String, so the caller chooses the encoding, for example
     * with String.getBytes and an explicit charset. A Java byte[] carries no terminating zero
     * unless the caller adds one; SetLogPath's path works the same way.
     */
    public native int SetThirdPartySoName(byte[] soname);

    public native int SetThirdPartyParam(byte[] param);

    /////////////////////////////////////////////////////////////
//card manage function


    /**
     * * 复位卡片接口函数。
     *
     * @param handle
     * @return
     */
    public native int CardReset(long handle);

    /**
     * pkeytypeaid and psrckey each come with their own int length, lkeytypeaid and ksrckeylen,
     * which Java does not check against the arrays.
     */
    public native int ReloadPIN(long handle, int ktsType, byte[] pkeytypeaid, int lkeytypeaid,
                                byte[] psrckey, int ksrckeylen);

    /**
     * * 验证PIN码
     *
     * @param handle
     * @param ktstype
     * @param offset
     * @param tmp
     * @return errno
     * XKR_OK   :  成功
     * XKR_NO_HANDLE : 设备打开失败或handle无效
     * XKR_PASWORD   : 提供PIN错误
     * XKR_KEY_LOCKED: 密码已经被锁死
     * XKR_WRONG_LE :  密码长度错误。
     */
    public native int VerifyPIN(long handle, int ktstype, byte[] offset, int tmp);

    /**
     * * 解锁PIN码,需要提供过2步发送的 新pin码+是实体卡+新pin码的 sm4密文数据
     *
     * @param handle
     * @param ktstype
     * @param lkeytype
     * @param pinblock
     * @param oldpkeylen
     * @return
     */
    public native int UnlockPIN(long handle, int ktstype, byte[] lkeytype,
                                int pinblock, byte[] oldpkeylen, int newpinblock); //for ble card

    public native int ChangePIN(long handle, int type, byte[] newpin, int off, byte[] oldpin,
                                int old); //for ble card

    public native int GetPinTryCount(long handle, int type) ;//for ble card

    /**
     * Constructing XDJA_DEVINFO allocates cardid at 33 bytes and cosver at 65, and XDJA_DEVINFOEX
     * allocates 64, 256 and 256, so the arrays already exist when the native call receives the
     * object.
     */
    public native int GetDevInfo(long handle, XDJA_DEVINFO info);//

    public native int GetDevInfoEx(long handle, XDJA_DEVINFOEX info);//



    ///////////////////////////////////////////////////////////////////////////////////////////////
//fs manage function
    /**
     * 选择应用文件列表
     *
     * @param handle
     * @param appid
     * @return
     */
    public native int SelectApp(long handle, byte[] appid);

    public native int SelectFile(long handle, byte[] fileid);

    public native int GetCurDirID(long handle, byte[] appid);//

    public native int GetDirSize(long handle, int[] size);//

    public native int GetFFCB(long handle, XDJA_FFCB ffcb);

    public native int CreateDir(long handle, XDJA_DIR dirobj);

    public native int CreateFile(long handle, XDJA_FILE fileobj);

    public native int CreateKey(long handle, XDJA_KEY_ATTR keyattr);

    public native int ReadFile(long handle, byte[] fileid, int offset, int len,
                               byte[] dataout);

    public native int WriteFile(long handle, byte[] fileid, int offset, int len,
                                byte[] datain);

    public native int DeleteFile(long handle, byte[] fileid);

    public native int GetFileInfo(long handle, byte[] fileid, XDJA_FILE info);

    /////////////////////////////////////////////////////////////////////////////////////////////////
    public native int GenRandom(long handle, int len, byte[] bufout);

    ///////////////////////////////////////////////////////////////////////////////////////////////////
//card sym alg
    public native int SM1KEY(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV,
                             byte[] data);

    /**
     * SM1KEY, SM4KEY, SM4KEYEx, SM6KEY, SSF33 and DESKEY share one parameter list. DES3KEY and
     * AESKEY share another, which adds len and buffout and moves IV ahead of innermode, so
     * arguments cannot be reused in the same order across the two groups.
     */
    public native int SM4KEY(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV,
                             byte[] data);

    /**
     * SM4KEYEx has exactly the parameter list of SM4KEY, so the two differ only in which native
     * function each name binds to.
     */
    public native int SM4KEYEx(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV,
                               byte[] data);

    public native int SM6KEY(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV,
                             byte[] data);

    public native int SSF33(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV,
                            byte[] data);

    public native int DES3KEY(long handle, byte[] buffin, int mode, byte[] IV, int innermode, int len, byte[] buffout,
                              byte[] data);

    public native int DESKEY(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, byte[] IV,
                             byte[] data);

    public native int AESKEY(long handle, byte[] buffin, int mode, byte[] IV, int innermode, int len, byte[] buffout,
                             byte[] data);

    /**
     * SM1 takes innermode as a byte, unlike the int innermode of SM1KEY, so an int constant passed
     * here needs an explicit (byte) cast.
     */
    public native int SM1(long handle, byte[] buffin, int len, int mode, byte[] IV, byte innermode, byte[] buffout);

    public native int TmpSM1(long handle, byte[] buffin, int len, int mode, byte[] IV, byte[] buffout);

    public native int CipherKey(long handle, byte[] buffin, byte[] bufflen, int mode, int innermode, int len, byte[] IV,
                                byte[] data);

    public native int TmpCipher(long handle, byte[] keyCipherData, int keyLength, int type, int mode, byte[] IV,
                                byte[] binDataOut);

    /////////////////////////////////////////////////////////////////////////////////////////////
    public native int GetTFMountPath(long handle, byte[] mountPath, int[] len);

    public native int ReadCert(long handle, byte[] idinfo, byte[] certDer, int[] len);

    public native int WriteCert(long handle, byte[] idinfo, byte[] certDer, int len);

    public native int GetTFZoneSize(long handle, int[] zoneLen);

    public native int I2cConfig(XDJA_I2C_CONFIG config);

    public native int SpiConfig(int someinfo, int devinfo, int ilength, int device, int areainfo,
                                int areainfoen);

    public native int WriteTFZone(long handle, int addr, byte[] buff, int len);

    public native int ReadTFZone(long handle, int addr, byte[] buff, int len);

    /**
     * In WriteUsbNormalSecs and ReadUsbNormalSecs, the short parameter is named buff and the
     * byte[] is named len; match arguments by type and position, not by these names.
     */
    public native int WriteUsbNormalSecs(long handle, int addr, short buff, byte[] len);

    public native int ReadUsbNormalSecs(long handle, int addr, short buff, byte[] len);
    //////////////////////////////////////////////////////////////


    public native int GetSM2Id(long handle, byte[] id, int[] len);

    public native int SetSM2Id(long handle, byte[] id, int len);

    public native int GetSM2Param(long handle, XDJA_SM2_PARAM param);

    public native int SetSM2Param(long handle, XDJA_SM2_PARAM param);

    public native int WriteSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey);

    public native int WriteSm2PriKey(long handle, byte[] idinfo, XDJA_SM2_PRIKEY prikey);

    public native int ReadSm2PubKey(long handle, byte[] idinfo, XDJA_SM2_PUBKEY pubkey);

    public native int GenSM2KeyPair(long handle, byte[] id, byte[] rec, XDJA_SM2_PUBKEY pubkey, XDJA_SM2_PRIKEY prikey);

    public native int SM2KeyGenInit(long handle, byte[] rId, byte[] rPointGG, int[] point);

    /**
     * loaclID and rID come without lengths, while local travels with len, and the result size
     * comes back through the int[] puLlen; stage and mode are bytes and need a cast from int.
     */
    public native int SM2KeyGenCompute(long handle, byte[] loaclID, byte[] rID, byte[] local, int len, byte[] puL,
                                       int[] puLlen, byte stage, byte mode);

    public native int SM2KeyGenVerify(long handle, byte[] local, int len);

    public native int SM2Encrypt(long handle, byte[] inData, XDJA_SM2_PUBKEY pubKey, byte[] encrypted,
                                 int encryped_len, byte[] uId, int[] uIdLen);

    /**
     * SM2EncryptGM has the same parameter list as SM2Encrypt, and SM2DecryptGM the same as
     * SM2Decrypt, so only the bound native function separates each pair.
     */
    public native int SM2EncryptGM(long handle, byte[] inData, XDJA_SM2_PUBKEY pubKey, byte[] encrypted,
                                   int encryped_len, byte[] uId, int[] uIdLen);


    public native int SM2Decrypt(long handle, byte[] inData, byte[] encrypted, int encryped_len,
                                 byte[] check_key, int[] out_len);

    public native int SM2DecryptGM(long handle, byte[] inData, byte[] encrypted, int encryped_len,
                                   byte[] check_key, int[] out_len);

    public native int RSASign(long handle, int flag, byte[] data, int siglen, byte[] sig, int szSignature,
                              byte[] signervalue, int[] signervalue_len);

    public native int RSASignVerify(long handle, int flag, byte[] sig, XDJA_RSA_PUBKEY pubKey, int szSignature,
                                    byte[] signervalue, int signervalue_len, byte[] signerce);

    public native int SM2Sign(long handle, byte[] sig, byte[] id, int sig_size, byte[] buffout, int out_size,
                              byte[] szSignature, int[] pSignatureLen);

    /**
     * SM2SignEx is SM2Sign without the int sig_size, so no separate length for sig is passed;
     * SM2SignVerifyEx likewise drops mess_size from SM2SignVerify.
     */
    public native int SM2SignEx(long handle, byte[] sig, byte[] id, byte[] buffout, int out_size,
                                byte[] szSignature, int[] pSignatureLen);

    public native int Transmit(long handle, byte[] command, int whatValue, byte[] buff,
                               int[] wp);

    public native int TransmitEx(long handle, byte[] command, int whatValue, byte[] buff,
                                 int[] wp);


    public native int SM2SignVerify(long handle, byte[] szMessage, int mess_size, XDJA_SM2_PUBKEY pubKey,
                                    byte[] szSignature, int signersize, byte[] signerid);

    public native int SM2SignVerifyEx(long handle, byte[] szMessage, XDJA_SM2_PUBKEY pubKey,
                                      byte[] szSignature, int signersize, byte[] signerid);

    public native int GenRSAKeyPair(long handle, int bit, byte[] id, byte[] pucModulusLen, XDJA_RSA_PUBKEY pubkey,
                                    XDJA_RSA_PRIKEY prikey);

    public native int WriteRsaPriKey(long handle, byte[] keyIndex, XDJA_RSA_PRIKEY pRsaPrivateKey);

    public native int WriteRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey);

    public native int ReadRsaPubKey(long handle, byte[] keyIndex, XDJA_RSA_PUBKEY pRsaPublicKey);

    public native int SHA1(long handle, byte[] data, int dataLen, byte[] pucHashedBuffer);

    /**
     * SHA1Ex and SM3Ex repeat the parameter lists of SHA1 and SM3. Each takes dataLen separately
     * from data, and pucHashedBuffer carries no length, so its only size is the array's own
     * length.
     */
    public native int SHA1Ex(long handle, byte[] data, int dataLen, byte[] pucHashedBuffer);

    public native int SM3(long handle, byte[] data, int dataLen, byte[] pucHashedBuffer);

    public native int SM3Ex(long handle, byte[] data, int dataLen, byte[] pucHashedBuffer);

    /**
     * role is a byte here but an int in KeyDisperse and InterAuth. Java does not narrow int
     * constants in method arguments, so ExternAuth(h, ROLE_A, k) does not compile without a (byte)
     * cast.
     */
    public native int ExternAuth(long handle, byte role, byte[] keyarmor); //for ble card

    public native int KeyDisperse(long handle, int role, byte[] dispersedKey, int groupIndex);

    public native int InterAuth(long handle, byte[] keyarmor, int finalkeyarmorlen, int role, byte Authmode,
                                byte[] RandFirst, byte[] RandOrText, byte[] CryptoKey); //for ble card

    public native int ImportCipherKey(long handle, byte[] keyarmor, int finalkeyarmorlen);

    /**
     * keyid is a byte while keytype is an int, so only keyid needs a cast when given an int value.
     */
    public native int ImportKey(long handle, int keytype, byte[] keydata, byte keyid);

    public native int ImportTmpKey(long handle, byte[] keydata);

    public native int PackEnvelope(long handle, byte[] key, XDJA_RSA_PUBKEY pubkey, int len, byte[] buff, int[] rsalen);

    public native int UnpackEnvelope(long handle, byte[] buff, int enlen, byte[] clearcipher, int rsalen);

    public native int RSAPubKeyCalc(long handle, byte[] input, XDJA_RSA_PUBKEY pRsaPublicKey, byte[] output, int keylen8,
                                    byte[] epublen, int[] buflen);

    public native int RSAPriKeyCalc(long handle, byte[] input, byte[] pRsaPublicKey, int keylen8, byte[] epublen, int[] buflen); //for ble card

    /**
     * RSAPriKeyCalcEx passes inlen and prik_len beside the arrays and reports the output size
     * through the int[] buflen, as RSAPriKeyCalc and RSAPubKeyCalc do.
     */
    public native int RSAPriKeyCalcEx(long handle, byte[] input, int inlen, int prik_len, byte[] pRsaPrivateKey,
                                      byte[] pRsaPrivateKeyExp, int key_index, byte[] epublen, int[] buflen); //for ble card


    public native int gKeySign(long handle, byte[] data, byte[] signdata, int datalen,
                               byte[] bkey, int[] key_len, int flag);

    public native int SetLogPath(byte[] path);

    public native int EnableSocket();

    public native int SetUsbRWMode(long handle, int mode);

}
