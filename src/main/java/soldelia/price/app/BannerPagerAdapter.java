package soldelia.price.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The login page's banner: one page a title string. */
public class BannerPagerAdapter extends PagerAdapter {

    public final List<Integer> titles;

    public BannerPagerAdapter(List<Integer> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView title = new TextView(container.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(titles.get(position));
        container.addView(title);
        return title;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
