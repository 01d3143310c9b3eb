/*
 * Declares an empty singleton object with no members or state.
 */
package com.lorvono.center.a22x.event

object RefreshDistanceMode
