// Stand-in for Tink's EngineFactory policy (obfuscated Y5.h_2): finds the JCE engine for an algorithm.
package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface EngineLookup {
    Object getCryptoProvider(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
