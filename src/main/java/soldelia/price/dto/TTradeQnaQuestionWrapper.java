/*
 * A status response whose TQuestion payload Gson reads from the trade_qna_question key; the field
 * is null when that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeQnaQuestionWrapper extends TStatusWrapper
{
	@SerializedName("trade_qna_question")
	private TQuestion question;

	public TQuestion getQuestion() {
		return question;
	}

	public void setQuestion(TQuestion question)
	{
	    this.question = question;
	}

}
