/*
 * Builds an HTML select box from a RecordSet using the option-collection and printing support
 * inherited from GenCombo. Each row adds one option, whose value comes from valFieldName and whose
 * display text comes from keyFieldName. When a field name is null or empty, columns 1 and 2 are
 * used instead. Values listed in the inherited aDel are skipped. Constructors either run a query
 * themselves or take an existing RecordSet, and setRecordSet swaps it after resetting the parent.
 */
package spectra.base.web.template;

import spectra.base.log.Logger;
import spectra.base.sql.RecordSet;
import spectra.base.sql.SQLExecutor;

/**
 RecordSet의 값과 표시 문자열로 combo를 생성한다.
 */
public class RCombo
    extends GenCombo {
  private static Logger logger =
      Logger.getLoggerInstance(RCombo.class.getName());
  /* combo의 값과 표시 문자열을 담은 RecordSet */
  RecordSet rs;
  /* 표시 문자열 필드명 */
  String keyFieldName;
  /* 값 필드명 */
  String valFieldName;

  /* 쿼리 결과와 필드명으로 RCombo를 생성한다. */
  public RCombo(String query, String name, String keyFieldName,
                String valFieldName) {
    super(name, "\t\t\t\t", "");
    try {
      // If the query fails, the error is only logged and rs stays null. A later genComboBox then
      // fails inside its try block and returns an empty string.
      rs = SQLExecutor.executeQuery(query);
    }
    catch (Exception e) {
      logger.error("RCombo - Exception in query : " + query, e);
    }
    this.valFieldName = valFieldName;
    this.keyFieldName = keyFieldName;
  }

  /* 필드명 없이 쿼리 결과의 첫째, 둘째 컬럼으로 RCombo를 생성한다. */
  public RCombo(String query, String name) {
    super(name, "\t\t\t\t", "");
    try {
      rs = SQLExecutor.executeQuery(query);
    }
    catch (Exception e) {
      logger.error("RCombo - Exception in query : " + query, e);
    }
    this.valFieldName = "";
    this.keyFieldName = "";
  }

  /* 주어진 RecordSet과 필드명으로 RCombo를 생성한다. */
  public RCombo(RecordSet rs, String name, String keyFieldName,
                String valFieldName) {
    super(name, "\t\t\t\t", "");
    this.rs = rs;
    this.valFieldName = valFieldName;
    this.keyFieldName = keyFieldName;
  }

  /* 주어진 RecordSet의 첫째, 둘째 컬럼으로 RCombo를 생성한다. */
  public RCombo(RecordSet rs, String name) {
    super(name, "\t\t\t\t", "");
    this.rs = rs;
    this.valFieldName = "";
    this.keyFieldName = "";
  }

  public void setRecordSet(RecordSet rs) {
    super.reset();
    this.rs = rs;
  }

  public RecordSet getRecordSet() {
    return this.rs;
  }

  public String genComboBox() {
    return genComboBox("", "", "");
  }

  public String genComboBox(String name) {
    return genComboBox(name, "", "");
  }

  /**
   * Wraps the single attribute pair in one-element arrays. An empty attrName adds no attribute.
   */
  public String genComboBox(String name, String attrName, String attrValue) {
    return genComboBox(name, new String[] {
                       attrName}, new String[] {attrValue});
  }

  public String genComboBox(String name, String[] attrNames,
                            String[] attrValues) {
    try {
      String attrs = "";

      // Attributes are used only when both arrays exist and there are at least as many values as
      // names. Empty names are skipped.
      if (attrNames != null && attrValues != null &&
          attrValues.length >= attrNames.length) {
        for (int i = 0; i < attrNames.length; i++) {
          if (attrNames[i].length() > 0) {
            if (i > 0) {
              attrs += " ";
            }
            attrs += super.createJSCode(attrNames[i], attrValues[i]);
          }
        }
      }

      // aDel에 담긴 value값에 해당하는 항목은 combo에서 제외한다.
      int deleteCount = aDel.size();
      String value;

      boolean bValueIndex = false;
      boolean bDisplayIndex = false;
      if (this.valFieldName == null || "".equals(this.valFieldName)) {
        bValueIndex = true;
      }
      if (this.keyFieldName == null || "".equals(this.keyFieldName)) {
        bDisplayIndex = true;
      }

      // The loop advances rs with next() to the end, so generating again with the same RecordSet
      // finds no further rows; pass a fresh one through setRecordSet.
      while (rs.next()) {
        value = ( (bValueIndex) ? rs.getString(1) :
                 rs.getString(this.valFieldName));
        boolean del = false;
        for (int i = 0; i < deleteCount; i++) {
          // The value is compared against each aDel entry with equals, so a null column value is
          // never excluded.
          if ( ( (String) aDel.get(i)).equals(value)) {
            del = true;
          }
        }
        if (del == false) {
          super.insertOption( (
              (bDisplayIndex) ? rs.getString(2) :
              rs.getString(this.keyFieldName)), value);
        }
      }
      return super.printCombo(name, attrs);
    }
    catch (Exception e) {
      logger.error("Error in RCombo.genComboBox() ", e);
      return "";
    }
  }

  /**
   * Same row-to-option loop as genComboBox, but it prints with the name only and never builds an
   * attribute string.
   */
  public String genComboBoxWithExtAttr(String name) {
    try {
      // aDel에 담긴 value값에 해당하는 항목은 combo에서 제외한다.
      int deleteCount = aDel.size();
      String value;

      boolean bValueIndex = false;
      boolean bDisplayIndex = false;
      if (this.valFieldName == null || "".equals(this.valFieldName)) {
        bValueIndex = true;
      }
      if (this.keyFieldName == null || "".equals(this.keyFieldName)) {
        bDisplayIndex = true;
      }

      while (rs.next()) {
        value = ( (bValueIndex) ? rs.getString(1) :
                 rs.getString(this.valFieldName));
        boolean del = false;
        for (int i = 0; i < deleteCount; i++) {
          if ( ( (String) aDel.get(i)).equals(value)) {
            del = true;
          }
        }
        if (del == false) {
          super.insertOption( (
              (bDisplayIndex) ? rs.getString(2) :
              rs.getString(this.keyFieldName)), value);
        }
      }
      return super.printCombo(name);
    }
    catch (Exception e) {
      logger.error("Error in RCombo.genComboBox() ", e);
      return "";
    }
  }
}
