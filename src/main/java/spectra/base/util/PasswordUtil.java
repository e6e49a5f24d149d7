package spectra.base.util;

/**
 * 비밀번호 설정시 사용하는 검사 로직에 사용하는 Util 입니다.
 */
public class PasswordUtil
{
	public static final String CHECK_NO = "01234567890";
	public static final String CHECK_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	public static final String CHECK_SPECIAL_CHAR = "`~!@#$%^&*()-_+=[{]}\\|;:'\",<.>/?";


	/**
	 * 기존의 비밀번호와 연속하여 동일한 비밀번호를 사용하는 지 검사를 합니다.
	 */
	public static boolean checkByOldPassword(String sChangePWD, String sHistPWD)
	{
		return ! sHistPWD.equals(sChangePWD);
	}


	/**
	 * 로그인 계정과 동일한 비밀번호를 사용하는 지 검사를 합니다.
	 */
	public static boolean checkByAccountId(String sAccountID, String sChangePWD)
	{
		return ( sChangePWD.indexOf(sAccountID) < 0 );
	}


	/**
	 * 비밀번호가 숫자,영문,특수기호 등이 섞여있는지 검사합니다.
	 * @param sChangePWD : 비밀번호
	 * @param iPWDCnt : 비밀번호 길이(특수기호를 사용하지 않았을때)
	 * @param iPWDCntWithSp : 비밀번호 길이(특수기호를 사용했을때)
	 */
	public static boolean checkNumberAndAlphabet(String sChangePWD,
                                                 int iPWDCnt,
                                                 int iPWDCntWithSp)
	{
		boolean bNo = false;
		boolean bAlphabet = false;
		boolean bSpecialChar = false;
		int length = sChangePWD.length();

		for(int i = 0; i < length; i++ )
		{
			char cTemp = sChangePWD.charAt(i);

			if(!bNo && CHECK_NO.indexOf(cTemp) > -1)
			{
				bNo = true;
			}
			if(!bAlphabet && CHECK_ALPHABET.indexOf(cTemp) > -1)
			{
				bAlphabet = true;
			}
			if(!bSpecialChar && CHECK_SPECIAL_CHAR.indexOf(cTemp) > -1)
			{
				bSpecialChar = true;
			}
		}
		if(	(bSpecialChar && length >= iPWDCntWithSp && bNo && bAlphabet)	||
			(!bSpecialChar && length >= iPWDCnt && bNo && bAlphabet) )
		{
			return true;
		}
		return false;
	}


	/**
	 * 비밀번호 문자열에 지정된 길이만큼 연속되는 문자가 있는지 검사합니다.
	 * @param sChangePWD : 비밀번호
	 * @param iSeqCnt : 연속사용 가능한 길이
	 */
	public static boolean checkSequenceNumberAndAlphabet(String sChangePWD, int iSeqCnt)
	{
		int j = sChangePWD.length() - iSeqCnt;
		String sTemp = null;
		boolean bStatus = true;

		for(int i = 0; i <= j; i++ )
		{
			sTemp = sChangePWD.substring(i, i+iSeqCnt);
			if( CHECK_NO.indexOf(sTemp) > -1 )
			{
				bStatus = false;
				break;
			}
			if( CHECK_ALPHABET.indexOf(sTemp) > -1 )
			{
				bStatus = false;
				break;
			}

		}
		return bStatus;
	}

	/**
	 * 비밀번호 문자열에 지정된 길이만큼 반복되는 문자가 있는지 검사합니다.
	 * @param sChangePWD : 비밀번호
	 * @param iRepeatCount : 연속반복 가능한 길이
	 */
	public static boolean checkRepeatNumberAndAlphabet(String sChangePWD, int iRepeatCount)
	{
		int j = sChangePWD.length();
		char c = '\u0000';
		boolean bStatus = true;
		int count = 0;
		for(int i = 0; i < j; i++ )
		{
			char ch = sChangePWD.charAt(i);
			if( i > 0)
			{
				if (c == ch)
					count++;
				else
					count = 0;
				if (count + 1 >= iRepeatCount)
				{
					bStatus = false;
					break;
				}
			}
			c = ch;
		}
		return bStatus;
	}
}
