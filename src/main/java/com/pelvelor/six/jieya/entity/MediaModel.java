/*
 * A plain serializable holder that MediaLoader fills from the MediaStore and the adapters read.
 * Each field has one getter and one setter, and nothing is computed.
 */
package com.pelvelor.six.jieya.entity;

import java.io.File;
import java.io.Serializable;

/**
 * One picture, video, audio file or archive of the media lists. size and duration are the texts
 * shown; sizeV (bytes) and durationV (ms) are their values. flag: 1 picture, 2 video, 3 audio,
 * 4 archive.
 */
public class MediaModel implements Serializable {
    /**
     * The file path, which the grid adapter uses as its selection key and Glide uses as the image
     * source.
     */
    private String path;
    private String name;
    private String size;
    /**
     * The size in bytes, taken from the SIZE column; size holds the text that FileUtils.formatSize
     * makes from it.
     */
    private long sizeV;
    private int width;
    private int height;
    private String duration;
    /**
     * Set only for video and audio; pictures keep 0 here and a null duration text.
     */
    private long durationV;
    private File file;
    /**
     * A drawable id, 0 when unset. MediaAdapter shows it in place of a thumbnail whenever it is
     * nonzero, and MediaLoader sets it for audio.
     */
    private int icon;
    private int flag;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getSizeV() {
        return sizeV;
    }

    public void setSizeV(long sizeV) {
        this.sizeV = sizeV;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public void setDurationV(long durationV) {
        this.durationV = durationV;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
