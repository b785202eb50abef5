/*
 * Hosts the game screen. If IntroActivity's static font is null, it relaunches the app's launch
 * activity and exits the process instead of starting. Otherwise an AsyncTask loads GameProgress
 * from "savedData.dat", falling back to defaults, and then on the UI thread inflates the layout
 * and moves the shared banner into its frame. It also starts two loops: one saves progress every
 * 1.5 s, the other shows or hides the banner frame every 60 s depending on connectivity. Both
 * loops run while running is true and the activity is alive. onResume and onPause toggle
 * gameView.paused and the music track that matches boosted.
 */
package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.storage.DrawableResIds;
import app.storage.FileCache;
import app.storage.LayoutResIds;

public class MainActivity extends Activity {
    /**
     * Null until onPostExecute runs, which is why onResume and onPause check it first.
     */
    static MainSurfaceView gameView;
    /**
     * Read by the save loop on another thread and replaced only in doInBackground, before that
     * loop starts.
     */
    static GameProgress savedData;
    static boolean running;
    FrameLayout bannerFrame;
    static LinearLayout linearContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static state is gone (process was recreated), so restart from the launcher activity
        if(IntroActivity.font == null) {
            // Clears the task and starts the launch activity fresh. System.exit then ends the
            // process, so the rest of onCreate never runs.
            Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
            startActivity(mStartActivity);
            System.exit(0);
        }
        // Both background loops stop when running becomes false or this activity is destroyed.
        running= true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LoadDataTask loadDataTask = new LoadDataTask();
        loadDataTask.execute();
    }

    public class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected Void doInBackground(Void... voids) {
            // Defaults are assigned first, so a missing file still leaves a usable object.
            savedData = new GameProgress();
            if(FileCache.hasCache(MainActivity.this.getBaseContext(), "savedData.dat")) {
                savedData= (GameProgress) FileCache.readObject(MainActivity.this.getBaseContext(), "savedData.dat");
                // A failed read returns null here and falls back to defaults rather than leaving
                // savedData null.
                if(savedData== null) {
                    savedData= new GameProgress();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setContentView(LayoutResIds.game);
            gameView= MainActivity.this.findViewById(DrawableResIds.gameView);
            linearContainer= MainActivity.this.findViewById(DrawableResIds.loadingOverlay);
            bannerFrame= MainActivity.this.findViewById(DrawableResIds.bannerFrame);

            if(IntroActivity.bannerAd != null) {
                // A view can have only one parent, so the banner is detached from any earlier
                // layout (such as a previous MainActivity's frame) before it is added. Otherwise
                // addView would throw.
                if(IntroActivity.bannerAd.getParent() != null) {
                    ((ViewGroup)IntroActivity.bannerAd.getParent()).removeView(IntroActivity.bannerAd);
                }
                bannerFrame.addView(IntroActivity.bannerAd);
            }

            Thread saveDataThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The condition is checked once per 1.5 s cycle, so a final write can still
                    // happen up to 1.5 s after the activity is destroyed.
                    while (running && !isDestroyed()) {
                        if(savedData!= null) {
                            // Writes the whole object every cycle, whether or not it changed.
                            FileCache.writeObject(MainActivity.this.getBaseContext(), "savedData.dat", savedData);
                        }
                        try {
                            Thread.sleep(1500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            Thread checkNetworkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running && !isDestroyed()) {
                        // View visibility must be changed on the UI thread, so only the check and
                        // its result are posted there.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isNetworkConnected()) {
                                    bannerFrame.setVisibility(View.VISIBLE);
                                } else {
                                    bannerFrame.setVisibility(View.GONE);
                                }
                            }
                        });
                        try {
                            // The first check runs at once, and each later check runs 60 s after
                            // the previous one.
                            Thread.sleep(60000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            saveDataThread.start();
            checkNetworkThread.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (running && gameView!= null) {
            gameView.paused= false;
            // boosted picks which of the two tracks resumes, so at most one of them starts.
            if(!gameView.calmMusic.isPlaying() && !gameView.boosted) {
                gameView.calmMusic.start();
            }
            if(!gameView.fastMusic.isPlaying() && gameView.boosted) {
                gameView.fastMusic.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (running && gameView!= null) {
            gameView.paused= true;
            if(gameView.calmMusic.isPlaying() && !gameView.boosted) {
                gameView.calmMusic.pause();
            }
            if(gameView.fastMusic.isPlaying() && gameView.boosted) {
                gameView.fastMusic.pause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays open under the pause screen, and onPause
        // then pauses the music.
        startActivity(new Intent(this, PauseActivity.class));
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        return netInfo != null && netInfo.isConnected();
    }
}
