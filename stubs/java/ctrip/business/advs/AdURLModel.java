// Stand-in for the framework's AdURLModel (ctrip.business.advs): an ad's image address and the link it opens.
package ctrip.business.advs;

import java.io.Serializable;

public class AdURLModel implements Serializable {
    public String imageURL = "";
    public String actionURL = "";
}
