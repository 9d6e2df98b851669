/*
 * Plain holder of a reply's status fields, with a case-insensitive success test and a readable
 * toString.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

/**
 * Status block of every server reply: type ("success" or an error type), code and message.
 * Filled by the XML parsers through the setters and by Gson from the "status" key.
 */
public class TStatus implements Serializable, Cloneable {

  private String type;
  private String code;
  private String message;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /** True when the reply succeeded (type "success"). */
  public boolean isSuccess() {
    // equalsIgnoreCase also accepts 'SUCCESS', and a null type gives false without throwing.
    return "success".equalsIgnoreCase(type);
  }

  @Override
  public TStatus clone() {
    try {
      // Shallow copy; the String fields are immutable, so the copy can be changed without
      // affecting the original.
      return (TStatus) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public String toString() {
    // Unset fields print as 'null'; a fresh object gives TStatus{type=null, code=null,
    // message=null}.
    return "TStatus{type=" + type + ", code=" + code + ", message=" + message + "}";
  }
}
