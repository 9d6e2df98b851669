/*
 * Drives product E3 through its option sheet against StubServer. A direct selectOption on the
 * option at index 1 must come back as a service error with code 3005. Buy then opens the sheet,
 * where an empty purchase shows the validation on each row and picking the first colour disables
 * one size. A full choice resolves to option E3-1 and opens the order form. The sheet, its rows
 * and the form are all found through the main activity's fragment manager, and each asynchronous
 * step is awaited with StartPathSupport.waitFor.
 */
package soldelia.price.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.dto.EcomOption;
import soldelia.price.exception.NWServiceStatusError;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A product with specs: Buy opens the option sheet, where a value that makes only sold-out
 * options cannot be picked and a missing choice is asked for; a sold-out option is refused by the
 * shop as well; a full choice opens the order form for its option.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EcomMultiSpecFragmentTest {

    @After
    public void tearDown() {
        // Stopping the server after each test keeps its state from reaching the next test.
        StubServer.stop();
    }

    @Test
    public void soldOutOptionsAreRefusedAndAChoiceIsOrdered() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        EcShopSupport.useShopConfig();
        EcDetailFragment detail = EcShopSupport.openProduct("E3");
        MainActivity main = (MainActivity) detail.requireActivity();

        // The shop refuses an order of a sold-out option.
        EcomOption soldOut = detail.viewModel.getProductDetailLiveData().getValue().getOptions().get(1);
        // The request goes to the server, and its refusal arrives on the view model's error event
        // rather than as a return value.
        detail.viewModel.selectOption(soldOut, 1);
        assertTrue("not refused", StartPathSupport.waitFor(() -> detail.viewModel.getErrorEvent().getValue() != null));
        // The error is cast to NWServiceStatusError to reach the shop's status code.
        assertEquals("3005", ((NWServiceStatusError) detail.viewModel.getErrorEvent().getValue()).getTstatus().getCode());

        detail.getView().findViewById(R.id.btnBuy).performClick();
        // The sheet has three children: the product header at 0 and one spec row at each of 1 and
        // 2. The sheet is used only once both spec rows are laid out.
        assertTrue("no sheet", StartPathSupport.waitFor(() -> sheet(main) != null && sheet(main).specAdapter != null
                && sheet(main).recyclerView.getChildCount() == 3));
        EcomMultiSpecFragment sheet = sheet(main);

        // Nothing chosen: each spec row asks for its value, and nothing is ordered.
        sheet.btnPurchase.performClick();
        // The validation text sits in the parent of the values list that specRow returns. Only row
        // 1 is checked here.
        assertTrue("no request to choose", StartPathSupport.waitFor(() ->
                ((View) specRow(sheet, 1).getParent()).findViewById(R.id.tvValidate).getVisibility() == View.VISIBLE));

        // Black: only the 40 mm black watch is in stock, so 44 mm cannot be picked.
        assertTrue("no values", StartPathSupport.waitFor(() -> specRow(sheet, 1).getChildCount() == 2 && specRow(sheet, 2).getChildCount() == 2));
        // Child 0 of row 1 is the first colour value.
        specRow(sheet, 1).getChildAt(0).performClick();
        // The size is disabled only after the click is handled, so the wait comes first. Its
        // result is ignored because the assertions below report any failure.
        StartPathSupport.waitFor(() -> !specRow(sheet, 2).getChildAt(1).isEnabled());
        assertTrue(specRow(sheet, 2).getChildAt(0).isEnabled());
        assertFalse(specRow(sheet, 2).getChildAt(1).isEnabled());

        specRow(sheet, 2).getChildAt(0).performClick();
        // findMatchingOption maps the two chosen values to one option. The form opened below must
        // carry index 0 for it.
        assertEquals("E3-1", sheet.findMatchingOption().getId());
        sheet.btnPurchase.performClick();
        assertTrue("no order form", StartPathSupport.waitFor(() ->
                main.getSupportFragmentManager().findFragmentByTag(EcomOrderFragment.class.getName()) != null));
        EcomOrderFragment form = (EcomOrderFragment) main.getSupportFragmentManager().findFragmentByTag(EcomOrderFragment.class.getName());
        assertEquals(0, form.optionIndex);
        // No alert was raised on the product page along the way.
        assertNull(detail.viewModel.getAlertMessage().getValue());
    }

    /**
     * The sheet is looked up by its TAG on every call, since the polls run before it exists.
     */
    private static EcomMultiSpecFragment sheet(MainActivity main) {
        return (EcomMultiSpecFragment) main.getSupportFragmentManager().findFragmentByTag(EcomMultiSpecFragment.TAG);
    }

    /** The values of the spec row at this position of the sheet (0 is the product header). */
    private static RecyclerView specRow(EcomMultiSpecFragment sheet, int position) {
        // Every spec row holds its own nested values list under the same id, so the search starts
        // from the row view.
        return sheet.recyclerView.getChildAt(position).findViewById(R.id.recyclerView);
    }
}
