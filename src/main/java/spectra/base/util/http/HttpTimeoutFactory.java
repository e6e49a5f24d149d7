package spectra.base.util.http;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * @see java.net.URL
 * 
 *
 */
public class HttpTimeoutFactory implements URLStreamHandlerFactory {

  private int soTimeout = 0;

  /**생성자
   * @param timeoutValue 타임아웃 시간값 (ms단위)
   */
  public HttpTimeoutFactory(int timeoutValue) {
    super();
    soTimeout = timeoutValue;
  }

  /**URLStreamHandler 타임아웃기능 객체를 반환한다.
   * 
   */
  public URLStreamHandler createURLStreamHandler(String protocol) {
    // Only http gets the HTTP handler with the timeout; null leaves other protocols to the JDK's
    // own handlers.
    if (!"http".equalsIgnoreCase(protocol)) return null;
    return new HttpTimeoutHandler(soTimeout);
  }
}
