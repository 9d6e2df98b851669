/*
 * Typed payload of the legacy wrapper: a type string such as text, and a LegacyTxtMsg content.
 * Gson serializes both under their field names, type and content.
 */
package soldelia.price.im;

import java.io.Serializable;

public class LegacyTypeMsg implements Serializable {

  public String type;
  public LegacyTxtMsg content;

  public LegacyTypeMsg(String type, LegacyTxtMsg content) {
    this.type = type;
    this.content = content;
  }

  public LegacyTxtMsg getContent() {
    return content;
  }

  public void setContent(LegacyTxtMsg content) {
    this.content = content;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
