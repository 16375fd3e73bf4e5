// Stand-in for Tink's package-private EngineFactory.Policy (renamed package crypto).
package crypto;

import java.security.GeneralSecurityException;

/** Gets a JCE engine (Cipher, Mac...) for an algorithm. */
public interface EngineSource {
    Object getInstance(String algorithm) throws GeneralSecurityException;
}
