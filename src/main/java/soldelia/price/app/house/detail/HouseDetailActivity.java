/*
 * Shows a house detail screen by placing one form fragment into R.id.content, and turns login
 * success into a broadcast. Dagger fills fragmentManager during super.onCreate, so it is set
 * before it is used below.
 */
package soldelia.price.app.house.detail;

import com.android.volley.VolleyError;

import dagger.android.support.DaggerAppCompatActivity;

import soldelia.price.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HouseDetailActivity extends DaggerAppCompatActivity
  implements soldelia.price.util.MemberManager.Callback {
    @javax.inject.Inject
    @javax.inject.Named("fragment_manager")
    @NotNull
    public androidx.fragment.app.FragmentManager fragmentManager;

    @Override
    protected final void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportPostponeEnterTransition();
        setContentView(R.layout.activity_house_detail);
        // Adds the fragment only when the container is empty, so after recreation the restored
        // fragment is kept instead of a second one being stacked on it.
        if (fragmentManager.findFragmentById(R.id.content) == null) {
            fragmentManager.beginTransaction().add(R.id.content,  new soldelia.price.dto.FormFragment()).commit();
        }
    }

  // region Memberable
  @Override
  public final void onLoginSuccess() {
      android.content.Intent i = new android.content.Intent("INTENT_FILTER_ACTION_REFRESH_ALL_FRAGMENTS");
      i.putExtra("LOGIN_SUCCESS", "1");
      sendBroadcast(i);
  }

  /**
   * Login errors are ignored: nothing is shown or logged.
   */
  @Override
  public final void onError(@Nullable VolleyError error) {
  }
  // endregion

  // region Companion
  public static final class Companion {
    private Companion() {}

    public Companion(byte marker) {
      this();
    }
  }
    public static final HouseDetailActivity.Companion Companion = new HouseDetailActivity.Companion((byte) 0);
  // endregion
}
