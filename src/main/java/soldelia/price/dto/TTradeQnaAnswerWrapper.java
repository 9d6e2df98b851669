/*
 * A status response whose TQuestion payload Gson reads from the trade_qna_answer key; the field is
 * null when that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeQnaAnswerWrapper extends TStatusWrapper
{
	@SerializedName("trade_qna_answer")
	private TQuestion question;

	public TQuestion getQuestion()
	{
		return question;
	}

	public void setQuestion(TQuestion question)
	{
		this.question = question;
	}
}
