/*
 * Lets the user pick an alarm tone from two lists, the app-wide ringtone list and the songs found
 * by AudioUtils, and previews each pick. initData relies on getLayoutId having set context and on
 * initView having bound the views, then checks the rows whose title or file name equals the
 * "bellname" extra. A click in either list clears every check in both lists, checks the clicked
 * row, stops the other list's player, posts the item on EventBus and plays it. Songs reuse one
 * MediaPlayer with a Visualizer on its session, while ringtones get a new player per click.
 */
package com.belderix.taylorble.activity;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.PhoneMusicAdapter;
import com.belderix.taylorble.adapter.RingtoneAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.Music;
import com.belderix.taylorble.bean.RingtoneBean;
import com.belderix.taylorble.util.AudioUtils;
import com.belderix.taylorble.util.ScreenSwitch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectBell extends BaseActivity {
    public TextView mTvTitle;//标题
    public TextView mTvRight;//右上角文本
    public ListView mLvLocalMusic;//系统音乐
    public ListView mLvPhoneMusic;//本地音乐

    public List<RingtoneBean> local_ringtone_list;//本地铃声
    public List<Music> phone_music_list;//归属于音频的数据集合
    /**
     * Parallel to phone_music_list by index, as local_check_list is to local_ringtone_list; the
     * adapters read these flags to draw the check boxes.
     */
    public List<Boolean> check_list;//归属于音频的复选框选中效果
    public List<Boolean> local_check_list;//归属于本地铃声的复选框选中效果
    public PhoneMusicAdapter phoneMusicAdapter;
    public RingtoneAdapter ringtoneAdapter;
    /**
     * Stays -1 until initData reads "timer_id", where Bundle.getInt yields 0 if the key is absent.
     */
    public int timerId = -1;
    public String name;
    /**
     * Set in getLayoutId so that binding, adapters and players can use it later.
     */
    public SelectBell context;
    public MediaPlayer mediaPlayer;
    public Visualizer visualizer;
    public boolean visualizerEnabled = false;
    public Unbinder unbinder;
    public Visualizer.OnDataCaptureListener onDataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        }

    };
    /**
     * Null until a ringtone is clicked; each ringtone click replaces it with a new player.
     */
    public MediaPlayer localMediaPlayer;

    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_select_bell;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(context);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        timerId = extras.getInt("timer_id");
        String bellName = extras.getString("bellname");
        String title = getResources().getString(R.string.ringing_tone).toUpperCase();
        mTvTitle.setText(title);
        phone_music_list = AudioUtils.getAllSongs(context);
        check_list = new ArrayList<>();
        local_check_list = new ArrayList<>();
        // Same list object as App.mRingtoneBeanList, not a copy.
        local_ringtone_list = App.mRingtoneBeanList;

        // Marks every ringtone whose title equals bellName, so duplicates are all checked; a null
        // bellName checks none. Example: bellName "Chime" with titles A, Chime, B gives [false,
        // true, false].
        for (RingtoneBean ringtoneBean : local_ringtone_list) {
            if (ringtoneBean.getRingtone().getTitle(SelectBell.this).equals(bellName)) {
                local_check_list.add(true);
            } else {
                local_check_list.add(false);
            }
        }

        ringtoneAdapter = new RingtoneAdapter(local_ringtone_list, local_check_list, context);
        mLvLocalMusic.setAdapter(ringtoneAdapter);
        // Must exist before initVisualizer, which attaches to this player's audio session id.
        mediaPlayer = new MediaPlayer();
        initVisualizer();

        // Songs are matched on file name rather than title.
        for (Music music : phone_music_list) {
            if (music.getFileName().equals(bellName)) {
                check_list.add(true);
            } else {
                check_list.add(false);
            }
        }
        phoneMusicAdapter = new PhoneMusicAdapter(phone_music_list, check_list, context);
        mLvPhoneMusic.setAdapter(phoneMusicAdapter);

        // Song click stops the ringtone preview, then sets exactly one check in check_list and
        // none in local_check_list before refreshing both adapters.
        phoneMusicAdapter.setOnMyItemClickListener(new PhoneMusicAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                stopLocalMusic();
                // Uses the ringtone list size, equal to local_check_list's since both were built
                // in the same loop.
                for (int i = 0; i < local_ringtone_list.size(); i++) {
                    local_check_list.set(i, false);
                }
                for (int i = 0; i < check_list.size(); i++) {
                    check_list.set(i, false);
                }
                check_list.set(position, true);
                phoneMusicAdapter.notifyDataSetChanged();
                ringtoneAdapter.notifyDataSetChanged();
                palyMusic(position);
            }

        });
        // Ringtone click mirrors the song handler, but stopMusic only pauses the shared song
        // player so it can be reused.
        ringtoneAdapter.setOnItemClickListener(new RingtoneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                stopMusic();
                for (int i = 0; i < local_check_list.size(); i++) {
                    local_check_list.set(i, false);
                }
                for (int i = 0; i < check_list.size(); i++) {
                    check_list.set(i, false);
                }
                local_check_list.set(position, true);
                phoneMusicAdapter.notifyDataSetChanged();
                ringtoneAdapter.notifyDataSetChanged();
                playRingtoneMusic(position);
            }
        });
    }

    private void initVisualizer() {
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // This uses the smallest supported capture size and half the maximum capture rate. Capture
        // stays off until visualizerEnabled becomes true.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        visualizer.setEnabled(visualizerEnabled);
        int maxCaptureRate = Visualizer.getMaxCaptureRate();
        visualizer.setDataCaptureListener(onDataCaptureListener, maxCaptureRate / 2, true, true);
    }

    private void palyMusic(int pos) {
        // Posted before the null URL check, so a song without a file path is still reported as
        // chosen but not played.
        EventBus.getDefault().post(phone_music_list.get(pos), "choose_phonealarm");
        String fileUrl = phone_music_list.get(pos).getFileUrl();
        if (fileUrl == null) {
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            visualizerEnabled = false;
            mediaPlayer.pause();
        }
        // reset returns the player to the idle state, which setDataSource needs when it already
        // held a song.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(fileUrl);
            // prepare is synchronous, so the UI thread waits until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            visualizerEnabled = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The visualizer is turned on or off to match visualizerEnabled, which only a successful start sets to
        // true.
        visualizer.setEnabled(visualizerEnabled);
    }

    private void playRingtoneMusic(int pos) {
        EventBus.getDefault().post(local_ringtone_list.get(pos), "choose_localalarm");
        try {
            // The previous ringtone player is released first so at most one ringtone player is
            // alive.
            if (localMediaPlayer != null) {
                localMediaPlayer.pause();
                localMediaPlayer.release();
                localMediaPlayer = null;
            }
            // MediaPlayer.create returns null on failure; the resulting NullPointerException on
            // start is caught below along with any other error.
            localMediaPlayer = MediaPlayer.create(context, local_ringtone_list.get(pos).getUri());
            localMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvents() {
    }

    /**
     * Only stops playback and closes the screen; the choice itself was already posted on EventBus
     * at click time.
     */
    private void saveMusic() {
        stopMusic();
        stopLocalMusic();
        ScreenSwitch.finish(context);
    }

    /**
     * Releases only a player that is still playing; one that finished on its own stays non-null.
     */
    private void stopLocalMusic() {
        if (localMediaPlayer != null && localMediaPlayer.isPlaying()) {
            localMediaPlayer.pause();
            localMediaPlayer.release();
            localMediaPlayer = null;
        }
    }

    private void stopMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            visualizerEnabled = false;
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the back button listener.
        unbinder.unbind();
        stopLocalMusic();
        stopMusic();
        // Leaving releases for good what the stops above keep: a finished ringtone player, the
        // main player and its visualizer.
        if (localMediaPlayer != null) {
            localMediaPlayer.release();
        }
        visualizer.release();
        mediaPlayer.release();
    }

    /**
     * Only the back view is handled; it stops both previews and finishes.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                saveMusic();
                break;
        }
    }
}
