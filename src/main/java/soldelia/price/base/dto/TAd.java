/*
 * Plain holder of one ad source's three text fields; it is serializable and cloneable.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

/**
 * One advertisement source of the ad config: its name, the share of views it gets and its URL.
 */
public class TAd implements Serializable, Cloneable {

  private String source;
  /**
   * The percentage is kept as text; this class does no number parsing or range check.
   */
  private String percentage;
  private String url;

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getPercentage() {
    return percentage;
  }

  public void setPercentage(String percentage) {
    this.percentage = percentage;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public TAd clone() {
    try {
      // This is a shallow copy, but every field is an immutable String, so the copy can be changed
      // without affecting the original.
      return (TAd) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
