package spectra.base.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class LoggerTest {

    @Test
    public void writesLabelledLinesToTheConfiguredAppender() throws Exception {
        System.setProperty("DEBUG_MODE", "true");
        Logger logger = Logger.getLoggerInstance("spectra.test.LoggerTest");
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            Logger.setNDC("user42");
            logger.info(LP.NOTE, "hello-info");
            logger.error(LP.EXCEPTION, "hello-error");
            logger.endSuccess(Logger.class.getName());
            Logger.popNDC();
            logger.warn(LP.VALUE, "after-ndc");
        } finally {
            System.setOut(out);
        }
        String log = new String(Files.readAllBytes(new File(System.getProperty("ENOMIX_HOME"), "logs/enomix.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("INFO  [LoggerTest] user42 NOTE   hello-info"));
        assertTrue(log, log.contains("ERROR [LoggerTest] user42 EXCEPT hello-error"));
        assertTrue(log, log.contains("user42 RETURN SUCCESS"));
        assertTrue(log, log.contains("[LoggerTest]  VALUE  after-ndc"));
        String echoed = console.toString("UTF-8");
        assertTrue(echoed, echoed.contains("EXCEPT hello-error"));
    }
}
