/*
 * Ant task that copies a project property into a new one, with every occurrence of one character
 * swapped for another.
 */
package spectra.base.ant;

import org.apache.tools.ant.Task;

public class ChangeProperty extends Task {

	protected String srcName = null;
	protected String trgName = null;
	protected char oldChar = 0;
	protected char newChar = 0;
	
	public void setSrcName( String value )
	{
		srcName = value;
	}
	
	public void setTrgName( String value )
	{
		trgName = value;
	}
	
	public void setOldChar( String value )
	{
		// Only the first non-blank character counts, so " xy" yields 'x'.
		oldChar = value.trim().charAt(0);
	}
	
	public void setNewChar( String value )
	{
		newChar = value.trim().charAt(0);
	}
	
	public void execute()
	{
		String value = getProject().getProperty( srcName );
		
		value = value.replace( oldChar, newChar );
		
		// setNewProperty leaves an already defined target property unchanged.
		getProject().setNewProperty( trgName, value );
	}
	
}
