/*
 * Runs a paged SQL query and renders page-number links for it. The constructor wraps the caller's
 * query in a ROW_NUM range filter with [%1]/[%2] placeholders, except on the MSSQL branch, and
 * derives a COUNT(*) query from it. getRecordSet runs the count query, turns the total into
 * totalUnits, clamps currentPage, computes the start and end record numbers, fills the
 * placeholders and runs the page query. The getLinkHtml variants read the same shared state
 * (totalUnits, currentPage, rowsPerPage, unitCount) to emit anchors that call a page-defined
 * JavaScript goto(n). The database kind comes from getDbKind, which subclasses can override to
 * choose the branch.
 */
package spectra.base.web.template;

import java.util.Vector;

import spectra.base.BasePublic;
import spectra.base.log.Logger;
import spectra.base.sql.RecordSet;
import spectra.base.sql.SQLExecutor;
import spectra.base.sql.SearchException;
import spectra.base.util.StringUtil;

public class PageNavigator {
  private static Logger logger =
    Logger.getLoggerInstance(PageNavigator.class.getName());
  /**
   * Starts at Integer.MAX_VALUE so that, until a count is known, the end record number is never
   * cut short by the total.
   */
  private int totalCount = Integer.MAX_VALUE;
  /**
   * startRecNo and endRecNo are 1-based and inclusive, recomputed by each getRecordSet and
   * getLinkHtml call and exposed by getStart/getEnd.
   */
  private int currentPage, startRecNo, endRecNo;
  private int rowsPerPage = 10;
  /**
   * Number of page links shown in one group of the navigator, not a row count.
   */
  private int unitCount = 10;
  private String query = "";
  private String countQuery = "";
  //Symbols
  private String toFirst = "◁◁";
  private String toEnd = "▷▷";
  private String previous = "◁";
  private String forward = "▷";
  //number units surrounded with...
  private String leftNoTxt = "[";
  private String rightNoTxt = "]";
  private boolean isDelOrderby = false;
  /**
   * Page count derived from totalCount and rowsPerPage; it is only updated inside setTotalCount,
   * so it stays 0 until a total is set.
   */
  private int totalUnits;
  private boolean isCreateCountQuery = true;

  public PageNavigator(String query, int rowsPerPage, int unitCount,
                        int currentPage, boolean isDelOrderby, boolean isCreateCountQuery) {
    int dbKindNum = getDbKind();
    if (BasePublic.DB_KIND_ORACLE == dbKindNum) {
      this.query =
        "SELECT * FROM (" + query + " ) WHERE ROW_NUM >= [%1] " +
        "and ROW_NUM <= [%2]";
    } else if (BasePublic.DB_KIND_MSSQL == dbKindNum) {
      this.query = query;
    } else {
      this.query =
        "SELECT * FROM (" + query + " ) WHERE ROW_NUM >= [%1] " +
        "and ROW_NUM <= [%2]";
    }
    // isDelOrderby must be assigned before extractCountQueryFrom runs, because that method reads
    // the field rather than taking it as an argument.
    this.isDelOrderby = isDelOrderby;
    this.isCreateCountQuery = isCreateCountQuery;
    // The count query is built from the caller's unwrapped query, not from the ROW_NUM wrapper
    // assigned above.
    countQuery = extractCountQueryFrom(query, isCreateCountQuery);
    this.rowsPerPage = rowsPerPage;
    this.unitCount = unitCount;
    this.currentPage = currentPage;
  }

  public void setCountQuery(String cnt) {
    countQuery = cnt;
  }

