/*
 * Plain fragment holding one public TSections value that child pages read; it sets nothing itself.
 */
package soldelia.price.app;

import androidx.fragment.app.Fragment;

import soldelia.price.dto.TSections;

/**
 * A news section page: the parent of the section's article pages, which read the section (name
 * and tab) from it for their screen tracking.
 */
public class SectionsFragment extends Fragment {
    public TSections sections;
}
