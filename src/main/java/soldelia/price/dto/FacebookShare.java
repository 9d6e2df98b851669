/*
 * Reports whether a share succeeded and, when the two-argument constructor is used, the resulting
 * post id; otherwise postId stays empty.
 */
package soldelia.price.dto;

public class FacebookShare {

    public boolean isSuccess;
    public String postId = "";

    public FacebookShare(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public FacebookShare(String postId, boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.postId = postId;
    }

}
