package spectra.base.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

import spectra.base.util.NetUtil;

public class LocalHostAddress extends Task {

	protected String propertyName = null;
	
	public void setAddProperty ( String str ){
	
		propertyName = str;
	}
	
	public void execute(){
	
		try {
			
			String address = NetUtil.getLocalHost().getHostAddress();
			
			// setProperty overwrites any existing value. A failure fails the build.
			getProject().setProperty( propertyName, address );
			
		} catch ( Exception e ) {
			
			throw new BuildException(e);
		}
	}
	
}
