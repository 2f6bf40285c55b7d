/*
 * A playback control bar with a play/pause button, elapsed and total time labels, a seek bar and a
 * fullscreen button, forwarding user actions to a ControlListener. init inflates the layout and
 * binds the views with ButterKnife before attaching the seek listener, so the bound fields are
 * usable once any constructor returns. isPlay tracks which icon is shown: a tap on play pauses
 * when it is true and plays otherwise. setPlaying and setPause let the host sync that state from
 * outside.
 */
package com.zalnolor.tdces.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolor.tdces.R;

public class VideoControlView extends LinearLayout {

    @BindView(R.id.view_video_control_img_play)
    ImageView imgPlay;
    /**
     * True means playing with the pause icon shown. It starts true, so the first tap calls
     * videoPause.
     */
    boolean isPlay = true;
    @BindView(R.id.view_video_control_txt_playTime)
    TextView txtPlayTime;
    @BindView(R.id.view_video_control_seekBar)
    SeekBar  seekBar;
    @BindView(R.id.view_video_control_txt_totalTime)
    TextView txtTotalTime;
    @BindView(R.id.view_video_control_img_fullscreen)
    ImageView fullscreen;
    ControlListener controlListener;

    public VideoControlView(Context context) {
        super(context);
        init(context);
    }


    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mcontext) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.view_video_control, null);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Binding must come before the next line, which uses the bound seekBar.
        ButterKnife.bind(this, view);
        seekBar.setOnSeekBarChangeListener(SeekBarListener);
        addView(view, params);
    }

    @OnClick({R.id.view_video_control_img_play, R.id.view_video_control_img_fullscreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_video_control_img_play:
                // With no listener set, the tap is ignored and both isPlay and the icon stay as
                // they are.
                if (controlListener == null) return;
                if (isPlay) {
                    controlListener.videoPause();
                    imgPlay.setImageResource(R.mipmap.icon_play);
                } else {
                    controlListener.videoPlay();
                    imgPlay.setImageResource(R.mipmap.icon_pause);
                }
                isPlay = !isPlay;
                break;
            case R.id.view_video_control_img_fullscreen:
                if (controlListener == null) return;
                controlListener.fullScreen();
                break;
        }
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Changes only the icon and leaves isPlay as it is, unlike setPause.
     */
    public void setPauseImg() {
        imgPlay.setImageResource(R.mipmap.icon_play);
    }

    public void setPlaying() {
        // Calls the listener directly, so setControlListener must have been called first.
        // setPause, by contrast, does not notify the listener.
        controlListener.videoPlay();
        imgPlay.setImageResource(R.mipmap.icon_pause);
        isPlay = true;
    }

    public void setPause() {
        imgPlay.setImageResource(R.mipmap.icon_play);
        isPlay = false;
    }

    public void setPlayTime(String time) {
        txtPlayTime.setText(time);
    }

    public void setTotalTime(String time) {
        txtTotalTime.setText(time);
    }

    public void setSeekBarMaxProgress(int max) {
        seekBar.setMax(max);
    }

    public void setSeekBarPos(int progress) {
        seekBar.setProgress(progress);
    }


    SeekBar.OnSeekBarChangeListener SeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    /* 监听拖动过程中的Progress值*/
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
                /* 监听拖动开始的时候 */
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
                /* 监听拖动结束的时候  */
            int progress = seekBar.getProgress();
            // A seek position is reported once, when a drag ends, not on each progress change.
            // Positions set through setSeekBarPos are not reported.
            if (controlListener != null) {
                controlListener.setSeekBar(progress);
            }
        }
    };

    public interface ControlListener {
        void videoPause();

        void videoPlay();

        void fullScreen();

        void setSeekBar(int progress);
    }
}
