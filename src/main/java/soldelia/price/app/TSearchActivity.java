/*
 * Implements the search screen. Each edit of the autocomplete field schedules a background fetch
 * of suggestions for the category picked in the gallery. Replies go back through _handler, which
 * applies only the newest request id, highlights the query in each suggestion and shows the
 * dropdown. Gallery position 0 means all products, and position n maps to TUtil.mainZones entry
 * n-1. The zone list is built by message 1, either at once or after categoryRunnable loads it.
 * Submitting text, picking a suggestion, or retyping one that was already suggested all end in
 * sendSearchResult, which switches to the product list and starts its loading tasks.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import soldelia.price.base.comm.TNoNetworkException;
import soldelia.price.base.dto.TListSearchProduct;
import soldelia.price.base.dto.TZone;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

/**
 * This is the main search function of the application.
 **/
public class TSearchActivity extends TProductActivity{
	/** The search text view **/
	private AutoCompleteTextView searchQueryAutoCompleteTextView;
	
	/** The query **/
	private String query = "";
	
	/** The suggested search results **/
	ArrayList<String> originalSuggestedResult = new ArrayList<String>();
	
	/** The id of the latest suggestion request **/
	private int suggestionRequestId = 0;
		
	/** The advertisement holder in search view **/
	private TAdvertisementComponent searchAdvertisementHolder;
	
