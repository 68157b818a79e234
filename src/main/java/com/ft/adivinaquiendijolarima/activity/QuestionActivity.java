/*
 * Runs one level of a guessing game and moves to the next when the level is done. loadQuestion
 * picks the question at questionNumber from the shared list, shows the views for its type (text,
 * image, sound, scratch card, rotating cubes or number) and, for typed answers, builds the answer
 * slots and the keyboard. Typed answers are checked against the question's answer, and cube
 * answers are checked after a short pause once rotation stops. Hints cost chips: showHintDialog
 * opens a cost dialog and applyHint changes the activity's state for a hint case. onLevelSolved
 * opens the completion screen with request code 1, and onActivityResult then advances
 * questionNumber and loads the next question.
 */
package com.ft.adivinaquiendijolarima.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.base.BaseActivity;
import com.ft.adivinaquiendijolarima.customview.ScratchView;
import com.ft.adivinaquiendijolarima.customview.StereoView;
import com.ft.adivinaquiendijolarima.dialog.DialogLevelCompleted;
import com.ft.adivinaquiendijolarima.enums.HintType;
import com.ft.adivinaquiendijolarima.enums.QuestionStatus;
import com.ft.adivinaquiendijolarima.enums.QuestionType;
import com.ft.adivinaquiendijolarima.models.FBQuestionModel;
import com.ft.adivinaquiendijolarima.models.KeyboardModel;
import com.ft.adivinaquiendijolarima.models.QuestionModel;
import com.ft.adivinaquiendijolarima.models.UserModel;
import com.ft.adivinaquiendijolarima.utils.CustomVolleyRequestQueue;
import com.ft.adivinaquiendijolarima.utils.StringUtils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.skyfishjy.library.RippleBackground;

