// Stand-in for Tink's EngineWrapper (obfuscated Y5.j_2): creates a JCE engine for an algorithm, from a
// given provider or, with null, from the default one.
package crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface EngineCreator {
    Object create(String algorithm, Provider provider) throws GeneralSecurityException;
}
