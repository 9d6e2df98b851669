/*
 * Frame that adds a client_seq_id string and a TStatus status to the IMAction fields, which Gson
 * reads from those keys.
 */
package soldelia.price.im;

import soldelia.price.base.dto.TStatus;

import com.google.gson.annotations.SerializedName;

public class InitActionResp extends IMAction {

  @SerializedName("client_seq_id")
  private String clientSeqId;
  @SerializedName("status")
  private TStatus status;

  public String getClientSeqId() {

    return clientSeqId;
  }

  public TStatus getStatus() {

    return status;
  }

  public void setClientSeqId(String clientSeqId) {

    this.clientSeqId = clientSeqId;
  }

  public void setStatus(TStatus status) {

    this.status = status;
  }
}
