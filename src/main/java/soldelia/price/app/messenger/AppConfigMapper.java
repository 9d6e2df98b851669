/*
 * Maps an app config reply to its chat quick reply lists. It returns an empty list when the
 * config, its chat part or its quick replies are missing, so callers never receive null. One
 * shared instance is enough because it holds no state.
 */
package soldelia.price.app.messenger;

import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import soldelia.price.app.messenger.service.legacy.QuickReplyList;
import soldelia.price.app.messenger.service.legacy.TAppConfigWrapper;

/**
 * The quick reply lists of the app config's chat part (none when it has no chat part).
 */
public final class AppConfigMapper implements Function<TAppConfigWrapper, List<QuickReplyList>> {
    public static final AppConfigMapper INSTANCE = new AppConfigMapper();

    @Override
    public List<QuickReplyList> apply(TAppConfigWrapper wrapper) {
        if (wrapper.getAppConfig() == null || wrapper.getAppConfig().getChatConfig() == null
                || wrapper.getAppConfig().getChatConfig().getQuickReply() == null) {
            return Collections.emptyList();
        }
        return wrapper.getAppConfig().getChatConfig().getQuickReply();
    }
}
