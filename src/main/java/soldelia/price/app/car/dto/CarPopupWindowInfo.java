package soldelia.price.app.car.dto;

import java.io.Serializable;

/**
 * Popup shown after a car is posted, passed to the result dialog in its arguments. No caller
 * reads its contents yet.
 */
public class CarPopupWindowInfo implements Serializable {
}
