/*
 * Describes one entry in a file list and classifies it by file-name extension. setFlagAndIcon
 * reads fileName, takes the text from its last dot, and sets flag and icon for the matching
 * category. Four private checks compare that suffix, ignoring case, against static lists shared by
 * every instance; each list fills itself on its first call. fileName must be set before
 * setFlagAndIcon runs. The remaining fields are plain values kept for display.
 */
package com.pelvelor.six.jieya.entity;

import android.text.TextUtils;

import com.supter.dqhg.yasuo.R;

import java.io.File;
import java.util.ArrayList;

public class HomeFileModel {
    /**
     * Shared suffix tables, empty until their check method first runs; every entry includes the
     * leading dot so it matches the substring taken in setFlagAndIcon.
     */
    private final static ArrayList<String> ZIP = new ArrayList<>();//zip file
    private final static ArrayList<String> VIDEO = new ArrayList<>();//video file
    private final static ArrayList<String> MUSIC = new ArrayList<>();//music file
    private final static ArrayList<String> PICTURE = new ArrayList<>();//Picture file

    private String count;//文件夹下的文件数量
    private File file;//本地文件
    private String fileName;
    /**
     * Only setFlag and setFlagAndIcon write this; the method overwrites any value set directly.
     */
    private int flag;//0:folder; 1:zip; 2:pdf; 3:word; 4:ppt; 5:excel; 6:video; 7:music; 8:txt; 9:picture; 10:other
    private String folderPath;//父文件
    private int icon;
    private String time;

    /**
     * Returns true when suffix equals a listed audio extension, ignoring case; the list is filled
     * only while empty, so later calls just scan it. A suffix without its dot, such as "mp3",
     * matches nothing.
     */
    private boolean isMusic(String suffix){

        ArrayList<String> music = MUSIC;
        if(music.isEmpty()) {
            music.add(".mpeg");
            music.add(".mp3");
            music.add(".mpeg-4");
            music.add(".midi");
            music.add(".wma");
            music.add(".flac");
            music.add(".m4a");
            music.add(".mid");
            music.add(".xmf");
            music.add(".ogg");
            music.add(".wav");
        }
        for(String mSuffix: music){
            if(mSuffix.equalsIgnoreCase(suffix)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same fill-once, case-insensitive scan as isMusic, over image extensions.
     */
    private boolean isPicture(String suffix){

        ArrayList<String> picture = PICTURE;
        if(picture.isEmpty()) {
            picture.add(".gif");
            picture.add(".png");
            picture.add(".jpg");
            picture.add(".jpeg");
            picture.add(".webp");
            picture.add(".bmp");
        }
        for(String pSuffix: picture){
            if(pSuffix.equalsIgnoreCase(suffix)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same fill-once scan over video extensions; ".mp4" is here while ".mpeg" and ".mpeg-4" sit in
     * the music list.
     */
    private boolean isVideo(String suffix){

        ArrayList<String> video = VIDEO;
        if(video.isEmpty()) {
            video.add(".avi");
            video.add(".mov");
            video.add(".rmvb");
            video.add(".rm");
            video.add(".flv");
            video.add(".mp4");
            video.add(".3gp");
        }

        for(String vSuffix: video){
            if(vSuffix.equalsIgnoreCase(suffix)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same fill-once scan over the three archive extensions; it is the first check setFlagAndIcon
     * makes.
     */
    private boolean isZip(String suffix){

        ArrayList<String> zip = ZIP;
        if(zip.isEmpty()) {
            zip.add(".7z");
            zip.add(".zip");
            zip.add(".rar");
        }

        for(String zSuffix: zip){
            if(zSuffix.equalsIgnoreCase(suffix)){
                return true;
            }
        }
        return false;
    }

    public String getCount(){
        return count;
    }
    public File getFile() {
        return file;
    }
    public String getFileName(){
        return fileName;
    }
    public int getFlag(){
        return flag;
    }
    public String getFolderPath() {
        return folderPath;
    }
    public int getIcon() {
        return this.icon;
    }
    public String getTime() {
        return this.time;
    }
    public void setCount(String count){
        this.count = count;
    }
    public void setFile(File file){
        this.file = file;
    }
    public void setFileName(String fileName){
        this.fileName = fileName;
    }
    public void setFlag(int flag){
        this.flag = flag;
    }

    /**
     * 根据文件后缀设置类型标记和图标
     */
    public void setFlagAndIcon(){
        // Classification rests only on the name, not on the file contents or the File field, so a
        // renamed file takes the category of its new extension.
        int dotIndex;
        String suffix;
        // A null or empty name stops here with flag 10 and the unknown icon.
        if(TextUtils.isEmpty(fileName)){
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
            return;
        }

        dotIndex = fileName.lastIndexOf(".");
        // dotIndex > 0 rejects both no dot (-1) and a dot at index 0, so ".nomedia" gets flag 10.
        // For "a.tar.gz" only ".gz" is taken; it matches no list and also gets flag 10.
        if(dotIndex > 0){
            suffix = fileName.substring(dotIndex);
        }else{
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
            return;
        }

        // No suffix appears in two checks, so the branch order never changes the result. For
        // example, "Song.MP3" fails the zip, PDF, office and video tests, then matches the music
        // list ignoring case and gets flag 7.
        if(isZip(suffix)){
            setFlag(1);
            setIcon(R.mipmap.ic_file_zip);
        }else if(suffix.equalsIgnoreCase(".PDF")){
            setFlag(2);
            setIcon(R.mipmap.ic_file_pdf);
        }else if(suffix.equalsIgnoreCase(".doc") || suffix.equalsIgnoreCase(".docx"))        {
            setFlag(3);
            setIcon(R.mipmap.ic_file_word);
        }else if(suffix.equalsIgnoreCase(".ppt") || suffix.equalsIgnoreCase(".pptx")){
            setFlag(4);
            setIcon(R.mipmap.ic_file_ppt);
        }else if(suffix.equalsIgnoreCase(".xls") || suffix.equalsIgnoreCase(".xlsx")){
            setFlag(5);
            setIcon(R.mipmap.ic_file_excel);
        }else if(isVideo(suffix)){
            setFlag(6);
            setIcon(R.mipmap.ic_file_video);
        }else if(isMusic(suffix)){
            setFlag(7);
            setIcon(R.mipmap.ic_file_music);
        }else if(suffix.equalsIgnoreCase(".txt")){
            setFlag(8);
            setIcon(R.mipmap.ic_file_text);
        }else if(isPicture(suffix)){
            setFlag(9);
        }else{
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
        }
    }

    public void setFolderPath(String folderPath){
        this.folderPath = folderPath;
    }
    public void setIcon(int icon) {
        this.icon = icon;
    }
    public void setTime(String time) {
        this.time = time;
    }
}
