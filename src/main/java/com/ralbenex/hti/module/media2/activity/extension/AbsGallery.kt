/*
 * Gallery contract: subclasses read the builder held by ModuleMedia when they are constructed,
 * then decide whether cloud entries are hidden and what each local or cloud tap opens.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.ModuleMedia

/**
 * 图库
 */
abstract class AbsGallery {

    protected val builder: GalleryBuilder = ModuleMedia.get.builder

    abstract fun isCloudGone(): Boolean
    abstract fun pictureLocalClick()
    abstract fun pictureCloudClick()
    abstract fun videoLocalClick()
    abstract fun videoCloudClick()
}
