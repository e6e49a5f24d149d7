/*
 * Checks that the logger wrapper writes labelled lines to the log file under the home directory. A
 * level named in the log settings must hold for that logger. Info, error, success and warn lines
 * must carry the short class name, the nested diagnostic context and a short label for each kind.
 * The settings file is extended before any logger exists, and with debug mode on, errors are also
 * echoed to standard output.
 */
package spectra.base.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoggerTest {

    static final String NAMED = "log4j.logger.spectra.test.Named=DEBUG";

    /** A named logger level in the test home's settings, before the first logger reads them. */
    @BeforeClass
    public static void nameALoggerLevel() throws Exception {
        File conf = new File(System.getProperty("ENOMIX_HOME"), "conf/log4j.properties");
        String text = FileUtils.readFileToString(conf, "UTF-8");
        // Appends only when the line is missing, so repeated runs don't stack duplicates.
        if (!text.contains(NAMED)) FileUtils.writeStringToFile(conf, text + "\n" + NAMED + "\n", "UTF-8");
    }

    @Test
    public void namedLoggerLevelFromTheSettingsHolds() throws Exception {
        Logger named = Logger.getLoggerInstance("spectra.test.Named");
        assertEquals(Level.DEBUG, named.getLevel());
        named.debug(LP.NOTE, "named-debug");
        // The two spaces after the name are the empty context slot.
        assertTrue(log().contains("DEBUG [Named]  NOTE   named-debug"));
    }

    static String log() throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("ENOMIX_HOME"), "logs/enomix.log").toPath()), "UTF-8");
    }

    @Test
    public void writesLabelledLinesToTheConfiguredAppender() throws Exception {
        // A JVM-wide property that stays set for any later test.
        System.setProperty("DEBUG_MODE", "true");
        Logger logger = Logger.getLoggerInstance("spectra.test.LoggerTest");
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Captures the console to check that the error line is echoed there.
        System.setOut(new PrintStream(console, true));
        try {
            Logger.setNDC("user42");
            logger.info(LP.NOTE, "hello-info");
            logger.error(LP.EXCEPTION, "hello-error");
            // Writes a RETURN SUCCESS line carrying the current context.
            logger.endSuccess(Logger.class.getName());
            // Removes user42 from the context, so the warn line has an empty slot.
            Logger.popNDC();
            logger.warn(LP.VALUE, "after-ndc");
        } finally {
            System.setOut(out);
        }
        String log = log();
        assertTrue(log, log.contains("INFO  [LoggerTest] user42 NOTE   hello-info"));
        assertTrue(log, log.contains("ERROR [LoggerTest] user42 EXCEPT hello-error"));
        assertTrue(log, log.contains("user42 RETURN SUCCESS"));
        assertTrue(log, log.contains("[LoggerTest]  VALUE  after-ndc"));
        String echoed = console.toString("UTF-8");
        assertTrue(echoed, echoed.contains("EXCEPT hello-error"));
    }
}
