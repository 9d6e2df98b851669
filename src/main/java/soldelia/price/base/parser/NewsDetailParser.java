/*
 * Turns a news detail XML response into a TPriceComHk. Every parse overload ends in
 * parse(InputSource), which sets the parser features, makes this object the content handler and
 * runs the Xerces parser. When price_com_hk opens, a NewsDetailPriceComHkHandler is created, the
 * name is pushed on the shared path stack, and the parser is handed over. The result is then read
 * back from that handler once parsing returns.
 */
package soldelia.price.base.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Stack;

import soldelia.price.base.dto.TPriceComHk;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsDetailParser extends DefaultHandler
{
  /**
   * Set only when a price_com_hk element opens. The input must contain one, or the result cannot
   * be read from this handler.
   */
  NewsDetailPriceComHkHandler handler;
  SAXParser parser = new SAXParser();
  /**
   * Shared with every handler in one parse. Each push is popped again when its element closes, so
   * the stack ends empty after a complete document.
   */
  Stack<String> path = new Stack<String>();

  public void startDocument() throws SAXException {}

  public void endDocument() throws SAXException {}

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    if (qName.equals("price_com_hk"))
    {
      // The handler is built before the push, so its start hook sees a path that does not yet
      // contain price_com_hk.
      handler = new NewsDetailPriceComHkHandler(path, attributes, parser, this);
      path.push("price_com_hk");
      this.parser.setContentHandler(handler);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {}

  public TPriceComHk getPriceComHk()
  {
    return handler.getPriceComHk();
  }

  public TPriceComHk parse(InputSource is) throws SAXException, IOException
  {
    // Keep external entities and DTDs from being loaded
    this.parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    this.parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    this.parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // Set on every call so that a parse stopped midway cannot leave a child handler receiving the
    // next document's events.
    this.parser.setContentHandler(this);
    this.parser.parse(is);
    // If the document has more than one price_com_hk element, the result comes from the handler
    // created for the last one.
    return handler.getPriceComHk();
  }

  public TPriceComHk parse(InputStream is) throws SAXException, IOException
  {
    return parse(new InputSource(is));
  }

  public TPriceComHk parse(File file) throws SAXException, IOException
  {
    FileInputStream source = new FileInputStream(file);
    return parse(source);
  }

  /**
   * The argument is treated as a file name, not as XML text; parseXMLString is the overload for
   * XML held in a string.
   */
  public TPriceComHk parse(String filename) throws SAXException, IOException
  {
    FileInputStream source = new FileInputStream(filename);
    return parse(source);
  }

  public TPriceComHk parse(StringReader is) throws SAXException, IOException
  {
    return parse(new InputSource(is));
  }

  public TPriceComHk parseXMLString(String xmlString) throws SAXException ,IOException
  {
    StringReader source = new StringReader(xmlString);
    return parse(source);
  }

  public static void main(String[] args) throws Exception
  {
    NewsDetailParser parser = new NewsDetailParser();
    FileInputStream source = new FileInputStream(args[0]);
    // Parses the file named by the first argument and throws the result away, so only errors are
    // reported.
    parser.parse(source);
  }
}
