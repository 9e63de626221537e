/*
 * Java front of a native library: the static block loads vhsmbase when the class is initialised,
 * and every operation (device access, PINs, files, RSA and SM2 keys, SM1, SM3, SM4, AES, server
 * and path settings) is a native instance method returning an int. The constants supply the status
 * codes those returns are read against, with VHSM_RET_OK at 0 and every other code negative. They
 * also supply the role, mode, algorithm, file-type and state numbers passed as arguments. Most
 * calls take the long handle that OpenDev hands back through its long[] argument, while others,
 * such as InitVHSM, SetServerInfo and GetDevState, take none. Further results travel through int
 * arrays, byte arrays the caller allocates, and the key and info objects of this package, since a
 * native method cannot reassign a caller's variables.
 */
package com.ralvalor.vhsm.base;


/**
 * No instance fields are declared, so the Java object holds no state; what links calls together is
 * the hd value and the argument objects the caller keeps. The native methods are not static, so a
 * VHSMBase instance is needed to reach them.
 */
public class VHSMBase {

	/*
	 * 接口统一返回值
	 */
	static final int VHSM_RET_BASE = 0;
    /**
     * VHSM_RET_OK is 0 and every other VHSM_RET_* value in this class is negative; the codes are
     * grouped by topic rather than sorted, and no number is used twice, so each code maps back to
     * exactly one name.
     */
    public static final int  VHSM_RET_OK                       = (VHSM_RET_BASE);
    /**
     * Codes written as VHSM_RET_BASE minus n move with the package-private base, while the literal
     * codes further down (-40, -49, -121 and so on) do not, so changing the base would split the
     * two sets apart.
     */
    public static final int  VHSM_RET_NO_HANDLE                = (VHSM_RET_BASE -1);
    public static final int  VHSM_RET_RESET_FAILED             = (VHSM_RET_BASE -5);
    public static final int  VHSM_RET_NO_ROLE                  = (VHSM_RET_BASE -6);
    public static final int  VHSM_RET_DATAIN_SIZE              = (VHSM_RET_BASE -7);
    public static final int  VHSM_RET_OUTBUF_SIZE              = (VHSM_RET_BASE -8);
    public static final int  VHSM_RET_INVALID_PARA             = (VHSM_RET_BASE -9);
    public static final int  VHSM_RET_PASSWORD                 = (VHSM_RET_BASE -10);


    /**
     * -2 to -4, -11 to -14 and -17 to -19 have no name in this class, so -15 and -16 sit alone
     * between -10 and -20.
     */
    public static final int  VHSM_RET_NO_POWER                 = (VHSM_RET_BASE -15);    //密钥权限无效
    public static final int  VHSM_RET_KEY_LOCKED               = (VHSM_RET_BASE -16);    //密钥锁定 
    public static final int  VHSM_RET_NOT_FIND_DATA            = (VHSM_RET_BASE -42);    //数据未找到
    public static final int  VHSM_RET_SIGN_VERIFY              = (VHSM_RET_BASE -50);    //签名验证失败

    /**
     * This group is out of numeric order (-21 and -22 come before -20, and -37 sits between -34
     * and -35), so check the whole list, not just the neighbours, before choosing a value for a
     * new code.
     */
    public static final int  VHSM_RET_NO_FILE_SPACE            = (VHSM_RET_BASE -21);    //no enough room to store key
    public static final int  VHSM_RET_NOT_GET_RANDOM           = (VHSM_RET_BASE -22);    //can't get any random data
    public static final int  VHSM_RET_FILE_NOT_EXIST           = (VHSM_RET_BASE -20);    //file doesn't exist
    public static final int  VHSM_RET_FILE_EXIST               = (VHSM_RET_BASE -23);    //file already exist
    public static final int  VHSM_RET_FILE_CONTENT             = (VHSM_RET_BASE -24);    //file fomat is invalid
    public static final int  VHSM_RET_WRONG_STATE              = (VHSM_RET_BASE -25);    //operation is forbidden current directory type
    public static final int  VHSM_RET_INVALID_DATA             = (VHSM_RET_BASE -29);    //操作参数错误
    public static final int  VHSM_RET_KEYFILE_NOT_EXIST        = (VHSM_RET_BASE -31);    //keyfile doesn't exist
    public static final int  VHSM_RET_KEY_NOT_EXIST            = (VHSM_RET_BASE -32);    //key doesn't exist
    public static final int  VHSM_RET_WRONG_KEY_TYPE           = (VHSM_RET_BASE -33);    //key type is wrong
    public static final int  VHSM_RET_BAD_PUBKEY               = (VHSM_RET_BASE -34);    //bad pubkey
    public static final int  VHSM_RET_BAD_PRIKEY               = (VHSM_RET_BASE -37);    //bad prikey
    public static final int  VHSM_RET_HASH_FAILED              = (VHSM_RET_BASE -35);    //hash failed
    public static final int  VHSM_RET_RSAPUBLIC_FAILED         = (VHSM_RET_BASE -36);    //rsapublic encrypt failed
    public static final int  VHSM_RET_EXAUTH_FAIL              = (VHSM_RET_BASE -45);    //external auth failed
    public static final int  VHSM_RET_RSA_NOT_FIND             = (VHSM_RET_BASE -46);    //can't find rsa key
    public static final int  VHSM_RET_TLOCK_FAILD              = (VHSM_RET_BASE -47);    //try to lock device failed
    public static final int  VHSM_RET_TLOCK_TIMEOUT            = (VHSM_RET_BASE -48);    //trylock time out
    public static final int  VHSM_RET_PACK_ENVELOPE            = (VHSM_RET_BASE -119);    //cpkcs7 pack envelope failed
    public static final int  VHSM_RET_UNPACK_ENVELOPE          = (VHSM_RET_BASE -120);    //cpkcs7 uppack envelope failed


