/*
 * Plays a fixed set of bundled audio assets through a single MediaPlayer and shows interstitial
 * and banner ads. onCreate builds the track list, the seek bar and the buttons, then prepares the
 * first asset without starting it. playSong reuses that player for every later track. While audio
 * plays, progressUpdater reposts itself on the main-thread handler to keep the seek bar and time
 * labels current. Ads come from two places that share one interstitial: a one-second Timer and a
 * counter of control-button clicks, with the active flag suppressing display while the activity is
 * paused.
 */
package com.galvalin.maherzain;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.core.DismissListener;
import app.player.core.PlayButtonListener;
import app.player.core.PrivacyListener;
import app.player.core.RateCloseListener;
import app.player.core.RateOkListener;
import app.player.core.SeekBarListener;
import app.player.core.ShareListener;
import app.player.core.Song;
import app.player.core.SongAdapter;
import app.player.core.SongCompletionListener;
import app.player.core.TimeFormatter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Only the more, moremusic and rate views register this activity as their click listener; the
 * playback buttons reach controlClick and the shared listener classes instead.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {

    //Main Parameter//////
    public Timer timer;

    //MoreActivity
    public ImageButton moreButton;
    public TextView moreMusicText;
    public ImageButton rateButton ;

    // Android elements
    public RecyclerView recyclerView;

    /**
     * Constructed while the activity is created on the main thread, so runnables posted here, such
     * as progressUpdater, run on the UI thread.
     */
    public Handler handler = new Handler();
    public View parentView;
    public MediaPlayer mediaPlayer;
    public AppCompatSeekBar seekBar;
    public FloatingActionButton playButton;
    public TextView currentDurationText;
    public TextView totalDurationText;
    /**
     * controlClick keeps this flag and repeatEnabled mutually exclusive: turning one on turns the
     * other off and untints its button.
     */
    public boolean shuffleEnabled = false;
    public boolean repeatEnabled = false;
    /**
     * Index into songFiles; ZERO_INDEX is a compile-time constant, so it can be read here even
     * though it is declared below.
     */
    public int songIndex = ZERO_INDEX;
    public TimeFormatter timeFormatter;
    public List<Song> songList ;
    public static final int ZERO_INDEX = 0;
    /**
     * Counts calls to advanceAdCounter; an interstitial is attempted once this has passed 5.
     */
    public int adCounter = 0;
    /**
     * Alternates between 0 and 1 so that only every second control click advances adCounter.
     */
    public int clickCount = 0;
    /**
     * Seconds since the last timed ad slot, incremented by the Timer on the UI thread.
     */
    public int secondsCounter = 0 ;
    /**
     * Position in adIntervals; it wraps back to 0 after the last entry.
     */
    public int adIndex = 0 ;
    /**
     * Successive waits, in seconds, between timed ad slots, used in rotation.
     */
    public int[] adIntervals = {60 , 50 , 40} ;
    /**
     * True only between onResume and onPause, so timed ads are never shown while the activity is
     * in the background.
     */
    public boolean active = true;

    public AdView adView;
    public InterstitialAd interstitial;

    // Runnable
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            updateProgress();

            // Reposts every 100 ms only while playing, so the loop stops on its own at pause or
            // completion; playSong posts it again to restart it.
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Reads duration and position from mediaPlayer in milliseconds, writes both labels through
     * timeFormatter, and scales position to the seek bar's 0–10000 range.
     */
    public final void updateProgress() {

        long totalDuration = mediaPlayer.getDuration();
        long currentDuration = mediaPlayer.getCurrentPosition();

        // Displaying Total Duration
        totalDurationText.setText(timeFormatter.formatDuration(totalDuration));
        // Displaying time completed playing
        currentDurationText.setText(timeFormatter.formatDuration(currentDuration));

        // Updating progress bar
        double prog = ((double) currentDuration / totalDuration) * 10000;
        // Example: 30000 ms played of 120000 ms gives 0.25 × 10000 = 2500. If the duration is 0,
        // the ratio is NaN and intValue turns it into 0.
        seekBar.setProgress((Double.valueOf(prog)).intValue());

    }

    /**
     * Asset file names opened with getAssets().openFd; songIndex selects one, and the prev and
     * next buttons step through them in array order.
     */
    public String[] songFiles = {
            "m (1).ogg",
            "m (2).ogg",
            "m (3).ogg",
            "m (4).ogg",
            "m (5).ogg",
            "m (6).ogg",
            "m (7).ogg",
            "m (8).ogg",
            "m (9).ogg",
            "m (10).ogg",
            "m (11).ogg",
            "m (12).ogg",
            "m (13).ogg",
            "m (14).ogg",
            "m (15).ogg",
            "m (16).ogg",
            "m (17).ogg",
            "m (18).ogg",
            "m (19).ogg",
            "m (20).ogg",
            "m (21).ogg",
            "m (22).ogg",
            "m (23).ogg",
            "m (24).ogg",
            "m (25).ogg",
            "m (26).ogg",
            "m (27).ogg",
            "m (28).ogg",
            "m (29).ogg",
            "m (30).ogg",
            "m (31).ogg",
            "m (32).ogg",
            "m (33).ogg",
            "m (34).ogg",
            "m (35).ogg",
            "m (36).ogg",
            "m (37).ogg",
            "m (38).ogg",
            "m (39).ogg",
            "m (40).ogg",
            "m (41).ogg",
            "m (42).ogg",
            "m (43).ogg",
            "m (44).ogg",
            "m (45).ogg",
            "m (46).ogg",
            "m (47).ogg",
            "m (48).ogg",
            "m (49).ogg",
            "m (50).ogg",
            "m (51).ogg",
            "m (52).ogg",
            "m (53).ogg",
            "m (54).ogg",
            "m (55).ogg",
            "m (56).ogg",
            "m (57).ogg",
            "m (58).ogg",
            "m (59).ogg",
            "m (60).ogg",
            "m (61).ogg",
            "m (62).ogg",
    };
    /**
     * Field initializers run in textual order, so songFiles has to be declared above this line for
     * the lookup to work.
     */
    public String currentSong = songFiles[songIndex];

    @Override
    public void onClick(View v) {
        // Each branch builds a fresh Dialog, so every click inflates a new popup.
        switch (v.getId())
        {
            case R.id.more:
                // custom dialog
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.custompopupads);



                //ad in pop
                final ImageView privacyView = dialog.findViewById(R.id.privacyluk);
                final ImageView shareView = dialog.findViewById(R.id.shareme);
                final Button dialogButton = dialog.findViewById(R.id.back);

                // The share, privacy and dismiss behaviour lives in the listener classes;
                // DismissListener gets the dialog so it can close it.
                shareView.setOnClickListener(new ShareListener(this));
                privacyView.setOnClickListener(new PrivacyListener(this));
                dialogButton.setOnClickListener(new DismissListener(this, dialog));
                dialog.show();
                break;
            case R.id.moremusic:
                // Tries the market URI first; if no installed app can handle it, startActivity
                // throws ActivityNotFoundException and the web URL string is opened instead.
                try {
                    startActivity(new Intent
                            ("android.intent.action.VIEW", Uri.parse(getString(R.string.marketAccount))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(getString(R.string.urlMarkerAccount))));
                }
                break;
            case R.id.rate:

                // custom dialog
                final Dialog dialog2 = new Dialog(this);
                dialog2.setContentView(R.layout.costumpopup_rate);


                //TextView
                final TextView text = dialog2.findViewById(R.id.txtclose);
                //button ok
                Button dialogButton2 = dialog2.findViewById(R.id.okBu);

                dialogButton2.setOnClickListener(new RateOkListener(this));
                text.setOnClickListener(new RateCloseListener(this, dialog2));


                dialog2.show();


                break;

            default:
                break;
        }
        
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //MaginPage
        ////////////////////////////////////Ad addMob//////////////////////////////////////
        adView = findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // One interstitial instance is shared by the Timer task and advanceAdCounter; both check
        // isLoaded before calling show.
        interstitial = new InterstitialAd(MainActivity.this);

        interstitial.setAdUnitId(getString(R.string.admob_interstitial));
        interstitial.loadAd(new AdRequest.Builder().build());

       // counter to switch
        timer = new Timer();
        // TimerTask runs on a background thread, so the body is moved to the UI thread with
        // runOnUiThread. Counter updates and ad calls then never race with advanceAdCounter.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondsCounter++ ;
                        // The comparison is strict, so with the intervals 60, 50, 40 a slot fires
                        // on ticks 61, 51 and 41. The first slot comes about 61 seconds after
                        // start and the cycle then repeats.
                        if(secondsCounter > adIntervals[adIndex]){
                            if(active){
                                if (interstitial.isLoaded()) {
                                    if(active) {
                                        interstitial.show();
                                    }
                                } else {
                                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                                }
                            }
                            // The counter resets and the interval advances even when nothing was
                            // shown, because the app was paused or the ad was not loaded. A missed
                            // slot is skipped, not retried.
                            secondsCounter = 0;
                            adIndex++;
                            if(adIndex >= adIntervals.length){
                                adIndex = 0;
                            }
                        }
                    }
                });
            }
        },1000,1000);

        // A shown interstitial cannot be shown again, so a new one is requested on close.
        // Otherwise isLoaded would stay false from then on.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        /////////////////////////////////////// End Ad ///
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");

        //main activity
        moreButton = this.findViewById(R.id.more);
        moreMusicText = this.findViewById(R.id.moremusic);
        rateButton = this.findViewById(R.id.rate);
        final TextView tv1 = findViewById(R.id.first);
        final TextView tv2 = findViewById(R.id.second);

        /////////////////////////////////////////
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        // Loops a 0→1 value forever with linear timing, giving one pass every 15 seconds for the
        // two-label scroller below.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(15000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                final float width = tv1.getWidth();
                // tv2 sits one label width behind tv1, so the pair reads as one continuous strip.
                // For example, width 400 and progress 0.25 put tv1 at 100 and tv2 at −300.
                final float transilationX = width * progress;
                tv1.setTranslationX(transilationX);
                tv2.setTranslationX(transilationX - width);
            }
        });
        animator.start();
                ///////////////////////////////////
         //MainvActivity
         moreButton.setOnClickListener(this);
        moreMusicText.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        // Recycler view object
        recyclerView = findViewById(R.id.news_rv);
         // Init the songs list
        songList = new ArrayList<>() ;

        // to add all Ids of songs
        songList.add(new Song("حب النبي", 0, R.drawable.aloud));
        songList.add(new Song("هو أحمدٌ", 1, R.drawable.aloud));
        songList.add(new Song("ليتك معنا", 2, R.drawable.aloud));
        songList.add(new Song("نور على نور", 3, R.drawable.aloud));
        songList.add(new Song("قلبي سجد", 4, R.drawable.aloud));
        songList.add(new Song("رمضان جانا", 5, R.drawable.aloud));
        songList.add(new Song("أسماء الله الحسنى", 6, R.drawable.aloud));
        songList.add(new Song("لولاك", 7, R.drawable.aloud));
        songList.add(new Song("هو القرآن", 8, R.drawable.aloud));
        songList.add(new Song("كن رحمة", 9, R.drawable.aloud));
        songList.add(new Song("أمي", 10, R.drawable.aloud));
        songList.add(new Song("مولاي", 11, R.drawable.aloud));
        songList.add(new Song("على نهجك مشيت", 12, R.drawable.aloud));
        songList.add(new Song("قلبي المتيم", 13, R.drawable.aloud));
        songList.add(new Song("تدرون", 14, R.drawable.aloud));
        songList.add(new Song("الصبح بدا من طلعته", 15, R.drawable.aloud));
        songList.add(new Song("الحب يسود", 16, R.drawable.aloud));
        songList.add(new Song("أمتي", 17, R.drawable.aloud));
        songList.add(new Song("سنحيا كرام", 18, R.drawable.aloud));
        songList.add(new Song("وحشنا", 19, R.drawable.aloud));
        songList.add(new Song("رضيت بالله ربا", 20, R.drawable.aloud));
        songList.add(new Song("يانبي سلام عليك", 21, R.drawable.aloud));
        songList.add(new Song("ناس تشبهلنا", 22, R.drawable.aloud));
        songList.add(new Song("رقت عيناي شوقا", 23, R.drawable.aloud));
        songList.add(new Song("لحظة", 24, R.drawable.aloud));
        songList.add(new Song("الله يامولانا", 25, R.drawable.aloud));
        songList.add(new Song("إن شاء اللة", 26, R.drawable.aloud));
        songList.add(new Song("جنة", 27, R.drawable.aloud));
        songList.add(new Song("أعمارنا أعمالنا", 28, R.drawable.aloud));
        songList.add(new Song("سامح أنت الرابح", 29, R.drawable.aloud));
        songList.add(new Song("أجمل فرحة", 30, R.drawable.aloud));
        songList.add(new Song("رمضان يا حبيب", 31, R.drawable.aloud));
        songList.add(new Song("ربي يبارك", 32, R.drawable.aloud));
        songList.add(new Song("عيد سعيد", 33, R.drawable.aloud));
        //English
        songList.add(new Song("   No One But You", 34, R.drawable.aloud));
        songList.add(new Song("   Peace Be Upon You", 35, R.drawable.aloud));
        songList.add(new Song("   Nûru Nebi ( Turkish )", 36, R.drawable.aloud));
        songList.add(new Song("   Baraka Allahu Lakuma", 37, R.drawable.aloud));
        songList.add(new Song("   Open Your Eyes", 38, R.drawable.aloud));
        songList.add(new Song("   Let It Go", 39, R.drawable.aloud));
        songList.add(new Song("   I Love You So ", 40, R.drawable.aloud));
        songList.add(new Song("   Guide Me All The Way ", 41, R.drawable.aloud));
        songList.add(new Song("   BilThikr ", 42, R.drawable.aloud));
        songList.add(new Song("   Close To You ", 43, R.drawable.aloud));
        songList.add(new Song("   Live It Up ", 44, R.drawable.aloud));
        songList.add(new Song("   By My Side", 45, R.drawable.aloud));
        songList.add(new Song("   Srebrenica", 46, R.drawable.aloud));
        songList.add(new Song("   Break the chains", 47, R.drawable.aloud));
        songList.add(new Song("   O Sensin Ki", 48, R.drawable.aloud));
        songList.add(new Song("   Antassalam", 49, R.drawable.aloud));
        songList.add(new Song("   Medina", 50, R.drawable.aloud));
        songList.add(new Song("   The Chosen One", 51, R.drawable.aloud));
        songList.add(new Song("   For The Rest Of My Life", 52, R.drawable.aloud));
        songList.add(new Song("   Allahi Allah Kiya Karo", 53, R.drawable.aloud));
        songList.add(new Song("   Paradise", 54, R.drawable.aloud));
        songList.add(new Song("   Number One For Me", 55, R.drawable.aloud));
        songList.add(new Song("   Forgive Me", 56, R.drawable.aloud));
        songList.add(new Song("   Alwayas Be There", 57, R.drawable.aloud));
        songList.add(new Song("   Thank You Allah", 58, R.drawable.aloud));
        songList.add(new Song("   Freedom", 59, R.drawable.aloud));
        songList.add(new Song("   So Soon", 60, R.drawable.aloud));
        songList.add(new Song("   The power", 61, R.drawable.aloud));


        // My adapter handles setting values for my list view
        SongAdapter songAdapter = new SongAdapter(
                this, songList, new SongAdapter.SongClickListener() {});
        // songList holds 62 entries whose ids run from 0 to 61 in list order, the same count as
        // songFiles.
        recyclerView.setAdapter(songAdapter);

        // the vertical layout manager for our list
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));


        // reference to parent view
        parentView = findViewById(R.id.parent_view);
        seekBar = findViewById(R.id.seek_song_progressbar);
        playButton = findViewById(R.id.btn_play);
        seekBar.setProgress(0);
        // The maximum of 10000 matches the scale used in updateProgress; changing one without the
        // other would misplace the thumb.
        seekBar.setMax(10000);
        currentDurationText = findViewById(R.id.tv_song_current_duration);
        totalDurationText = findViewById(R.id.total_duration);


        // Starts at the first asset each time the activity is created, so the last position is not
        // restored.
        songIndex = ZERO_INDEX;
        currentSong = songFiles[songIndex];

        // initializing MediaPlayer
        mediaPlayer = new MediaPlayer();
        // SongCompletionListener receives the activity, so it can reach the public playback state
        // and methods such as playSong.
        mediaPlayer.setOnCompletionListener(new SongCompletionListener(this));
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor descriptor = getAssets().openFd(currentSong);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            // MediaPlayer allows the descriptor to be closed once setDataSource returns, so the
            // asset handle is released right away.
            descriptor.close();
            // Prepares but does not start, so the first track waits for the play button.
            mediaPlayer.prepare();
        } catch (Exception e) {
            Snackbar.make(parentView, "Cannot load audio file", Snackbar.LENGTH_SHORT).show();
        }

        timeFormatter = new TimeFormatter();
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton.setOnClickListener(new PlayButtonListener(this));
        // Fills the labels and seek bar for the prepared first track before anything plays.
        updateProgress();

    }

    /**
     * Handles repeat, prev, next and shuffle, and also feeds the click-based ad counter before
     * acting on the button.
     */
    public void controlClick(View v) {

        // Trace: click 1 sets clickCount to 1, and click 2 calls advanceAdCounter and resets it to
        // 0. With advanceAdCounter firing on its seventh call, an interstitial is attempted every
        // 14 control clicks.
        if (clickCount > 0) {
            advanceAdCounter();
            clickCount = 0;
        } else {
            clickCount++;
        }
        switch (v.getId()) {
            case R.id.btn_repeat:
                if (repeatEnabled) {
                    repeatEnabled = false;
                    // toggleSelected flips the tint and tag to match the new flag value; it relies
                    // on the tag having tracked the flag since startup.
                    toggleSelected((ImageButton) v);
                } else {
                    repeatEnabled = true;
                    toggleSelected((ImageButton) v);
                    if (shuffleEnabled) {
                        shuffleEnabled = false;
                        ImageButton shuffleButton = findViewById(R.id.btn_shuffle);
                        toggleSelected(shuffleButton);
                    }
                }
                break;
            case R.id.btn_prev:
                // Wraps backwards: from index 0 it goes to songFiles.length and the decrement
                // below lands on the last index, 61.
                if (songIndex == ZERO_INDEX) {
                    songIndex = songFiles.length;
                }
                songIndex--;
                currentSong = songFiles[songIndex];
                playSong(currentSong);
                break;
            case R.id.btn_next:
                // Wraps forwards: from 61 it goes to 0, otherwise it moves up by one.
                if (songIndex == (songFiles.length - 1)) {
                    songIndex = ZERO_INDEX;
                } else {
                    songIndex++;
                }
                currentSong = songFiles[songIndex];
                playSong(currentSong);
                break;
            case R.id.btn_shuffle:
                if (shuffleEnabled) {
                    shuffleEnabled = false;
                    toggleSelected((ImageButton) v);
                } else {
                    shuffleEnabled = true;
                    toggleSelected((ImageButton) v);
                    if (repeatEnabled) {
                        repeatEnabled = false;
                        ImageButton repeatButton = findViewById(R.id.btn_repeat);
                        toggleSelected(repeatButton);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Never calls the superclass, so Back opens this dialog instead of leaving. The activity
     * closes only through the button that calls finish.
     */
    @Override
    public void onBackPressed() {

        // load dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, Back and outside touches cannot dismiss the dialog; only its
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.premum);

        // setting custom layout to dialog
        // setting onclick listeners for the button

        Button stayBu = dialog.findViewById(R.id.exit);
        // The button with id exit only dismisses the dialog and keeps the activity open.
        stayBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button exitBu = dialog.findViewById(R.id.rate);
        // The button with id rate closes the dialog and then finishes the activity.
        exitBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        Button tryItBu = dialog.findViewById(R.id.tryItId);
        // The tryItId button closes the dialog and sends an ACTION_VIEW intent for the parsed web
        // address. This startActivity is not wrapped in a catch.
        tryItBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                // Browser Click to My Apps

                Intent  browserItent = new Intent(Intent.ACTION_VIEW);
                browserItent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(browserItent);

            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing progressUpdater before release stops a pending post from querying the released
        // player. Cancelling the timer ends further ad ticks.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        timer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
        } else {
            Snackbar.make(parentView, item.getTitle(), Snackbar.LENGTH_SHORT).show();
        }
        // Both branches still fall through to the superclass result, so no item is reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only blocks display; the Timer keeps counting and rotating intervals while paused.
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    /**
     * Uses a tag keyed by the button's own id as the selected marker. No tag means unselected, so
     * the call tints yellow, stores "selected" and returns true. A present tag is cleared, the
     * tint reverts to dark orange, and the call returns false.
     */
    public final boolean toggleSelected(ImageButton imageButton) {
        String tag = (String) imageButton.getTag(imageButton.getId());

        if (tag != null) {
            imageButton.setColorFilter(getResources().getColor(R.color.colorDarkOrange), PorterDuff.Mode.SRC_ATOP);
            imageButton.setTag(imageButton.getId(), null);

            return false;
        } else {
            imageButton.setTag(imageButton.getId(), "selected");
            imageButton.setColorFilter(getResources().getColor(R.color.colorYellow), PorterDuff.Mode.SRC_ATOP);

            return true;
        }
    }

    public void playSong(String songFile) {

        try {
            // Reset returns the player to the idle state; setDataSource is only allowed there, and
            // the player is usually already prepared or playing.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor descriptor = getAssets().openFd(songFile);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // play the next song

            mediaPlayer.prepare();
            mediaPlayer.start();

            // Shows the pause icon because playback has just started.
            playButton.setImageResource(R.drawable.ic_pause);

            seekBar.setProgress(0);
            seekBar.setMax(10000);

            // Restarts the progress loop, which stopped itself when the previous track was no
            // longer playing.
            handler.post(progressUpdater);

        } catch (Exception e) {
            // Any failure in opening, preparing or starting lands here and leaves the player
            // without a started track.
            Snackbar.make(parentView, "Cannot load audio file", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Trace: calls 1–6 raise adCounter from 0 to 6, and call 7 sees 6 > 5, attempts the
     * interstitial and resets to 0. Unlike the Timer path, this path does not check active.
     */
    public final void advanceAdCounter() {
        if (adCounter > 5) {
            if (interstitial.isLoaded()) { interstitial.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            adCounter = 0;
        } else {
            adCounter++;
        }
    }

}
