/*
 * Shows a fullscreen pause menu over the game, using the typeface loaded by IntroActivity and
 * hosting its shared second banner ad. It depends on static state owned by IntroActivity and
 * MainActivity, so it relaunches the app when that state is missing. Its buttons resume, quit the
 * whole app, share or open the app link, open the contact link, and reopen the consent dialog.
 */
package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import consent.ActivityDialogHelper;

import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

public class PauseActivity  extends Activity  {
	
    @Override
    public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// A null font means IntroActivity's static state is absent in this process, so the task is
		// restarted from the launch activity and the process ends before any view tries to use the
		// font.
		if(IntroActivity.font == null) {
			Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager().
					getLaunchIntentForPackage(getPackageName()).getComponent());
			startActivity(mStartActivity);
			System.exit(0);
		}
		
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
 			   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.pause);
		
		//TextView
		{
			TextView viewTitle = findViewById(ViewIds.title);
			viewTitle.setTypeface(IntroActivity.font);
		}			
		
		//Buttons
		{
			Button btn = findViewById(ViewIds.resume);
			btn.setTypeface(IntroActivity.font);
			btn = findViewById(ViewIds.close);
			btn.setTypeface(IntroActivity.font);
			btn = findViewById(ViewIds.share);
			btn.setTypeface(IntroActivity.font);
			btn = findViewById(ViewIds.reviews);
			btn.setTypeface(IntroActivity.font);
			btn = findViewById(ViewIds.contacts);
			btn.setTypeface(IntroActivity.font);
			// btn now refers to the consent button, so the visibility check below affects only
			// that button.
			btn = findViewById(ViewIds.consent);
			btn.setTypeface(IntroActivity.font);
			
			if(IntroActivity.isConsentRequired()) {
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setVisibility(View.GONE);
			}
		}
		
		//Banner
		{
			LinearLayout layoutAd = findViewById(ViewIds.adContainer); 
			if(IntroActivity.secondBannerAd != null) {
				// A View can have only one parent, so the shared banner is detached from its
				// previous container first; addView would throw IllegalStateException otherwise.
				if(IntroActivity.secondBannerAd.getParent() != null) {
					((ViewGroup)IntroActivity.secondBannerAd.getParent())
						.removeView(IntroActivity.secondBannerAd);
				}
				layoutAd.addView(IntroActivity.secondBannerAd);
			}
		}
		
		//Resume
		findViewById(ViewIds.resume).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();		
			}			
        });
	
		//Close
		findViewById(ViewIds.close).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the shared running flag and releases both music players of the current
				// game view, if any, before finishing every activity in the task and ending the
				// process.
				MainActivity.running = false;
				
				MainSurfaceView mainView = MainActivity.gameView;
				if(mainView != null) {
					mainView.calmMusic.release();
					mainView.fastMusic.release();
				}
				
				finishAffinity();
				System.runFinalization();
				System.exit(0);
			}			
        });

		//Share
		findViewById(ViewIds.share).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.appLink));
				intent.setType("text/plain");
				// The chooser is opened with an empty title.
				startActivity(Intent.createChooser(intent, ""));
			}
		});
		
		//Reviews
		findViewById(ViewIds.reviews).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent newIntent = new Intent(Intent.ACTION_VIEW);
				newIntent.setData(Uri.parse(getString(StringIds.appLink)));
				startActivity(newIntent);
			}
		});		
		
		//Contacts
		findViewById(ViewIds.contacts).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringIds.contactLink)));
				startActivity(newIntent);
			}
		});		

		//Consent
		findViewById(ViewIds.consent).setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The empty callback ignores any error the consent dialog reports.
				ActivityDialogHelper.showConsentDialog(PauseActivity.this, error -> {});
			}
		});		
		
	}
}
