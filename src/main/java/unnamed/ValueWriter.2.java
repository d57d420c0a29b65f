package unnamed;

import java.io.IOException;

public interface ValueWriter {

  /**
   * Both methods return a writer, so calls can be chained.
   */
  ValueWriter name(String str) throws IOException;

  ValueWriter value(boolean z) throws IOException;
}
