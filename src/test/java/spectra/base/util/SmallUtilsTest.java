/*
 * Tests several small helpers, one test each: number formatting and parsing with their format
 * checks, password rule checks, a threshold lookup table, a reflection-driven comparator, local
 * host lookup, and image resizing to JPEG. The asserts work as a table of input and expected
 * output pairs. Failing parses are expected to surface as RunUtilException.
 */
package spectra.base.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SmallUtilsTest {

    @Test
    public void formatUtil() throws Exception {
        // Zeros in the pattern pad: 12.5 under "0000.00" fills four integer digits and two
        // fraction digits.
        assertEquals("0012.50", FormatUtil.formatString("0000.00", 12.5));
        assertEquals(3.14, FormatUtil.formatDouble("3.14159", 2), 0);
        // 2.5 at zero places comes out as 2.0, not 3.0.
        assertEquals(2.0, FormatUtil.formatDouble(2.5, 0), 0);
        assertEquals("0.50", FormatUtil.formatStrZero(0.5, 2));
        // Fractions below one keep their leading zero and sign.
        assertEquals("-0.50", FormatUtil.formatStrZero("-0.5", 2));
        assertEquals("1,234,567.00", FormatUtil.toCurrency("1234567", 2));
        assertEquals("1,234", FormatUtil.toCurrency(1234));
        assertEquals(1234.5, FormatUtil.currencyToNumber("1,234.5"), 0);
        // The fraction is dropped rather than rounded: 1,234.9 gives 1234.
        assertEquals(1234, FormatUtil.currencyToInt("1,234.9"));
        try {
            FormatUtil.currencyToNumber("1,2x");
            fail();
        } catch (RunUtilException expected) {
        }
        try {
            FormatUtil.toCurrency("abc", 0);
            fail();
        } catch (RunUtilException expected) {
        }
        assertTrue(FormatUtil.checkDigitString("123"));
        assertFalse(FormatUtil.checkDigitString("-1"));
        assertTrue(FormatUtil.checkIntString("-1"));
        assertFalse(FormatUtil.checkIntString("1.5"));
        assertTrue(FormatUtil.checkDoubleString("1.5"));
        assertFalse(FormatUtil.checkDoubleString(""));
        assertTrue(FormatUtil.checkCurrencyString("1,234,567"));
        // Each group after the first must hold three digits, so "12,34" fails.
        assertFalse(FormatUtil.checkCurrencyString("12,34"));
        assertFalse(FormatUtil.checkCurrencyString("1a"));
        // Six digits get a dash after the third, a dashed value loses it, and other lengths come
        // back unchanged.
        assertEquals("123-456", FormatUtil.getPostNo("123456"));
        assertEquals("123456", FormatUtil.getPostNo("123-456"));
        assertEquals("12", FormatUtil.getPostNo("12"));
    }

    @Test
    public void passwordPolicies() {
        // Reusing the old password fails the check.
        assertFalse(PasswordUtil.checkByOldPassword("same1!", "same1!"));
        assertTrue(PasswordUtil.checkByOldPassword("new1!", "old1!"));
        // A password that contains the account id fails.
        assertFalse(PasswordUtil.checkByAccountId("kim", "kim2024!"));
        assertTrue(PasswordUtil.checkByAccountId("kim", "lee2024!"));
        // With 8 and 6: eight letters and digits pass, six letters and digits fail, six with a
        // special character added pass, letters alone fail.
        assertTrue(PasswordUtil.checkNumberAndAlphabet("abcd1234", 8, 6));
        assertFalse(PasswordUtil.checkNumberAndAlphabet("abc123", 8, 6));
        assertTrue(PasswordUtil.checkNumberAndAlphabet("ab12!x", 8, 6));
        assertFalse(PasswordUtil.checkNumberAndAlphabet("abcdefgh", 8, 6));
        // A run of three ascending characters fails, as "123" and "abc" do here; "a1b2c3"
        // alternates and has no such run.
        assertFalse(PasswordUtil.checkSequenceNumberAndAlphabet("x1234y", 3));
        assertFalse(PasswordUtil.checkSequenceNumberAndAlphabet("qabcq9", 3));
        assertTrue(PasswordUtil.checkSequenceNumberAndAlphabet("a1b2c3", 3));
        // Three identical characters in a row fail; "11" followed later by another "1" passes.
        assertFalse(PasswordUtil.checkRepeatNumberAndAlphabet("pa111s", 3));
        assertTrue(PasswordUtil.checkRepeatNumberAndAlphabet("pa11s1", 3));
    }

    @Test
    public void rangeComparatorAndNetwork() throws Exception {
        Range range = new Range();
        // Returned for any value below the smallest bound.
        range.setMinReturnValue("none");
        range.addRange(Long.valueOf(10), "A");
        range.addRange(Long.valueOf(20), "B");
        assertEquals("none", range.getLessThanValue(5));
        // The lookup returns the value of the greatest bound not above the argument: 10 and 19
        // give A, 25 gives B.
        assertEquals("A", range.getLessThanValue(10));
        assertEquals("A", range.getLessThanValue(19));
        assertEquals("B", range.getLessThanValue(25));
        // The asserts fix betweenSec(1, 450) at 150 and a zero second argument at null.
        assertEquals(Long.valueOf(150), range.betweenSec(1, 450));
        assertNull(range.betweenSec(3, 0));

        List<UtilTest.Bean> beans = new ArrayList<>();
        for (String[] nc : new String[][] { { "b", "2" }, { "a", "9" }, { "b", "1" } }) {
            UtilTest.Bean bean = new UtilTest.Bean();
            bean.name = nc[0];
            bean.city = nc[1];
            beans.add(bean);
        }
        // Sorts by getName, then by getCity on ties, so the two "b" beans order by city, "1"
        // before "2".
        Collections.sort(beans, new InvokeComparator(UtilTest.Bean.class, "getName, getCity"));
        StringBuilder order = new StringBuilder();
        for (UtilTest.Bean b : beans) {
            order.append(b.name).append(b.city).append(' ');
        }
        assertEquals("a9 b1 b2 ", order.toString());

        InetAddress local = InetAddress.getLocalHost();
        assertEquals(local, NetUtil.getLocalHost());
        assertEquals(local.getHostAddress(), NetUtil.getLocalIP());
    }

    @Test
    public void imageResizeWritesJpegOfTheAskedSize() throws Exception {
        BufferedImage src = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = src.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 80, 40);
        g.dispose();
        File png = new File("target/source.png");
        ImageIO.write(src, "png", png);
        File jpg = new File("target/resized.jpg");
        // Width 20 with RATIO keeps the 2:1 aspect: 40 * 20 / 80 = 10.
        ImageUtil.resize(png, jpg, 20, ImageUtil.RATIO);
        BufferedImage out = ImageIO.read(jpg);
        assertEquals(Arrays.asList(20, 10), Arrays.asList(out.getWidth(), out.getHeight()));
        // JPEG is lossy, so the center pixel only needs a high red channel, not exact red.
        assertTrue(new Color(out.getRGB(10, 5)).getRed() > 200);
        // SAME keeps the source width of 80 while the height is set to 10, so the aspect is not
        // kept.
        ImageUtil.resize(png, jpg, ImageUtil.SAME, 10);
        out = ImageIO.read(jpg);
        assertEquals(Arrays.asList(80, 10), Arrays.asList(out.getWidth(), out.getHeight()));
    }
}
