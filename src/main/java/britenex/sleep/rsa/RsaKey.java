/*
 * Turns the embedded Base64 key texts into RSA key objects on first request and caches them in one
 * shared instance. The private key comes from PKCS#8 data and the public key from X.509 data, each
 * parsed through KeyFactory. Both getters are synchronized, so concurrent first calls parse a key
 * only once. A failed parse is printed and leaves the field null, so that call returns null and
 * the next call tries again.
 */
package britenex.sleep.rsa;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 应用自带的 RSA 密钥对（版本 1）
 */
public class RsaKey {
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgJWNgNUBGiV2x4UBR1ZdvBW/DAth5DjxdlHnx2mb3so4HANBA1Y3ylFlm78UDVauuU9t11YgQJiylnIbonIWtKaFrrXVZi+bdWKwZLxbSlJ9Dp2KPxo382zANbhTH9PGbY0bfW9Z5jLUVVTNLGkeJ+e3N+6Cpy5VM53dsT5Z7Q1zSsYZZ2bSsVPGVKGzCWDi1HGMXmOYFs0uDkZZuYLejJV6An2tL1Oe/lI4ywkrLyouIjM4ljj8h3CanwRsdehfpLtpbOOX4TQC+Ch4kjQtkiqKe8DAPPrO16UIN1Nk3w1rAzFfV9D8HtM8DNyN/1BcVrGEvZJWyIb+Xx5+EQvMhehsEiSuYAyO7KdfYL5XMKXIBMODThHVZSf8ayIeJ+YHGu354My2L59SNexBhgegYm82NHv78iAmgXa26gf0cBC6H6+rXn7LGp7zmoU/N4NiJXMNFAm74SiFa1GagN74AND7lXLPTf5tLhTmEzdiz83sCDcDu+qr0h5OkFUwcO5ndGX1ib8ql5tcOfrQGADT4QUB+ilIrKWem79BZrvuIVUlFTYDluEPd9/hVFgQkTE+ybiP6X/+hQTxIFK+3mJMVkTB7C2n8KT+jJzMRaT00BpK5Fh7tBlHWMFIZZw/b6OJtjTX6TLqbipoh2GEyu2sdRpDw49WcvKGzbVWmX95zh86TAkl8KYBkXtshk/BM/fOUs4NAimJV1FEVMGBGg2auG0L7El2tPPCbVUiJy18kJh6uH5JXxCunqcn0P9hOX9gV1P9IYR7GSOiUq1BCz1vbDt80SPi1L2gQZERZd=";
    private static final String PUBLIC_KEY_V1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbUNKekgmfVapFzvwlpruV7pnr0Mn9Jo/Lc9Sghh1+kd8LlnXveQUirMcl+nt+QHzyYJ8s0cnLFVK2HFb3TiwYvpL2TXTwW4xnA9zZNR1nI9OPJ1zJHxx/FVnR+bH0eCvHyFDCjDjxnawvm/BPtkcH9hmOt34yNzOTOcEGil0OYwIDAQAB";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static RsaKey instance;
    private PrivateKey privateKey;
    private PublicKey publicKey;

    public static synchronized RsaKey getInstance() {
        if (instance == null) {
            instance = new RsaKey();
        }
        return instance;
    }

    public synchronized PrivateKey getPrivateKey() {
        if (privateKey == null) {
            try {
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Helper.decode(PRIVATE_KEY)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return privateKey;
    }

    /**
     * Returns null for a key version the app does not ship.
     */
    public synchronized PublicKey getPublicKey(int version) {
        // Only version 1 is shipped; any other number returns null before any parsing.
        if (version != 1) {
            return null;
        }
        // The one cached field holds the version 1 key, parsed at the first request.
        if (publicKey == null) {
            try {
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Helper.decode(PUBLIC_KEY_V1)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publicKey;
    }
}
