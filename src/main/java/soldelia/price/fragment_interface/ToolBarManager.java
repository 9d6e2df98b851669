/*
 * Fragments use it to set the host toolbar's mode and back button, or to fetch the toolbar itself.
 */
package soldelia.price.fragment_interface;

import androidx.appcompat.widget.Toolbar;

public interface ToolBarManager {
    enum Type {
        MENU, BACK, NONE
    }

    void setToolBarType(Type type);
    void setBackButtonVisible(boolean visible);
    Toolbar getToolbar();
}
