/*
 * Represents the generic header of a KDC ciphertext package and converts it to and from bytes. The
 * layout is an eight-byte tag whose last byte is checked as a version, a two-byte cipher suite
 * number, a one-byte content tag, a two-byte content length, and then the content bytes of a
 * KdcBaseHeadContent subclass. The static checks inspect raw arrays. createFromStream parses the
 * part after the tag, and create plus toBytes build and serialize a header from an already filled
 * content object.
 */
package com.ralvalor.kdc.domain.encdec.business.head;

import android.util.Pair;

import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuitManager;
import com.ralvalor.kdc.domain.stream.KdcInput;

import java.io.IOException;
import java.util.Arrays;

import okio.Buffer;

/**
 * @descript KDC密文的通用包头
 */
public class KdcHead {
    // 包头标识
    public final static byte[] HEAD_TAG = {(byte) 0xA7, (byte) 0xBB, (byte) 0xB5, (byte) 0xBE, (byte) 0xB4, (byte) 0xBB, (byte) 0xBC, (byte) 0xFF};

    // 包头标识
    public final byte[] headTag = HEAD_TAG;
    // 密码组件的编号
    public short cipherSuit;
    // 头包内容的tag域
    public byte headContentTag;
    // 头包内容的长度
    public short headContentLength;
    // 头包内容的具体字节串
    public KdcBaseHeadContent headContent;

    /**
     * 判断字节数组是否是移动KDC加密后的密文包
     * @param bytes 需要判断的字节数组
     * @return 是/否
     */
    public static boolean isEncData(byte[] bytes){
        if(bytes == null){
            return false;
        }

        if (bytes.length < HEAD_TAG.length){
            return false;
        }

        // Only the first seven tag bytes are compared. The eighth is checked separately in
        // isCanHandle, so data carrying another version byte still counts as encrypted here.
        byte[] head = Arrays.copyOf(bytes, HEAD_TAG.length - 1);
        return Arrays.equals(head, Arrays.copyOf(HEAD_TAG, HEAD_TAG.length - 1));
    }

    /**
     * 检查字节数组是否能够被KDC处理
     * @param bytes 被检查的字节数组
     * @return 是/否
     */
    public static boolean isCanHandle (byte[] bytes) {
        // Null input and arrays under 13 bytes (eight tag, two suite, one content tag, two length
        // bytes) are rejected before the tag is looked at.
        if (bytes == null) {
            return false;
        }

        // 检测数组长度是否满足最小长度要求
        if (bytes.length < (HEAD_TAG.length + 2 + 1 + 2)) {
            return false;
        }

        // 检测是否是加密数据
        boolean isEncData = isEncData(bytes);
        if (!isEncData) {
            return isEncData;
        }

        // 检测版本号
        return bytes[HEAD_TAG.length - 1] == HEAD_TAG[HEAD_TAG.length - 1];
    }

    /**
     * 由字节流生成对应的 {@link KdcHead} 实例对象
     * @param in 包含了 {@link KdcHead} 所需字节串的字节流
     * @return 字节流生成相应 {@link KdcHead} 实例对象的包装
     */
    public static Pair<Integer, KdcHead> createFromStream(KdcInput in) {
        // Expects the stream to be positioned just after the eight tag bytes, as
        // KdcHeadManager.getKdcHeadFromStream leaves it. Fields are read in the order toBytes
        // writes them.
        final KdcHead head = new KdcHead();
        try {
            head.cipherSuit = in.readShortLe();
            head.headContentTag = in.readByte();
            head.headContentLength = in.readShortLe();
            // A declared length above 32767 reads back as a negative short and is refused before
            // any content is read.
            if (head.headContentLength < 0) {
                return Pair.create(-10101, null);
            }

            // The suite must be known before parsing, because the content classes take their field
            // sizes from it. An unknown suite returns -10002 without consuming the content bytes.
            if (KdcCipherSuitManager.getInstance().getCipherSuit(head.cipherSuit) == null) {
                // 未知的密码组件
                return Pair.create(-10002, null);
            }

            byte [] contentBytes = in.readByteArray(head.headContentLength);

            KdcBaseHeadContent content;
            if (head.headContentTag == KdcHeadContent0x01.HEAD_CONTENT_TAG) {
                content = new KdcHeadContent0x01();
            }else if(head.headContentTag == KdcHeadContent0x02.HEAD_CONTENT_TAG){
                content = new KdcHeadContent0x02();
            }else{
                // 未知的头包内容
                return Pair.create(-10002, null);
            }

            // toBean slices the content by the suite's field lengths, not by headContentLength.
            content.toBean(head.cipherSuit, contentBytes);
            head.headContent = content;
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10106, null);
        }

        return Pair.create(0, head);
    }

    /**
     * 根据头包内容工具类, 包装成响应的KdcHead
     * @param kdcBaseCipherSuit 参数无效, 不使用
     * @param headContent 头包内容具体实现字符串
     * @see KdcBaseHeadContent 头包内容基类
     */
    public static KdcHead create(KdcBaseCipherSuit kdcBaseCipherSuit, KdcBaseHeadContent headContent){
        KdcHead kdcHead = new KdcHead();
        // Suite number, tag and length all come from the content object. The short casts keep only
        // the low 16 bits.
        kdcHead.cipherSuit = (short)headContent.getCipherSuit();
        kdcHead.headContentTag = headContent.getHeadContentTag();
        kdcHead.headContentLength = (short)headContent.getLength();
        kdcHead.headContent = headContent;
        return kdcHead;
    }

    /**
     * 获取当前 {@link KdcHead} 的总长度
     * @return KdcHead的具体长度
     */
    public int getKdcHeadLength(){
        final int headTag = HEAD_TAG.length;
        final int cipherSuit = 2;
        final int headContentTag = 1;
        final int headContentLength = 2;
        // Requires headContent to be set. With 60 content bytes this is 8 + 2 + 1 + 2 + 60 = 73.
        final int headSuitLength = headContent.getLength();

        return headTag + cipherSuit + headContentTag + headContentLength + headSuitLength;
    }

    /**
     * 将 {@link KdcHead} 转换成字节串
     * @return {@link KdcHead} 字节串
     */
    public byte[] toBytes(){
        // The tag and length written come from headContent rather than from the headContentTag and
        // headContentLength fields, while the suite number comes from the field. okio writes the
        // shorts little-endian.
        Buffer writeBuffer = new Buffer();

        // 包头标识
        writeBuffer.write(HEAD_TAG);

        // 写密码组件
        writeBuffer.writeShortLe(cipherSuit);

        // 写头包内容的Tag域
        writeBuffer.writeByte(headContent.getHeadContentTag());

        // 写头包内容的Length域
        writeBuffer.writeShortLe(headContent.getLength());

        // 写头包内容的具体字节串
        writeBuffer.write(headContent.toBytes());

        return writeBuffer.readByteArray();
    }
}
