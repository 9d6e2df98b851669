/*
 * Shows a full-screen dialog that plays one video or audio source in a VideoView, with a seek bar,
 * an elapsed-time label, a play/pause button and a close button layered over it in a FrameLayout.
 * The constructor builds every view and records the dialog in the static mediaDialog. A caller
 * then sets a path; the VideoView's prepared callback reveals the controls and wires pause,
 * buffering and seek handling. startPlay starts a Handler loop that refreshes the seek bar and
 * time every 500 ms. dismiss cancels that loop, and it runs on completion or from the close
 * button.
 */
package com.elmefen;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.atomic.AtomicBoolean;

public class MediaPlayerDialog extends CustomDialog {
	private VideoView mVideoView;
	private SeekBar mSeekBar;
	private ImageButton mCloseButton;
	private ProgressBar mProgressBar;
	private TextView mTimeText;
	private ImageButton mControlButton;
	private FrameLayout mFrameLayout;

	private ImageView imageBar;
	private ImageView imageLogo;

	/**
	 * True while the user is dragging the seek bar; updatePosition reads it so the periodic
	 * refresh does not pull the thumb away from the finger.
	 */
	private boolean isMoveingSeekBar = false;
	/**
	 * Built with the constructing thread's Looper, so the dialog must be created on a thread that
	 * has one, normally the UI thread.
	 */
	private final Handler handler = new Handler();
	public static AtomicBoolean isShown  = new AtomicBoolean(false);
	private static int FILL_PARENT = ViewGroup.LayoutParams.FILL_PARENT ;
	private static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT ;
	/**
	 * Static and overwritten by every constructor, so it holds the most recently built dialog
	 * rather than the one on screen.
	 */
	public static Dialog mediaDialog = null;
	/**
	 * Posted and re-posted only by updatePosition, which forms the refresh loop that dismiss
	 * stops.
	 */
	private final Runnable updatePositionRunnable = new Runnable() {
		@Override
		public void run() {
			updatePosition();
		}
	};

	public MediaPlayerDialog(Context context,AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context,onDialogCreateListener);
		
