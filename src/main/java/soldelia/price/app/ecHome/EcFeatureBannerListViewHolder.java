/*
 * Shows a row of feature banners as an auto-scrolling image pager with a circle indicator. bind
 * stores the row and installs a new BannerPagerAdapter, which reads that stored row both to size
 * the pager and to build one fixed-ratio image page per item. Tapping a page that has a target URL
 * reopens MainActivity with that URL as its data.
 */
package soldelia.price.app.ecHome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.TEcFeatureBannerRow;
import soldelia.price.dto.TFeatureBannerItem;
import soldelia.price.ui.FixedRatioImageView;

import soldelia.price.util.NumberHelper;

public class EcFeatureBannerListViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.viewPager)    AutoScrollViewPager viewPager;
    @BindView(R.id.indicator)   CirclePageIndicator indicator;
    /**
     * Row shown by this holder. The adapter reads it on every page request, so it changes whenever
     * bind runs.
     */
    TEcFeatureBannerRow row;

    public EcFeatureBannerListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bind(TEcFeatureBannerRow row){
        // Must be set before the adapter is attached, because the pager asks the adapter for its
        // count, which reads row.
        this.row = row;
        viewPager.setAdapter(new BannerPagerAdapter());
        indicator.setViewPager(viewPager);
        // The number NumberHelper returns is treated as seconds, so a result of 5 gives a 5000 ms
        // interval.
        viewPager.setInterval(NumberHelper.toLong(row.getWaitTime(), 5L) * 1000L);
        viewPager.startAutoScroll();
    }


    final class BannerPagerAdapter extends PagerAdapter {

        @Override public int getCount() {
            // A null item list gives zero pages, so instantiateItem is never asked for a position
            // and its list lookup cannot hit null.
            if (row.getItems() != null)
                return row.getItems().size();
            else
                return 0;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FixedRatioImageView imageView;

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            imageView = (FixedRatioImageView) inflater.inflate(R.layout.cell_imageview, container, false);
            imageView.setAspectRatio(NumberHelper.toFloat(row.getAspectRatio()));
            final TFeatureBannerItem item = row.getItems().get(position);

            // Items without an image URL get an empty image instead of a Picasso load.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                Picasso.with(itemView.getContext())
                        .load(item.getImageUrl())
                        .into(imageView, null);
            } else {
                imageView.setImageBitmap(null);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getTargetUrl())) return;

                    Context context = itemView.getContext();
                    // Navigation only happens when the holder sits inside MainActivity. In any
                    // other context the tap is ignored.
                    if (context instanceof MainActivity) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("source", "fromInternal");
                        intent.setData(Uri.parse(item.getTargetUrl()));
                        context.startActivity(intent);
                    }
                }
            });
            // The page view itself is the key object, which isViewFromObject compares and
            // destroyItem removes.
            container.addView(imageView);
            return imageView;
        }
    }
}
