/*
 * Subclasses RenderThread under its own thread name, with an empty handleFrame override.
 */
package com.lorvono.zxx.a22x.render

import com.lorvono.center.a22x.render.RenderThread

class RenderA20Thread : RenderThread("RenderA20Thread") {

    override fun handleFrame() {

    }
}
