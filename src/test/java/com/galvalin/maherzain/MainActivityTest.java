/*
 * Robolectric tests that drive MainActivity through clicks, lifecycle steps and the main looper's
 * virtual clock. Setup makes every media source report 125000 ms, then builds and resumes the
 * activity. Tests advance time with idleFor and check player state, views, started intents and
 * messages logged under the Ads tag. The activity's one-second ad timer ticks in real time, so
 * tick() sleeps and idles until its counter moves. Dialogs are reached through
 * ShadowDialog.getLatestDialog, and teardown cancels the timer and drains pending Snackbar work.
 */
package com.galvalin.maherzain;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can drive lifecycle steps such as pause, resume and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Every data source reports a 125000 ms duration with no preparation delay, which is why
        // the total reads 2:05 and a song ends within 126 s of idle time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Frames come only as the clock advances, so the strip's animation keeps pace with it.
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start, postCreate, resume and visible, so each test begins with the
        // activity resumed and its first song prepared.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Stops the activity's ad timer so it does not keep ticking into later tests.
        activity.timer.cancel();
        // Snackbar's manager outlives the test: a shown Snackbar has to slide in, time out and hide.
        for (int i = 0; i < 40; i++) {
            // Forty 100 ms steps give 4 s of virtual time.
            idleFor(100);
        }
    }

    /**
     * Advances the paused main looper's clock and runs every task due within that span, including
     * posted progress updates and animation frames.
     */
    private void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * After the click, 20 ms of idle lets the work it posted run before the test asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idleFor(20);
    }

    private void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idleFor(20);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id an ImageView's drawable was created from; play/pause icons and row
     * images are compared this way.
     */
    private int resourceOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts Ads-tag messages starting with the prefix; the ad classes log there on a banner
     * request, an interstitial request and an interstitial show.
     */
    private long adLogs(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(message)).count();
    }

    /** Waits for the activity's own one-second timer to tick once, and runs that tick. */
    private void tick() throws InterruptedException {
        int before = activity.secondsCounter;
        // At most 300 rounds of a 10 ms real sleep plus 20 ms idle, so it waits roughly 3 s of
        // wall time for the counter to change.
        for (int i = 0; i < 300 && activity.secondsCounter == before; i++) {
            Thread.sleep(10);
            idleFor(20);
        }
        // Fails if no tick arrived within those rounds.
        assertNotEquals(before, activity.secondsCounter);
    }

    /**
     * Expects exactly the given colour in SRC_ATOP mode; PorterDuffColorFilter equality compares
     * colour and mode.
     */
    private void assertHighlight(int id, int color) {
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP),
                ((ImageButton) activity.findViewById(id)).getColorFilter());
    }

    /**
     * Pops the next started activity, so each call consumes one intent and calls must follow the
     * order of clicks.
     */
    private Intent startedView() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    // Job 1: start

    @Test
    public void startShowsSongsPreparesFirstSongRequestsAdsStartsPushAndSlidesStrip() {
        idleFor(100);
        idleFor(7500);
        RecyclerView list = activity.findViewById(R.id.news_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One row per entry of songFiles: 62, matching the "m (62).ogg" file seen in the wrap
        // test.
        assertEquals(62, adapter.getItemCount());
        for (int i = 0; i < 62; i++) {
            // Every position is bound into a fresh holder, because only visible rows exist as
            // children; every row must show the aloud image.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            assertEquals(activity.songList.get(i).title,
                    ((TextView) row.itemView.findViewById(R.id.song_title)).getText().toString());
            assertEquals(R.drawable.aloud, resourceOf(row.itemView.findViewById(R.id.song_image)));
        }
        // The first laid-out child must carry the first song's title, checked against a literal.
        assertEquals("حب النبي", ((TextView) list.getChildAt(0).findViewById(R.id.song_title)).getText().toString());

        // The first file is prepared but not started, so the current time shows 0:00 while the
        // total shows 2:05 from the 125000 ms media info.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.mediaPlayer).getState());
        assertEquals("m (1).ogg", activity.currentSong);
        assertEquals("2:05", text(R.id.total_duration));
        assertEquals("0:00", text(R.id.tv_song_current_duration));

        // Start-up makes exactly one banner request and one interstitial request for the
        // admob_interstitial unit id.
        assertEquals(1, adLogs("banner requested"));
        assertEquals(1, adLogs("interstitial requested for " + activity.getString(R.string.admob_interstitial)));
        // The push SDK keeps the application context, not the activity itself.
        assertEquals(activity.getApplicationContext(), OneSignal.context);
        assertEquals("YOUR_APP_ID", OneSignal.appId);

        TextView first = activity.findViewById(R.id.first);
        TextView second = activity.findViewById(R.id.second);
        float width = first.getWidth();
        assertTrue(width > 0);
        // first sits about half its width across, within 5%, and second trails exactly one width
        // behind it, so the two form a continuous strip.
        assertEquals(width / 2, first.getTranslationX(), width / 20);
        assertEquals(first.getTranslationX() - width, second.getTranslationX(), 0.01);
        idleFor(15000);
        // After 15 s more, first is back near the same offset, so the slide has returned to the
        // same phase.
        assertEquals(width / 2, first.getTranslationX(), width / 20);
    }

    // Jobs 2 and 3: play / pause, progress

    @Test
    public void playButtonPlaysWithProgressLoopThenPausesAndStopsIt() {
        ImageView play = activity.findViewById(R.id.btn_play);
        click(R.id.btn_play);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, resourceOf(play));
        assertTrue(activity.handler.hasCallbacks(activity.progressUpdater));

        click(R.id.btn_play);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, resourceOf(play));
        // Pausing does not remove the loop itself; 300 ms of idle lets the loop's next run see the
        // paused player and stop reposting.
        idleFor(300);
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void progressShowsMinutesSecondsAndBarWhilePlaying() {
        click(R.id.btn_play);
        idleFor(30000);
        assertEquals("0:30", text(R.id.tv_song_current_duration));
        assertEquals("2:05", text(R.id.total_duration));
        // 30 s of 125 s gives 30000 / 125000 × 10000 = 2400 on the bar's 0–10000 scale, allowed to
        // be off by 10.
        assertEquals(2400, activity.seekBar.getProgress(), 10);
    }

    // Job 4: seek

    @Test
    public void draggingTheSeekBarHoldsTheLoopThenSeeksToThatFraction() {
        click(R.id.btn_play);
        // Fetches the activity's registered bar listener so drag start and stop can be called
        // directly, without touch events.
        SeekBar.OnSeekBarChangeListener listener = shadowOf((SeekBar) activity.seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(activity.seekBar);
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
        activity.seekBar.setProgress(5000);
        listener.onStopTrackingTouch(activity.seekBar);
        idleFor(20);
        // Progress 5000 of 10000 is half of 125000 ms, which is 62500; the 100 ms tolerance covers
        // playback during the 20 ms idle, and the reposted loop shows 1:02 after truncation.
        assertEquals(62500, activity.mediaPlayer.getCurrentPosition(), 100);
        assertEquals("1:02", text(R.id.tv_song_current_duration));
        assertTrue(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    // Job 5: pick a song

    @Test
    public void tappingARowPlaysThatSong() {
        // The idle lets the list create its holders, so position 2 has a view to click.
        idleFor(100);
        RecyclerView list = activity.findViewById(R.id.news_rv);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, activity.songIndex);
        // File names count from 1, so index 2 is "m (3).ogg".
        assertEquals("m (3).ogg", activity.currentSong);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    // Job 6: next / previous

    @Test
    public void nextAndPreviousPlayTheNeighbouringSong() {
        // Next from index 0 goes to index 1 and starts it; previous goes back to index 0.
        click(R.id.btn_next);
        assertEquals(1, activity.songIndex);
        assertEquals("m (2).ogg", activity.currentSong);
        assertTrue(activity.mediaPlayer.isPlaying());
        click(R.id.btn_prev);
        assertEquals(0, activity.songIndex);
        assertEquals("m (1).ogg", activity.currentSong);
    }

    @Test
    public void previousWrapsFromFirstToLastAndNextBack() {
        // Previous from index 0 wraps to 61, the last of 62 songs, and next from 61 wraps back to
        // 0.
        click(R.id.btn_prev);
        assertEquals(61, activity.songIndex);
        assertEquals("m (62).ogg", activity.currentSong);
        click(R.id.btn_next);
        assertEquals(0, activity.songIndex);
    }

    // Job 7: repeat / shuffle

    @Test
    public void repeatTogglesWithItsHighlight() {
        click(R.id.btn_repeat);
        assertTrue(activity.repeatEnabled);
        // The highlight is yellow when the mode is on and dark orange when it is off.
        assertHighlight(R.id.btn_repeat, R.color.colorYellow);
        click(R.id.btn_repeat);
        assertFalse(activity.repeatEnabled);
        assertHighlight(R.id.btn_repeat, R.color.colorDarkOrange);
    }

    @Test
    public void repeatAndShuffleTurnEachOtherOff() {
        click(R.id.btn_repeat);
        // Repeat and shuffle are exclusive: turning one on turns the other off and resets its
        // highlight.
        click(R.id.btn_shuffle);
        assertTrue(activity.shuffleEnabled);
        assertFalse(activity.repeatEnabled);
        assertHighlight(R.id.btn_shuffle, R.color.colorYellow);
        assertHighlight(R.id.btn_repeat, R.color.colorDarkOrange);
        click(R.id.btn_repeat);
        assertTrue(activity.repeatEnabled);
        assertFalse(activity.shuffleEnabled);
        assertHighlight(R.id.btn_repeat, R.color.colorYellow);
        assertHighlight(R.id.btn_shuffle, R.color.colorDarkOrange);
    }

    // Job 8: song ends

    @Test
    public void aSongThatEndsIsFollowedByTheNext() {
        click(R.id.btn_play);
        // 126 s of idle runs past the 125 s end, so completion moves to index 1 and starts it.
        idleFor(126000);
        assertEquals(1, activity.songIndex);
        assertEquals("m (2).ogg", activity.currentSong);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void completionRepeatsShufflesOrWrapsFromTheLast() {
        click(R.id.btn_next);
        click(R.id.btn_repeat);
        // With repeat on, completion keeps index 1 and plays the same song again.
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertEquals(1, activity.songIndex);
        assertTrue(activity.mediaPlayer.isPlaying());

        click(R.id.btn_shuffle);
        int jumps = 0;
        for (int i = 0; i < 20; i++) {
            int before = activity.songIndex;
            shadowOf(activity.mediaPlayer).invokeCompletionListener();
            assertEquals(activity.songFiles[activity.songIndex], activity.currentSong);
            // A jump is any completion that does not land on (before + 1) % 62; twenty sequential
            // results under shuffle are very unlikely, so at least one jump is required.
            jumps += activity.songIndex == (before + 1) % 62 ? 0 : 1;
        }
        assertTrue(jumps > 0);

        // A second click turns shuffle off; with neither mode on, completion at index 61 wraps to
        // 0.
        click(R.id.btn_shuffle);
        activity.songIndex = 61;
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertEquals(0, activity.songIndex);
        assertEquals("m (1).ogg", activity.currentSong);
    }

    // Job 9: ad on control clicks

    @Test
    public void fourteenControlClicksMakeOneInterstitialAttempt() {
        // Thirteen control clicks show no interstitial, and the fourteenth shows exactly one.
        for (int i = 0; i < 13; i++) {
            click(R.id.btn_repeat);
        }
        assertEquals(0, adLogs("interstitial shown"));
        click(R.id.btn_repeat);
        assertEquals(1, adLogs("interstitial shown"));
    }

    // Job 10: ad on a timer

    @Test
    public void timerShowsAnInterstitialAfter61Then51Then41SecondsAndRequestsANewOne() throws InterruptedException {
        idleFor(20);
        int[] gaps = {60, 50, 40};
        for (int i = 0; i < 3; i++) {
            // The counter is set one below each gap, so the first tick only reaches the gap and
            // the second passes it and shows an ad: 61, 51 and 41 seconds.
            activity.secondsCounter = gaps[i] - 1;
            tick();
            assertEquals(i, adLogs("interstitial shown"));
            tick();
            assertEquals(i + 1, adLogs("interstitial shown"));
            assertEquals(0, activity.secondsCounter);
            // After each show the counter resets to 0 and adIndex cycles 1, 2, 0, which selects
            // the next gap.
            assertEquals((i + 1) % 3, activity.adIndex);
        }
        // One request at start plus one after each of the three shows gives 4.
        assertEquals(4, adLogs("interstitial requested"));
    }

    // Job 16: pause / resume

    @Test
    public void noTimedInterstitialWhilePausedButAfterResume() throws InterruptedException {
        controller.pause();
        idleFor(20);
        activity.secondsCounter = 60;
        // The paused tick passes the 60 s gap and leaves adIndex at 1 without logging a show.
        tick();
        assertEquals(0, adLogs("interstitial shown"));
        assertEquals(1, activity.adIndex);
        controller.resume();
        // After resume, the next gap is 50, so setting the counter to 50 makes the very next tick
        // show an ad.
        activity.secondsCounter = 50;
        tick();
        assertEquals(1, adLogs("interstitial shown"));
    }

    // Job 11: "more" dialog

    @Test
    public void moreDialogSharesOpensPrivacyPolicyAndCloses() {
        click(R.id.more);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        clickIn(dialog, R.id.shareme);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The link is built from the test build's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.galvalin.maherzain",
                share.getStringExtra(Intent.EXTRA_TEXT));

        clickIn(dialog, R.id.privacyluk);
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy)), startedView().getData());

        // The dialog stays open through share and privacy clicks; only back dismisses it.
        clickIn(dialog, R.id.back);
        assertFalse(dialog.isShowing());
    }

    // Job 12: more music

    @Test
    public void moreMusicOpensTheDeveloperStorePage() {
        click(R.id.moremusic);
        // moremusic opens the marketAccount string as a VIEW URI.
        assertEquals(Uri.parse(activity.getString(R.string.marketAccount)), startedView().getData());
    }

    // Job 13: rate

    @Test
    public void rateDialogOpensTheAppStorePageAndCloses() {
        click(R.id.rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickIn(dialog, R.id.okBu);
        assertEquals(Uri.parse("market://details?id=com.galvalin.maherzain"), startedView().getData());
        clickIn(dialog, R.id.txtclose);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeLinksFallBackToTheWebWhereNoAppTakesAMarketUri() {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the two web URIs are registered to a fake browser, so
        // market URIs fail and each click falls back to its web address.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // moremusic's web fallback is the urlMarkerAccount string.
        Uri developerPage = Uri.parse(activity.getString(R.string.urlMarkerAccount));
        Uri appPage = Uri.parse("https://play.google.com/store/apps/details?id=com.galvalin.maherzain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, developerPage), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, appPage), browser);

        click(R.id.moremusic);
        assertEquals(developerPage, startedView().getData());

        click(R.id.rate);
        clickIn(ShadowDialog.getLatestDialog(), R.id.okBu);
        assertEquals(appPage, startedView().getData());
    }

    // Job 14: leave

    @Test
    public void backShowsALeaveDialogThatOnlyItsButtonsClose() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The leave dialog is not cancelable, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        clickIn(dialog, R.id.exit);
        // exit only dismisses the dialog; the activity keeps running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // tryItId opens a fixed developer store page.
        clickIn(ShadowDialog.getLatestDialog(), R.id.tryItId);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"),
                startedView().getData());

        activity.onBackPressed();
        clickIn(ShadowDialog.getLatestDialog(), R.id.rate);
        // The dialog's rate button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    // Job 15: menu item

    @Test
    public void menuHomeFinishesAndAnotherItemShowsItsTitle() {
        // R.id.more is used only as some id other than home; such an item shows its title in a
        // Snackbar.
        RoboMenuItem item = new RoboMenuItem(R.id.more);
        item.setTitle("Settings");
        activity.onOptionsItemSelected(item);
        idleFor(100);
        // snackbar_text is the Material library's id for a Snackbar's message view.
        assertEquals("Settings", text(com.google.android.material.R.id.snackbar_text));
        assertFalse(activity.isFinishing());

        // The home item finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    // Job 17: close

    @Test
    public void destroyStopsTheLoopTheAdTimerAndReleasesThePlayer() throws InterruptedException {
        click(R.id.btn_play);
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
        // END means the player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        idleFor(20);
        int seconds = activity.secondsCounter;
        // Sleeping 1.5 s spans more than one tick of the one-second timer, so an unchanged counter
        // shows that the timer has stopped.
        Thread.sleep(1500);
        idleFor(20);
        assertEquals(seconds, activity.secondsCounter);
    }

    // Job 18: missing audio

    @Test
    public void aSongWhoseAudioCannotBeOpenedShowsASnackbar() {
        // Index 1 now names a file that cannot be opened; moving to it shows the error Snackbar
        // and leaves playback stopped.
        activity.songFiles[1] = "missing.ogg";
        click(R.id.btn_next);
        assertEquals("Cannot load audio file", text(com.google.android.material.R.id.snackbar_text));
        assertFalse(activity.mediaPlayer.isPlaying());
    }
}
