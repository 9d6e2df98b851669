package soldelia.price.exception;

import com.android.volley.VolleyError;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;

/**
 * Volley error that carries a service status, plus an optional attached object.
 */
public class NWServiceStatusError extends VolleyError {

  private Object object;

  /**
   * Defaults to an empty TStatus so getTstatus is non-null after the no-argument constructor.
   */
  private TStatus tstatus = new TStatus();

  /**
   * The same status as getTstatus, under the field name callers read.
   */
  public TStatus status = tstatus;

  /**
   * The whole failed reply, so handlers can read the extra fields a server sent with the failure.
   */
  private TStatusWrapper statusWrapper;

  public NWServiceStatusError() {

  }

  /**
   * A null argument here makes getTstatus return null.
   */
  public NWServiceStatusError(TStatus tstatus) {

    this.tstatus = tstatus;
    this.status = tstatus;
  }

  public Object getObject() {
    return object;
  }

  public TStatus getTstatus() {
    return tstatus;
  }

  public TStatus getStatus() {
    return status;
  }

  public TStatusWrapper getStatusWrapper() {
    return statusWrapper;
  }

  public void setStatusWrapper(TStatusWrapper statusWrapper) {
    this.statusWrapper = statusWrapper;
  }

  public void setObject(Object object) {
    this.object = object;
  }
}
