/*
 * Carries four string parameters: a product id, a product name, a price table and a price id. Each
 * starts empty, and each constructor fills only the ones it takes.
 */
package soldelia.price.base.dto;

public class WXParam {

    private String product_id = "";
    private String product_name = "";
    private String price_table = "";
    private String price_id = "";

    public WXParam() {
        super();
    }

    /**
     * Only product_id is set; the other three stay empty.
     */
    public WXParam(String product_id) {
        this.product_id = product_id;
    }

    /**
     * product_name stays empty.
     */
    public WXParam(String product_id, String price_table, String price_id) {
        this.product_id = product_id;
        this.price_table = price_table;
        this.price_id = price_id;
    }

    /**
     * Argument order differs from the three-argument form: product_name comes second, before
     * price_table and price_id.
     */
    public WXParam(String product_id, String product_name, String price_table, String price_id) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.price_table = price_table;
        this.price_id = price_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPrice_table() {
        return price_table;
    }

    public void setPrice_table(String price_table) {
        this.price_table = price_table;
    }

    public String getPrice_id() {
        return price_id;
    }

    public void setPrice_id(String price_id) {
        this.price_id = price_id;
    }



}