    /**
     * -95 to -118 form a run in which only -98 is unnamed, though -97, -95 and -96 are declared
     * before -99.
     */
    public static final int  VHSM_RET_NO_KEY                   = (VHSM_RET_BASE -97);    //密钥未创建	 
    public static final int  VHSM_RET_MALLOC_FALID             = (VHSM_RET_BASE -95);    //开辟内存空间失败
    public static final int  VHSM_RET_BUFFERISNULL             = (VHSM_RET_BASE -96);    //传入指针参数为空，请重新传入
    public static final int  VHSM_RET_DEV_DISABLE              = (VHSM_RET_BASE -99);    //VHSM驱动异常 
    public static final int  VHSM_RET_UNKNOWN                  = (VHSM_RET_BASE -100);    //未知的错误
    public static final int  VHSM_RET_DEV_NOT_FOUND            = (VHSM_RET_BASE -101);    //无该设备存在或设备无法打开
    public static final int  VHSM_RET_READ_FILE_INFO           = (VHSM_RET_BASE -102);    //获取设置文件信息失败
    public static final int  VHSM_RET_DEV_TYPE                 = (VHSM_RET_BASE -103);    //校验密码设备ID错误
    public static final int  VHSM_RET_DEV_VERIFY               = (VHSM_RET_BASE -104);    //验证密码未通过
    public static final int  VHSM_RET_WRITE_DEV_SN             = (VHSM_RET_BASE -105);    //写设备序列号失败
    public static final int  VHSM_RET_CLOSE_DEV_FAIL           = (VHSM_RET_BASE -106);    //关闭设备失败
    public static final int  VHSM_RET_DEV_ERR                  = (VHSM_RET_BASE -107);    //设备错误，打开失败
    public static final int  VHSM_RET_RSA_GEN_FAIL             = (VHSM_RET_BASE -108);    //生成RSA密钥失败
    public static final int  VHSM_RET_SM2_GEN_FAIL             = (VHSM_RET_BASE -109);    //生成SM2密钥失败
    public static final int  VHSM_RET_FILE_TYPE                = (VHSM_RET_BASE -110);    //文件类型不匹配(非公私钥类型)
    public static final int  VHSM_RET_RSAPRIVATE_FAILED        = (VHSM_RET_BASE -111);    //rsaprivate failed
    public static final int  VHSM_RET_SM2_SET_PARAM            = (VHSM_RET_BASE -112);    //sm2 设置密钥失败
    public static final int  VHSM_RET_SM2_GET_PARAM            = (VHSM_RET_BASE -113);    //sm2 读取密钥失败
    public static final int  VHSM_RET_SIGN_FAIL                = (VHSM_RET_BASE -114);    //rsa 或者 sm2 签名失败
    public static final int  VHSM_RET_SM2PUBLIC_FAILED         = (VHSM_RET_BASE -115);    //SM2 加密失败
    public static final int  VHSM_RET_SM2PRIVATE_FAILED        = (VHSM_RET_BASE -116);    //SM2解密失败
    public static final int  VHSM_RET_SM2_GEN_COMPUTE          = (VHSM_RET_BASE -117);    //生成SM2共享密钥失败
    public static final int  VHSM_RET_SM2_GEN_VERIFY           = (VHSM_RET_BASE -118);    //验证SM2共享密钥失败
    public static final int  VHSM_RET_INVALID_ADDR             = (VHSM_RET_BASE-140); 
    public static final int  VHSM_RET_SERVER_ERROR             = (VHSM_RET_BASE-130); 
    public static final int  VHSM_RET_SOCKET_READ              = (VHSM_RET_BASE-131); 
    public static final int  VHSM_RET_SOCKET_WRITE             = (VHSM_RET_BASE-132); 
    public static final int  VHSM_RET_SOCKET_TIMEOUT           = (VHSM_RET_BASE-133); 
    public static final int  VHSM_RET_VERIFY_DEVID             = (VHSM_RET_BASE-134); 

