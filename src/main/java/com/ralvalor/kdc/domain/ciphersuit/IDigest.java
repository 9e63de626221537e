package com.ralvalor.kdc.domain.ciphersuit;

import android.util.Pair;

/**
 * 哈希操作接口
 *
 */
public interface IDigest {

	/**
	 * 摘要初始化
	 * @return 0代表成功，其它值代表失败。
	 */
	public int digestInit();

	/**
	 * 针对需要摘要的数据可以一步到位，针对多块数据可以循环调用摘要更新接口, 实现摘要运算
	 * @param data
	 *            待摘要的数据
	 * @return 0代表成功，其它值代表失败。
	 */
	public int digestUpdate(byte[] data);

	/**
	 * 摘要结束
	 * @return Pair<Integer,byte[]> 哈希值数据结构. Integer 保存错误码，0为成功，其它值为失败；
	 *         byte[] 保存实际数据
	 */
	public Pair<Integer,byte[]> digestFinal();

}
