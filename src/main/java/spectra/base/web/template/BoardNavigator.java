package spectra.base.web.template;

import java.util.Vector;

import spectra.base.log.Logger;
import spectra.base.sql.RecordSet;
import spectra.base.sql.SQLExecutor;
import spectra.base.sql.SearchException;

/**
 수행되는 SQL 문장을 이용해서 페이징 처리를 위한 클래스를 정의한다. 
 */
public class BoardNavigator {



	private static Logger logger = Logger.getLoggerInstance(BoardNavigator.class.getName()); 
    /**
     * -1 means the total is not yet known. It is replaced by setTotalCount or by the count query.
     */
    private int totalCount = -1;
    private int currentPage;
    private int startRecNo;
    private int endRecNo;
    private int rowsPerPage = 10;
    private int unitCount = 10;
    private String query   = "";
    private String countQuery = "";
    private String toFirst  = "◁◁";
    private String toEnd  ="▷▷";
    private String previous  ="◁";
    private String forward   ="▷";


    /**
     * Number of pages. It is recomputed only in setTotalCount, so it stays 0 until a total is
     * supplied.
     */
    int totalUnits;
	private boolean terminalDisplay = false;
	private boolean nextAndPrevDisplay = true;

/** 수행되어야 하는 SQL 문장을 제공하는 생성자이다 
   @param query 수행될 쿼리 문장 
   @param countQuery 총 레코드 수를 구하는 쿼리 문장
   @param currentPage 현재 페이지 번호 (1 부터 시작됨)

*/
   public BoardNavigator(String query,String countQuery,int currentPage)
   {
      this.query = query;
	  this.countQuery = countQuery;
      this.currentPage = currentPage;
   }
/** 수행되어야 하는 SQL 문장을 제공하는 생성자이다 
   @param query 수행될 쿼리 문장 
   @param cnt 총 레코드 수 
   @param currentPage 현재 페이지 번호 (1 부터 시작됨)
*/
   public BoardNavigator(String query,int cnt,int currentPage)
   {
      this.query = query;
      this.currentPage = currentPage;
      setTotalCount(cnt);
   }
   /**
   이전 버튼 앞에 나타나는 심볼을 지정한다.
   */
   public void setToFirstSymbol(String symbol) { this.toFirst = symbol; }
   /**
   다음 버튼 앞에 나타나는 심볼을 지정한다.
   */
   public void setToEndSymbol(String symbol) { this.toEnd = symbol; }
   /**
   다음 버튼을 지정한다.
   */
   public void setForwardSymbol(String symbol)  { this.forward = symbol; }
   /**
   이전 버튼을 지정한다.
   */
   public void setPreviousSymbol(String symbol){ this.previous = symbol ; }
   /**
   이전 버튼 앞에 나타나는 심볼을 이미지로 지정한다.
   */
   public void setImgToFirst(String img){ setToFirstSymbol("<img src="+img+" border=\"0\">"); }
   /**
   다음 버튼 앞에 나타나는 심볼을 이미지로 지정한다.
   */
   public void setImgToEnd(String img){ setToEndSymbol("<img src="+img+" border=\"0\">"); }
   /**
   다음 버튼을 이미지로 지정한다.
   */
   public void setImgForward(String img){ setForwardSymbol("<img src="+img+" border=\"0\">"); }
   /**
   이전 버튼을 이미지로 지정한다.
   */
   public void setImgPrevious(String img){ setPreviousSymbol("<img src="+img+" border=\"0\">"); }


	/** 현재 페이지의 왼쪽부터 “[최소번호]” 이전, 다음, “[최대번호]” ....
	* 처럼 출력한다.
	*/
	public void setTerminalDisplay(boolean flag) { this.terminalDisplay = flag; }
	public boolean getTerminalDisplay() { return terminalDisplay; }

	public void setNextAndPrevDisplay(boolean flag) { this.nextAndPrevDisplay = flag; }
	public boolean getNextAndPrevDisplay() { return nextAndPrevDisplay; }

/**
페이지 전환 메뉴를 생성하기 위한 정보를 제공한다.
@param cnt 질의의 결과로 제공될 총 레코드 수
*/
   public void setTotalCount(int cnt) {
        this.totalCount = cnt;

        // Page count is the ceiling of totalCount / rowsPerPage: 25 rows at 10 per page gives 2,
        // and the remainder 5 raises it to 3. setRowsPerPage computes it again for a known total.
        // A rowsPerPage of 0 throws ArithmeticException.
        totalUnits    = this.totalCount / rowsPerPage;
        totalUnits    = ((this.totalCount%rowsPerPage))==0 ? totalUnits:totalUnits+1;
    }
	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
		if (totalCount >= 0) setTotalCount(totalCount);
	}