  /**
   * Replaces everything before the first case-insensitive "FROM" with "SELECT COUNT(*) cnt ". With
   * isDelOrderby, it cuts from the last "ORDER BY" onward. For example, "select a from t where x=1
   * order by a" becomes "SELECT COUNT(*) cnt from t where x=1 ". It returns "" when counting is
   * disabled and null when no FROM is found.
   */
  public String extractCountQueryFrom(String query,
                                      boolean isCreateCountQuery) {
    if (!isCreateCountQuery) {
      return "";
    }
    String countSql = "";
    int fromPos = query.toUpperCase().indexOf("FROM");
    if (fromPos == -1) {
      logger.error("Something's wrong with the query " +
                   query);
      return null;
    }
    countSql = "SELECT COUNT(*) cnt " +
      query.substring(fromPos, query.length());
    if (isDelOrderby) {
      int orderbyPos = countSql.toUpperCase().lastIndexOf("ORDER BY");
      // A position of 0 cannot occur here because the string always begins with "SELECT COUNT(*)",
      // so any match is at 1 or later.
      if (orderbyPos >= 1) {
        countSql = countSql.substring(0, orderbyPos);
      }
    }
    return countSql;
  }

  public PageNavigator(String query) {
    this(query, 10, 10, 1, false, true);
  }

  public PageNavigator(String query, boolean isDelOrderby) {
    this(query, 10, 10, 1, isDelOrderby, true);
  }

  public PageNavigator(String query, boolean isDelOrderby,
                       boolean isCreateCountQuery) {
    this(query, 10, 10, 1, isDelOrderby, isCreateCountQuery);
  }
  public PageNavigator(String query, int rowsPerPage) {
    this(query, rowsPerPage, 10, 1, false, true);
  }

  public PageNavigator(String query, int rowsPerPage, int unitCount) {
    this(query, rowsPerPage, unitCount, 1, false, true);
  }

  public PageNavigator(String query, int rowsPerPage, int unitCount,
                       int currentPage, boolean isDelOrderby) {
    this(query, rowsPerPage, unitCount, currentPage, isDelOrderby, true);
  }

  public void setToFirstSymbol(String val) {
    toFirst = val;
  }

  public void setToEndSymbol(String val) {
    toEnd = val;
  }

  public void setForwardSymbol(String val) {
    forward = val;
  }

  public void setPreviousSymbol(String val) {
    previous = val;
  }

  public void setImgToFirst(String imgSrc) {
    setToFirstSymbol("<img src=" + imgSrc + " border=\"0\">");
  }

  public void setImgToEnd(String imgSrc) {
    setToEndSymbol("<img src=" + imgSrc + " border=\"0\">");
  }

  public void setImgForward(String imgSrc) {
    setForwardSymbol("<img src=" + imgSrc + " border=\"0\">");
  }

  public void setImgPrevious(String imgSrc) {
    setPreviousSymbol("<img src=" + imgSrc + " border=\"0\">");
  }

  public void setLeftNumberText(String val) {
    leftNoTxt = val;
  }

  public void setRightNumberText(String val) {
    rightNoTxt = val;
  }