    /**
     * These are plain literals rather than VHSM_RET_BASE offsets; they fill gaps left in the
     * sequence above, -40 and -41 just before -42 and -49 just before -50.
     */
    public static final int VHSM_RET_BAD_CERT   = -49;        //非法证书
    public static final int VHSM_RET_CONDITION  = -40;        //验证不通过
    public static final int VHSM_RET_DECRYPT_FAIL = -41;       //解密失败
    
    
    /**
     * -121 to -129 carry on from VHSM_RET_UNPACK_ENVELOPE (-120) and stop one short of
     * VHSM_RET_SERVER_ERROR (-130), so the range -95 to -134 is complete except for -98.
     */
    public static final int VHSM_RET_CONNECT_REQUEST = -121;           //C6类型连接
    public static final int VHSM_RET_CREATE_FILE     = -122;           //不能创建文件
    public static final int VHSM_RET_OPEN_FILE       = -123;           //不能打开文件
    public static final int VHSM_RET_WRITE_FILE      = -124;           //不能写数据
    public static final int VHSM_RET_READ_FILE       = -125;           //不能读数据
    public static final int VHSM_RET_WRITE_KEY       = -126;           //不能生成密钥
    public static final int VHSM_RET_CREATE_BIN      = -127;           //不能生成密钥文件
    public static final int VHSM_RET_WRITE_BIN       = -128;           //不能写入密钥文件 
    public static final int VHSM_RET_READ_BIN        = -129;           //不能读取密钥文件
    
    /**
     * 256 bytes equals MAX_CARD_RSA_LEN / 2, the size each XDJA_VHSM_RSA_PRIKEY array is allocated
     * with; the key classes size their arrays from MAX_CARD_RSA_LEN, not from this constant.
     */
    public static final int CARD_RSA_LEN             = 256;           //卡内RSA，N、P、Q的长度
    public static final int PIN_MIN_LEN              = 3;             //密码最小长度3个字节
    /**
     * PIN lengths run from 3 to 0x10 = 16 bytes; the PIN methods below take each length as a
     * separate int and these declarations do no checking, so callers must keep lengths within
     * these bounds and within their arrays.
     */
    public static final int PIN_MAX_LEN              = (0x0010);      //密码最大长度
    /**
     * The IDs are small hex values (0x0A = 10, 0x0B = 11), all below 0x7F, so a (byte) cast for
     * the byte keyId of ExternalAuth or DeleteKey leaves them unchanged, while ImportKey takes its
     * keyid as an int.
     */
    public static final int KEY_PIN_ROLE             = (0x0004);      //修改密码权限
    public static final int KEY_PIN_UNLOCK           = (0x0003);      //解锁权限
    public static final int KEY_SM4_DECRYPT          = (0x000B);      //SM4解密权限
    public static final int KEY_SM4_ENCRYPT          = (0x000A);      //SM4加密权限
    public static final int KEY_SM4_EAUTH            = (0x0008);      //SM4内部认证
    public static final int KEY_DES_RELOAD           = (0x0006);      //DES更新权限
    public static final int DIR_NAME_LEN             = 8;             //目录名长度

    //证书解析参数
    public static final int CT_ALL           = (0);
    /**
     * CT_VHSM and CT_VHSMNET differ only in bit 0x10 (0x0800 = 2048, 0x0810 = 2064), and CT_ALL is
     * 0.
     */
    public static final int CT_VHSM          = (0x0800);      //虚拟加密机ID
    public static final int CT_VHSMNET      = (0x0810);      //虚拟加密机网络访问

    //----------SDK初始化-CreateFile-----------------------
    public static final int CRAET_ALWAYS     = 0;             // 总是创建文件
    public static final int CRAET_IFNOTEXIST = 1;             // 文件已经存在，不创建

