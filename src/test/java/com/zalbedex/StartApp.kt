package com.zalbedex

import com.welvatra.offerwallsdk.config.OfferwallConfig
import java.io.File
import offerserver.OffersServer
import offerwallserver.OfferwallServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the app in Robolectric and runs the steps of the
 * `steps` property, separated by ';': a visible text to tap, `#N` (the N-th clickable), `type:TEXT`,
 * `scroll:DY`, `back`, `wait:SECONDS`, `rotate`, `route:ROUTE`, `activity:CLASS`, `install:PACKAGE`.
 * After each step it prints the texts and the clickables on screen and writes target/start/NN.png.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        // The outside world: the offers API and the offer-wall SDK's server, on this machine.
        System.setProperty("offers.baseUrl", OffersServer().baseUrl)
        System.setProperty(OfferwallConfig.BASE_URL_PROPERTY, OfferwallServer().baseUrl)
        val host = AppHost().start()
        val steps = System.getProperty("steps").orEmpty().split(';').map(String::trim).filter(String::isNotEmpty)
        show(host, 0, "start")
        steps.forEachIndexed { index, step ->
            when {
                step == "back" -> host.back()
                step == "rotate" -> host.rotate()
                step.startsWith("wait:") -> host.settle(step.removePrefix("wait:").toDouble())
                step.startsWith("type:") -> host.type(step.removePrefix("type:"))
                step.startsWith("#") -> host.tap(step.removePrefix("#").toInt())
                step.startsWith("scroll:") -> host.scroll(step.removePrefix("scroll:").toFloat())
                step.startsWith("install:") -> host.install(step.removePrefix("install:"))
                step.startsWith("route:") -> host.route(step.removePrefix("route:"))
                step.startsWith("activity:") -> host.start(Class.forName(step.removePrefix("activity:")).asSubclass(android.app.Activity::class.java))
                else -> host.tap(step)
            }
            show(host, index + 1, step)
        }
    }

    private fun show(host: AppHost, index: Int, step: String) {
        val file = File("target/start/%02d.png".format(index))
        host.screenshot(file)
        println("== step $index: $step (${host.activity.javaClass.simpleName}, $file)")
        host.texts().forEach { println("   $it") }
        println("   clickables: ${host.describeClickables()}")
    }
}
