// Stand-in for the framework's CtripDialogType: the kinds of dialog CtripDialogManager shows.
package ctrip.base.component.dialog;

public enum CtripDialogType {
    /** One button. */
    SINGLE,
    /** Positive and negative buttons. */
    EXCUTE,
    /** A view the caller gives (CtripCustomerFragmentCallBack). */
    CUSTOMER,
    /** A progress indicator with a message. */
    PROGRESS
}
