/*
 * Shows a product's user reviews as a paged list, with an advertisement header and a header action
 * that opens the add-review screen or asks the user to log in. One shared runnable fetches pages
 * off the main thread. It reads currentReviewPage and posts the result or a failure code to a
 * handler, which rebuilds or extends the reviews list that the adapter draws. A placeholder entry
 * at the end of that list stands for further pages: drawing it or tapping its row bumps the page
 * number and starts the next fetch, and the handler drops it once the list reaches the server's
 * total. A loading flag, set by those paging triggers and cleared by the handler, stops them from
 * requesting a page while one is loading. Each row lets the user rate the review worthy or
 * unworthy through a confirm dialog, whose call runs on a pool thread and bumps the shown count on
 * success.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import soldelia.price.base.dto.TListProductReview;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TProductReview;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

/**
 * Every fetch opens the base class's wait dialog under id 100, and the handler closes that same id
 * whatever the answer.
 */
public class TReviewsActivity extends TCommonDialogActivity
{
  /**
   * Page the runnable asks for next; 1 means the handler rebuilds the list, and higher pages are
   * inserted in front of the placeholder.
   */
  private int currentReviewPage = 1;
  /**
   * True from when a paging trigger starts a fetch until the handler gets any answer; the first
   * loads from onResume and onActivityResult leave it alone.
   */
  private boolean isReviewPageLoading = false;
  /**
   * Taken from the intent and passed on to the add-review screen; replaced by an empty product
   * wherever it is found null, so getProductId can still be called.
   */
  private TProduct currentProduct;
  private ReviewsAdapter reviewsAdapter;
  /**
   * Created lazily by refreshReviewsAdvertisement and added once as the list's header view.
   */
  private TAdvertisementComponent reviewsAdvertisementHolder;
  
  /**
   * Found in onCreate; the handler checks it for null before binding the adapter.
   */
  ListView userReviewListView;

  private Runnable userReviewRunnable = new Runnable()
  {
    // Runs on a pool or plain thread, so it only reads state and reports back through _handler,
    // never touching the list or views itself.
    public void run()
    {
      try
      {
        if (currentProduct == null)
          currentProduct = new TProduct();

        Message msg = new Message();
        // 23 marks a reviews result for the handler; any negative what takes the failure branch
        // instead.
        msg.what = 23;
        // The page number is sent as a string; currentReviewPage starts at 1, grows through the
        // paging triggers and goes back to 1 when the whole list is loaded again.
        msg.obj = new TPriceService(TReviewsActivity.this).getProductReiew(currentProduct.getProductId(), String.valueOf(currentReviewPage));
        _handler.sendMessage(msg);
      }
      catch (Exception ex)
      {
        TUtil.printException(ex);
        Message msg = new Message();
        // With no obj set, the handler falls back to the network problem text for the dialog.
        msg.what = -1;
        _handler.sendMessage(msg);
      }
    }
  };

