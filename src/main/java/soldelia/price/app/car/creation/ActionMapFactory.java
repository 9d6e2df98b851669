/*
 * Lazily builds a map from each action type string of a CarStatusActions to a factory object that
 * holds an index and this instance. CarStatusActions passes it to LazyKt.lazy, so invoke runs only
 * when that lazy value is first read.
 */
package soldelia.price.app.car.creation;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import soldelia.price.app.car.creation.ActionFactory;
import soldelia.price.app.car.creation.ToggleActionFactory;

public final class ActionMapFactory extends Lambda implements Function0 {
  public final CarCreationActivity.CarStatusActions carStatusActions;

  @Override
  public Object invoke() {
    // A LinkedHashMap keeps the five entries in the order they are put. Each factory gets its own
    // index plus this instance, through which it can reach carStatusActions.
    Map map = new LinkedHashMap<>();
    map.put(this.carStatusActions.actionActivate, new ToggleActionFactory(0, this));
    map.put(this.carStatusActions.actionDeactivate, new ActionFactory(0, this));
    map.put(this.carStatusActions.actionMarkSold, new ActionFactory(1, this));
    map.put(this.carStatusActions.actionUpdate, new ToggleActionFactory(1, this));
    map.put(this.carStatusActions.actionRemove, new ActionFactory(2, this));
    return map;
  }

  public ActionMapFactory(CarCreationActivity.CarStatusActions carStatusActions) {
    // The value passed to Lambda is the arity, which is 0 to match Function0.
    super(0);
    this.carStatusActions = carStatusActions;
  }
}
