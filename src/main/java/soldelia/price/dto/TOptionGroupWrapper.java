/*
 * Pairs the inherited status fields with a list of option groups, which is null until set.
 */
package soldelia.price.dto;

import soldelia.price.base.dto.TOptionGroup;

import java.util.ArrayList;

public class TOptionGroupWrapper extends TStatusWrapper{
    private ArrayList<TOptionGroup> option_group;

    public ArrayList<TOptionGroup> getOption_group() {
        return option_group;
    }

    public void setOption_group(ArrayList<TOptionGroup> option_group) {
        this.option_group = option_group;
    }
}
