// Stand-in for the Play Store's in-app update API: the listener of an update's install state.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
}
