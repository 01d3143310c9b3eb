@file:JvmName("SelectorDialogKt")

package com.lorvono.zxx.a22x.dialog

import android.content.Context
import com.lorvono.center.a22x.adapter.PopupWindowItem
import com.lorvono.center.a22x.cmd.sub.ConfigPalette
import com.lorvono.center.a22x.cmd.sub.ConfigScene
import com.lorvono.center.a22x.cmd.sub.ConfigZoom
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.cmd.sub.SceneType
import com.lorvono.center.a22x.cmd.sub.ZoomType
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale

/**
 * Gives one row per ZoomType in enum order. Only the row that matches ConfigRepo.zoom is checked.
 */
fun buildZoomData(): List<PopupWindowItem<ZoomType>> =
        mutableListOf<PopupWindowItem<ZoomType>>().also { list ->
            val zoom = ConfigRepo.getZoom()
            enumValues<ZoomType>().forEach { type ->
                val data =
                        ConfigZoom.set(type).toList()
                // This when is exhaustive, so a new ZoomType does not compile until it has a label
                // and an icon.
                val item: PopupWindowItem<ZoomType> = when (type) {
                    // The labels are fixed steps of 2.8: X1 = 2.8X, X2 = 5.6X, X3 = 8.4X, X4 =
                    // 11.2X.
                    ZoomType.X1 -> PopupWindowItem(
                            false,
                            "2.8X",
                            R.mipmap.ic_zoom_2_8x,
                            data,
                            type
                    )
                    ZoomType.X2 -> PopupWindowItem(
                            false,
                            "5.6X",
                            R.mipmap.ic_zoom_5_6x,
                            data,
                            type
                    )
                    ZoomType.X3 ->
                        PopupWindowItem(
                                false,
                                "8.4X",
                                R.mipmap.ic_zoom_8_4x,
                                data,
                                type
                        )
                    ZoomType.X4 -> PopupWindowItem(
                            false,
                            "11.2X",
                            R.mipmap.ic_zoom_11_2x,
                            data,
                            type
                    )
                }
                // Rows are built unchecked and marked here, so at most one row matches the stored
                // zoom.
                item.isChecked = zoom == type
                list.add(item)
            }
        }

/**
 * Labels come through getStringByLocale, so they follow the app locale set by LanguageDialog
 * rather than the system one.
 */
fun buildSceneData(context: Context): List<PopupWindowItem<SceneType>> =
        mutableListOf<PopupWindowItem<SceneType>>().also { list ->
            val scene = ConfigRepo.getScene()
            enumValues<SceneType>().forEach { type ->
                val data =
                        ConfigScene.set(type).toList()
                val item: PopupWindowItem<SceneType> = when (type) {
                    SceneType.Standard -> PopupWindowItem(
                            false,
                            context.getStringByLocale(com.lorvono.center.a22x.R.string.scene_standard),
                            R.mipmap.ic_scene_standard,
                            data,
                            type
                    )
                    SceneType.City -> PopupWindowItem(
                            false,
                            context.getStringByLocale(com.lorvono.center.a22x.R.string.scene_city), R.mipmap.ic_scene_city,
                            data,
                            type
                    )
                    SceneType.Forest -> PopupWindowItem(
                            false,
                            context.getStringByLocale(com.lorvono.center.a22x.R.string.scene_forest),
                            R.mipmap.ic_scene_forest,
                            data,
                            type
                    )
                    SceneType.Custom -> PopupWindowItem(
                            false,
                            context.getStringByLocale(com.lorvono.center.a22x.R.string.scene_custom),
                            R.mipmap.ic_scene_custom,
                            data,
                            type
                    )
                }
                // Only the row that equals ConfigRepo.scene starts checked.
                item.isChecked = scene == type
                list.add(item)
            }
        }

/**
 * Label and icon are picked in two separate when blocks. A new PaletteType must be added to both
 * or it fails to compile.
 */
fun buildPaletteData(context: Context): List<PopupWindowItem<PaletteType>> {
        // Read once before the loop, so every row is compared with the same stored palette.
        val palette = ConfigRepo.getPalette()
        return mutableListOf<PopupWindowItem<PaletteType>>().also { list ->
            enumValues<PaletteType>().forEach { type ->
                val data =
                        ConfigPalette.set(type).toList()
                PopupWindowItem<PaletteType>(
                        false,
                        when (type) {
                            PaletteType.WHITE_HOT -> context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_white_hot)
                            PaletteType.BLACK_HOT -> context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_black_hot)
                            PaletteType.FIRE_HOT -> context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_fire_hot)
                            PaletteType.RAINBOW -> context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_rainbow)
                            PaletteType.IRON_RED -> context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_iron_red)
                            PaletteType.COOL_COLOR -> context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_cool_color)
                        },
                        when (type) {
                            PaletteType.WHITE_HOT -> R.mipmap.ic_palette_white_hot
                            PaletteType.BLACK_HOT -> R.mipmap.ic_palette_black_hot
                            PaletteType.FIRE_HOT -> R.mipmap.ic_palette_fire_hot
                            PaletteType.RAINBOW -> R.mipmap.ic_palette_rainbow
                            PaletteType.IRON_RED -> R.mipmap.ic_palette_iron_red
                            PaletteType.COOL_COLOR -> R.mipmap.ic_palette_cool_color
                        },
                        data,
                        type
                ).also { it.isChecked = palette == type }.also { list.add(it) }
            }
        }
}
