package app.viewmodel

import androidx.lifecycle.ViewModel
import pb.c_2
import v3.a_2
import v3.d_2

@Suppress("UNCHECKED_CAST")
fun <VMF> d_2.withCreationCallback(
    callback: (VMF) -> ViewModel
): a_2 {
    // Unchecked cast: the factory passed under c_2.d must be a VMF.
    c(c_2.d) { factory -> callback(factory as VMF) }
    return this
}

fun <VMF> a_2.withCreationCallback(
    callback: (VMF) -> ViewModel
): a_2 = d_2(this).withCreationCallback(callback)
