/*
 * Typed labels passed to the logger to mark the kind of each entry. Each label is padded to seven
 * characters so log columns line up, and toString returns it. The MSG_ constants are plain status
 * strings.
 */
package spectra.base.log;

public class LP {

	public static final LP PARAM 	= new LP( "PARAM  " );
	public static final LP QUERY 	= new LP( "QUERY  " );
	public static final LP VALUE 	= new LP( "VALUE  " );
	public static final LP BEGIN 	= new LP( "BEGIN  " );
	public static final LP END 		= new LP( "END    " );
	public static final LP RETURN 	= new LP( "RETURN " );
	public static final LP NOTE 	= new LP( "NOTE   " );
	public static final LP EXCEPTION = new LP( "EXCEPT " );
	
	public static final String MSG_SUCCESS		= "SUCCESS";
	public static final String MSG_NO_RECORD 	= "NO RECORD";
	public static final String MSG_FAIL			= "FAIL";
	public static final String MSG_TRAINING		= "NLP TRAINING";

	private String label = null;
	
	protected LP( String label ) {
		super();		
		this.label = label;
	}
	
	@Override
	public String toString() {
		return this.label;
	}	
	
}
