/*
 * A serializable pair of a brand id and its display name. The no-arg constructor sets both to
 * empty strings, and the other constructor stores its arguments as given. clone rebuilds the pair
 * through the setters, and toString prints it as tab-separated name=value text.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TBrand implements Serializable {

  // **********************************
  // Variable
  // **********************************
  private String brandId;
  private String displayName;

  // **********************************
  // Constructor
  // **********************************
  public TBrand() {

    brandId = "";
    displayName = "";

    return;
  }

  /**
   * Nulls are stored unchanged, because the empty-string defaults apply only in the no-arg
   * constructor.
   */
  public TBrand(String brandId, String displayName) {

    super();
    this.brandId = brandId;
    this.displayName = displayName;

    return;
  }

  // **********************************
  // Getter and Setter
  // **********************************
  public String getBrandId() {

    return brandId;
  }

  public void setBrandId(String brandId) {

    this.brandId = brandId;

    return;
  }

  public String getDisplayName() {

    return displayName;
  }

  public void setDisplayName(String displayName) {

    this.displayName = displayName;

    return;
  }

  @Override
  public TBrand clone() {

    // Two immutable strings are copied, so the new brand shares nothing changeable with this one.
    TBrand cloneBrand = new TBrand();
    cloneBrand.setBrandId(this.brandId);
    cloneBrand.setDisplayName(this.displayName);

    return cloneBrand;
  }

  @Override
  public String toString() {

    String data = "Class: Brand \t";
    data += "brandId=" + this.brandId + "\t";
    data += "displayName=" + this.displayName + "\t";

    return data;
  }
}
