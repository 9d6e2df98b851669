package soldelia.price.dto;

public class TListCategoryStructureWrapper extends TStatusWrapper {
    /**
     * Without SerializedName the field name itself is the JSON key "list_category_structure".
     */
    private TListCategoryStructure list_category_structure;

    public TListCategoryStructure getListCategoryStructure() {
        return list_category_structure;
    }

    public void setListCategoryStructure(TListCategoryStructure list_category_structure) {
        this.list_category_structure = list_category_structure;
    }
}
