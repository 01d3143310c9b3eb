/*
 * Adds an optional rightTextColor Int to ToolbarConfig, delegated to toolbarExtras and read by
 * ToolbarViewDelegate.
 */
@file:JvmName("ToolbarViewDelegateKt")

package com.ralbenex.hti.module.basic2.state

import com.ralbenex.libs.ui.state.ToolbarConfig
import com.ralbenex.libs.ui.state.toolbarExtras

var ToolbarConfig.rightTextColor by toolbarExtras<ToolbarConfig, Int?>()
