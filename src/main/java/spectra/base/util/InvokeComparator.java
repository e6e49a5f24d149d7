/*
 * Orders objects by calling a comma-separated list of public no-argument methods in turn, where
 * each method returns a String. The first method whose results differ decides the order, and later
 * methods only break ties.
 */
package spectra.base.util;

import java.lang.reflect.Method;
import java.util.Comparator;

@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class InvokeComparator implements Comparator
{
	private Method[] arrInvokeMethod = null;
	private int invokeCount = 0;

	// invokeCount counts only the leading resolved methods, so a blank entry ends the chain; any
	// lookup failure is swallowed and leaves invokeCount at 0, which makes every pair compare as
	// equal.
	public InvokeComparator(Class clazz, String invokeList)
	{
		try
		{
			String[] sInvokeMethod = invokeList.split(",");

			int count = (sInvokeMethod == null) ? 0 : sInvokeMethod.length;
			if( count > 0 ) {
				arrInvokeMethod = new Method[count];
				for(int i=0; i < count; i++) {
					String methodName = StringUtil.trimToNull(sInvokeMethod[i]);
					arrInvokeMethod[i] = (methodName == null) ? null : clazz.getMethod(methodName, null);
				}

			}

			int i = 0;
			while( i < count && arrInvokeMethod[i] != null ) i++;
			invokeCount = i;
		}
		catch( Exception e ) { }
	}

    public int compare(Object obj1, Object obj2) throws ClassCastException
    {
    	int result = 0;

    	try {
	    	for(int depth=0; depth < invokeCount; depth++)
	    	{
	    		// A null returned by a method, or any invocation error, is rethrown as a
	    		// ClassCastException.
	    		result = ((String) arrInvokeMethod[depth].invoke(obj1, null)).compareTo(
	    				 (String) arrInvokeMethod[depth].invoke(obj2, null) );

	    		if(result != 0)
	    			return result;
	    	}

		} catch( Exception e ) { throw new ClassCastException(e.getMessage()); }

		return result;
    }
}
