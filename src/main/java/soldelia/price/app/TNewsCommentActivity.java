/*
 * Shows the comments posted on one news item and lets a logged-in user open a screen to add
 * another. The news item comes in through the launching intent. onResume, and an add-comment
 * screen that returns result 40, both show wait dialog 100 and run newsCommentsRunnable on TUtil's
 * thread pool. That runnable fetches comments through TPriceService and posts the outcome to
 * _handler, which closes the dialog and then either installs the fetched list or shows an error
 * and empties it. newsComments is shared between the handler and the inner adapter, which reads it
 * directly, so every replacement must be followed by notifyDataSetChanged.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import soldelia.price.base.dto.TListNewsComment;
import soldelia.price.base.dto.TNewsComment;
import soldelia.price.base.dto.TNewsItem;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

public class TNewsCommentActivity
  extends TCommonDialogActivity
{
  private NewsCommentAdapter newsCommentAdapter;
  private ListView newsCommentListView;
  private TNewsItem newsItem;
  private Runnable newsCommentsRunnable = new Runnable()
  {
    // Runs off the main thread, so it only builds a Message and leaves all view work to _handler.
    public void run()
    {
      try
      {
        Message msg = new Message();
        // Code 32 is the one value the handler's switch accepts as a successful comment load.
        msg.what = 32;
        msg.obj = new TPriceService(TNewsCommentActivity.this).getNewsComments(TNewsCommentActivity.this.newsItem.getNewsId());
        TNewsCommentActivity.this._handler.sendMessage(msg);
      }
      catch (Exception e)
      {
        TUtil.printException(e);
        Message msg = new Message();
        // A negative code sends the handler into its error branch; obj stays unset, so the handler
        // falls back to the network-problem string.
        msg.what = -1;
        TNewsCommentActivity.this._handler.sendMessage(msg);
      }
    }
  };
  /**
   * Created while the activity is constructed, so it is bound to the main looper and may touch
   * views.
   */
  private Handler _handler = new Handler() {
    public void handleMessage(Message msg) {
      // Closes the wait dialog opened with showDialog(100) before either branch runs, so the
      // spinner goes away on success and on failure.
      TNewsCommentActivity.this.closeWaitDialog(100);
      if ((msg == null) || (msg.what < 0)) {
        String errmsg = (String)msg.obj;
        if (errmsg == null) errmsg = TNewsCommentActivity.this.getResources().getString(R.string.networkproblem);
        final Dialog alertDialog = new Dialog(TNewsCommentActivity.this, R.style.TransparentDialog);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
        View dialogScreenLayout = TNewsCommentActivity.this.getLayoutInflater().inflate(R.layout.dialogtext, null);
        TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
        tv.setText(errmsg);
        Button okBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
        okBtn.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            alertDialog.dismiss();
          }
        });
        Button cancelBtn = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
        // The error dialog offers only an OK button.
        cancelBtn.setVisibility(View.GONE);
        alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TNewsCommentActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Showing a dialog on an activity that is already closing would fail, so the error dialog
        // is skipped in that case while the list is still cleared.
        if (!TNewsCommentActivity.this.isFinishing()) alertDialog.show();
        // After a failed load the list is emptied and the empty-view text is attached, so stale
        // comments are not left on screen under the error.
        if (TNewsCommentActivity.this.newsComments != null)
          TNewsCommentActivity.this.newsComments.clear();
        if (TNewsCommentActivity.this.newsCommentAdapter == null)
          TNewsCommentActivity.this.newsCommentAdapter = new NewsCommentAdapter();
        if (TNewsCommentActivity.this.newsCommentListView != null) {
          TNewsCommentActivity.this.newsCommentListView.setAdapter(TNewsCommentActivity.this.newsCommentAdapter);
          TNewsCommentActivity.this.newsCommentListView.setEmptyView(TNewsCommentActivity.this.findViewById(R.id.newsCommentEmptyTextView));
        }
        TNewsCommentActivity.this.newsCommentAdapter.notifyDataSetChanged();
      }
      else {
        switch (msg.what) {
        case 32:
          // A null result keeps whatever list was already held instead of replacing it.
          if (msg.obj != null) {
            TListNewsComment sl = (TListNewsComment)msg.obj;
            TNewsCommentActivity.this.newsComments = sl.getNewsComment();
          }
          // Guarantees a non-null list, so the adapter's getCount and getView never dereference
          // null after a load.
          if (TNewsCommentActivity.this.newsComments == null) TNewsCommentActivity.this.newsComments = new ArrayList();
          if (TNewsCommentActivity.this.newsCommentAdapter == null)
            TNewsCommentActivity.this.newsCommentAdapter = new NewsCommentAdapter();
          if (TNewsCommentActivity.this.newsCommentListView != null) {
            TNewsCommentActivity.this.newsCommentListView.setAdapter(TNewsCommentActivity.this.newsCommentAdapter);
            TNewsCommentActivity.this.newsCommentListView.setEmptyView(TNewsCommentActivity.this.findViewById(R.id.newsCommentEmptyTextView));
          }
          TNewsCommentActivity.this.newsCommentAdapter.notifyDataSetChanged();
        }
      }
    }
  };
  /**
   * Starts empty, which is what makes the first onResume fetch comments.
   */
  private ArrayList<TNewsComment> newsComments = new ArrayList();

  protected void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.newscommentlist);

    // The extra key is the upper-cased name, so the caller must use the same upper-cased key; a
    // missing extra leaves a blank TNewsItem, so later getNewsId and getTitle calls still have an
    // object.
    this.newsItem = ((TNewsItem)getIntent().getSerializableExtra("currentNewsItem".toUpperCase()));
    if (this.newsItem == null) this.newsItem = new TNewsItem();

    TextView mainHeaderActionTextView = (TextView)findViewById(R.id.mainHeaderActionTextView);
    mainHeaderActionTextView.setText(getString(R.string.newsDetailsCommentAdd));
    mainHeaderActionTextView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Logged-out users get the login dialog instead; triggerLoggedInCall below opens the same
        // add screen.
        if (!TUtil.isLogin) TNewsCommentActivity.this.showLoginDialog(); else
          TNewsCommentActivity.this.addNewsComment();
      }
    });
    mainHeaderActionTextView.setVisibility(View.VISIBLE);
    
    TextView mainHeaderTextView = (TextView)findViewById(R.id.mainHeaderTextView);
    // Width 0 with weight 1 lets the title fill the row.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
      0, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.weight = 1;
    if (mainHeaderActionTextView != null)
    {
      // Measuring before layout gives the action label a width now, which becomes the title's left
      // margin.
      mainHeaderActionTextView.measure(-2, -2);
      layoutParams.setMargins(mainHeaderActionTextView.getMeasuredWidth(), 0, 0, 0);
    }
    else {
      layoutParams.setMargins(0, 0, 0, 0);
    }
    mainHeaderTextView.setLayoutParams(layoutParams);
    mainHeaderTextView.setText(getString(R.string.newsDetailsComment));
    
    TextView newsCommentTitleTextView = (TextView)findViewById(R.id.newsCommentTitleTextView);
    newsCommentTitleTextView.setText(this.newsItem.getTitle());

    this.newsCommentListView = ((ListView)findViewById(R.id.newsCommentListView));
    if (this.newsCommentAdapter == null) this.newsCommentAdapter = new NewsCommentAdapter();
    this.newsCommentListView.setAdapter(this.newsCommentAdapter);
  }

  protected void onResume()
  {
    // Fetches only while nothing is loaded, so returning to a screen that already shows comments
    // does not reload them.
    if ((this.newsComments == null) || (this.newsComments.size() <= 0)) {
      if (this.newsItem == null) this.newsItem = new TNewsItem();

      TUtil.googleStatLogging(this, "news/messages");
      showDialog(100);
      TUtil.threadPoolExecute(this.newsCommentsRunnable);
    }
    super.onResume();
  }

  private void addNewsComment() {
    Intent intent = new Intent();
    intent.setClass(this, TAddNewsCommentActivity.class);
    intent.putExtra("newsId".toUpperCase(), this.newsItem.getNewsId());
    intent.putExtra("newsTitle".toUpperCase(), this.newsItem.getTitle());
    // Request code 40 is matched in onActivityResult.
    startActivityForResult(intent, 40);
    overridePendingTransition(17432576, 17432577);
  }

  protected void triggerLoggedInCall() {
    addNewsComment();
  }

  protected void displayShareToWXOptions()
  {
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Reloads only when the add screen returns result code 40 for request 40; any other pairing
    // leaves the list as it is.
    if (requestCode == 40) {
      if (resultCode == 40) {
        if (this.newsItem == null) this.newsItem = new TNewsItem();

        TUtil.googleStatLogging(this, "news/messages");
        showDialog(100);
        TUtil.threadPoolExecute(this.newsCommentsRunnable);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onBackPressed()
  {
    finish();
    // Called right after finish so the closing uses the fade animations.
    overridePendingTransition(R.anim.fadin, R.anim.fadout);
    super.onBackPressed();
  }

  private class NewsCommentAdapter extends BaseAdapter
  {
    private NewsCommentAdapter()
    {
    }

    public int getCount()
    {
      return TNewsCommentActivity.this.newsComments == null ? 0 : TNewsCommentActivity.this.newsComments.size();
    }

    public Object getItem(int position) {
      // Out-of-range or null cases return a fresh blank TNewsComment instead of throwing; for
      // example, position 5 with three comments yields an empty comment.
      return (TNewsCommentActivity.this.newsComments == null) || (position >= TNewsCommentActivity.this.newsComments.size()) || (position < 0) ? new TNewsComment() : TNewsCommentActivity.this.newsComments.get(position);
    }

    public long getItemId(int position)
    {
      // The row position serves as the id, so ids are not stable across reloads.
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      View view = convertView;
      TNewsCommentActivity.NewsCommentAdapter.ViewHolder viewHolder;
      // A new row is inflated only when there is nothing to recycle; its three TextViews are
      // cached in a ViewHolder set as the row tag, so recycled rows skip findViewById.
      if (convertView == null) {
        view = TNewsCommentActivity.this.getLayoutInflater().inflate(R.layout.newscommentitem, null);
        viewHolder = new TNewsCommentActivity.NewsCommentAdapter.ViewHolder();

        viewHolder.newsCommentUsernameTextView = ((TextView)view.findViewById(R.id.newsCommentUsernameTextView));
        viewHolder.newsCommentDateTextView = ((TextView)view.findViewById(R.id.newsCommentDateTextView));
        viewHolder.newsCommentCommentTextView = ((TextView)view.findViewById(R.id.newsCommentCommentTextView));
        view.setTag(viewHolder);
      }
      else {
        viewHolder = (TNewsCommentActivity.NewsCommentAdapter.ViewHolder)view.getTag();
      }
      TNewsComment tb = (TNewsComment)TNewsCommentActivity.this.newsComments.get(position);
      // A null entry in the list is shown as a blank comment, so the setText calls below always
      // have an object.
      if (tb == null) tb = new TNewsComment();

      viewHolder.newsCommentUsernameTextView.setText(tb.getAccountName());

      viewHolder.newsCommentDateTextView.setText(tb.getCommentDateDisplay());
      // Account type "D", in either case, puts the discuss logo at the right of the date; every
      // other type gets the uwants logo, and each branch sets the drawable so a recycled row never
      // keeps the old icon.
      if (TUtil.Null2Str(tb.getAccountType()).equalsIgnoreCase("D"))
        viewHolder.newsCommentDateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_small_logo_discuss, 0);
      else {
        viewHolder.newsCommentDateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_small_logo_uwants, 0);
      }

      viewHolder.newsCommentCommentTextView.setText(tb.getCommentContent());

      return view;
    }

    /**
     * Plain holder of the three row TextViews, stored as the row view's tag.
     */
    private class ViewHolder {
      TextView newsCommentUsernameTextView;
      TextView newsCommentDateTextView;
      TextView newsCommentCommentTextView;

      private ViewHolder() {
      }
    }
  }
}
