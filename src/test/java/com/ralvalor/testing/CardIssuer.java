/*
 * Writes the issuer's content onto the simulated card through JNIAPI calls: a random 16-byte SM1
 * key under key ids 8 and 9, then four certificates. The certificates go in containers 4 and 6,
 * each with files 2 and 5. Container 6 holds SM2 key pairs generated on the card; container 4
 * holds RSA-1024 keys made in software. Each public key is wrapped by certificate() in an
 * SM3withSM2-signed X.509 certificate whose subject is the card id. check turns any nonzero card
 * answer into an exception.
 */
package com.ralvalor.testing;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.shadows.ShadowJNIAPI;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

/** What the card's issuer puts on the simulated card before the phone is sold. */
public final class CardIssuer {
    private CardIssuer() {
    }

    /**
     * The issuer's SM1 key under the card's encryption (8) and decryption (9) key ids, and its four
     * certificates: RSA and SM2, encryption and signing, in containers 4 and 6, the SM2 ones over key
     * pairs the card made. Returns the SM1 key.
     */
    public static byte[] provision() throws Exception {
        JNIAPI card = new JNIAPI();
        // The handle written into the array is not read; later calls pass ShadowJNIAPI.HANDLE.
        check(card.OpenDev(0, new long[1]));
        byte[] sm1Key = new byte[16];
        new SecureRandom().nextBytes(sm1Key);
        check(card.ImportKey(ShadowJNIAPI.HANDLE, 0, sm1Key, (byte) 8));
        check(card.ImportKey(ShadowJNIAPI.HANDLE, 0, sm1Key, (byte) 9));
        // The SM2-or-RSA choice depends only on the container, so both files in a container get
        // the same key type.
        for (int container : new int[]{4, 6}) {
            for (int file : new int[]{2, 5}) {
                // File id low byte is 0x27 + file + 7·container: container 4 gives 0x45 and 0x48,
                // container 6 gives 0x53 and 0x56. The ids are at least 3 apart, so the key-pair
                // ids at +1 and +2 (0x54, 0x55, 0x57, 0x58) never collide with them.
                byte[] fid = {0, (byte) (0x27 + file + container * 7)};
                SubjectPublicKeyInfo key;
                if (container == 6) {
                    XDJA_SM2_PUBKEY pub = new XDJA_SM2_PUBKEY();
                    check(card.GenSM2KeyPair(ShadowJNIAPI.HANDLE, new byte[]{0, (byte) (fid[1] + 1)},
                            new byte[]{0, (byte) (fid[1] + 2)}, pub, new XDJA_SM2_PRIKEY()));
                    // The card's coordinates become an uncompressed EC point (0x04 ‖ x ‖ y) on
                    // sm2p256v1.
                    key = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                            GMObjectIdentifiers.sm2p256v1), org.bouncycastle.util.Arrays.concatenate(new byte[]{4}, pub.x, pub.y));
                } else {
                    KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                    rsa.initialize(1024);
                    // Java's encoded public key is already a DER SubjectPublicKeyInfo, so it is
                    // parsed as is.
                    key = SubjectPublicKeyInfo.getInstance(rsa.generateKeyPair().getPublic().getEncoded());
                }
                byte[] cert = certificate(key);
                check(card.WriteCert(ShadowJNIAPI.HANDLE, fid, cert, cert.length));
            }
        }
        return sm1Key;
    }

    /** A certificate for {@code subject}, signed by an issuer key made here. */
    public static byte[] certificate(SubjectPublicKeyInfo subject) throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", bc);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        AlgorithmIdentifier alg = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(System.nanoTime())));
        tbs.setIssuer(new X500Name("CN=card issuer"));
        tbs.setSubject(new X500Name("CN=" + ShadowJNIAPI.CARD_ID));
        tbs.setStartDate(new Time(new Date()));
        // The certificate is valid from now for 86400000 ms, one day.
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 86400000L)));
        // The TBS signature algorithm must match the outer one; sm2sign_with_sm3 is the identifier
        // of the SM3withSM2 signature made below.
        tbs.setSignature(alg);
        tbs.setSubjectPublicKeyInfo(subject);
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SM3withSM2", bc);
        // Each call makes a new issuer key pair and drops it, so no two certificates share an
        // issuer key.
        signer.initSign(generator.generateKeyPair().getPrivate());
        signer.update(body.getEncoded());
        // This is the X.509 layout: SEQUENCE of the signed body, the algorithm and the signature
        // as a BIT STRING.
        return new DERSequence(new ASN1Encodable[]{body, alg, new DERBitString(signer.sign())}).getEncoded();
    }

    private static void check(int ret) {
        // The card answers 0 on success.
        if (ret != 0) {
            throw new IllegalStateException("card answered " + ret);
        }
    }
}
