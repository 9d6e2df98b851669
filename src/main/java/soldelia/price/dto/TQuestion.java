package soldelia.price.dto;

import java.io.Serializable;

import t.m.e.s.c;

/**
 * questionId starts as "" and is only null if null is set explicitly.
 */
public class TQuestion implements Serializable {
    @c("question_id")
    private String questionId = "";

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
