package io.microshow.rxffmpeg;

/** Stand-in for RxFFmpeg (not served): one event of a running command. */
public class RxFFmpegProgress {
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /** Percent of the input's duration done, 0 to 100. */
    public final int progress;
    /** Microseconds of output written. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
