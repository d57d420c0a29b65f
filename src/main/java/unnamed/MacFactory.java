/*
 * Creates a javax.crypto.Mac for an algorithm name, from the given Provider when one is supplied
 * and otherwise by the default provider lookup.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;

public final class MacFactory implements EngineFactory {
    @Override
    public final Object createMac(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? Mac.getInstance(str) : Mac.getInstance(str, provider);
    }
}
