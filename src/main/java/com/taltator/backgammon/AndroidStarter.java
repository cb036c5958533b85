/*
 * Hosts the libGDX Game in a full-screen landscape RelativeLayout and carries out the platform
 * requests the game makes: ads, the rules screen, alerts, yes/no requesters and store pages in a
 * WebView. Each request method only posts a message code to handler, so the view work runs later
 * on the thread that created the handler. Alert and requester text go into fields before the post,
 * so a second call before handling overwrites the first. Answers return through static Game fields
 * such as alertOpen and alertResult. Ad, rules and web views exist only after INIT_ADS is handled,
 * and milis tracks time in the foreground for a stop report.
 */
package com.taltator.backgammon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;

import de.taltator.backgammonlite.Assets;
import de.taltator.backgammonlite.Game;
import de.taltator.backgammonlite.IActivityRequestHandler;
import de.prirafen.gdx.P;

import java.net.URLEncoder;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AndroidStarter extends AndroidApplication implements IActivityRequestHandler {
	RelativeLayout layout;
	ScrollView instructionsView;
	WebView webview;
	SharedPreferences fbPrefs;
	/**
	 * Milliseconds timestamp: restored from preferences at start, set again by Resume and after
	 * each stop report, and written back by savePrefs.
	 */
	public static long milis = 0;
	
	/**
	 * Message codes read by handler; each must stay distinct, and no case handles the value 4.
	 */
	private final int HIDE_ADS = 0;
	private final int SHOW_ADS = 1;
	private final int HIDE_INSTRUCTIONS = 2;
	private final int SHOW_INSTRUCTIONS = 3;
	private final int SHOW_MORE_GAMES = 5;
	private final int HIDE_MORE_GAMES = 6;
	private final int SHOW_ALERT = 7;
	private final int START_ADS = 8;
	private final int SHOW_REQUESTER = 9;
	private final int SHOW_RATING = 10;
	private final int HIDE_RATING = 11;
	private final int INIT_ADS = 12;
	
	/**
	 * Stays null until INIT_ADS is handled, so the ad, pause, resume and destroy paths depend on
	 * _initAds having run first.
	 */
	AdKit adKit = null;
	boolean firstTime = true;
	boolean adsShown = false;
	public String mAlertString = "";
	public String mRequesterPos = "";
	public String mRequesterNeg = "";
	/**
	 * Guards _initAds so a second INIT_ADS message builds nothing twice.
	 */
	boolean adsStarted = false;

	// Need handler for callbacks to the UI thread
	protected Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_ADS:
				adKit.Hide();
	    		break;
			case SHOW_ADS:
				adKit.Show(); 
	    		break;
			case HIDE_INSTRUCTIONS:
				// The view is both hidden and detached; SHOW_INSTRUCTIONS never reuses it but
				// builds a new one.
				instructionsView.setVisibility(ScrollView.INVISIBLE);
				layout.removeViewInLayout(instructionsView);
				break;
			case SHOW_INSTRUCTIONS:
				// Detaching first keeps at most one rules view in the layout, since
				// createInstructionsView adds a fresh one and replaces the field.
				layout.removeViewInLayout(instructionsView);
				createInstructionsView(layout);
				instructionsView.setVisibility(ScrollView.VISIBLE);
				break;
			case SHOW_MORE_GAMES:
				_showMoreGames(true);
				 break;
			case HIDE_MORE_GAMES:
				_showMoreGames(false);
				 break;
			case SHOW_ALERT:
				Alert(mAlertString);
				 break;
			case START_ADS:
				// Same two ad calls that end _initAds, without building any views.
				adKit.startAdTimer();
				adKit.showDefaultView();
				 break;

			case SHOW_REQUESTER:
				Requester(mAlertString, mRequesterPos, mRequesterNeg);
				 break;
			case SHOW_RATING:
				_showRating(true);
				 break;
			case HIDE_RATING:
				_showRating(false);
				 break;
			case INIT_ADS:
				_initAds();
				 break;
			default:
				break;
			}
		}
		
	};
		
	void createInstructionsView(RelativeLayout layout)		{
		// Assigns the field, so any earlier rules view is no longer referenced from here.
		instructionsView = new ScrollView(this);
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Sits below the view with AdKit.AD_LAYOUT_ID and is inset on both sides by P.borderX.
		scrollViewParams.addRule(RelativeLayout.BELOW, AdKit.AD_LAYOUT_ID);
		scrollViewParams.setMargins((int)P.borderX, 0, (int)P.borderX, 0);
		RelativeLayout swLayout = new RelativeLayout(this);
		instructionsView.addView(swLayout);
		{
			TextView tv0 = new TextView(this);
			tv0.setTextSize(25);
			// Ids 500 to 507 chain the texts: each later one is placed BELOW the id just before
			// it, so the ids must stay unique and in step with the rules. The first has no rule
			// and sits at the top.
			tv0.setId(500);
			tv0.setGravity(Gravity.LEFT);
			tv0.setText(Assets.tRules0);
			swLayout.addView(tv0);

			TextView tv1 = new TextView(this);
			tv1.setTextSize(18);
			tv1.setId(501);
			tv1.setGravity(Gravity.LEFT);
			tv1.setText(Assets.tRules1);
			RelativeLayout.LayoutParams tvViewParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams1.addRule(RelativeLayout.BELOW, 500);
			tvViewParams1.setMargins(0, 5, 0, 0);
			swLayout.addView(tv1, tvViewParams1);

			TextView tv2 = new TextView(this);
			tv2.setTextSize(18);
			tv2.setId(502);
			tv2.setGravity(Gravity.LEFT);
			tv2.setText(Assets.tRules2);
			RelativeLayout.LayoutParams tvViewParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams2.addRule(RelativeLayout.BELOW, 501);
			tvViewParams2.setMargins(0, 5, 0, 0);
			swLayout.addView(tv2, tvViewParams2);

			
			TextView tv3 = new TextView(this);
			tv3.setTextSize(18);
			tv3.setId(503);
			tv3.setGravity(Gravity.LEFT);
			tv3.setText(Assets.tRules3);
			RelativeLayout.LayoutParams tvViewParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams3.addRule(RelativeLayout.BELOW, 502);
			tvViewParams3.setMargins(0, 5, 0, 0);
			swLayout.addView(tv3, tvViewParams3);
			

			TextView tv4 = new TextView(this);
			tv4.setTextSize(18);
			tv4.setId(504);
			tv4.setGravity(Gravity.LEFT);
			tv4.setText(Assets.tRules4);
			RelativeLayout.LayoutParams tvViewParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams4.addRule(RelativeLayout.BELOW, 503);
			tvViewParams4.setMargins(0, 5, 0, 0);
			swLayout.addView(tv4, tvViewParams4);
			
			
			TextView tv5 = new TextView(this);
			tv5.setTextSize(18);
			tv5.setId(505);
			tv5.setGravity(Gravity.LEFT);
			tv5.setText(Assets.tRules5);
			RelativeLayout.LayoutParams tvViewParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams5.addRule(RelativeLayout.BELOW, 504);
			tvViewParams5.setMargins(0, 5, 0, 0);
			swLayout.addView(tv5, tvViewParams5);


			TextView tv6 = new TextView(this);
			tv6.setTextSize(18);
			tv6.setId(506);
			tv6.setGravity(Gravity.LEFT);
			tv6.setText(Assets.tRules6);
			RelativeLayout.LayoutParams tvViewParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams6.addRule(RelativeLayout.BELOW, 505);
			tvViewParams6.setMargins(0, 5, 0, 0);
			swLayout.addView(tv6, tvViewParams6);
			
			
			TextView tv7 = new TextView(this);
			tv7.setTextSize(18);
			tv7.setId(507);
			tv7.setGravity(Gravity.LEFT);
			tv7.setText(Assets.tRules7);
			RelativeLayout.LayoutParams tvViewParams7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvViewParams7.addRule(RelativeLayout.BELOW, 506);
			tvViewParams7.setMargins(0, 5, 0, 0);
			swLayout.addView(tv7, tvViewParams7);

		}
		// Built hidden; the SHOW_INSTRUCTIONS case makes it visible after this returns.
		instructionsView.setVisibility(ScrollView.INVISIBLE);
		layout.addView(instructionsView, scrollViewParams);
	}
	
	void createWebview(RelativeLayout layout)		{
		webview = new WebView(this);
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		webViewParams.addRule(RelativeLayout.BELOW, AdKit.AD_LAYOUT_ID);
		// GONE takes no layout space until a store page is shown; hiding later uses INVISIBLE,
		// which keeps the space.
		webview.setVisibility(View.GONE);
		layout.addView(webview, webViewParams);
	}
	
	
    public void Alert( String message )
    {
        // Yes sets Game.gamesPlayed to 100, clears alertOpen and posts SHOW_RATING; No only clears
        // alertOpen. Game.alertOpen is true while the dialog is up.
        AlertDialog alertDialog = new AlertDialog.Builder( this ).create();
        alertDialog.setTitle( Assets.tAlert1 );
        alertDialog.setMessage( message );
        Game.alertOpen = true;
        alertDialog.setButton( DialogInterface.BUTTON_POSITIVE, Assets.tYes, new DialogInterface.OnClickListener() 
        {
            public void onClick( DialogInterface dialog, int which ) 
            {
			      Game.gamesPlayed = 100;
			      Game.alertOpen = false;
				  showRating(true);
        } });
        alertDialog.setButton( DialogInterface.BUTTON_NEGATIVE, Assets.tNo, new DialogInterface.OnClickListener() 
                {
                    public void onClick( DialogInterface dialog, int which ) 
                    {
                    	Game.alertOpen = false;
        } });
        alertDialog.setOnCancelListener(AlertCancelListener);
        alertDialog.show();
    }

	 DialogInterface.OnClickListener RequesterClickListener = 
		        new DialogInterface.OnClickListener() 
		        {
		            public void onClick(DialogInterface dialog, int which) 
		            {
		                switch (which)
		                {
		                    // BUTTON1 and BUTTON2 have the same values as BUTTON_POSITIVE and
		                    // BUTTON_NEGATIVE. Yes gives alertResult 1 and No gives 0. A cancel
		                    // goes to AlertCancelListener and leaves alertResult as it was, so
		                    // only alertOpen shows the dialog closed.
		                    case DialogInterface.BUTTON1: // YES
		                      Game.alertOpen = false;
		                      Game.alertResult = 1;
		                      break;
		                    case DialogInterface.BUTTON2: // NO
		                      Game.alertOpen = false;
		                      Game.alertResult = 0;
		                      break;
		                }
		            }
		        };

	 // Back or a touch outside closes a dialog without an answer; alertOpen is cleared all the same.
	 DialogInterface.OnCancelListener AlertCancelListener =
			 new DialogInterface.OnCancelListener()
			 {
				 public void onCancel(DialogInterface dialog)
				 {
					 Game.alertOpen = false;
				 }
			 };

 public void Requester( String message, String but1, String but2 )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        // Game can poll alertOpen to wait; it is cleared by either button or by a cancel.
        Game.alertOpen = true;
        builder.setMessage( message).setPositiveButton( but1, RequesterClickListener)
           .setNegativeButton( but2, RequesterClickListener).setOnCancelListener(AlertCancelListener).show();
    }
  

	
	@Override
	public void showAds(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
		// Set at once, while the ad view itself changes only when the message is handled.
		adsShown = show;
	}

	@Override
	public void showInstructions(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_INSTRUCTIONS : HIDE_INSTRUCTIONS);
	}
	
	@Override
	public void quitApplication() {
		// Sends the task to the background and leaves the activity alive, so no destroy follows
		// from this call.
		moveTaskToBack(true);
	}

	
	@Override
	public void showMoreGames(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_MORE_GAMES : HIDE_MORE_GAMES);
	}

	@Override
	public void showRating(boolean show) {
		handler.sendEmptyMessage(show ? SHOW_RATING : HIDE_RATING);
	}

	@Override
	public void showAlert(String text) {
		mAlertString = text;
		handler.sendEmptyMessage(SHOW_ALERT);
	}

	@Override
	public void showRequester(String text, String positiv, String negativ) {
	   mAlertString = text;
	   mRequesterPos = positiv;
	   mRequesterNeg = negativ;
	   handler.sendEmptyMessage(SHOW_REQUESTER);
	}
	
		@Override
	public void startAds() {
		handler.sendEmptyMessage(START_ADS);
	}

	
	@Override
	public void initAds() {
		handler.sendEmptyMessage(INIT_ADS);
	}

	
	
	
	/**
	 * Runs on the handler's thread. AdKit is built first, then the rules view and web view that
	 * are placed below AD_LAYOUT_ID. showInstructions(false) posts HIDE_INSTRUCTIONS, so the rules
	 * view made here is detached again once that message runs.
	 */
	public void _initAds() {
		if (adsStarted == false) {
			adsStarted = true;

			adKit = new AdKit(this, layout);

			createInstructionsView(layout);
			createWebview(layout);
			
			showInstructions(false);
			layout.refreshDrawableState();		

			adKit.startAdTimer();
			adKit.showDefaultView();
		}
	}
	  
	
	public void _showMoreGames(boolean show) {
		if (show) {
			// Store pages and the rating page share one WebView, so each showing replaces the page
			// loaded before.
			webview.setVisibility(WebView.VISIBLE);
			webview.loadUrl("http://play.google.com/store/apps/developer?id=Example+Studio");
			// The game reads these flags to know an overlay page is on screen.
			Game.moreGamesShown = true;
		}
		else {
			webview.setVisibility(WebView.INVISIBLE);
			Game.moreGamesShown = false;
		}
	}
	
	public void _showRating(boolean show) {
		if (show) {
			webview.setVisibility(WebView.VISIBLE);
			webview.loadUrl("http://play.google.com/store/apps/details?id=de.taltator.backgammonlite");
			Game.ratingShown = true;
		}
		else {
			webview.setVisibility(WebView.INVISIBLE);
			Game.ratingShown = false;
		}
	}
	

	
    @Override 
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState); 

    	// Orientation, no title and full screen are set before setContentView, as
    	// requestWindowFeature must come before content is set.
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    	// Hide Titlebar
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	
    	// Hide Statusbar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        
    	layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.WHITE);

        // Content is set from a layout resource first and then replaced by the game layout in
        // init.
        setContentView(R.layout.main);

        // The static AdKit device fields and milis are filled before init, so they are ready
        // before any AdKit or report uses them.
        AdKit.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AdKit.deviceManufacturer = Build.MANUFACTURER;
        AdKit.deviceModel = Build.MODEL;
        loadPrefs();

        init();
    }

    public void init() {
    	// Reads the pixel size and density of the default display to build the shared P; the new
    	// object is not kept here.
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	int screenHeight = dm.heightPixels;
    	int screenWidth = dm.widthPixels;
    	float scalingFactor = getResources().getDisplayMetrics().density;
    	
    	new P(screenWidth, screenHeight, scalingFactor, Locale.getDefault().getISO3Language());
    	// The activity is passed as the game's request handler. The libGDX view goes into layout,
    	// which then becomes the content view, so later ad and web views share it.
    	View view = initializeForView(new Game(this), false);
    	layout.addView(view);
    	setContentView(layout);
    }

	
    /**
     * Parses the response as HTML and gives the same provider id to both the current and the
     * preferred ad.
     */
    public void processAsyncResult(String res) {
	     // pick the ad provider named in the response
	int ad_id;
	try {
	    Document doc =  Jsoup.parse(res);
	    // A response without an "ads" element selects 1. Unknown names select 3. The text is
	    // upper-cased, so every match ignores case.
	    Element item = doc.getElementById("ads");
	    String currentAd = "default";
	    if (item == null) {
		ad_id = 1;
	    }
	    else {
		// Example: a tag text of "AdMob" becomes "ADMOB" and selects 3.
		currentAd = item.text().toUpperCase();
				
		if (currentAd.equals("ADMOB")) {
		    ad_id = 3;
		}
		else if (currentAd.equals("MADVERTISE")) {
		    ad_id = 1;
		}
		else if (currentAd.equals("INMOBI")) {
		    ad_id = 2;
		}
		else if (currentAd.equals("KRASSGAMES")) {
		    ad_id = 4;
		}
		else {
		    ad_id = 3;
		}
	    }
	    adKit.setCurrentAd(ad_id);
	    adKit.setPreferredAd(ad_id);
				
	    Log.i("processAsyncResult", "currentAd is " + currentAd);
	} catch (Exception e) {
	}
    }
	

    
    @Override
    public void Pause() {
	// Called by the game, not by Android; it stops the ad timer that Resume starts.
	adKit.stopAdTimer();
    }
    
    @Override protected void onDestroy() {
    	super.onDestroy();
        // Each asset is checked for null, because the textures are static and may never have been
        // loaded.
        if (Assets.textureAtlas != null) {
            Assets.textureAtlas.dispose();
        }
        if (Assets.menuTexture != null) {
            Assets.menuTexture.texture.dispose();
        }
        if (Assets.boardTexture != null) {
            Assets.boardTexture.texture.dispose();
        }
        if (Assets.splashTexture != null) {
            Assets.splashTexture.texture.dispose();
        }

	adKit.stopAdTimer();
    }
    
    
    

    @Override
    public void Resume() {
	// The new timestamp marks the start of the foreground time that closeOrPutToBackground
	// measures.
	milis = System.currentTimeMillis();
	adKit.startAdTimer();
    }
    
    public void closeOrPutToBackground() {
    	// Converts the elapsed time to whole seconds and caps it at 86400, one day. Example:
    	// 95,400 ms gives 95; 30 hours gives 108000, capped to 86400.
    	long dauer = System.currentTimeMillis() - milis;
    	dauer /= 1000;
    	long ticks = Math.min(dauer, 60*60*24);
    	Log.i("ticks", "CLOSE - ticks: " + ticks);
    	// Resetting means the next report counts only from this moment.
    	milis = System.currentTimeMillis();

		try {
			// Only the model is URL-encoded; the device id and the locale parts go in as they
			// stand.
			String getURL = "http://splash.example/cgi-bin/adkit.cgi?cmd=stop&ID=" + AdKit.deviceId
					+ "&app=BBG&lang=" + AdKit.localeLanguage + AdKit.localeCountry
					   + "&model=" + URLEncoder.encode(AdKit.deviceModel, "UTF-8");

			getURL += "&ticks=" + ticks;

			// The new timestamp is saved before the request starts, so it is kept even if the
			// request fails.
			savePrefs();
			
			MyAsyncTask task = new MyAsyncTask(this, 2);
			task.execute(new String[] { getURL  });   
			
		} catch (Exception e) {            	
		}
    }

    
   @Override
    protected void onSaveInstanceState(Bundle outState)		{
	    // Android calls this when the activity may be stopped or killed, so the stop report is
	    // sent on each such call.
	    closeOrPutToBackground();
    	super.onSaveInstanceState(outState);
    }

   public void savePrefs() {
		// Mode 0 is private to the app; commit writes to storage before it returns.
		SharedPreferences settings = getSharedPreferences("PREFS", 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putLong("MILIS", milis);

		editor.commit();
    }

    public void loadPrefs() {
    	SharedPreferences settings = getSharedPreferences("PREFS", 0);
        // With no stored value the current time is used, so the first run reports about zero
        // seconds.
        milis = settings.getLong("MILIS", System.currentTimeMillis());
    }
}
