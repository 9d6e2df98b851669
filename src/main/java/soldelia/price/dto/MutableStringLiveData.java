package soldelia.price.dto;

import androidx.lifecycle.MutableLiveData;

/** A LiveData of a text that its owner sets. */
public class MutableStringLiveData<T> extends MutableLiveData<T> {
}
