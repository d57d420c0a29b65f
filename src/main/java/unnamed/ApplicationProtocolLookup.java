package unnamed;

import java.security.PrivilegedExceptionAction;

import javax.net.ssl.SSLSocket;

/**
* Looks up the SSLSocket method getApplicationProtocol reflectively.
*/
public class ApplicationProtocolLookup implements PrivilegedExceptionAction
{
  /**
  * @return the getApplicationProtocol Method of SSLSocket.
    * @throws NoSuchMethodException if SSLSocket has no such method
  */
  @Override
  public Object run() throws NoSuchMethodException
  {
      return SSLSocket.class.getMethod("getApplicationProtocol");
  }
}
