/*
 * Runs the spectra Ant tasks through real build files. run writes a build.xml under target/ant
 * that declares the five tasks and places the given XML inside the main target, then executes it
 * and returns the Project so tests can read the properties the tasks set. Each call overwrites the
 * same build.xml, so the tests share one directory.
 */
package spectra.base.ant;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/** The tasks as a user's build.xml declares and runs them. */
public class AntTasksTest {

    static final File DIR = new File("target/ant");

    static Project run(String body) throws Exception {
        File build = new File(DIR, "build.xml");
        FileUtils.writeStringToFile(build, "<project name=\"t\" default=\"main\">\n"
                + "<taskdef name=\"changeProperty\" classname=\"spectra.base.ant.ChangeProperty\"/>\n"
                + "<taskdef name=\"lowerCase\" classname=\"spectra.base.ant.LowerCase\"/>\n"
                + "<taskdef name=\"upperCase\" classname=\"spectra.base.ant.UpperCase\"/>\n"
                + "<taskdef name=\"localHostAddress\" classname=\"spectra.base.ant.LocalHostAddress\"/>\n"
                + "<taskdef name=\"xmlReplace\" classname=\"spectra.base.ant.XmlReplace\"/>\n"
                + "<target name=\"main\">\n" + body + "</target>\n</project>\n", "UTF-8");
        Project project = new Project();
        project.init();
        // Parsing the file binds the taskdefs, and executeTarget then runs the body; a failing
        // task surfaces here as a BuildException.
        ProjectHelper.configureProject(project, build);
        project.executeTarget("main");
        return project;
    }

    @Test
    public void propertyTasksSetTheirTargets() throws Exception {
        // Each task reads the src property, and changeProperty replaces every dot.
        // localHostAddress is compared with the JDK's own local address, so the test does not
        // depend on the machine.
        Project p = run("<property name=\"src\" value=\"My.App.Name\"/>\n"
                + "<changeProperty srcName=\"src\" trgName=\"dashed\" oldChar=\".\" newChar=\"-\"/>\n"
                + "<lowerCase srcName=\"src\" trgName=\"lower\"/>\n"
                + "<upperCase srcName=\"src\" trgName=\"upper\"/>\n"
                + "<localHostAddress addProperty=\"host.ip\"/>\n");
        assertEquals("My-App-Name", p.getProperty("dashed"));
        assertEquals("my.app.name", p.getProperty("lower"));
        assertEquals("MY.APP.NAME", p.getProperty("upper"));
        assertEquals(InetAddress.getLocalHost().getHostAddress(), p.getProperty("host.ip"));
    }

    @Test
    public void xmlReplaceRewritesElementValues() throws Exception {
        File xml = new File(DIR, "server.xml");
        // The value kim,lee checks that a comma is written as one value, and db.url checks that a
        // dotted name reaches a nested element.
        FileUtils.writeStringToFile(xml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<config><db><url>old</url><users>a</users></db><port>80</port></config>\n", "UTF-8");
        run("<xmlReplace file=\"" + xml.getAbsolutePath() + "\" verbose=\"true\">\n"
                + "<element name=\"db.url\" value=\"jdbc:h2:mem:x\"/>\n"
                + "<element name=\"db.users\" value=\"kim,lee\"/>\n"
                + "<element name=\"port\" value=\"8080\"/>\n"
                + "</xmlReplace>\n");
        String out = FileUtils.readFileToString(xml, "UTF-8");
        assertTrue(out, out.contains("<url>jdbc:h2:mem:x</url>"));
        assertTrue(out, out.contains("<users>kim,lee</users>"));
        assertTrue(out, out.contains("<port>8080</port>"));
        try {
            run("<xmlReplace file=\"" + new File(DIR, "none.xml").getAbsolutePath() + "\">\n"
                    + "<element name=\"port\" value=\"8080\"/>\n</xmlReplace>\n");
            // Reached only if the task succeeded on a file that does not exist; the empty catch is
            // the expected path.
            fail("a missing file fails the build");
        } catch (BuildException e) {
        }
    }
}
