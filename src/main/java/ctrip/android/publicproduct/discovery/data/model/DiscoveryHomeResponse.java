/*
 * Plain holder for a home-feed response: an isDone int with its message string, and a list of
 * DiscoveryHomePosts groups that each carry their own posts. The getters return the stored
 * references directly.
 */
package ctrip.android.publicproduct.discovery.data.model;

import java.util.List;

public class DiscoveryHomeResponse {
    private int isDone;
    private String isDoneMsg;
    private List<DiscoveryHomePosts> posts;

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public String getIsDoneMsg() {
        return isDoneMsg;
    }

    public void setIsDoneMsg(String isDoneMsg) {
        this.isDoneMsg = isDoneMsg;
    }

    public List<DiscoveryHomePosts> getPosts() {
        return posts;
    }

    public void setPosts(List<DiscoveryHomePosts> posts) {
        this.posts = posts;
    }
}
