// Stand-in for the framework's CtripServiceFragment: the base fragment of pages that send service requests.
package ctrip.base.component;

public class CtripServiceFragment extends CtripBaseFragment {
}
