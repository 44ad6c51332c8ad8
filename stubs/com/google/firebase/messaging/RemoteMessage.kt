// Stand-in for Firebase Cloud Messaging's message (not served): callers only pass it through.
package com.google.firebase.messaging

class RemoteMessage
