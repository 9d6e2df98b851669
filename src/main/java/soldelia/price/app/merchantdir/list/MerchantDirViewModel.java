/*
 * Loads one directory category's merchants from the TPhone API and publishes them through LiveData
 * that the list fragment observes. load sets the title at once, then queues one request for page 1
 * with up to 100 merchants. The reply replaces merchants, and a failure sets error.
 */
package soldelia.price.app.merchantdir.list;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.MerchantDirectory;
import soldelia.price.dto.MerchantDirListData;
import soldelia.price.service.TPhoneService;

/**
 * The merchants of one directory category (all merchants without one): the toolbar title (the
 * category's name), the merchants and the error of the last load.
 */
public class MerchantDirViewModel extends ViewModel {

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<List<MerchantDirListData>> merchants = new MutableLiveData<>();
    public final MutableLiveData<VolleyError> error = new MutableLiveData<>();

    /** Loads the merchants of categoryId (empty for all), titled categoryName. */
    public void load(String categoryId, String categoryName, String allTitle) {
        // A null or empty name falls back to allTitle, such as the all-merchants string the menu
        // passes.
        title.setValue(TextUtils.isEmpty(categoryName) ? allTitle : categoryName);
        TPhoneService service = TPhoneService.createSafely(this);
        Map<String, String> params = TPhoneService.createParams();
        params.put("class", "merchant");
        params.put("action", "list_merchant_by_directory");
        // A null id, as from a missing intent extra, is sent as an empty string.
        params.put("category_id", categoryId == null ? "" : categoryId);
        params.put("page_no", "1");
        params.put("page_size", "100");
        // A reply without a list or without data yields an empty list, so merchants is never set
        // to null here.
        TPhoneService.getRequestQueue().add(service.new ApiRequest<>(service.apiUrl, MerchantDirectory.class, params,
                reply -> merchants.setValue(reply.getMerchantDirectoryList() == null || reply.getMerchantDirectoryList().getData() == null
                        ? new ArrayList<MerchantDirListData>() : reply.getMerchantDirectoryList().getData()),
                error::setValue));
    }
}
