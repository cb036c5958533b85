/*
 * Runs Loader and AndroidStarter under Robolectric and drives them through the methods the game
 * calls: ads, instructions, questions, web pages, quitting and saving state. Work posted to the
 * main thread runs only when a test calls idle, so each call is followed by idle before its
 * effects are checked. Before each test the default proxy selector is swapped for one that sends
 * every URL to the loopback server, which queues each request URI in requests for the test to
 * read. After the test the old selector comes back. Game's flags are static and outlive a test, so
 * tests set the ones they read.
 */
package com.taltator.backgammon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.sun.net.httpserver.HttpServer;

import de.prirafen.gdx.P;
import de.taltator.backgammonlite.Assets;
import de.taltator.backgammonlite.Game;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Android start as Android runs it: Loader, then AndroidStarter and the requests it serves.
 * The report server is a loopback HTTP server that the test starts, reached as the HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {
	/**
	 * Bound to port 0 so the system picks a free port for each test; getAddress gives the real
	 * port.
	 */
	HttpServer server;
	/**
	 * Filled on the server's thread and read by the test with poll, so a blocking, thread-safe
	 * queue is used.
	 */
	BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	/**
	 * The body every request gets back; a test sets it before the request it serves.
	 */
	String answer = "";
	/**
	 * Kept so stopServer can put the JVM-wide selector back, and later code is not routed to a
	 * stopped server.
	 */
	ProxySelector systemProxies;

	@BeforeClass
	public static void noNatives() {
		// Lets the game's classes load without libGDX's native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Through an HTTP proxy the request line carries the absolute URL, so this records
			// scheme, host, path and query, as the report check in
			// savingStateReportsTheSecondsAndStoresTheNewStart expects.
			requests.add(exchange.getRequestURI().toString());
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		systemProxies = ProxySelector.getDefault();
		// The proxy is the server itself, so whatever host the app names is answered by this
		// server.
		final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(proxy);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void stopServer() {
		ProxySelector.setDefault(systemProxies);
		server.stop(0);
	}

	static void idle() {
		// Runs everything queued on the main looper, including tasks that other threads posted
		// before the call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 tries 50 ms apart, about 5 s, idling each time so an AsyncTask's
		// onPostExecute, posted to the main looper, can run.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		// Checked once more so a timeout fails the test instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	static AndroidStarter start() {
		// setup drives the activity through create, start and resume, so onCreate has built the
		// layout.
		return Robolectric.buildActivity(AndroidStarter.class).setup().get();
	}

	static AndroidStarter startWithAds() {
		AndroidStarter activity = start();
		// Tests that touch the banner, the web view or the dialogs need initAds first; idle runs
		// anything it left queued.
		activity.initAds();
		idle();
		return activity;
	}

	@Test
	public void loaderShowsTheWaitDialogThenOpensTheGame() throws InterruptedException {
		ActivityController<Loader> controller = Robolectric.buildActivity(Loader.class).setup();
		Loader loader = controller.get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Bitte warten", shadowOf(dialog).getMessage().toString());
		assertEquals(null, shadowOf(loader).getNextStartedActivity());

		// The loader's delay has to end within these 2.5 s; idle then runs the queued start of the
		// game.
		Thread.sleep(2500);
		idle();
		Intent next = shadowOf(loader).getNextStartedActivity();
		assertEquals(new ComponentName(loader, AndroidStarter.class), next.getComponent());
		assertFalse(dialog.isShowing());
		assertTrue(loader.isFinishing());

		AndroidStarter game = Robolectric.buildActivity(AndroidStarter.class, next).setup().get();
		assertTrue(game.layout.getChildAt(0) instanceof GLSurfaceView);
	}

	// Turned before the wait ends, e.g. from portrait to landscape: one game, no dialog left.
	@Test
	public void loaderRecreatedDuringTheWaitOpensTheGameOnce() throws InterruptedException {
		ActivityController<Loader> controller = Robolectric.buildActivity(Loader.class).setup();
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		// recreate destroys the first activity, which must dismiss its dialog, and creates a new
		// one.
		controller.recreate();
		assertFalse(first.isShowing());

		Thread.sleep(2500);
		idle();
		Loader loader = controller.get();
		assertEquals(new ComponentName(loader, AndroidStarter.class), shadowOf(loader).getNextStartedActivity().getComponent());
		// Each call consumes one started intent, so null here means the game was opened only once.
		assertEquals(null, shadowOf(loader).getNextStartedActivity());
		// progress is static and so refers to the dialog of the newest Loader.
		assertFalse(Loader.progress.isShowing());
	}

	@Test
	public void onCreateSetsUpTheGameView() {
		// The default locale is JVM-wide; finally puts it back so later tests run in English.
		Locale.setDefault(Locale.FRANCE);
		try {
			// Cleared so the 12345 checked below can only come from the stored preference.
			AndroidStarter.milis = 0;
			RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit().putLong("MILIS", 12345L).commit();
			AndroidStarter activity = start();

			assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
			assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			assertSame(activity.layout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
			assertTrue(activity.layout.getChildAt(0) instanceof GLSurfaceView);
			// The French locale yields the three-letter code fra.
			assertEquals("fra", P.language);
			assertEquals(activity.getResources().getDisplayMetrics().widthPixels, P.screenWidth, 0);
			assertNotNull(P.tools.set);
			assertEquals(12345L, AndroidStarter.milis);
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void adsAreCreatedOnceAndFollowTheRequests() {
		AndroidStarter activity = startWithAds();
		AdKit adKit = activity.adKit;
		View banner = activity.layout.findViewById(AdKit.AD_LAYOUT_ID);
		assertNotNull(banner);
		assertNotNull(activity.webview);
		assertTrue(adKit.timerRunning);
		// Counted so it can be shown that the second initAds adds no views.
		int views = activity.layout.getChildCount();

		activity.initAds();
		idle();
		assertSame(adKit, activity.adKit);
		assertEquals(views, activity.layout.getChildCount());

		activity.showAds(false);
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		activity.showAds(true);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Pause and Resume stop and restart the ad timer; startAds after Pause restarts it as
		// well.
		activity.Pause();
		assertFalse(adKit.timerRunning);
		activity.Resume();
		assertTrue(adKit.timerRunning);
		activity.Pause();
		activity.startAds();
		idle();
		assertTrue(adKit.timerRunning);
	}

	@Test
	public void rulesShowTheEightTextsOfTheLanguageBelowTheBanner() {
		AndroidStarter activity = startWithAds();
		// setLanguage picks the texts for P.language, which start set from the default locale; the
		// English check below needs an English locale.
		Assets.setLanguage();

		activity.showInstructions(true);
		idle();
		assertEquals(activity.layout, activity.instructionsView.getParent());
		assertEquals(View.VISIBLE, activity.instructionsView.getVisibility());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.instructionsView.getLayoutParams();
		// getRules is indexed by verb, and the BELOW entry holds the anchor's id, so the
		// instructions sit under the banner.
		assertEquals(AdKit.AD_LAYOUT_ID, params.getRules()[RelativeLayout.BELOW]);
		RelativeLayout texts = (RelativeLayout) activity.instructionsView.getChildAt(0);
		String[] rules = { Assets.tRules0, Assets.tRules1, Assets.tRules2, Assets.tRules3, Assets.tRules4,
				Assets.tRules5, Assets.tRules6, Assets.tRules7 };
		assertEquals(8, texts.getChildCount());
		for (int i = 0; i < 8; i++)
			assertEquals(rules[i], ((TextView) texts.getChildAt(i)).getText().toString());
		assertEquals("The goal of the game", rules[1].substring(0, 20));

		activity.showInstructions(false);
		idle();
		assertEquals(View.INVISIBLE, activity.instructionsView.getVisibility());
		assertEquals(null, activity.instructionsView.getParent());
	}

	@Test
	public void ratingQuestionYesOpensTheRatingPage() {
		AndroidStarter activity = startWithAds();
		// Game's fields are static, so the test sets the count that the Yes answer changes.
		Game.gamesPlayed = 3;
		activity.showAlert("Please rate");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Assets.tAlert1, shadowOf(dialog).getTitle().toString());
		assertTrue(Game.alertOpen);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Yes sets gamesPlayed to 100 whatever it was before, here from 3.
		assertEquals(100, Game.gamesPlayed);
		assertFalse(Game.alertOpen);
		assertTrue(Game.ratingShown);
		assertEquals(View.VISIBLE, activity.webview.getVisibility());
		assertTrue(shadowOf(activity.webview).getLastLoadedUrl().endsWith("details?id=de.taltator.backgammonlite"));
	}

	@Test
	public void ratingQuestionNoOnlyClosesIt() {
		AndroidStarter activity = startWithAds();
		Game.gamesPlayed = 3;
		// An earlier test may have left ratingShown true, so it is cleared to show that No keeps
		// it false.
		Game.ratingShown = false;
		activity.showAlert("Please rate");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(3, Game.gamesPlayed);
		assertFalse(Game.alertOpen);
		assertFalse(Game.ratingShown);
		assertEquals(View.GONE, activity.webview.getVisibility());
	}

	@Test
	public void requesterAnswerLandsInAlertResult() throws InterruptedException {
		AndroidStarter activity = startWithAds();
		activity.showRequester("Double?", "Ja", "Nein");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Double?", shadowOf(dialog).getMessage().toString());
		assertEquals("Ja", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Nein", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertTrue(Game.alertOpen);
		// The game's thread waits for the answer.
		Thread game = new Thread(new Game(activity)::waitForAnswer);
		// waitForAnswer runs here as on the game's thread; as a daemon, a wait that never ends
		// cannot hold the JVM open.
		game.setDaemon(true);
		game.start();
		// Gives the thread time to start waiting before the answer arrives.
		Thread.sleep(200);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Positive gives alertResult 1 and negative gives 0, as the second question below checks.
		assertEquals(1, Game.alertResult);
		assertFalse(Game.alertOpen);
		// join with a timeout, then isAlive, proves the click released the waiting thread without
		// hanging the test.
		game.join(2000);
		assertFalse(game.isAlive());

		activity.showRequester("Double?", "Ja", "Nein");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, Game.alertResult);
		assertFalse(Game.alertOpen);
	}

	// Back or a touch outside closes either question unanswered, and the game goes on.
	@Test
	public void cancellingAQuestionReleasesTheGame() {
		AndroidStarter activity = startWithAds();
		activity.showRequester("Double?", "Ja", "Nein");
		idle();
		// cancel takes the path of Back or a touch outside, past both buttons.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertFalse(Game.alertOpen);

		activity.showAlert("Please rate");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertFalse(Game.alertOpen);
	}

	@Test
	public void moreGamesAndRatingPagesShowAndHide() {
		AndroidStarter activity = startWithAds();
		activity.showMoreGames(true);
		idle();
		assertEquals(View.VISIBLE, activity.webview.getVisibility());
		assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("/developer?id="));
		assertTrue(Game.moreGamesShown);
		activity.showMoreGames(false);
		idle();
		assertEquals(View.INVISIBLE, activity.webview.getVisibility());
		assertFalse(Game.moreGamesShown);

		activity.showRating(true);
		idle();
		assertTrue(Game.ratingShown);
		assertTrue(shadowOf(activity.webview).getLastLoadedUrl().contains("/details?id="));
		activity.showRating(false);
		idle();
		assertEquals(View.INVISIBLE, activity.webview.getVisibility());
		assertFalse(Game.ratingShown);
	}

	@Test
	public void quitMovesTheTaskToTheBack() {
		AndroidStarter activity = start();
		activity.quitApplication();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void savingStateReportsTheSecondsAndStoresTheNewStart() throws InterruptedException {
		ActivityController<AndroidStarter> controller = Robolectric.buildActivity(AndroidStarter.class).setup();
		// 90.5 s ago; the report truncates to whole seconds and gives ticks=90.
		AndroidStarter.milis = System.currentTimeMillis() - 90500;
		controller.saveInstanceState(new Bundle());

		// The report is sent off the main thread, so poll waits up to 5 s for it.
		String report = requests.poll(5, TimeUnit.SECONDS);
		assertTrue(report, report.startsWith("http://splash.example/cgi-bin/adkit.cgi?cmd=stop&ID="));
		assertTrue(report, report.endsWith("&ticks=90"));
		long stored = controller.get().getSharedPreferences("PREFS", 0).getLong("MILIS", 0);
		assertEquals(AndroidStarter.milis, stored);
		assertTrue(System.currentTimeMillis() - stored < 5000);

		// Two days ago is 172800 s, yet the report says 86400, so the reported seconds are capped
		// at one day.
		AndroidStarter.milis = System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000;
		controller.get().closeOrPutToBackground();
		assertTrue(requests.poll(5, TimeUnit.SECONDS).endsWith("&ticks=86400"));
	}

	@Test
	public void serverAnswerPicksTheAdProvider() throws InterruptedException {
		final AndroidStarter activity = startWithAds();
		// The element with id ads names the provider, and this name maps to 2.
		answer = "<html><body><div id=\"ads\">inmobi</div></body></html>";
		new MyAsyncTask(activity, 2).execute(new String[] { "http://127.0.0.1:" + server.getAddress().getPort() + "/ads" });
		// processAsyncResult is called from onPostExecute, so the test waits and idles until the
		// value lands.
		waitFor(() -> activity.adKit.currentAd == 2);
		assertEquals(2, activity.adKit.preferredAd);
	}

	@Test
	public void adProviderRules() {
		AndroidStarter activity = startWithAds();
		// Each pair holds an answer body and the provider number it yields; a body without the ads
		// element gives 1, and an unknown name gives 3.
		String[][] cases = { { "<p id=\"ads\">AdMob</p>", "3" }, { "<p id=\"ads\">madvertise</p>", "1" },
				{ "<p>nothing</p>", "1" }, { "<p id=\"ads\">krassgames</p>", "4" }, { "<p id=\"ads\">other</p>", "3" } };
		for (String[] c : cases) {
			// Reset each round so that a case cannot pass on the previous case's value.
			activity.adKit.setCurrentAd(0);
			activity.processAsyncResult(c[0]);
			assertEquals(c[0], Integer.parseInt(c[1]), activity.adKit.currentAd);
			assertEquals(c[0], Integer.parseInt(c[1]), activity.adKit.preferredAd);
		}
	}

	@Test
	public void failedRequestHandsNothingOn() throws InterruptedException {
		final AndroidStarter activity = startWithAds();
		// No rule yields 7, so any call of processAsyncResult would show here.
		activity.adKit.setCurrentAd(7);
		// With the server stopped and port 1 unanswered, openStream throws and the task returns
		// null.
		server.stop(0);
		MyAsyncTask task = new MyAsyncTask(activity, 2);
		task.execute(new String[] { "http://127.0.0.1:1/ads" });
		// The status becomes FINISHED after onPostExecute has run, so the check below comes after
		// it.
		waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertEquals(7, activity.adKit.currentAd);
	}
}
