/*
 * Maps a long value to the result of the highest threshold it reaches. Thresholds must be Long
 * values added in ascending order, each with the value returned from that threshold upward. A
 * value below the first threshold gets minReturnValue.
 */
package spectra.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 범위에 따른 값을 Return 해 주는 클래스로, 같을때가 아니라 크거나 같을때 해당 범위 값을 넘겨 준다.
 */
@SuppressWarnings("rawtypes")
public class Range
{
	private List baseValueList;
	private List returnValueIfGreaterThanList;
	private Object minReturnValue;

	public Range() {
		baseValueList = new ArrayList();
		returnValueIfGreaterThanList = new ArrayList();
	}

	public void setMinReturnValue(Object o)
	{
		minReturnValue = o;
	}

	public void addRange(Object baseValue, Object returnValue)
	{
		try {
			baseValueList.add(baseValue);
			returnValueIfGreaterThanList.add(returnValue);
		} catch (Exception e) {}
	}

	public Object getLessThanValue(long baseValue )
	{
		try {
			int size = baseValueList.size();
			for (int i = 0; i < size; i++) {
				// Example with (10,"A"), (20,"B") and minimum "Z": 5 gives "Z", 15 gives "A", and
				// 20 or 25 gives "B".
				if( baseValue < ((Long)baseValueList.get(i)).longValue() )
				{
					return (i == 0) ? minReturnValue : returnValueIfGreaterThanList.get(i-1);
				}
			}
			// Reached when baseValue is at or above every threshold, or when no ranges exist.
			return (size == 0) ? minReturnValue : returnValueIfGreaterThanList.get(size-1);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * index is 1-based; the threshold is multiplied by 60 and nowSec is subtracted from it, and an
	 * out-of-range index returns null.
	 */
	public Long betweenSec(int index, long nowSec)
	{
		Long rtn = null;
		try {
			long baseValue = ((Long)baseValueList.get(index-1)).longValue() * 60;
			rtn = Long.valueOf(baseValue - nowSec);
		} catch (Exception e) {}
        return rtn;
    }
}
