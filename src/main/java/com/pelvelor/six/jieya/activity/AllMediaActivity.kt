/*
 * Lists the device's images, videos, audio or archives on one screen, picked by an integer type
 * passed in the launching intent, and opens or extracts the tapped entry. initViews reads the
 * type, sets the title and wires up the list, and loadData then calls one loader. Each loader
 * fills the adapter and refreshes the empty view. Images, videos and audio arrive through
 * MediaLoader callbacks. Archives come from a background walk of external storage that appends to
 * mediaList and hands it to the adapter on the UI thread, and tapping one asks for confirmation
 * before unzipping it on a worker thread.
 */
package com.pelvelor.six.jieya.activity

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.supter.dqhg.yasuo.R
import com.pelvelor.six.jieya.App
import com.pelvelor.six.jieya.ViewIds
import com.pelvelor.six.jieya.adapter.MediaAdapter
import com.pelvelor.six.jieya.base.BaseActivity
import com.pelvelor.six.jieya.entity.MediaModel
import com.pelvelor.six.jieya.utils.FileOpenUtils as FileOpener
import com.pelvelor.six.jieya.utils.FileUtils
import com.pelvelor.six.jieya.util.MediaLoader
import com.pelvelor.six.jieya.utils.ZipUtils
import java.io.File

class AllMediaActivity : BaseActivity() {
    // 1 = images, 2 = videos, 3 = audio, 4 = archives
    private var mediaType: Int = 1

    /**
     * Also used as the suffix of the empty-view message, so initViews must set it before any
     * loader calls refreshEmptyView.
     */
    private var title: String = "图片"
    /**
     * Created in initViews; loadData and the item click handler both use it, so initViews has to
     * run before either.
     */
    private lateinit var adapter: MediaAdapter

    /**
     * Filled only by scanStorage on the worker thread, and read on the UI thread only after the
     * scan has returned.
     */
    private val mediaList = arrayListOf<MediaModel>()

    /**
     * Created on first use by findCachedViewById and maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * Callers pass one of the type codes listed above; any other value gets the image title,
         * loader and opener.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, AllMediaActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medias
    }

    override fun initViews() {
        (findCachedViewById(ViewIds.topBar) as QMUITopBarLayout).addLeftBackImageButton().setOnClickListener { finish() }
        // The extra is keyed "type" as written by start; when absent the current value (images)
        // is kept.
        mediaType = intent.getIntExtra("type", mediaType)

        // For example, type 3 picks the audio title, while 1 or any value outside 2 to 4 picks the
        // image title.
        title = when (mediaType) {
            2 -> "视频"
            3 -> "音频"
            4 -> "压缩包"
            else -> "图片"
        }

        (findCachedViewById(ViewIds.topBar) as QMUITopBarLayout).setTitle(title)

        // Starts empty; each loader later replaces its contents with setList.
        adapter = MediaAdapter(arrayListOf())
        (findCachedViewById(ViewIds.recyclerPickerMedia) as RecyclerView).layoutManager = LinearLayoutManager(hostActivity)
        (findCachedViewById(ViewIds.recyclerPickerMedia) as RecyclerView).adapter = adapter

        // Switches on the same mediaType as loadData, so each tap is opened the same way its list
        // was loaded.
        adapter.setOnItemClickListener { adapter1, view, position ->
            val model: MediaModel = adapter.getItem(position)
            when (mediaType) {
                2 -> FileOpener.openVideo(hostActivity, File(model.path))
                3 -> FileOpener.openAudio(hostActivity, File(model.path))
                4 -> openMediaModel(model)
                else -> FileOpener.openImage(hostActivity, File(model.path))
            }
        }

        showBannerAd(
            findCachedViewById(ViewIds.firstFrame) as FrameLayout,
            findCachedViewById(ViewIds.secondFrame) as FrameLayout
        )
        requestPermission("android.permission.MANAGE_EXTERNAL_STORAGE")
    }

    override fun loadData() {
        super.loadData()
        when (mediaType) {
            2 -> loadVideos()

            3 -> loadAudio()

            4 -> loadArchives()

            else -> loadImages()
        }
    }

    private fun loadAudio() {
        MediaLoader.loadAudio(
            this,
            object : MediaLoader.Callback {
                override fun onLoaded(list: ArrayList<MediaModel>) {
                    adapter.setList(list)
                    refreshEmptyView()
                }
            }
        )
    }

    /**
     * Runs after every setList so the empty view matches the adapter's current count; the empty
     * message appends the current title.
     */
    private fun refreshEmptyView() {
        if (adapter.itemCount > 0) {
            (findCachedViewById(ViewIds.emptyView) as QMUIEmptyView).hide()
        } else {
            (findCachedViewById(ViewIds.emptyView) as QMUIEmptyView)
                .show(false, "暂无${title}", null, null, null)
        }
    }

