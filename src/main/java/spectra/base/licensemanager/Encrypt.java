package spectra.base.licensemanager;

import java.io.UnsupportedEncodingException;

import java.util.Base64;

/**
 * Lisence 체크를 위한 암호화 모듈
 * <li>값의 Flow : 값의 양식화 -> 암호화 -> 문자열 재배열(mixed) ->
 * 문자열 대치 ->base64 변환 -> return <li>결과물들은 모두 암호화가 되어있음 <li>임의로 encrypt()를 수행
 * 하려면 flow를 따라야 함
 * 
 * 
 */
public class Encrypt {

	/**
	 * 값들을 암호화해서 문자열로 반환
	 * 
	 * @param values
	 * @param salted
	 * @return
	 */
	public static final String crypt(String[] values, String salted) {
		return crypt(values, salted, null);
	}

	/**
	 * 값들을 암호화해서 문자열로 반환
	 * 
	 * @param values
	 * @param salted
	 * @param encoding
	 * @return
	 */
	public static final String crypt(String[] values, String salted,
			String encoding) {
		try {
			//값의 양식화 -> 암호화 -> 문자열 재배열(mixed) -> 문자열 대치
			String enc = getReplaced(getMixed(getEncrypt(getKeyCrypt(getFormattedString(values), salted, encoding))));
		
			//base64로 코딩
			Base64.Encoder encoder = Base64.getMimeEncoder();
			return encoder.encodeToString(enc.getBytes());
		}catch(Exception e) {
			return null;
		}

	}
	
	/**
	 * 문자열을 암호화
	 * @param value
	 * @param salted
	 * @param encoding
	 * @return
	 */
	public static final String crypt(String value, String salted, String encoding) {
		String[] values = {value};
		return crypt(values, salted, encoding);
	}
	
	/**
	 * 문자열을 암호화
	 * @param value
	 * @param salted
	 * @return
	 */
	public static final String crypt(String value, String salted) {
		String[] values = {value};
		return crypt(values, salted, null);
	}

	/**
	 * 값의 양식화
	 * 
	 * @param values
	 * @return
	 */
	protected static String getFormattedString(String values[]) {
		String checkStr = "";

		int count = values.length;
		int checkNum = 0;
		String tmp = null;
		int checked = 0;

		String b = "";
		for (int i = 0; i < count; i++) {
			checked = (checked + 1 < 10 ? checked + 1 : 0);
			tmp = getFormattedString(String.valueOf(values[i]), checked)[0];
			b += tmp;
			checkNum += Integer
					.parseInt(getFormattedString(String.valueOf(values[i]),
							checked)[1]);
		}

		checked = (checked + 1 < 10 ? checked + 1 : 0);
		tmp = getFormattedString(String.valueOf(count), checked)[0];
		checkStr = b + tmp;

		checked = (checked + 1 < 10 ? checked + 1 : 0);
		tmp = getFormattedString(String.valueOf(checkNum), checked)[0];
		checkStr += tmp;

		return checkStr;
	}

	/**
	 * @param value
	 * @param checked
	 * @return
	 */
	protected static String[] getFormattedString(String value, int checked) {
		String ret[] = new String[2];
		String tmp = String.valueOf(value.length());
		int r = tmp.length();
		ret[0] = String.valueOf(r) + tmp + value + String.valueOf(checked);
		ret[1] = tmp;
		return ret;
	}

	/**
	 * 암호화를 위한 encrypt
	 * 
	 * @param values
	 * @param salted
	 * @param encoding
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	protected static byte[] getKeyCrypt(String values, String salted,
			String encoding) throws UnsupportedEncodingException {
		byte vals[] = null;
		byte salt[] = null;
		if (encoding == null) {
			vals = values.getBytes();
			salt = salted.getBytes();
		} else {
			vals = values.getBytes(encoding);
			salt = salted.getBytes(encoding);
		}
		int v_len = vals.length;
		int s_len = salt.length;
		byte ret[] = new byte[v_len];
		int s = -1;
		for (int i = 0; i < v_len; i++) {
			s = (s + 1 < s_len ? s + 1 : 0);
			ret[i] = (byte) (vals[i] + salt[s]);
		}

		return ret;
	}

	/**
	 * encrypt를 위한 변환(ASCII Code)
	 * 
	 * @param b
	 * @return
	 */
	protected static char binToAscii(long b) {
		return (char) (b >= 38 ? b - 38 + 'a' : b >= 12 ? b - 12 + 'A' : b
				+ '.');
	}

