package spectra.base.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 *  네트웍 관련 auxiliary 클래스
 *
 */
@SuppressWarnings("rawtypes")
public class NetUtil
{
	/**
	 *  local ip address 반환
	 */
	public static String getLocalIP()
	{
		StringBuffer sb = new StringBuffer();

		try {
			byte[] address = getLocalHost().getAddress();

			for (int i = 0; i < address.length; i++) {
				if (i > 0) {
					sb.append(".");
				}
				// Java bytes are signed, so the value is shifted up, for example -64 becomes 192.
				sb.append(address[i]<0 ? address[i]+256 : address[i]);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return (sb.length() > 0) ?
				sb.toString() : "127.0.0.1";
	}

	/**
	 *  local host 주소 객체 반환
	 */
	public static InetAddress getLocalHost()
	{
		InetAddress address = null;

		try
		{
			address = InetAddress.getLocalHost();

			return address;
		}
		catch(Exception e)
		{
			try
			{
				Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
				Enumeration<InetAddress> addresses = null;

				// Stops at the first address that is not a loopback; if every address is a
				// loopback, the last one seen is returned.
				while( interfaces.hasMoreElements() && (address == null || address.isLoopbackAddress()) )
				{
					NetworkInterface netInterface = (NetworkInterface)interfaces.nextElement();
					addresses = netInterface.getInetAddresses();
					while( addresses.hasMoreElements() )
					{
						address = (InetAddress)addresses.nextElement();
						if( !address.isLoopbackAddress() )
						{
							break;
						}
					}
				}
			} catch(Exception e2){ e2.printStackTrace(); }
		}
		return address;
	}

}
