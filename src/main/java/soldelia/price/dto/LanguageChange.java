/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package soldelia.price.dto;

public class LanguageChange {

}
