package spectra.base.util.mail;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;

import spectra.base.i18n.LangConv;

import sun.net.smtp.SmtpClient;

/**간단하게 메일을 보내는 Bean
 * 
 *
 */
public class SimpleMailBean implements Serializable
{
	/**
	 * isValid may rewrite from, subject and footer, so after a send the getters can return
	 * defaults instead of what was set.
	 */
	private String from, to, server, subject, msgBody, footer;

	/**메일을 전송한다.
	 * @return 메일전송 처리 성공여부
	 */
	public boolean sendMail()
	{
		boolean sent = false;
		// Nothing is sent and false is returned when the recipient has no '@'.
		if (this.isValid())
		{
			SmtpClient client = null;
			try
			{
				client = new SmtpClient(server);
		        // Line breaks are stripped from the addresses and the subject so a value cannot
		        // add extra header or SMTP command lines. Body and footer are sent as given.
		        client.from(stripLineBreaks(from));
		        client.to(stripLineBreaks(to));
		        PrintStream mstream = client.startMessage();
		        mstream.println("FROM: "+stripLineBreaks(from));
		        mstream.println("TO: "+stripLineBreaks(to));
		        // Stripping runs after conversion, so breaks produced by the conversion are
		        // removed too. The extra "\n" with println leaves the blank line that ends the
		        // headers.
		        mstream.println("Subject: "+stripLineBreaks(LangConv.kscToAsc(subject))+"\n");
		        mstream.println(LangConv.kscToAsc(msgBody));
		        // footer is never null here because isValid turns null into "".
		        mstream.println("\n\n"+LangConv.kscToAsc(footer));
		        client.closeServer();
		        mstream.close();
		        sent = true;
			}
			catch (IOException e)
			{
				// Any IOException only yields false, and the cause is dropped.
				sent = false;
				try { if (client != null) client.closeServer(); } catch (IOException x) { }
			}
		}
		return sent;
	}
	
	/**메일을 전송한다.
	 * @param fromEncoding 변경전 인코딩
	 * @param toEncoding 변경할 인코딩
	 * @return 메일전송 처리 성공여부
	 */
	public boolean sendMail(String fromEncoding, String toEncoding)
	{
		boolean sent = false;
		if (this.isValid())
		{
			SmtpClient client = null;
			try
			{
				client = new SmtpClient(server);
		        client.from(stripLineBreaks(from));
		        client.to(stripLineBreaks(to));
		        PrintStream mstream = client.startMessage();
		        mstream.println("FROM: "+stripLineBreaks(from));
		        mstream.println("TO: "+stripLineBreaks(to));
		        // Same steps as sendMail(), but text is converted with strEncoding between the
		        // given encodings instead of kscToAsc.
		        mstream.println("Subject: "+stripLineBreaks(LangConv.strEncoding(subject, fromEncoding, toEncoding))+"\n");
		        mstream.println(LangConv.strEncoding(msgBody, fromEncoding, toEncoding));
		        mstream.println("\n\n"+LangConv.strEncoding(footer, fromEncoding, toEncoding));
		        client.closeServer();
		        mstream.close();
		        sent = true;
			}
			catch (IOException e)
			{
				sent = false;
				try { if (client != null) client.closeServer(); } catch (IOException x) { }
			}
		}
		return sent;
	}

	/**헤더 값에서 줄바꿈 문자를 제거한다.
	 * @param value 헤더 값
	 * @return 줄바꿈 문자가 제거된 값
	 */
	private static String stripLineBreaks(String value)
	{
		// null is returned unchanged.
		if (value == null)
		{
			return null;
		}
		return value.replace("\r", "").replace("\n", "");
	}

	/**발신 이메일 주소를 저장한다.
	 * @param fromStr 발신 이메일 주소
	 */
	public void setFrom(String fromStr)
	{
		from = fromStr;
	}
	
	/**수신 이메일 주소를 저장한다.
	 * @param toStr 수신 이메일 주소
	 */
	public void setTo(String toStr)
	{
		to = toStr;
	}
	
	/**메일 서버를 저장한다.
	 * @param serverStr 메일 서버
	 */
	public void setServer(String serverStr)
	{
		server = serverStr;
	}
	
	/**메일 제목을 저장한다.
	 * @param subjectStr 메일 제목
	 */
	public void setSubject(String subjectStr)
	{
		subject = subjectStr;
	}
	
	/**메일 본문내용을 저장한다.
	 * @param msgStr 메일 본문내용
	 */
	public void setMsgBody(String msgStr)
	{
		msgBody = msgStr;
	}
	
	/** 메일 footer를 저장한다.
	 * @param footerStr 메일 footer
	 */
	public void setFooter(String footerStr)
	{
		footer = footerStr;
	}
	
	/**메일 From을 반환한다.
	 * @return 메일 From
	 */
	public String getFrom()
	{
		return from;
	}
	
	/**메일 To를 반환한다.
	 * @return 메일 To
	 */
	public String getTo()
	{
		return to;
	}
	
	/**메일 서버 host명을 반환한다.
	 * @return 메일 서버 host 명
	 */
	public String getServer()
	{
		return server;
	}

	/**메일 제목을 반환한다.
	 * @return 메일 제목
	 */
	public String getSubject()
	{
		return subject;
	}
	
	/**메일 본문내용을 반환한다.
	 * @return 메일내용
	 */
	public String getContent()
	{
		return msgBody;
	}
	
	/**메일 footer를 반환한다.
	 * @return 메일 footer
	 */
	public String getFooter()
	{
		return footer;
	}
	
	/**등록된 설정상황에서 메일전송이 가능한 상태인가를 반환한다. 
	 * @return 메일전송 가능상태 여부
	 */
	protected boolean isValid()
	{
		if (to  == null || to.indexOf("@") == -1)
		{
			return false;
		}
		if (from == null || from.indexOf("@") == -1)
		{
			// With server unset this becomes "anyone@null".
			from = "anyone@"+server;
		}
		if (subject == null || subject.length() == 0)
		{
			subject = "[No Subject]";
		}
		if (footer == null || footer.length() == 0)
		{
			// Empty rather than null, so the footer line in sendMail never prints "null".
			footer = "";
		}
		return true;
	}
}