    //-----------密码角色--------
    public static final int ROLE_A     =1;      //用户角色A
    public static final int ROLE_B     =2;      //用户角色B
    public static final int ROLE_C     =3;      //用户角色C
    public static final int ROLE_D     =4;      //用户角色D
    public static final int ROLE_E     =5;      //用户角色E
    /**
     * ROLE_Q is 17 (0x11), outside the 1 to 5 range of the user roles above; all these values fit
     * the int role argument of the PIN methods such as VerifyPIN, ChangePIN and GetPinTryCount.
     */
    public static final int ROLE_Q     =17;   //取随机数角色
    //----------


    public static final int OP_DECRYPT     =0;
    /**
     * OP_ENCRYPT 1 and OP_DECRYPT 0 have the same values as ECB_ENCRYPT and ECB_DECRYPT below.
     */
    public static final int OP_ENCRYPT     =1;
    /**
     * 256 - 98 = 158 bytes; SM2Encrypt and SM2EncryptGM take a single Inlen, so the caller must
     * cut longer plaintext into pieces of at most 158 bytes, e.g. 400 bytes as 158 + 158 + 84.
     */
    public static final int SM2_BLOCK_MAX  =(256-98);     //SM2 加密一次所支持的最大明文长度

    //-----------01服务参数--------
    public static final int SERVER_PUB     = 1;      //公钥服务器
    public static final int SERVER_MIX     = 2;      //公私钥服务器
    public static final int SERVER_PRI     = 3;      //私钥服务器

    /**
     * ADDR_IP and ADDR_DN match the IP-or-DN choice of VHSM_SERVER_INFO.addrType, which decides
     * whether its 16-byte ip or its 256-byte dn array applies.
     */
    public static final int ADDR_IP        = 1;      //IP地址
    public static final int ADDR_DN        = 2;      //DN地址

    //-----------01-状态--------
    public static final int DEV_STATE_ENABLE   = 0; //启用
    public static final int DEV_STATE_DISABLE  = 1; //禁用
    //---------------------------------

    public static final int INIT_APPROVE    =1; //需要审批
    public static final int INIT_TRUST      =2; //构造信任
    public static final int INIT_DIRECT     =3; //直接初始化

    /**
     * Codes pair an application with its follow-up, 10 then 11 for initialisation and 20 then 21
     * for unblocking, while 1, 2 and 30 stand alone.
     */
    public static final int OP_QUERY              =1;
    public static final int OP_REJECT_NOTIFY      =2;
    public static final int OP_APPLY_INIT         =10; //初始化申请
    public static final int OP_INIT               =11; //初始化
    public static final int OP_APPLY_UNBLOCKPIN   =20; //解锁申请
    public static final int OP_UNBLOCKPIN         =21; //解锁
    public static final int OP_CHECK              =30; //校验

    /**
     * In numeric order the states run 0 to 4 without gaps, even though 0 is declared fourth.
     */
    public static final int APPLY_STATE_NOAPPROVE  =1;      //未审核状态
    public static final int APPLY_STATE_APPROVED   =2;      //已审批
    public static final int APPLY_STATE_REJECT     =3;      //已拒绝
    public static final int APPLY_STATE_NOTAPPLY   =0;      //未申请
    public static final int APPLY_STATE_NOTIFIED   =4;      //已通知




    //-----------ECB模式--------
    public static final int ECB_MODE       = 0;     //ECB模式
    public static final int ECB_ENCRYPT    = 1;     //ECB模式加密
    public static final int ECB_DECRYPT    = 0;     //ECB模式解密

    //-----------CBC模式---------
    public static final int CBC_MODE       = 0x10;  //CBC模式
    /**
     * The CBC values are the ECB ones with 0x10 added: bit 0x01 marks encryption and bit 0x10
     * marks CBC, so CBC_MODE | ECB_ENCRYPT = 0x10 | 0x01 = 0x11 = CBC_ENCRYPT, and each *_MODE
     * equals its *_DECRYPT.
     */
    public static final int CBC_ENCRYPT    = 0x11;  //CBC模式加密
    public static final int CBC_DECRYPT    = 0x10;  //CBC模式解密

    //------------签名算法--------
    public static final int SIGN_HASH     = 0;     //数据需要进行杂凑运算
    public static final int SIGN_NOHASH   = 1;     //数据不需要杂凑直接签名

    public static final int XDD_SHA1 =0;
    public static final int XDD_SHA256 =1;
    public static final int XDD_SM3  =2;
    public static final int XDD_SHA384 =3;
    public static final int XDD_SHA512 =4;

