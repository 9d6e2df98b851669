package soldelia.price.app;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import soldelia.price.util.TrackingUtils;

public class T2ndHandQASellerReplyActivity extends T2ndHandSellerBaseActivity {
    String qnaId                = "";
    private String itemName     = "";
    String answerContent        = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the framework throws; keeping it
        // ahead of super.onCreate also keeps it before any content the base class might set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhand_qa_reply);
        TrackingUtils.trackScreen(T2ndHandQASellerReplyActivity.this, "/form/PostAnswer");

        // Getting Intents
        if( this.getIntent() != null ) {
            qnaId       = this.getIntent().getStringExtra("qna_id");
            itemName    = this.getIntent().getStringExtra("item_name");
        }
        // finish() only schedules the close, so the view setup below still runs once with an empty
        // or null qna id.
        if( qnaId == null || qnaId.length() == 0 ) {
            finish();
        }

        // Init views
        final TextView tvProductName    = (TextView)findViewById(R.id.tvProductName_qaReply);
        final EditText etContent        = (EditText)findViewById(R.id.etContent_qaReply);

        // Set Default UI
        tvProductName.setText(itemName);

        // Init Handlers
        findViewById(R.id.btnCancel).setOnClickListener(new T2ndHandQASellerReplyActivity$1(this));
        // The submit listener keeps the EditText and reads it on each click, so the text sent is
        // whatever is typed at that moment.
        findViewById(R.id.btnSubmit).setOnClickListener(new T2ndHandQASellerReplyActivity$2(this, etContent));
    }

}
