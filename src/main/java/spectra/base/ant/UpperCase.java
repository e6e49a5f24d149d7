package spectra.base.ant;

import org.apache.tools.ant.Task;

/**
 * Ant task to convert a String to upper case.
 */
public class UpperCase extends Task {
  protected String srcName = null;
  protected String trgName = null;

  /**
   * Sets the source name.
   * @param srcName name of the source property to convert to uppercase
   */
  public void setSrcName(String srcName) {
    this.srcName = srcName;
  }

  /**
   * Sets the target name.
   * @param trgName name of the target property to hold the uppercase version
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
    String ucStr = str.toUpperCase();
    // setNewProperty keeps any existing target value instead of replacing it.
    getProject().setNewProperty(trgName, ucStr);
  }

}
