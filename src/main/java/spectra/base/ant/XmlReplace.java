/*
 * Ant task that rewrites values in an XML configuration file. Each nested element, whatever its
 * tag, becomes an Element holding a key and a value. setDynamicAttribute collects every other
 * attribute into params, and the file attribute is read from there. execute loads that file,
 * applies each key in nested order and then saves. A missing file attribute stops the task before
 * anything is read.
 */
package spectra.base.ant;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DynamicConfigurator;
import org.apache.tools.ant.Task;

import spectra.base.util.DOM4JConfiguration;

/**
 * Ant Task for replace xml configuration file values.
 * <pre>
 * {@code
 * 
 * <taskdef name="xmlReplace" classname="spectra.base.ant.XmlReplace" classpath="path/to/taskdef.jar" />
 * 
 * 
 * <target name="XmlReplace">
 *   <xmlReplace verbose="true" file="path/to/file.xml">
 *      <element name="value1" value="1234" />
 *      <element name="value2" value="4567" />
 *   </xmlReplace>
 * </target>
 * 
 * }
 * </pre>
 */
public class XmlReplace extends Task implements DynamicConfigurator {

  /**
   * Holds every dynamic attribute by name, but only file is ever read from it.
   */
  private Properties params = new Properties();
  /**
   * Elements in the order Ant created them, which is also the order their values are applied.
   */
  private ArrayList elements = new ArrayList();
  private boolean verbose = false;

  public XmlReplace() {

  }
  
  public void setVerbose(boolean trueFalse) {
    verbose = trueFalse;
  }

  public void setDynamicAttribute(String name, String value)
      throws BuildException {
    params.setProperty(name, value);
  }

  /**
   * The tag name is ignored, so any nested tag yields an Element, which Ant then fills through
   * setName and setValue.
   */
  public Object createDynamicElement(String name) throws BuildException {
    Element e = new Element();
    elements.add(e);
    return e;
  }

  public void execute() {

    String file = (String) params.get("file");

    if (null == file) {
      throw new BuildException("file attribue must be specified");
    }

    if (verbose) {
      log("file = " + file);
    }

    DOM4JConfiguration dom4jConfig = null;
    try {
      dom4jConfig = new DOM4JConfiguration(new File(file));
      
      Iterator it = elements.iterator();
      while (it.hasNext()) {
        Element e = (Element)it.next();
        if (verbose) {
          log(e.getName() + " = " + e.getValue());
        }
        dom4jConfig.setProperty(e.getName(), e.getValue());
      }
      
      // save runs once, after every element has been applied.
      dom4jConfig.save();
      
    } catch (ConfigurationException e) {
      // A load or save failure fails the build.
      throw new BuildException("xmlReplace failed on " + file, e);
    } finally {
      dom4jConfig = null;
    }

  }

  public class Element {
    
    private String name;
    private String value;

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }

}
