// Stand-in for the framework's CtripHandleDialogFragmentEvent: the button listener a page implements for its dialogs.
package ctrip.base.component.dialog;

public interface CtripHandleDialogFragmentEvent extends CtripHandleDialogFragmentEventBase {
}
