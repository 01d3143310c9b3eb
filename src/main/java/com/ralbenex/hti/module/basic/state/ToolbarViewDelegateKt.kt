/*
 * Adds a nullable rightTextColor color int to ToolbarConfig, stored through toolbarExtras().
 */
@file:JvmName("ToolbarViewDelegateKt")

package com.ralbenex.hti.module.basic.state

import com.ralbenex.libs.ui.state.ToolbarConfig
import com.ralbenex.libs.ui.state.toolbarExtras

var ToolbarConfig.rightTextColor: Int? by toolbarExtras()
