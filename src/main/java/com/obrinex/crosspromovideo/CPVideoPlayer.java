package com.obrinex.crosspromovideo;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.obrinex.sadmanager.base.RxActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Plays one video in a VideoView and tells its steps as streams: prepared (with the player, whose
 * volume can then be set), shown (playback started), complete (played to the end) and close (the
 * activity went away). It pauses and resumes with the activity.
 */
public class CPVideoPlayer {

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private int seekPosition;
    private final PublishSubject<MediaPlayer> onVideoPrepared = PublishSubject.create();
    private final PublishSubject<Integer> onVideoShown = PublishSubject.create();
    private final PublishSubject<Integer> onVideoComplete = PublishSubject.create();
    private final PublishSubject<Integer> onVideoClose = PublishSubject.create();

    public CPVideoPlayer(VideoView videoView, RxActivity activity) {
        this.videoView = videoView;
        videoView.setOnPreparedListener(player -> {
            mediaPlayer = player;
            onVideoPrepared.onNext(player);
            videoView.start();
            onVideoShown.onNext(videoView.getCurrentPosition());
        });
        videoView.setOnCompletionListener(player -> onVideoComplete.onNext(videoView.getDuration()));
        videoView.setOnErrorListener((player, what, extra) -> {
            onVideoClose.onNext(what);
            return true;
        });
        activity.onPaused.subscribe(a -> {
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
        });
        activity.onResumed.skip(1).subscribe(a -> {
            videoView.seekTo(seekPosition);
            videoView.start();
        });
        activity.onDestroyed.take(1).subscribe(a -> {
            videoView.stopPlayback();
            onVideoClose.onNext(seekPosition);
        });
    }

    public void setVideo(String path) {
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * Where playback stood in ms: the current position, or the one it was paused at.
     */
    public int getSeekPosition() {
        return videoView.isPlaying() ? videoView.getCurrentPosition() : seekPosition;
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void setVolumeIsOff() {
        setVolume(0f);
    }

    public void setVolumeIsOn() {
        setVolume(1f);
    }

    private void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public Observable<MediaPlayer> getOnVideoPrepared() {
        return onVideoPrepared;
    }

    public Observable<Integer> getOnVideoShown() {
        return onVideoShown;
    }

    public Observable<Integer> getOnVideoComplete() {
        return onVideoComplete;
    }

    public Observable<Integer> getOnVideoClose() {
        return onVideoClose;
    }
}
