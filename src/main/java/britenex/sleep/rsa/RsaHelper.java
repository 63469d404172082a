/*
 * Runs Cipher and Signature with RsaKey's version 1 public key and its private key. encrypt and
 * decryptBytes cut the data into blocks, put each block through doFinal and join the output, and
 * security errors come back as IOException. verifySignature returns false on any failure.
 */
package britenex.sleep.rsa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.Signature;

import javax.crypto.Cipher;

/**
 * RSA 加密、解密和验签，使用 RsaKey 的密钥对。长数据按块处理。
 */
public class RsaHelper {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * 用公钥加密
     */
    public static byte[] encrypt(String text) throws IOException {
        // PKCS#1 padding takes 11 bytes of each 128-byte block, leaving 117 for text: 300 UTF-8
        // bytes go out as blocks of 117, 117 and 66.
        return doFinalInBlocks(Cipher.ENCRYPT_MODE, RsaKey.getInstance().getPublicKey(1),
                text.getBytes(StandardCharsets.UTF_8), 128 - 11);
    }

    /**
     * 用私钥解密
     */
    public static String decryptBytes(byte[] data) throws IOException {
        // Ciphertext is read in whole 128-byte blocks, the size of each encrypted block, so 384
        // bytes decrypt as three blocks.
        byte[] plain = doFinalInBlocks(Cipher.DECRYPT_MODE, RsaKey.getInstance().getPrivateKey(), data, 128);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * sign 为 Base64 编码的签名
     */
    public static boolean verifySignature(String data, String sign) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(RsaKey.getInstance().getPublicKey(1));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64Helper.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] doFinalInBlocks(int mode, Key key, byte[] data, int blockSize) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // One cipher serves every block, because doFinal returns it to its initialized state.
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Empty data runs no block and yields an empty array.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
