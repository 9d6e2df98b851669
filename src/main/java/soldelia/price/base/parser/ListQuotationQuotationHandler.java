/*
 * Builds one TQuotation from the child elements of a single quotation element.
 * ListQuotationListQuotationHandler creates it at each quotation start tag and makes it the
 * parser's content handler, so it sees every nested tag and the closing quotation tag. Each known
 * field element has an empty start hook and an end method that passes the trimmed text to the
 * matching TQuotation setter. At the quotation end tag, the object goes to the parent's
 * TListQuotation, the path entry the parent pushed is popped, and the parent becomes the handler
 * again.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListQuotationQuotationHandler extends DefaultHandler
{
	/**
	 * Text of the current field element. startElement resets it and characters appends each chunk,
	 * because SAX may split one text node across several calls.
	 */
	private String text;
	private Stack<String> path;
	/**
	 * Receives the finished quotation, and gets control back when the quotation element closes.
	 */
	private ListQuotationListQuotationHandler parentListQuotation = null;
	/**
	 * The same parser instance the parent uses; changing its content handler is how control passes
	 * between handlers.
	 */
	private SAXParser parentParser = null;
	/**
	 * Each quotation element gets a fresh handler and therefore a fresh object, so quotations
	 * never share field values.
	 */
	soldelia.price.base.dto.TQuotation quotationObject = new soldelia.price.base.dto.TQuotation();
	

    public ListQuotationQuotationHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListQuotationListQuotationHandler parent) throws SAXException
    {
    	super();
    	this.path = path;
    	this.parentListQuotation = parent;
    	this.parentParser = parser;
    	// Runs an empty hook with the quotation element's attributes, because the start tag itself
    	// is never delivered to this handler.
    	start(attributes);
    }
    
    public void start(Attributes attributes) throws SAXException { }
    /**
     * Empty hook run at the quotation end tag, after the object is handed to the parent and before
     * the path is popped.
     */
    public void end() throws SAXException { }

    /**
     * Every start hook for a field element is empty, so attributes on field elements are not
     * recorded.
     */
    public void startPriceTable(Attributes attributes) throws SAXException { }

    /**
     * Example: <price_table> A1 </price_table> leaves text " A1 ", getText trims it to "A1", and
     * that string is passed to setPriceTable.
     */
    public void endPriceTable() throws SAXException { this.quotationObject.setPriceTable(getText()); }

    public void startPriceId(Attributes attributes) throws SAXException { }

    public void endPriceId() throws SAXException { this.quotationObject.setPriceId(getText()); }

    public void startProductId(Attributes attributes) throws SAXException { }

    public void endProductId() throws SAXException { this.quotationObject.setProductId(getText()); }

    public void startProductModel(Attributes attributes) throws SAXException { }

    public void endProductModel() throws SAXException { this.quotationObject.setProductModel(getText()); }

    public void startMerchantId(Attributes attributes) throws SAXException { }

    public void endMerchantId() throws SAXException { this.quotationObject.setMerchantId(getText()); }

    public void startMerchantName(Attributes attributes) throws SAXException { }

    public void endMerchantName() throws SAXException { this.quotationObject.setMerchantName(getText()); }

    public void startMerchantLevel(Attributes attributes) throws SAXException { }

    public void endMerchantLevel() throws SAXException { this.quotationObject.setMerchantLevel(getText()); }

    public void startMerchantAddress(Attributes attributes) throws SAXException { }

    public void endMerchantAddress() throws SAXException { this.quotationObject.setMerchantAddress(getText()); }

    public void startMerchantTel(Attributes attributes) throws SAXException { }

    public void endMerchantTel() throws SAXException { this.quotationObject.setMerchantTel(getText()); }

    public void startMerchantServiceCount(Attributes attributes) throws SAXException { }

    /**
     * Counts are passed as trimmed text; no number parsing happens here, so "12" arrives as the
     * string "12".
     */
    public void endMerchantServiceCount() throws SAXException { this.quotationObject.setMerchantServiceCount(getText()); }

    public void startMerchantServiceCountIn30Day(Attributes attributes) throws SAXException { }

    public void endMerchantServiceCountIn30Day() throws SAXException { this.quotationObject.setMerchantServiceCountIn30Day(getText()); }

    public void startLastUpdateDate(Attributes attributes) throws SAXException { }

    /**
     * Dates are passed through unparsed, in whatever text form the element holds.
     */
    public void endLastUpdateDate() throws SAXException { this.quotationObject.setLastUpdateDate(getText()); }

    public void startLastUpdateDateDisplay(Attributes attributes) throws SAXException { }

    public void endLastUpdateDateDisplay() throws SAXException { this.quotationObject.setLastUpdateDateDisplay(getText()); }

    public void startHongPrice(Attributes attributes) throws SAXException { }

    /**
     * Prices, their display forms and the discount are all passed as trimmed strings; a value such
     * as "1,299" keeps its comma.
     */
    public void endHongPrice() throws SAXException { this.quotationObject.setHongPrice(getText()); }

    public void startHongPriceDisplay(Attributes attributes) throws SAXException { }

    public void endHongPriceDisplay() throws SAXException { this.quotationObject.setHongPriceDisplay(getText()); }

    public void startWaterPrice(Attributes attributes) throws SAXException { }

    public void endWaterPrice() throws SAXException { this.quotationObject.setWaterPrice(getText()); }

    public void startWaterPriceDisplay(Attributes attributes) throws SAXException { }

    public void endWaterPriceDisplay() throws SAXException { this.quotationObject.setWaterPriceDisplay(getText()); }

    public void startDiscount(Attributes attributes) throws SAXException { }

    public void endDiscount() throws SAXException { this.quotationObject.setDiscount(getText()); }

    public void startDiscountedHongPriceDisplay(Attributes attributes) throws SAXException { }

    public void endDiscountedHongPriceDisplay() throws SAXException { this.quotationObject.setDiscountedHongPriceDisplay(getText()); }

    public void startDiscountedWaterPriceDisplay(Attributes attributes) throws SAXException { }

    public void endDiscountedWaterPriceDisplay() throws SAXException { this.quotationObject.setDiscountedWaterPriceDisplay(getText()); }

    public void startRemarks(Attributes attributes) throws SAXException { }

    public void endRemarks() throws SAXException { this.quotationObject.setRemarks(getText()); }

    public void startPriceSource(Attributes attributes) throws SAXException { }

    public void endPriceSource() throws SAXException { this.quotationObject.setPriceSource(getText()); }

    public void startPriceSourceType(Attributes attributes) throws SAXException { }

    public void endPriceSourceType() throws SAXException { this.quotationObject.setPriceSourceType(getText()); }

    public void startPriceSourceName(Attributes attributes) throws SAXException { }

    public void endPriceSourceName() throws SAXException { this.quotationObject.setPriceSourceName(getText()); }

    public void startSubmitType(Attributes attributes) throws SAXException { }

    public void endSubmitType() throws SAXException { this.quotationObject.setSubmitType(getText()); }

    public void startIsNew(Attributes attributes) throws SAXException { }

    /**
     * Flags such as is_new are passed as their trimmed text and are not converted to booleans
     * here.
     */
    public void endIsNew() throws SAXException { this.quotationObject.setIsNew(getText()); }

    public void startIsCheap(Attributes attributes) throws SAXException { }

    public void endIsCheap() throws SAXException { this.quotationObject.setIsCheap(getText()); }
    
    /**
     * Called only when the quotation element closes, after every field end tag has set its value.
     */
    public void endListQuotation() throws SAXException { this.parentListQuotation.getListQuotation().addQuotation(this.getQuotation()); } 


    /**
     * An element with no character data gives an empty string, because text was reset to "" at its
     * start tag.
     */
    public String getText() { return this.text.toString().trim(); }

    public soldelia.price.base.dto.TQuotation getQuotation() { return this.quotationObject; }

	

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
    {
    	// The reset happens for every start tag, including unrecognized ones, so text from one
    	// field never carries into the next.
    	this.text = "";
        
        // These checks are separate ifs rather than else-ifs, but the names are all distinct, so
        // at most one branch runs per tag.
        if (qName.equals("price_table"))
        { startPriceTable(attributes); }

        if (qName.equals("price_id"))
        { startPriceId(attributes); }

        if (qName.equals("product_id"))
        { startProductId(attributes); }

        if (qName.equals("product_model"))
        { startProductModel(attributes); }

        if (qName.equals("merchant_id"))
        { startMerchantId(attributes); }

        if (qName.equals("merchant_name"))
        { startMerchantName(attributes); }

        if (qName.equals("merchant_level"))
        { startMerchantLevel(attributes); }

        if (qName.equals("merchant_address"))
        { startMerchantAddress(attributes); }

        if (qName.equals("merchant_tel"))
        { startMerchantTel(attributes); }

        if (qName.equals("merchant_service_count"))
        { startMerchantServiceCount(attributes); }

        if (qName.equals("merchant_service_count_in_30_day"))
        { startMerchantServiceCountIn30Day(attributes); }

        if (qName.equals("last_update_date"))
        { startLastUpdateDate(attributes); }

        if (qName.equals("last_update_date_display"))
        { startLastUpdateDateDisplay(attributes); }

        if (qName.equals("hong_price"))
        { startHongPrice(attributes); }

        if (qName.equals("hong_price_display"))
        { startHongPriceDisplay(attributes); }

        if (qName.equals("water_price"))
        { startWaterPrice(attributes); }

        if (qName.equals("water_price_display"))
        { startWaterPriceDisplay(attributes); }

        if (qName.equals("discount"))
        { startDiscount(attributes); }

        if (qName.equals("discounted_hong_price_display"))
        { startDiscountedHongPriceDisplay(attributes); }

        if (qName.equals("discounted_water_price_display"))
        { startDiscountedWaterPriceDisplay(attributes); }

        if (qName.equals("remarks"))
        { startRemarks(attributes); }

        if (qName.equals("price_source"))
        { startPriceSource(attributes); }

        if (qName.equals("price_source_type"))
        { startPriceSourceType(attributes); }

        if (qName.equals("price_source_name"))
        { startPriceSourceName(attributes); }

        if (qName.equals("submit_type"))
        { startSubmitType(attributes); }

        if (qName.equals("is_new"))
        { startIsNew(attributes); }

        if (qName.equals("is_cheap"))
        { startIsCheap(attributes); }
        
    }

	/**
	 * Field values are taken at the end tag, because only then has all of the element's text
	 * arrived.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
    {
    	if (qName.equals("price_table"))
        { endPriceTable(); }

        if (qName.equals("price_id"))
        { endPriceId(); }

        if (qName.equals("product_id"))
        { endProductId(); }

        if (qName.equals("product_model"))
        { endProductModel(); }

        if (qName.equals("merchant_id"))
        { endMerchantId(); }

        if (qName.equals("merchant_name"))
        { endMerchantName(); }

        if (qName.equals("merchant_level"))
        { endMerchantLevel(); }

        if (qName.equals("merchant_address"))
        { endMerchantAddress(); }

        if (qName.equals("merchant_tel"))
        { endMerchantTel(); }

        if (qName.equals("merchant_service_count"))
        { endMerchantServiceCount(); }

        if (qName.equals("merchant_service_count_in_30_day"))
        { endMerchantServiceCountIn30Day(); }

        if (qName.equals("last_update_date"))
        { endLastUpdateDate(); }

        if (qName.equals("last_update_date_display"))
        { endLastUpdateDateDisplay(); }

        if (qName.equals("hong_price"))
        { endHongPrice(); }

        if (qName.equals("hong_price_display"))
        { endHongPriceDisplay(); }

        if (qName.equals("water_price"))
        { endWaterPrice(); }

        if (qName.equals("water_price_display"))
        { endWaterPriceDisplay(); }

        if (qName.equals("discount"))
        { endDiscount(); }

        if (qName.equals("discounted_hong_price_display"))
        { endDiscountedHongPriceDisplay(); }

        if (qName.equals("discounted_water_price_display"))
        { endDiscountedWaterPriceDisplay(); }

        if (qName.equals("remarks"))
        { endRemarks(); }

        if (qName.equals("price_source"))
        { endPriceSource(); }

        if (qName.equals("price_source_type"))
        { endPriceSourceType(); }

        if (qName.equals("price_source_name"))
        { endPriceSourceName(); }

        if (qName.equals("submit_type"))
        { endSubmitType(); }

        if (qName.equals("is_new"))
        { endIsNew(); }

        if (qName.equals("is_cheap"))
        { endIsCheap(); }

        // The quotation end tag closes this handler's scope. The steps run in order: publish the
        // object, run the end hook, pop the path, then hand control back.
        if (qName.equals("quotation"))
        {
        	if (this.parentListQuotation != null)
        	{ endListQuotation(); }
        	
        	end();
        	// Pops the "quotation" entry the parent pushed before creating this handler, which
        	// keeps the stack in step with element nesting.
        	path.pop();

        	// From here on, every event, including the next quotation start tag, goes to the
        	// parent.
        	if (this.parentListQuotation != null)
            { parentParser.setContentHandler(this.parentListQuotation) ; }
        }		
    }

	/**
	 * Appends raw characters; trimming is left to getText, so whitespace split across chunks is
	 * removed once, at the end.
	 */
	@Override
	public void characters(char[] ch, int start, int length) 
	{ this.text += new String(ch, start, length); }

}