/**
페이지 전환 메뉴를 한 번에 몇개나 나타내 줄 것인가를 지정한다.
@param cnt 한번에 제공되는 페이지 수
*/
	public void setUnitCount(int cnt) {
		this.unitCount = cnt;
	}

	public int getUnitCount() {
		return this.unitCount;
	}

	public int getTotalCount() {
		return this.totalCount;
	}

	public String getCountQuery(){
		return this.countQuery;
	}

	public void setCountQuery(String query){
	   this.countQuery = query;
	}



/**
Pagination을 위한 하나의 Page 만큼의 레코드를 RecordSet 형태로 제공한다.
@return 지정된 Record Set
*/

public RecordSet getRecordSet(Vector bindParams, int[] paramTypes) throws SearchException{
  RecordSet record = null;

  try{
      // if countQuery is null then it means just one page need no more
      if ((countQuery != null)&&(countQuery.length()>0)) {
		  record = this.executeQuery(countQuery, bindParams, paramTypes);
          // The count query must return its count in a column named "cnt". If it returns no row,
          // totalCount and totalUnits keep their earlier values.
          if (record.next()) {
			  this.totalCount = record.getInt("cnt");
			  this.setTotalCount(totalCount);
          }
      }
      // Pages past the end are pulled back to the last page. There is no lower bound here, unlike
      // getLinkHtml.
      this.currentPage = ( currentPage>=totalUnits ) ? totalUnits : currentPage;
      // With page 3 and 10 rows per page, start is 21 and end is 30. End is then capped at
      // totalCount, so a total of 25 gives 21 to 25.
      this.startRecNo  = (this.currentPage-1)*rowsPerPage+1;
      this.endRecNo    = (startRecNo+rowsPerPage-1);
      this.endRecNo    = (endRecNo >=totalCount ) ? totalCount : endRecNo;
      logger.info("Start "+startRecNo+" End "+endRecNo);

      // The range is fixed before the page query runs, so an override of executeQuery can read it
      // through getStart and getEnd.
      record = executeQuery(query, bindParams, paramTypes);

      return record;
  }catch(Exception ex) {
      // Every failure, including a SearchException from executeQuery, is wrapped once more.
      throw new SearchException("Wrapped by SQLExecutor.getRecordSet", ex);
  }
}

public RecordSet getRecordSet() throws SearchException{
  RecordSet record = null;

  try{
      // if countQuery is null then it means just one page need no more
      if ((countQuery != null)&&(countQuery.length()>0)) {
		  record = this.executeQuery(countQuery);
          if (record.next()) {
			  this.totalCount = record.getInt("cnt");
			  this.setTotalCount(totalCount);
          }
      }
      this.currentPage = ( currentPage>=totalUnits ) ? totalUnits : currentPage;
      this.startRecNo  = (this.currentPage-1)*rowsPerPage+1;
      this.endRecNo    = (startRecNo+rowsPerPage-1);
      this.endRecNo    = (endRecNo >=totalCount ) ? totalCount : endRecNo;
      logger.info("Start "+startRecNo+" End "+endRecNo);

      record = executeQuery(query);

      return record;
  }catch(Exception ex) {
      throw new SearchException("Wrapped by SQLExecutor.getRecordSet", ex);
  }
}


