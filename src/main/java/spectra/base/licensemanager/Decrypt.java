package spectra.base.licensemanager;

import java.util.ArrayList;
import java.util.List;

import java.util.Base64;

/**
 * Lisence 체크를 위한 복호화 모듈
 *
 */
public class Decrypt {

	/**
	 * 리센스 정보를 복호화해서 배열로 반환
	 * <li>각각의 값은 encrypt할때 설정한 값
	 * 
	 * @param encrypt
	 * @param salted
	 * @return values
	 */
	public static final String[] decrypt(String encrypt, String salted) {
		return decrypt(encrypt, salted, null);
	}

	/**
	 * 
	 * @param encrypt
	 * @param salted
	 * @param encoding
	 * @return
	 */
	public static final String[] decrypt(String encrypt, String salted, String encoding) {
		try {
			//base64로 decode
			Base64.Decoder decoder = Base64.getMimeDecoder();
			byte[] encrypted = decoder.decode(encrypt);
			//변환
			String decrypted = getKeyDecrypt(getDecrypt(getReMixed(getReplaced(new String(encrypted)))), salted, encoding);
			//값의 체크
			return getUnformattedString(decrypted);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * 
	 * @param encrypt
	 * @param salted
	 * @param encoding
	 * @return
	 */
	public static final String decryptString(String encrypt, String salted, String encoding) {
		String[] values = decrypt(encrypt, salted, encoding);
		if(values != null && values.length > 0) {
			return values[0];
		}
		return null;
	}
	
	/**
	 * 
	 * @param encrypt
	 * @param salted
	 * @return
	 */
	public static final String decryptString(String encrypt, String salted) {
		String[] values = decrypt(encrypt, salted, null);
		if(values != null && values.length > 0) {
			return values[0];
		}
		return null;
	}

	/**
	 * format 규격에 맞게 된 값에서 실제 의미적으로 값을 가져옴
	 * 
	 * @param values
	 * @return
	 * @throws Exception
	 */
	protected static String[] getUnformattedString(String values)
			throws Exception {
		List list = new ArrayList();
		int count = 0;
		for (int i = 0; values.length() > 0; i++) {
			count = (count + 1 < 10 ? count + 1 : 0);

			int l = Integer.parseInt(values.substring(0, 1));
			values = values.substring(1);
			int r = Integer.parseInt(values.substring(0, l));
			values = values.substring(l);
			list.add(values.substring(0, r));
			values = values.substring(r);

			if (count != Integer.parseInt(values.substring(0, 1))) {
				return null;
			}
			values = values.substring(1);
		}

		if (!getCheck(list)) {
			return null;
		}

		int size = list.size() - 2;
		list.remove(size);
		list.remove(size);
		return (String[]) list.toArray(new String[size]);
	}

	/**
	 * 암호화 값의 체크를 위한 값의 Mapping
	 * 
	 * @param values
	 * @return
	 * @throws Exception
	 */
	protected static boolean getCheck(List values) throws Exception {
		int count = values.size();
		if (count != Integer.parseInt((String) values.get(count - 2)) + 2) {
			return false;
		}

		int length = 0;
		for (int i = 0; i < count - 2; i++) {
			length += ((String) values.get(i)).length();
		}

		if (length != Integer.parseInt((String) values.get(count - 1))) {
			return false;
		}

		return true;
	}

	/**
	 * 암호화를 위한 decrypt (encrypt할때 역함)
	 * 
	 * @param values
	 * @param salted
	 * @param encoding
	 * @return
	 * @throws Exception
	 */
	protected static String getKeyDecrypt(byte[] values, String salted,
			String encoding) throws Exception {
		byte[] salt = null;
		if (encoding == null) {
			salt = salted.getBytes();
		} else {
			salt = salted.getBytes(encoding);
		}
		int v_len = values.length;
		int s_len = salt.length;
		byte ret[] = new byte[v_len];
		int s = -1;
		for (int i = 0; i < v_len; i++) {
			s = (s + 1 < s_len ? s + 1 : 0);
			ret[i] = (byte) (values[i] - salt[s]);
		}
		if (encoding == null) {
			return new String(ret);
		} else {
			return new String(ret, encoding);
		}
	}

	/**
	 * decrypt를 위한 Ascii to bin(디코딩)
	 * 
	 * @param b
	 * @return
	 */
	protected static int asciiToBin(byte b) {
		return (b >= 'a' ? b - 'a' + 38 : b >= 'A' ? b - 'A' + 12 : b - '.');
	}

	/**
	 * decrypt로 값을 바꿈
	 * 
	 * @param encrypt
	 * @return
	 * @throws Exception
	 */
	protected static byte[] getDecrypt(String encrypt) throws Exception {
		byte dataArray[] = encrypt.getBytes("8859_1");
		int len = dataArray.length;
		int len34 = (len * 3) / 4;
		int len44 = len / 4;
		byte ret[] = new byte[len34];
		int outBuffPosn = 0;

		for (int i = 0; i < len44; i++) {
			int inBuffPosn = i * 4;
			outBuffPosn += get4To3(dataArray, inBuffPosn, 4, ret, outBuffPosn);
		}

		if (dataArray.length % 4 > 0) {
			int inBuffPosn = len44 * 4;
			outBuffPosn += get4To3(dataArray, inBuffPosn, dataArray.length % 4,
					ret, outBuffPosn);
		}

		byte[] ret2 = new byte[outBuffPosn];
		System.arraycopy(ret, 0, ret2, 0, outBuffPosn);
		return ret2;
	}

	/**
	 * decrypt후 4byte를 3바이트로 줄임
	 * 
	 * @param a
	 * @param a_off
	 * @param cnt
	 * @param b
	 * @param b_off
	 * @return
	 * @throws Exception
	 */
	protected static int get4To3(byte a[], int a_off, int cnt, byte b[],
			int b_off) throws Exception {
		int a_i[] = new int[cnt];
		for (int i = 0; i < cnt; i++) {
			a_i[i] = asciiToBin(a[i + a_off]);
		}

		switch (cnt) {
		case 4:
			b[b_off] = (byte) ((((a_i[0] & 0x3f) << 2) & 0xfc)
					| (((a_i[1] & 0x30) >>> 4) & 0x3));
			b[b_off + 1] = (byte) ((((a_i[1] & 0x0f) << 4) & 0xf0)
					| (((a_i[2] & 0x3c) >>> 2) & 0x0f));
			b[b_off + 2] = (byte) ((((a_i[2] & 0x03) << 6) & 0xc0)
					| (a_i[3] & 0x3f));
			return 3;
		case 3:
			b[b_off] = (byte) ((((a_i[0] & 0x3f) << 2) & 0xfc)
					| (((a_i[1] & 0x30) >>> 4) & 0x3));
			b[b_off + 1] = (byte) ((((a_i[1] & 0x0f) << 4) & 0xf0)
					| (((a_i[2] & 0x3c) >>> 2) & 0x0f));
			return 2;
		case 2:
			b[b_off] = (byte) ((((a_i[0] & 0x3f) << 2) & 0xfc)
					| (((a_i[1] & 0x30) >>> 4) & 0x3));
			return 1;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Encrypt.getMixed()의 역변환
	 * 
	 * @param data
	 * @return
	 */
	protected static String getReMixed(String data) {
		int l = data.length();
		int s = l / 2;
		int i = l % 2;
		StringBuffer fb = new StringBuffer();
		StringBuffer lb = new StringBuffer();

		for (int j = 0; j < s; j++) {
			fb.append(data.charAt(j * 2));
			lb.append(data.charAt(j * 2 + 1));
		}

		if (i > 0) {
			fb.append(data.charAt(l - 1));
		}

		return fb.toString() + lb.reverse().toString();
	}

	/**
	 * decrypt encrypt의 대치값
	 * 
	 * @param data
	 * @return
	 */
	protected static String getReplaced(String data) {
		String src = "AE/0(;^|[N-#5b8K%1`jdzJlZMD?~y_n&=!3ak@]2:Y67BL*cC9x)4\\{}.e$m+,X";
		String dest = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

		data = getReplaced(data, src, dest);
		data = getReplaced(data,
				"yl7r6t0kKp5JmAHB2sU1I43FiMgzhoZqQcxW.N/LXOSbadDfenw9VRYu8jTGEPvC",
				dest);

		return data;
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
