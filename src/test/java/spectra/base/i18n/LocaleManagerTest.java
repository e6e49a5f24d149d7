/*
 * Covers the locale manager. It maps between its integer locale codes and JDK locales, names a
 * charset for each code, and builds formats that match the JDK's own patterns. It also turns
 * digit-string dates into a user time zone and display pattern, and runs the demo main method. The
 * default zone is set to UTC once for the class, because digit strings are read in the server zone
 * and every shift below is counted from UTC.
 */
package spectra.base.i18n;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class LocaleManagerTest {

    @BeforeClass
    public static void serverZone() {
        // Changes the JVM-wide default for the rest of the run, not only for this class.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void localeCodesAndCharsets() {
        assertEquals(Locale.KOREA, LocaleManager.resolveLocale(LocaleManager.KOREA));
        assertEquals(Locale.CHINA, LocaleManager.resolveLocale(LocaleManager.PRC));
        assertEquals(LocaleManager.CHINA, LocaleManager.resolveLocaleValue(Locale.CHINA));
        assertEquals(LocaleManager.ENGLISH, LocaleManager.resolveLocaleValue(Locale.ENGLISH));
        // With true, bare English maps to the US code instead of the plain English code.
        assertEquals(LocaleManager.US, LocaleManager.resolveLocaleValue(Locale.ENGLISH, true));
        // A locale with an unrecognised variant falls back to the Korea code.
        assertEquals(LocaleManager.KOREA, LocaleManager.resolveLocaleValue(new Locale("en", "US", "POSIX")));
        LocaleManager lm = new LocaleManager(Locale.US, TimeZone.getTimeZone("America/New_York"));
        assertEquals(LocaleManager.US, lm.getIntLocale());
        assertEquals("en_US", lm.getStringLocale());
        assertEquals("KSC5601", LocaleManager.getCharset(LocaleManager.KOREA));
        assertEquals("EUC-JP", LocaleManager.getCharset(LocaleManager.JAPANESE));
        assertEquals("8859_1", LocaleManager.getCharset(LocaleManager.US));
    }

    @Test
    public void formatsWithTheJdkPatternsOfTheLocale() {
        LocaleManager lm = new LocaleManager(LocaleManager.GERMANY, "Europe/Berlin");
        Locale de = Locale.GERMANY;
        // Expected patterns come from the JDK for the same locale, so the assertions follow
        // whatever the installed JDK prints.
        assertEquals(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, de)).toPattern(), lm.getDateFormat());
        assertEquals(((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, de)).toPattern(),
                lm.getTimeFormat(DateFormat.SHORT));
        Date date = new Date(1125000000000L); // 2005-08-25T19:20:00Z
        // Builds a formatter independently from the manager's pattern and the Berlin zone, to
        // compare with the manager's own output.
        SimpleDateFormat berlin = new SimpleDateFormat(lm.getDateTimeFormat(), de);
        berlin.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        assertEquals(berlin.format(date), lm.getStrDateTimeFromDate(date));
        assertEquals(NumberFormat.getNumberInstance(de).format(1234567.25), lm.getStringNumberFormat(1234567.25));
        // The digit string is parsed as a number and grouped with German separators.
        assertEquals("1.234.567", lm.getStringNumberFormat("1234567"));
        assertEquals(NumberFormat.getCurrencyInstance(de).format(12), lm.getStringCurrencyFormat(12L));
        assertEquals(NumberFormat.getPercentInstance(de).format(0.25), lm.getStringPercentFormat(0.25));
    }

    @Test
    public void digitStringsByLengthAndZone() {
        LocaleManager seoul = new LocaleManager(LocaleManager.KOREA, "Asia/Seoul");
        // Input length picks the parse: six digits as year-month, eight as a date, fourteen as a
        // full timestamp.
        assertEquals("2005-08", seoul.getStrDateFromDate("200508"));
        assertEquals("2005-08-23", seoul.getStrDateFromDate("20050823"));
        // Fourteen digits are read as UTC and shifted into Seoul, nine hours ahead, so 20:00
        // becomes 05:00 on the next day.
        assertEquals("2005-08-24", seoul.getStrDateFromDate("20050823200000"));
        // The flags of this overload leave the value unshifted, so the day stays the same.
        assertEquals("2005-08-23", seoul.getStrDateFromDate("20050823200000", "yyyyMMddHHmmss", true, false));
        assertEquals("2005-08-24 05:00:00", seoul.getStrDateTimeFromDate("20050823200000"));
        // Seven digits match no known length and give empty text.
        assertEquals("", seoul.getStrDateFromDate("2005082"));
        LocaleManager us = new LocaleManager(LocaleManager.US, "UTC");
        assertEquals("08-2005", us.getStrMonthFromDate("200508", "yyyyMM", true, false));
        // The US pattern puts the month first; the UTC zone means no shift.
        assertEquals("08-23-2005 20:00:00", us.getStrDateTimeFromDate("20050823200000"));
        // An explicit output pattern overrides the locale's own pattern.
        assertEquals("23/08/2005", us.getStrDateFromDate("20050823", "yyyyMMdd", "dd/MM/yyyy", true));
        // The reverse direction: Seoul 20:00 minus nine hours gives 11:00 in the server zone.
        assertEquals("20050823110000", seoul.resolveTimeZoneDate("20050823200000", "yyyyMMddHHmmss", "yyyyMMddHHmmss"));
        // Unparseable input gives empty text.
        assertEquals("", seoul.resolveTimeZoneDate("bad", "yyyyMMddHHmmss", "yyyyMMddHHmmss"));
    }

    @Test
    public void mainPrintsItsLines() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output as UTF-8 and restores it in finally, so later tests print
        // normally.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            LocaleManager.main(new String[] { "113", "Asia/Seoul" });
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString("UTF-8").split("\n");
        assertEquals("DATA               : 20050901104430", lines[0]);
        // The same timestamp moved nine hours ahead into Seoul.
        assertEquals(" ACT               : 20050901194430", lines[1]);
        assertEquals("0.0", lines[2]);
        assertEquals("9.0", lines[3]);
        assertEquals("1,234,567,890.213", lines[4]);
        // Exactly ten lines are expected, so any added print breaks this test.
        assertEquals(10, lines.length);
    }
}