  /**
   * Ceiling division that depends on the rowsPerPage current at call time, so set rowsPerPage
   * first; zero rows per page throws ArithmeticException. Example: total 95 with 10 per page gives
   * 9 remainder 5, so 10 pages.
   */
  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
    totalUnits = this.totalCount/rowsPerPage;
    totalUnits = (this.totalCount%rowsPerPage == 0) ? totalUnits : totalUnits + 1;
  }

  public void setRowsPerPage(int val) {
    this.rowsPerPage = val;
  }

  public void setUnitCount(int numUnits) {
    this.unitCount = numUnits;
  }

  public void setCurrentPage(int cPage) {
    this.currentPage = cPage;
  }

  /**
   * Any parse failure, including a null or non-numeric string, is logged and falls back to page 1.
   */
  public void setCurrentPage(String cp) {
    try {
      setCurrentPage(Integer.parseInt(cp.trim()));
    } catch (Exception e) {
      logger.error("setCurrenPage(String cp) ", e);
      setCurrentPage(1);
    }
  }

  /**
   * <P>SQL문에서 ORDER BY를 제거할 것인지를 설정한다.</P>
   */
  public void setIsDelOrderBy(boolean isDelOrderby) {
    this.isDelOrderby = isDelOrderby;
  }

  public int getTotalCount() {
    return totalCount;
  }

  /**
   * When countQuery is empty, setTotalCount must have been called beforehand, because the page
   * clamp and end record number depend on totalUnits and totalCount.
   */
  public RecordSet getRecordSet() throws SearchException {
    try {
      int dbKind = getDbKind();
      // Without a count query the total is the one given to setTotalCount.
      if (!StringUtil.isEmpty(countQuery)) {
        RecordSet countRs = executeQuery(countQuery);
        if (countRs.next()) {
          totalCount = countRs.getInt("cnt");
          setTotalCount(totalCount);
        }
      }
      // Only the upper bound is clamped here. A page past the end becomes the last page; for
      // example, page 12 of 10 pages becomes 10.
      currentPage =
      (currentPage >= totalUnits) ? totalUnits : currentPage;
      // Example: page 3 with 10 rows gives records 21 to 30. With a total of 25, the end becomes
      // 25.
      startRecNo = (currentPage - 1) * rowsPerPage + 1;
      endRecNo = startRecNo + rowsPerPage - 1;
      endRecNo = (endRecNo >= totalCount) ? totalCount : endRecNo;

      logger.info("start " + startRecNo + " end " +
                  endRecNo);

      RecordSet rs;

      if (BasePublic.DB_KIND_ORACLE == dbKind) {
        // The filled-in text overwrites the stored query field, so the placeholders no longer
        // exist in it after this call.
        query = StringUtil.replace(query, "[%1]", "" + startRecNo);
        query = StringUtil.replace(query, "[%2]", "" + endRecNo);
        rs = executeQuery(query);
      } else if (BasePublic.DB_KIND_MSSQL == dbKind) {
        if (isCreateCountQuery) {
          // Page number and size are passed on so that an overriding executeQuery can do the
          // paging. The version in this class runs the query unchanged.
          rs = executeQuery(query, currentPage, rowsPerPage);
        } else {
          rs = executeQuery(query);
        }
      } else {
        query = StringUtil.replace(query, "[%1]", "" + startRecNo);
        query = StringUtil.replace(query, "[%2]", "" + endRecNo);
        rs = executeQuery(query);
      }


      return rs;
    } catch (Exception e) {
      throw new SearchException("Wrapped by SQLExecutor.getRecordSet", e);
    }
  }

  /**
   * Same flow as the no-argument getRecordSet, but both the count query and the page query are run
   * with the same bind parameters and SQL types. The count query therefore has to take the same
   * parameters as the page query.
   */
  public RecordSet getRecordSet(Vector params, int[] types) throws SearchException {
    try {
      int dbKind = getDbKind();
      if (!StringUtil.isEmpty(countQuery)) {
        RecordSet countRs = executeQuery(countQuery, params, types);
        if (countRs.next()) {
          totalCount = countRs.getInt("cnt");
          setTotalCount(totalCount);
        }
      }
      currentPage =
      (currentPage >= totalUnits) ? totalUnits : currentPage;
      startRecNo = (currentPage - 1) * rowsPerPage + 1;
      endRecNo = startRecNo + rowsPerPage - 1;
      endRecNo = (endRecNo >= totalCount) ? totalCount : endRecNo;
      logger.info("start " + startRecNo + " end " +
                  endRecNo);

      RecordSet rs;
      if (BasePublic.DB_KIND_ORACLE == dbKind) {
        query = StringUtil.replace(query, "[%1]", "" + startRecNo);
        query = StringUtil.replace(query, "[%2]", "" + endRecNo);
        rs = executeQuery(query, params, types);
      } else if (BasePublic.DB_KIND_MSSQL == dbKind) {
        if (!isCreateCountQuery) {
          rs = executeQuery(query, params, types);
        } else {
          rs = executeQuery(query, params, types, currentPage, rowsPerPage);
        }
      } else {
        query = StringUtil.replace(query, "[%1]", "" + startRecNo);
        query = StringUtil.replace(query, "[%2]", "" + endRecNo);
        rs = executeQuery(query, params, types);
      }
      return rs;
    } catch (Exception e) {
      throw new SearchException("Wrapped by SQLExecutor.getRecordSet", e);
    }
  }

  /**
   * Replaces the stored query as given, without the ROW_NUM wrapper that the constructor adds, and
   * leaves the count query unchanged.
   */
  public RecordSet getRecordSet(String query) throws SearchException {
    this.query = query;
    return getRecordSet();
  }

  public String getLinkHtml() {
    StringBuffer sb = new StringBuffer();
    // Pages below zero reset to 1 and pages at or past the end clamp to totalUnits. A page of
    // exactly 0 passes through unchanged.
    if (currentPage < 0) {
      currentPage = 1;
    } else if (currentPage >= totalUnits) {
      currentPage = totalUnits;
    }
    startRecNo = (currentPage - 1) * rowsPerPage + 1;
    endRecNo = startRecNo + rowsPerPage - 1;
    endRecNo = (endRecNo >= totalCount) ? totalCount : endRecNo;
    // Pages are grouped in blocks of unitCount. Example: page 13 with unitCount 10 gives group 1
    // and firstUnit 11, so links 11 to 20 are drawn and the previous-group link goes to page 1 (11
    // − 10).
    int group = (currentPage-1) / unitCount;
    int firstUnit = group * unitCount + 1;
    int lastUnit = firstUnit;
    // First and previous links appear only from the second group on.
    if (group >= 1) {
      sb.append("<a href=\"JavaScript:goto(1);\">" + toFirst + "</a>&nbsp;&nbsp;");
      sb.append("<a href=\"JavaScript:goto(" + (firstUnit - unitCount) + ")\">" +
                previous + "</a>&nbsp;");
    }
    for (int i = 0; i < unitCount; i++) {
      lastUnit = firstUnit + i;
      // Stops at the last page. On a break, lastUnit is totalUnits+1, so nextUnit exceeds
      // totalUnits and no forward links are drawn. Example: 15 pages with firstUnit 11 breaks at
      // 16.
      if (lastUnit > totalUnits) {
        break;
      }
      if (lastUnit==currentPage) {
        sb.append(leftNoTxt + "<b>"+lastUnit+"</b>" + rightNoTxt);
      } else {
        sb.append(leftNoTxt + "<a href=\"JavaScript:goto(" + lastUnit + ")\">"+lastUnit+"</a>"+ rightNoTxt);
      }
    }
    int nextUnit = lastUnit + 1; // range over total units currently means there're remaining units over current unit.
    // Example: 25 pages, group 11–20, so nextUnit is 21. The forward link goes to 21 and the end
    // link goes to 25.
    if (nextUnit <= totalUnits) {
      sb.append("<a href=\"JavaScript:goto(" + nextUnit + ")\">" +
                forward + "</a>&nbsp;&nbsp;");
      sb.append("<a href=\"JavaScript:goto(" + totalUnits + ")\">" +
                toEnd + "</a>&nbsp;");
    }
    return sb.toString();
  }

  /**
   * Calls setRowsPerPage before setTotalCount so that totalUnits is computed with the new page
   * size. The setters also overwrite the instance's state for later calls.
   */
  public String getLinkHtml(int rowsPerPage, int totalCount, int currentPage,
                            int unitCount) {
    setCurrentPage(currentPage);
    setRowsPerPage(rowsPerPage);
    setTotalCount(totalCount);
    setUnitCount(unitCount);
    StringBuffer sb = new StringBuffer();
    if (this.currentPage < 0) {
      this.currentPage = 1;
    } else if (this.currentPage >= totalUnits) {
      this.currentPage = totalUnits;
    }
    startRecNo = (this.currentPage - 1) * this.rowsPerPage + 1;
    endRecNo = startRecNo + this.rowsPerPage - 1;
    endRecNo = (endRecNo >= this.totalCount) ? this.totalCount : endRecNo;
    int group = (this.currentPage - 1) / this.unitCount;
    int firstUnit = group * this.unitCount + 1;
    int lastUnit = firstUnit;
    if (group >= 1) {
      sb.append("<a href=\"JavaScript:goto(1);\">" + toFirst + "</a>&nbsp;&nbsp;");
      sb.append("<a href=\"JavaScript:goto(" + (firstUnit - this.unitCount) +
                ")\">" + previous + "</a>&nbsp;");
    }
    for (int i = 0; i < this.unitCount; i++) {
      lastUnit = firstUnit + i;
      if (lastUnit > totalUnits) {
        break;
      }
      if (lastUnit == this.currentPage) {
        sb.append(leftNoTxt + "<b>" + lastUnit + "</b>" + rightNoTxt);
      } else {
        sb.append(leftNoTxt + "<a href=\"JavaScript:goto(" + lastUnit + ")\">" +
                  lastUnit + "</a>" + rightNoTxt);
      }
    }
    int nextUnit = lastUnit + 1; // range over total units currently means there're remaining units over current unit.
    if (nextUnit <= totalUnits) {
      sb.append("<a href=\"JavaScript:goto(" + nextUnit + ")\">" +
                forward + "</a>&nbsp;&nbsp;");
      sb.append("<a href=\"JavaScript:goto(" + totalUnits + ")\">" +
                toEnd + "</a>&nbsp;");
    }
    return sb.toString();
  }

  public String getLinkHtmlByTable() {
    return getLinkHtmlByTable(true, false, false, null);
  }

  /**
   * Applies the four values in the same order as getLinkHtml(int, int, int, int) and then renders
   * with first/end links and without disabled arrows.
   */
  public String getLinkHtmlByTable(int rowsPerPage, int totalCount,
                                   int currentPage, int unitCount) {
    setCurrentPage(currentPage);
    setRowsPerPage(rowsPerPage);
    setTotalCount(totalCount);
    setUnitCount(unitCount);
    return getLinkHtmlByTable(true, false, false, null);
  }

  public String getLinkHtmlByTable(boolean withEnds, boolean showDisables) {
    return getLinkHtmlByTable(withEnds, showDisables, false, null);
  }

  /**
   * Table layout version of getLinkHtml. withEnds adds first and end cells, and showDisables
   * prints inactive arrows as plain text when no link applies. rtl swaps the previous and next
   * cell alignment, and a non-null width adds a width attribute to the table.
   */
  public String getLinkHtmlByTable(boolean withEnds, boolean showDisables,
                                   boolean rtl, String width) {
    StringBuffer sb = new StringBuffer();
    if (currentPage < 0) {
      currentPage = 1;
    } else if (currentPage >= totalUnits) {
      currentPage = totalUnits;
    }
    startRecNo = (currentPage - 1) * rowsPerPage + 1;
    endRecNo = startRecNo + rowsPerPage - 1;
    endRecNo = (endRecNo >= totalCount) ? totalCount : endRecNo;
    int group = (currentPage - 1) / unitCount;
    int firstUnit = group * unitCount + 1;
    int lastUnit = firstUnit;
    // 페기지 이동 아이콘을 위한 부분
    String prevAlign = "right";
    String nextAlign = "left";
    // RTL의 경우 정렬방향이 바뀐다.
    if (rtl) {
        prevAlign = "left";
        nextAlign = "right";
    }
    String whereAlign = "";
    // 너비가 지정되면 width 속성을 붙인다.
    if (width != null) {
      whereAlign = "width=\""+width+"\"";
    } else {
      whereAlign = "";
    }
    sb.append("<table border=\"0\" " + whereAlign + "><tr align=\"center\" valign=\"middle\">");
    if (group >= 1) {
      if (withEnds) {
        sb.append("<td align=\"" + prevAlign + "\"><a href=\"JavaScript:goto(1);\">" + toFirst + "</a>&nbsp;&nbsp;</td>");
      }
      sb.append("<td align=\"" + prevAlign + "\"><a href=\"JavaScript:goto(" + (firstUnit - unitCount) + ")\">" +
                previous + "</a>&nbsp;</td>");
    } else {
      // Without showDisables, the first group has no left-hand cells at all, so the cell count of
      // the row varies.
      if (showDisables) {
        if (withEnds) {
          sb.append("<td align=\"" + prevAlign + "\">" + toFirst + "&nbsp;&nbsp;</td>");
        }
        sb.append("<td align=\"" + prevAlign + "\">" + previous + "&nbsp;</td>");
      }
    }
    // All page numbers share this one cell, between the arrow cells.
    sb.append("<td>");
    for (int i = 0; i < unitCount; i++) {
      lastUnit = firstUnit + i;
      if (lastUnit > totalUnits) {
        break;
      }
      if (lastUnit == currentPage) {
        sb.append(leftNoTxt + "<b>" + lastUnit + "</b>" + rightNoTxt);
      } else {
        sb.append(leftNoTxt + "<a href=\"JavaScript:goto(" + lastUnit + ")\">" +
                  lastUnit + "</a>" + rightNoTxt);
      }
    }
    sb.append("</td>");
    int nextUnit = lastUnit + 1; // range over total units currently means there're remaining units over current unit.
    if (nextUnit <= totalUnits) {
      sb.append("<td align=\"" + nextAlign + "\"><a href=\"JavaScript:goto(" + nextUnit + ")\">" +
                forward + "</a>&nbsp;&nbsp;</td>");
      if (withEnds) {
        sb.append("<td align=\"" + nextAlign + "\"><a href=\"JavaScript:goto(" + totalUnits + ")\">" +
                  toEnd + "</a>&nbsp;</td>");
      }
    } else {
      if (showDisables) {
        sb.append("<td align=\"" + nextAlign + "\">" + forward + "&nbsp;&nbsp;</td>");
        if (withEnds) {
          sb.append("<td align=\"" + nextAlign + "\">" + toEnd + "&nbsp;</td>");
        }
      }
    }
    sb.append("</tr></table>");
    return sb.toString();
  }

  public int getStart() {
    return startRecNo;
  }

  public int getRowsPerPage() {
    return rowsPerPage;
  }

  public int getEnd() {
    return endRecNo;
  }

  protected RecordSet executeQuery(String query) throws SearchException {
    try {
      return SQLExecutor.executeQuery(query);
    } catch (Exception e) {
      throw new SearchException("Wrapped by PageNavigator.getRecordSet", e);
    }
  }

  /**
   * Ignores currentPage and rowsPerPage and runs the full query. The extra arguments are there for
   * subclasses that override this method.
   */
  protected RecordSet executeQuery(String query, int currentPage, int rowsPerPage) throws SearchException {
    try {
      return SQLExecutor.executeQuery(query);
    } catch (Exception e) {
      throw new SearchException("Wrapped by PageNavigator.getRecordSet", e);
    }
  }

  protected RecordSet executeQuery(String query, Vector params, int[] types) throws SearchException {
    try {
      return SQLExecutor.executeQuery(query, params, types);
    } catch (Exception e) {
      throw new SearchException("Wrapped by PageNavigator..getRecordSet", e);
    }
  }

  protected RecordSet executeQuery(String query, Vector params, int[] types, int currentPage,
                                   int rowsPerPage) throws SearchException {
    try {
      return SQLExecutor.executeQuery(query, params, types);
    } catch (Exception e) {
      throw new SearchException("Wrapped by PageNavigator.getRecordSet", e);
    }
  }

  /**
   * The value -1 selects whichever getRecordSet branch does not match the Oracle or MSSQL
   * constants. Override this to return the actual database kind.
   */
  protected int getDbKind() {
    return -1;
  }

}
