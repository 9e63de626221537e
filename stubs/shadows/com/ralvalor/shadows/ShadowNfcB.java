/*
 * Stand-in for an ID card held to the phone's NFC reader (android.nfc.tech.NfcB over the NFC
 * service, a device): the card in the field answers APDUs from its files, as set by the run
 * (fileId -> content). SELECT (00 A4 00 00 02 id), READ BINARY (80 B0 offset length), GET
 * CHALLENGE (00 84 00 00 08), INTERNAL AUTHENTICATE (xx 88 .. 08 data: the card's answer) and
 * EXTERNAL AUTHENTICATE (xx 82 .. 08 data: the reader's answer to the card's last challenge). An
 * answer is SM4 under the card's key of the 8 bytes (zero-padded to a block), first 8 bytes. Each
 * response ends with the status 90 00 and the reader's trailing 00, as its callers check.
 */
package com.ralvalor.shadows;

import android.nfc.tech.NfcB;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Implements(NfcB.class)
public class ShadowNfcB extends ShadowBasicTagTechnology {
    private static final byte[] OK = {(byte) 0x90, 0x00, 0x00};
    private static final byte[] NOT_FOUND = {0x6A, (byte) 0x82, 0x00};
    private static final byte[] REFUSED = {0x69, (byte) 0x82, 0x00};

    /** The card's files, by file id (e.g. 0x6011). */
    public static final Map<Integer, byte[]> files = new HashMap<>();
    /** The card's authentication key (16 bytes). */
    public static byte[] key = new byte[16];

    private static int selected = -1;
    private static byte[] challenge;

    @Resetter
    public static void reset() {
        files.clear();
        key = new byte[16];
        selected = -1;
        challenge = null;
    }

    /** The answer to 8 bytes of challenge under a 16-byte key. */
    public static byte[] answer(byte[] key, byte[] data) {
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter(key));
        byte[] out = new byte[16];
        sm4.processBlock(Arrays.copyOf(data, 16), 0, out, 0);
        return Arrays.copyOf(out, 8);
    }

    @Implementation
    protected byte[] transceive(byte[] apdu) throws IOException {
        if (!isConnected()) {
            throw new IOException("Tag is not connected");
        }
        int ins = apdu[1] & 0xFF;
        if (ins == 0xA4) {
            int id = ((apdu[5] & 0xFF) << 8) | (apdu[6] & 0xFF);
            selected = files.containsKey(id) ? id : -1;
            return selected == -1 ? NOT_FOUND : OK;
        }
        if (ins == 0xB0) {
            if (selected == -1) {
                return NOT_FOUND;
            }
            int offset = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
            byte[] file = files.get(selected);
            return withStatus(Arrays.copyOfRange(file, Math.min(offset, file.length),
                    Math.min(offset, file.length) + (apdu[4] & 0xFF)), OK);
        }
        if (ins == 0x84) {
            challenge = new byte[8];
            new SecureRandom().nextBytes(challenge);
            return withStatus(challenge, OK);
        }
        if (ins == 0x88) {
            return withStatus(answer(key, Arrays.copyOfRange(apdu, 5, 13)), OK);
        }
        if (ins == 0x82) {
            boolean good = challenge != null && Arrays.equals(answer(key, challenge), Arrays.copyOfRange(apdu, 5, 13));
            challenge = null;
            return good ? OK : REFUSED;
        }
        return new byte[]{0x6D, 0x00, 0x00};
    }

    private static byte[] withStatus(byte[] data, byte[] status) {
        byte[] out = Arrays.copyOf(data, data.length + status.length);
        System.arraycopy(status, 0, out, data.length, status.length);
        return out;
    }
}
