package soldelia.price.im;

import soldelia.price.dto.TStatus;

import t.m.e.s.c;

/**
 * Server reply to init, carrying the client sequence id and a status.
 */
public class InitActionResp extends IMAction {

  @c("client_seq_id")
  private String clientSeqId;
  @c("status")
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
