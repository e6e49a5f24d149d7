package spectra.base.ajax;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds JSON array rows like TransObject, each row in brackets, and also keeps the raw objects of
 * every row in dataList and objects marked "key" in keyList.
 */
public class TransArray extends TransObject {

	List dataList = null;
	List rowList = null;

	List keyList = new ArrayList();

	public TransArray() {
		super();
		super.before = "[";
		super.after = "]";

		dataList = new ArrayList();
	}

	public String get() {
		return super.getArray();
	}

	public void put(Object obj, String arrstr) {
		if (arrstr.equals("key")) {
			keyList.add(obj);
		}

		// Dispatches back to put(obj, false) here, so the object also joins the row list.
		super.put(obj);
	}

	public void put(Object obj, boolean isRaw) {

		super.put(obj, isRaw);

		if (rowList == null) {
			rowList = new ArrayList();
		}

		rowList.add(obj);
	}

	public void putln() {

		super.putln();

		// A putln with no put since the last one adds an empty [] row to the text but nothing to
		// dataList.
		if (rowList != null) {
			dataList.add(rowList);
		}

		rowList = null;
	}

	public List getDataList() {
		return dataList;
	}

	public List getKeyList() {
		return keyList;
	}
}