    private fun loadImages() {
        MediaLoader.loadImages(
            this,
            object : MediaLoader.Callback {
                override fun onLoaded(list: ArrayList<MediaModel>) {
                    adapter.setList(list)
                    refreshEmptyView()
                }
            }
        )
    }

    private fun loadVideos() {
        MediaLoader.loadVideos(this,object :MediaLoader.Callback{
            override fun onLoaded(list: ArrayList<MediaModel>) {
                adapter.setList(list)
                refreshEmptyView()
            }

        })
    }

    // Asks for confirmation, then extracts .zip archives into the documents folder
    private fun openMediaModel(model: MediaModel) {
        val builder = QMUIDialog.MessageDialogBuilder(hostActivity)
        builder.setMessage("是否需要解压此文件？")
        builder.addAction("否", DismissClickListener)
        builder.addAction("是", object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                dialog.dismiss()
                // Splits at the first dot, so "photos.v2.zip" gives the folder "photos" and the
                // type ".v2.zip". That type is not ".zip" and is rejected, and the comparison is
                // case-sensitive.
                val index = model.name.indexOf(".")
                val folderName = model.name.substring(0, index)
                val type = model.name.substring(index)
                if (type != ".zip"){
                    Toast.makeText(hostActivity,"暂不支持此类型解压！",Toast.LENGTH_LONG).show()
                    return
                }
                // Shown before the worker starts and hidden in the UI-thread callback whether the
                // unzip succeeds or fails.
                showLoading("正在解压...")
                val app = App.getContext()
                // The target is a subfolder of the app's documents path, named after the part of
                // the file name before the first dot.
                val toPath = app.getDocumentsPath() + "/" + folderName
                Thread(object : Runnable {
                    override fun run() {
                        // Unzipping runs off the main thread; the result goes back through
                        // runOnUiThread because the toasts and hideLoading touch the UI.
                        val result = ZipUtils.unzipFile(model.file, toPath)
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                if (result) {
                                    Toast.makeText(hostActivity, "解压成功，请至全部文件列表中查看", Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(hostActivity, "解压失败", Toast.LENGTH_LONG).show()
                                }
                                hideLoading()
                            }
                        })
                    }
                }).start()
            }
        })
        builder.show()
    }

    /**
     * Everything from the first dot on must match one of three extensions, ignoring case.
     * "Backup.ZIP" passes. ".zip" fails because a dot at index 0 is not > 0, and "a.tar.zip" fails
     * because its suffix is ".tar.zip".
     */
    private fun isArchiveName(name: String): Boolean {
        val index = name.indexOf(".")
        if (index > 0) {
            val fileType = name.substring(index)
            return (".7z".equals(fileType, ignoreCase = true)
                    || ".zip".equals(fileType, ignoreCase = true)
                    || ".rar".equals(fileType, ignoreCase = true))
        }
        return false
    }

    private fun loadArchives() {
        // Walking all of external storage can take long, so it runs on a new thread, and the
        // adapter is updated only after scanStorage returns.
        Thread(object : Runnable {
            override fun run() {
                val external = Environment.getExternalStorageDirectory()
                scanStorage(external)
                runOnUiThread(object : Runnable {
                    override fun run() {
                        adapter.setList(mediaList)
                        refreshEmptyView()
                    }
                })
            }
        }).start()
    }

    // Recursively collects non-empty .7z/.zip/.rar files below the given directory
    private fun scanStorage(file: File) {
        // listFiles returns null for a directory it cannot read, and such directories are skipped
        // without error.
        val files = file.listFiles()
        if (files != null) {
            for (f in files) {
                if (f.isDirectory()) {
                    scanStorage(f)
                } else {
                    val name: String = f.getName()
                    if (isArchiveName(name)) {
                        val model = MediaModel()
                        model.icon = R.mipmap.ic_file_zip
                        model.flag = 4
                        model.name = f.getName()
                        val sizeValue = FileUtils.getFileLength(f)
                        model.size = FileUtils.getFormattedSize(f)
                        model.sizeV = sizeValue
                        model.file = f
                        // Only files longer than 1 byte are kept; sizeV holds the raw length and
                        // size holds the formatted text.
                        if (sizeValue > 1L) {
                            mediaList.add(model)
                        }
                    }
                }
            }
        }
    }

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // An id with no view stores null, which fails the check below, so the lookup is retried on
        // every later call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
