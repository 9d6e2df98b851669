/*
 * A serializable pair of a name and a lastmod value, both strings. The no-arg constructor sets
 * both to empty, and the two-argument one stores them as given. TCheckConfig keeps a list of these
 * and copies each through the clone method here.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TConfig implements Serializable {

  // **********************************
  // Variable
  // **********************************
  private String name;
  /**
   * Held as a plain string, and nothing here parses or compares it.
   */
  private String lastmod;

  // **********************************
  // Constructor
  // **********************************
  public TConfig() {

    name = "";
    lastmod = "";

    return;
  }

  public TConfig(String name, String lastmod) {

    super();
    this.name = name;
    this.lastmod = lastmod;

    return;
  }

  // **********************************
  // Getter and Setter
  // **********************************
  public String getName() {

    return name;
  }

  public void setName(String name) {

    this.name = name;

    return;
  }

  public String getLastmod() {

    return lastmod;
  }

  public void setLastmod(String lastmod) {

    this.lastmod = lastmod;

    return;
  }

  @Override
  public TConfig clone() {

    // Two immutable strings are copied, so the new instance is independent of the original.
    TConfig cloneConfig = new TConfig();
    cloneConfig.setName(this.name);
    cloneConfig.setLastmod(this.lastmod);

    return cloneConfig;
  }

  @Override
  public String toString() {

    String data = "Class: Config \t";
    data += "name=" + this.name + "\t";
    data += "lastmod=" + this.lastmod + "\t";

    return data;
  }
}
