/*
 * Looks up each view of a rating cell by id and stores it in the matching ViewHolder field when
 * the holder's constructor calls ButterKnife.bind, so onBindViewHolder can set them on every bind
 * without further lookups.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradeSellerRateListFragment$TradeSellerRateListAdapter$ViewHolder_ViewBinding implements Unbinder
{

    public TradeSellerRateListFragment$TradeSellerRateListAdapter$ViewHolder_ViewBinding(
            TradeSellerRateListFragment.TradeSellerRateListAdapter.ViewHolder target, View source) {
        // findRequiredView throws if the id is absent from the inflated cell, and castView throws
        // if the view is not the named class; the quoted text names the field in that exception's
        // message.
        target.imgUser = Utils.castView(Utils.findRequiredView(source, R.id.imgUser, "field 'imgUser'"),
                R.id.imgUser,
                "field 'imgUser'",
                ImageView.class);
        target.tvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"),
                R.id.tvUserName,
                "field 'tvUserName'",
                TextView.class);
        target.imgRate = Utils.castView(Utils.findRequiredView(source, R.id.imgRate, "field 'imgRate'"),
                R.id.imgRate,
                "field 'imgRate'",
                ImageView.class);
        target.tvRate = Utils.castView(Utils.findRequiredView(source, R.id.tvRate, "field 'tvRate'"),
                R.id.tvRate,
                "field 'tvRate'",
                TextView.class);
        // imgRate and tvRate later receive the icon and text chosen from the rating's rate value
        // in onBindViewHolder.
        target.tvDate = Utils.castView(Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate'"),
                R.id.tvDate,
                "field 'tvDate'",
                TextView.class);
        target.tvComment = Utils.castView(Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment'"),
                R.id.tvComment,
                "field 'tvComment'",
                TextView.class);
    }


    @Override
    public void unbind()
    {
    }
}
