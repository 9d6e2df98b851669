/*
 * Groups a list of TCategory entries under a type id, type name and image url. The no-arg
 * constructor sets the three strings to empty but leaves the list null. addCategory creates the
 * list on first use, while setCategory and the four-argument constructor adopt the caller's list.
 * clone copies the strings and deep-copies each category, and toString nests each category's own
 * text inside a bracketed list.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TCategoryGroup implements Serializable {

  // **********************************
  // Variable
  // **********************************
  private String typeId;
  private String typeName;
  private String imageUrl;
  /**
   * Null until it is set or until addCategory runs, so getCategory can return null.
   */
  private ArrayList<TCategory> category;

  // **********************************
  // Constructor
  // **********************************
  public TCategoryGroup() {

    typeId = "";
    typeName = "";
    imageUrl = "";

    return;
  }

  public TCategoryGroup(String typeId, String typeName, String imageUrl, ArrayList<TCategory> category) {

    super();
    this.typeId = typeId;
    this.typeName = typeName;
    this.imageUrl = imageUrl;
    // The caller's list is kept by reference, not copied, so both sides see later changes to it.
    this.category = category;

    return;
  }

  // **********************************
  // Getter and Setter
  // **********************************
  public String getTypeId() {

    return typeId;
  }

  public void setTypeId(String typeId) {

    this.typeId = typeId;

    return;
  }

  public String getTypeName() {

    return typeName;
  }

  public void setTypeName(String typeName) {

    this.typeName = typeName;

    return;
  }

  public String getImageUrl() {

    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {

    this.imageUrl = imageUrl;

    return;
  }

  public ArrayList<TCategory> getCategory() {

    return category;
  }

  public void addCategory(TCategory category) {

    // Creating the list lazily lets a group built with the no-arg constructor accept categories.
    if (this.category == null) {
      this.category = new ArrayList<>();
    }

    this.category.add(category);

    return;
  }

  public void setCategory(ArrayList<TCategory> category) {

    this.category = category;

    return;
  }

  @Override
  public TCategoryGroup clone() {

    TCategoryGroup cloneCategoryGroup = new TCategoryGroup();
    cloneCategoryGroup.setTypeId(this.typeId);
    cloneCategoryGroup.setTypeName(this.typeName);
    cloneCategoryGroup.setImageUrl(this.imageUrl);

    // Stays null when the source list is null, so the copy keeps the difference between a null
    // list and an empty one. A null element makes the loop throw NullPointerException.
    ArrayList<TCategory> cloneCategory = null;
    if (this.category != null) {
      cloneCategory = new ArrayList<>();
      for (TCategory categoryElement : this.category) {
        cloneCategory.add(categoryElement.clone());
      }
    }
    cloneCategoryGroup.setCategory(cloneCategory);

    return cloneCategoryGroup;
  }

  @Override
  public String toString() {

    String data = "Class: Category_group \t";
    data += "typeId=" + this.typeId + "\t";
    data += "typeName=" + this.typeName + "\t";
    data += "imageUrl=" + this.imageUrl + "\t";
    data += "Collection of Category: [\t";
    if (this.category != null) {
      // Each entry's own toString is nested inside the brackets. A null entry throws
      // NullPointerException here.
      for (int i = 0; i < this.category.size(); i++) {
        data += "Category=" + this.category.get(i).toString() + "\t";
      }
    } else {
      data += "null";
    }
    data += "]";

    return data;
  }

}
