// Stand-in for the Firebase entry point (Firebase is not served): the receiver of the per-product extensions.
package com.google.firebase.ktx

object Firebase
