/*
 * The three string fields default to "", so an unanswered question reads as an empty answer, not
 * null. toString joins all three with tab characters.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One question about a trade item and the seller's answer, which stays empty until the seller
 * replies.
 */
public class TQna implements Serializable
{
    @SerializedName("qna_id")
    private String qnaId = "";
    @SerializedName("question")
    private String question = "";
    @SerializedName("answer")
    private String answer = "";

    public String getAnswer()
    {
        return answer;
    }

    public String getQnaId()
    {
        return qnaId;
    }

    public String getQuestion()
    {
        return question;
    }

    @Override
    public String toString()
    {
        return "Class: TQna \tqnaId=" + qnaId + "\tquestion=" + question + "\tanswer=" + answer + "\t";
    }

    @Override
    public TQna clone()
    {
        // clone builds a new object with the no-arg constructor instead of calling super.clone. It
        // needs no Cloneable and throws no CloneNotSupportedException, and sharing the Strings is
        // enough because String is immutable.
        TQna r = new TQna();
        r.qnaId = this.qnaId;
        r.question = this.question;
        r.answer = this.answer;
        return r;
    }
}
