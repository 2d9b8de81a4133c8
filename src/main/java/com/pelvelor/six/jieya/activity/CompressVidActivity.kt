/*
 * Plays a chosen video with a play button and a seek bar that a main-thread handler keeps in step,
 * and lets the user pick a size percentage and a quality percentage. Pressing the compress button
 * runs an FFmpeg command through RxFFmpeg, which writes a new file into the movies folder. The
 * activity is its own CompressTask listener: on success it saves the file and closes, and on
 * failure it passes the output path to MediaLoader and shows a toast. The compressing flag is true
 * only while the command runs, and a back press then asks for confirmation first.
 */
package com.pelvelor.six.jieya.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import android.widget.Toast

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.supter.dqhg.yasuo.R
import com.pelvelor.six.jieya.App
import com.pelvelor.six.jieya.base.BaseActivity
import com.pelvelor.six.jieya.utils.CompressTask
import com.pelvelor.six.jieya.utils.FileUtils
import com.pelvelor.six.jieya.util.MediaLoader
import com.pelvelor.six.jieya.utils.ProgressHelper
import com.pelvelor.six.jieya.entity.MediaModel
import com.pelvelor.six.jieya.entity.RxFFmpegMediaInfo

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

import kotlinx.android.synthetic.main.activity_compress_vid.*
import org.jetbrains.anko.startActivity

class CompressVidActivity : BaseActivity(), CompressTask.CompressListener {

    private var compressTask: CompressTask? = null
    private lateinit var mMediaModel: MediaModel
    private var seeking = false  // 屏蔽自动移动和手动滑动冲突
    private var compressing = false
    private val progressHandler = ProgressHandler()
    /**
     * Set from sbPixels as (progress + 10) / 100, so progress 40 gives 0.4. It stays 0.5 until
     * that bar reports a change.
     */
    private var pixelScale = 0.5f
    /**
     * Multiplies the source bitrate and is derived from sbQuality the same way as pixelScale.
     */
    private var qualityScale = 0.5f

    override fun getLayoutId() = R.layout.activity_compress_vid

    override fun initViews() {
        mTopBar.setTitle("视频压缩")
        mTopBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        mTopBar.addRightTextButton("压缩", R.id.qmui_dialog_edit_right_icon).setOnClickListener { startCompression() }

        // Callers must put a MediaModel under "mediaModel", as start() does, or this non-null cast
        // throws.
        mMediaModel = intent.getSerializableExtra("mediaModel") as MediaModel
        initListeners()
        bindMediaInfo()
        showBannerAd(ad_top, ad_bottom)
    }

    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        video_view.setOnCompletionListener {
            imb.setImageResource(R.mipmap.ic_video_play)
            // Parks the view on the 100 ms frame, as bindMediaInfo and onResume also do, so a
            // frame shows rather than a blank view.
            video_view.seekTo(100)
            sb_video.progress = 0
        }

