/*
 * Implementers supply only getGAParam, and the other two names return its value.
 */
package soldelia.price.app;

import soldelia.price.dto.GAParam;

/**
 * A host (the login dialog) that hands its pages the analytics parameters of the screen that
 * opened it; the pages read them as getGAParam, getGaParam or getParam.
 */
public interface GAParamProvider {

    GAParam getGAParam();

    default GAParam getGaParam() {
        return getGAParam();
    }

    default GAParam getParam() {
        return getGAParam();
    }
}
