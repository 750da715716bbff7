/*
 * Kinds of tab link. Each constant's ordinal is what gets parcelled.
 */
package ctrip.android.publicproduct.home.view.model

enum class HomeTopTabUrlType {
    TAB, JUMP, EMBEDDED
}
