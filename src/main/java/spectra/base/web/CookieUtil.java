package spectra.base.web;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie 유틸리티.
 */
public class CookieUtil {

    /**
     * 브라우저가 닫히면 사라지는 session cookie 를 추가한다.
     *
     * @param response 응답
     * @param secure true 이면 HTTPS 로만 보내는 cookie
     * @param name cookie 이름
     * @param value cookie 값
     * @param path cookie path
     */
    public static void setCookie(HttpServletResponse response, boolean secure, String name, String value, String path) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath(path);
        cookie.setSecure(secure);
        response.addCookie(cookie);
    }
}
