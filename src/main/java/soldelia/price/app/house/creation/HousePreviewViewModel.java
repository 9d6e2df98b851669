/*
 * Preview variant of HouseDetailViewModel that loads its house through HouseRepository.loadPreview
 * and turns refresh into a draft-to-publish conversion. Both requests run on an IO thread, deliver
 * on the main thread, and drive the inherited loading, house, favorite, refreshRequests and
 * filterChanges fields. Failures are logged, and their cause is pushed to filterChanges. getAoc
 * reads the status text from the repository's houseStatus rather than from the loaded house.
 */
package soldelia.price.app.house.creation;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.app.house.detail.HouseDetailViewModel;
import soldelia.price.app.house.dto.House;
import soldelia.price.dto.HouseDetailWrapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;
import io.reactivex.functions.Function;
import soldelia.price.app.HouseRepository;

import soldelia.price.util.MemberManager;
import io.reactivex.schedulers.Schedulers;

public final class HousePreviewViewModel extends HouseDetailViewModel {
  private final HouseRepository repository;
  private final MemberManager memberManager;

  @Inject
  public HousePreviewViewModel(@NotNull HouseRepository repository, @NotNull MemberManager memberManager) {
    this.repository = repository;
    this.memberManager = memberManager;
    // This class sets loadingMore only here, before the first load starts.
    loadingMore.setValue(true);
    this.loadHouse();
  }

  @Override
  public final void load() {
    // Re-runs the same preview request, so each call replaces house with freshly loaded data.
    loadHouse();
  }

  private House loadedHouse;

  private final void loadHouse() {
    this.repository.loadPreview()
        .delay(0, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Consumer() {
          @Override
          public void accept(Object value) {
            {
              loading.setValue(Boolean.TRUE);
            }
          }
        })
        .subscribe(new Consumer() {
          @Override
          public void accept(Object value) {
            final HouseDetailWrapper it = (HouseDetailWrapper) value;
            loading.setValue((Boolean.FALSE));
            house.setValue(it.getHouse());
            loadedHouse = it.getHouse();
            // favorite is updated only for logged-in members; otherwise it keeps whatever value it
            // already had.
            if (memberManager.isLoggedIn()) {
              favorite.setValue(soldelia.price.app.HouseBookmark.bookmarked(it.getHouse()));
            }

          }
        }, (Consumer)(new Consumer() {
          @Override
          public void accept(Object value) {
            {
              final Throwable it = (Throwable)value;
              CrashLogger.logException(it);
              loading.setValue((Boolean.FALSE));
              // The cause, not the throwable itself, is published, so an error without a cause
              // publishes null.
              filterChanges.setValue((it.getCause()));
            }
          }
        }));
  }

  @Override
  public final void refresh() {
    HouseRepository source;
    {
      source = this.repository;
      // The conversion result passes through a PublishMapper built on the same repository. Success
      // only signals refreshRequests and does not reload the house here.
      this.repository.convertDraftToPublish()
          .map((Function)(new HouseRepository.PublishMapper(source)))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object value) {
              {
                loading.setValue(Boolean.TRUE);
              }
            }
          })
          .subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
              {
                loading.setValue(Boolean.FALSE);
                refreshRequests.setValue(Boolean.TRUE);
              }
            }
          }, (Consumer)(new Consumer() {
            @Override
            public void accept(Object value) {
              {
                final Throwable it = (Throwable)value;
                CrashLogger.logException(it);
                loading.setValue(Boolean.FALSE);
                filterChanges.setValue((it.getCause()));
              }
            }
          }));
    }
  }

  @Override
  @Nullable
  public final String getAoc() {
    // Null until the repository holds a houseStatus; the status text itself may also be null.
    return (repository.houseStatus!=null)?repository.houseStatus.getStatus():null;
  }
}
