// Stand-in for the framework's CtripHTTPClientV2 failure: the cause of a failed call. The module only names it in its
// callbacks, which no stand-in calls, so it carries nothing.
package ctrip.android.http;

public class CtripHttpFailure {
}
