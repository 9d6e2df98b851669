package soldelia.price.app;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import soldelia.price.util.TrackingUtils;

public class T2ndHandQABuyerQuestionActivity extends T2ndHandSellerBaseActivity{
    String itemId = "";
    private String itemName = "";
    String questionContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the framework throws; keeping it
        // ahead of super.onCreate also keeps it before any content the base class might set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhand_qa_question);

        TrackingUtils.trackScreen(T2ndHandQABuyerQuestionActivity.this, "/form/PostQuestion");


        // Getting Intents
        if( this.getIntent() != null ) {
            itemId      = this.getIntent().getStringExtra("item_id");
            itemName    = this.getIntent().getStringExtra("item_name");
        }
        // finish() only schedules the close, so the view setup below still runs once with an empty
        // or null item id.
        if( itemId == null || itemId.length() == 0 ) {
            finish();
        }

        // Init Views
        final TextView tvProductName    = (TextView)findViewById(R.id.tvProductName_qaQuestion);
        final EditText etContent        = (EditText)findViewById(R.id.etContent_qaQuestion);

        // Set Default UI
        tvProductName.setText(itemName);

        // Init handlers
        findViewById(R.id.btnCancel).setOnClickListener(new T2ndHandQABuyerQuestionActivity$1(this));
        // The submit listener keeps the EditText and reads it on each click, so the text sent is
        // whatever is typed at that moment.
        findViewById(R.id.btnSubmit).setOnClickListener(new T2ndHandQABuyerQuestionActivity$2(this, etContent));
    }

}
