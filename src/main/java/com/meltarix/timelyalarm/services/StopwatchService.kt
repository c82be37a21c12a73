/*
 * A Service with no behaviour: onBind returns null, so no client can bind to it.
 */
package com.meltarix.timelyalarm.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** MainActivity stops it on start; nothing in the app starts it. */
class StopwatchService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