    //-------SM2 密钥生成参数--------
    public static final int SM2_UID_MAX     =(64);    //SM2用户ID最大长度
    /**
     * KEY_LEN_SM2 sizes every SM2 key array in this package: d in XDJA_VHSM_SM2_PRIKEY, and x and
     * y in XDJA_VHSM_SM2_PUBKEY, at 32 bytes each, or 64 for the public pair. SM2_UID_MAX bounds
     * the user-ID length at 64 bytes.
     */
    public static final int KEY_LEN_SM2     =(32);    //SM2密钥长度

    public static final int TMP_ALG_SM4     =3;
    /**
     * TMP_ALG_SM4 (3) and the two DICT values (0, 1) are ints, while SM2KeyGenCompute takes alg
     * and dict as bytes, so passing them there needs a (byte) cast; all three values fit
     * unchanged.
     */
    public static final int SM2_KEY_GENERATE_DICT_SEND  =0;
    public static final int SM2_KEY_GENERATE_DICT_RECV  =1;
    //-----------------------------


    //-----------------服务定义---------------
    public static final int KEY_LEN_MAX       =(32);    //密钥最大长度
    public static final int FILE_ID_LEN     =(2);    //文件ID长度
    /**
     * 512 bytes is 4096 bits; XDJA_VHSM_RSA_PUBKEY.m gets the full 512 bytes and each
     * XDJA_VHSM_RSA_PRIKEY array gets half, 256.
     */
    public static final int MAX_CARD_RSA_LEN  =(512);  //硬件卡支持的最大RSA长度
    //-----------------文件类型---------------
    public static final int FILE_BINARY    = (0x0001);
    public static final int FILE_PUBLIC    = (0x0002);
    public static final int FILE_PRIVATE   = (0x0003);
    
    // 硬件卡信息
 
   public native int OpenDev(int type,long[] hd)  ;
   public native int CloseDev(long hd)  ;
   public native int GetDevInfo(long hd,XDJA_VHSM_DEVINFO pDevinfo);
   /**
    * ChangePIN, ReloadPIN and UnlockPIN pass every PIN together with an explicit length, which
    * should fall between PIN_MIN_LEN and PIN_MAX_LEN.
    */
   public native int ChangePIN(long hd,
		   int role,
           byte oldPin[],               //旧密码
           int oldPinLen,
           byte newPin[],               //新密码
           int newPinLen              //密码长度
   );
   public native int ReloadPIN(long hd,
		   int role,
           byte admPin[],               //管理员密码
           int admPinLen,
           byte pin[],                  //密码
           int pinLen               //密码长度
   );

   /**
    * ResetPIN, like UnblockPIN, passes its PIN array without a separate length, unlike VerifyPIN
    * and ChangePIN.
    */
   public native int ResetPIN(long hd,
		   int role,                      //角色
           byte pin[]                   //清空失败日志的校验密码
   );
   
   public native int UnlockPIN(long hd,
		   int role,
           byte admPin[],               //管理员密码
           int admPinLen,
           byte pin[],                  //解锁密码
           int pinLen                //密码长度
   );
   public native int GetFileInfo(long hd,byte[] id,XDJA_VHSM_FILE pFile);
   public native int VerifyPIN(long hd,int role,byte[] passwd,int passwordlen);
   public native int UnblockPIN(long hd,int role,byte[] password);
   /**
    * No output parameter is declared, so whatever the count query reports has to come back in the
    * int return, alongside the negative VHSM_RET_* codes.
    */
   public native int GetPinTryCount(long hd,int role);
   /**
    * All file settings, the id included, come from the XDJA_VHSM_FILE object; its field comments
    * mark room and type as not needed for keys.
    */
   public native int  CreateFile(long hd,
		   XDJA_VHSM_FILE pFile);  //传入文件信息
   
   //非对称算法
   public native int WriteRsaPriKey(long hd,
		   byte[] pid,                 //文件ID
           XDJA_VHSM_RSA_PRIKEY prikey
   );
   /**
    * Both key writers store a key object under the file ID pid, sending the int bits together with
    * fixed-size arrays (256 bytes each for private keys, 512 bytes for m).
    */
   public native int WriteRsaPubKey(long hd,
		   byte[] pid,                 //文件ID
           XDJA_VHSM_RSA_PUBKEY pubkey
   );
   public native int DeleteFile(long hd,byte[] id);
   
   /**
    * The private key is chosen by pid alone; Output is a buffer the caller allocates beforehand,
    * and the result length comes back in the int array pOutlen, since a plain int parameter cannot
    * carry a value out.
    */
   public native int RSAPriKeyCalc(long hd,
		   byte[] pid,                 //文件ID
           byte[] Input,               //输入
           int inputlen,               //输入的内容长度
           byte[] Output,              //输出
           int[] pOutlen
   );                  //输出的内容长度

