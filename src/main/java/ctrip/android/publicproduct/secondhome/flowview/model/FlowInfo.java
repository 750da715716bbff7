/*
 * Plain public-field record of a downloadable package: md5, URL, file list, local path and
 * version.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

public class FlowInfo {

    public String name;
    public String md5;
    public String url;
    public ArrayList<String> files;
    public String filePath;
    public int version;
}
