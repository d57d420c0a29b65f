/*
 * Chainable writer of keyed or named values: every method returns a ValueWriter, and all but
 * putObject may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter{
	ValueWriter putBoolean(String key, boolean value) throws IOException;

	ValueWriter putLong(String key, long value) throws IOException;

	ValueWriter putInt(String key, int value) throws IOException;

	ValueWriter putObject(String key, Object object);

	ValueWriter name(String str) throws IOException;

	ValueWriter value(boolean z) throws IOException;
}