   /**
    * Unlike RSAPriKeyCalc, this call takes both a file ID and a public-key object.
    */
   public  native int RSAPubKeyCalc(long hd,
                   byte[] pid,                 //文件ID
                   XDJA_VHSM_RSA_PUBKEY pubkey,
                   byte[] Input,
                   int  InLen,
                   byte[] Output,
                   int[] pLen
   );

   public  native int WriteSm2PriKey(long hd,byte pid[],XDJA_VHSM_SM2_PRIKEY prikey);
   public  native int WriteSm2PubKey(long hd,byte pid[],XDJA_VHSM_SM2_PUBKEY pubkey);
   
   /**
    * nlen gives the length of pUid, which SM2_UID_MAX caps at 64 bytes; the signature goes into
    * the caller's Out_sign buffer and its length into pOutLen.
    */
   public native int SM2Sign(long hd,
                    byte[] pid,                    //文件ID
                    byte[] In_hash,                //IN 杂凑后数据
                    int signflg, 
                    byte[] pUid,
                    int nlen,                      //用户ID长度
                    byte[] Out_sign,               //输出签名
                    int[] pOutLen
                    
   );


   /**
    * Unlike SM2Sign, this call has no output argument, so the verification outcome is reported
    * only through the int return, where VHSM_RET_SIGN_VERIFY (-50) names a failed check.
    */
   public native int  SM2SignVerify(long hd,     //用户ID
                             byte[] Uid,
                             int nlen,
                             XDJA_VHSM_SM2_PUBKEY pubkey,  //SM2公钥
                             byte[] In_hash,               //IN 杂凑后数据
                             int Inlen,
                             byte[] pSignOut               //IN 签名值
   );

  /* 设置\获取SM2算法的ID值*/
  public native int SetSM2Id(long hd,
                   byte[]   lpId,             //用户标识值
                   int pInLen
   );
  /**
   * GetSM2Id returns the length through the int array pInLen, whereas SetSM2Id takes it as a plain
   * int.
   */
  public native int GetSM2Id(long hd,
		   byte[] lpId,     //用户标识值
           int[] pInLen
   );

  /**
   * Inlen must stay within SM2_BLOCK_MAX = 158 bytes per call; the ciphertext goes into the
   * caller's Out_data buffer and its length into pOutlen.
   */
  public native int SM2Encrypt(long hd,
		                 byte[] pid,
                         XDJA_VHSM_SM2_PUBKEY pubkey,  //SM2公钥
                         byte[] In_data,                //IN 输入数据
                         int Inlen,
                         byte[] Out_data,               //输出数据
                         int[] pOutlen
  );

  /**
   * Unlike SM2Encrypt, this call takes no input-length argument and has an int signflg in its
   * place.
   */
  public native int SM2Decrypt(long hd,
                         byte[] pid,                 //文件ID
                         byte[] In_data,                //IN 输入数据
                         int signflg, 
                         byte[] Out_data,                //输出数据
                         int[] pOutlen
  ); 

  /**
   * SM2EncryptGM and SM2DecryptGM have the same parameter lists as SM2Encrypt and SM2Decrypt.
   */
  public  native int SM2EncryptGM(long hd,
		                  byte[] pid,
                          XDJA_VHSM_SM2_PUBKEY pubkey,  //SM2公钥
                          byte[] In_data,                //IN 输入数据
                          int Inlen,
                          byte[] Out_data,               //输出数据
                          int[] pOutlen
  );
  public  native int SM2DecryptGM(long hd,
                          byte[] pid,                 //文件ID
                          byte[] In_data,                //IN 输入数据
                          int signflg, 
                          byte[] Out_data,                //输出数据
                          int[] pOutlen
  );  

  //SM2密钥协商
  public native int SM2KeyGenInit(long hd,
                          byte[] pid,
                          byte[] pTmpPubKey,
                          int[] pTmpPubKeyLen
  );

  /**
   * keyLen goes in by value and the produced length comes back through pKeyLen; alg and dict are
   * bytes, so the int constants TMP_ALG_SM4 and SM2_KEY_GENERATE_DICT_* need a cast.
   */
  public native int SM2KeyGenCompute(long hd,
                          byte[] pid,
                          byte[] pPeerPubKey,
                          byte[] pPeerTmpPubKey,
                          int keyLen,
                          byte[] pKey,
                          int[] pKeyLen,
                          byte alg,
                          byte dict
  );

