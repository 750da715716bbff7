// Stand-in for the framework's CtripBusinessBean (ctrip.business): the base of the framework's plain data models.
package ctrip.business;

import java.io.Serializable;

public class CtripBusinessBean implements Serializable {
}
