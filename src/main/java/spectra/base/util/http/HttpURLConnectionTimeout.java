package spectra.base.util.http;

import java.io.IOException;
import java.net.URL;

import sun.net.www.protocol.http.HttpURLConnection;

/**HttpTimeoutHandler 가 여는 Http URL 연결.
 * 연결과 읽기에 핸들러의 타임아웃을 건다. (JDK 17 의 HttpURLConnection 은 연결마다 소켓의
 * 읽기 타임아웃을 자기 값으로 다시 설정하므로, HttpClientTimeout 이 아니라 이 연결의 값으로 건다.)
 */
public class HttpURLConnectionTimeout extends HttpURLConnection {

  /**생성자
   * @param u URL
   * @param handler 연결을 연 핸들러
   * @param timeout 타임아웃 (ms)
   * @throws IOException
   */
  public HttpURLConnectionTimeout(URL u, HttpTimeoutHandler handler, int timeout) throws IOException {
    super(u, handler);
    setConnectTimeout(timeout);
    setReadTimeout(timeout);
  }
}