	@Override
	protected void onCreate(Bundle icicle) {
		// Android requires window features to be requested before setContentView, otherwise it
		// throws, so these two calls cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		super.onCreate(icicle);
		searchQueryAutoCompleteTextView = (AutoCompleteTextView)findViewById(R.id.searchQueryAutoCompleteTextView);
		searchQueryAutoCompleteTextView.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s){
            	TUtil.printMessage("afterTextChanged : " + s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            	TUtil.printMessage("before TextChanged : " + s.toString());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count){
            	// Empty text, including the setText("") done by the clear button, schedules no
            	// fetch.
            	if(s!=null && s.length()>0){
            		// The id is incremented and captured on the UI thread, so the handler can tell
            		// whether this reply still belongs to the newest request.
            		final int requestId = ++suggestionRequestId;
            		Runnable suggestionRunnable = new Runnable(){
						public void run(){
							try{
								String zoneId = "";
								Gallery searchCategoryGallery = (Gallery)findViewById(R.id.searchCategoryGallery);
								// Position 0 is the all-products entry and yields an empty zone
								// id. Position p from 1 to size maps to mainZones.get(p-1), so
								// position 2 picks mainZones.get(1). Positions outside that range
								// also leave the id empty.
								if(searchCategoryGallery.getSelectedItemPosition()==0)
									zoneId = "";
								else if(TUtil.mainZones!=null && searchCategoryGallery.getSelectedItemPosition()>0 && searchCategoryGallery.getSelectedItemPosition()<=TUtil.mainZones.size()){
									TZone zone = TUtil.mainZones.get((int)searchCategoryGallery.getSelectedItemPosition()-1);
									// A null zone is swapped for a blank TZone so getZoneId is not
									// called on null.
									if(zone==null)zone=new TZone(); 
									zoneId = TUtil.Null2Str(zone.getZoneId());
								}
								
								TUtil.printMessage("Type ID = >" + zoneId + "<");
								TUtil.printMessage("Result size = " + originalSuggestedResult.size());

								// When the text already matches a suggestion, search directly instead of fetching suggestions
								boolean theSameFlag = false;
								// The handler may replace the field on the UI thread. A local
								// reference keeps this loop on a single list.
								ArrayList<String> previousResult = originalSuggestedResult;
								for(int i=0; i<previousResult.size(); i++){
									TUtil.printMessage("searchAutoCompleteTextView = " + searchQueryAutoCompleteTextView.getText().toString());
									TUtil.printMessage("_tsuggestSearchResult.get(i) = " + previousResult.get(i));
									// The comparison ignores case and uses the view's current
									// text, not s, so "milk" matches a suggestion "Milk" and the
									// search runs directly.
									if(previousResult.get(i).equalsIgnoreCase(searchQueryAutoCompleteTextView.getText().toString())){
										theSameFlag = true;
										break;
									}
								}
								
								if(!theSameFlag==true){
									query = s.toString();
									// The fetched list is handed to the handler, which assigns the
									// shared field on the UI thread only for the latest request.
									ArrayList<String> suggestedResult = new TPriceService(TSearchActivity.this).getSearchSuggestionList(query, zoneId, "");
									// A null reply becomes an empty list, so case 0 always
									// receives a list and simply dismisses the dropdown.
									if(suggestedResult==null) suggestedResult = new ArrayList<String>();
				
									Message msg = new Message();
									msg.what = 0;
									// arg1 carries the id captured before the task was queued;
									// case 0 compares it with the current suggestionRequestId.
									msg.arg1 = requestId;
									msg.obj = suggestedResult;
									_handler.sendMessage(msg);
								}else{
									Message msg = new Message();
									// Message 9 makes the handler call sendSearchResult on the UI
									// thread; its obj is not read there.
									msg.what = 9;
									msg.obj = searchQueryAutoCompleteTextView.getText().toString();
									_handler.sendMessage(msg);
								}
							}catch(TNoNetworkException ne){
								TUtil.printException(ne);
								Message msg = new Message();
								msg.what = -1;
								// The exception object is not a String, so the handler shows the
								// network problem text. The generic branch below passes the
								// NoResult string, which is shown as is.
								msg.obj = ne;
								_handler.sendMessage(msg);
							}catch(Exception e){
								TUtil.printException(e);
								Message msg = new Message();
								msg.what = -1;
								msg.obj = getResources().getString(R.string.NoResult);
								_handler.sendMessage(msg);
							}
						}
					};
					// The network call runs on the pool, never on the UI thread.
					TUtil.threadPoolExecute(suggestionRunnable);
            	}
            }
        });
		searchQueryAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        		// Empty input only shows a toast. Both paths return false, so the editor action is
        		// not consumed.
        		if(searchQueryAutoCompleteTextView.getText().length() == 0){
        			Toast.makeText(TSearchActivity.this, getResources().getString(R.string.PLEASEINPUT), Toast.LENGTH_SHORT).show();
        			return false;
        		}
        		sendSearchResult();
				return false;
			}
		});
		
		ImageButton clearSearchQueryImageButton = (ImageButton)findViewById(R.id.clearSearchQueryImageButton);
		clearSearchQueryImageButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Gallery searchCategoryGallery = (Gallery)findViewById(R.id.searchCategoryGallery);
				// The clear button resets the gallery to all products without animation. It also
				// empties the query and the cached suggestions, so later typing cannot match an
				// old suggestion.
				searchCategoryGallery.setSelection(0, false);
				searchQueryAutoCompleteTextView.setText("");
				query = "";
				originalSuggestedResult.clear();
			}
		});

		findViewById(R.id.searchBackgroundImageView).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Tapping the background hides the soft keyboard for the search field.
				InputMethodManager inputMethodManager = (InputMethodManager)TSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchQueryAutoCompleteTextView.getWindowToken(), 0);
			}
		});
		
		// Display Search Advertisement
		refreshSearchAdvertisement();
		// Insert the advertisement into the search layout
		((LinearLayout)findViewById(R.id.searchLinearLayout)).addView(searchAdvertisementHolder, 2);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState){
		super.onPostCreate(savedInstanceState);
		// When zones are already loaded the gallery is built at once through message 1. Otherwise
		// it shows only all products and wait dialog 100 until categoryRunnable finishes.
		if(TUtil.mainZones!=null && TUtil.mainZones.size()>0)
			populateCategoryFilter();
		else{
			ArrayAdapter<String> searchCategoryAdapter = new ArrayAdapter<String>(this, R.layout.searchcategoryitem, new String[]{getString(R.string.ALLPRODUCTS), });
			Gallery searchCategoryGallery = (Gallery)findViewById(R.id.searchCategoryGallery);
			searchCategoryGallery.setAdapter(searchCategoryAdapter);
	        searchCategoryAdapter.notifyDataSetChanged();
	        
	        showDialog(100);
	        TUtil.threadPoolExecute(categoryRunnable);
		}
	}
		
	/** The runnable to retrieve the category from the system **/
	private Runnable categoryRunnable = new Runnable(){
		public void run(){
			try{
				// The structure is fetched again when none is stored, when the current config time
				// is blank, or when it sorts after the last saved time, comparing strings
				// case-insensitively. Otherwise the stored copy is used if mainZones is still
				// null.
				if(isCategoryStructureEmpty(TSearchActivity.this) || 
				   TUtil.Null2Str(getCategoryConfigCurrentTime(TSearchActivity.this)).length() <= 0 || 
				   getCategoryConfigCurrentTime(TSearchActivity.this).compareToIgnoreCase(getCategoryConfigLastSavedTime(TSearchActivity.this)) > 0){
					TUtil.mainZones = new TPriceService(TSearchActivity.this).getCategoryStructure("");
					
					// Persist the zone if need
					setCategoryStructure(TSearchActivity.this, TUtil.mainZones);
					// The saved time is recorded only after the structure is persisted, so later
					// runs skip the fetch until the current time changes.
					setCategoryConfigLastSavedTime(TSearchActivity.this, getCategoryConfigCurrentTime(TSearchActivity.this));
				}
				if(TUtil.mainZones==null) TUtil.mainZones = getCategoryStructure(TSearchActivity.this);
				// This only posts message 1, so the gallery is touched on the UI thread.
				populateCategoryFilter();
			}catch(Exception e){
				TUtil.printException(e);
				Message msg = new Message();
				msg.what = -1;
				// No obj is attached, so the handler falls back to the network problem text.
				_handler.sendMessage(msg);
			}
		}
	};
	
	/** Ask the handler to populate the category filter **/
	private void populateCategoryFilter(){
		Message msg = new Message();
		msg.what = 1;
		_handler.sendMessage(msg);
	}
	
	/** Handles the results posted by the background tasks **/
	private Handler _handler = new Handler(){
		public void handleMessage(Message msg){		
			// Every message closes wait dialog 100, including suggestion replies and errors.
			closeWaitDialog(100);
			if(msg.what<0){
				String errmsg = null;
				// A missing or non-String obj, such as a TNoNetworkException, shows the generic
				// network problem text.
				if(!(msg.obj instanceof String)){
					errmsg = getResources().getString(R.string.networkproblem); 
				}else{
					errmsg = (String)msg.obj;
					if(errmsg==null) errmsg = getResources().getString(R.string.networkproblem);
				}				
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);

				final Dialog alertDialog = new Dialog(TSearchActivity.this, R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				// The dialog can only be closed with the OK button; the cancel button is hidden
				// below.
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
						
				Button dialogOkButton = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
				dialogOkButton.setOnClickListener(new View.OnClickListener(){
					public void onClick(View view){
						alertDialog.dismiss();
					}
				});
				
				Button dialogCancelButton = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
				dialogCancelButton.setVisibility(View.GONE);
				
				alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TSearchActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();	
				return;
			}
			
			switch(msg.what){
				case 0:
					// Stale replies are dropped. If ids 1 and 2 are both in flight and reply 1
					// arrives after reply 2, reply 1 is ignored.
					if(msg.arg1!=suggestionRequestId) break;
					originalSuggestedResult = (ArrayList<String>)msg.obj;
					if(originalSuggestedResult==null)originalSuggestedResult = new ArrayList<String>();
					TUtil.printMessage("Size of SuggestList: " + originalSuggestedResult.size());
					
					final ArrayList<Spanned> highlightedResult = new ArrayList<Spanned>();
					for(int i=0; i<originalSuggestedResult.size(); i++){
						// The first case-insensitive match of the query is wrapped in bold red.
						// For query "ap" and suggestion "Grape", the index is 2 and the result is
						// "Gr" + bold "ap" + "e".
						int firstQueryStartPosition = originalSuggestedResult.get(i).toLowerCase().indexOf(query.toLowerCase());
						String suggestedSearch = originalSuggestedResult.get(i);
						if(firstQueryStartPosition>=0)
							highlightedResult.add(Html.fromHtml(suggestedSearch.substring(0, firstQueryStartPosition) + "<b><font color=red>" + suggestedSearch.substring(firstQueryStartPosition, query.length()+firstQueryStartPosition) + "</font></b>" + suggestedSearch.substring(firstQueryStartPosition+query.length())));
						else highlightedResult.add(Html.fromHtml(suggestedSearch));
					}
					// The adapter holds Spanned rows, while originalSuggestedResult keeps the
					// plain strings in the same order for the click lookup.
					ArrayAdapter<Spanned> highlightedResultArrayAdapter = new ArrayAdapter<Spanned>(TSearchActivity.this, R.layout.suggestrow, highlightedResult);
					searchQueryAutoCompleteTextView.setAdapter(highlightedResultArrayAdapter);
					searchQueryAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			            	// Position indexes the filtered rows, so the row is looked up in the
			            	// highlighted list, which is built in the same order as the plain list.
			            	sendSearchResult(originalSuggestedResult.get(highlightedResult.indexOf(parent.getItemAtPosition(position))));
			            }
			        });
					highlightedResultArrayAdapter.notifyDataSetChanged();
					// The dropdown opens only when there is at least one suggestion and is closed
					// otherwise.
					if(searchQueryAutoCompleteTextView!=null){
						if(originalSuggestedResult.size()>0)
							searchQueryAutoCompleteTextView.showDropDown();
						else searchQueryAutoCompleteTextView.dismissDropDown();
					}
				break;	
				case 1:
					final Gallery searchCategoryGallery = (Gallery)findViewById(R.id.searchCategoryGallery);
					if(TUtil.mainZones==null)TUtil.mainZones = new ArrayList<TZone>();
					// Slot 0 is all products, so gallery positions stay one ahead of mainZones
					// indexes. An empty zone list leaves only that entry.
					String[] categoriesStr = new String[TUtil.mainZones.size()+1];
					categoriesStr[0] = getString(R.string.ALLPRODUCTS);
					for(int i=1; i<TUtil.mainZones.size()+1; i++){
						categoriesStr[i] = TUtil.mainZones.get(i-1).getZoneName();	
					}
					ArrayAdapter<String> searchCategoryAdapter = new ArrayAdapter<String>(TSearchActivity.this, R.layout.searchcategoryitem, categoriesStr);
					searchCategoryGallery.setAdapter(searchCategoryAdapter);
			        searchCategoryAdapter.notifyDataSetChanged();
			        searchCategoryGallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener(){
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1, final int position, long arg3){
							// A category change issues a new id, which invalidates any pending
							// text request. It then fetches again with the current query.
							final int requestId = ++suggestionRequestId;
							TUtil.threadPoolExecute(new Runnable(){
								public void run(){
									String zoneId = "";
									if(TUtil.mainZones!=null && position>0 && position<=TUtil.mainZones.size()){
										zoneId = TUtil.Null2Str(TUtil.mainZones.get(position-1).getZoneId());
									}
									
									// Replace the previous result
									ArrayList<String> suggestedResult = null;
									// Errors are only logged here. The empty list that follows
									// makes case 0 close the dropdown instead of showing an error
									// dialog.
									try{
										suggestedResult = new TPriceService(TSearchActivity.this).getSearchSuggestionList(query, zoneId, "");
									}catch(Exception e){
										TUtil.printException(e);
									}
									if(suggestedResult==null) suggestedResult = new ArrayList<String>();
				
									Message msg = new Message();
									msg.what = 0;
									msg.arg1 = requestId;
									msg.obj = suggestedResult;
									_handler.sendMessage(msg);
								}
							});
						}
						@Override
						public void onNothingSelected(AdapterView<?> arg0){}
			        });
				break;
				case 6:
					// A null obj clears the product list. Otherwise the products of the
					// TListSearchProduct are shown and the view stack depth is set to 1.
					if(msg.obj==null)setProducts(null);
					else setProducts(((TListSearchProduct)msg.obj).getProduct());
					callAdapterNotifyDataSetChanged();
					setViewStack(1);
				break;
				case 9:
					sendSearchResult();
				break;
			}
		}
	};
	
	@Override
	protected void onResume(){
		// The search tab is marked as selected before super.onResume.
		RadioButton searchRadioButton = (RadioButton)findViewById(R.id.searchRadioButton);
		searchRadioButton.setChecked(true);
		clearMainTabTextColor();
		clearMainTabTopDrawables();
		searchRadioButton.setTextColor(getResources().getColor(R.color.black));
		searchRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_search_dark, 0, 0);
		
		super.onResume();
		// Depth 0 or less means the search form itself is showing. Only then is the page logged,
		// the header cleared and the advertisement refreshed.
		if(getViewStack()<=0){
			TUtil.googleStatLogging(this, "search/index");
			setHeader(null);
			refreshSearchAdvertisement();
		}
	}
	
	/** Invoke the method with the search text view's content **/
	private void sendSearchResult(){
		String searchTxt = searchQueryAutoCompleteTextView.getText().toString();
		sendSearchResult(searchTxt);
	}
	
	/** The method with the input parameter of the search string **/
	private void sendSearchResult(String searchTxt){
		// The field stops being focusable while results are shown; onBackPressed restores touch
		// focus.
		searchQueryAutoCompleteTextView.dismissDropDown();
		searchQueryAutoCompleteTextView.setFocusable(false);
		
		Gallery searchCategoryGallery = (Gallery)findViewById(R.id.searchCategoryGallery);
		// ArrayAdapter's item id equals the position, so this follows the same mapping: 0 or out
		// of range gives an empty zone id.
		int index = (int)searchCategoryGallery.getSelectedItemId();
		String indexStr = "";
		if(TUtil.mainZones!=null && index>0 && index<=TUtil.mainZones.size()){
			TZone zone = TUtil.mainZones.get(index-1);
			if(zone==null) zone = new TZone();
			indexStr = TUtil.Null2Str(zone.getZoneId());
		}else{
			indexStr = "";
		}
		setHeader(getString(R.string.searchResult));
		setCriteria(searchTxt, indexStr);
		// The category bar is hidden while results are shown; onBackPressed makes it visible again
		// at depth 1.
		findViewById(R.id.searchCategoryFrameLayout).setVisibility(View.GONE);

		adKeyword = searchTxt;
		shiftToProductList();
		TUtil.googleStatLogging(this, "search/results");
		
		// Wait dialog 100 stays up until the handler processes its next message. Sort options are
		// fetched only while none are loaded.
		showDialog(100);
		TUtil.threadPoolExecute(productListRunnable);
		if(isSortOptionsEmpty())
			TUtil.threadPoolExecute(productSortRunnable);
	}
	
	/** Refresh the advertisement **/
	private void refreshSearchAdvertisement(){
		// The holder is created on first use. onCreate relies on this to have a non-null view
		// before inserting it into the layout at index 2.
		if(searchAdvertisementHolder==null){
			searchAdvertisementHolder = new TAdvertisementComponent(TSearchActivity.this);
		}
		searchAdvertisementHolder.refreshAdvertisementComponent();
	}
	
	@Override
	protected void onPause(){		
		super.onPause();
		if(searchQueryAutoCompleteTextView!=null){
			// An open suggestion dropdown is closed when the screen is paused.
			if(searchQueryAutoCompleteTextView.isShown()){
				searchQueryAutoCompleteTextView.dismissDropDown();
			}
		}
	}
	
	@Override
	public void onBackPressed(){
		// Depth is read before super.onBackPressed. Leaving depth 1 restores the blank header, the
		// category bar and the advertisement, while depth 2 keeps the results header.
		switch(getViewStack()){
			case 1:
				setHeader(null);
				findViewById(R.id.searchCategoryFrameLayout).setVisibility(View.VISIBLE);
				refreshSearchAdvertisement();
			break;
			case 2:
				setHeader(getString(R.string.searchResult));
			break;
		}
		if(getViewStack()==2) setHeader(getString(R.string.searchResult));
		// setFocusableInTouchMode(true) also makes the view focusable again, undoing
		// setFocusable(false) from sendSearchResult.
		if(getViewStack()<=1) searchQueryAutoCompleteTextView.setFocusableInTouchMode(true);
		
		super.onBackPressed();
	}
}
