/*
 * A file browser rooted at external storage. It lists the directory in currentFile through
 * HomeFileAdapter, lets the user open folders and go back up, and offers sorting, renaming,
 * sharing, deleting, zipping and unzipping. Every refresh goes through getFiles, which builds one
 * model per visible entry and sorts the list by sortType. Entering a folder pushes the list
 * position onto scrollPositions, and backToParent pops it so the old scroll position comes back.
 * Zipping reports back through a Handler message, and unzipping through runOnUiThread.
 */
package com.pelvelor.six.jieya.activity

import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.supter.dqhg.yasuo.R
import com.pelvelor.six.jieya.ViewIds
import com.pelvelor.six.jieya.base.BaseActivity
import com.pelvelor.six.jieya.adapter.HomeFileAdapter
import com.pelvelor.six.jieya.utils.DimenUtils
import com.pelvelor.six.jieya.utils.FileOpenUtils
import com.pelvelor.six.jieya.utils.FileUtils
import com.pelvelor.six.jieya.utils.ZipUtils
import com.pelvelor.six.jieya.entity.HomeFileModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

class AllFileActivity : BaseActivity() {
    /**
     * Upward navigation stops once currentFile's path equals this string.
     */
    private val rootPath: String = Environment.getExternalStorageDirectory().absolutePath
    /**
     * Produces day-level strings, and the time sort compares them as text. Entries from the same
     * day therefore tie and keep their previous relative order, because Collections.sort is
     * stable.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Used as a stack: onItemClick pushes one adapter position for each folder entered, and
     * backToParent pops one for each level left. The two stay in step only while descending and
     * ascending go through those two paths.
     */
    private val scrollPositions = LinkedList<Int>()

    private lateinit var adapter: HomeFileAdapter
    /**
     * Flipped only at the end of the tv_home_check click listener, so calling that listener is how
     * every path enters or leaves batch selection.
     */
    private var selectMode: Boolean = false

    /**
     * Any value other than 2 or 3 falls through to name ordering in sortModels.
     */
    private var sortType = 1 // 1：名字；2:类型；3：时间

    /**
     * Must be assigned before the first getFiles call; setupRecycler does this before it builds
     * the adapter.
     */
    private lateinit var currentFile: File
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {

        val mTvPath = findViewById<TextView>(ViewIds.tv_home_folder)
        mTvPath.text =rootPath
        setupRecycler()
    }


    /**
     * Holds a copy of the checked models that batchClickListener takes before prepareCompressing.
     * The worker thread in startCompressing reads from this copy.
     */
    private var selectedModels: MutableList<HomeFileModel> = ArrayList()
    /**
     * The work is posted onto the root layout so the loading view starts from the main thread. The
     * zip runs on a plain thread, and its Boolean result reaches handler as message what 10.
     */
    override fun startCompressing() {
        super.startCompressing()
        val main = findViewById<RelativeLayout>(ViewIds.rl_home_root)
        main.post {
            showLoading("正在压缩")
            Thread(Runnable {
                val files: MutableList<File> = ArrayList()
                for (model in selectedModels) {
                    files.add(model.file)
                }
                // The archive is written into the directory being viewed, so the refresh after
                // success lists it. Example: viewing rootPath/Music produces
                // rootPath/Music/<generated>.zip.
                val file = File(currentFile.absolutePath + "/" + FileUtils.generateFileName() + ".zip")
                val result = ZipUtils.zipFiles(files, file)
                val msg = handler.obtainMessage()
                msg.obj = result
                msg.what = 10
                handler.sendMessage(msg)
            }).start()
            // Runs right after the thread starts, without waiting for it. Because the click
            // toggles selectMode, starting from select mode hides the batch bar and clears check
            // mode while zipping goes on.
            val mTvCancel = findViewById<TextView>(ViewIds.tv_home_check)
            mTvCancel.callOnClick()
        }
    }

    /**
     * Handler(Callback) binds to the looper of the constructing thread, and the activity is built
     * on the main thread, so MsgHandler runs there and may touch views.
     */
    private val handler = Handler(MsgHandler())