/**
페이지 전환 Tag를 생성하여 제공한다.
<br>
[이전]&nbsp;&nbsp;[시작페이지]…[끝페이지]&nbsp;&nbsp;[이후]
*/
  public String getLinkHtml()
  {
  	StringBuffer buff = new StringBuffer();
  	// A negative page becomes 1, and a page at or beyond totalUnits becomes the last page. Page 0
  	// passes through unchanged.
  	if (currentPage < 0) currentPage  = 1;
  	else if (currentPage >= totalUnits) currentPage  = totalUnits;

    startRecNo  = (currentPage-1)*rowsPerPage+1;
    endRecNo    = (startRecNo+rowsPerPage-1);
    endRecNo    = (endRecNo >=totalCount ) ? totalCount : endRecNo;

    // Pages are shown in blocks of unitCount. With unitCount 10 and page 13, currentUnit is 1 and
    // unitBase is 11, so pages 11 to 20 are listed.
    int currentUnit = (currentPage-1)/unitCount;
    int unitBase    = currentUnit*unitCount + 1;
    int i = unitBase;

    if (currentUnit>=1) {
        if (terminalDisplay) {
	        buff.append("<a href=\"JavaScript:goto(1);\">"+toFirst+"</a>&nbsp;&nbsp;");
        }
        // The previous link jumps to the first page of the preceding block: 11 - 10 = 1.
        buff.append("<a href=\"JavaScript:goto("+(unitBase-unitCount)+")\">"+previous+"</a>&nbsp;");
    }else if (nextAndPrevDisplay) {
	    if (terminalDisplay) {
            buff.append(toFirst);
        }
        buff.append(previous);
    }

    for (int n=0;n<unitCount;n++) {
        i = unitBase+n;
        if (i>totalUnits)break;
        // The current page is shown in bold without a link. Every link calls goto(n), which the
        // hosting page must define.
        if (i==currentPage)  buff.append("[<b>"+i+"</b>]");
        else buff.append("<a href=\"JavaScript:goto("+i+")\">["+i+"]</a>");
    }

    // After a full block, i is the block's last page, so j is the first page of the next block. If
    // the loop stopped at totalUnits + 1, j exceeds totalUnits and no forward link is made.
    int j = i+1;
    if (j<=totalUnits) {
        buff.append("<a href=\"JavaScript:goto("+(j)+")\">"+forward+"</a>&nbsp;&nbsp;");
	    if (terminalDisplay) {
            buff.append("<a href=\"JavaScript:goto("+totalUnits+")\">"+toEnd+"</a>&nbsp;");
        }
    }else if (nextAndPrevDisplay) {
        buff.append(forward);
	    if (terminalDisplay) {
            buff.append(toEnd);
        }
    }
    return buff.toString();
  }

  public String getLinkHtml(int rowsPerPage, int totalCount, int currentPage) {
  	StringBuffer buff = new StringBuffer();
	// Page size must be set before the total, so that totalUnits is worked out with the new page
	// size.
	this.currentPage = currentPage;
	this.setRowsPerPage(rowsPerPage);
	this.setTotalCount(totalCount);
  	if (this.currentPage < 0) this.currentPage  = 1;
  	else if (this.currentPage >= totalUnits) this.currentPage  = totalUnits;

    startRecNo  = (this.currentPage-1)*this.rowsPerPage+1;
    endRecNo    = (startRecNo+this.rowsPerPage-1);
    endRecNo    = (endRecNo >=this.totalCount ) ? this.totalCount : endRecNo;

    int currentUnit = (this.currentPage-1)/unitCount;
    int unitBase    = currentUnit*unitCount + 1;
    int i = unitBase;

    if (currentUnit>=1) {
        if (terminalDisplay) {
	        buff.append("<a href=\"JavaScript:goto(1);\">"+toFirst+"</a>&nbsp;&nbsp;");
        }
        buff.append("<a href=\"JavaScript:goto("+(unitBase-unitCount)+")\">"+previous+"</a>&nbsp;");
    }else if (nextAndPrevDisplay) {
	    if (terminalDisplay) {
            buff.append(toFirst);
        }
        buff.append(previous);
    }

    for (int n=0;n<unitCount;n++) {
        i = unitBase+n;
        if (i>totalUnits)break;
        if (i==this.currentPage)  buff.append("[<b>"+i+"</b>]");
        else buff.append("<a href=\"JavaScript:goto("+i+")\">["+i+"]</a>");
    }

    int j = i+1;
    if (j<=totalUnits) {
        buff.append("<a href=\"JavaScript:goto("+(j)+")\">"+forward+"</a>&nbsp;&nbsp;");
	    if (terminalDisplay) {
            buff.append("<a href=\"JavaScript:goto("+totalUnits+")\">"+toEnd+"</a>&nbsp;");
        }
    }else if (nextAndPrevDisplay) {
        buff.append(forward);
	    if (terminalDisplay) {
            buff.append(toEnd);
        }
    }
    return buff.toString();
  }


/**
페이지 전환 Tag를 생성하여 제공한다.
<br>
[이전]&nbsp;&nbsp;[시작페이지]…[끝페이지]&nbsp;&nbsp;[이후] <br>
처럼 출력하고 출력된 결과는 테이블로 감싸진다.
@return Pagination을 위한 HTML Tag
*/
  public String getLinkHtmlByTable() { 
       return getLinkHtmlByTable(true, false, false, null); 
  }

  public String getLinkHtmlByTable(int rowsPerPage, int totalCount, int currentPage) { 
	   this.currentPage = currentPage;
       setRowsPerPage(rowsPerPage);
	   setTotalCount(totalCount);
       return getLinkHtmlByTable(true, false, false, null);
  }

