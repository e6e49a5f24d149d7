package spectra.base.util.http;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import sun.net.www.protocol.http.Handler;

/**URLStreamHandler를 확장하여 HttpTimeout을 설정하ㅗ록 기능을 만든다.
 * 
 *
 */
public class HttpTimeoutHandler extends Handler {

  private int soTimeout = 0;

  /** 생성자
   * @param timeoutValue 대기시간 (ms)
   */
  public HttpTimeoutHandler(int timeoutValue) {
    super();
    // 홀수는 올림한 뒤 절반 값을 타임아웃으로 사용한다.
    if ((timeoutValue % 2) != 0) {
      timeoutValue += 1;
    }
    this.soTimeout = timeoutValue / 2;
  }

  /**Http URL 연결 객체를 반환한다.
   * @see sun.net.www.protocol.http.Handler#openConnection(java.net.URL)
   */
  protected URLConnection openConnection(URL u) throws IOException {
    return new HttpURLConnectionTimeout(u, this, soTimeout);
  }

  /**등록된 프록시를 반환한다.
   * @return 프록시 호스트
   */
  protected String getProxy() {
    // Exposes the inherited proxy settings to classes in this package.
    return proxy;
  }

  /**등록된 프록시의 포트를 반환한다.
   * @return 프록시 포트
   */
  protected int getProxyPort() {
    return proxyPort;
  }
}
