/*
 * Shows a row or column of tabs, each a small LinearLayout holding an optional ImageView and
 * TextView, and marks as selected the tab whose bounds contain a tracked point (curX/curY).
 * setTabs builds the children and resets onLayoutCount, so the next onLayout places them once with
 * the current tab in the middle and reports it to the listener. Dragging shifts the content with
 * scrollBy and moves the tracked point, while taps, swipes and moveTo(index) start a Scroller
 * animation that computeScroll steps through. Each step calls renewAll, which restyles every tab
 * by its distance from the tracked point (scale, color alpha, image tint or alpha) and fires
 * onChange when the selection changes.
 */
package com.ralbenex.hti.module.basic2.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.core.view.children
import com.ralbenex.hti.module.basic2.R
import com.ralbenex.libs.util.parseColor
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName

class ScrollerIndicator @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var moveX = 0f
    private var moveY = 0f
    /**
     * Tracked point in the children's layout coordinates. The child whose left..right (or
     * top..bottom) range holds it is the selected one. It is set to the current child's center on
     * first layout and on touch-down, then moved by drags and by the scroller.
     */
    private var curX = 0
    private var curY = 0
    /**
     * Index of the selected child. renewAll overwrites it with whichever child holds the tracked
     * point, and setTabs resets it to 0 when it falls past the new tab count.
     */
    var currentIndex = 0
    /**
     * Tracked point captured at first layout, when the scroll offset was just reset to 0.
     * computeScroll adds the scroller position to it, so tracked point = initial center + current
     * scroll offset.
     */
    private var scrollDeltaY = 0
    private var scrollDeltaX = 0
    /**
     * Length of every Scroller animation in milliseconds. It only affects animations started after
     * it is changed.
     */
    private var mDuration = 300
    /**
     * Set when an animation starts and cleared by computeScroll after the final snap. While it is
     * true, moveTo(View) ignores new targets.
     */
    private var isScrolling = false
    /**
     * Last touch position. In scroll mode each ACTION_MOVE measures its delta from it and then
     * overwrites it, so drags are incremental. In non-scroll mode it keeps the down position,
     * which the swipe test on release compares against.
     */
    private var startX = 0f
    private var startY = 0f
    private var listener: OnSelectedChangedListener? = null
    /**
     * Filtered copy of the tabs passed to setTabs. Its indexes match the child views because both
     * use the same filter. The listener receives tabs[currentIndex], so setTabs must run before
     * any notification.
     */
    private lateinit var tabs: Array<Tab>
    /**
     * Index last reported to the listener. renewAll notifies only when currentIndex differs from
     * it.
     */
    private var lastIndex = 0
    /**
     * Slot size worked out in onMeasure. onLayout uses it only when numberShow > 0, giving every
     * child the same box.
     */
    private var childWidth = 0
    private var childHeight = 0
    /**
     * When positive, each slot is at least the measured size divided by this number, so that many
     * slots span the view. At 0, each child keeps its own measured size.
     */
    var numberShow = 0
    private var selectedTextColor = "#000000".parseColor()
    private var selectedImageColor = "#000000".parseColor()
    private var normalTextColor = "#ffffff".parseColor()
    private var normalImageColor = "#ffffff".parseColor()
    /**
     * Fading style. With 4, unselected text and images use the normal color with alpha scaled by
     * getColorRatio. With 2, they use the selected color faded the same way. Any other value
     * applies plain colors.
     */
    var gradientMode = 4
    /**
     * Which parts get colored: 1 styles both text and images, 3 only text, 2 only images. Any
     * other value leaves colors and text backgrounds untouched.
     */
    var gradientType = 1
    /**
     * True tints images with a SRC_IN color filter. False changes their alpha, or clears the
     * filter, instead.
     */
    var imageIsVector = true
    /**
     * onLayout positions the children only while this is 0 or less. The first pass increments it,
     * so later layout passes keep the children and scroll offset as they are. setTabs resets it to
     * 0 to force a fresh centered layout.
     */
    private var onLayoutCount = 0
    /**
     * When true, onLayout gives every child a click listener that animates to that child.
     */
    var inEnableClick = true
    /**
     * Value 2 scales every tab by getRatio, its distance from the tracked point relative to the
     * whole view. Other values keep unselected tabs at 1 and scale only the selected one.
     */
    var scaleMode = 1
    /**
     * True scales only each tab's ImageView. False scales the whole tab container.
     */
    var scaleOnlyImage = true
    var centerScale = 1.0f
    /**
     * Down position recorded by onInterceptTouchEvent. A release is forwarded to onTouchEvent only
     * when it lands more than 20 px from here along the orientation.
     */
    var touchStartX = 0f
    var touchStartY = 0f
    /**
     * Passed to the listener as the touch flag. It turns true on any intercepted down and false
     * when moveTo(index) is called from code.
     */
    private var isTouch = false
    /**
     * With gradientMode other than 2 or 4, true clears the filter on unselected images instead of
     * tinting them with normalImageColor.
     */
    var keepNormal = false
    /**
     * True makes a drag follow the finger, and release animates the nearest tab to the center.
     * False ignores moves, and a release more than 50 px from the down position steps one tab.
     */
    var isScrollMode = true
    /**
     * Values 1 and 2 stack image and text vertically, any other value side by side. Values 2 and 4
     * put the text before the image.
     */
    var childLayoutMode = 1
    /**
     * Applied to the selected TextView in the order drawable, color, resource, so a later nonzero
     * setting replaces an earlier one.
     */
    private var selectedTextBackgroundDrawable: Drawable? = null
    private var selectedTextBackgroundColor = 0
    private var selectedTextBackgroundResources = 0

    /**
     * Drives every animated scroll. computeScroll reads its position on each frame after
     * invalidate.
     */
    var mScroller: Scroller

    /**
     * Starting width and height, in pixels, for the wrap-content path of onMeasure. They come from
     * the scrollMinWidth and scrollMinHeight attributes and default to 0.
     */
    private var minWidth = 0
    private var minHeight = 0

    /**
     * A null context throws here because of the !! operator. The typed array is recycled after the
     * two reads.
     */
    init {
        mScroller = Scroller(context)
        val typedArray =
            context!!.obtainStyledAttributes(attrs, R.styleable.MyScrollView, 0, 0)
        minWidth = typedArray.getDimensionPixelSize(R.styleable.MyScrollView_scrollMinWidth, 0)
        minHeight = typedArray.getDimensionPixelSize(R.styleable.MyScrollView_scrollMinHeight, 0)
        typedArray.recycle()
    }

    private fun logDebug(message: String) {
        // 以调用方的类名作为 tag
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.simpleClassName ?: "", message, null)
    }

    /**
     * There are two paths. When neither dimension is AT_MOST, the view takes the spec sizes as its
     * own and only derives the slot size. Otherwise it sums the children along the orientation,
     * starting from the minimum size, and takes the largest child across it. numberShow can then
     * stretch the slots to fill the spec size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        //测量子孩子的宽和高
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        //测量该自定义布局的宽高
        var width = minWidth
        var height = minHeight
        // With no children the view takes no space, and onLayout skips its selection step because
        // currentIndex is not below childCount.
        if (childCount == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        // Seeded with the first child so the loop only has to keep the largest.
        var maxWidth = getChildAt(0).measuredWidth
        var maxHeight = getChildAt(0).measuredHeight
        if (widthMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.AT_MOST) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                //宽度取最大的
                if (maxWidth < child.measuredWidth) {
                    maxWidth = child.measuredWidth
                }

                //高度取最大的
                if (maxHeight < child.measuredHeight) {
                    maxHeight = child.measuredHeight
                }
                // Reassigned on every pass, so after the loop it holds the largest child along the
                // orientation and the full spec size across it.
                if (orientation == HORIZONTAL) {
                    childWidth = maxWidth
                    childHeight = heightSize
                } else {
                    childHeight = maxHeight
                    childWidth = widthSize
                }
            }
            // Slots are only widened, never narrowed. A child larger than its share keeps its own
            // size.
            if (numberShow > 0) {
                if (orientation == HORIZONTAL) {
                    val each = widthSize / numberShow
                    if (maxWidth < each) {
                        childWidth = each
                    }
                } else {
                    val each = heightSize / numberShow
                    if (maxHeight < each) {
                        childHeight = each
                    }
                }
            }
            logDebug("bbb width=$width height=$height widthSize=$widthSize heightSize=$heightSize")
            setMeasuredDimension(widthSize, heightSize)
            return
        }
        // A dimension that is not AT_MOST starts from its spec size instead of the minimum.
        if (widthMode != MeasureSpec.AT_MOST) {
            width = widthSize
        }
        if (heightMode != MeasureSpec.AT_MOST) {
            height = heightSize
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            //宽度取最大的
            if (maxWidth < child.measuredWidth) {
                maxWidth = child.measuredWidth
            }

            //高度取最大的
            if (maxHeight < child.measuredHeight) {
                maxHeight = child.measuredHeight
            }
            if (orientation == HORIZONTAL) {
                width += child.measuredWidth //加上孩子的宽度
                height = Math.max(height, maxHeight)
                childWidth = maxWidth
                childHeight = height
            } else {
                height += child.measuredHeight //加上孩子的高度
                width = Math.max(width, maxWidth)
                childHeight = maxHeight
                childWidth = width
            }
        }
        // Example: horizontal, AT_MOST width 1080, numberShow 5, minWidth 0, three children each
        // 150 wide. The sum is 450, each = 216 > 150, so the width becomes 216 * 5 = 1080 and
        // childWidth = 216.
        if (numberShow > 0) {
            if (orientation == HORIZONTAL) {
                val each = widthSize / numberShow
                if (maxWidth < each) {
                    width = each * numberShow
                    childWidth = each
                }
            } else {
                val each = heightSize / numberShow
                if (maxHeight < each) {
                    height = each * numberShow
                    childHeight = each
                }
            }
        }
        logDebug("width=$width height=$height widthSize=$widthSize heightSize=$heightSize")
        setMeasuredDimension(width, height)
    }

    /**
     * Positions the children only on the first pass after construction or setTabs. super.onLayout
     * is not called, so the LinearLayout's own placement never runs. Children are laid in a line
     * shifted so that the currentIndex child's center falls on the view's center.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (onLayoutCount <= 0) {
            // Children are positioned in unscrolled coordinates, so the offset must be 0 for the
            // center captured below to match scrollDeltaX.
            scrollTo(0, 0)
            logDebug("onLayout ++++++")
            onLayoutCount++
            if (numberShow > 0) {
                logDebug("childWidth = $childWidth childheight = $childHeight")
                var left: Int

                if (orientation == LinearLayout.HORIZONTAL) {
                    // Shifts the first slot back by currentIndex slots. Example: width 1080,
                    // childWidth 216, currentIndex 2. Then offset = 432 and the first left = (1080
                    // - 216) / 2 - 432 = 0, so child 2 spans 432..648 with its center at 540.
                    val offset = childWidth * currentIndex
                    //居中
                    for (i in 0 until childCount) {
                        val view = getChildAt(i)

                        // Listeners are set on the first layout pass only, so changing
                        // inEnableClick afterwards has no effect until setTabs runs again.
                        if (inEnableClick) {
                            view.setOnClickListener { v ->
                                moveTo(
                                    v
                                )
                            }
                        }
                        // Later children are packed after the previous one's right edge plus the
                        // right and left margins between them.
                        if (i != 0) {
                            left = getChildAt(i - 1).right + getMargins(getChildAt(i - 1))[2] +
                                    getMargins(
                                        getChildAt(i)
                                    )[0]
                        } else {
                            left = (width - childWidth) / 2 - offset
                        }
                        view.layout(
                            left,
                            (height - childHeight) / 2,
                            left + childWidth,
                            (height + childHeight) / 2
                        )
                    }
                } else {
                    val offset = childHeight * currentIndex
                    var top: Int
                    //居中
                    for (i in 0 until childCount) {
                        val view = getChildAt(i)
                        if (inEnableClick) {
                            view.setOnClickListener { v ->
                                moveTo(
                                    v
                                )
                            }
                        }
                        if (i != 0) {
                            top = getChildAt(i - 1).bottom + getMargins(
                                getChildAt(
                                    i - 1
                                )
                            )[3] + getMargins(getChildAt(i))[1]
                        } else {
                            top = (height - childHeight) / 2 - offset
                        }
                        view.layout(
                            (width - childWidth) / 2,
                            top,
                            (width + childWidth) / 2,
                            top + childHeight
                        )
                    }
                }
            } else if (orientation == LinearLayout.HORIZONTAL) {

                // Without numberShow, each child keeps its measured size, so the shift is the
                // summed widths and horizontal margins of the children before currentIndex.
                var left: Int

                //把currentview前面的宽度都加起来
                var jumpNow = 0
                for (i in 0 until currentIndex) {
                    jumpNow += (getChildAt(i).measuredWidth + getMargins(getChildAt(i))[0] + getMargins(
                        getChildAt(i)
                    )[2])
                }

                //居中
                for (i in 0 until childCount) {

                    val view = getChildAt(i)

                    if (inEnableClick) {
                        view.setOnClickListener { v -> moveTo(v) }
                    }
                    if (i != 0) {
                        left = getChildAt(i - 1).right + getMargins(getChildAt(i - 1))[2] + getMargins(
                            getChildAt(i)
                        )[0]
                    } else {
                        // Example: width 1000, children 100, 200 and 300 wide, no margins,
                        // currentIndex 2. Then jumpNow = 300 and the first left = (1000 - 300) / 2
                        // - 300 = 50, so child 2 spans 350..650 with its center at 500.
                        left =
                            (width - getChildAt(currentIndex).measuredWidth) / 2 - jumpNow //这里获取的宽度是父view的宽度而非edge
                    }
                    // Across the orientation each child is centered using its own measured height.
                    view.layout(
                        left, (height - view.measuredHeight) / 2, left + view.measuredWidth,
                        (height + view.measuredHeight) / 2
                    )
                }
            } else {
                var top: Int
                //把currentview前面的高度都加起来
                var jumpNow = 0
                for (i in 0 until currentIndex) {
                    jumpNow += getChildAt(i).measuredHeight + getMargins(
                        getChildAt(
                            i
                        )
                    )[1] + getMargins(getChildAt(i))[3]
                }
                //居中
                for (i in 0 until childCount) {
                    val view = getChildAt(i)
                    if (inEnableClick) {
                        view.setOnClickListener { v -> moveTo(v) }
                    }
                    if (i != 0) {
                        top = getChildAt(i - 1).bottom + getMargins(getChildAt(i - 1))[3] + getMargins(
                            getChildAt(i)
                        )[1]
                    } else {
                        top =
                            (height - getChildAt(currentIndex).measuredHeight) / 2 - jumpNow //这里获取的高度是父view的高度而非edge
                    }
                    view.layout(
                        (width - view.measuredWidth) / 2,
                        top, (width + view.measuredWidth) / 2,
                        top + view.measuredHeight
                    )
                }

            }

            // The tracked point and scrollDeltaX/Y start at the current child's center. The
            // listener gets this index with touch false even if it was reported before.
            if (currentIndex < childCount) {
                curX =
                    getChildAt(currentIndex).left + (getChildAt(currentIndex).right - getChildAt(
                        currentIndex
                    ).left) / 2
                curY =
                    (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
                scrollDeltaX = curX
                scrollDeltaY = curY
                if (listener != null) {
                    listener!!.onChange(currentIndex, tabs[currentIndex], false)
                    lastIndex = currentIndex
                }
                // Applies selected and unselected styles to every tab for the starting position.
                renewAll()
            }
            return
        }
    }

    /**
     * Returns the margins in the order left, top, right, bottom. The cast requires
     * LinearLayout.LayoutParams, which setTabs gives every child it creates.
     */
    private fun getMargins(view: View): List<Int> {
        val params = view.layoutParams as LayoutParams
        val margins = ArrayList<Int>()
        margins.add(params.leftMargin)//left
        margins.add(params.topMargin)//top
        margins.add(params.rightMargin)//right
        margins.add(params.bottomMargin)//bottom
        return margins
    }

    /**
     * While the scroller runs, each frame applies its position and moves the tracked point to
     * scrollDelta plus that position, then restyles. On the first frame after it finishes, the
     * view snaps so the current child's center lands where the first layout's center was. Example:
     * scrollDeltaX 540 and the current child's center at 756 gives scrollTo(216). When idle, it
     * returns without calling super.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
            curY = scrollDeltaY + mScroller.currY
            curX = scrollDeltaX + mScroller.currX
            renewAll()
        } else if (isScrolling) {
            isScrolling = false
            //停住的时候渲染一下
            val x =
                (getChildAt(currentIndex).left + getChildAt(currentIndex).right) / 2
            val y =
                (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
            scrollTo(x - scrollDeltaX, y - scrollDeltaY)
            renewAll()
        } else {
            return
        }
        super.computeScroll()
    }


    private fun scrollToNext(currentIndex: Int, nextIndex: Int) {
        changeUnselectUIState(currentIndex)
        changeSelectedUIState(nextIndex)

    }

    /**
     * The child must be a LinearLayout, as setTabs builds it. Faded colors use getColorRatio, so
     * an unselected tab's color alpha reaches 0 once its center is half this view's size away from
     * the tracked point.
     */
    private fun changeUnselectUIState(index: Int) {
        val linearLayout = getChildAt(index) as LinearLayout
        //父LinearLayout的缩放
        if (!scaleOnlyImage) {
            if (scaleMode == 2) {
                linearLayout.scaleY = centerScale * getRatio(index)
                linearLayout.scaleX = centerScale * getRatio(index)
            } else {
                linearLayout.scaleY = 1.0f
                linearLayout.scaleX = 1.0f
            }
        }
        for (child in linearLayout.children) {
            if (child is TextView) {
                if (gradientType == 1 || gradientType == 3) {
                    when (gradientMode) {
                        4 -> {
                            child.setTextColor(
                                blendColor(
                                    normalTextColor,
                                    getColorRatio(index)
                                )
                            )
                        }
                        2 -> {
                            child.setTextColor(
                                blendColor(
                                    selectedTextColor,
                                    getColorRatio(index)
                                )
                            )
                        }
                        else -> {
                            child.setTextColor(normalTextColor)
                        }
                    }
                    // The text background is cleared only when gradientType allows text styling.
                    // With other values, a selected background stays after the tab loses
                    // selection.
                    child.background = null
                }
            }
            if (child is ImageView) {
                if (scaleOnlyImage) {
                    if (scaleMode == 2) {
                        child.scaleY = centerScale * getRatio(index)
                        child.scaleX = centerScale * getRatio(index)
                    } else {
                        child.scaleY = 1.0f
                        child.scaleX = 1.0f
                    }
                }
                if (gradientType == 1 || gradientType == 2) {
                    when (gradientMode) {
                        4 -> {
                            if (imageIsVector) {
                                child.setColorFilter(
                                    blendColor(
                                        normalImageColor,
                                        getColorRatio(index)
                                    ), PorterDuff.Mode.SRC_IN
                                )
                            } else {
                                // Bitmap images fade by alpha, because tinting would flatten them
                                // to one color.
                                child.alpha = getColorRatio(index)
                            }
                        }
                        2 -> {
                            if (imageIsVector) {
                                child.setColorFilter(
                                    blendColor(
                                        selectedImageColor,
                                        getColorRatio(index)
                                    ), PorterDuff.Mode.SRC_IN
                                )
                            } else {
                                child.alpha = getColorRatio(index)
                            }
                        }
                        else -> if (!imageIsVector || keepNormal) {
                            child.setColorFilter(null)
                        } else {
                            child.setColorFilter(normalImageColor, PorterDuff.Mode.SRC_IN)
                        }
                    }
                }
            }
        }
        // The container's background is always cleared, whatever the gradient settings.
        linearLayout.background = null
    }


    /**
     * The selected tab holds the tracked point, so its center is at most half its size away.
     * getRatioJustCurrent is therefore between 0.5 and 1 here. Example: centerScale 1.2 with the
     * tracked point at the tab's edge gives a scale of 0.6, and at its center 1.2.
     */
    private fun changeSelectedUIState(index: Int) {
        val linearLayout = getChildAt(index) as LinearLayout
        //父LinearLayout的缩放
        if (!scaleOnlyImage) {
            if (scaleMode == 2) {
                linearLayout.scaleY = centerScale * getRatio(index)
                linearLayout.scaleX = centerScale * getRatio(index)
            } else if (centerScale == 1.0f) {
                linearLayout.scaleY = centerScale
                linearLayout.scaleX = centerScale
            } else {
                linearLayout.scaleY = centerScale * getRatioJustCurrent(index)
                linearLayout.scaleX = centerScale * getRatioJustCurrent(index)

            }
        }

        for (child in linearLayout.children) {
            if (child is TextView) {
                if (gradientType == 1 || gradientType == 3) {
                    // Only mode 2 fades selected text. Mode 4 shows it at the full selected color.
                    if (gradientMode == 2) {
                        child.setTextColor(
                            blendColor(
                                selectedTextColor,
                                getColorRatio(index)
                            )
                        )
                    } else {
                        child.setTextColor(selectedTextColor)
                    }
                }
                // These three are checked in turn, so with several set the resource wins, then the
                // color, then the drawable.
                if (selectedTextBackgroundDrawable != null) {
                    child.background = selectedTextBackgroundDrawable
                }
                if (selectedTextBackgroundColor != 0) {
                    child.setBackgroundColor(selectedTextBackgroundColor)
                }
                if (selectedTextBackgroundResources != 0) {
                    child.setBackgroundResource(selectedTextBackgroundResources)
                }
            }
            if (child is ImageView) {

                if (scaleOnlyImage) {
                    if (scaleMode == 2) {
                        child.scaleY = centerScale * getRatio(index)
                        child.scaleX = centerScale * getRatio(index)
                    } else if (centerScale == 1.0f) {
                        child.scaleY = centerScale
                        child.scaleX = centerScale
                    } else {
                        child.scaleY = centerScale * getRatioJustCurrent(index)
                        child.scaleX = centerScale * getRatioJustCurrent(index)
                    }
                }
                if (gradientType == 1 || gradientType == 2) {
                    // In both fading modes, the selected image is tinted with the selected color,
                    // with alpha scaled by getColorRatio.
                    if (gradientMode == 2 || gradientMode == 4) {
                        if (imageIsVector) {
                            child.setColorFilter(
                                blendColor(
                                    selectedImageColor,
                                    getColorRatio(index)
                                ), PorterDuff.Mode.SRC_IN
                            )
                        } else {
                            child.alpha = getColorRatio(index)
                        }
                    } else {
                        if (!imageIsVector) {
                            child.setColorFilter(null)
                        } else {
                            child.setColorFilter(selectedImageColor, PorterDuff.Mode.SRC_IN)
                        }
                    }
                }
            }
        }

        // The container gets the drawable too, or null when none is set.
        linearLayout.background = selectedTextBackgroundDrawable
    }

    /**
     * Closeness of the tracked point to the child's center, measured against the child's own size
     * and clamped to 0..1. Example: child 200 wide centered at 500, curX 560, gives 1 - 60 / 200 =
     * 0.7.
     */
    private fun getRatioJustCurrent(index: Int): Float {
        if (orientation == HORIZONTAL) {
            //子view的center坐标
            val center =
                (getChildAt(index).right + getChildAt(index).left) / 2
            //子view的宽度
            val width = getChildAt(index).right - getChildAt(index).left

            // 其中(1-|curX-center|/width)范围是[-1,1]  当中间等于中心点时是1，左右两边滑出时都为0
            val f: Float =
                1 - Math.abs(center - curX).toFloat() / width
            return if (f > 1) {
                1f
            } else if (f < 0) {
                0f
            } else {
                f
            }
        } else {
            //子view的center坐标
            val center =
                (getChildAt(index).top + getChildAt(index).bottom) / 2
            //子view的高度
            val height = getChildAt(index).bottom - getChildAt(index).top

            // 其中(1-|curY-center|/height)范围是[-1,1]  当中间等于中心点时是1，上下两边滑出时都为0
            val f: Float =
                1 - Math.abs(center - curY).toFloat() / height
            return if (f > 1) {
                1f
            } else if (f < 0) {
                0f
            } else {
                f
            }
        }

    }

    /**
     * Closeness of the tracked point to the child's center, measured against this whole view's
     * width or height, so it falls more slowly than getRatioJustCurrent. Example: view width 1000,
     * distance 300, gives 0.7. Any scaleMode other than 2 returns 1.
     */
    private fun getRatio(index: Int): Float {
        if (scaleMode == 2) {
            return if (orientation == HORIZONTAL) {
                //子view的center坐标
                val center =
                    (getChildAt(index).right + getChildAt(index).left) / 2
                val f = 1 - Math.abs(center - curX)
                    .toFloat() / width
                if (f > 0) {
                    f
                } else {
                    0f
                }
            } else {
                //子view的center坐标
                val center =
                    (getChildAt(index).top + getChildAt(index).bottom) / 2
                val f = 1 - Math.abs(center - curY)
                    .toFloat() / height
                if (f > 0) {
                    f
                } else {
                    0f
                }
            }
        } else {
            return 1.0f;
        }

    }

    /**
     * Like getRatio, but the distance is doubled, so it reaches 0 half a view width from the
     * middle. Example: view width 1000, distance 250 gives 0.5.
     */
    private fun getColorRatio(index: Int): Float {
        return if (orientation == HORIZONTAL) {
            val center =
                (getChildAt(index).right + getChildAt(index).left) / 2
            val f = 1 - Math.abs(center - curX)
                .toFloat() * 2 / width
            if (f > 0) {
                f
            } else {
                0f
            }
        } else {
            val center =
                (getChildAt(index).top + getChildAt(index).bottom) / 2
            val f = 1 - Math.abs(center - curY)
                .toFloat() * 2 / height
            if (f > 0) {
                f
            } else {
                0f
            }
        }
    }

    private fun blendColor(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1f - ratio
        val r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio
        val g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio
        val b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Keeps the RGB channels and scales only the alpha. Example: alpha 255 with ratio 0.5 gives
     * alpha 127. A color whose alpha is 0 stays fully transparent at any ratio.
     */
    private fun blendColor(color: Int, ratio: Float): Int {
        val a = color shr 24 and 0xff
        val r = color shr 16 and 0xff
        val g = color shr 8 and 0xff
        val b = color and 0xff
        return Color.argb((a * ratio).toInt(), r, g, b)
    }

    /**
     * Steps to the previous child. onTouchEvent calls it for a rightward swipe, which brings the
     * earlier tab to the center.
     */
    private fun moveToRight() {
        val curSelected = getChildAt(currentIndex - 1)
        moveTo(curSelected)
    }

    /**
     * Steps to the next child, for a leftward swipe. The caller checks that one exists.
     */
    private fun moveToLeft() {
        val curSelected = getChildAt(currentIndex + 1)
        moveTo(curSelected)
    }

    private fun moveToTop() {
        val curSelected = getChildAt(currentIndex - 1)
        moveTo(curSelected)

    }

    private fun moveToBottom() {
        val curSelected = getChildAt(currentIndex + 1)
        moveTo(curSelected)
    }

    /**
     * Finds the child by identity and ignores views that are not children, the current child, and
     * calls made while an animation runs. The scroll distance is the gap between the two
     * children's centers: left difference plus half the width difference. Example: the current
     * child at left 50, 100 wide, and the target at left 350, 300 wide. Then differWith = 200 and
     * dx = 300 + 100 = 400, which matches centers 100 and 500.
     */
    private fun moveTo(v: View) {
        for (i in 0 until childCount) {
            if (v === getChildAt(i)) {
                if (i != currentIndex) {
                    if (i < currentIndex) {
                        if (!isScrolling) {
                            isScrolling = true
                            /**
                             * 注意注意注意!!!!!!!!,x/y轴和对应的left，top是反着的。。所以startscroll需要反过来
                             */
                            if (orientation == HORIZONTAL) {
                                // dx is the positive distance back to the earlier child, so it is
                                // negated when passed to startScroll.
                                val differWith =
                                    (getChildAt(currentIndex).right - getChildAt(currentIndex).left) - (v.right - v.left)
                                val dx =
                                    (getChildAt(currentIndex).left - v.left) + differWith / 2
                                // The tracked point is set to the old current child's center.
                                // computeScroll replaces it from scrollDeltaX and the scroller
                                // position on the next frame.
                                curX =
                                    (getChildAt(currentIndex).right + getChildAt(currentIndex).left) / 2
                                curY =
                                    (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
                                mScroller.startScroll(getScrollX(), 0, -dx, 0, mDuration)
                                // The index is updated at once, but renewAll recomputes it on each
                                // animation frame from the tracked point.
                                currentIndex = i
                            } else {
                                val differWith =
                                    (getChildAt(currentIndex).bottom - getChildAt(currentIndex).top) - (v.bottom - v.top)
                                val dx =
                                    (getChildAt(currentIndex).top - v.top) + differWith / 2
                                curX =
                                    (getChildAt(currentIndex).right + getChildAt(currentIndex).left) / 2
                                curY =
                                    (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
                                mScroller.startScroll(0, scrollY, 0, -dx, mDuration)
                                currentIndex = i
                            }
                            // Invalidation schedules a redraw, which calls computeScroll and runs
                            // the animation.
                            invalidate()
                        }
                    } else if (i > currentIndex) {
                        if (!isScrolling) {
                            isScrolling = true
                            if (orientation == HORIZONTAL) {
                                val differWith =
                                    (v.right - v.left) - (getChildAt(currentIndex).right - getChildAt(currentIndex).left)
                                val dx =
                                    (v.left - getChildAt(currentIndex).left) + differWith / 2
                                curX =
                                    (getChildAt(currentIndex).right + getChildAt(currentIndex).left) / 2
                                curY =
                                    (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
                                mScroller.startScroll(getScrollX(), 0, dx, 0, mDuration)
                                currentIndex = i
                            } else {
                                val differWith =
                                    (v.bottom - v.top) - (getChildAt(currentIndex).bottom - getChildAt(currentIndex).top)
                                val dx =
                                    (v.top - getChildAt(currentIndex).top) + differWith / 2
                                curX =
                                    (getChildAt(currentIndex).right + getChildAt(currentIndex).left) / 2
                                curY =
                                    (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
                                mScroller.startScroll(0, scrollY, 0, dx, mDuration)
                                currentIndex = i
                            }
                            invalidate()
                        }
                    }
                }
                // Child views are distinct objects, so the search stops at the first match.
                break
            }
        }

    }

    /**
     * 主动触发move到中心让中心点子view居中
     */
    private fun moveToCenter() {
        if (orientation == LinearLayout.HORIZONTAL) {
            val centerX =
                (getChildAt(currentIndex).right + getChildAt(currentIndex).left) / 2
            isScrolling = true
            mScroller.startScroll(scrollX, 0, centerX - curX, 0, mDuration)

        } else {
            val centerY =
                (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
            isScrolling = true
            mScroller.startScroll(0, scrollY, 0, centerY - curY, mDuration)
        }
        invalidate()
    }

    /**
     * Each child whose range holds the tracked point gets the selected style and becomes
     * currentIndex. Where two children share an edge at that point, both are styled selected and
     * the later index wins. If the point sits in a margin gap, no child is selected and
     * currentIndex stays as it was.
     */
    private fun renewAll() {
        if (orientation == HORIZONTAL) {
            for (i in 0 until childCount) {
                if (getChildAt(i).left <= curX && curX <= getChildAt(i).right) {
                    currentIndex = i
                    changeSelectedUIState(i)
                } else {
                    changeUnselectUIState(i)
                }
            }
        } else {
            for (i in 0 until childCount) {
                if (getChildAt(i).top <= curY && curY <= getChildAt(i).bottom) {
                    currentIndex = i
                    changeSelectedUIState(i)
                } else {
                    changeUnselectUIState(i)
                }
            }
        }
        // The listener is told only about real changes, with isTouch telling user gestures from
        // calls to moveTo(index).
        if (listener != null && lastIndex != currentIndex) {
            listener!!.onChange(currentIndex, tabs[currentIndex], isTouch)
            lastIndex = currentIndex
        }
    }

    /**
     * 设置内容
     * @param tabs
     */
    fun setTabs(tabs: Array<Tab>) {
        if (childCount != 0) {
            removeAllViews()
        }
        this.tabs = tabs.filter { it.text.isNotEmpty() || it.img != 0 }.toTypedArray()
        for (tab in tabs) {
            if (tab.text.isNotEmpty() || tab.img != 0) {
                //linearlayout的参数
                val childLp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                val childLayout = LinearLayout(context)
                childLayout.setLayoutParams(childLp)
                childLayout.gravity = Gravity.CENTER
                if (childLayoutMode == 1 || childLayoutMode == 2) {
                    childLayout.orientation = VERTICAL
                } else {
                    childLayout.orientation = HORIZONTAL
                }
                val img = ImageView(context)
                val text = TextView(context)
                // Only a positive img is loaded and added.
                if (tab.img > 0) {
                    img.setPadding(5, 5, 5, 5)
                    img.setImageResource(tab.img)
                    val imgLp = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )

                    img.setLayoutParams(imgLp)
                    // This sets the indicator's own gravity, not the tab container's.
                    gravity = Gravity.CENTER
                }
                if (tab.text.isNotEmpty()) {
                    text.text = tab.text
                    text.textSize = 14f
                    text.setTextColor(normalTextColor)
                    text.gravity = Gravity.CENTER
                    // Horizontal padding of 5 dp and vertical padding of 2 dp, converted to pixels
                    // with rounding.
                    text.setPadding(
                        dp2px(context, 5f),
                        dp2px(
                            context,
                            2f
                        ),
                        dp2px(context, 5f),
                        dp2px(
                            context,
                            2f
                        )
                    )
                    val textLp = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )

                    text.isSingleLine = true
                    text.layoutParams = textLp
                }
                // Modes 2 and 4 add the text first, so it comes above or to the left of the image.
                if (childLayoutMode == 2 || childLayoutMode == 4) {
                    if (tab.text.isNotEmpty()) {
                        childLayout.addView(text)
                    }
                    if (tab.img > 0) {
                        childLayout.addView(img)
                    }
                } else {
                    if (tab.img > 0) {
                        childLayout.addView(img)
                    }
                    if (tab.text.isNotEmpty()) {
                        childLayout.addView(text)
                    }
                }

                this.addView(childLayout)

            }
        }

        // A selection past the new tabs falls back to the first one.
        if (currentIndex >= childCount) currentIndex = 0
        // Forces the next onLayout to lay out the new children from scratch, centered on
        // currentIndex.
        onLayoutCount = 0
        invalidate()
    }


    /**
     * 动画时长
     * @param mDuration
     */
    fun setDuration(mDuration: Int) {
        this.mDuration = mDuration
    }

    /**
     * 选中文字颜色
     * @param selectedTextColor
     */
    fun setSelectedTextColor(selectedTextColor: Int) {
        // Color setters only store the value. Tabs take it on the next renewAll, such as after a
        // layout, drag or animation frame.
        this.selectedTextColor = selectedTextColor
    }

    /**
     * 选中图标颜色
     * @param selectedImageColor
     */
    fun setSelectedImageColor(selectedImageColor: Int) {
        this.selectedImageColor = selectedImageColor
    }

    /**
     * 未选中图标颜色
     * @param normalImageColor
     */
    fun setNormalImageColor(normalImageColor: Int) {
        this.normalImageColor = normalImageColor
    }

    /**
     * 未选中文字颜色
     * @param normalTextColor
     */
    fun setNormalTextColor(normalTextColor: Int) {
        this.normalTextColor = normalTextColor
    }

    /**
     * 选中时的背景
     */
    fun setSelectedTextBackgroundDrawable(selectedTextBackgroundDrawable: Drawable?) {
        this.selectedTextBackgroundDrawable = selectedTextBackgroundDrawable
    }

    /**
     * 选中时的背景
     */
    fun setSelectedTextBackgroundColor(selectedTextBackgroundColor: Int) {
        this.selectedTextBackgroundColor = selectedTextBackgroundColor
    }

    /**
     * 选中时的背景
     */
    fun setSelectedTextBackgroundResources(selectedTextBackgroundResources: Int) {
        this.selectedTextBackgroundResources = selectedTextBackgroundResources
    }

    /**
     * 动画移动到
     * @param index
     */
    fun moveTo(index: Int) {
        if (currentIndex == index) {
            return
        }
        isTouch = false
        moveTo(getChildAt(index))
    }

    /**
     * tab监听事件
     * @param listener
     */
    fun setOnSelectedChangedListener(listener: OnSelectedChangedListener?) {
        // A null listener is ignored, so this cannot clear one already set.
        if (listener != null) {
            this.listener = listener
        }
    }

    /**
     * index and tab refer to the filtered tab array. touch is true when the change followed a
     * touch gesture and false after layout or moveTo(index).
     */
    interface OnSelectedChangedListener {
        /**
         * Called when the selected item changes
         */
        fun onChange(index: Int, tab: Tab, touch: Boolean)
    }

    private fun layoutChild(linearLayout: LinearLayout) {

    }


    /**
     * Rounds to the nearest pixel. Example: density 3 and 5 dp gives 15 + 0.5 = 15.5, truncated to
     * 15.
     */
    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 需要外部设置 + 事件传递过来
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            startY = event.y
            curX =
                getChildAt(currentIndex).left + (getChildAt(currentIndex).right - getChildAt(
                    currentIndex
                ).left) / 2
            curY =
                (getChildAt(currentIndex).top + getChildAt(currentIndex).bottom) / 2
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }
        }
        if (event.action == MotionEvent.ACTION_MOVE && isScrollMode) {
            if (orientation == HORIZONTAL) {
                // Previous x minus new x: a finger moving left gives a positive dx, which scrolls
                // the content left and moves the tracked point right. Example: startX 300 and x
                // 280 give dx = 20.
                var dx = (startX - event.x).toInt()

                //最后几个不能左滑
                if (curX + dx >= getChildAt(childCount - 1).right) {
                    dx = getChildAt(childCount - 1).right - curX
                } else if (curX + dx <= getChildAt(0).left) {
                    dx = getChildAt(0).left - curX
                }
                scrollBy(dx, 0)
                curX += dx
                // Restyling is skipped when clamping left no movement.
                if (dx != 0) {
                    renewAll()
                }


            } else {
                var dy = (startY - event.y).toInt()

                //最后几个不能上滑
                if (curY + dy >= getChildAt(childCount - 1).bottom) {
                    dy = getChildAt(childCount - 1).bottom - curY
                } else if (curY + dy <= getChildAt(0).top) {
                    dy = getChildAt(0).top - curY
                }
                scrollBy(0, dy)
                curY += dy
                if (dy != 0) {
                    renewAll()
                }
            }
            // The new position becomes the base for the next move, keeping the drag incremental.
            startX = event.x
            startY = event.y
        }
        if (event.action == MotionEvent.ACTION_UP) {
            val ex = event.x
            val ey = event.y
            if (isScrollMode) {
                moveToCenter()
            } else {
                if (orientation == HORIZONTAL) {
                    // Example: down at 400 and up at 470 gives 70 > 50, so the previous tab is
                    // animated in. Both checks can fire only if the swipe threshold is met in one
                    // direction, so at most one step happens.
                    if (ex - startX > 50.0f && currentIndex > 0) {
                        moveToRight()
                    }
                    if (startX - ex > 50.0f && currentIndex < childCount - 1) {
                        moveToLeft()
                    }
                } else {
                    if (ey - startY > 50.0f && currentIndex > 0) {
                        moveToTop()
                    }
                    if (startY - ey > 50.0f && currentIndex < childCount - 1) {
                        moveToBottom()
                    }
                }
            }
        }
        return true
    }

    /**
     * Never claims the gesture itself. It leaves that to the default implementation, so children
     * keep receiving clicks. Moves are forwarded to onTouchEvent directly, so dragging works over
     * child views. Releases are forwarded only past 20 px from the down position, so short taps
     * stay clicks on the child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            touchStartY = ev.y
            startX = ev.x
            startY = ev.y
            // Any gesture that passes through here marks later selection changes as touch-driven
            // until moveTo(index) clears the flag.
            isTouch = true
        }
        if (ev.action == MotionEvent.ACTION_MOVE) {
            onTouchEvent(ev)
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            val ex = ev.x
            val ey = ev.y
            if (orientation == HORIZONTAL) {
                if (Math.abs(touchStartX - ex) > 20) {
                    onTouchEvent(ev)
                }
            } else {
                if (Math.abs(touchStartY - ey) > 20) {
                    onTouchEvent(ev)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
