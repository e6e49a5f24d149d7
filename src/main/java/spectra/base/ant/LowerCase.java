package spectra.base.ant;

import org.apache.tools.ant.Task;

/**
 * Ant task to convert a String to lower case.
 */
public class LowerCase extends Task {
  protected String srcName = null;
  protected String trgName = null;

  /**
   * Sets the source name.
   * @param srcName name of the source property to convert to lowercase
   */
  public void setSrcName(String srcName) {
    this.srcName = srcName;
  }

  /**
   * Sets the target name.
   * @param trgName name of the target property to hold the lowercase version
   */
  public void setTrgName(String trgName) {
    this.trgName = trgName;
  }

  /**
   * Executes the task.
   */
  public void execute() {
    // The source property must be defined. An undefined name gives null here.
    String str = getProject().getProperty(srcName);
    // Uses the JVM default locale, so results can differ between locales.
    String lcStr = str.toLowerCase();
    // setNewProperty keeps any existing target value instead of replacing it.
    getProject().setNewProperty(trgName, lcStr);
  }

}
