package spectra.base.util.http;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import sun.net.www.http.HttpClient;

/**HttpClinet timeout 세팅 클래스
 * 
 *
 */
public class HttpClientTimeout extends HttpClient {

  /**
   * Static, so one value applies to every instance; 0 leaves socket reads without a timeout.
   */
  private static int soTimeout = 0;

  /**생성자
   * @param urlline URL
   * @param proxyhost 프록시 호스트
   * @param proxyport 프록시 포트
   * @throws IOException
   */
  public HttpClientTimeout(URL urlline, String proxyhost, int proxyport) throws IOException {
    super(urlline, proxyhost, proxyport);
  }

  /**생성자
   * @param urlline URL
   * @throws IOException
   */
  public HttpClientTimeout(URL urlline) throws IOException {
    // Creates a client with no proxy host.
    this(urlline, null, -1);
  }

  /**URL에 해당하는 HttpClientTimeout 객체를 반환한다.
   * @param urlline URL
   * @return 캐시된 객체 또는 새로 생성한 HttpClientTimeout 객체
   * @throws IOException
   */
  public static HttpClientTimeout getNew(URL urlline) throws IOException {
    // A cached client for this URL is reused with only its url replaced; the cast requires that
    // cached entry to be a HttpClientTimeout.
    HttpClientTimeout ret = (HttpClientTimeout)kac.get(urlline, null);
    if (ret == null) {
      ret = new HttpClientTimeout(urlline);
    } else {
      ret.url = urlline;
    }
    return ret;
  }

  /**SO Time out 시간을 설정한다.
   * @param timeoutValue 시간값 (ms)
   */
  public static void setSoTimeout(int timeoutValue) {
    soTimeout = timeoutValue;
  }

  /**등록된 SO Time out 시간값을 반환한다.
   * @return 등록된 SO Time out 시간값 (ms)
   */
  public static int getSoTimeout() {
    return soTimeout;
  }

  /**SocketTimeoutException을 Exception나도록 소켓 타임 아웃 설정
   * @see sun.net.www.http.HttpClient#doConnect(java.lang.String, int)
   */
  protected Socket doConnect(String host, int port) throws java.io.IOException, UnknownHostException,
      SocketException {
    Socket s = super.doConnect(host, port);
    // Set after the connect succeeds, so it limits reads only. The value is read on each connect,
    // so a later setSoTimeout affects only new sockets.
    s.setSoTimeout(soTimeout);
    return s;
  }
}