import app.data.AppDataStore;
import app.game.core.listeners.BannerAdListener;
import app.listeners.DialogShowListener;
import app.listeners.InterstitialAdListener;
import app.listeners.LetterClickListener;
import app.listeners.LetterComparator;
import app.listeners.MediaCompletionListener;
import app.listeners.RippleStopper;
import app.listeners.ScratchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, StereoView.IStereoListener {

    public LinearLayout hintLayout;
    public TextView firstHintView;
    public TextView secondHintView;
    public TextView chipAmountView;
    public TextView toolbarTitleView;
    public ImageView howToButton;
    public RippleBackground chipRippleBg;
    public TextView showHintButton;
    public TextView newHintButton;
    public TextView showHintCostView;
    public TextView newHintCostView;

    /**
     * Image Views
     */
    public ImageView soundButton;
    public LinearLayout imageLayout;
    public ImageView questionImageView;
    public NetworkImageView networkImageView;
    public TextView imageHintView;
    public String[] alphabet;

    /**
     * Stereo and Cube Views
     */
    public StereoView stereoView1;
    public StereoView stereoView2;
    public StereoView stereoView3;
    public StereoView stereoView4;
    public LinearLayout cubeLayout;
    public LinearLayout stereoLayout2;

    /**
     * Scratch Views
     */
    public FrameLayout scratchLayout;
    public RelativeLayout scratchHintLayout;
    public ScratchView scratchView;
    public ImageView scratchImageView;
    public TextView scratchHintView;
    public TextView scratchInfoView;
    public CircleProgressView circleProgressView;
    public RippleBackground scratchRippleBg;

    /**
     * RecyclerViews
     */
    public RecyclerView answerRecycler;
    public RecyclerView letterRecycler;
    public LinearLayout recyclerViewsLayout;

    public AnswerAdapter answerAdapter;
    public KeyboardAdapter keyboardAdapter;

    //++Number activity fields++//
    public List<KeyboardModel> keyboardDigits;
    /**
     * True only while a NUMBER question is loaded. It selects the digit keyboard and digit
     * layouts, and it makes the delete button ignore spaceIndex.
     */
    public boolean isDigitMode;

    public int questionNumber;
    /**
     * Chip cost shown in the most recent hint dialog. showHintDialog sets it from the hint type.
     */
    public int hintCost;

    public QuestionModel currentQuestion;
    /**
     * Position of the last filled answer slot, or -1 when no slot is filled. The delete button
     * clears this slot and steps back, and checkTypedAnswer treats answerLength - 1 as a full
     * board.
     */
    public int answerIndex = -1;
    public int answerLength;
    /**
     * Index of the last space in a letter answer, or -1 when there is none. setupAnswerBoard
     * overwrites it at every space, so with several spaces only the last one is kept. Number
     * questions do not reset it.
     */
    public int spaceIndex = -1;
    /**
     * One entry per answer character: "" for an empty slot, " " for a space, otherwise the shown
     * letter or digit. AnswerAdapter renders this list directly.
     */
    public List<String> typedLetters = new ArrayList<>();
    /**
     * Answer characters by position, upper-cased for letter questions and unchanged for digits.
     * applyHint copies from here when it reveals a slot, and the delete joker uses it to avoid
     * removing needed keys.
     */
    public List<String> answerLetters;
    public List<KeyboardModel> keyboardLetters;
    public List<QuestionModel> questions;

    public UserModel user;
    public MediaPlayer mediaPlayer;

    /**
     * Debounce timer for cube answers. Each rotation replaces it, so only the last pending check
     * runs.
     */
    public Timer answerCheckTimer;

    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    public ImageLoader imageLoader;

    /**
     * Highlights the progress circle in the accent colour and plays the scratch ripple when
     * progress equals the view's current maximum. RippleStopper is posted to run 1000 ms later.
     */
    public final void onProgressFull(int progress) {
        if (progress == scratchView.getMaxPercent()) {
            circleProgressView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            circleProgressView.setUnitColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            runOnUiThread((new Runnable() {
                @Override
                public void run() {
                    scratchRippleBg.startRippleAnimation();
                    new Handler().postDelayed(new RippleStopper(QuestionActivity.this), 1000L);
                }
            }));
        }
    }

    /**
     * Raises the scratch limit by progress, but only while the limit is 80 or below. Each level
     * starts at 0 (reset in onActivityResult) plus the 15 added by loadQuestion. From 75, adding
     * 20 gives 95; from 85 the call does nothing.
     */
    public final void addScratchProgress(int progress) {
        int currentMaxPercent = scratchView.getMaxPercent();
        if (currentMaxPercent <= 80) {
            int newMaxPercent = progress + currentMaxPercent;

            scratchView.setMaxPercent(newMaxPercent);
            // This receives the limit as it was before the increase, not the new value.
            onProgressFull(currentMaxPercent);
            circleProgressView.setTextColorAuto(true);
            circleProgressView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            circleProgressView.setUnitColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            circleProgressView.b();
        }
    }

    /**
     * Converts height from dp to pixels using the display density. At density 2.0, 220 dp becomes
     * 440 px.
     */
    public final void setStereoHeight(int height) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stereoView1.getLayoutParams();
        layoutParams.height = Math.round(displayMetrics.density * height);

        // Both cubes get the same LayoutParams object, so they always share one height.
        // stereoView3 and stereoView4 are not resized here.
        stereoView1.setLayoutParams(layoutParams);
        stereoView2.setLayoutParams(layoutParams);
    }

    /**
     * This can run on the answer-check Timer thread, which is why onLevelSolved posts its view
     * work to the UI thread.
     */
    public final void checkStereoAnswer() {
        List<Integer> list = currentQuestion.getAnswerImageList();
        List<Integer> list2 = currentQuestion.getAnswerImageList2();

        // The first two cubes must show their answer screens. The third and fourth are checked
        // only when a second answer list exists. A second list of any size other than 1 or 2 never
        // solves the level.
        if (stereoView1.getCurrentScreen() == list.get(0) && stereoView2.getCurrentScreen() == list.get(1)) {
            if (list2 == null) {
                onLevelSolved();

            } else if (list2.size() == 1) {
                if (stereoView3.getCurrentScreen() == list2.get(0)) {
                    onLevelSolved();
                }

            } else if (list2.size() == 2) {
                if (stereoView3.getCurrentScreen() == list2.get(0) && stereoView4.getCurrentScreen() == list2.get(1)) {
                    onLevelSolved();
                }
            }
        }
    }

    /**
     * Joins the slots into one word. Space slots hold " ", so an answer with spaces can still
     * match exactly. The match ignores case.
     */
    public final void checkTypedAnswer() {
        StringBuilder typedWordBuilder = new StringBuilder();
        for (String str : typedLetters) {
            typedWordBuilder.append(str);
        }
        if (typedWordBuilder.toString().equalsIgnoreCase(currentQuestion.getAnswer())) {
            onLevelSolved();

        } else if (answerIndex == answerLength - 1) {
            playSound("wrong");
        }
    }

    /**
     * Space slots hold " " and never count as empty. applyHint's random search depends on this
     * method returning true before it runs.
     */
    public final boolean hasEmptyLetter() {
        for (String letter : typedLetters) {
            if (letter.equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new rewarded ad, starts loading it and returns it without waiting. Both load
     * callbacks are empty, so a load failure changes nothing here.
     */
    public final RewardedAd loadRewardedAd() {
        rewardedAd = new RewardedAd(QuestionActivity.this, getString(R.string.admob_rewardedAd));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }

            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    // 1 = show letter, 4 = show picture, 5 = show digit
    public final int getHintType() {
        // Any question type not listed below keeps 0, and showHintDialog has no cost case for 0.
        int hintType = 0;

        switch (currentQuestion.getQuestionType()) {
            case TEXT:
            case IMAGE:
            case SCRATCH:
            case SOUND: {
                hintType = 1;
                break;
            }

            case CUBE: {
                hintType = 4;
                break;
            }

            case NUMBER: {
                hintType = 5;
                break;
            }
        }

        return hintType;
    }

    public final void updateHintViews() {
        firstHintView.setText(currentQuestion.getFirstHint());

        // The second hint line appears only after that hint has been bought. Its used flag is
        // saved with the question list in applyHint, so the line appears again when the question
        // is reopened.
        if (currentQuestion.isUsedSecondHint()) {
            secondHintView.setVisibility(View.VISIBLE);
            secondHintView.setText(currentQuestion.getSecondHint());

        } else {
            secondHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1 is the completion screen started by onLevelSolved. Only a RESULT_OK return
     * advances to the next level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The mask is rebuilt from the measured size, so a scratch view that has not been laid
            // out yet (width 0) is skipped. The limit goes back to 0 so that loadQuestion's
            // initial 15 starts from nothing.
            if (currentQuestion.getQuestionType() == QuestionType.SCRATCH && scratchView.getWidth() > 0) {
                scratchView.completed = false;
                scratchView.initMask(scratchView.getWidth(), scratchView.getHeight());
                scratchView.invalidate();
                scratchView.resetPercent();
                scratchView.setMaxPercent(0);
            }
            // The previous sound question's player is released here, so the next SOUND question
            // creates its own player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            questionNumber++;

            // Every integer is divisible by 1, so an interstitial shows whenever one has loaded.
            // In that branch loadQuestion is not called here.
            if (questionNumber % 1 == 0 && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                loadQuestion();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backBtn: {
                finish();
                break;
            }

            case R.id.iv_info_how_to: {
                showHelpTip();
                break;
            }

            case R.id.iv_soundView: {
                // This assumes a player exists. Only the SOUND branch of loadQuestion creates one,
                // and only that branch makes this button visible.
                if (!mediaPlayer.isPlaying()) {
                    soundButton.setImageResource(R.drawable.ic_media_pause);
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaCompletionListener(QuestionActivity.this));

                } else {
                    mediaPlayer.pause();
                    soundButton.setImageResource(R.drawable.ic_media_play);
                }
                break;
            }

            case R.id.tv_joker_show_title: {
                showHintDialog(3, getHintType());
                break;
            }

            case R.id.tv_joker_new_title: {
                // Scratch questions always use this button for extra scratch area, whether or not
                // they have a second hint.
                if (currentQuestion.getQuestionType() == QuestionType.SCRATCH) { //scratch image
                    showHintDialog(2, HintType.SCRATCH.getIntValue());

                } else {
                    // With no second hint, the button becomes a 10-chip joker that hides one
                    // keyboard key not used in the answer.
                    if (StringUtils.isNullOrEmpty(currentQuestion.getSecondHint())) {
                        if (user.getUserChips() >= 10) {

                            int deletionAttempt = 0;
                            // Picks whichever key list is currently on screen. Digits that appear
                            // in the answer are protected in the same way as letters.
                            List<KeyboardModel> keyboardLetters = isDigitMode ? keyboardDigits : this.keyboardLetters;
                            Random random = new Random();

                            boolean isDeleted = false;

                            // Draws random keys until it finds one that is neither hidden nor in
                            // the answer. After 20 misses it gives up with the used-joker warning.
                            // The limit counts draws, not the keys that remain, so a hideable key
                            // may still exist when it gives up.
                            while (!isDeleted) {
                                KeyboardModel randomLetter = keyboardLetters.get(random.nextInt(keyboardLetters.size()));
                                if (!(randomLetter.isDeleted()) && !answerLetters.contains(randomLetter.getLetter())) {
                                    randomLetter.setDeleted(true);

                                    // The adapter holds its own copy of the keys, so it is
                                    // refilled from the same list after the key is marked.
                                    keyboardAdapter.keys.clear();
                                    keyboardAdapter.keys.addAll(keyboardLetters);
                                    keyboardAdapter.notifyDataSetChanged();

                                    // Chips are saved before refreshChips, which reloads the user
                                    // from the store.
                                    user.setUserChips(user.getUserChips() - 10);
                                    saveUser();
                                    refreshChips();
                                    playSound("sound_delete");
                                    isDeleted = true;

                                } else {
                                    deletionAttempt++;
                                    if (deletionAttempt == 20) {
                                        showMessage(getString(R.string.warning_used_this_joker));
                                        isDeleted = true;
                                    }
                                }
                            }
                        } else {
                            showMessage(getString(R.string.warning_not_enough_chip));
                        }
                    } else {
                        // A second hint can be bought only once per question.
                        if (currentQuestion.isUsedSecondHint()) {
                            showMessage(getString(R.string.warning_used_this_joker));
                        } else {
                            showHintDialog(2,
                                    (currentQuestion.getQuestionType() == QuestionType.SCRATCH ? HintType.SCRATCH : HintType.NEW).getIntValue());
                        }
                    }
                }

                break;
            }

            case R.id.tv_deleteLetter: { //delete the last typed letter
                // In letter mode, when the last filled index points at the space slot, it steps
                // back past the space first, because that slot is never typed. Digit mode skips
                // this, because spaceIndex can still hold a value from an earlier letter question.
                if (!isDigitMode) {
                    if (answerIndex > -1 && answerIndex == spaceIndex) {
                        answerIndex--;
                    }
                }

                // Example: for "A B", spaceIndex is 1. After typing both letters, answerIndex is
                // 2. The first delete clears slot 2 and leaves 1. The next delete steps past the
                // space to 0, clears it and leaves -1.
                if (answerIndex > -1) {
                    typedLetters.set(answerIndex, "");
                    answerAdapter.notifyItemChanged(answerIndex);
                    answerIndex--;
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        howToButton = findViewById(R.id.iv_info_how_to);
        howToButton.setOnClickListener(this);

        hintLayout = findViewById(R.id.ll_textView);
        firstHintView = findViewById(R.id.tv_firstHint);
        secondHintView = findViewById(R.id.tv_secondHint);
        chipAmountView = findViewById(R.id.tv_chip_amount);
        toolbarTitleView = findViewById(R.id.tv_title_toolbar);
        chipRippleBg = findViewById(R.id.rippleBg_chip);

        showHintButton = findViewById(R.id.tv_joker_show_title);
        showHintButton.setOnClickListener(this);

        newHintButton = findViewById(R.id.tv_joker_new_title);
        newHintButton.setOnClickListener(this);

        showHintCostView = findViewById(R.id.tv_joker_show_amount);
        newHintCostView = findViewById(R.id.tv_joker_new_amount);

        findViewById(R.id.tv_deleteLetter).setOnClickListener(this);
        findViewById(R.id.iv_backBtn).setOnClickListener(this);

        answerRecycler = findViewById(R.id.recyclerview_answer);
        letterRecycler = findViewById(R.id.recyclerview_letters);
        recyclerViewsLayout = findViewById(R.id.layout_recycler_views);

        cubeLayout = findViewById(R.id.ll_view_cube);
        stereoLayout2 = findViewById(R.id.layout_stereoView2);

        CustomVolleyRequestQueue volleyRequestQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext());
        imageLoader = volleyRequestQueue.getImageLoader();

        imageLayout = findViewById(R.id.ll_imageView);
        questionImageView = findViewById(R.id.iv_imageQuestion);
        networkImageView = findViewById(R.id.networkimageview_question);
        imageHintView = findViewById(R.id.tv_imageHint);
        soundButton = findViewById(R.id.iv_soundView);
        soundButton.setOnClickListener(this);
        // The alphabet must be set before loadQuestion, because setupAnswerBoard draws its filler
        // keys from it.
        alphabet = appDataStore.letters;

        stereoView1 = findViewById(R.id.stereoView);
        stereoView1.setiStereoListener(this);
        stereoView2 = findViewById(R.id.stereoView2);
        stereoView2.setiStereoListener(this);
        stereoView3 = findViewById(R.id.stereoView3);
        stereoView3.setiStereoListener(this);
        stereoView4 = findViewById(R.id.stereoView4);
        stereoView4.setiStereoListener(this);

        scratchView = findViewById(R.id.scratch_view_image);
        scratchLayout = findViewById(R.id.fl_scratchView);
        scratchHintLayout = findViewById(R.id.rl_scratchHintView);
        scratchImageView = findViewById(R.id.iv_scratchImage);
        scratchHintView = findViewById(R.id.tv_scratchHint);
        scratchInfoView = findViewById(R.id.tv_scratch_info);
        circleProgressView = findViewById(R.id.circleView);
        scratchRippleBg = findViewById(R.id.rippleBg_scratch);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        answerRecycler.setLayoutManager(linearLayoutManager);

        Bundle bundle = getIntent().getExtras();
        // The level number is 1-based and defaults to 1. loadQuestion reads list index
        // questionNumber - 1.
        questionNumber = bundle.getInt("questionNumber", 1);

        // The user must be loaded before loadQuestion, which reads the scratch and cube help flags
        // and the chip count.
        refreshChips();
        questions = AppDataStore.getInstance().questions;

        loadQuestion();
        loadRewardedAd();

        // The interstitial is loaded once here. onActivityResult shows it only if it has finished
        // loading by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitialAd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(QuestionActivity.this));

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(QuestionActivity.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released so the sound question's audio does not outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void scheduleAnswerCheck() {
        // Each rotation cancels the pending check, so the check runs 1300 ms after the last
        // rotation rather than after each one.
        if (answerCheckTimer != null) {
            answerCheckTimer.cancel();
            answerCheckTimer.purge();
        }

        answerCheckTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task cancels its own timer before checking, so the timer's background thread
                // ends. The check itself runs on that thread.
                if (answerCheckTimer != null) {
                    answerCheckTimer.cancel();
                    answerCheckTimer.purge();
                    checkStereoAnswer();
                }
            }
        };

        answerCheckTimer.schedule(timerTask, 1300);
    }

    /**
     * Builds the empty answer slots and a keyboard of at least 16 distinct keys: the answer's
     * distinct letters, then random fillers from the alphabet. An answer with more than 16 distinct
     * letters keeps all of them. The filler loop only ends once 16 distinct keys exist, so
     * the alphabet and the answer together need at least 16 distinct entries.
     */
    public final void setupAnswerBoard() {
        // Both indexes are reset because the delete button and hints read them for the new answer.
        answerIndex = -1;
        spaceIndex = -1;

        typedLetters.clear();
        String answer = currentQuestion.getAnswer();
        answerLetters = new ArrayList<>();
        List<String> addedLetters = new ArrayList<>();
        List<KeyboardModel> addedKeyboardLetters = new ArrayList<>();
        answerLength = answer.length();

        for (int i = 0; i < answerLength; i++) {
            // Letters are upper-cased before they are stored, so keys and slots show capitals
            // while checkTypedAnswer still compares without regard to case.
            String uppercaseLetter = Character.toString(answer.charAt(i)).toUpperCase();
            answerLetters.add(uppercaseLetter);

            // Each distinct letter gets one key, however often it appears. Spaces get no key.
            // Example: "LA LUNA" yields keys L, A, U, N, and 12 fillers bring the total to 16.
            if (!addedLetters.contains(uppercaseLetter) && !uppercaseLetter.equals(" ")) {
                addedLetters.add(uppercaseLetter);
                addedKeyboardLetters.add(new KeyboardModel(uppercaseLetter));
            }

            // A space slot is pre-filled with " " so it never counts as empty and shows without a
            // frame.
            if (uppercaseLetter.equals(" ")) {
                typedLetters.add(" ");
                spaceIndex = i;
            } else {
                typedLetters.add("");
            }
        }

        while (addedLetters.size() < 16) {
            // Fillers are compared as they are stored in alphabet, while answer letters are
            // upper-cased. A lower-case filler would appear next to its upper-case answer letter.
            String randomLetter = alphabet[new Random().nextInt(alphabet.length)];
            if (!addedLetters.contains(randomLetter)) {
                addedLetters.add(randomLetter);
                addedKeyboardLetters.add(new KeyboardModel(randomLetter));
            }
        }

        // keyboardLetters and the list sorted below are the same object, so the stored keyboard is
        // sorted as well.
        keyboardLetters = addedKeyboardLetters;

        Collections.sort(addedKeyboardLetters, new LetterComparator(QuestionActivity.this));
        // A new AnswerAdapter is set for each question, so no stale slot views from the previous
        // level remain.
        answerAdapter = new AnswerAdapter();
        answerRecycler.setAdapter(answerAdapter);

        setupKeyboard();
    }

    /**
     * Replaces user with the instance from AppDataStore. The methods here that change chips call
     * saveUser before this so the new count is shown.
     */
    public final void refreshChips() {
        user = AppDataStore.getInstance().getUser(getApplicationContext());
        chipAmountView.setText(String.valueOf(user.getUserChips()));
    }

    public final void setupKeyboard() {
        // Letters use 8 columns, so 16 keys make two rows. Digits use 5 columns, so ten digits
        // also make two rows.
        int columnCount = 8;
        List<KeyboardModel> allKeys = keyboardLetters;

        if (isDigitMode) {
            columnCount = 5;
            allKeys = keyboardDigits;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), columnCount);
        letterRecycler.setLayoutManager(gridLayoutManager);

        // The adapter is recreated each time, and its onCreateViewHolder reads isDigitMode, so
        // mode changes pick the right item layout.
        keyboardAdapter = new KeyboardAdapter();
        letterRecycler.setAdapter(keyboardAdapter);

        keyboardAdapter.keys.clear();
        keyboardAdapter.keys.addAll(allKeys);
        keyboardAdapter.notifyDataSetChanged();
    }

    public final void showHelpTip() {
        // Cube questions get the cube text. Every other type gets the scratch text, although
        // loadQuestion shows this button only for scratch and cube questions.
        boolean shouldShowCubeHelp = currentQuestion.getQuestionType() == QuestionType.CUBE;
        TapTarget target = TapTarget.forView(findViewById(R.id.iv_info_how_to),
                getString(shouldShowCubeHelp ? R.string.msg_cube_images : R.string.msg_scratch_image),
                getString(shouldShowCubeHelp ? R.string.msg_cube_description : R.string.msg_scratch_description));
        target.cancelable(true);
        target.drawShadow(true);
        target.titleTextColor(R.color.white);
        target.descriptionTextColor(R.color.white);
        target.titleTextDimen(R.dimen.textview_xxlarge_size);
        target.tintTarget(true);

        TapTargetView.showFor(this, target, new TapTargetView.Listener() {
            @Override
            public void onOuterCircleClick(TapTargetView tapTargetView) {
                //Intentionally empty
            }

            @Override
            public void onTargetClick(TapTargetView tapTargetView) {
                tapTargetView.dismiss(true);
            }

            @Override
            public void onTargetDismissed(TapTargetView tapTargetView, boolean b) {

            }
        });
    }

    public final void onLevelSolved() {
        // Chips are paid only when the question's status is not DONE. Already finished levels get
        // a success sound instead. The status is not changed here.
        if (currentQuestion.getStatus() != QuestionStatus.DONE) {
            user.setUserChips(user.getUserChips() + 10);
            saveUser();
            playSound("sound_chip");
            // This may be called from the Timer thread by checkStereoAnswer, so the view updates
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chipRippleBg.startRippleAnimation();
                    new Handler().postDelayed(new RippleStopper(QuestionActivity.this), 1000L);
                    refreshChips();
                }
            });
        } else {
            playSound("sound_success");
        }

        // Hides the scratch layer so the whole image is visible behind the completion screen.
        if (currentQuestion.getQuestionType() == QuestionType.SCRATCH) {
            scratchView.setVisibility(View.GONE);
        }

        Intent intent = new Intent(getApplicationContext(), DialogLevelCompleted.class);
        intent.putExtra("level", questionNumber);
        intent.putExtra("answer", currentQuestion.getAnswer());
        intent.putExtra("description", currentQuestion.getDescription());

        // Request code 1 is the one onActivityResult waits for before it advances.
        startActivityForResult(intent, 1);
    }

    public final void loadQuestion() {
        // The flag is cleared first so that every non-number branch builds its keyboard and joker
        // labels in letter mode.
        isDigitMode = false;
        currentQuestion = questions.get(questionNumber - 1);
        toolbarTitleView.setText(getString(R.string.title_level_count, String.valueOf(questionNumber)));

        switch (currentQuestion.getQuestionType()) {
            case TEXT: {
                // The argument order is hints, recyclers, image, cube, scratch, scratch hint, help
                // button, sound button.
                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                updateHintViews();
                updateJokerLabels(true);
                setupAnswerBoard();
                break;
            }

            case IMAGE: {
                setViewVisibilities(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                // A question with an image URL loads it over the network through Volley. Otherwise
                // the image is looked up by name among the app's drawables.
                if (StringUtils.isNullOrEmpty(currentQuestion.getImageUrl())) {
                    questionImageView.setBackground(loadDrawable(currentQuestion.getImage()));
                    questionImageView.setVisibility(View.VISIBLE);
                    networkImageView.setVisibility(View.GONE);

                } else {
                    networkImageView.setImageUrl(currentQuestion.getImageUrl(), imageLoader);
                    questionImageView.setVisibility(View.GONE);
                    networkImageView.setVisibility(View.VISIBLE);
                }

                imageHintView.setText(currentQuestion.getFirstHint());
                updateJokerLabels(true);

                setupAnswerBoard();
                break;
            }

            case SOUND: {
                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);

                soundButton.setImageResource(R.drawable.ic_media_play);
                // The sound is looked up by name among the raw resources. The player is created
                // here but only starts when the sound button is pressed.
                int resID = getResources().getIdentifier(currentQuestion.getSoundFile(), "raw", getPackageName());
                mediaPlayer = MediaPlayer.create(getApplicationContext(), resID);

                updateHintViews();
                updateJokerLabels(true);
                setupAnswerBoard();
                break;
            }

            case SCRATCH: {
                setViewVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scratchLayout.getLayoutParams();
                // heightPixels / densityDpi is the screen height in inches, and 120 px are used
                // per inch. A 1920 px screen at 480 dpi gives 4 × 120 = 480 px.
                layoutParams.height = Math.round((getResources().getDisplayMetrics().heightPixels / (float) getResources().getDisplayMetrics().densityDpi) * 120);

                scratchLayout.setLayoutParams(layoutParams);
                updateJokerLabels(true);
                scratchView.setVisibility(View.VISIBLE);
                scratchImageView.setBackground(loadDrawable(currentQuestion.getImage()));
                scratchHintView.setText(currentQuestion.getFirstHint());
                // Sets the starting scratch limit. onActivityResult resets it to 0 on each level
                // change, so every scratch level starts at 15.
                addScratchProgress(15);

                scratchView.setEraseStatusListener(new ScratchListener(QuestionActivity.this));
                setupAnswerBoard();

                // The how-to tip opens by itself only on the first scratch question. The user flag
                // is then saved.
                if (!(user.isShowedScratchInfo())) {
                    showHelpTip();
                    user.setShowedScratchInfo(true);
                    saveUser();
                }

                break;
            }

            case CUBE: {
                setViewVisibilities(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                stereoLayout2.setVisibility(View.GONE);

                // Each cube is cleared and reset before images are added, so faces from an earlier
                // cube level do not pile up.
                stereoView1.removeAllViews();
                stereoView1.setCurrentScreenDefault();
                stereoView2.removeAllViews();
                stereoView2.setCurrentScreenDefault();
                stereoView3.removeAllViews();
                stereoView3.setCurrentScreenDefault();
                stereoView4.removeAllViews();
                stereoView4.setCurrentScreenDefault();

                updateHintViews();
                updateJokerLabels(false);

                addImagesToStereo(stereoView1, true);
                addImagesToStereo(stereoView2, true);
                // Two cubes get 220 dp. When a second row is present, the first two shrink to 200
                // dp.
                setStereoHeight(220);

                if (currentQuestion.getAnswerImageList2() != null) {
                    int stereoCount = currentQuestion.getAnswerImageList2().size();

                    stereoLayout2.setVisibility(View.VISIBLE);
                    setStereoHeight(200);

                    if (stereoCount == 1) {
                        addImagesToStereo(stereoView3, false);
                        stereoView3.setVisibility(View.VISIBLE);
                        stereoView4.setVisibility(View.GONE);
                    }

                    if (stereoCount == 2) {
                        addImagesToStereo(stereoView3, false);
                        stereoView3.setVisibility(View.VISIBLE);
                        addImagesToStereo(stereoView4, false);
                        stereoView4.setVisibility(View.VISIBLE);
                    }
                } else {
                    stereoView3.setVisibility(View.GONE);
                    stereoView4.setVisibility(View.GONE);
                }

                if (!(user.isShowedCubeInfo())) {
                    showHelpTip();
                    user.setShowedCubeInfo(true);
                    saveUser();
                }

                break;
            }

            case NUMBER: {
                // Set before updateJokerLabels so the buttons show the digit titles.
                isDigitMode = true;

                setViewVisibilities(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                updateHintViews();
                updateJokerLabels(true);

                String answer = currentQuestion.getAnswer();
                // spaceIndex is not reset for number answers. The delete button avoids it through
                // isDigitMode.
                answerIndex = -1;

                typedLetters.clear();
                answerLetters = new ArrayList<>();
                List<KeyboardModel> allDigits = new ArrayList<>();

                // The digit keyboard is always 0 to 9, with no fillers, so the delete joker can
                // hide any digit that is not in the answer.
                for (int i = 0; i < 10; i++) {
                    allDigits.add(new KeyboardModel(String.valueOf(i)));
                }

                keyboardDigits = allDigits;
                answerLength = answer.length();

                for (int i = 0; i < answerLength; i++) {
                    String digit = Character.toString(answer.charAt(i));
                    answerLetters.add(digit);
                    typedLetters.add("");
                }

                answerAdapter = new AnswerAdapter();
                answerRecycler.setAdapter(answerAdapter);

                setupKeyboard();
                break;
            }
        }
    }

    public final void saveUser() {
        AppDataStore.getInstance().saveUser(getApplicationContext(), user);
    }

    /**
     * The drawable is looked up by its resource name at runtime.
     */
    public Drawable loadDrawable(String imageName) {
        Resources resources = getResources();
        final int resourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        return resources.getDrawable(resourceId);
    }

    public final void logHintUsed(String hintTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("hintType", hintTitle);

        FirebaseAnalytics.getInstance(this)
                .logEvent("usedHint", bundle);
    }

    /**
     * These titles and costs mirror the costs set in showHintDialog and the 10 chips taken in
     * onClick, so any change must be made in all of them. Example: a letter question without a
     * second hint shows "delete letter" for 10 and "show letter" for 20.
     */
    public final void updateJokerLabels(boolean showLetterJoker) {
        String newHintTitle;
        String newHintCost;

        if (!StringUtils.isNullOrEmpty(currentQuestion.getSecondHint())) {
            newHintTitle = getString(R.string.title_new_hint);
            newHintCost = String.valueOf(30);

        } else {
            if (isDigitMode) {
                newHintTitle = getString(R.string.title_delete_digit);
                newHintCost = String.valueOf(10);

            } else {
                if (currentQuestion.getQuestionType() == QuestionType.SCRATCH) {
                    newHintTitle = getString(R.string.title_more_scratch);
                    newHintCost = String.valueOf(30);

                } else {
                    newHintTitle = getString(R.string.title_delete_letter);
                    newHintCost = String.valueOf(10);
                }
            }
        }

        newHintButton.setText(newHintTitle);
        newHintCostView.setText(newHintCost);

        String showHintTitle;

        // Cube questions pass false and get "show picture" for 40. All other types show one letter
        // or digit for 20.
        if (showLetterJoker) {
            if (isDigitMode) {
                showHintTitle = getString(R.string.title_show_digit);

            } else {
                showHintTitle = getString(R.string.title_show_letter);
            }

            showHintCostView.setText(String.valueOf(20));

        } else {
            showHintTitle = getString(R.string.title_show_picture);
            showHintCostView.setText(String.valueOf(40));
        }

        showHintButton.setText(showHintTitle);
    }

    /**
     * Each rotation, in either direction, restarts the delayed answer check.
     */
    @Override
    public void onPreviousScreen(int angle) {
        scheduleAnswerCheck();
    }

    public final void playSound(String soundName) {
        // Does nothing when the user has turned off game sounds.
        if (!user.isGameSounds()) {
            return;
        }

        int resID = getResources().getIdentifier(soundName, "raw", getPackageName());
        // Each call creates its own player, which releases itself when playback completes.
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), resID);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    /**
     * Adds one full-size ImageView per image name, in list order, as the cube's faces. The first
     * two cubes use the first list; the third and fourth use the second.
     */
    public final void addImagesToStereo(StereoView stereoView, boolean firstImageList) {
        List<String> stringList = firstImageList ? currentQuestion.getImageList() : currentQuestion.getImageList2();

        for (String imageName : stringList) {
            Drawable image = loadDrawable(imageName);
            ViewGroup.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(QuestionActivity.this);
            imageView.setLayoutParams(imageParams);
            imageView.setBackground(image);
            stereoView.addView(imageView);
        }
    }

    @Override
    public void onNextScreen(int angle) {
        scheduleAnswerCheck();
    }

    // hintCase: 2 = secondary hint, 3 = show answer; hintType: see getHintType()
    public final void showHintDialog(int hintCase, int hintType) {
        // Revealing a letter or digit makes no sense once every slot is filled, so a warning
        // replaces the dialog. Cube reveals always open the dialog.
        if (hintCase == 3
                && ((hintType == 1 || hintType == 5) && !hasEmptyLetter())) {
            showMessage(getString(R.string.warning_delete_letter));

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_show_hint, null);
            builder.setView(dialogView);

            TextView titleView = dialogView.findViewById(R.id.title_header);
            TextView chipCostView = dialogView.findViewById(R.id.tv_hint_chip_amount);
            TextView watchAdView = dialogView.findViewById(R.id.tv_watch_ads);
            TextView useChipView = dialogView.findViewById(R.id.tv_use_chip);

            String warningMessage = "";

            // Hint types 1, 4 and 5 come from getHintType, and 2 and 3 are passed for the second
            // hint or extra scratch. Costs: show letter 20, new hint 30, more scratch 30, show
            // picture 40, show digit 20.
            switch (hintType) {
                case 1: {
                    warningMessage = getString(R.string.warning_show_letter);
                    hintCost = 20;
                    break;
                }
                case 2: {
                    warningMessage = getString(R.string.warning_new_hint);
                    hintCost = 30;
                    break;
                }
                case 3: {
                    warningMessage = getString(R.string.warning_scratch_more);
                    hintCost = 30;
                    break;
                }
                case 4: {
                    warningMessage = getString(R.string.warning_show_picture);
                    hintCost = 40;
                    break;
                }
                case 5: {
                    warningMessage = getString(R.string.warning_show_digit);
                    hintCost = 20;
                    break;
                }
            }

            titleView.setText(warningMessage);
            chipCostView.setText(String.valueOf(hintCost));

            AlertDialog alertDialog = builder.create();
            // DialogShowListener receives the hint case along with the dialog's two action views.
            alertDialog.setOnShowListener(new DialogShowListener(QuestionActivity.this, useChipView, hintCase, alertDialog, watchAdView));
            alertDialog.show();
        }
    }

    /**
     * Carries out a hint on the given activity. Case 3 reveals part of the answer, and case 2
     * gives a second hint or more scratch area. This method does not deduct chips; it only
     * refreshes the shown count.
     */
    public static void applyHint(QuestionActivity activity, int hintCase) {
        if (hintCase == 3) {
            int hintType = activity.getHintType();
            String hintTitle = "";

            if (hintType == 1 || hintType == 5) {
                // Nothing is revealed once the last slot is the most recently filled one. A
                // revealed slot does not move answerIndex.
                if (activity.answerIndex < activity.answerLength - 1) {
                    // reveal a random empty position of the answer
                    int index = -1;
                    boolean found = false;
                    // Retries random positions until an empty one appears. showHintDialog only
                    // reaches this when hasEmptyLetter is true.
                    while (!found) {
                        index = (int) (Math.random() * activity.typedLetters.size());
                        if (activity.typedLetters.get(index).equals("")) {
                            found = true;
                        }
                    }
                    activity.typedLetters.set(index, activity.answerLetters.get(index));
                    activity.answerAdapter.notifyItemChanged(index);
                    // The revealed letter may complete the word, so the answer is checked at once.
                    activity.checkTypedAnswer();
                }
                hintTitle = "showLetter";

            } else if (hintType == 4) {
                // turn the first cube that is not on its answer screen
                List<Integer> answerImageList = activity.currentQuestion.getAnswerImageList();
                // Turns only the first cube not on its answer screen, checking in the order cube
                // 1, 2, 3, 4. Each hint fixes one cube.
                if (activity.stereoView1.getCurrentScreen() != answerImageList.get(0)) {
                    activity.stereoView1.moveToScreen(answerImageList.get(0));

                } else if (activity.stereoView2.getCurrentScreen() != answerImageList.get(1)) {
                    activity.stereoView2.moveToScreen(answerImageList.get(1));

                } else if (activity.currentQuestion.getAnswerImageList2() != null) {
                    List<Integer> answerImageList2 = activity.currentQuestion.getAnswerImageList2();
                    int size = answerImageList2.size();

                    if (activity.stereoView3.getCurrentScreen() != answerImageList2.get(0)) {
                        activity.stereoView3.moveToScreen(answerImageList2.get(0));

                    } else if (size == 2 && activity.stereoView4.getCurrentScreen() != answerImageList2.get(1)) {
                        activity.stereoView4.moveToScreen(answerImageList2.get(1));

                    } else {
                        // Every cube already matches, so the level is checked directly instead of
                        // waiting for a rotation.
                        activity.checkStereoAnswer();
                    }
                }
                hintTitle = "showPicture";
            }

            activity.refreshChips();
            activity.playSound("sound_hint");
            activity.logHintUsed(hintTitle);

        } else if (hintCase == 2) {
            String hintTitle;

            if (activity.currentQuestion.getQuestionType() == QuestionType.SCRATCH) {
                // Adds 20 to the scratch limit. addScratchProgress ignores this once the limit is
                // above 80.
                activity.addScratchProgress(20);
                hintTitle = "scratch";

            } else {
                activity.currentQuestion.setUsedSecondHint(true);
                // The whole question list is saved so the used-hint flag is still set when the
                // question is reopened.
                FBQuestionModel questionModel = new FBQuestionModel();
                questionModel.setQuestions(activity.questions);
                activity.appDataStore.saveQuestions(activity.getApplicationContext(), questionModel);
                activity.secondHintView.setVisibility(View.VISIBLE);
                activity.secondHintView.setText(activity.currentQuestion.getSecondHint());
                hintTitle = "newHint";
            }

            activity.refreshChips();
            activity.playSound("sound_hint");
            activity.logHintUsed(hintTitle);
        }
    }

    /**
     * The eight visibilities apply to the views in parameter order. Each branch of loadQuestion
     * sets all of them, so no view keeps a setting from the previous type.
     */
    public final void setViewVisibilities(int hintVisibility, int recyclersVisibility, int imageVisibility,
                                          int cubeVisibility, int scratchVisibility, int scratchHintVisibility,
                                          int howToVisibility, int soundVisibility) {
        hintLayout.setVisibility(hintVisibility);
        recyclerViewsLayout.setVisibility(recyclersVisibility);
        imageLayout.setVisibility(imageVisibility);
        cubeLayout.setVisibility(cubeVisibility);
        scratchLayout.setVisibility(scratchVisibility);
        scratchHintLayout.setVisibility(scratchHintVisibility);
        howToButton.setVisibility(howToVisibility);
        soundButton.setVisibility(soundVisibility);
    }

    /**
     * Shows one slot per entry of typedLetters. notifyItemChanged must follow each change of an
     * entry.
     */
    public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItem = layoutInflater.inflate(R.layout.listitem_answer, parent, false);
            return new AnswerViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
            String typedLetter = typedLetters.get(position);

            // Filled slots, spaces included, show their text with no frame. Empty slots show a
            // grey frame.
            if (!typedLetter.equals("")) {
                answerHolder.answerView.setText(typedLetter);
                answerHolder.answerView.setBackgroundResource(0);

            } else {
                answerHolder.answerView.setText("");
                answerHolder.answerView.setBackgroundResource(R.drawable.frame_bg_grey);
            }
        }

        @Override
        public int getItemCount() {
            return typedLetters.size();
        }

        public class AnswerViewHolder extends RecyclerView.ViewHolder {
            public TextView answerView;

            public AnswerViewHolder(View itemView) {
                super(itemView);
                this.answerView = itemView.findViewById(R.id.tv_answer);
            }
        }
    }

    /**
     * Holds its own list of keys, which callers refill after changing keyboardLetters or
     * keyboardDigits.
     */
    public class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<KeyboardModel> keys = new ArrayList<>();
        public QuestionActivity activity = QuestionActivity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The item layout depends on isDigitMode when the view is created, which is why
            // setupKeyboard creates a new adapter.
            View listItem = isDigitMode ?
                    layoutInflater.inflate(R.layout.listitem_number, parent, false)
                    : layoutInflater.inflate(R.layout.listitem_letter, parent, false);
            return new LetterViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LetterViewHolder letterHolder = (LetterViewHolder) holder;

            // Hidden keys stay INVISIBLE rather than GONE, so the other keys keep their grid
            // positions.
            if (keys.get(position).isDeleted()) {
                letterHolder.letterView.setVisibility(View.INVISIBLE);

            } else {
                letterHolder.letterView.setText(keys.get(position).getLetter());
                letterHolder.letterView.setVisibility(View.VISIBLE);

                // A click listener is attached only when a key is visible. It receives the adapter
                // and the holder.
                letterHolder.letterView.setOnClickListener(new LetterClickListener(KeyboardAdapter.this, letterHolder));
            }
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        /**
         * Wraps the single letter or digit TextView of one keyboard item.
         */
        public class LetterViewHolder extends RecyclerView.ViewHolder {
            public TextView letterView;

            public LetterViewHolder(View itemView) {
                super(itemView);
                this.letterView = itemView.findViewById(R.id.tv_letter);
            }
        }
    }
}
