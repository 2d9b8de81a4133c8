// The view accessors of layout activity_compress_vid, as Kotlin's Android extensions make them:
// one property per view id, looked up in the activity.
package kotlinx.android.synthetic.main.activity_compress_vid

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.supter.dqhg.yasuo.R

/**
 * Each accessor calls findViewById on every read and caches nothing. The platform-typed result is
 * checked as non-null, so reading one before setContentView, or on an activity without that id,
 * throws.
 */
val Activity.mTopBar: QMUITopBarLayout get() = findViewById(R.id.mTopBar)
val Activity.ad_top: FrameLayout get() = findViewById(R.id.ad_top)
val Activity.ad_bottom: FrameLayout get() = findViewById(R.id.ad_bottom)
val Activity.video_view: VideoView get() = findViewById(R.id.video_view)
/**
 * R is imported from com.supter.dqhg.yasuo, so each id here must exist in that package's
 * resources.
 */
val Activity.imb: ImageButton get() = findViewById(R.id.imb)
val Activity.sb_video: SeekBar get() = findViewById(R.id.sb_video)
val Activity.tv_video_time_start: TextView get() = findViewById(R.id.tv_video_time_start)
val Activity.tv_video_time_end: TextView get() = findViewById(R.id.tv_video_time_end)
val Activity.tv_compress_vid_info: TextView get() = findViewById(R.id.tv_compress_vid_info)
val Activity.sbPixels: SeekBar get() = findViewById(R.id.sbPixels)
val Activity.sbQuality: SeekBar get() = findViewById(R.id.sbQuality)
val Activity.tv_pixel: TextView get() = findViewById(R.id.tv_pixel)
val Activity.tv_quality: TextView get() = findViewById(R.id.tv_quality)
