/*
 * Has the same fields as EnterRoomActionResp; only the class differs.
 */
package soldelia.price.im;

public class LeaveRoomActionResp extends EnterRoomActionResp {

}
