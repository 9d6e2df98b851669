/*
 * A list item whose constructor text also serves as its header, inflated from
 * headed_text_item_view and ordered case-insensitively by that header.
 */
package greendroid.widget.item;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrilmottier.android.greendroid.R;

import greendroid.widget.itemview.ItemView;

public class HeadedTextItem extends TextItem implements Comparable<HeadedTextItem> {

    public String headerText;

    public HeadedTextItem(String headerText) {
        super(headerText);
        this.headerText = headerText;
    }

    @Override
    public ItemView newView(Context context, ViewGroup parent) {
        return createCellFromXml(context, R.layout.headed_text_item_view, parent);
    }
    
    public String getHeaderText(){
    	return headerText;
    }
    
    @Override
    public int compareTo(HeadedTextItem another) {
    	// A null item or a null or empty header compares as "", so it sorts before any non-empty
    	// header; this item's own header must be non-null.
    	String anotherString = "";
    	if(another != null){
    		String tempAnotherString = another.getHeaderText();
    		if(tempAnotherString != null && tempAnotherString.length() > 0)
    			anotherString = tempAnotherString;
    	}
        return headerText.compareToIgnoreCase(anotherString);
    }
}
