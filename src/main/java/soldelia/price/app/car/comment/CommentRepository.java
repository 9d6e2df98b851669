/*
 * Pairs the car API service with the car it works on. Both are fixed at construction and exposed
 * as public final fields.
 */
package soldelia.price.app.car.comment;

import soldelia.price.app.car.dto.Car;
import soldelia.price.service.CarApiService;

/** Posts comments on one car. */
public final class CommentRepository {
    public final CarApiService api;
    public final Car car;

    public CommentRepository(CarApiService api, Car car) {
        this.api = api;
        this.car = car;
    }
}
