/*
 * Shows a swipeable pager of full-size images taken from a URL list in the launching intent. It
 * opens on the page that holds the optional destination URL. Each page inflates a cell holding a
 * ZoomableImageView. Remote URLs are handed to the view, and any other string is loaded as a
 * bitmap through ImageHelper. Pages release their image when the pager destroys them, and each
 * page selection sends an analytics event.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import soldelia.price.util.GAHelper;
import soldelia.ui.ZoomableImageView;

import soldelia.price.util.ImageHelper;

public class TImageViewerActivity extends BaseFragmentActivity {

	public static String IMAGE_LIST_KEY = "imgList";
	public static String DST_URL_KEY = "dstUrl";

	private ArrayList<String> imageUrls;

	final class ImagePagerAdapter extends PagerAdapter {

		private Context context;
		public ImagePagerAdapter(Context ctx) {
			this.context = ctx;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The object is the layout that instantiateItem returned, so the image cell can be
			// looked up inside it.
			View layout = (View)object;
			ImageView iv = (ImageView) layout.findViewById(R.id.imgCell);
			if (iv != null) {
				// The image is released before the layout leaves the pager.
				ImageHelper.releaseImage(iv);
			}
			((ViewPager) container).removeView(layout);
		}

		@Override
		public int getCount() {return imageUrls.size();}

		@Override
		public boolean isViewFromObject(View view, Object object) {return view == object;}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			String url = imageUrls.get(position);
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			// The layout is inflated without a parent and added to the container by hand before it
			// is returned.
			View layout = inflater.inflate(R.layout.cell_image_viewer, null);
			ZoomableImageView iv = (ZoomableImageView)layout.findViewById(R.id.imgCell);
			
			// remote urls are loaded by the view, anything else is a local image
			if (url.startsWith("http") || url.startsWith("https")) {
				iv.setImageUrl(url);
			} else {
				iv.setImageBitmap(ImageHelper.loadBitmap(TImageViewerActivity.this, url));
			}
			
			iv.setMinScale((float)(0.6));
			container.addView(layout);
			return layout;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_viewer);

		Intent intent = getIntent();
		if (intent != null) {
			// The extra must hold an ArrayList of strings; this cast is unchecked.
			imageUrls = (ArrayList<String>) intent.getSerializableExtra(IMAGE_LIST_KEY);
		}

		if (imageUrls == null || imageUrls.size() == 0) {
			// Returning right after finish() stops the pager from being set up with no images.
			finish();
			return;
		}

		int landingPosition = 0;
		String dstUrl = getIntent().getStringExtra(DST_URL_KEY);
		if(dstUrl != null) {
			// indexOf gives the first matching position, or -1 when dstUrl is not in the list.
			landingPosition = imageUrls.indexOf(dstUrl);
		}

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		ImagePagerAdapter pageAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Sent on every page change, including swipes back to pages seen before.
				GAHelper.sendEvent6(TImageViewerActivity.this, "/action/trade_detail/image_fullsize_change");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		viewPager.setCurrentItem(landingPosition);
	}
}
