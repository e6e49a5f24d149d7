/*
 * Runs the job batch thread against a manager that returns the same two job contexts on every
 * poll: one names a job class, the other names String, which is not a job. The job records each
 * run and end call in a shared list. After the thread stops, the test compares the number of
 * records with the number of polls and looks for the rejection message in the log. It ends with
 * the parameter-string helpers.
 */
package spectra.base.lb;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class LbJobBatchTest {

    /**
     * Copy-on-write, because jobs append from the batch thread while the test thread reads.
     */
    static final List<String> DONE = new CopyOnWriteArrayList<>();

    /** The host application's job. */
    public static class CountJob implements ILbJob {
        public void executeJob(JobContext ctx) {
            // A missing b would read as -1.
            DONE.add("run " + ctx.getContextId() + " a=" + ctx.getJobParam("a") + " b=" + ctx.getIntJobParam("b", -1));
        }
        public void endJobProcess(JobContext ctx) {
            DONE.add("end " + ctx.getContextId());
        }
    }

    /** The host application's manager: hands out the same two contexts every interval. */
    static class Manager implements ILbJobManager {
        int calls;
        public List getJobContextList() {
            // Counts polls; the test reads it only after the batch thread has stopped.
            calls++;
            return new ArrayList<>(Arrays.asList(JobUtil.createJobContext("c1", CountJob.class.getName(), "a=1&b=2"),
                    JobUtil.createJobContext("c2", String.class.getName(), "")));
        }
    }

    @Test
    public void runsEachContextEveryIntervalUntilStopped() throws Exception {
        Manager manager = new Manager();
        // The second argument is the interval: 100 ms against a 450 ms sleep gives several polls.
        LbJobBatch batch = new LbJobBatch(manager, 100);
        batch.start();
        Thread.sleep(450);
        batch.stopJobBatch();
        batch.join(2000);
        assertFalse(batch.isAlive());
        // An extra pause so that a job started just before the stop can finish recording.
        Thread.sleep(100);
        assertTrue(manager.calls >= 2);
        // Each poll adds two records, run and end of c1; the String context adds none.
        assertEquals(manager.calls * 2, DONE.size());
        assertTrue(DONE.contains("run c1 a=1 b=2"));
        assertTrue(DONE.indexOf("run c1 a=1 b=2") < DONE.indexOf("end c1"));
        String log = new String(Files.readAllBytes(new File(System.getProperty("ENOMIX_HOME"), "logs/enomix.log").toPath()), "UTF-8");
        assertTrue(log.contains("JobClass have to implement ILbJob Interface.[java.lang.String]"));

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        // Each pair ends with an ampersand, the last one too.
        assertEquals("a=1&b=2&", JobUtil.createJobParam(params));
        assertEquals(new HashMap<>(params), JobUtil.reverseJobParam(JobUtil.createJobParam(params)));
        // A null map or null string gives an empty result.
        assertEquals("", JobUtil.createJobParam(null));
        assertTrue(JobUtil.reverseJobParam(null).isEmpty());
    }
}
