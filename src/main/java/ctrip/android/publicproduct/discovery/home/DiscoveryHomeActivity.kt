/*
 * Shows one fixed layout resource as its content, set right after the base activity's onCreate has
 * run.
 */
package ctrip.android.publicproduct.discovery.home

import android.os.Bundle

import ctrip.android.basebusiness.activity.CtripBaseActivity

class DiscoveryHomeActivity : CtripBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(553844739)
    }
}
