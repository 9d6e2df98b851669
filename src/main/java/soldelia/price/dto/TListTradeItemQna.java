/*
 * Holds one page of TQna entries with total and page_no strings, which Gson matches by field name;
 * no locale conversion is applied here.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TListTradeItemQna implements Serializable {
	private String total = "";
	private String page_no = "";
	private ArrayList<TQna> qna;

	/**
	 * Appends every item of the given list and creates the internal list first; a null argument
	 * makes ArrayList.addAll throw NullPointerException.
	 */
	public void addQna(ArrayList<TQna> qnaCollection) {
		if (qna == null) {
			qna = new ArrayList<TQna>();
		}
		qna.addAll(qnaCollection);
	}
	
	public String getPageNo() {
		return page_no;
	}

	public ArrayList<TQna> getQna() {
		return qna;
	}

	public String getTotal() {
		return total;
	}

	public void setPageNo(String pPage_no) {
		page_no = pPage_no;
	}

	public void setQna(ArrayList<TQna> pQna) {
		qna = pQna;
	}

	public void setTotal(String pTotal) {
		total = pTotal;
	}
}
