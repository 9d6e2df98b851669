/*
 * Shows the user's product history and bookmarks on one tab, with a radio group to switch between
 * them. Changing the selection empties or reloads the shared product list: history uses
 * setCriteria(true), bookmarks use setCriteria(false) and need a login. A sliding Panel holds the
 * "delete selected" and "delete all" buttons, and opening or closing it swaps the header action
 * between delete and cancel. Bookmark deletions run on the thread pool and report back to the
 * handler with what codes 40, 41 or -1. History deletions run on the calling thread and are then
 * saved to disk.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import soldelia.price.base.dto.TStatus;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

import org.miscwidgets.interpolator.BounceInterpolator;
import org.miscwidgets.interpolator.EasingType;
import org.miscwidgets.widget.Panel;

public class TPersonalHistoryActivity extends TProductActivity {
	/**
	 * Looked up and wired once, on the first onResume; code that may run before then checks it for
	 * null.
	 */
	private Panel personalHistoryDeletePanel;
	private View.OnClickListener settingsLeftDrawableOnClickListener;
	/**
	 * Set to true when the bookmark tab is chosen while logged out, so that triggerLoggedInCall
	 * loads bookmarks once login succeeds and then clears it.
	 */
	private boolean isBookmarkList = false;
	private boolean firstPassThroughResumeActivity = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* Set the User Interface properties, such as theme, title, etc. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, and both run before
		// super.onCreate, so the superclass starts with this layout already set.
		setContentView(R.layout.personalhistory);

		super.onCreate(savedInstanceState);
		
		setProductListRequiresRefresh(false);
		
		setHeaderActionVisible(true);
		setHeader(getString(R.string.BookmarkPhone));
		setSettingsLeftDrawableButton();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// offsetViewStack() is 1, so the share instruction shows only at the list level (stack
		// depth 0 or 1), not on deeper product screens.
		if (getViewStack() <= offsetViewStack() + 0) {
			displayShareToWXInstruction();
		}
	}

	@Override
	protected void onResume() {
		((RadioGroup) findViewById(R.id.personalHistoryRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Closes the delete panel without animation, so selection mode does not carry over
				// into the list about to be loaded.
				if (personalHistoryDeletePanel != null && personalHistoryDeletePanel.isOpen()) {
					personalHistoryDeletePanel.setOpen(false, false);
				}

				switch (checkedId) {
					case R.id.historyRadioButton:
						TUtil.googleStatLogging(TPersonalHistoryActivity.this, "my/history");
						((RadioButton) findViewById(R.id.historyRadioButton)).setTextColor(getResources().getColor(R.color.black));
						((RadioButton) findViewById(R.id.bookmarkRadioButton)).setTextColor(getResources().getColor(R.color.toggleBarUnselected));
						// true selects the history source; retrieveInitialBookmarkList passes
						// false for bookmarks.
						setCriteria(true);
						
						setHeaderActionVisible(true);
						shiftToProductList();
						isBookmarkList = false;
						showDialog(100);		// Start loading products to a thread.
						TUtil.threadPoolExecute(productListRunnable);
					break;
					case R.id.bookmarkRadioButton:
						TUtil.googleStatLogging(TPersonalHistoryActivity.this, "my/bookmarks");
						((RadioButton) findViewById(R.id.bookmarkRadioButton)).setTextColor(getResources().getColor(R.color.black));
						((RadioButton) findViewById(R.id.historyRadioButton)).setTextColor(getResources().getColor(R.color.toggleBarUnselected));
						// When logged out, the list is emptied and isBookmarkList is flagged, so
						// the bookmarks load later through triggerLoggedInCall rather than now.
						if (!TUtil.isLogin) {
							setProducts(null);
							isBookmarkList = true;
							callAdapterNotifyDataSetChanged();
							showLoginDialog();
							break;
						}
						
						retrieveInitialBookmarkList();
					break;
					// Reached with checkedId -1 when clearCheck() runs below; it leaves an empty
					// list until the real id is checked again.
					default:
						setProducts(null);
						
						shiftToProductList();
						callAdapterNotifyDataSetChanged();
					break;
				}
			}
		});
		
		// This is the main tab-bar button, not one of the history or bookmark toggles inside the
		// page.
		RadioButton personalHistoryRadioButton = (RadioButton) findViewById(R.id.personalHistoryRadioButton);
		
		// keep the Bookmark main tab selected
		personalHistoryRadioButton.setChecked(true);
		
		// make sure all the other main tab imageview/textview has settled before setting Radio TextView/ImageView
		clearMainTabTextColor();
		clearMainTabTopDrawables();
		
		// Reset the font color
		personalHistoryRadioButton.setTextColor(getResources().getColor(R.color.black));
		
		// Set the drawable for the tab bar
		personalHistoryRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_favourite_dark, 0, 0);

		super.onResume();
		
		// At list level the current selection is cleared and checked again, so the listener fires
		// twice: first with -1, which empties the list, then with the real id, which reloads it.
		// For example, with bookmarks checked, resuming refetches the bookmark list.
		if (getViewStack() <= 1) {
			RadioGroup personalHistoryRadioGroup = (RadioGroup) findViewById(R.id.personalHistoryRadioGroup);
			int currentPersonalHistorySelection = personalHistoryRadioGroup.getCheckedRadioButtonId();
			personalHistoryRadioGroup.clearCheck();// to force initiate the onCheckedChanged method
			personalHistoryRadioGroup.check(currentPersonalHistorySelection);
			
			// Forces an auto-login attempt only when bookmarks are showing, the user is logged out
			// and the auto-login setting is on; triggerLoggedInCall turns it off again.
			if (!TUtil.isLogin && TUtil.getSettingSelectionAutoLogin(TPersonalHistoryActivity.this)
					&& currentPersonalHistorySelection == R.id.bookmarkRadioButton) {
				enableForceTriggerAutoLogin();
			}
		} else {
			firstPassThroughResumeActivity = false;
		}
		
		// One-time wiring of the panel and its two buttons; later resumes only close the panel if
		// it was left open.
		if (personalHistoryDeletePanel == null) {
			personalHistoryDeletePanel = (Panel) findViewById(R.id.personalHistoryDeletePanel);
			personalHistoryDeletePanel.setInterpolator(new BounceInterpolator(EasingType.Type.OUT));
			personalHistoryDeletePanel.setOnPanelListener(new Panel.OnPanelListener(){
				public void onPanelClosed(Panel panel) {
					// Closing the panel drops every pending delete selection and redraws the rows
					// without their delete buttons.
					clearDeleteProductIndeces();
					callAdapterNotifyDataSetChangedWithDeleteButtons();
					showHeaderAction();
				}
				public void onPanelOpened(Panel panel) {
					showHeaderActionCancel();
					callAdapterNotifyDataSetChangedWithDeleteButtons();
				}
			});
			
			((Button) findViewById(R.id.clearSelectedPersonalHistoryProductsButton)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					RadioGroup personalHistoryRadioGroup = (RadioGroup) findViewById(R.id.personalHistoryRadioGroup);
					int selectedItemId = personalHistoryRadioGroup.getCheckedRadioButtonId();
					
					// Bookmarks are removed through TPriceService on a worker thread. History is
					// removed locally and at once in the else branch.
					if (selectedItemId == R.id.bookmarkRadioButton) {
						TUtil.threadPoolExecute(new Runnable() {
							public void run() {
								try {
									Message msg = new Message();
									// The handler reads code 40 as "delete selected". An empty
									// selection skips the service and is reported as a made-up
									// success, so the handler just refreshes.
									msg.what = 40;
									
									String selectedProductsStrToDelete = getSelectedProductsToDeleteStr();

									if (selectedProductsStrToDelete != null && selectedProductsStrToDelete.length() > 0) {
										msg.obj = new TPriceService(TPersonalHistoryActivity.this).removeFavoriteProduct(selectedProductsStrToDelete);	
									} else {
										TStatus tempTStatus = new TStatus();
										tempTStatus.setType("success");
										msg.obj = tempTStatus;
									}
									handler.sendMessage(msg);
								} catch (Exception ex) {
									TUtil.printException(ex);
									
									Message msg = new Message();
									// Any exception is sent as -1 with no obj, so the handler
									// falls back to the networkproblem text.
									msg.what = -1;
									handler.sendMessage(msg);
								}
							}
						});
					} else {// remove from product history
						// The product names are read before the removal, so the failure message
						// can still name the selected items.
						String productToBeRemoved = new StringBuilder().append(getString(R.string.History)).append(getDeleteProductNames()).toString();

						// Removes by the keys of the selected-index map, writes the history to
						// disk on success, and only then trims the shown list to match.
						boolean removeProductHistoryResult = TUtil.removeProductHistory(TPersonalHistoryActivity.this, getDeleteProductIndecies().keySet());
						if (removeProductHistoryResult == true) {
							TUtil.savedHistory2Disk(TPersonalHistoryActivity.this);
							
							removeSeletedProductsToDeleteFromLocalStorage();
							callAdapterNotifyDataSetChanged();		// Updated the ListViewItems
						} else {
							displayInformationMessage(new StringBuilder(productToBeRemoved).append(" ").append(getString(R.string.removeProductFail)).toString());
						}
					}
				}
			});
			
			((Button) findViewById(R.id.clearAllPersonalHistoryProductsButton)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					RadioGroup personalHistoryRadioGroup = (RadioGroup) findViewById(R.id.personalHistoryRadioGroup);
					int selectedItemId = personalHistoryRadioGroup.getCheckedRadioButtonId();
					
					if (selectedItemId == R.id.bookmarkRadioButton) {
						TUtil.threadPoolExecute(new Runnable() {
							public void run() {
								try {
									Message msg = new Message();
									// Code 41 tells the handler this was "delete all": the request
									// covers every listed product, not just the selected ones.
									msg.what = 41;
									
									String selectedProductsStrToDelete = getAllProductListStr();

									if (selectedProductsStrToDelete != null && selectedProductsStrToDelete.length() > 0) {
										msg.obj = new TPriceService(TPersonalHistoryActivity.this).removeFavoriteProduct(selectedProductsStrToDelete);	
									} else {
										TStatus tempTStatus = new TStatus();
										tempTStatus.setType("success");
										msg.obj = tempTStatus;
									}
									handler.sendMessage(msg);
								} catch (Exception ex) {
									TUtil.printException(ex);
									
									Message msg = new Message();
									msg.what = -1;
									handler.sendMessage(msg);
								}
							}
						});
					} else {// remove from product history
						// Clears the whole history; on success it is saved and the list is set to
						// null rather than trimmed.
						boolean removeProductHistoryResult = TUtil.removeAllProductHistory(TPersonalHistoryActivity.this);
						if (removeProductHistoryResult == true) {
							TUtil.savedHistory2Disk(TPersonalHistoryActivity.this);
							
							setProducts(null);
							callAdapterNotifyDataSetChanged();		// Updated the ListViewItems
						} else {
							displayInformationMessage(getString(R.string.removeAllHistoryFail));
						}
					}
				}
			});
			// Hands the panel to the base class, which uses it for the per-row delete state.
			setProductListDeletePanel(personalHistoryDeletePanel);
		} else {
			if (personalHistoryDeletePanel.isOpen()) {
				personalHistoryDeletePanel.setOpen(false, false);
			}
		}
		
		setHeaderActionVisible(true);
	}
	
	@Override
	protected void setViewStack(int newViewStack) {
		// Going deeper than the list level (stack above 1) hides the share instruction before the
		// stack changes.
		if (newViewStack > offsetViewStack() + 0) {
			hideShareToWXInstruction();
		} 
		
		super.setViewStack(newViewStack);
	}
	
	@Override
	protected int offsetViewStack() {
		return 1;
	}

	@Override
	protected void offsetEntryVisibility() {
		// Returning to this entry resets the stack to list level and shows the list from its top.
		setViewStack(1);
		setHeaderActionVisible(true);
		setSettingsLeftDrawableButton();
		
		shiftToProductList();
		callAdapterNotifyDataSetChanged();
		moveProductListToTop();
	}
	
	@Override
	protected void offsetOnBackPressedDismiss() {
		// Once the stack has dropped to 0, reloads whichever toggle is checked, in the same way as
		// the listener but without stat logging or text colors.
		if (getViewStack() <= 0) {
			RadioGroup personalHistoryRadioGroup = (RadioGroup) findViewById(R.id.personalHistoryRadioGroup);
			
			switch (personalHistoryRadioGroup.getCheckedRadioButtonId()) {
				case R.id.historyRadioButton:
					setCriteria(true);
					
					setHeaderActionVisible(true);
					shiftToProductList();
					showDialog(100);		// Start loading products to a thread.
					TUtil.threadPoolExecute(productListRunnable);
				break;
				case R.id.bookmarkRadioButton:
					if (!TUtil.isLogin) {
						setProducts(null);
						isBookmarkList = true;
						callAdapterNotifyDataSetChanged();
						showLoginDialog();
						break;
					}
					
					retrieveInitialBookmarkList();
				break;
			}

			setHeaderActionVisible(true);
			shiftToProductList();
		}
	}
	
	@Override
	protected void triggerLoggedInCall() {
		// Loads the bookmarks after a login started from the bookmark tab; any other login goes to
		// the superclass.
		if (isBookmarkList) {
			retrieveInitialBookmarkList();
			isBookmarkList = false;
		} else {
			super.triggerLoggedInCall();
		}
		// Runs on both paths, matching enableForceTriggerAutoLogin in onResume.
		disableForceTriggerAutoLogin();
	}
	
	private void retrieveInitialBookmarkList() {
		setCriteria(false);
		setHeaderActionVisible(true);
		refreshProductListAdvertisement();
		
		// Switches to the list view only if it does not exist yet, so an existing list is reloaded
		// in place.
		if (isProductListViewNull()) {
			shiftToProductList();
		}
		showDialog(100);		// Start loading products to a thread.
		TUtil.threadPoolExecute(productListRunnable);
	}
	
	@Override
	protected void showHeaderAction() {
		// Always closes the panel silently first. At stack 1 or less the header becomes "delete",
		// at 3 or more the superclass decides, and at exactly 2 the header is left unchanged.
		if (personalHistoryDeletePanel != null && personalHistoryDeletePanel.isOpen()) {
			personalHistoryDeletePanel.setOpen(false, false);
		}
		
		if (getViewStack() <= 1) {
			TextView mainHeaderDeleteTextView = getMainHeaderActionTextView();
			if (mainHeaderDeleteTextView != null) {
				mainHeaderDeleteTextView.setText(getString(R.string.deleteList));
				mainHeaderDeleteTextView.setBackgroundResource(R.drawable.mainheaderactionbuttonselector);
				mainHeaderDeleteTextView.setOnClickListener(new View.OnClickListener() {
	
					public void onClick(View v) {
						// Check that the Panel is not open AND that there is at least one Product Card
						if (personalHistoryDeletePanel != null && !personalHistoryDeletePanel.isOpen() && !isProductsEmpty()) {
							personalHistoryDeletePanel.setOpen(true, true);
							showHeaderActionCancel();
						} else {
							Toast.makeText(TPersonalHistoryActivity.this, getString(R.string.noProductToDelete), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		} else if (getViewStack() >= 3) {
			super.showHeaderAction();
		}
		
	}
	
	@Override
	protected void showHeaderActionCancel() {
		TextView mainHeaderDeleteTextView = getMainHeaderActionTextView();
		// The header becomes "cancel" only when there are products; otherwise it keeps its current
		// text and listener.
		if (mainHeaderDeleteTextView != null && !isProductsEmpty()) {
			mainHeaderDeleteTextView.setText(getString(R.string.DialogCancel));
			mainHeaderDeleteTextView.setBackgroundResource(R.drawable.mainheaderactionbuttonselector);
			mainHeaderDeleteTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (personalHistoryDeletePanel != null && personalHistoryDeletePanel.isOpen()) {
						// The animated close also fires onPanelClosed, which clears the selections
						// and calls showHeaderAction as well.
						personalHistoryDeletePanel.setOpen(false, true);
					}
					
					showHeaderAction();
				}
			});
		}
	}
	
	private void setSettingsLeftDrawableButton() {
		// Built once and reused each time the header's left button is reset.
		if (settingsLeftDrawableOnClickListener == null) {
			settingsLeftDrawableOnClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(TPersonalHistoryActivity.this, TSettingActivity.class));
					overridePendingTransition(R.anim.fadin, R.anim.fadout);
				}
			};
		}
		
		setHeaderOptionalLeftDrawable(R.drawable.tab_bar_setting_small_btn, settingsLeftDrawableOnClickListener);
	}
	
	@Override
	public void onBackPressed() {
		// Stack 2 is a product opened from the list; going back restores the list's title and
		// settings button.
		if (getViewStack() == 2) {
			setHeader(getString(R.string.BookmarkPhone));
			setSettingsLeftDrawableButton();
		}
		
		if (getViewStack() <= 1) {
			// At list level the first back press only closes an open delete panel and is consumed;
			// otherwise the stack is forced to 0 before the superclass runs.
			if (personalHistoryDeletePanel != null && personalHistoryDeletePanel.isOpen()) {
				personalHistoryDeletePanel.setOpen(false, true);
				return;
			}
			
			setViewStack(0);
		}

		setHeaderActionVisible(true);

		// offsetViewStack() + 1 is 2, so the share instruction comes back when leaving a product
		// screen for the list.
		if (getViewStack() == offsetViewStack() + 0 + 1) {
			displayShareToWXInstruction();
		}
		
		super.onBackPressed();
	}
	
	/**
	 * Created during construction on the thread that built the activity, so the dialogs and list
	 * updates in handleMessage run on that thread, not on the pool threads that post to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A negative what is an error: obj is treated as a String message, and the
			// networkproblem string is used when it is null.
			if (msg.what < 0) {
				String errmsg = (String) msg.obj;
				if ( errmsg == null) {
					errmsg = getResources().getString(R.string.networkproblem);
				}
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);

				final Dialog alertDialog = new Dialog(TPersonalHistoryActivity.this, R.style.TransparentDialog);
				// The dialog cannot be dismissed by touching outside or pressing back; only the OK
				// button closes it, and its cancel button is hidden.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = ((TextView) dialogScreenLayout.findViewById(R.id.dialogtextView));
				tv.setText(errmsg);
				Button helpOKButton = (Button) dialogScreenLayout.findViewById(R.id.dialogOkButton);
				helpOKButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				
				((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);

				alertDialog.setContentView(
					dialogScreenLayout,
					new LinearLayout.LayoutParams(
							TUtil.getMeasuredDialogScreenWidth(TPersonalHistoryActivity.this),
							LinearLayout.LayoutParams.WRAP_CONTENT
					)
				);

				alertDialog.show();
			} else {
				boolean isSuccess = false;
				
				switch (msg.what) {
					case 40:
						String productToBeRemoved = new StringBuilder().append(getString(R.string.Bookmark)).append(getDeleteProductNames()).toString();
						// A null obj or any type other than "success" (case-insensitive) falls
						// through to the failure message; on success the selected rows are removed
						// locally.
						if (msg.obj != null) {
							isSuccess = ((TStatus) msg.obj).getType().equalsIgnoreCase("success");
							if (isSuccess) {
								removeSeletedProductsToDeleteFromLocalStorage();
								callAdapterNotifyDataSetChanged();
								break;
							}
						}
						displayInformationMessage(new StringBuilder(productToBeRemoved).append(getString(R.string.removeProductFail)).toString());
					break;
					case 41:
						if (msg.obj != null) {
							// On success the whole list is set to null, matching the local "delete
							// all" history path.
							isSuccess = ((TStatus) msg.obj).getType().equalsIgnoreCase("success");
							if (isSuccess) {
								setProducts(null);
								callAdapterNotifyDataSetChanged();
								break;
							}
						}
						displayInformationMessage(getString(R.string.removeAllBookmarkFail));
					break;
				}
				
				super.handleMessage(msg);
			}
		}
	};
	
}
