package soldelia.price.im;

import t.m.e.s.c;

/**
 * Text body with separate merchant and member variants; only text is set in the constructor.
 */
public class TextContent {

  @c("merchant_text")
  private String merchantText;
  @c("member_text")
  private String memberText;
  @c("text")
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
