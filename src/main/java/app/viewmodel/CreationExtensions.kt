/*
 * Extension functions that store a Hilt creation callback in CreationExtras, so the ViewModel is
 * built by casting Hilt's factory to VMF. The read-only overload copies into MutableCreationExtras
 * and then delegates.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Suppress("UNCHECKED_CAST")
fun <VMF> MutableCreationExtras.withCreationCallback(
    callback: (VMF) -> ViewModel
): CreationExtras {
    // Unchecked cast: the factory passed under CREATION_CALLBACK_KEY must be a VMF.
    set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory -> callback(factory as VMF) }
    // Returns the same instance, now holding the callback.
    return this
}

fun <VMF> CreationExtras.withCreationCallback(
    callback: (VMF) -> ViewModel
): CreationExtras = MutableCreationExtras(this).withCreationCallback(callback)
