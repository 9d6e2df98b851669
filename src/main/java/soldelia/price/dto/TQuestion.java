/*
 * Holds one question id from the key question_id. It defaults to an empty string, so a missing key
 * yields "" instead of null.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TQuestion implements Serializable {
    @SerializedName("question_id")
    private String questionId = "";

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
