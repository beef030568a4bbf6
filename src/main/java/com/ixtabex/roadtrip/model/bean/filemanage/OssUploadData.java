/*
 * Describes one stored upload: its stored and original names, path, size, type, URL and a state
 * flag.
 */
package com.ixtabex.roadtrip.model.bean.filemanage;

/**
 * oss上传数据
 */
public class OssUploadData
{

    public String name;
    public String originalName;
    public String path;
    public int size;
    public String type;
    public String url;
    public boolean state;

}
