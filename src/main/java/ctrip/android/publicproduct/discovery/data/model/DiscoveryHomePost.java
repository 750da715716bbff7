/*
 * Carries one discovery post from the list into the detail screen through a Parcel. writeToParcel
 * and the Parcel constructor form a pair: ten strings in a fixed order, then an int flag, then the
 * four Info strings only when the flag is 1. Code that fills a post from data uses the public
 * constructor and setters, and CREATOR rebuilds the post on the receiving side. Info is not
 * Parcelable; the outer class reads and writes its fields inline.
 */
package ctrip.android.publicproduct.discovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章列表项摘要，列表点击后整体传给详情页
 */
public class DiscoveryHomePost implements Parcelable {

    /**
     * Android looks up this exact static field name when it unparcels a post, one at a time
     * through createFromParcel and in arrays through newArray.
     */
    public static final Creator<DiscoveryHomePost> CREATOR = new Creator<DiscoveryHomePost>() {

        @Override
        public DiscoveryHomePost createFromParcel(Parcel source) {
            return new DiscoveryHomePost(source);
        }

        @Override
        public DiscoveryHomePost[] newArray(int size) {
            return new DiscoveryHomePost[size];
        }
    };

    /**
     * 文章id
     */
    private String id;

    /**
     * 文章类型 pic/video/vr
     */
    private String type;

    /**
     * 文章标题
     */
    private String title;

    /**
     * 封面地址
     */
    private String banner;

    /**
     * 标签
     */
    private String tag;

    /**
     * 跳转地址，为空时打开详情页
     */
    private String jumpUrl;

    /**
     * 视频地址
     */
    private String video;

    /**
     * 视频宽
     */
    private String videoWidth;

    /**
     * 视频高
     */
    private String videoHeight;

    /**
     * VR地址
     */
    private String vr;

    /**
     * 附加信息（简介、位置或作者）
     */
    private Info info;

    public DiscoveryHomePost() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side must change on the other in the same place, or every later read picks up the
     * wrong string with no error.
     */
    protected DiscoveryHomePost(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        banner = in.readString();
        tag = in.readString();
        jumpUrl = in.readString();
        video = in.readString();
        videoWidth = in.readString();
        videoHeight = in.readString();
        vr = in.readString();
        // With info null the writer put 0 after vr, so this reads 0 and leaves info null. With
        // info set it reads 1, then type, text, icon and tag in the writer's order.
        if (in.readInt() == 1) {
            info = new Info();
            info.type = in.readString();
            info.text = in.readString();
            info.icon = in.readString();
            info.tag = in.readString();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * 0 because the parcel holds only strings and an int, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(banner);
        dest.writeString(tag);
        dest.writeString(jumpUrl);
        dest.writeString(video);
        dest.writeString(videoWidth);
        dest.writeString(videoHeight);
        dest.writeString(vr);
        // The flag lets a null info make the trip: readers see 0 and skip the Info block instead
        // of reading four strings that were never written.
        dest.writeInt(info == null ? 0 : 1);
        if (info != null) {
            dest.writeString(info.type);
            dest.writeString(info.text);
            dest.writeString(info.icon);
            dest.writeString(info.tag);
        }
    }

    /**
     * 附加信息：type 为 intro、location、subtitle 或 author
     */
    public static class Info {
        /**
         * These fields are private, but the outer class reads and writes them directly, which Java
         * allows for a nested class. A field added here has to be added to both parcel methods as
         * well.
         */
        private String type;
        private String text;
        private String icon;
        private String tag;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
