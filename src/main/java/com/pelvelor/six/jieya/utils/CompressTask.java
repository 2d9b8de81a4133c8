/*
 * Bridges RxFFmpeg's subscriber callbacks to one CompressListener. The caller builds it with the
 * activity whose loading tip is in use, sets the listener and the output path, then subscribes it
 * to a command. Finish and error both go through ProgressHelper.dismiss before reporting.
 */
package com.pelvelor.six.jieya.utils;

import com.pelvelor.six.jieya.base.BaseActivity;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * The subscriber of one ffmpeg compression: it hides the progress tip when the command ends and
 * tells its listener of progress, success (with the output path), error and cancel.
 */
public class CompressTask extends RxFFmpegSubscriber {
    public interface CompressListener {
        void onProgress(int progress);

        void onSuccess(String outputPath);

        void onError(String message, String outputPath);

        void cancel();
    }

    private final BaseActivity activity;
    private CompressListener listener;
    /**
     * Passed unchanged to onSuccess and onError; it is null there if setOutputPath wasn't called
     * before the command ends.
     */
    private String outputPath;

    public CompressTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(CompressListener listener) {
        this.listener = listener;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public void onFinish() {
        ProgressHelper.dismiss(activity);
        // Every callback skips the listener call when no listener is set.
        if (listener != null) {
            listener.onSuccess(outputPath);
        }
    }

    /**
     * Only the percentage reaches the listener; progressTime is dropped.
     */
    @Override
    public void onProgress(int progress, long progressTime) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.cancel();
        }
    }

    @Override
    public void onError(String message) {
        ProgressHelper.dismiss(activity);
        if (listener != null) {
            listener.onError(message, outputPath);
        }
    }
}
