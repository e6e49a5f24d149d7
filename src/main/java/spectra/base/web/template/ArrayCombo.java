/*
 * Builds combo box markup from an array of objects, reading two public fields from each element by
 * reflection: the key field and the value field, whose names are lowercased. The constructor
 * copies the source into a new array of the same component type, while setArray uses the given
 * array directly after resetting the base state. genComboBox skips any element whose value text
 * equals an entry in aDel. It passes the rest to insertOption and then renders the result with
 * printCombo.
 */
package spectra.base.web.template;

import java.lang.reflect.Array;

public class ArrayCombo extends GenCombo {

	Object[] arrayClass;
	String keyFieldName, valFieldName;

	public ArrayCombo(Object[] source, String comboName, String keyField, String valField) {
		super(comboName, "\t\t\t\t", "");
		// getField is case-sensitive, so only public fields declared with lowercase names are
		// found.
		valFieldName = valField.toLowerCase();
		keyFieldName = keyField.toLowerCase();
		int sourceLength = Array.getLength(source);
		System.out.println("sourceLength:" + sourceLength);
		arrayClass = (Object[]) Array.newInstance(source.getClass()
				.getComponentType(), sourceLength);
		System.arraycopy(source, 0, arrayClass, 0, sourceLength);
	}

	public void setArray(Object[] array) {
		super.reset();
		arrayClass = array;
	}

	public String genComboBox(String comboName) {
		return this.genComboBox(comboName, null, null);
	}

	public String genComboBox(String comboName, String onEvent, String handler) {
		try {
			String jsCode = super.createJSCode(onEvent, handler);
			int deleteCount = aDel.size();
			int arrayClassLength = Array.getLength(arrayClass);

			for (int a = 0; a < arrayClassLength; a++) {
				boolean isDuplicated = false;
				String fieldOption = getFieldValue(Array.get(arrayClass, a),
						valFieldName);
				for (int i = 0; i < deleteCount; i++) {
					// The scan keeps going after a match, and any equal entry marks the element to
					// be skipped. A non-String entry makes the cast throw, and the method then
					// returns an empty string.
					if (((String) aDel.get(i)).equals(fieldOption)) {
						isDuplicated = true;
					}
				}

				if (isDuplicated == false) {
					// The key field text and the value field text are passed in that order.
					super.insertOption(getFieldValue(
							Array.get(arrayClass, a), keyFieldName),
							fieldOption);
				}
			}

			return super.printCombo(comboName, jsCode);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	protected String getFieldValue(Object bean, String fieldName) {

		// A null element throws here; genComboBox catches that and returns an empty string.
		Class cls = bean.getClass();
		Object valueObj = null;

		try {
			// getField finds public fields, including inherited ones. A missing or inaccessible
			// field is printed to standard output and leaves valueObj null.
			valueObj = cls.getField(fieldName).get(bean);

			System.out.print("\tfieldName: " + valueObj);

		} catch (NoSuchFieldException ex) {
			System.out.println(ex);
		}

		catch (SecurityException ex) {
			System.out.println(ex);

		} catch (IllegalAccessException ex) {
			System.out.println(ex);
		}
		// a missing field or a null value gives an empty text
		return valueObj == null ? "" : valueObj.toString();

	}
}
