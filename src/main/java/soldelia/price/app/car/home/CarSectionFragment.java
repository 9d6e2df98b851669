package soldelia.price.app.car.home;

import soldelia.price.app.car.list.CarListFragment;

/** A section's tab of the car channel: the cars of its arguments' section, category and type. */
public class CarSectionFragment extends CarListFragment {
}
