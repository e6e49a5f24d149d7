/*
 * Computes paging figures for a list screen: the page count and the 1-based first and last row
 * numbers shown on the requested page. The constructor clamps the page to at least 1 and calls
 * init, which derives every result that the getters return.
 */
package spectra.base.web.template;

/**
 * 목록화면( 출력 )에서 네비게이터에 필요한 속성 값을 계산
 *
 */
public class Navigator 
{
    protected int totalCount  = -1;
    protected int totalUnits  =  0;
    protected int currentPage;
    protected int startNo;
    protected int endNo;
    protected int rowsPerPage = 10;
     
    //생성자
    public Navigator(int totalCount, int rowsPerPage, int page)
    {
    	this.totalCount  = totalCount;
    	this.rowsPerPage = rowsPerPage;
    	this.currentPage = (page <= 0) ? 1 : page;
    	
    	init();
    }
    
    public void init()
    { 
    	// rowsPerPage must be nonzero, or the division throws. This is ceiling division: 25 rows
    	// at 10 per page gives 2 and then 3.
    	totalUnits = totalCount / rowsPerPage;
    	totalUnits = (totalCount % rowsPerPage == 0) ? totalUnits : totalUnits + 1;
    	
    	// A page past the end clamps to the last page; with totalCount 0, currentPage becomes 0.
    	currentPage = (currentPage >= totalUnits)? totalUnits : currentPage;

        // For page 3 at 10 per page, startNo is 21 and endNo is 30, which is clamped to a
        // totalCount of 25. With zero rows, max keeps startNo at 1 while endNo becomes 0.
        startNo = Math.max((currentPage-1)*rowsPerPage + 1, 1);
        endNo   = startNo + rowsPerPage -1;
        endNo 	= (endNo >= totalCount) ? totalCount : endNo;            
    }

    /**
     * @return Returns the startNo.
     */
    public int getStartNo() 
    { return startNo; }


    /**
     * @return Returns the endNo.
     */
    public int getEndNo() 
    { return endNo; }

    /**
     * @return Returns the totalUnits.
     */
    public int getTotalUnits() 
    { return totalUnits; }
       
}
