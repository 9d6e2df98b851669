/*
 * A serializable description of one category: its id, name and a product count. All three are
 * strings and start empty in the no-arg constructor. TCategoryGroup keeps lists of these and
 * copies each one through the clone method here.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TCategory implements Serializable {

  // **********************************
  // Variable
  // **********************************
  private String categoryId;
  private String categoryName;
  /**
   * Held as a string, so nothing checks that it is numeric. A caller that needs a number must
   * parse it.
   */
  private String categoryProdCount;

  // **********************************
  // Constructor
  // **********************************
  public TCategory() {

    categoryId = "";
    categoryName = "";
    categoryProdCount = "";

    return;
  }

  /**
   * Stores the three values as given, null included.
   */
  public TCategory(String categoryId, String categoryName, String categoryProdCount) {

    super();
    this.categoryId = categoryId;
    this.categoryName = categoryName;
    this.categoryProdCount = categoryProdCount;

    return;
  }

  // **********************************
  // Getter and Setter
  // **********************************
  public String getCategoryId() {

    return categoryId;
  }

  public void setCategoryId(String categoryId) {

    this.categoryId = categoryId;

    return;
  }

  public String getCategoryName() {

    return categoryName;
  }

  public void setCategoryName(String categoryName) {

    this.categoryName = categoryName;

    return;
  }

  public String getCategoryProdCount() {

    return categoryProdCount;
  }

  public void setCategoryProdCount(String categoryProdCount) {

    this.categoryProdCount = categoryProdCount;

    return;
  }

  @Override
  public TCategory clone() {

    // All three fields are immutable strings, so the copy shares nothing mutable with the
    // original.
    TCategory cloneCategory = new TCategory();
    cloneCategory.setCategoryId(this.categoryId);
    cloneCategory.setCategoryName(this.categoryName);
    cloneCategory.setCategoryProdCount(this.categoryProdCount);

    return cloneCategory;
  }

  @Override
  public String toString() {

    // Tab-separated name=value text, with null fields printed as the text null.
    String data = "Class: Category \t";
    data += "categoryId=" + this.categoryId + "\t";
    data += "categoryName=" + this.categoryName + "\t";
    data += "categoryProdCount=" + this.categoryProdCount + "\t";

    return data;
  }
}
