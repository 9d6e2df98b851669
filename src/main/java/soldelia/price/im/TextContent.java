/*
 * Text payload with separate text, merchant_text and member_text strings, stored under those JSON
 * keys. The constructor sets only text; the merchant and member variants stay null until they are
 * set or deserialized.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class TextContent {

  @SerializedName("merchant_text")
  private String merchantText;
  @SerializedName("member_text")
  private String memberText;
  @SerializedName("text")
  private String text;

  public TextContent(String text) {

    this.text = text;
  }

  public String getMemberText() {

    return memberText;
  }

  public String getMerchantText() {

    return merchantText;
  }

  public String getText() {

    return text;
  }

  public void setMemberText(String memberText) {

    this.memberText = memberText;
  }

  public void setMerchantText(String merchantText) {

    this.merchantText = merchantText;
  }

  public void setText(String text) {

    this.text = text;
  }
}
