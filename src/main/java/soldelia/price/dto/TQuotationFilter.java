package soldelia.price.dto;

/**
 * One option of a quotation filter group (a district, a price source...). Callers only hold it and
 * read none of its fields.
 */
public class TQuotationFilter {
}
