/*
 * Decodes one identity-card response buffer into the CardInfo it owns. parseAll logs the buffer as
 * hex, then runs the parse steps. Each step reads a fixed byte range, decodes it as UTF-16
 * little-endian text with no byte-order mark, trims it and stores it through a setter. The nation
 * code is mapped to a name from ApduConstants, and the photo range is decoded as an image. The
 * text ranges run without gaps from byte 14 to byte 234, so a shorter buffer makes sliceBytes
 * throw.
 */
package com.ralvalor.nfcoperate.operate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ralvalor.nfcoperate.bean.CardInfo;
import com.ralvalor.nfcoperate.util.ApduConstants;
import com.ralvalor.nfcoperate.util.HexUtil;
import com.ralvalor.ckms.common.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class CardInfoParser {

    public CardInfo cardInfo = null;

    public CardInfoParser() {
        cardInfo = new CardInfo();
    }

    /**
     * The length argument comes before the offset. Each UTF-16 character takes two bytes, so 30
     * bytes hold 15 characters.
     */
    private String readText(byte[] data, int length, int offset) {
        byte[] rawBytes = sliceBytes(data, length, offset);
        return decodeText(rawBytes);
    }

    private byte[] sliceBytes(byte[] source, int length, int offset) {
        byte[] result = new byte[length];
        System.arraycopy(source, offset, result, 0, length);
        return result;
    }

    /**
     * If the charset is not supported, the stack trace is printed and null is returned.
     */
    private String decodeText(byte[] source) {
        String result = null;
        try {
            result = new String(source, "UnicodeLittleUnmarked").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * cardInfo is shared across calls, so each call overwrites the earlier text fields. The photo
     * is replaced only when the buffer is long enough.
     */
    public void parseAll(byte[] allBytes) {
        logData(allBytes);
        parseName(allBytes);
        parseGender(allBytes);
        parseNation(allBytes);
        parseBirthday(allBytes);
        parseAddress(allBytes);
        parseCardNum(allBytes);
        parseEnrollInstitution(allBytes);
        parseValidStartDate(allBytes);
        parseValidEndDate(allBytes);
        parsePhoto(allBytes);
    }

    private void logData(byte[] data) {
        LogUtil.getUtils().w("recv data: " + HexUtil.toHex(data));
    }

    private void parseName(byte[] responseBytes) {
        String name = readText(responseBytes, 30, 14);
        cardInfo.setName(name);
    }

    private void parseGender(byte[] responseBytes) {
        String gender = null;
        String genderCode = readText(responseBytes, 2, 44);
        // The two bytes at offset 44 hold one character. Only "1" gives 男; any other value,
        // including an empty trimmed string, gives 女.
        if (genderCode.equals("1")) {
            gender = "男";
        } else {
            gender = "女";
        }
        cardInfo.setGender(gender);
    }

    private void parseNation(byte[] responseBytes) {
        byte[] rawBytes = sliceBytes(responseBytes, 4, 46);
        String nationCode = decodeText(rawBytes);
        // The four bytes at offset 46 hold two digit characters; for example, "01" parses to 1 and
        // maps to index 0. A non-numeric code makes parseInt throw NumberFormatException.
        String nationName = nationName(Integer.parseInt(nationCode));
        cardInfo.setNation(nationName);
    }

    private String nationName(int nationCode) {
        // Codes start at 1, so code 56 becomes index 55.
        int code = nationCode - 1;
        // codes outside 1..56 map to the last entry
        if (nationCode < 1 || nationCode > 56) {
            code = 55;
        }
        return ApduConstants.nationNames[code];
    }

    private void parseBirthday(byte[] responseBytes) {
        String birthday = readText(responseBytes, 16, 50);
        cardInfo.setBirthday(birthday);
    }

    private void parseAddress(byte[] responseBytes) {
        String address = readText(responseBytes, 70, 66);
        cardInfo.setAddress(address);
    }

    private void parseCardNum(byte[] responseBytes) {
        String cardNum = readText(responseBytes, 36, 136);
        cardInfo.setCardNum(cardNum);
    }

    private void parseEnrollInstitution(byte[] responseBytes) {
        String enrollInstitution = readText(responseBytes, 30, 172);
        cardInfo.setEnrollInstitution(enrollInstitution);
    }

    private void parseValidStartDate(byte[] responseBytes) {
        String validStartDate = readText(responseBytes, 16, 202);
        cardInfo.setValidStartDate(validStartDate);
    }

    private void parseValidEndDate(byte[] responseBytes) {
        String validEndDate = readText(responseBytes, 16, 218);
        cardInfo.setValidEndDate(validEndDate);
    }

    private void parsePhoto(byte[] responseBytes) {
        // The photo covers offsets 270 to 39132 (270 + 38862). A shorter buffer skips it and
        // leaves any earlier photo in cardInfo.
        if (responseBytes.length < 39132) {
            Log.w("CardInfoHelper", "photo content less: " + responseBytes.length);
            return;
        }
        int offset = 270;
        int length = 38862;
        byte[] imageData = sliceBytes(responseBytes, length, offset);
        decodePhoto(imageData);
    }

    private void decodePhoto(byte[] imageData) {
        if (imageData != null && imageData.length > 0) {
            Bitmap image;
            try {
                image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                // decodeByteArray returns null for data it cannot decode, so the photo may be set
                // to null.
                cardInfo.setPhoto(image);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
            }
        }
    }

}
