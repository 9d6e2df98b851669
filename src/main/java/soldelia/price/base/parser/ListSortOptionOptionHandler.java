/*
 * Builds one TOption from the option_id and option_name children of an option element, storing
 * each element's trimmed text through its endX hook. When option closes, the option is added to
 * the parent option group, the shared path stack is popped and, when a parent was given, control
 * returns to the parent handler.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TOption;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSortOptionOptionHandler extends DefaultHandler {
	private Stack<String> path;
	private SAXParser parser;
	private String text;
	/**
	 * When this is null, the closing option tag neither adds the option nor switches the content
	 * handler, so this handler stays installed.
	 */
	private ListSortOptionOptionGroupHandler parentOptionGroup = null;

	/**
	 * Filled as end tags arrive; a field whose element is missing keeps its initial value.
	 */
	TOption optionObject = new TOption();

	public ListSortOptionOptionHandler(Stack<String> pathStack, Attributes attributes, SAXParser parser, ListSortOptionOptionGroupHandler parent) throws SAXException{
		this.path = pathStack;
		this.parentOptionGroup = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException {}
	public void end() throws SAXException {}
	public void startOptionId(Attributes attributes)  throws SAXException {}
	public void endOptionId()  throws SAXException {
		optionObject.setOptionId(getText());
	}
	public void startOptionName(Attributes attributes)  throws SAXException {}
	public void endOptionName()  throws SAXException {
		optionObject.setOptionName(getText());
	}

	/**
	 * Adds this handler's TOption instance to the parent group, which collects one option per
	 * option element.
	 */
	public void endOptionGroup() throws SAXException {
		parentOptionGroup.getOptionGroup().addOption(getOption());
	}

	public String getText(){
		return text.toString().trim();
	}

	public TOption getOption() {
		return optionObject;
	}


	/* Start Overrides from org.xml.sax.helpers.DefaultHandler */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text = "";
		// Separate if statements; the names are distinct, so at most one hook runs per tag.
		if (qName.equals("option_id")) {
			startOptionId(attributes);
		}
		if (qName.equals("option_name")) {
			startOptionName(attributes);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("option_id")) {
			endOptionId();
		}
		if (qName.equals("option_name")) {
			endOptionName();
		}
		// Adding comes before the switch back, so the group already holds this option when the
		// parent receives the next event; path.pop removes the option entry the parent pushed.
		if (qName.equals("option")) {
			if(this.parentOptionGroup != null) {
				this.endOptionGroup();
			}
			this.end();
			path.pop();
			if(this.parentOptionGroup != null)
				parser.setContentHandler(this.parentOptionGroup);
		}
	}

	/* Receive notification of character data. */
	public void characters(char[] ch, int start, int length) {
		// Text may arrive in several chunks, so they are joined here and trimmed when the element
		// ends.
		text += new String(ch, start, length);
	}
	/* End Overrides from org.xml.sax.helpers.DefaultHandler */
}