  public native int SM2KeyGenVerify(long hd,
                          byte[] pData,
                          int dataLen
  );

   //杂凑算法
   public native int SM3(long hd,
                       byte[] In_data,
                       int Inlen,
                       byte[] Out_hash);

   //对称算法
   public native int SM1(long hd,
                       byte[] key,
                       int inlen,
                       int mode,                   //模式
                       byte[] pData,               //数据
                       byte keyId,
                       byte[] Out_Data);
   public  native int SM4(long hd,         //对称句柄
                       byte[] key,
                       int inlen,
                       int mode,                   //模式
                       byte[] pData,               //数据
                       byte keyId,
                       byte[] Out_Data);
   public native int AESKEY(long hd,                          //句柄
                     byte[] key,
                     int inLen,
                     byte[] pIV,
                     int alg,                        //算法
                     int mode,                       //模式
                     byte[] pData,                   //数据
                     byte[] pOutData

   );            //输出数据


  /* 读写文件和密钥管理*/
  public  native int ReadFile(long hd,
                 byte[] pid,                  //读取文件ID
                 int offset,                  //读取文件内容偏移
                 int size,                    //读取文件的大小
                 byte[] content               //读取文件内容缓冲区
  );

  public native int WriteFile(long hd,
                   byte[] pid,                  //写入文件ID
                   int offset,                  //写入文件内容偏移
                   int size,                    //写入文件的大小
                   byte[] content               //写入文件内容缓冲区
  );

  // 校验密码时返回权限码和卡唯一序列号，deviceId 为卡内固化序列号
  public native int CoVerifyPIN(int role,byte[] pin,int pinlen,byte[] deviceId,int sign);
  // 创建设备文件接口
  public native int CreateDevFile(int pwdflag,
                       byte[] sign,int sign_len,
                       byte[] deviceSn,int dev_sn_len,
                       byte[] pin, int pinlen);

  // 生成RSA密钥对
  public native int GenRSAKeyPair(long hd,
                         int bits,                    //位大小
                         byte[] pubId,                //公钥文件ID
                         byte[] priId,                //私钥文件ID
                         XDJA_VHSM_RSA_PUBKEY pubkey,  //生成的公钥
                         XDJA_VHSM_RSA_PRIKEY prikey   //生成的私钥
                         );

   //生成SM2密钥对
  public native int GenSM2KeyPair(long hd,
                         byte[] pubId,                //公钥文件ID
                         byte[] priId,                //私钥文件ID
                         XDJA_VHSM_SM2_PUBKEY pubkey,  //生成的公钥
                         XDJA_VHSM_SM2_PRIKEY prikey); //生成的私钥
   //RSA签名
  public native int RSASign(long hd_nsdev,
                       int signflag,
                       byte[] pid,                 //文件ID
                       int alg,
                       byte[] pdate,               //输入数据
                       int sizedate,               //输入数据长度
                       byte[] psign ,               //输出签名数据
                       int[] sizesign                //输出签名数据长度
  );

   //RSA签名验证
  public native int RSASignVerify(long hd,
                           int signflag,
                           byte[] pid,                   //文件ID
                           XDJA_VHSM_RSA_PUBKEY pKey,    //输入RSA公钥
                           int alg,
                           byte[] pData,                 //输入数据
                           int sizedate,                 //输入数据长度
                           byte[] pSign                  //输入签名数据
  );

   //----------------文件操作---------------
  public native int SelectFile(long hd,
                     byte[]  id
  );

   //----------------写文件和密钥管理-------
  // 写入证书信息
  public native int WriteCert(long hd,                      //硬件卡句柄
                     byte[] pid,                    //写入文件ID(公钥文件ID)
                     byte[] pdate,                        //写入证书DER
                     int sizedate              //写入证书长度
  );

   //读取证书
  public native int ReadCert(long hd,                      //硬件卡句柄
                  byte[] pid,                    //读取文件ID(公钥文件ID)
                  byte[] pdate,                  //读取的证书
                  int[] sizedate             //证书长度
  );

   //RSA公钥从证书中读取
  public native int ReadRsaPubKey(long hd,
                        byte[] pid,                 //文件ID
                        XDJA_VHSM_RSA_PUBKEY  pubkey
  );

   //sm2公钥从证书中读取
  public native int  ReadSm2PubKey(long hd,
		                  byte[] pid,                    //文件ID
                          XDJA_VHSM_SM2_PUBKEY  pubkey
  );

