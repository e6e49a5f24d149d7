package spectra.base.util.http;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;

import sun.net.www.http.HttpClient;
import sun.net.www.protocol.http.HttpURLConnection;

/**HttpTimeoutHandler 가 여는 Http URL 연결.
 * 연결마다 HttpClientTimeout 을 만들어 소켓 읽기에 타임아웃을 건다.
 */
public class HttpURLConnectionTimeout extends HttpURLConnection {

  private HttpTimeoutHandler handler;
  private int timeout;

  /**생성자
   * @param u URL
   * @param handler 연결을 연 핸들러 (프록시 정보)
   * @param timeout 소켓 타임아웃 (ms)
   * @throws IOException
   */
  public HttpURLConnectionTimeout(URL u, HttpTimeoutHandler handler, int timeout) throws IOException {
    super(u, handler);
    this.handler = handler;
    this.timeout = timeout;
  }

  protected HttpClient getNewHttpClient(URL url, Proxy p, int connectTimeout) throws IOException {
    return getNewHttpClient(url, p, connectTimeout, true);
  }

  protected HttpClient getNewHttpClient(URL url, Proxy p, int connectTimeout, boolean useCache) throws IOException {
    HttpClientTimeout.setSoTimeout(timeout);
    return new HttpClientTimeout(url, handler.getProxy(), handler.getProxyPort());
  }
}
