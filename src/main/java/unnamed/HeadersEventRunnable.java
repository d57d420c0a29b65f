/*
 * Emits the headers as a "responseHeaders" event on the handler's bus and only then calls
 * handleResponse with that same bus, so listeners see headers first.
 */
package unnamed;

import java.util.Map;

public class HeadersEventRunnable
  implements Runnable 
{
  public final Map headers;
  public final XhrTransport.ResponseHandler source;
  
  public HeadersEventRunnable(XhrTransport.ResponseHandler paramHandler, Map paramMap)
  {
    this.source = paramHandler;
    this.headers = paramMap;
  }
  
  @Override
  public void run()
  {
    this.source.bus.emit("responseHeaders", headers);
    XhrTransport.handleResponse(this.source.bus);
  }
}
