// Stand-in for the framework's marker of activities after whose resume the hybrid packages are preloaded.
package ctrip.android.pkg;

public interface PackagePreLoadOnResumeFlag {
}