  /* 密钥导入和附属权限命令*/
  // 明文导入密钥
  public native int ImportKey(long hd,
		              int keyid,                  //密钥权限标识
                      byte[] key,                  //解锁密钥，包括PIN密钥/sm4
                      byte keytype                  //密钥类型
  );
  
  //密钥创建
  public native int CreateKey(long hd,
		              XDJA_VHSM_KEY_ATTR pKeyInfo
  );

  //外部认证
  public native int ExternalAuth(long hd,
		                 byte keyId,                      //密钥权限标识
                         byte[] pdate                   //对称密钥加密数据
  );

  //内部认证
  public native int    SM1KEY(long hd,
                     byte[] pData,                    //[in]原始数据
                     byte[] pIV,
                     int InLen,
                     int alg,                         //算法 SM1/SM4/DES3/AES
                     byte[] pEncData,                 //[out]加密缓冲区
                     byte[] pOutLen
  );

  //内部验证
  public native int SM4KEY(long hd,
                   byte[] pEncData,                 //[in]加密数据
                   byte[] pIV,
                   int InLen,
                   int alg,
                   byte[] pData,                    //[out]原始缓冲区
                   byte[] pOutLen              //原始数据长度
  );

  //密钥删除
  public native int DeleteKey(long hd,
		            byte keyId                      //密钥权限标识
  );

   //获取卡状态-不涉及卡指令的操作
   //获取卡状态:0 - 卡打开成功，1 - 卡打开失败或接卡器内无卡
  public native int GetDevState(int[] devState);
   //设置卡状态
  public native int SetDevState(int devState);

  //获得模块时间
  public native int GetDateTime(byte[] pDateTime,
                                       int[] pSize
  );
  
  //获得模块序列号
  public native int GetSerialNumber(byte[] pSerialNum,
		   int[] pSize
  );

  //查找设备
  public native int EnumDev(int devType,int[] pCount
  );

  //VHSM根据板卡序列号查找实体卡ID
  public native int GetCardIdBySerialNumber(
		  byte[] pSerialNumber,
          int serialSize,
          byte[] pCardID,
          int[] pCardSize
  );
  
  //虚拟机对VHSMBase初始化
  public native int InitVHSM(int dwAddrType,VHSM_INIT_PARAM param);

  //扩展虚拟机对VHSMBase初始化
  public native int InitVHSMEx(int dwAddrType,VHSM_INIT_PARAM_EX param);

  //VHSMBase根据模块序列号初始化模块SO密码
  public native int InitModule(
		  byte[] pSerialNum,
		  int iSerialNumLen,
		  byte[] pPassword,
		  int iPasswordLen,
		  byte[] pUserPassword,
		  int iUserPasswordLen
  );
  
  //获取VHSMBase版本
  public native int GetVersion(byte[] pBuf,int[] pBufSize);

  //卡重置
  public native int CardReset(long hd);

  //锁用户模块
  public native int LockDev(long hd);

  //解锁用户模块
  public native int UnlockDev(long hd);

  //生成随机数
  public native  int GenRandom(long hd,int size,byte[] pBuf);

  //设置业务服务器信息
  public native int SetServerInfo(VHSM_SERVER_INFO pServer);
  
  //获取服务器信息
  public native int  GetServerInfo(long hd,VHSM_SERVER_INFO pServer);

  //更新业务服务器信息模块密钥
  public native int UpdateServerInfo(long hd,
		                     int    iWriteFlag,
                             byte[] pServerInfo,
                             int   nServerInfoLen
  );
  
  //设置设备路径
  public native int SetDevPath(byte[]  pszPath);

  //获取设备路径
  public native int GetDevPath(long hd,byte[] pszPath,int[] pPathSize);

  //获取服务器错误码
  public native int GetServerErrorCode();
  
  
    static {
        // This block runs once, when the class is initialised and before any native method can
        // run; both branches load the same name, which System.loadLibrary maps to vhsmbase.dll on
        // Windows and libvhsmbase.so on Linux, searched along java.library.path.
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) {
            try {
                System.loadLibrary("vhsmbase");
            } catch (Throwable e) {
                // Any Throwable, including UnsatisfiedLinkError for a missing library, becomes a
                // RuntimeException; thrown from a static initializer, it reaches the first user as
                // ExceptionInInitializerError, and later uses of the class get
                // NoClassDefFoundError.
                throw new RuntimeException("Load Libraray error");
            }
        } else {
            try {
                System.loadLibrary("vhsmbase");
            } catch (Throwable e) {
                throw new RuntimeException("Load Libraray error");
            }
        }
    }



	
}
