package soldelia.price.exception;

import com.android.volley.VolleyError;

import soldelia.price.base.dto.TStatus;

/**
 * Volley error that carries a service status, plus an optional attached object.
 */
public class NWServiceStatusError extends VolleyError {

  private Object object;

  /**
   * Defaults to an empty TStatus so getTstatus is non-null after the no-argument constructor.
   */
  private TStatus tstatus = new TStatus();

  public NWServiceStatusError() {

  }

  /**
   * A null argument here makes getTstatus return null.
   */
  public NWServiceStatusError(TStatus tstatus) {

    this.tstatus = tstatus;
  }

  public Object getObject() {
    return object;
  }

  public TStatus getTstatus() {
    return tstatus;
  }

  public void setObject(Object object) {
    this.object = object;
  }
}
