/*
 * Shows the values of one spec group of a product as selectable rows, greying out and disabling
 * each value that no in-stock option could match. The constructor takes the product, the group's
 * position and the shared list of selected spec ids (one per group), then derives the rows from
 * that group and the options from the product. Binding compares each row against the selected id
 * at the same position. It also gives each row a click listener built from the adapter, holder,
 * spec and position. Binding reads the selected-id list but never changes it.
 */
package soldelia.price.app.ecSpec;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.ecSpec.SpecIdListTypeToken;
import soldelia.price.app.ecSpec.SpecItemClickListener;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;
import soldelia.price.util.MathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import soldelia.price.app.R;
import soldelia.price.dto.EComSpec;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomProductDetail;

import soldelia.price.util.ViewUtils;

public class ECMultiSpecItemAdapter extends RecyclerView.Adapter<ECMultiSpecItemAdapter.ViewHolder> {

    public EcomProductDetail   productDetail;
    public ArrayList<EComSpec> displayedSpecs;
    public ArrayList<EcomOption> options;
    public int                 specIndex;
    public SpecListener        listener;
    /**
     * One spec id per group, indexed by group position; the entry at specIndex is this group's
     * current choice. The list is the one the caller passed in.
     */
    public List<String>        selectedSpecIds      = null;

    public String              logTag              = "ECMultiSpec";

    /**
     * Empty or null ids never match, so a blank selection marks no row as chosen.
     */
    public boolean isSameSpecId (String originalSpecId, String specId) {
        return AppUtils.hasText(originalSpecId) && AppUtils.hasText(specId) && originalSpecId.equals(specId);

    }
    /**
     * True only when the list holds an entry for this group, which guards the get at specIndex.
     */
    public boolean hasSelectedIndex () {
        if (AppUtils.isNotEmpty(selectedSpecIds) && specIndex < selectedSpecIds.size()) {
            return true;
        }
        return false;
    }

    @Override public int getItemCount () {
        if (AppUtils.isNotEmpty(displayedSpecs)) {
            return displayedSpecs.size();
        }
        return 0;
    }

    public boolean hasOptions () {
        return productDetail != null && AppUtils.isNotEmpty(productDetail.getOptions());
    }

    /**
     * Picks the group at specIndex from the product's spec groups; a missing product, no groups or
     * an index past the end yields an empty list, so getItemCount returns 0.
     */
    public ArrayList<EComSpec> loadSpecs () {

        boolean hasSpecs = (productDetail != null
                            && AppUtils.isNotEmpty(productDetail.getSpecs()) && specIndex < productDetail.getSpecs().size());
        if (!hasSpecs) {
            return new ArrayList<EComSpec>();

        }
        // The group's spec list is cast, so it must be an ArrayList at runtime.
        return (ArrayList<EComSpec>)productDetail.getSpecs().get(specIndex).getSpecs();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View root;
        @BindView(R.id.tvOption) public TextView tvOption;

        public ViewHolder (View view) {
            super(view);
            root = view;
            ButterKnife.bind(this, view);
        }
    }

    public ECMultiSpecItemAdapter (EcomProductDetail productDetail, int specIndex,
                                   ArrayList<String> selectedIds, SpecListener listener) {
        this.productDetail = productDetail;
        this.specIndex = specIndex;
        this.listener = listener;
        this.selectedSpecIds = selectedIds;
        // Rows and options are computed once here from the product given; the row count and every
        // bind read these lists.
        this.displayedSpecs = loadSpecs();
        this.options = (!this.hasOptions()? new ArrayList<EcomOption>() :
            this.productDetail.getOptions());
    }

    /**
     * A position beyond the row list returns before anything is set, leaving the holder as it was.
     */
    @Override public void onBindViewHolder (ViewHolder holder, int position) {
        EComSpec spec = null;
        if (AppUtils.isNotEmpty(displayedSpecs) && position < displayedSpecs.size()) {
            spec = displayedSpecs.get(position);
        }
        if (spec == null) {
            return;
        } else {
            // A spec stays enabled when it is already selected, or when some in-stock option
            // matches the current selection with this spec put in place of the selected one.
            boolean isDisabled = true;
            // Without options, a spec id, or a selected entry for this group, the row stays
            // disabled.
            if (this.hasOptions() && !TextUtils.isEmpty(spec.getId())
                && specIndex < selectedSpecIds.size()) {
                if (!isSameSpecId(selectedSpecIds.get(specIndex), spec.getId())) {
                    // Round-tripping through JSON gives a separate list, so replacing this group's
                    // entry below leaves selectedSpecIds unchanged.
                    String str = new Gson().toJson(this.selectedSpecIds);
                    List<String> specList = new Gson().fromJson(str, (new SpecIdListTypeToken(this)).getType());
                    specList.set(specIndex, spec.getId());
                    // Duplicates are dropped; e.g. selection [red, M] at specIndex 1 with row L
                    // becomes the set {red, L}.
                    HashSet<String> specIdSet = new HashSet<String>(AppHelper.unique(specList));
                    for (EcomOption option : options) {
                        // An option fits when its spec ids include every id of the set and its
                        // remaining stock parses above zero; e.g. an option with [red, L] and
                        // stock 3 enables row L, while stock 0 leaves it disabled.
                        if (option.getSpecId() != null
                            && new HashSet<String>(option.getSpecId()).containsAll(specIdSet) &&
                            MathUtils.toInt(option.getRemainStock()) > 0) {
                            isDisabled = false;
                            break;
                        }
                    }
                } else {
                    isDisabled = false;
                }
            }
            holder.root.setEnabled(!isDisabled);
            // Disabled rows are drawn at 20% opacity, enabled rows fully opaque.
            float alpha = !isDisabled ? 1.0f
                        : 0.2f;
            holder.root.setAlpha(alpha);
            String tvStr = spec.getName();
            holder.tvOption.setText(tvStr == null ? "" : tvStr);
            // Activated marks the row that is this group's current choice; a disabled row is never
            // shown as chosen.
            boolean isSelectedSpec = !isDisabled && hasSelectedIndex()
                                     && isSameSpecId(selectedSpecIds.get(specIndex), spec.getId())
                                        ;
            holder.root.setActivated(!isSelectedSpec ? false
                                     : true);
            // A fresh listener on each bind carries the current spec and position, so a recycled
            // holder never reacts with the values of an earlier row.
            SpecItemClickListener clickListener = new SpecItemClickListener(this, holder, spec, position);
            holder.root.setOnClickListener(clickListener);
        }
    }

    @Override public ECMultiSpecItemAdapter.ViewHolder onCreateViewHolder (ViewGroup parent,
                                                                              int viewType) {
        return new ViewHolder(ViewUtils.inflate(parent, R.layout.cell_ec_multi_spec_item, parent, false));
    }

    /** Told when a value of the row was picked or unpicked. */
    public interface SpecListener {
        void onSpecSelected();
    }
}
