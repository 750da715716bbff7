// Stand-in for the framework's CommonFeedbackModel (ctrip.business.feedback.model): what the framework's feedback page
// is opened with: screenshot files, the page it is about, the source and the question choices (id to text, in order).
package ctrip.business.feedback.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class CommonFeedbackModel implements Serializable {
    public List<String> imageUrls;
    public String pageId;
    public int source;
    public LinkedHashMap<Integer, String> questions;
    public String pageUrl;
}
