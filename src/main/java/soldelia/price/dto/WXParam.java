/*
 * Serializable holder for product, price, item, news and url identifiers, all kept as strings.
 * Each field starts as an empty string, so a getter returns empty rather than null unless a
 * constructor or setter stored null.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class WXParam implements Serializable {

  private String product_id = "";
  private String product_name = "";
  private String price_table = "";
  private String price_id = "";
  private String item_id = "";
  private String news_id = "";
  private String url = "";

  public WXParam() {

  }

  /**
   * Constructors fill only the product and price fields. item_id, news_id and url can be set only
   * through their setters.
   */
  public WXParam(String product_id) {

      this.product_id = product_id;
  }

  public WXParam(String product_id, String price_table, String price_id) {

    this.product_id = product_id;
    this.price_table = price_table;
    this.price_id = price_id;
  }

    /**
     * Works like the three-argument form but also records product_name, which the other
     * constructors leave empty.
     */
    public WXParam(String product_id, String product_name, String price_table, String price_id) {

        this.product_id = product_id;
        this.product_name = product_name;
        this.price_table = price_table;
        this.price_id = price_id;
    }

  public String getItem_id() {

      return item_id;
  }

  public String getPrice_id() {

      return price_id;
  }

  public String getPrice_table() {

      return price_table;
  }

  public String getProduct_id() {

      return product_id;
  }

    public String getProduct_name() {

        return product_name;
    }

  public String getUrl() {

      return url;
  }

  public String getnews_id() {

      return news_id;
  }

  public void setItem_id(String item_id) {

      this.item_id = item_id;
  }

  public void setPrice_id(String price_id) {

      this.price_id = price_id;
  }

  public void setPrice_table(String price_table) {

      this.price_table = price_table;
  }

  public void setProduct_id(String product_id) {

      this.product_id = product_id;
  }

    public void setProduct_name(String product_name) {

        this.product_name = product_name;
    }

  public void setUrl(String url) {

      this.url = url;
  }

  public void setnews_id(String news_id) {

      this.news_id = news_id;
  }
}
