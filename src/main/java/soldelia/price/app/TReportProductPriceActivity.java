/*
 * Runs a form that reports one product's prices to a server. Two price fields allow at most one
 * decimal digit, the merchant is picked from a fast-scrolling list dialog, and address and remarks
 * are free text, all sent on a pool thread. Merchant names are loaded on a pool thread into a
 * synchronized list. That list is shared by the list adapter and by a minimal cursor that gives an
 * AlphabetIndexer each name's section letter. isMerchantListLocked is set on the UI thread before
 * a load and cleared when the loader ends, and the merchant button waits briefly on it. Wait
 * dialog 100 covers each network call and is closed by the code that finishes that call.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TReportProductPriceActivity extends TCommonDialogActivity {

    /**
     * Read from the launching intent and sent with both the merchant lookup and the price report.
     */
    private String productId;
    /**
     * Written true on the UI thread and false on the pool thread by the loader; volatile so the
     * button's polling loop sees the pool thread's write.
     */
    private volatile boolean isMerchantListLocked = false;
    private Dialog merchantNamesDialog;
    /**
     * Shared by the pool-thread loader, the adapter and the section cursor; holds the trimmed
     * merchant names in the order the server returned them.
     */
    private List<String> reportProductPriceMerchants = Collections.synchronizedList(new ArrayList<String>());
    private CharacterSectionAdapter reportProductPriceMerchantItemAdapter;
    private ListView reportProductPriceMerchantListView;
    /**
     * Alphabet handed to the AlphabetIndexer; shortened once, on the first non-empty load, so it
     * starts at the first merchant's initial.
     */
    private String reportProductPriceMerchantSections;
    /**
     * Section label returned for any name whose initial is a space or is not in the section
     * alphabet.
     */
    private String tweakedItemSectionChinese;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportproductprice);

        TUtil.googleStatLogging(this, "form/product_quote");

        reportProductPriceMerchantSections = getString(R.string.tweakedItemSections);
        tweakedItemSectionChinese = getString(R.string.tweakedItemSectionChinese);
        // Both intent extra keys are upper-cased, so the caller must supply them as "PRODUCTID"
        // and "PRODUCTNAME".
        productId = this.getIntent().getStringExtra("productId".toUpperCase());
        ((TextView)findViewById(R.id.reportProductPriceNameTextView)).setText(this.getIntent().getStringExtra("productName".toUpperCase()));

        final EditText reportProductHongPriceEditText = (EditText) findViewById(R.id.reportProductHongPriceEditText);
        final EditText reportProductWaterPriceEditText = (EditText) findViewById(R.id.reportProductWaterPriceEditText);
        final EditText reportProductPriceMerchantAddressEditText = (EditText) findViewById(R.id.reportProductPriceMerchantAddressEditText);
        final EditText reportProductPriceRemarksEditText = (EditText) findViewById(R.id.reportProductPriceRemarksEditText);

        // One watcher instance serves both price fields; it keeps no state between calls.
        TextWatcher oneDecimalPlaceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String sPrice = editable.toString();
                    if (sPrice != null) {
                        int indexOfDecimal = sPrice.indexOf(".");
                        // For "12.345" the dot is at index 2, so the cap is 4 and the text becomes
                        // "12.3" with the cursor after it; "12." and "125" are left as typed
                        // because the dot is missing or the length is within the cap.
                        int maxLengthOfOneDecimalNumber = indexOfDecimal + 2;
                        if (indexOfDecimal >= 0 && maxLengthOfOneDecimalNumber < sPrice.length()) {
                            // Replacing the text fires afterTextChanged again, which then stops
                            // because the length now equals the cap.
                            editable.replace(0, sPrice.length(), sPrice, 0, maxLengthOfOneDecimalNumber);
                            Selection.setSelection(editable, maxLengthOfOneDecimalNumber);
                        }
                    }
                }
            }
        };

        reportProductHongPriceEditText.addTextChangedListener(oneDecimalPlaceTextWatcher);
        reportProductWaterPriceEditText.addTextChangedListener(oneDecimalPlaceTextWatcher);

        populateMerchantDialog();
        ((Button)findViewById(R.id.reportProductPriceMerchantButton)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Polls on the UI thread for at most five rounds of 100 ms, about half a second,
                // while a load started elsewhere is still marked as running.
                for (int i = 0; i < 5 && isMerchantListLocked; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        TUtil.printException(e);
                    }
                }

                // Only an empty list starts a new load; the dialog opens right away either way and
                // fills when the loader notifies the adapter.
                if (reportProductPriceMerchants == null || reportProductPriceMerchants.size() <= 0) {
                    isMerchantListLocked = true;
                    populateAvailableMerchants();
                }
                merchantNamesDialog.show();
            }
        });

        ((TextView)findViewById(R.id.reportProductPriceTextView)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String hongPriceText = reportProductHongPriceEditText.getEditableText().toString();
                String waterPriceText = reportProductWaterPriceEditText.getEditableText().toString();

                // A field that is empty or holds only "." counts as blank; the report goes ahead
                // when at least one of the two prices is given.
                if ((hongPriceText == null || hongPriceText.length() <= 0 || hongPriceText.equals(".")) &&
                    (waterPriceText == null || waterPriceText.length() <= 0 || waterPriceText.equals("."))) {
                    displayInformationMessage(getString(R.string.noReportPriceEntered));
                }
                else {
                    // The merchant name is the button's text, which the list dialog sets on a
                    // pick, so a button still reading the PleaseChoose string counts as no
                    // merchant.
                    String merchantName = String.valueOf(((Button) findViewById(R.id.reportProductPriceMerchantButton)).getText());
                    if (merchantName == null || merchantName.length() <= 0 || merchantName.equalsIgnoreCase(getString(R.string.PleaseChoose))) {
                        displayInformationMessage(getString(R.string.noReportPriceMerchantNameEntered));
                    }
                    else {
                        String address = reportProductPriceMerchantAddressEditText.getEditableText().toString();
                        String remarks = reportProductPriceRemarksEditText.getEditableText().toString();
                        String type = "text";
                        TUtil.googleStatEvent(TReportProductPriceActivity.this, "user", "/action/product_quote");
                        // The network call runs on a pool thread behind wait dialog 100, and its
                        // result is shown on the UI thread. Any exception it throws is reported
                        // through the failure dialog. A screen left in the meantime shows nothing.
                        showDialog(100);
                        TUtil.threadPoolExecute(new Runnable() {
                            public void run() {
                                TStatus status = null;
                                try {
                                    // The price strings go to the service exactly as typed, so
                                    // "12." is sent as it stands.
                                    status = new TPriceService(TReportProductPriceActivity.this).quoteProductStatus(productId, hongPriceText, waterPriceText, merchantName, "", address, remarks, type, null, null, null);
                                }
                                catch (Exception e) {
                                    // Reported like a null status, through the failure dialog.
                                    TUtil.printException(e);
                                }
                                // Copied to a final local so the UI-thread runnable can capture
                                // it.
                                final TStatus productStatus = status;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Closed ahead of the isFinishing check, so the wait
                                        // dialog is dismissed even when nothing else is shown.
                                        closeWaitDialog(100);
                                        if (isFinishing())
                                            return;
                                        // Success needs a type equal to "success" in any letter
                                        // case; any other outcome shows the server's message if
                                        // there is one, else the generic failure dialog.
                                        if (productStatus == null || TUtil.Null2Str(productStatus.getType()).length() <= 0 ||
                                                !productStatus.getType().equalsIgnoreCase("success")) {
                                            if (productStatus == null || TUtil.Null2Str(productStatus.getMessage()).length() <= 0) {
                                                displayFailedReportPriceDialog();
                                            }
                                            else {
                                                displayInformationMessage(productStatus.getMessage());
                                            }
                                        }
                                        else {
                                            if (TUtil.Null2Str(productStatus.getMessage()).length() > 0) {
                                                Toast.makeText(TReportProductPriceActivity.this, productStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                            else {
                                                Toast.makeText(TReportProductPriceActivity.this, getString(R.string.reportProductPriceSuccessful), Toast.LENGTH_SHORT).show();
                                            }

                                            // The form closes only after a success, so on failure
                                            // the entered values stay for another try.
                                            finish();
                                            overridePendingTransition(R.anim.fadin, R.anim.fadout);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

        ((LinearLayout)findViewById(R.id.reportProductPriceRootLinearLayout)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tapping the form's background hides the soft keyboard from each of the four
                // input fields.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.reportProductHongPriceEditText)).getWindowToken(), 0);
                imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.reportProductWaterPriceEditText)).getWindowToken(), 0);
                imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.reportProductPriceMerchantAddressEditText)).getWindowToken(), 0);
                imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.reportProductPriceRemarksEditText)).getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first merchant load starts here; later
        // resumes reload only while the list is still empty.
        if (reportProductPriceMerchants == null || reportProductPriceMerchants.size() <= 0) {
            isMerchantListLocked = true;
            populateAvailableMerchants();
        }
    }

    /**
     * Empty override, so this base-class hook does nothing on this screen.
     */
    @Override
    protected void displayShareToWXOptions() {
    }

    /**
     * Empty override, so this base-class hook does nothing on this screen.
     */
    @Override
    protected void triggerLoggedInCall() {}

    private void populateMerchantDialog() {
        // Built once in onCreate and reused for every show; the loader later binds its adapter to
        // the list view held here.
        merchantNamesDialog = new Dialog(this, R.style.TransparentDialog);
        merchantNamesDialog.getWindow().getAttributes().windowAnimations = R.style.GrowFromMiddleDialogAnimation;

        LinearLayout reportProductPriceMerchantLinearLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.reportproductpricemerchantlayout, null);

        reportProductPriceMerchantListView = (ListView)reportProductPriceMerchantLinearLayout.findViewById(R.id.reportProductPriceMerchantListView);
        reportProductPriceMerchantListView.setFastScrollEnabled(true);
        reportProductPriceMerchantListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the shared list directly, and a click counts only
                // while the dialog is showing.
                if (merchantNamesDialog != null && merchantNamesDialog.isShowing()) {
                    ((Button)findViewById(R.id.reportProductPriceMerchantButton)).setText(reportProductPriceMerchants.get(position));
                    merchantNamesDialog.dismiss();
                }
            }
        });
        merchantNamesDialog.setCanceledOnTouchOutside(true);
        merchantNamesDialog.setCancelable(true);
        // The width comes from TUtil's dialog measure and the height wraps the list.
        merchantNamesDialog.setContentView(reportProductPriceMerchantLinearLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void populateAvailableMerchants() {
        // Dialog id 100 is the wait dialog. The runnable closes it with the same id once the
        // service call returns or throws.
        showDialog(100);
        // This method does not touch isMerchantListLocked; both callers set it to true first, and
        // the runnable clears it.
        TUtil.threadPoolExecute(allShopsRunnable);
    }

    /**
     * Runs on a pool thread. It fills the shared merchant list and then creates the adapter or
     * notifies it; the list view is set and notified on the UI thread. isMerchantListLocked is
     * reset at the end on every path, including when an exception is thrown.
     */
    private Runnable allShopsRunnable = new Runnable() {
        public void run() {

            ArrayList<TMerchant> merchantGroups;
            try {
                merchantGroups = new TPriceService(TReportProductPriceActivity.this).getListProductMerchant(productId);
                // Closed straight after the service call returns. If that call throws, the catch
                // below closes it.
                closeWaitDialog(100);

                // Held for the whole refill, so a second load or the list on the UI thread never
                // sees it half filled.
                synchronized (reportProductPriceMerchants) {
                    // Cleared before the refill, so a null or empty result leaves the list empty
                    // and the next resume or button tap tries again.
                    reportProductPriceMerchants.clear();
                    if (merchantGroups != null) {
                        if (merchantGroups.size() > 0) {

                            int currentSize = merchantGroups.size();
                            for (int i=0; i<currentSize; i++) {
                                // Names are trimmed, so the section initial is not taken from
                                // leading whitespace.
                                reportProductPriceMerchants.add(merchantGroups.get(i).getMerchantName().trim());
                            }

                            if (reportProductPriceMerchantItemAdapter == null) {
                                // Trims the section string so that it starts at the first merchant's
                                // initial. For sections "#ABC…Z" and a first merchant "Dell", the
                                // result is "DEF…Z". If that initial is not in the string, such as a
                                // digit or a Chinese character, the whole string is kept. This runs
                                // only while the adapter is null, so the trim happens at most once.
                                reportProductPriceMerchantSections = reportProductPriceMerchantSections.substring(Math.max(0, reportProductPriceMerchantSections.indexOf
                                        (reportProductPriceMerchants.get(0).substring(0, 1).toUpperCase())));
                                reportProductPriceMerchantItemAdapter = new TReportProductPriceActivity.CharacterSectionAdapter(reportProductPriceMerchantSections);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        reportProductPriceMerchantListView.setAdapter(reportProductPriceMerchantItemAdapter);
                                    }
                                });
                            }
                            // The list view is touched only on the UI thread, after the adapter is set.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    reportProductPriceMerchantItemAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        else {
                            TUtil.printMessage("merchantGroups is empty after server request.");
                        }
                    }
                    else {
                        TUtil.printMessage("merchantGroups is null.");
                    }
                }
            }
            catch (Exception e) {
                closeWaitDialog(100);
                TUtil.printMessage("Exception when extracting merchant names.");
                TUtil.printException(e);
            }
            isMerchantListLocked = false;
        }
    };

    /**
     * A new dialog is built on each call; the cancel button is hidden and OK only dismisses it.
     */
    private void displayFailedReportPriceDialog() {
        final Dialog alertDialog = new Dialog(this, R.style.TransparentDialog);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

        View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
        TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
        tv.setText(getString(R.string.reportProductPriceFailed));
        ((Button)dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(LinearLayout.GONE);

        alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.show();
    }

    /**
     * Adapter over the shared merchant list. Its section calls go to an AlphabetIndexer that reads
     * the cursor below, which gives the fast-scroll thumb its letters.
     */
    private class CharacterSectionAdapter extends BaseAdapter implements  SectionIndexer {
        private AlphabetIndexer alphabetIndexer;

        public CharacterSectionAdapter(String chars) {
            // Column 0 is passed because the cursor's getString ignores the column and always
            // answers for the current name.
            alphabetIndexer = new AlphabetIndexer(new CharacterSectionCursor(), 0, chars);
        }

        public int getPositionForSection(int section) {
            return alphabetIndexer.getPositionForSection(section);
        }
        public int getSectionForPosition(int position) {
            return alphabetIndexer.getSectionForPosition(position);
        }
        public Object[] getSections() {
            return alphabetIndexer.getSections();
        }
        public int getCount() {
            // Reads the live list size, so a notifyDataSetChanged after a refill is enough to show
            // the new names.
            return reportProductPriceMerchants.size();
        }
        public Object getItem(int position) {
            return reportProductPriceMerchants.get(position);
        }
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses a recycled row when one is given; the item layout's root must be a TextView
            // for this cast to hold.
            TextView view = (TextView) convertView;

            if (view == null) {
                view = (TextView) getLayoutInflater().inflate(R.layout.reportproductpricemerchantitem, null);
            }

            view.setText(reportProductPriceMerchants.get(position));
            return view;
        }
    }

    /**
     * Minimal cursor over the merchant names, exposing each name's first letter as its section for the AlphabetIndexer.
     */
    private class CharacterSectionCursor implements Cursor {
        /**
         * Set by moveToPosition and read by getString; it is the only state this cursor keeps.
         */
        private int mPosition;

        public CharacterSectionCursor() {
        }

        /**
         * AlphabetIndexer moves this cursor and reads names through getString; the methods it has
         * no need for are inert stubs returning zero, false or null.
         */
        public void close() {
        }

        public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        }

        public void deactivate() {
        }

        public byte[] getBlob(int columnIndex) {
            return null;
        }

        public int getColumnCount() {
            return 0;
        }

        public int getColumnIndex(String columnName) {
            return 0;
        }

        public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
            return 0;
        }

        public String getColumnName(int columnIndex) {
            return null;
        }

        public String[] getColumnNames() {
            return null;
        }

        /**
         * Uses the same live size as the adapter, so the indexer searches the current list.
         */
        public int getCount() {
            return reportProductPriceMerchants.size();
        }

        public double getDouble(int columnIndex) {
            return 0;
        }

        public Bundle getExtras() {
            return null;
        }

        public void setExtras(Bundle extras) {
        }

        public Uri getNotificationUri() {
            return null;
        }

        public float getFloat(int columnIndex) {
            return 0;
        }

        public int getInt(int columnIndex) {
            return 0;
        }

        public long getLong(int columnIndex) {
            return 0;
        }

        public int getPosition() {
            return 0;
        }

        public short getShort(int columnIndex) {
            return 0;
        }

        public String getString(int columnIndex) {
            // With sections "DEF…Z", the name "dell" gives "D", which is returned, while "Acme"
            // gives "A", which is not in the shortened alphabet, so tweakedItemSectionChinese is
            // returned.
            String initialString = reportProductPriceMerchants.get(mPosition).substring(0, 1).toUpperCase();
            return (initialString.equalsIgnoreCase(" ") || !reportProductPriceMerchantSections.contains(initialString) ) ?
                    tweakedItemSectionChinese : initialString;
        }

        public boolean getWantsAllOnMoveCalls() {
            return false;
        }

        public int getType(int columnIndex) {
            return 0;
        }

        public boolean isAfterLast() {
            return false;
        }

        public boolean isBeforeFirst() {
            return false;
        }

        public boolean isClosed() {
            return false;
        }

        public boolean isFirst() {
            return false;
        }

        public boolean isLast() {
            return false;
        }

        public boolean isNull(int columnIndex) {
            return false;
        }

        public boolean move(int offset) {
            return false;
        }

        public boolean moveToFirst() {
            return false;
        }

        public boolean moveToLast() {
            return false;
        }

        public boolean moveToNext() {
            return false;
        }

        /**
         * Accepts positions from -1 through getCount() inclusive and refuses the rest without
         * moving. AlphabetIndexer calls this before each getString.
         */
        public boolean moveToPosition(int position)
        {
            if ((position < -1) || (position > getCount())) {
                return false;
            }
            mPosition = position;
            return true;
        }

        public boolean moveToPrevious() {
            return false;
        }

        public void registerContentObserver(ContentObserver observer) {
        }

        public void registerDataSetObserver(DataSetObserver observer) {
        }

        public boolean requery() {
            return false;
        }

        public Bundle respond(Bundle extras) {
            return null;
        }

        public void setNotificationUri(ContentResolver cr, Uri uri) {
        }

        public void unregisterContentObserver(ContentObserver observer) {
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

    }
}
