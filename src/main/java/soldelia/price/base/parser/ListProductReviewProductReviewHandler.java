/*
 * Collects one product_review element into a TProductReview and, when the element closes, appends
 * it to the parent handler's list. Each recognised child element is a plain text field:
 * startElement clears the buffer, characters appends to it, and endElement passes the trimmed text
 * to the matching setter. The parent consumes the product_review start tag before installing this
 * handler, so this handler sees only the inner elements and the closing product_review tag. At
 * that closing tag it hands the review and the parser back to the parent and pops the shared path
 * stack.
 */
package soldelia.price.base.parser;

import java.util.Stack;

import soldelia.price.base.dto.TProductReview;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ListProductReviewProductReviewHandler extends DefaultHandler
{
    /**
     * SAX may split one text run over several characters calls, so pieces are concatenated here
     * until the element ends.
     */
    private String text;
    /**
     * When this is null the review is kept only in this handler, and the parser is not switched
     * back at the closing tag.
     */
    private ListProductReviewListProductReviewHandler parentListProductReview = null;
    /**
     * Created with the handler, so each product_review element yields its own TProductReview.
     */
    TProductReview productReviewObject = new TProductReview();
    private Stack<String> path;
    private SAXParser parser;

    public ListProductReviewProductReviewHandler(Stack<String> path, Attributes attributes, SAXParser parser, ListProductReviewListProductReviewHandler parent)
        throws SAXException
    {
        super();
        this.path = path;
        this.parentListProductReview = parent;
        this.parser = parser;
        // Runs the start hook with the product_review attributes that the parent received and
        // passed on.
        this.start(attributes);
    }

    public void start(Attributes attributes)
        throws SAXException 
    {
    }

    public void end() 
        throws SAXException 
    {
    }

    public void startReviewId(Attributes attributes)
        throws SAXException 
    {
    }

    public void endReviewId() 
        throws SAXException 
    {
        // getText trims, so "<review_id> 42 </review_id>" stores "42".
        this.productReviewObject.setReviewId(this.getText());
    }

    public void startReviewSource(Attributes attributes)
        throws SAXException 
    {
    }

    public void endReviewSource() 
        throws SAXException 
    {
        this.productReviewObject.setReviewSource(this.getText());
    }

    public void startMemberName(Attributes attributes)
        throws SAXException 
    {
    }

    public void endMemberName() 
        throws SAXException 
    {
        this.productReviewObject.setMemberName(this.getText());
    }

    public void startDurationDisplay(Attributes attributes)
        throws SAXException 
    {
    }

    public void endDurationDisplay() 
        throws SAXException 
    {
        this.productReviewObject.setDurationDisplay(this.getText());
    }

    public void startUserLevelDisplay(Attributes attributes)
        throws SAXException 
    {
    }

    public void endUserLevelDisplay() 
        throws SAXException 
    {
        this.productReviewObject.setUserLevelDisplay(this.getText());
    }

    public void startRecommendDisplay(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRecommendDisplay() 
        throws SAXException 
    {
        this.productReviewObject.setRecommendDisplay(this.getText());
    }

    public void startComment(Attributes attributes)
        throws SAXException 
    {
    }

    public void endComment() 
        throws SAXException 
    {
        this.productReviewObject.setComment(this.getText());
    }

    public void startPros(Attributes attributes)
        throws SAXException 
    {
    }

    public void endPros() 
        throws SAXException 
    {
        this.productReviewObject.setPros(this.getText());
    }

    public void startCons(Attributes attributes)
        throws SAXException 
    {
    }

    public void endCons() 
        throws SAXException 
    {
        this.productReviewObject.setCons(this.getText());
    }

    public void startWorthy(Attributes attributes)
        throws SAXException 
    {
    }

    public void endWorthy() 
        throws SAXException 
    {
        this.productReviewObject.setWorthy(this.getText());
    }

    public void startUnworthy(Attributes attributes)
        throws SAXException 
    {
    }

    public void endUnworthy() 
        throws SAXException 
    {
        this.productReviewObject.setUnworthy(this.getText());
    }

    public void startRating1(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRating1() 
        throws SAXException 
    {
        // Ratings are stored as trimmed text with no number parsing. A value such as "4.5" reaches
        // the setter as a string, and an empty element gives "".
        this.productReviewObject.setRating1(this.getText());
    }

    public void startRating2(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRating2() 
        throws SAXException 
    {
        this.productReviewObject.setRating2(this.getText());
    }

    public void startRating3(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRating3() 
        throws SAXException 
    {
        this.productReviewObject.setRating3(this.getText());
    }

    public void startRating4(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRating4() 
        throws SAXException 
    {
        this.productReviewObject.setRating4(this.getText());
    }

    public void startRating5(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRating5() 
        throws SAXException 
    {
        this.productReviewObject.setRating5(this.getText());
    }

    public void startRatingAvg(Attributes attributes)
        throws SAXException 
    {
    }

    public void endRatingAvg() 
        throws SAXException 
    {
        this.productReviewObject.setRatingAvg(this.getText());
    }

    public void endListProductReview()
        throws SAXException 
    {
        // Reached only from endElement after the null check on the parent. It appends this review
        // to the list object the parent exposes.
        this.parentListProductReview.getListProductReview().addProductReview(this.getProductReview());
    }

    public String getText() 
    {
        // trim drops the indentation and line breaks that surround a value inside its element.
        return this.text.toString().trim();
    }

    public TProductReview getProductReview()
    {
        return this.productReviewObject;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) 
        throws SAXException
    {
        // Resetting on every start tag means the buffer holds only what follows the latest opening
        // tag. For <pros>good</pros>, the buffer is "good" when the end tag arrives.
        this.text = "";        

        // Each test is independent, but the names are distinct, so at most one branch runs. An
        // unrecognised tag only clears the buffer.
        if (qName.equals("review_id"))
        {
            this.startReviewId(attributes);
        }
        
        if (qName.equals("review_source"))
        {
            this.startReviewSource(attributes);
        }
        
        if (qName.equals("member_name"))
        {
            this.startMemberName(attributes);
        }
        
        if (qName.equals("duration_display"))
        {
            this.startDurationDisplay(attributes);
        }
        
        if (qName.equals("user_level_display"))
        {
            this.startUserLevelDisplay(attributes);
        }
        
        if (qName.equals("recommend_display"))
        {
            this.startRecommendDisplay(attributes);
        }
        
        if (qName.equals("comment"))
        {
            this.startComment(attributes);
        }
        
        if (qName.equals("pros"))
        {
            this.startPros(attributes);
        }
        
        if (qName.equals("cons"))
        {
            this.startCons(attributes);
        }
        
        if (qName.equals("worthy"))
        {
            this.startWorthy(attributes);
        }
        
        if (qName.equals("unworthy"))
        {
            this.startUnworthy(attributes);
        }
        
        if (qName.equals("rating1"))
        {
            this.startRating1(attributes);
        }
        
        if (qName.equals("rating2"))
        {
            this.startRating2(attributes);
        }
        
        if (qName.equals("rating3"))
        {
            this.startRating3(attributes);
        }
        
        if (qName.equals("rating4"))
        {
            this.startRating4(attributes);
        }
        
        if (qName.equals("rating5"))
        {
            this.startRating5(attributes);
        }
        
        if (qName.equals("rating_avg"))
        {
            this.startRatingAvg(attributes);
        }
    }

    public void endElement(String uri, String localName, String qName) 
        throws SAXException
    {
        // Whitespace between elements arrives after an end tag and is cleared by the next start
        // tag, so it never reaches a setter.
        if (qName.equals("review_id"))
        {
            this.endReviewId();
        }
        
        if (qName.equals("review_source"))
        {
            this.endReviewSource();
        }
        
        if (qName.equals("member_name"))
        {
            this.endMemberName();
        }
        
        if (qName.equals("duration_display"))
        {
            this.endDurationDisplay();
        }
        
        if (qName.equals("user_level_display"))
        {
            this.endUserLevelDisplay();
        }
        
        if (qName.equals("recommend_display"))
        {
            this.endRecommendDisplay();
        }
        
        if (qName.equals("comment"))
        {
            this.endComment();
        }
        
        if (qName.equals("pros"))
        {
            this.endPros();
        }
        
        if (qName.equals("cons"))
        {
            this.endCons();
        }
        
        if (qName.equals("worthy"))
        {
            this.endWorthy();
        }
        
        if (qName.equals("unworthy"))
        {
            this.endUnworthy();
        }
        
        if (qName.equals("rating1"))
        {
            this.endRating1();
        }
        
        if (qName.equals("rating2"))
        {
            this.endRating2();
        }
        
        if (qName.equals("rating3"))
        {
            this.endRating3();
        }
        
        if (qName.equals("rating4"))
        {
            this.endRating4();
        }
        
        if (qName.equals("rating5"))
        {
            this.endRating5();
        }
        
        if (qName.equals("rating_avg"))
        {
            this.endRatingAvg();
        }
            
        
        // The closing product_review tag ends this handler's scope, and it returns results and
        // control.
        if (qName.equals("product_review")) 
        {
            // The review is added before control returns, so the parent already has it in its list
            // when it resumes.
            if (this.parentListProductReview != null)
            {
                this.endListProductReview();
            }
            this.end();
            // The stack is shared with every handler in the chain, so exactly one entry is removed
            // for this closing element.
            path.pop();
            if (this.parentListProductReview != null)
            {
                // From here the parent receives the following events, such as a sibling's start
                // tag or the enclosing end tag.
                this.parser.setContentHandler(this.parentListProductReview);
            }
        }
    }

    public void characters(char[] buffer, int start, int length) 
    {
        // Appends rather than overwrites: the calls "gre" then "at" give "great".
        this.text += new String(buffer, start, length);
    }
}
