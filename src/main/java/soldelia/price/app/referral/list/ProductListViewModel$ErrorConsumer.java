/*
 * Error handler for the filter subscription that passes the Throwable to CrashLogger.logException;
 * because an Rx stream ends at its first error, later filters are no longer mapped.
 */
package soldelia.price.app.referral.list;

import unnamed.Consumer;
import soldelia.price.util.CrashLogger;

final class ProductListViewModel$ErrorConsumer<T> implements Consumer {
  public static final ProductListViewModel$ErrorConsumer INSTANCE = new ProductListViewModel$ErrorConsumer();

  @Override
  public final void accept(Object t) {
    CrashLogger.logException((Throwable)t);
  }
}