		MediaPlayerDialog.mediaDialog = this;
		init(context);
	}

	private void init(final Context context) {
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		mVideoView = new VideoView(context);
		// Dismissing at the end of playback also removes the pending refresh callback, through the
		// dismiss override.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				MediaPlayerDialog.this.dismiss();
				
			}
		});
		// Registered before the other views exist. It only fires after a path has been prepared,
		// and by then init has created every field it touches.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mVideoView.setBackgroundResource(android.R.color.background_light);
				mFrameLayout.setBackgroundResource(android.R.color.background_light);
				mProgressBar.setVisibility(View.GONE);
				mSeekBar.setVisibility(View.VISIBLE);
				mTimeText.setVisibility(View.VISIBLE);
				// imageLogo and imageBar are created only on API 8 and above, so the same check
				// must guard them here; on older releases they stay null.
				if(Build.VERSION.SDK_INT >= 8) {
					imageLogo.setVisibility(View.VISIBLE);
					imageBar.setVisibility(View.VISIBLE);
				}
				mSeekBar.setProgress(0);
				// Seek bar units are milliseconds: max is the duration and progress the current
				// position, so onProgressChanged can pass progress straight to seekTo. A 90 s clip
				// gives max 90000.
				mSeekBar.setMax(mVideoView.getDuration());
				mControlButton.setVisibility(View.VISIBLE);
				if(Build.VERSION.SDK_INT >= 8) {
					// API 8 and above use bitmaps decoded from Base64Images; older releases fall
					// back to platform drawables. Playing starts right after this, so the button
					// first shows the stop/pause image.
					mControlButton.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context, "icon_stop")));
				} else {
					mControlButton.setImageResource(android.R.drawable.ic_media_pause);
				}
				mControlButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles playback and swaps the icon, so the button always shows the
						// action a click would take.
						if (mVideoView.isPlaying()) {
							if(Build.VERSION.SDK_INT >= 8) {
								mControlButton.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context, "icon_play")));
							} else {
								mControlButton.setImageResource(android.R.drawable.ic_media_play);
							}
							mVideoView.pause();
						} else {
							if(Build.VERSION.SDK_INT >= 8) {
								mControlButton.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context, "icon_stop")));
							} else {
								mControlButton.setImageResource(android.R.drawable.ic_media_pause);
							}
							mVideoView.start();
						}
					}
				});

				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						mSeekBar.setSecondaryProgress(percent);
					}
				});
				// When a seek finishes while playback is paused, the dialog's onStart is invoked.
				mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						if (!mp.isPlaying()) {
							MediaPlayerDialog.this.onStart();
						}
					}
				});
				// Keeps the display awake only while the media is actually playing.
				mp.setScreenOnWhilePlaying(true);
			}
		});
		mFrameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams videViewLPs = new FrameLayout.LayoutParams(FILL_PARENT,FILL_PARENT);
		videViewLPs.gravity = Gravity.CENTER;
		mFrameLayout.addView(mVideoView, videViewLPs);

		mSeekBar = new SeekBar(context);
		// Seek bar, time text and control button start INVISIBLE, keeping their layout space,
		// while the spinner shows; onPrepared swaps them.
		mSeekBar.setVisibility(View.INVISIBLE);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isMoveingSeekBar = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isMoveingSeekBar = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress from updatePosition also triggers this callback with fromUser false,
				// so only real drags cause a seek.
				if (fromUser) {
					mVideoView.seekTo(progress);
				}
			}
		});
		FrameLayout.LayoutParams seekBarLPs = new FrameLayout.LayoutParams(FILL_PARENT,WRAP_CONTENT);
		seekBarLPs.gravity = Gravity.BOTTOM;
		seekBarLPs.rightMargin = 20;
		seekBarLPs.leftMargin = 20;
		// The 55 px bottom margin lifts the bar above the control button and time text, which sit
		// at a 10 px margin.
		seekBarLPs.bottomMargin = 55;
		mFrameLayout.addView(mSeekBar, seekBarLPs);         

		mCloseButton = new ImageButton(context);
		mCloseButton.setBackgroundDrawable(null);
		mCloseButton.setPadding(0, 0, 0, 0);
		if(Build.VERSION.SDK_INT >= 8) {
			mCloseButton.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context, "closeButton")));
		} else {
			mCloseButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		}
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaPlayerDialog.this.dismiss();
				
			}
		});
		FrameLayout.LayoutParams closeButtonLPs = new FrameLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		closeButtonLPs.gravity = Gravity.TOP|Gravity.RIGHT;
		mFrameLayout.addView(mCloseButton, closeButtonLPs);


		mControlButton = new ImageButton(context);
		mControlButton.setVisibility(View.INVISIBLE);
		mControlButton.setBackgroundDrawable(null);
		mControlButton.setPadding(0, 0, 0, 0);
		FrameLayout.LayoutParams controlButtonLPs = new FrameLayout.LayoutParams(WRAP_CONTENT ,WRAP_CONTENT);
		controlButtonLPs.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		controlButtonLPs.rightMargin = 20;
		controlButtonLPs.bottomMargin = 10;
		mFrameLayout.addView(mControlButton, controlButtonLPs);


		mProgressBar = new ProgressBar(context);
		mProgressBar.setIndeterminate(true);
		FrameLayout.LayoutParams progressBarLPs = new FrameLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		progressBarLPs.gravity = Gravity.CENTER;
		mFrameLayout.addView(mProgressBar, progressBarLPs);



		mTimeText = new TextView(context);
		mTimeText.setVisibility(View.INVISIBLE);
		mTimeText.setTextColor(0xff424142);
		FrameLayout.LayoutParams timeTextLPs = new FrameLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		timeTextLPs.gravity = Gravity.BOTTOM|Gravity.LEFT;
		timeTextLPs.leftMargin = 20;
		timeTextLPs.bottomMargin = 10;
		mFrameLayout.addView(mTimeText, timeTextLPs);
		
		// Logo and bar exist only on API 8 and above because their images come from Base64Images;
		// elsewhere they are skipped entirely.
		if(Build.VERSION.SDK_INT >= 8) {
			imageLogo = new ImageView(context);
			imageLogo.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context,"pixel_logo")));
			imageLogo.setVisibility(View.INVISIBLE);
			FrameLayout.LayoutParams imageLogoLPs = new FrameLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
			imageLogoLPs.gravity = Gravity.CENTER;
			imageLogoLPs.leftMargin = 0;
			imageLogoLPs.bottomMargin = 90;
			mFrameLayout.addView(imageLogo, imageLogoLPs);

			imageBar = new ImageView(context);
			imageBar.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context,"pixel_bar")));
			imageBar.setVisibility(View.INVISIBLE);
			FrameLayout.LayoutParams imageBarLPs = new FrameLayout.LayoutParams(WRAP_CONTENT ,WRAP_CONTENT );
			imageBarLPs.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			imageBarLPs.rightMargin = 20;
			imageBarLPs.bottomMargin = 110;
			mFrameLayout.addView(imageBar, imageBarLPs);
		}
		// The dark background shows until onPrepared switches both views to the light one.
		mVideoView.setBackgroundResource(android.R.color.background_dark);
		mFrameLayout.setBackgroundResource(android.R.color.background_dark);

		setContentView(mFrameLayout);
		// Setting the window layout after setContentView stretches the dialog over the whole
		// screen.
		getWindow().setLayout(FILL_PARENT,FILL_PARENT);
	}

	/**
	 * Formats milliseconds as hh:mm:ss with two-digit fields. For 3723000 ms, ss=3723, mm=62, so
	 * ss=3, hh=1, mm=2, giving "01:02:03". Hours wrap modulo 24, so 90000000 ms (25 h) gives
	 * "01:00:00".
	 */
	public String getTimeString(int ms) {
		int ss = ms / 1000;
		int mm = ss / 60;
		ss %= 60;
		int hh = (mm / 60) ;
		mm %= 60;
		hh %= 24;

		return (hh>9?hh:"0"+hh) + ":" + (mm > 9 ? mm : "0" + mm) + ":" + (ss > 9 ? ss : "0" + ss);
	}

	private void updatePosition() {

		// Removing any pending copy before re-posting keeps exactly one refresh queued, even if
		// startPlay is called again.
		handler.removeCallbacks(updatePositionRunnable);

		if (!isMoveingSeekBar) {
			mSeekBar.setProgress(mVideoView.getCurrentPosition());
		}

		mTimeText.setText(getTimeString(mVideoView.getCurrentPosition()));

		// Re-arms itself every 500 ms until dismiss removes the callback.
		handler.postDelayed(updatePositionRunnable, 500);
	}

	/**
	 * Resets the seek bar to the current duration, restarts the VideoView and starts the refresh
	 * loop. Call it after a path has been set.
	 */
	public void startPlay() {
		mSeekBar.setProgress(0);
		mSeekBar.setMax(mVideoView.getDuration());
		mVideoView.stopPlayback();
		mVideoView.start();
		updatePosition();
	}

	/**
	 * Exceptions from setVideoPath are printed and not rethrown, so the caller gets no failure
	 * signal.
	 */
	public void setMediaPath(final String mediaPath) {
		try{
			mVideoView.setVideoPath(mediaPath);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	@Override
	public void dismiss() {
		// Stops the refresh loop first so no callback touches the views after the dialog closes.
		handler.removeCallbacks(updatePositionRunnable);
		super.dismiss();
	}

	/**
	 * Video and audio both go through the same VideoView path, so neither does anything different.
	 */
	public void setVideoPath(final String videoPath) {
		setMediaPath(videoPath);
	}

	public void setAudioPath(final String audioPath) {
		setMediaPath(audioPath);
	}



}
