/*
 * Supplies a single URL string as the whole HTTP configuration.
 */
package com.ralbenex.hti.module.media2

interface IHttpConfig {

    fun url(): String

}