    private inner class MsgHandler :
        Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            // The only sender is the compress thread, which always puts the Boolean result of
            // ZipUtils.zipFiles in obj.
            if (msg.obj as Boolean) {
                adapter.setNewInstance(getFiles())
                Toast.makeText(hostActivity, "压缩成功！", Toast.LENGTH_LONG).show()

            } else {
                Toast.makeText(hostActivity, "压缩失败！", Toast.LENGTH_LONG).show()
            }
            hideLoading()
            // Returning false lets the Handler's own handleMessage run as well.
            return false
        }
    }

    /**
     * Returns true when it used up the back action, either by leaving select mode or by moving up
     * one folder. It returns false only at rootPath, which lets doOnBackPressed fall through to
     * the default behaviour.
     */
    fun backToParent(): Boolean {
        if (selectMode) { // 批量选择模式则返回批量之前模式
            val mTvCancel = findViewById<TextView>(ViewIds.tv_home_check)
            mTvCancel.callOnClick()
            return true
        }
        val path = currentFile.absolutePath
        if (path == rootPath) {
            return false
        }
        // Example: for rootPath/Music/Pop, offset is the last slash, so name becomes
        // rootPath/Music.
        val offset = path.lastIndexOf("/")
        val name = path.substring(0, offset)
        val pathTv: TextView
        // Back at the root the label shows only the path. Deeper levels keep the back hint above
        // the path, the same as onItemClick.
        if (name == rootPath) {
            pathTv = findViewById(ViewIds.tv_home_folder)
            pathTv.text = rootPath
        } else {
            pathTv = findViewById(ViewIds.tv_home_folder)
            pathTv.text = "返回上一级" + "\n" + name
        }
        currentFile = File(name)
        adapter.setNewInstance(getFiles())
        updateEmptyView()
        // Restores where the parent list was scrolled when this folder was entered. If the stack
        // is empty, the list keeps whatever position setNewInstance leaves.
        if (scrollPositions.size > 0) {
            val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_home)
            val scrollPos = scrollPositions.last
            recyclerView.scrollToPosition(scrollPos)
            scrollPositions.removeLast()
        }
        return true
    }

    override fun doOnBackPressed() {
        if (!backToParent()) {
            super.doOnBackPressed()
        }
    }

    /**
     * Reached only for models whose flag is 1. Choosing yes checks the extension again before
     * extracting on a background thread.
     */
    private fun showUnzipDialog(model: HomeFileModel) {
        val builder = QMUIDialog.MessageDialogBuilder(hostActivity)
        builder.setMessage("是否需要解压此文件？")
        builder.addAction("否") { dialog, index -> dialog.dismiss() }
        builder.addAction("是",
            object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    val fileName = model.fileName
                    val offset = fileName.lastIndexOf(".")
                    val baseName = fileName.substring(0, offset)
                    // The suffix includes the dot and is compared case-sensitively, so "a.zip" is
                    // accepted but "a.ZIP" is refused with a toast.
                    val fileSuffix = fileName.substring(offset)
                    if (fileSuffix != ".zip") {
                        Toast.makeText(hostActivity, "暂不支持此类型解压！", Toast.LENGTH_LONG).show()
                    } else {
                        showLoading("正在解压...")
                        val parent = model.file.parent
                        // Extracts into a sibling folder named after the archive, so
                        // rootPath/x/photos.zip goes to rootPath/x/photos.
                        val destDirPath = "$parent/$baseName"
                        Thread(Runnable {
                            val result = ZipUtils.unzipFile(model.file, destDirPath)
                            // The toast, the adapter refresh and hiding the loading view all need
                            // the main thread, so the worker posts them back here.
                            runOnUiThread {
                                Toast.makeText(
                                    hostActivity,
                                    if (result) "解压成功！" else "解压失败",
                                    Toast.LENGTH_LONG
                                ).show()
                                adapter.setNewInstance(getFiles())
                                hideLoading()
                            }
                        }).start()
                    }
                }
            }).show()
    }

    private fun showDeleteConfirmDialog(listener: QMUIDialogAction.ActionListener) {
        QMUIDialog.MessageDialogBuilder(hostActivity)
            .setMessage("确定删除选中文件或文件夹（包含文件夹里的内容）吗？")
            .addAction("取消") { dialog, index -> dialog.dismiss() }
            .addAction("确定", listener)
            .show()
    }

    /**
     * Shared by the compress and delete icons, and tells them apart by comparing the clicked
     * view's identity. An empty selection stops both actions with a toast.
     */
    private val batchClickListener =
        View.OnClickListener { v ->
            val selectedModels = adapter.getCheckModels()
            if (selectedModels.size == 0) {
                Toast.makeText(hostActivity, "您还未选择文件或文件夹！", Toast.LENGTH_LONG).show()
                return@OnClickListener
            }
            if (v === findViewById<View>(ViewIds.iv_home_compress)) {
                this@AllFileActivity.selectedModels.clear()
                this@AllFileActivity.selectedModels.addAll(selectedModels)
                prepareCompressing()
            } else if (v === findViewById<View>(ViewIds.iv_home_delete)) {
                showDeleteConfirmDialog(QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                    // Deletion runs on the main thread inside the dialog callback and stops at the
                    // first failure. Models removed before that failure stay removed, because
                    // their files are already gone.
                    var result = true
                    showLoading("正在删除...")
                    for (model in selectedModels) {
                        result = if (model.file.isFile) {
                            FileUtils.deleteFile(model.file.absolutePath)
                        } else {
                            FileUtils.deleteDirectory(model.file.absolutePath)
                        }
                        if (!result) {
                            break
                        }
                        // A model is removed only after its file is deleted, so the list keeps
                        // matching the disk even after a partial failure.
                        adapter.remove(model)
                        updateEmptyView()
                    }
                    if (result) {
                        Toast.makeText(hostActivity, "删除成功！", Toast.LENGTH_LONG).show()
                        // Select mode is left only when every deletion succeeded; after a failure
                        // the checkboxes stay so the user can retry.
                        val mTvCancel = findViewById<TextView>(ViewIds.tv_home_check)
                        mTvCancel.callOnClick()
                    } else {
                        Toast.makeText(
                            hostActivity,
                            "删除失败（部分或全部）！",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    hideLoading()
                })
            }
        }

    private fun getFiles(): MutableList<HomeFileModel> {
        val files: MutableList<HomeFileModel> = ArrayList()
        // A missing path gives an empty list. A path that is a file skips the loop and returns an
        // empty, sorted list.
        if (!currentFile.exists()) {
            return files
        }
        if (currentFile.isDirectory) {
            val names =
                currentFile.list()
                    ?: return files
            for (name in names) {
                // The match on "Android" is case-sensitive, so only that exact spelling is hidden,
                // along with every name that starts with a dot.
                if (name.startsWith(".") || "Android".equals(name, false)) {// 屏蔽隐藏文件
                    continue
                }
                val filePath = currentFile.absolutePath + "/" + name
                val file = File(filePath)
                // Skips entries that were listed but no longer exist by the time their model is
                // built.
                if (!file.exists()) {
                    continue
                }
                files.add(buildModel(name, file))
            }
        }
        sortModels(files)
        return files
    }

    /**
     * Fills in the name, file, path and day-formatted modification time. Files take their flag and
     * icon from setFlagAndIcon, and folders get flag 0 and an entry count.
     */
    private fun buildModel(name: String, file: File): HomeFileModel {
        val model = HomeFileModel()
        model.fileName = name
        model.file = file
        model.folderPath = model.file.absolutePath
        model.time = dateFormat.format(model.file.lastModified())

        if (model.file.isFile) {
            model.setFlagAndIcon()
        } else {
            val names =
                model.file.list()
            // The count uses the raw listing, so hidden entries are included. A folder with three
            // children shows "3项", and an unreadable folder shows "0项".
            model.count = if (names != null) names.size.toString() + "项" else "0项"
            // Flag 0 is what onItemClick checks to open a folder. The type sort orders flags in
            // ascending order, so folders come before models with larger flags.
            model.flag = 0
            model.icon = R.mipmap.ic_file_folder
        }
        return model
    }

    private fun bindClickListeners() {
        val mStlSort = findViewById<RelativeLayout>(ViewIds.rl_home_sort)
        mStlSort.setOnClickListener(View.OnClickListener { v -> showSortPopup() })

        val mTvPath = findViewById<TextView>(ViewIds.tv_home_folder)
        // Clicking the path label goes up one level; the back hint in its text points to this.
        mTvPath.setOnClickListener(View.OnClickListener { v -> backToParent() })

        val mIvBack = findViewById<ImageView>(ViewIds.iv_home_back)
        mIvBack.setOnClickListener(View.OnClickListener { v -> finish() })

        val mTvCancel = findViewById<TextView>(ViewIds.tv_home_check)
        // One listener covers both directions. It shows or hides the batch bar and switches the
        // adapter's check mode, then flips selectMode, which other code depends on when it calls
        // callOnClick.
        mTvCancel.setOnClickListener(View.OnClickListener { v ->
            if (selectMode) {
                val mCompressRoot = findViewById<LinearLayout>(ViewIds.ll_home_file_op)
                mCompressRoot.visibility = View.GONE

                val tvCancel = findViewById<TextView>(ViewIds.tv_home_check)
                tvCancel.text = "选择"
                adapter.setCheckMode(false)
            } else {
                val mCompressRoot = findViewById<LinearLayout>(ViewIds.ll_home_file_op)
                mCompressRoot.visibility = View.VISIBLE

                val tvCancel = findViewById<TextView>(ViewIds.tv_home_check)
                tvCancel.text = "取消"
                adapter.setCheckMode(true)
            }
            selectMode = !selectMode
        })

        val mIvCompress = findViewById<ImageView>(ViewIds.iv_home_compress)
        mIvCompress.setOnClickListener(batchClickListener)

        val mIvDel = findViewById<ImageView>(ViewIds.iv_home_delete)
        mIvDel.setOnClickListener(batchClickListener)
    }

    private fun updateEmptyView() {
        val emptyTv = findViewById<TextView>(ViewIds.tv_home_empty)
        // Called after every change to the list, so the empty hint appears as soon as the last
        // item goes.
        emptyTv.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * The popup serves one model: rename and change suffix share clickListener, while share and
     * delete share normalClickListener. position is kept so rename can replace the model in place.
     */
    private fun showItemMenu(model: HomeFileModel, position: Int) {
        val itemMenuView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.popup_home_item_op, null)
        val itemMenu = PopupWindow(itemMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 分享、删除监听
        val normalClickListener = View.OnClickListener { v ->
            if (v === itemMenuView.findViewById<View>(ViewIds.iv_item_share)) {
                FileUtils.shareFile(hostActivity, model.file.absolutePath)
            } else if (v === itemMenuView.findViewById<View>(ViewIds.iv_item_delete)) {
                showDeleteConfirmDialog(QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                    val res: Boolean
                    if (model.file.isFile) {
                        res = FileUtils.deleteFile(model.file.absolutePath)
                    } else {
                        res = FileUtils.deleteDirectory(model.file.absolutePath)
                    }
                    if (res) {
                        Toast.makeText(
                            hostActivity,
                            "删除成功！",
                            Toast.LENGTH_LONG
                        ).show()
                        adapter.remove(model)
                        updateEmptyView()
                    } else {
                        Toast.makeText(
                            hostActivity,
                            "删除失败！",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            }
            // The menu closes as soon as an action is chosen, before the confirmation dialog is
            // answered.
            itemMenu.dismiss()
        }
        // 修改文件名、后缀监听
        val clickListener = View.OnClickListener { v ->
            val completeName = model.fileName
            // The check offset > 0 means a leading-dot name such as ".cfg" counts as having no
            // suffix. "a.tar.gz" splits into base "a.tar" and suffix "gz".
            val offset = completeName.lastIndexOf(".")
            var fileSuffix = ""
            var baseName: String
            if (offset > 0) {
                fileSuffix = completeName.substring(offset + 1)
                baseName = completeName.substring(0, offset)
            } else {
                baseName = model.fileName
            }
            val ivEditName = itemMenuView.findViewById<View>(ViewIds.iv_item_rename)
            val ivEditSuffix = itemMenuView.findViewById<View>(ViewIds.iv_item_suffix)
            if (v === ivEditName) {
                showTextInputDialog("修改文件名", "请输入文件名", baseName,
                    TextInputCallback { renameDialog, text ->
                        if (text == baseName) {
                            Toast.makeText(
                                hostActivity,
                                "没任何做修改！",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // 无后缀时不追加“.”
                            rename(
                                renameDialog, model, position,
                                if (fileSuffix.isEmpty()) text else "$text.$fileSuffix"
                            )
                        }
                    })
            } else if (v === ivEditSuffix) {
                // Folders can only have their whole name changed here. The suffix edit is limited
                // to files.
                if (!model.file.isFile) {
                    Toast.makeText(
                        hostActivity,
                        "文件夹无后缀可修改！",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    showTextInputDialog("修改文件后缀(后缀修改可能导致文件不可用！)",
                        "请输入文件后缀", fileSuffix, TextInputCallback { dialog, text ->
                            if (text == fileSuffix) {
                                Toast.makeText(
                                    hostActivity,
                                    "没任何做修改！",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            } else {
                                // text cannot be empty here, because showTextInputDialog does not
                                // call back on empty input.
                                rename(dialog, model, position, "$baseName.$text")
                            }
                        })
                }
            }
            itemMenu.dismiss()
        }
        itemMenuView.findViewById<View>(ViewIds.iv_item_rename)
            .setOnClickListener(clickListener)
        itemMenuView.findViewById<View>(ViewIds.iv_item_suffix)
            .setOnClickListener(clickListener)
        itemMenuView.findViewById<View>(ViewIds.iv_item_share)
            .setOnClickListener(normalClickListener)
        itemMenuView.findViewById<View>(ViewIds.iv_item_delete)
            .setOnClickListener(normalClickListener)
        itemMenu.showAtLocation(
            findViewById<View>(ViewIds.recycler_home),
            Gravity.CENTER,
            0,
            0
        )
    }

    /**
     * Order matters here. currentFile must be set before getFiles, and adapter must exist before
     * updateEmptyView and bindClickListeners, because both use it.
     */
    private fun setupRecycler() {
        currentFile = File(rootPath)
        adapter = HomeFileAdapter(getFiles())
        adapter.setOnItemListener(object : HomeFileAdapter.OnItemListener {
            override fun onOptionClick(model: HomeFileModel, adapterPosition: Int) {
                showItemMenu(model, adapterPosition)
            }

            override fun onItemClick(model: HomeFileModel, adapterPosition: Int) {
                if (model.flag == 0) { // 文件夹
                    // 记录上下文
                    scrollPositions.addLast(adapterPosition)
                    val mTvPath = findViewById<TextView>(ViewIds.tv_home_folder)
                    mTvPath.text = "返回上一级" + "\n" + model.folderPath
                    currentFile = model.file
                    adapter.setNewInstance(getFiles())
                    if (adapter.itemCount > 0) {
                        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_home)
                        recyclerView.scrollToPosition(0)
                    }
                    updateEmptyView()
                } else {
                    openFileOrUnzip(model)
                }
            }
        })
        val layoutManager =
            LinearLayoutManager(hostActivity)
        val mRecyclerView = findViewById<RecyclerView>(ViewIds.recycler_home)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter


        updateEmptyView()

        val mIvSort = findViewById<ImageView>(ViewIds.iv_home_sort)
        mIvSort.setColorFilter(Color.BLACK)
        bindClickListeners()
    }

    /**
     * Declared as a fun interface so the callers can pass lambdas as TextInputCallback.
     */
    internal fun interface TextInputCallback {
        fun onTextConfirmed(dialog: QMUIDialog, text: String)
    }

    private fun showTextInputDialog(
        title: String?, hint: String,
        initialText: String?, callback: TextInputCallback
    ) {
        val builder = QMUIDialog.EditTextDialogBuilder(hostActivity)
        builder.setTitle(title)
        builder.setPlaceholder(hint)
        builder.setDefaultText(initialText)
        builder.addAction("取消") { dialog, index -> dialog.dismiss() }
        builder.addAction("确定") { dialog, index ->
            val text = builder.editText.text.toString()
            // Empty input does not call the callback and does not dismiss the dialog. The hint is
            // shown as a toast and the dialog stays open for another try.
            if (text.isNotEmpty()) {
                callback.onTextConfirmed(dialog, text)
            } else {
                Toast.makeText(hostActivity, hint, Toast.LENGTH_SHORT).show()
            }
        }
        builder.show()
    }

    // 重命名
    private fun rename(dialog: QMUIDialog, model: HomeFileModel, position: Int, fileName: String) {
        // A null result means the rename failed. In that case the model is left unchanged and only
        // the failure toast is shown.
        val newFile: File? = FileUtils.renameFile(
            model.file.absolutePath,
            model.file.parent + "/" + fileName
        )
        var msg: String
        if (newFile != null) {
            msg = "修改成功！"
            model.fileName = fileName
            model.file = newFile
            model.folderPath = newFile.absolutePath
            // Only files get their flag and icon worked out again, since a new suffix may change
            // the type. Folders keep flag 0.
            if (newFile.isFile) model.setFlagAndIcon()
            adapter.setData(position, model)
            val offset: Int
            val newModels: MutableList<HomeFileModel> = adapter.data
            // A new name can move the item under the current sort, so the whole list is sorted
            // again. The model is then found by object to scroll to its new place.
            sortModels(newModels)
            adapter.setList(newModels)
            offset = adapter.getItemPosition(model)
            if (offset >= 0) {
                val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_home)
                recyclerView.scrollToPosition(offset)
            }
        } else {
            msg = "修改失败！"
        }
        Toast.makeText(hostActivity, msg, Toast.LENGTH_LONG).show()
        // The input dialog is closed on both success and failure.
        dialog.dismiss()
    }

    // 根据后缀选择相应打开方式
    private fun openFileOrUnzip(model: HomeFileModel) {
        if (!model.file.exists()) {
            return
        }
        // 根据标志确定是否支持解压
        if (model.flag != 1) {
            FileOpenUtils.openFile(hostActivity, model.file.absolutePath)
        } else {
            showUnzipDialog(model)
        }
    }

    /**
     * Sorts the given list in place and returns that same list. Callers ignore the return value
     * and use the list they passed in.
     */
    private fun sortModels(models: MutableList<HomeFileModel>): List<HomeFileModel>  {
        Collections.sort(models, object : Comparator<HomeFileModel> {
            override fun compare(t1: HomeFileModel, t2: HomeFileModel): Int {
                val cp: Int
                cp = when (sortType) {

                    2 -> {
                        if (t1.flag > t2.flag) {
                            1
                        } else if (t1.flag < t2.flag) {
                            -1
                        } else {
                            0
                        }
                    }

                    3 -> {
                        // Plain string comparison works as date order because yyyy-MM-dd is
                        // zero-padded and runs from year to day, so the oldest entries come first.
                        t1.time.compareTo(t2.time)
                    }

                    else ->
                        t1.fileName.lowercase(Locale.getDefault()).compareTo(
                            t2.fileName.lowercase(
                                Locale.getDefault()
                            )
                        )
                }
                // Maps any comparison result to -1, 0 or 1. The sort order does not depend on
                // this.
                return when {
                    cp > 0 -> {
                        1
                    }

                    cp < 0 -> {
                        -1
                    }

                    else -> {
                        0
                    }
                }
            }
        })
        return models
    }

    private fun showSortPopup() {
        val popupView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.popup_home_sort, null)
        val sortPopup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // Marks the current sort before the listener below exists, so this preselection does not
        // trigger a re-sort or close the popup.
        when(sortType){

            1->{
                val radioGroup = popupView.findViewById<RadioGroup>(ViewIds.rg_home_sort)
                radioGroup.check(R.id.rb_sort_name)
            }
            2->{
                val radioGroup = popupView.findViewById<RadioGroup>(ViewIds.rg_home_sort)
                radioGroup.check(R.id.rb_sort_type)}

            3->{
                val radioGroup = popupView.findViewById<RadioGroup>(ViewIds.rg_home_sort)
                radioGroup.check(R.id.rb_sort_time)
            }
        }

        val radioGroup = popupView.findViewById<RadioGroup>(ViewIds.rg_home_sort)
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

                when (checkedId) {
                    R.id.rb_sort_name -> {
                        sortType = 1
                    }

                    R.id.rb_sort_time -> {
                        sortType = 3
                    }

                    R.id.rb_sort_type -> {
                        sortType = 2
                    }
                }
                sortPopup.dismiss()
                // Re-sorts the adapter's current items rather than reading the disk again, then
                // scrolls back to the top.
                val newModels = adapter.data
                sortModels(newModels)
                adapter.setList(newModels)
                if (adapter.itemCount > 0) {
                    val mRvFileList = findViewById<RecyclerView>(ViewIds.recycler_home)
                    mRvFileList.scrollToPosition(0)
                }
            }
        })
        val mIvSort = findViewById<ImageView>(ViewIds.iv_home_sort)
        // Places the popup 20dp to the left of the sort icon and 10dp below it.
        sortPopup.showAsDropDown(mIvSort, -DimenUtils.dp2px(hostActivity, 20f), DimenUtils.dp2px(hostActivity, 10f))
    }


}
