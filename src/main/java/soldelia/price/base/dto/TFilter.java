/*
 * A serializable pair of a filter id and a display name, held as strings. The no-arg constructor
 * sets both to empty, and the two-argument one stores them unchanged, null included. clone
 * rebuilds the pair through the setters, and toString prints tab-separated name=value text.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TFilter implements Serializable {

  // **********************************
  // Variable
  // **********************************
  private String filterId;
  private String displayName;

  // **********************************
  // Constructor
  // **********************************
  public TFilter() {

    this.filterId = "";
    this.displayName = "";

    return;
  }

  public TFilter(String filterId, String displayName) {

    super();
    this.filterId = filterId;
    this.displayName = displayName;

    return;
  }

  // **********************************
  // Getter and Setter
  // **********************************
  public String getFilterId() {

    return this.filterId;
  }

  public void setFilterId(String filterId) {

    this.filterId = filterId;

    return;
  }

  public String getDisplayName() {

    return this.displayName;
  }

  public void setDisplayName(String displayName) {

    this.displayName = displayName;

    return;
  }

  @Override
  public TFilter clone() {

    // Both fields are immutable strings, so the copy shares nothing mutable with the original.
    TFilter cloneFilter = new TFilter();
    cloneFilter.setFilterId(this.filterId);
    cloneFilter.setDisplayName(this.displayName);

    return cloneFilter;
  }

  @Override
  public String toString() {

    // Null fields print as the text null, and a tab follows each field, the last one included.
    String data = "Class: Filter \t";
    data += "filterId=" + this.filterId + "\t";
    data += "displayName=" + this.displayName + "\t";

    return data;
  }
}
