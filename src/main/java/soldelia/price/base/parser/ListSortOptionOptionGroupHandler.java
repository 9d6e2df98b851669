/*
 * Builds one TOptionGroup from an option_group element of a sort-option response. The group_name
 * text sets the group name, and each option element is delegated to a ListSortOptionOptionHandler,
 * which adds its TOption to this group and returns control here. When option_group closes, the
 * group is added to the parent's price_com_hk object, the path is popped and control goes back to
 * the parent.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TOptionGroup;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListSortOptionOptionGroupHandler extends DefaultHandler {
	private Stack<String> path;
	private SAXParser parser;
	private String text;
	private ListSortOptionPriceComHkHandler parentPriceComHk = null;

	/**
	 * Child handlers add options to this object while this handler is not installed, so the group
	 * is complete by the time option_group closes.
	 */
	TOptionGroup optionGroupObject = new TOptionGroup();

	public ListSortOptionOptionGroupHandler(Stack<String> pathStack, Attributes attributes, SAXParser parser, ListSortOptionPriceComHkHandler parent) throws SAXException{
		this.path = pathStack;
		this.parentPriceComHk = parent;
		this.parser = parser;
		start(attributes);
	}

	public void start(Attributes attributes) throws SAXException {}
	public void end() throws SAXException {}
	public void startGroupName(Attributes attributes)  throws SAXException {}
	public void endGroupName()  throws SAXException {
		optionGroupObject.setGroupName(getText());
	}
	public void startOption(Attributes attributes)  throws SAXException {}


	/**
	 * Adds this handler's TOptionGroup instance to the parent's object; it is called only when the
	 * parent is not null.
	 */
	public void endPriceComHk() throws SAXException {
		parentPriceComHk.getPriceComHk().addOptionGroup(getOptionGroup());
	}

	public String getText(){
		return text.toString().trim();
	}

	public TOptionGroup getOptionGroup() {
		return optionGroupObject;
	}


	/* Start Overrides from org.xml.sax.helpers.DefaultHandler */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text = "";
		if (qName.equals("group_name")) {
			startGroupName(attributes);
		}
		// Pushes option, creates the child with this handler as its parent and installs it; the
		// child adds its option and switches back when option closes. For two option elements the
		// path grows and shrinks twice and the group gets two options in document order.
		if (qName.equals("option")) {
			startOption(attributes);
			path.push("option");
			ListSortOptionOptionHandler childHandler = new ListSortOptionOptionHandler(path, attributes, parser, this);
			parser.setContentHandler(childHandler);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("group_name")) {
			endGroupName();
		}
		// The group is added before control returns, so the parent receives it with all its
		// options already attached.
		if (qName.equals("option_group")) {
			if(this.parentPriceComHk != null) {
				this.endPriceComHk();
			}
			this.end();
			path.pop();
			if(this.parentPriceComHk != null)
				parser.setContentHandler(this.parentPriceComHk);
		}
	}

	/* Receive notification of character data. */
	public void characters(char[] ch, int start, int length) {
		// Appends text chunks; since the buffer is reset at each start tag, only text after the
		// latest start tag counts.
		text += new String(ch, start, length);
	}
	/* End Overrides from org.xml.sax.helpers.DefaultHandler */
}
