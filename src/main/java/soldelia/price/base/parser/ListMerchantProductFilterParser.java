/*
 * Entry point that parses a price_com_hk XML document from a file, stream, reader or string into a
 * TPriceComHk. Every overload funnels into parse(InputSource), which turns off external entity and
 * external DTD loading, installs this object as content handler and runs the Xerces parser. On a
 * price_com_hk tag it creates the top-level handler and gives it control. That handler and its
 * children build the result, which is read back from the handler once parsing ends.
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

public class ListMerchantProductFilterParser extends DefaultHandler
{
  /**
   * Null until a price_com_hk element is seen, so getPriceComHk and parse(InputSource) need the
   * document to contain one. A later price_com_hk element replaces it.
   */
  ListMerchantProductFilterPriceComHkHandler handler;
  SAXParser parser = new SAXParser();
  /**
   * Shared with every handler below; each handler pushes a name on entry and its child pops it on
   * exit.
   */
  Stack<String> path = new Stack<String>();

  public void startDocument() throws SAXException
  {
  }

  public void endDocument() throws SAXException
  {
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    if (qName.equals("price_com_hk"))
    {
      // The handler is built before "price_com_hk" is pushed, unlike the child handlers, which
      // push first; the handler pops it at its closing tag.
      this.handler = new ListMerchantProductFilterPriceComHkHandler(this.path, attributes, this.parser, this);
      this.path.push("price_com_hk");
      this.parser.setContentHandler(this.handler);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
  }

  public TPriceComHk getPriceComHk()
  {
    return this.handler.getPriceComHk();
  }

  public TPriceComHk parse(InputSource is)
      throws SAXException, IOException
  {
    // Do not resolve external entities or DTDs from the input document
    this.parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    this.parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    this.parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // The parser is reused across calls, so the root handler is reinstalled each time before
    // parsing starts.
    this.parser.setContentHandler(this);
    this.parser.parse(is);
    return this.handler.getPriceComHk();
  }

  public TPriceComHk parse(InputStream is) throws SAXException, IOException
  {
    return parse(new InputSource(is));
  }

  public TPriceComHk parse(File file)
      throws SAXException, IOException
  {
    FileInputStream source = new FileInputStream(file);
    return parse(source);
  }

  public TPriceComHk parse(String filename)
      throws SAXException, IOException
  {
    FileInputStream source = new FileInputStream(filename);
    return parse(source);
  }

  public TPriceComHk parse(StringReader is)
      throws SAXException, IOException
  {
    return parse(new InputSource(is));
  }

  public TPriceComHk parseXMLString(String xmlString)
      throws SAXException, IOException
  {
    StringReader source = new StringReader(xmlString);
    return parse(source);
  }

  public static void main(String[] args)
      throws Exception
  {
    ListMerchantProductFilterParser parser = new ListMerchantProductFilterParser();
    FileInputStream source = new FileInputStream(args[0]);
    // The returned TPriceComHk is discarded; this only runs the parse over the file named by the
    // first argument.
    parser.parse(source);
  }
}
