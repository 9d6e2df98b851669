/*
 * Serializable base holding the parsed TStatus that the response wrappers inherit alongside their
 * own payload.
 */
package soldelia.price.dto;

import java.io.Serializable;

import soldelia.price.base.dto.TStatus;

public class TStatusWrapper implements Serializable 
{
    private TStatus status;
    
    public TStatus getStatus() {
        return status;
    }
    
    public void setStatus(TStatus status) {
        this.status = status;
    }
    
}
