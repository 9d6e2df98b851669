/*
 * Holds the add-comment screen's state as LiveData the screen observes. The member is set once at
 * construction. The loading flag and the message channels are filled by the request's consumers.
 */
package soldelia.price.app.car.comment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import soldelia.price.dto.TMember;

/** State of the add-comment screen: the signed-in member, progress and the messages to show. */
public final class CommentViewModel extends ViewModel {
    public final CommentRepository repository;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Failures and refusals arrive here. A success message arrives on alertMessage instead, so the
     * screen can tell the outcomes apart by channel.
     */
    public final MutableLiveData<String> dialogMessage = new MutableLiveData<>();
    public final MutableLiveData<String> alertMessage = new MutableLiveData<>();
    public final MutableLiveData<String> inlineError = new MutableLiveData<>();
    public final MutableLiveData<TMember> member = new MutableLiveData<>();

    public CommentViewModel(CommentRepository repository, TMember currentMember) {
        this.repository = repository;
        member.setValue(currentMember);
    }
}