  /**
   * Built while the activity is constructed on the main thread, so its messages are handled there,
   * where the reviews list and views may safely change.
   */
  private Handler _handler = new Handler()
  {

    public void handleMessage(Message msg)
    {
      // Runs for failures too, so a failed page never leaves the wait dialog up or the paging
      // triggers blocked.
      closeWaitDialog(100);
      isReviewPageLoading = false;

      // Failure branch: a dialog with only an OK button shows the message, and the list is then
      // emptied so only the empty view remains.
      if ((msg == null) || (msg.what < 0))
      {
        String errmsg = (String)msg.obj;
        if (errmsg == null)
          errmsg = getResources().getString(R.string.networkproblem);

        final Dialog alertDialog = new Dialog(TReviewsActivity.this, R.style.TransparentDialog);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

        LayoutInflater inflater = getLayoutInflater();
        View dialogScreenLayout = inflater.inflate(R.layout.dialogtext, null);
        TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
        tv.setText(errmsg);
        Button dialogOkButton = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
        dialogOkButton.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            alertDialog.dismiss();
          }
        });
        ((Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);

        // -2 is LayoutParams.WRAP_CONTENT, so the height follows the content while TUtil supplies
        // the width.
        alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TReviewsActivity.this), -2));
        alertDialog.show();

        // currentReviewPage is left as it was, but because the list is now empty the next onResume
        // starts again from page 1.
        if (reviews != null)
          reviews.clear();

        // Adapter, list binding and empty view are set up on this path as well as on success,
        // because either may be the first answer to reach the handler.
        if (reviewsAdapter == null)
          reviewsAdapter = new ReviewsAdapter();

        if (userReviewListView != null)
        {
          if (userReviewListView.getAdapter() == null)
            userReviewListView.setAdapter(reviewsAdapter);
          if (userReviewListView.getEmptyView() == null)
            userReviewListView.setEmptyView((TextView)findViewById(R.id.emptyUserReviewTextView));
        }

        reviewsAdapter.notifyDataSetChanged();
        return;
      }

      switch (msg.what)
      {
      case 23:
        // A first page replaces everything and starts from the placeholder alone, so the insert
        // below lands in front of it.
        if (currentReviewPage <= 1)
        {
          reviews.clear();
          reviews.add(loadMorePlaceholder);
        }

        TListProductReview listProductReview = (TListProductReview)msg.obj;
        // A null result empties the list, placeholder included, whatever page was asked for, so
        // nothing further can be loaded.
        if (listProductReview == null)
        {
          reviews.clear();
          totalReviews = 0;
        }
        else
        {
          if (listProductReview.getProductReview() == null)
            listProductReview.setProductReview(new ArrayList<TProductReview>());
          // Inserting at size minus one keeps the placeholder last: page 1 with 10 reviews turns
          // [placeholder] into the 10 reviews then the placeholder, size 11.
          reviews.addAll(reviews.size() - 1, listProductReview.getProductReview());
          try
          {
            // The total arrives as a string; an unparseable one counts as 0, and since the list
            // then holds at least the placeholder, the check below always drops it.
            totalReviews = Integer.parseInt(listProductReview.getTotal());
          }
          catch (Exception ex)
          {
            TUtil.printException(ex);
            totalReviews = 0;
          }
          // Once the list holds at least the total the server reports besides the placeholder, the
          // trailing placeholder is dropped so no further page is requested. With a total of 12 and
          // 11 real reviews plus the placeholder, size 12 does not exceed the total and it stays.
          if (reviews.size() > totalReviews)
            reviews.remove(reviews.size() - 1);
        }

        // Only the first answer to arrive actually binds; later calls find the adapter and empty
        // view already set and just notify.
        if (reviewsAdapter == null)
          reviewsAdapter = new ReviewsAdapter();

        if (userReviewListView != null)
        {
          if (userReviewListView.getAdapter() == null)
            userReviewListView.setAdapter(reviewsAdapter);
          if (userReviewListView.getEmptyView() == null)
            userReviewListView.setEmptyView((TextView)findViewById(R.id.emptyUserReviewTextView));
        }

        reviewsAdapter.notifyDataSetChanged();
      }
    }
  };
 
  /**
   * Rows for the adapter: real reviews, then, while more pages remain, loadMorePlaceholder as the
   * last entry. It is read and changed only on the main thread.
   */
  private ArrayList<TProductReview> reviews = new ArrayList<TProductReview>();
  /**
   * Found by reference (==), so no review object built from server data is ever taken for it.
   */
  private TProductReview loadMorePlaceholder = new TProductReview();
  /**
   * Review count reported by the server with the latest page; compared with the list size to
   * decide when paging ends.
   */
  private int totalReviews = 0;

  protected void onCreate(Bundle savedInstanceState)
  {
    // The no-title feature has to be requested before any content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.userreview);
    
    // The key is the upper-cased name, the same key addProductReview uses when handing the product
    // to the add-review screen.
    currentProduct = (TProduct)getIntent().getSerializableExtra("currentProduct".toUpperCase());
    if (currentProduct == null)
      currentProduct = new TProduct();
    
    TextView mainHeaderAddCommentTextView = (TextView)findViewById(R.id.mainHeaderActionTextView);
    mainHeaderAddCommentTextView.setText(getString(R.string.addProductUserComment));
    mainHeaderAddCommentTextView.setVisibility(View.VISIBLE);
    mainHeaderAddCommentTextView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Without a login the base class's login dialog is shown; otherwise the add-review screen
        // opens at once.
        if (TUtil.isLogin == false)
          showLoginDialog();
        else
          addProductReview(); 
      }
    });
    
    TextView mainHeaderAddCommentTitleTextView = (TextView)findViewById(R.id.mainHeaderTextView);
    mainHeaderAddCommentTitleTextView.setText(getString(R.string.productUserComment));
    
    // The title takes the leftover width (zero base width, weight 1) and is centred, with a left
    // margin equal to the action text's measured width.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.weight = 1;
    
    if (mainHeaderAddCommentTextView != null)
    {
      // Measured explicitly because nothing is laid out yet in onCreate, where getMeasuredWidth
      // would otherwise still be 0.
      mainHeaderAddCommentTextView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(mainHeaderAddCommentTextView.getMeasuredWidth(), 0, 0, 0);
    }
    else
      layoutParams.setMargins(0, 0, 0, 0);
       
    mainHeaderAddCommentTitleTextView.setLayoutParams(layoutParams);
    
    userReviewListView = (ListView)findViewById(R.id.userReviewListView);
  }
  
  /**
   * Page 1 is fetched only when the list is empty, so returning to the screen keeps the pages
   * already loaded; the ad refreshes on every resume.
   */
  protected void onResume()
  {
    if (reviews == null || reviews.size() <= 0)
    {      
      if (currentProduct == null)
        currentProduct = new TProduct();

      TUtil.googleStatLogging(this, "product/comments");
      
      currentReviewPage = 1;
      showDialog(100);
      TUtil.threadPoolExecute(userReviewRunnable);
    }
    
    refreshReviewsAdvertisement();
    
    // The header count keeps later resumes from adding the ad twice. On the first resume this runs
    // before the handler can set the adapter, as the handler's messages wait until onResume
    // returns.
    if (userReviewListView != null && userReviewListView.getHeaderViewsCount() <= 0)
      userReviewListView.addHeaderView(reviewsAdvertisementHolder);
    
    super.onResume();
  }

  /**
   * Base-class hook, answered with the same add-review screen a logged-in user gets from the
   * header action.
   */
  protected void triggerLoggedInCall()
  {
    addProductReview();
  }

  protected void displayShareToWXOptions()
  {
    
  }

  protected void addProductReview()
  {
    Intent intent = new Intent();
    intent.setClass(this, TAddReviewActivity.class);
    intent.putExtra("currentProduct".toUpperCase(), currentProduct);
    // Request code 300 is what onActivityResult matches to recognise this screen's answer.
    startActivityForResult(intent, 300);
    overridePendingTransition(R.anim.fadin, R.anim.fadout);
  }
  
  /**
   * Reuses one component across resumes and only asks it to refresh its content.
   */
  private void refreshReviewsAdvertisement()
  {
    if (reviewsAdvertisementHolder == null)
      reviewsAdvertisementHolder = new TAdvertisementComponent(this);
    reviewsAdvertisementHolder.refreshAdvertisementComponent();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Result 301 from the add-review screen means a review was posted; it is passed up to this
    // activity's caller and the list reloads from the first page, where the new review is.
    if (requestCode == 300 && resultCode == 301)
    {
      setResult(301);
      
      if (currentProduct == null)
        currentProduct = new TProduct();

      TUtil.googleStatLogging(this, "product/comments");
      
      // The list is not cleared here; the handler replaces it when page 1 arrives, so the old rows
      // stay visible meanwhile.
      currentReviewPage = 1;
      showDialog(100);
      TUtil.threadPoolExecute(userReviewRunnable);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void onBackPressed()
  {
    finish();
    overridePendingTransition(R.anim.fadin, R.anim.fadout);
    super.onBackPressed();
  }
  
  /**
   * Adapter over reviews. The placeholder entry is drawn with the single moreReviews view, and
   * every other entry with an inflated review row.
   */
  private class ReviewsAdapter extends BaseAdapter
  {
    /**
     * One shared view for the load-more row. It carries no ViewHolder tag, so getView never reuses
     * it as a review row.
     */
    private TextView moreReviews = new TextView(TReviewsActivity.this);

    public ReviewsAdapter()
    {
      moreReviews.setGravity(Gravity.CENTER);
      moreReviews.setText(R.string.moreReviews);
      moreReviews.setTextSize(24);
      moreReviews.setTextColor(getResources().getColor(R.color.black));
      moreReviews.setBackgroundColor(getResources().getColor(R.color.gray));
      moreReviews.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // Tapping the load-more row fetches the next page on a plain thread rather than the pool
          // used for the first load, unless that page is still loading.
          if (isReviewPageLoading)
            return;
          isReviewPageLoading = true;
          // The runnable reads the page number only when it runs, so it is bumped before the
          // thread starts; two pages of 10 reviews ask for page 3 next.
          currentReviewPage++;
          if (currentProduct == null)
            currentProduct = new TProduct();

          TUtil.googleStatLogging(TReviewsActivity.this, "product/comments");
          
          showDialog(100);
          new Thread(userReviewRunnable).start();
        }
      });
    }

    public int getCount()
    {
      // Counts the placeholder too, so its row is drawn and can trigger the next page.
      return reviews == null ? 0 : reviews.size();
    }

    public Object getItem(int position)
    {
      // An out-of-range position yields a fresh empty review instead of throwing.
      return (reviews != null) && (position < reviews.size()) ? reviews.get(position) : new TProductReview();
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
      // The last row is a placeholder while more pages remain; showing it loads the next page,
      // once, however often the list lays the row out again before that page arrives
      if ((position == reviews.size() - 1) && (reviews.get(position) == loadMorePlaceholder))
      {
        if (!isReviewPageLoading)
        {
          isReviewPageLoading = true;
          currentReviewPage++;
          if (currentProduct == null)
            currentProduct = new TProduct();

          TUtil.googleStatLogging(TReviewsActivity.this, "product/comment");

          showDialog(100);
          new Thread(userReviewRunnable).start();
        }
        // The shared moreReviews view is returned whether or not a load was started.
        return moreReviews;
      }

      ViewHolder viewHolder;
      // A recycled view is reused only if it is a review row carrying a ViewHolder; the
      // moreReviews view is swapped for a newly inflated row.
      if ((convertView != null) && (!convertView.equals(moreReviews)))
      {
        viewHolder = (ViewHolder)convertView.getTag();
      }
      else
      {
        convertView = getLayoutInflater().inflate(R.layout.userreviewitem, null);
        viewHolder = new ViewHolder();
        viewHolder.userNameTextView = (TextView)convertView.findViewById(R.id.userNameTextView);
        viewHolder.commentOKCountTextView = (TextView)convertView.findViewById(R.id.commentOKCountTextView);
        viewHolder.commentNotOKCountTextView = (TextView)convertView.findViewById(R.id.commentNotOKCountTextView);
        viewHolder.usetimeValueTextView = (TextView)convertView.findViewById(R.id.usetimeValueTextView);
        viewHolder.familiarValueTextView = (TextView)convertView.findViewById(R.id.familiarValueTextView);
        viewHolder.recommendValueTextView = (TextView)convertView.findViewById(R.id.recommendValueTextView);
        viewHolder.commentMarkValueTextView = (TextView)convertView.findViewById(R.id.commentMarkValueTextView);
        viewHolder.commentValueTextView = (TextView)convertView.findViewById(R.id.commentValueTextView);
        viewHolder.commentAdvValueTextView = (TextView)convertView.findViewById(R.id.commentAdvValueTextView);
        viewHolder.commentDisAdvValueTextView = (TextView)convertView.findViewById(R.id.commentDisAdvValueTextView);
        convertView.setTag(viewHolder);
      }

      // Captured as final so the rating callbacks below change the same object this row shows.
      final TProductReview productReviews = (TProductReview)reviews.get(position);
      viewHolder.userNameTextView.setText(productReviews.getMemberName());
      // Source D gets the D quote icon and every other source gets the U icon; both branches set
      // it, so a recycled row never keeps the old icon.
      if (productReviews.getReviewSource().equalsIgnoreCase("D"))
        viewHolder.userNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_quote_type_d, 0, 0, 0);
      else
        viewHolder.userNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_quote_type_u, 0, 0, 0);
      // Counts are shown as the strings the review holds; the rating callbacks below change them
      // in place.
      viewHolder.commentOKCountTextView.setText(productReviews.getWorthy());
      // Tapping the worthy count opens a confirm dialog; only its OK button sends the rating.
      viewHolder.commentOKCountTextView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          final Dialog alertDialog = new Dialog(TReviewsActivity.this, R.style.TransparentDialog);
          alertDialog.setCanceledOnTouchOutside(true);
          alertDialog.setCancelable(true);
          alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

          LayoutInflater inflater = getLayoutInflater();
          View dialogScreenLayout = inflater.inflate(R.layout.dialogtext, null);
          TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
          tv.setText(getString(R.string.rateReviewWorthyTitle));
          tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
          
          ImageView dialogTopLeftImageView = (ImageView)dialogScreenLayout.findViewById(R.id.dialogTopLeftImageView);
          dialogTopLeftImageView.setImageResource(R.drawable.img_tick);
          dialogTopLeftImageView.setVisibility(View.VISIBLE);
          
          Button dialogOkButton = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
          LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          buttonLayoutParams.weight = 1;
          dialogOkButton.setLayoutParams(buttonLayoutParams);
          dialogOkButton.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v)
            {
              // The rating call runs on a pool thread, as the platform refuses network calls on the
              // thread that handles clicks; the answer is shown back on that thread.
              TUtil.threadPoolExecute(new Runnable()
              {
                public void run()
                {
                  // Stays null if the call throws, and the UI step then reports a failed rating.
                  TStatus rated = null;
                  try
                  {
                    rated = new TPriceService(TReviewsActivity.this).rateProductReview(productReviews.getReviewId(), true);
                  }
                  catch (Exception ex)
                  {
                    TUtil.printException(ex);
                  }
                  final TStatus status = rated;
                  runOnUiThread(new Runnable()
                  {
                    public void run()
                    {
                      try
                      {
                        if (status != null)
                        {
                          // On success the count is bumped locally instead of reloading: the
                          // string is parsed, incremented and stored back, so 7 becomes 8, and
                          // notify redraws the row.
                          if (status.getType().equalsIgnoreCase("success"))
                          {
                            Toast.makeText(TReviewsActivity.this, status.getMessage(), Toast.LENGTH_SHORT).show();
                            productReviews.setWorthy(String.valueOf(Integer.parseInt(productReviews.getWorthy()) + 1));
                            reviewsAdapter.notifyDataSetChanged();
                            // Only a success closes the dialog; after a failure it stays open next
                            // to the message.
                            alertDialog.dismiss();
                          }
                          else
                            displayInformationMessage(status.getMessage());
                        }
                        else
                          displayInformationMessage(getString(R.string.rateReviewWorthyFailed));
                      }
                      catch (Exception ex)
                      {
                        // A count that does not parse also ends here, after the success toast has
                        // already shown.
                        TUtil.printException(ex);
                        displayInformationMessage(getString(R.string.rateReviewWorthyFailed));
                      }
                    }
                  });
                }
              });
            }
          });
          Button dialogCancelButton = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
          buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          buttonLayoutParams.weight = 1;
          dialogCancelButton.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v)
            {
              alertDialog.dismiss();
            }
          });
          alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TReviewsActivity.this), -2));
          alertDialog.show();
        }
      });
      // Unworthy count and its dialog follow the same steps as the worthy path, with the cross
      // icon and their own texts.
      viewHolder.commentNotOKCountTextView.setText(productReviews.getUnworthy());
      viewHolder.commentNotOKCountTextView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          final Dialog alertDialog = new Dialog(TReviewsActivity.this, R.style.TransparentDialog);
          alertDialog.setCanceledOnTouchOutside(true);
          alertDialog.setCancelable(true);
          alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;

          LayoutInflater inflater = getLayoutInflater();
          View dialogScreenLayout = inflater.inflate(R.layout.dialogtext, null);
          TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
          tv.setText(getString(R.string.rateReviewUnworthyTitle));
          tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
          
          ImageView dialogTopLeftImageView = (ImageView)dialogScreenLayout.findViewById(R.id.dialogTopLeftImageView);
          dialogTopLeftImageView.setImageResource(R.drawable.img_cross);
          dialogTopLeftImageView.setVisibility(View.VISIBLE);
          
          Button dialogOkButton = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
          LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          buttonLayoutParams.weight = 1;
          dialogOkButton.setLayoutParams(buttonLayoutParams);
          dialogOkButton.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v)
            {
              // The rating call runs on a pool thread, as the platform refuses network calls on the
              // thread that handles clicks; the answer is shown back on that thread.
              TUtil.threadPoolExecute(new Runnable()
              {
                public void run()
                {
                  TStatus rated = null;
                  try
                  {
                    // false asks the service for an unworthy rating; everything else mirrors the
                    // worthy path.
                    rated = new TPriceService(TReviewsActivity.this).rateProductReview(productReviews.getReviewId(), false);
                  }
                  catch (Exception ex)
                  {
                    TUtil.printException(ex);
                  }
                  final TStatus status = rated;
                  runOnUiThread(new Runnable()
                  {
                    public void run()
                    {
                      try
                      {
                        if (status != null)
                        {
                          if (status.getType().equalsIgnoreCase("success"))
                          {
                            Toast.makeText(TReviewsActivity.this, status.getMessage(), Toast.LENGTH_SHORT).show();
                            // Same in-place bump as the worthy count, applied to the unworthy
                            // string, so 3 becomes 4.
                            productReviews.setUnworthy(String.valueOf(Integer.parseInt(productReviews.getUnworthy()) + 1));
                            reviewsAdapter.notifyDataSetChanged();
                            alertDialog.dismiss();
                          }
                          else
                            displayInformationMessage(status.getMessage());
                        }
                        else
                          displayInformationMessage(getString(R.string.rateReviewUnworthyFailed));
                      }
                      catch (Exception ex)
                      {
                        TUtil.printException(ex);
                        displayInformationMessage(getString(R.string.rateReviewUnworthyFailed));
                      }
                    }
                  });
                }
              });
            }
          });
          Button dialogCancelButton = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
          buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          buttonLayoutParams.weight = 1;
          dialogCancelButton.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v)
            {
              alertDialog.dismiss();
            }
          });
          alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TReviewsActivity.this), -2));
          alertDialog.show();
        }
      });
      
      // The remaining fields are shown exactly as the review returns them, with no formatting
      // here.
      viewHolder.usetimeValueTextView.setText(productReviews.getDurationDisplay());
      viewHolder.familiarValueTextView.setText(productReviews.getUserLevelDisplay());
      viewHolder.recommendValueTextView.setText(productReviews.getRecommendDisplay());
      viewHolder.commentMarkValueTextView.setText(productReviews.getRatingAvg());
      viewHolder.commentValueTextView.setText(productReviews.getComment());
      viewHolder.commentAdvValueTextView.setText(productReviews.getPros());
      viewHolder.commentDisAdvValueTextView.setText(productReviews.getCons());
      
      return convertView;
    }

    /**
     * Caches a row's text views in its tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder
    {
      TextView userNameTextView;
      TextView commentOKCountTextView;
      TextView commentNotOKCountTextView;
      TextView usetimeValueTextView;
      TextView familiarValueTextView;
      TextView recommendValueTextView;
      TextView commentMarkValueTextView;
      TextView commentValueTextView;
      TextView commentAdvValueTextView;
      TextView commentDisAdvValueTextView;
      
      private ViewHolder()
      {
      }
    }
  }
}