	/**
	 * 암호화 값을 6비트 단위의 ASCII 문자열로 변환
	 * 
	 * @param values
	 * @return
	 */
	protected static String getEncrypt(byte values[]) {

		String buff = "";
		int count = values.length / 3;
		int ends = values.length % 3;

		for (int cur = 0; cur < count; cur++) {
			int b[] = get3To4(values, 3 * cur, 3);
			for (int i = 0; i < b.length; i++) {
				buff += binToAscii(b[i]);
			}
		}

		int b[] = get3To4(values, count * 3, ends);
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				buff += binToAscii(b[i]);
			}
		}

		return buff;
	}

	/**
	 * encrypt후 3byte를 4바이트로 한자리씩 늘림
	 * 
	 * @param values
	 * @param offset
	 * @param length
	 * @return
	 */
	protected static int[] get3To4(byte values[], int offset, int length) {

		int b[] = null;
		switch (length) {
		case 3:
			b = new int[4];
			b[0] = (int) (values[offset] & 0xfc) >>> 2 & 0x3f;
			b[1] = (int) ((values[offset] & 0x03) << 4 & 0x30)
					| (int) ((values[offset + 1] & 0xf0) >>> 4 & 0x0f);
			b[2] = (int) ((values[offset + 1] & 0x0f) << 2 & 0x3c)
					| (int) ((values[offset + 2] & 0xc0) >>> 6 & 0x03);
			b[3] = (int) (values[offset + 2] & 0x3f);
			break;
		case 2:
			b = new int[3];
			b[0] = (int) (values[offset] & 0xfc) >>> 2 & 0x3f;
			b[1] = (int) ((values[offset] & 0x03) << 4 & 0x30)
					| (int) ((values[offset + 1] & 0xf0) >>> 4 & 0x0f);
			b[2] = (int) ((values[offset + 1] & 0x0f) << 2 & 0x3c);
			break;
		case 1:
			b = new int[2];
			b[0] = (int) (values[offset] & 0xfc) >>> 2 & 0x3f;
			b[1] = (int) ((values[offset] & 0x03) << 4 & 0x30);
			break;
		}
		return b;
	}

	/**
	 * 문자열을 앞뒤로 번갈아 재배열(mixed)
	 * 
	 * @param mix
	 * @return
	 */
	protected static String getMixed(String mix) {
		int length = mix.length();
		int mid = length / 2;
		int mod = length % 2;
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < mid; i++) {
			buf.append(mix.charAt(i));
			buf.append(mix.charAt(length - i - 1));
		}

		if (mod > 0) {
			buf.append(mix.charAt(mid));
		}

		return buf.toString();
	}

	/**
	 * 문자열 대치
	 * 
	 * @param data
	 * @return
	 */
	protected static String getReplaced(String data) {
		String src = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		String dest = "yl7r6t0kKp5JmAHB2sU1I43FiMgzhoZqQcxW.N/LXOSbadDfenw9VRYu8jTGEPvC";
		data = getReplaced(data, src, dest);

		return getReplaced(data, src,
				"AE/0(;^|[N-#5b8K%1`jdzJlZMD?~y_n&=!3ak@]2:Y67BL*cC9x)4\\{}.e$m+,X");
	}

	/**
	 * 문자열 대치 src의 문자열의 값들중 dest의 문자열과 일치와 일치하는 값을 대치
	 * 
	 * @param data
	 * @param src
	 * @param dest
	 * @return
	 */
	protected static String getReplaced(String data, String src, String dest) {
		int len = src.length();

		for (int i = 0; i < len; i++) {
			data = data.replace(src.charAt(i), (char) (i + 130));
		}

		for (int i = 0; i < len; i++) {
			data = data.replace((char) (i + 130), dest.charAt(i));
		}

		return data;
	}

}
