/*
 * Splash activity that shows a progress dialog which can't be cancelled, waits two seconds on a
 * Timer, then starts AndroidStarter and finishes itself. The Timer task runs on the timer's own
 * thread and reaches the dialog and activity through the static progress and context fields. If
 * the activity is destroyed before the two seconds pass, onDestroy cancels the timer and dismisses
 * the dialog, so the start never happens.
 */
package com.taltator.backgammon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class Loader extends Activity {
    public static Activity context;
    public Timer timer;
    public static ProgressDialog progress;

    /**
     * Runs once, on the Timer's background thread rather than the UI thread.
     */
    public class WaitAndContinue extends TimerTask {
        @Override
        public void run() {
        	       progress.dismiss();
                    Intent i = new Intent(context, AndroidStarter.class);
                    startActivityForResult(i, 0);
                    // Cancelling ends the timer thread, and finish removes the loader from the
                    // back stack, so Back doesn't return to it.
                    timer.cancel();
                    finish();
        }       
    }
    
    @Override 
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate( savedInstanceState );
            // Stored in a static field so the timer task can build its Intent.
            context = this;
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        	// Hide Titlebar
        	requestWindowFeature(Window.FEATURE_NO_TITLE);  
        	
        	// Hide Statusbar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
            
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            
            setContentView(R.layout.main);
            progress = new ProgressDialog(this);
            progress.setMessage("Bitte warten");
            progress.setCancelable(false);
            progress.show();
            timer = new Timer();
            WaitAndContinue startMain = new WaitAndContinue();
            // Two thousand milliseconds is the wait before the game starts.
            timer.schedule(startMain, 2000);
    }

    @Override
    protected void onDestroy() {
            // A recreated loader schedules its own start, so this one's wait and dialog end here.
            timer.cancel();
            progress.dismiss();
            super.onDestroy();
    }
}
