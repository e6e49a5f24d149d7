/*
 * Ant task that stores the local host's IP address, as text, in the project property named by its
 * addProperty attribute.
 */
package spectra.base.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

import spectra.base.util.NetUtil;

public class LocalHostAddress extends Task {

	protected String strName = null;
	
	public void setAddProperty ( String str ){
	
		strName = str;
	}
	
	public void execute(){
	
		try {
			
			// NetUtil supplies the address object, and getHostAddress turns it into its textual
			// form.
			String address = NetUtil.getLocalHost().getHostAddress();
			
			// setProperty overwrites any existing value. A failure fails the build.
			getProject().setProperty( strName, address );
			
		} catch ( Exception e ) {
			
			throw new BuildException(e);
		}
	}
	
}
