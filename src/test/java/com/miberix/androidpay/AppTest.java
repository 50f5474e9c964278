/*
 * Robolectric tests driving the app through its screens: the main list, menu and header, exit
 * confirmation, page opening, search highlighting and filtering, styles, bookmarks, the gallery
 * and sharing, and the purchase flow against a local payment service. Helpers chain screens by
 * clicking a view and building the activity its intent names; background tasks wait on a paused
 * executor and are flushed by run, so each assertion sees a known state.
 */
package com.miberix.androidpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.SDTCOStyle.Layers.StyleParag;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import payservice.PayService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Started only by openPay; stopService shuts it after each test so no server is left
	 * listening.
	 */
	PayService service = null;
	/**
	 * Holds AsyncTask work until run calls runAll, so assertions can see state before and after
	 * the server replies.
	 */
	PausedExecutorService ex = new PausedExecutorService();
	PayActivity pay;

	static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	/**
	 * Builds a fresh row view from the adapter instead of a laid-out child, so the position need
	 * not be on screen.
	 */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static CharSequence text(View row) {
		return ((TextView) row.findViewById(R.id.Row_txt)).getText();
	}

	/** Clicks v of a and builds the activity that it starts. */
	static <T extends Activity> ActivityController<T> next(Activity a, View v, Class<T> c) {
		v.performClick();
		// getNextStartedActivity consumes the recorded intent; if the click started nothing it
		// returns null and getComponent below throws.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup();
	}

	static PageActivity page(int i) {
		// Each call launches a fresh main screen and clicks row i of its list, counted after
		// hidden rows are left out.
		MainActivity main = Start.launch();
		return next(main, row(list(main, R.id.listView1), i), PageActivity.class).get();
	}

	@Test
	public void start() {
		MainActivity main = Start.launch();
		// Expected strings list rows in display order, each bracketed after a space as Start.texts
		// builds them.
		assertEquals(" [درباره برنامه] [فصل اول] [فصل دوم]", Start.texts(list(main, R.id.listView1)));
		assertEquals(" [راهنما] [خرید نسخه کامل]", Start.texts(list(main, R.id.menu)));
		assertEquals(" [خانه] [فهرست]", Start.header(main));
		Object player = MainActivity.player;
		// Sleeps a second and idles so delayed main-looper work runs before the player is checked
		// to be the same instance and playing.
		android.os.SystemClock.sleep(1000);
		Start.idle();
		assertSame(player, MainActivity.player);
		assertTrue(MainActivity.IsPlayingPlayer());
		// re-creation reuses the rows and still leaves the hidden one out
		assertEquals(3, list(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.listView1).getCount());
	}

	@Test
	public void exitAsksFirst() {
		MainActivity main = Start.launch();
		// Button -2 is DialogInterface.BUTTON_NEGATIVE and -1 BUTTON_POSITIVE: no must leave the
		// activity running, yes must finish it.
		for (int button = -2; button <= -1; button++) {
			main.onBackPressed();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			Start.idle();
			assertEquals(button == -1, main.isFinishing());
		}
		// After yes, music is stopped and the shared row list emptied.
		assertFalse(MainActivity.IsPlayingPlayer());
		assertTrue(MainActivity.listModel.isEmpty());
	}

	@Test
	public void openPageKeepsOnlyOneOpen() {
		PageActivity first = page(1);
		assertEquals("فصل اول", first.getTitle());
		assertEquals(4, list(first, R.id.About_mainListView).getCount());
		MainActivity main = Start.launch();
		// Child 1 of the header is its second entry, which opens a page titled with that entry's
		// text.
		View header = ((ViewGroup) main.findViewById(R.id.header)).getChildAt(1);
		assertEquals("فهرست", next(main, header, PageActivity.class).get().getTitle());
		assertTrue(first.isFinishing());
	}

	static boolean highlighted(Activity page, int i) {
		Spanned s = (Spanned) text(row(list(page, R.id.About_mainListView), i));
		return s.getSpans(0, s.length(), BackgroundColorSpan.class).length > 0;
	}

	@Test
	public void searchHighlightsFiltersAndSurvivesRecreate() {
		// Opening row 1 first sets PageActivity.M, which the pages built from bare intents below
		// show.
		page(1);
		Intent intent = new Intent().putExtra(PageActivity.BUNDLE_COLOR_SEARCH, "تصویر");
		PageActivity all = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
		// Paragraph 0 lacks the search word and paragraph 2 contains it.
		assertFalse(highlighted(all, 0));
		assertTrue(highlighted(all, 2));
		intent.putExtra(PageActivity.BUNDLE_ONLY_SEARCH, true);
		ActivityController<PageActivity> only = Robolectric.buildActivity(PageActivity.class, intent).setup();
		// Only the 2 paragraphs containing the word remain; after recreate the extras must still
		// filter and highlight, so row 1 is highlighted.
		assertEquals(2, list(only.get(), R.id.About_mainListView).getCount());
		only.recreate();
		assertTrue(highlighted(only.get(), 1));
	}

	@Test
	public void styleApplied() {
		TextView txt = row(list(page(1), R.id.About_mainListView), 1).findViewById(R.id.Row_txt);
		// getTextSize is in pixels; it equals the style's size only at Robolectric's default
		// density of 1.
		assertEquals(24f, txt.getTextSize(), 0);
		assertEquals(0xFF8B0000, txt.getCurrentTextColor());
		// isEvent is true only after the style is loaded, which building row 1 above does; the
		// empty path is never recorded.
		assertTrue(StyleParag.isEvent("styles/title.json"));
		assertFalse(StyleParag.isEvent(""));
	}

	@Test
	public void bookmarkOfferedUntilBookmarked() {
		// The offer shows while the page is unbookmarked; after the click a newly opened copy must
		// hide it, so the bookmark outlives the clicked view.
		View offer = page(2).findViewById(R.id.bookmark);
		assertEquals(View.VISIBLE, offer.getVisibility());
		offer.performClick();
		assertEquals(View.GONE, page(2).findViewById(R.id.bookmark).getVisibility());
	}

	/** Opens the gallery from the first page's paragraph i; returns the gallery page shown. */
	static View gallery(int i) {
		PageActivity page = page(1);
		View img = row(list(page, R.id.About_mainListView), i).findViewById(R.id.Row_img);
		// Recreating the gallery checks it restarts at the right image; the loop picks the pager
		// child whose left edge matches the scroll position, the page on screen.
		ViewPager pager = next(page, img, GalleryActivity.class).recreate().get().findViewById(R.id.pager);
		for (int c = 0;; c++)
			if (pager.getChildAt(c).getLeft() == pager.getScrollX())
				return pager.getChildAt(c);
	}

	@Test
	public void galleryOpensAtClickedImageAndShares() {
		// Paragraph 3's image page offers no share button while paragraph 2's does; sharing writes
		// the picture to Download under a package-prefixed name and offers its file URI in a
		// chooser.
		View shown = gallery(3);
		assertEquals("تصویر نارنجی", text(shown).toString());
		assertEquals(View.GONE, shown.findViewById(R.id.ImageView_shareBTN).getVisibility());
		shown = gallery(2);
		shown.findViewById(R.id.ImageView_shareBTN).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "Download/com.miberix.androidpay_pic1.png");
		assertTrue(file.length() > 0);
		Intent chooser = shadowOf((Activity) shown.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Opens PayActivity from the menu's pay entry, with the stand-in service running. */
	void openPay() throws Exception {
		// Port 0 lets the system pick a free port, which is written into PayServer so the app's
		// calls reach this server.
		service = new PayService(0);
		Extensions.PayServer = "http://127.0.0.1:" + service.port() + "/";
		MainActivity main = Start.launch();
		// Set after launch, which installs its own executor, so PayActivity's tasks queue on ex
		// instead.
		ShadowPausedAsyncTask.overrideExecutor(ex);
		// Menu row 1 is the pay entry.
		pay = next(main, row(list(main, R.id.menu), 1), PayActivity.class).get();
	}

	@After
	public void stopService() {
		if (service != null)
			service.stop();
	}

	void run() {
		ex.runAll();
		Start.idle();
	}

	/** Presses pay; returns the pay page that it opens, or null. */
	PayActivityHamrahPay pressPay() {
		// Returns null when the click starts no activity, as when the code was already paid or the
		// request failed.
		pay.findViewById(R.id.pay_loading).performClick();
		run();
		Intent intent = shadowOf(pay).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(PayActivityHamrahPay.class, intent).setup().get();
	}

	boolean paid() {
		return pay.getSharedPreferences("pay", 0).getBoolean("paid", false);
	}

	CharSequence label() {
		return ((TextView) pay.findViewById(R.id.pay_lable)).getText();
	}

	@Test
	public void payPageThenVerify() throws Exception {
		openPay();
		PayActivityHamrahPay page = pressPay();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The service numbers codes from 1, so the first request gets P1.
		assertEquals(Extensions.PayServer + "pay?code=P1", shadowOf(web).getLastLoadedUrl());
		// Finishing the page verifies its code; P1 is unpaid, so the label shows the failure text
		// and the paid flag stays false.
		page.finish();
		run();
		assertEquals("تراکنش معتبر نمیباشد یا توسط کاربر لغو شده است.", label());
		assertFalse(paid());
		// A second press gets a new code, marked paid in-process before the page closes, so
		// verification succeeds, shows the close button and stores the paid flag.
		page = pressPay();
		service.markPaid(page.PayCode);
		page.finish();
		run();
		assertEquals("خرید موفق", label());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_close).getVisibility());
		assertTrue(paid());
	}

	@Test
	public void beforePaidActivatesAndCloses() throws Exception {
		openPay();
		// Once a code of this device is paid, the next request answers BEFORE_PAID and opens no
		// pay page; running the queued work then stores paid and finishes the screen.
		service.markPaid(pressPay().PayCode);
		assertNull(pressPay());
		run();
		assertTrue(paid());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void noConnectionOrNoServiceIsShown() throws Exception {
		openPay();
		// With the server stopped, the client's fixed error text is shown as a toast; with no
		// active network, PayActivity finishes at once with its own toast.
		service.stop();
		assertNull(pressPay());
		assertEquals("خطا در ارتباط با سرور پرداخت. لطفا دوباره تلاش کنید.", ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(Robolectric.buildActivity(PayActivity.class).setup().get().isFinishing());
		assertEquals("اینترنت متصل نیست", ShadowToast.getTextOfLatestToast());
	}
}
