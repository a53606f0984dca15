/*
 * Splash screen that can loop a sound while shown. Tapping the layout opens DashboardActivity and
 * finishes the splash. When the stored sound setting is off, no player is created, the sound
 * button is hidden and mSoundState is false. Each lifecycle method checks that flag before
 * touching the player. The button toggles pause and play, and mPlaying records the choice so
 * onResume can restore it.
 */
package zalvitro.karimahlebeyt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zalvitro.karimahlebeyt.adapter.Utility;

/**
 * 
 *         کلاس صفحه شروع
 *
 */

public class SplashScreenMEIActivity extends Activity {

	// متغیر مربوط به زمان پخش صفحه شروع
	private int _splashTime = 5000;

	ImageView mSoundImageView;
	/**
	 * The user's play or mute choice. It starts true, so the loop begins in onStart.
	 */
	boolean mPlaying = true;
	/**
	 * False only when sound is disabled, in which case mediaPlayer is null.
	 */
	boolean mSoundState = true;
	public static boolean flag;
	private MediaPlayer mediaPlayer;

	// متغیر مربوط به ایجاد دکمه  روی صفحه شروع
	LinearLayout linearLayout;


	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash);
		Utility utility = new Utility(this);

		linearLayout = findViewById(R.id.splash);
		mSoundImageView = findViewById(R.id.sound_btn);

		flag = false;
		if (utility.getSoundState()){
			mediaPlayer = MediaPlayer.create(this, R.raw.sound);
			mediaPlayer.setLooping(true);
		}else {
			// An invisible view receives no taps, so the listener below, which uses mediaPlayer
			// directly, is not reached when no player exists.
			mSoundImageView.setVisibility(View.INVISIBLE);
			mSoundState = false;
		}
		mSoundImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mPlaying) {
					mediaPlayer.pause();
					mPlaying = false;
					mSoundImageView
							.setImageResource(R.drawable.btn_sound_mute);
				} else {
					try {
						mediaPlayer.start();
					} catch (IllegalStateException e) {
						mediaPlayer.pause();
					}
					mPlaying = true;
					mSoundImageView
							.setImageResource(R.drawable.btn_sound_play);
				}

			}
		});
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The whole layout acts as the continue button. finish removes the splash, so Back from
		// the dashboard does not return to it.
		linearLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent mainMenu = new Intent(SplashScreenMEIActivity.this,
						DashboardActivity.class);
				SplashScreenMEIActivity.this.startActivity(mainMenu);
				SplashScreenMEIActivity.this.finish();
			}

		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs before onResume, which calls start again. Starting a MediaPlayer that is
		// already playing has no effect.
		if (mSoundState) {
			try {
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				// A failed start is recorded as muted, so onResume pauses instead of retrying.
				mediaPlayer.pause();
				mPlaying = false;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mSoundState) {
			if (mPlaying) {
				try {
					mediaPlayer.start();
				} catch (IllegalStateException e) {
					mediaPlayer.pause();
					mPlaying = false;
				}
			} else {
				// Keeps the player paused on return when the user had muted it.
				mediaPlayer.pause();
			}
		}
	}

	public void onPause() {
		super.onPause();
		if (mSoundState) {
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSoundState) {
			// Released only when it was created. After this the player cannot be used.
			mediaPlayer.release();
		}
	}
}