/**
페이지 전환 메뉴를 하나의 테이블 폭으로 나태내 주기 위해 사용된다.
@param terminalDisplay '맨첨...맨끝' 표현 여부
@param nextAndPrevDisplay '이전...이후'가 없어도 화면에는 표시를 하고 싶은 경우
*/
  public String getLinkHtmlByTable(boolean terminalDisplay, boolean nextAndPrevDisplay) {
	 return getLinkHtmlByTable(terminalDisplay, nextAndPrevDisplay, false, null); 
  }
  public String getLinkHtmlByTable(int rowsPerPage, int totalCount, int currentPage,
								   boolean terminalDisplay, boolean nextAndPrevDisplay) {
	   this.currentPage = currentPage;
       setRowsPerPage(rowsPerPage);
	   setTotalCount(totalCount);
       return getLinkHtmlByTable(terminalDisplay, nextAndPrevDisplay, false, null);
  }
  /**
   * These parameters shadow the fields, so setTerminalDisplay and setNextAndPrevDisplay have no
   * effect on this output. The no-argument variant passes true and false.
   */
  public String getLinkHtmlByTable(boolean terminalDisplay, boolean nextAndPrevDisplay, boolean rightToLeft, String width) {
  	StringBuffer buff = new StringBuffer();
  	if (currentPage < 0) currentPage  = 1;
  	else if (currentPage >= totalUnits) currentPage  = totalUnits;

    startRecNo  = (currentPage-1)*rowsPerPage+1;
    endRecNo    = (startRecNo+rowsPerPage-1);
    endRecNo    = (endRecNo >=totalCount ) ? totalCount : endRecNo;

    int currentUnit = (currentPage-1)/unitCount;
    int unitBase    = currentUnit*unitCount + 1;
    int i = unitBase;
	String rowTag = "right";
	String endRowTag = "left";
    // rightToLeft swaps the alignment of the leading and trailing cells.
    if (rightToLeft) {
	   rowTag = "left";
       endRowTag = "right";
	}
	// A null width leaves out the width attribute entirely.
	String widthTag = (width != null)? "width=\""+width+"\"":"";
    buff.append("<table border=\"0\" "+widthTag+"><tr align=\"center\" valign=\"middle\">");

    if (currentUnit>=1) {
        if (terminalDisplay) {
	        buff.append("<td align=\""+rowTag+"\"><a href=\"JavaScript:goto(1);\">"+toFirst+"</a>&nbsp;&nbsp;</td>");
        }
        buff.append("<td align=\""+rowTag+"\"><a href=\"JavaScript:goto("+(unitBase-unitCount)+")\">"+previous+"</a>&nbsp;</td>");
    }else if (nextAndPrevDisplay) {
	    if (terminalDisplay) {
            buff.append("<td align=\""+rowTag+"\">"+toFirst+"&nbsp;&nbsp;</td>");
        }
        buff.append("<td align=\""+rowTag+"\">"+previous+"&nbsp;"+"</td>");
    }

	buff.append("<td>");
    for (int n=0;n<unitCount;n++) {
        i = unitBase+n;
        if (i>totalUnits)break;
        if (i==currentPage)  buff.append("[<b>"+i+"</b>]");
        else buff.append("<a href=\"JavaScript:goto("+i+")\">["+i+"]</a>");
    }
	buff.append("</td>");

    int j = i+1;
    if (j<=totalUnits) {
        buff.append("<td align=\""+endRowTag+"\"><a href=\"JavaScript:goto("+(j)+")\">"+forward+"</a>&nbsp;&nbsp;</td>");
	    if (terminalDisplay) {
            buff.append("<td align=\""+endRowTag+"\"><a href=\"JavaScript:goto("+totalUnits+")\">"+toEnd+"</a>&nbsp;</td>");
        }
    }else if (nextAndPrevDisplay) {
        buff.append("<td align=\""+endRowTag+"\">"+forward+"&nbsp;&nbsp;</td>");
	    if (terminalDisplay) {
            buff.append("<td align=\""+endRowTag+"\">"+toEnd+"&nbsp;</td>");
        }
    }
    buff.append("</tr></table>");
    return buff.toString();
  }

  public int getStart() { return startRecNo; }
  public int getRowsPerPage() { return rowsPerPage; }
  public int getEnd() { return endRecNo; }

  /**
   * Overridable hook for running the page and count queries. Any failure surfaces as
   * SearchException.
   */
  protected RecordSet executeQuery(String query) throws SearchException {
    try {
        return SQLExecutor.executeQuery(query);
    }catch(Exception e) {
        throw new SearchException("Wrapped by BoardNavigator.getRecordSet", e);
    }
  }
  protected RecordSet executeQuery(String query, Vector bindParams, int[] paramTypes) throws SearchException {
      try {
		  return SQLExecutor.executeQuery(query, bindParams, paramTypes);        
      }catch(Exception e) {
        throw new SearchException("Wrapped by BoardNavigator.getRecordSet", e);
      }
  }
}
