/*
 * A fragment that lists related news titles with an ArrayAdapter and loads them once its view
 * exists. titles and items are parallel lists: index i of one matches index i of the other, which
 * is how a tapped row finds its news id. Each response replaces both lists and notifies the
 * adapter. The empty view shows until titles has entries.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import java.util.ArrayList;

import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TRelatedNewsWrapper;
import soldelia.price.service.TPhoneService;

/**
 * The news about one item (arguments "KEY_TYPE", e.g. "TYPE_PRODUCT", and "id"): the titles of its
 * related news; a tap opens the article.
 */
public class ProductNewsListFragment extends Fragment {

    /**
     * The adapter shows this list itself, so it must change only together with items, followed by
     * notifyDataSetChanged.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<TNewsItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each title goes into the sacRowText view of a cell_sac_row cell.
        adapter = new ArrayAdapter<>(requireContext(), R.layout.cell_sac_row, R.id.sacRowText, titles);
        ListView list = view.findViewById(R.id.newsList);
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.newsEmpty));
        // The row position indexes items, which stays in step with titles.
        list.setOnItemClickListener((parent, row, position, id) -> startActivity(new Intent(requireContext(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.EXTRA_NEWS_ID, items.get(position).getNewsId())));
        // Any KEY_TYPE other than "TYPE_PRODUCT", a missing one included, asks for merchant news.
        String type = "TYPE_PRODUCT".equals(requireArguments().getString("KEY_TYPE")) ? "product" : "merchant";
        TPhoneService.createSafely(this).listRelatedNews(new Response.Listener<TRelatedNewsWrapper>() {
            @Override
            public void onResponse(TRelatedNewsWrapper response) {
                // Both lists are cleared together, so a reload never leaves titles and items out
                // of step.
                titles.clear();
                items.clear();
                items.addAll(response.getNewsItem());
                for (TNewsItem item : response.getNewsItem()) {
                    titles.add(item.getTitle());
                }
                adapter.notifyDataSetChanged();
            }
        }, new ErrorHandler(getActivity()), type, requireArguments().getString("id", ""));
    }
}
