package soldelia.price.app.car.dto

/** The promotion block of a car section; no caller reads its contents yet. */
class CarPromotion
