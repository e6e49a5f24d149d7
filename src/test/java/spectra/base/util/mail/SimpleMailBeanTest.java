/*
 * Sends mail through SimpleMailBean to an in-process SMTP server, which is started before and
 * stopped after each test, then reads back what arrived. The mail helper builds a fully set bean
 * whose subject carries a CR LF pair. The test checks delivery with the default and explicit
 * charsets, the fallbacks for a missing subject and sender, and that an address without a domain
 * is refused.
 */
package spectra.base.util.mail;

import static org.junit.Assert.*;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** SmtpClient always dials port 25, so a real SMTP server listens there on loopback. */
public class SimpleMailBeanTest {

    /**
     * Created fresh for each test, so the received messages come only from that test's sends.
     */
    GreenMail smtp;

    @Before
    public void start() {
        smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @After
    public void stop() {
        smtp.stop();
    }

    static SimpleMailBean mail(String to) {
        SimpleMailBean bean = new SimpleMailBean();
        bean.setServer("127.0.0.1");
        bean.setFrom("desk@example.test");
        bean.setTo(to);
        bean.setSubject("Ticket 42\r\nBcc: evil@example.test");
        bean.setMsgBody("Your answer is ready.");
        bean.setFooter("Customer desk");
        return bean;
    }

    @Test
    public void deliversSubjectBodyAndFooter() throws Exception {
        assertTrue(mail("kim@example.test").sendMail());
        assertTrue(mail("lee@example.test").sendMail("UTF-8", "UTF-8"));
        SimpleMailBean noSubject = mail("park@example.test");
        noSubject.setSubject(null);
        noSubject.setFrom(null);
        assertTrue(noSubject.sendMail());
        // An address without "@" makes sendMail return false and nothing is delivered, which is
        // why three messages arrive, not four.
        assertFalse(mail("nobody").sendMail());

        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(3, received.length);
        for (int i = 0; i < 2; i++) {
            // CR and LF are removed, so the second line stays inside the subject instead of
            // starting a new header.
            assertEquals("Ticket 42Bcc: evil@example.test", received[i].getSubject());
            assertEquals("desk@example.test", received[i].getFrom()[0].toString());
            String body = GreenMailUtil.getBody(received[i]);
            assertTrue(body, body.contains("Your answer is ready.") && body.contains("Customer desk"));
        }
        assertEquals("kim@example.test", received[0].getAllRecipients()[0].toString());
        assertEquals("[No Subject]", received[2].getSubject());
        // With no sender set, the from address is "anyone@" followed by the server name.
        assertEquals("anyone@127.0.0.1", received[2].getFrom()[0].toString());
    }
}