        imb.setColorFilter(Color.BLACK)
        imb.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                imb.setImageResource(R.mipmap.ic_video_play)
            } else {
                video_view.start()
                imb.setImageResource(R.mipmap.ic_video_pause)
                // Starts the 50 ms polling loop, which ends by itself once playback stops.
                progressHandler.requestTick()
            }
        }

        sb_video.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_video_time_start.text = MediaLoader.formatTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                // The video moves only on release, so dragging changes just the time label.
                video_view.seekTo(sb_video.progress)
            }
        })
        sbPixels.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The +10 offset keeps the scale at 0.1 or more when progress is 0.
                pixelScale = (progress + 10) / 100f
                tv_pixel.text = "${progress + 10}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        sbQuality.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                qualityScale = (progress + 10) / 100f
                tv_quality.text = "${progress + 10}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindMediaInfo() {
        if (video_view.isPlaying) video_view.pause()
        video_view.setVideoPath(mMediaModel.path)
        video_view.seekTo(100)

        sb_video.progress = 0
        // currentPosition is written to this bar and its progress is passed to seekTo, so the max
        // must be the duration in milliseconds.
        sb_video.max = mMediaModel.durationV.toInt()
        tv_video_time_end.text = mMediaModel.duration
        tv_compress_vid_info.text = "${mMediaModel.width}x${mMediaModel.height}  ${mMediaModel.size}"
    }

    private fun runCompression() {
        val mediaInfo = RxFFmpegMediaInfo(mMediaModel.path)
        mediaInfo.print()
        val outPath = "${App.getContext().moviesPath}/${FileUtils.generateFileName()}.mp4"

        val commands = RxFFmpegCommandList().apply {
            append("-i")
            append(mMediaModel.path)
            append("-vf")
            // 缩放后宽高取偶数
            append("scale=trunc(iw*$pixelScale/2)*2:trunc(ih*$pixelScale/2)*2")
            append("-b:v")
            // The product is a floating-point number, so the argument keeps a decimal point, for
            // example 2000 * 0.5 gives "1000.0 k".
            append("${mediaInfo.bitRate * qualityScale} k")
            append(outPath)
        }
        try {
            compressTask = CompressTask(this)
            compressTask!!.setListener(this)
            compressTask!!.setOutputPath(outPath)
            // Set before subscribing and cleared by doFinally on completion, error or disposal.
            compressing = true
            RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands.build())
                .doFinally { compressing = false }
                .subscribe(compressTask)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only exceptions thrown while building the task or subscribing land here. Failures
            // during the run are delivered to compressTask instead.
            onError(e.message, outPath)
        }
    }

    override fun onSuccess(outputPath: String) {
        // Listener callbacks are posted to the UI thread because they touch views and toasts.
        runOnUiThread {
            MediaLoader.handleSavedFile(this, outputPath)
            Toast.makeText(hostActivity, "压缩成功", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onError(message: String?, outputPath: String) {
        runOnUiThread {
            MediaLoader.handleFailedFile(this, outputPath)
            Toast.makeText(hostActivity, "压缩失败，请更换视频资源", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onProgress(progress: Int) {
        ProgressHelper.updateProgress(this, progress)
    }

    override fun cancel() {
        ProgressHelper.dismiss(this)
    }

    private fun startCompression() {
        showLoading("正在压缩...")
        runCompression()
    }

    override fun doOnBackPressed() {
        if (compressing) {
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("正在压缩视频，确定要退出吗？")
                .addAction("取消", DismissClickListener)
                .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }).show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onDestroy() {
        // Ends the subscription when the screen goes away, including the exit the back dialog
        // confirms.
        compressTask?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // Stores the position in the bar so that onResume can seek back to it.
            sb_video.progress = video_view.currentPosition
            video_view.pause()
            imb.setImageResource(R.mipmap.ic_video_play)
        }
        super.onPause()
    }

    override fun onResume() {
        // A progress of 0 means no position was saved, so the view goes back to the 100 ms frame.
        if (sb_video.progress == 0) video_view.seekTo(100)
        else video_view.seekTo(sb_video.progress)
        super.onResume()
    }

    companion object {
        fun start(context: Context, mediaModel: MediaModel) {
            context.startActivity<CompressVidActivity>("mediaModel" to mediaModel)
        }
    }

    // 播放时每 50ms 同步一次进度条
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        /**
         * Re-sends a message, so each tick passes through handleMessage and checks playback again.
         */
        val progressTicker = Runnable { requestTick() }

        fun requestTick() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (video_view.isPlaying) {
                // Skipped while the user drags, so the thumb is not pulled away from their finger.
                if (!seeking) sb_video.progress = video_view.currentPosition

                postDelayed(progressTicker, 50)
            } else {
                // The loop stops here, and the icon resets whether playback was paused or ended.
                imb.setImageResource(R.mipmap.ic_video_play)
            }
        }
    }

}
