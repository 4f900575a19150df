/*
 * A custom Android view for finger painting over an optional background image. Touch gestures
 * build Path objects into the last MagicPaintStroke of magicStrokes; on lift the finished path is
 * painted into an offscreen cacheBitmap and a new stroke made by createStroke from the last one is
 * appended. onDraw fills the background colour, draws the scaled source image, replays every
 * stroke into the cache when redrawPending is set, then draws the cache and the path still being
 * drawn on top. The brush type picks the rendering: type 10 draws short segments in changing
 * colours, types above 17 stamp a drawable along the path, and the rest stroke the path once per
 * paint. Setters for colour, width and brush update both the template magicPaint and the stroke in
 * progress, and empty redoStrokes while telling the listener to drop its redo history.
 */
package app.paint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.burhanrashid52.imageeditor.photoeditor.PhotoEditorView
import com.doodle.best.glow.paint.R
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.emitters.StreamEmitter
import editor.PaintListener
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import state.CanvasState
import app.editor.PaintFragment
import app.editor.ShareCallback
import util.FileUtils
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * Only the two-argument constructor exists, so the view can be inflated from XML, and code that
 * builds it must pass an AttributeSet or null.
 */
class PaintView : View {
    /**
     * When false, onTouchEvent consumes every event without drawing anything.
     */
    private var enableDraw: Boolean = false
    private var frameworkListener: FrameworkListener? = null
    /**
     * Each time redo history is cleared, this listener is cast to ShareCallback, so the object
     * given to setOnPaintViewListener must implement both types or a ClassCastException is thrown.
     */
    private var paintListener: SaveCallback? = null
    /**
     * Last point accepted into the current path; move events closer than 4 px to it on both axes
     * are dropped.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    /**
     * Must be set before the first layout, because onSizeChanged dereferences it with !!.
     */
    var canvasState: CanvasState? = null

    private var paintContext: Context? = null
    /**
     * Paths of the last stroke; reading this goes through lastMagicPathes, which creates a default
     * stroke when magicStrokes is empty.
     */
    val lastPathes: MutableList<Path>
        get() = lastMagicPathes.paths

    private var sourceImage: Bitmap? = null
    @JvmField
    var cacheBitmap: Bitmap? = null
    /**
     * Tried first as a file path, then as an asset name if file decoding gives no bitmap.
     */
    private var imagePath: String? = null

    @JvmField
    var magicStrokes = ArrayList<MagicPaintStroke>()
    @JvmField
    var magicPaint: MagicPaintStroke? = null
    @JvmField
    val redoStrokes = ArrayList<MagicPaintStroke>()

    private var cacheCanvas: Canvas? = null
    /**
     * Scale followed by a centring translation, recomputed only when the cache bitmap is
     * recreated.
     */
    private var imageMatrix: Matrix? = null

    /**
     * Nothing in this class assigns it, so touches take the path-drawing branch unless it is 0.
     */
    private var touchMode = 1
    /**
     * Set by setImagePath so that the next cache rebuild decodes the image again.
     */
    private var imageReload = false
    @JvmField
    var redrawPending = false

    private var randomColorMode = false
    private var randomColor: Int = 0
    /**
     * Pool used by pickRandomColor for random and rainbow colours.
     */
    private var neonColors: IntArray? = null
    private var brushColors: IntArray? = null
    /**
     * Maps a rainbow paint colour to the colour it alternates with, filled from the
     * multiline_transitions array.
     */
    private val colorTransitions = HashMap<Int, Int>()

    /**
     * A value of -1 takes the eraser branch, which draws the path in progress straight into the
     * cache canvas.
     */
    private var brushNumber: Int = 0

    private var bgColor: Int = 0

    /**
     * Selects drawPreview instead of drawContent in onDraw.
     */
    private var preview = false

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?) : super(paramContext, paramAttributeSet) {
        this.paintContext = paramContext
        // initColors runs here because it needs the view's resources before any drawing or colour
        // change.
        initColors()
    }

    fun getBGColor(): Int {
        return bgColor
    }

    fun getBrushNumber(): Int {
        return brushNumber
    }

    /**
     * Drops every stroke, including the one in progress; the next read of lastMagicPathes
     * recreates a default stroke.
     */
    fun clearAll() {
        magicStrokes.clear()
        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()

        invalidate()
    }

    /**
     * Empties only the redo list and the listener's redo history, leaving the drawn strokes alone.
     */
    fun clearRedo() {
        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()
    }

    /**
     * Draws one frame in normal mode: background colour, then the image through imageMatrix, then
     * the cache of finished strokes, then the path still under the finger.
     */
    private fun drawContent(canvas: Canvas) {
        // Filled first so the areas the image and the transparent cache leave uncovered show the
        // background colour.
        canvas.drawColor(bgColor)
        // The cache size is the view size at the moment it is created.
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            this.cacheCanvas = Canvas(cacheBitmap!!)

            if (imagePath != null) {
                if (imageReload) {
                    loadImage()
                    imageReload = false
                }
                if (sourceImage != null) {
                    imageMatrix = Matrix()
                    val source: Float

                    // The smaller axis ratio makes the whole image fit. For a 1080x1920 view and a
                    // 2160x1440 image, the ratios are 0.5 and 1.333, so ratio is 0.5.
                    var ratio = Math.min(this.width * 1.0 / sourceImage!!.width, this.height * 1.0 / sourceImage!!.height).toFloat()

                    // An image larger on either axis is only ever shrunk, and a smaller one is
                    // only ever enlarged. For the 2160x1440 example, source = min(0.5, 1) = 0.5; a
                    // 540x960 image gets ratio 2 and fills the 1080x1920 view.
                    if (sourceImage!!.width > this.width || sourceImage!!.height > this.height) {
                        source = Math.min(ratio, 1f)
                    } else {
                        source = Math.max(ratio, 1f)
                    }

                    imageMatrix!!.preScale(source, source)

                    // These offsets centre the scaled image, truncated to whole pixels. For the
                    // 0.5 example the image becomes 1080x720, so dx is 0 and dy is (1920 - 720) /
                    // 2 = 600.
                    val dx = ((width - source * sourceImage!!.width) / 2f).toInt()
                    val dy = ((height - source * sourceImage!!.height) / 2f).toInt()

                    imageMatrix!!.postTranslate(dx.toFloat(), dy.toFloat())
                }
            }
        }

        // The image is drawn on the screen canvas each frame, not into the cache, so eraser
        // drawing into the cache never touches it.
        if (sourceImage != null) {
            canvas.drawBitmap(sourceImage!!, imageMatrix!!, null)
        }

        val cacheCanvas = this.cacheCanvas!!

        // The replay draws on top of whatever the cache holds; after setBGColor or setImagePath
        // the cache is new and empty, so each stroke appears once.
        if (redrawPending) {
            for (j in magicStrokes.indices) {
                val magicPaintStroke = magicStrokes[j]
                val type = magicPaintStroke.type

                val paths = magicPaintStroke.paths
                // Type 10 uses coloured segments, types above 17 use stamps, and every other type
                // draws the path with each paint in list order.
                if (type == 10) { //Rainbow
                    for (i in paths.indices) {
                        for (p in magicPaintStroke.paints.indices) {
                            drawMultiColorPath(cacheCanvas, paths[i], magicPaintStroke.paints[p])
                        }
                    }
                } else if (type > 17) { //Stamp
                    for (i in paths.indices) {
                        for (p in magicPaintStroke.paints.indices) {
                            drawPatternPath(cacheCanvas, paths[i], magicPaintStroke.paints[p], magicPaintStroke.type)
                        }
                    }
                } else {
                    for (i in paths.indices) {
                        for (p in magicPaintStroke.paints.indices) {
                            cacheCanvas.drawPath(paths[i], magicPaintStroke.paints[p])
                        }
                    }
                }
            }

            redrawPending = false
        }
        // The cache is drawn unscaled at the top-left corner, matching the view size it was
        // created with.
        canvas.drawBitmap(this.cacheBitmap!!, Matrix(), null)

        // currentPath is non-null only between ACTION_DOWN and ACTION_UP; until the lift it is
        // drawn each frame with the last stroke's paints and is not yet part of the cache.
        if (currentPath != null) {
            if (magicStrokes.size != 0) {
                val magic = magicStrokes[magicStrokes.size - 1]

                val type = magic.type

                if (type == 10) { //Rainbow
                    for (p in magic.paints.indices) {
                        drawMultiColorPath(canvas, currentPath!!, magic.paints[p])
                    }
                } else if (type > 17) { //Stamp
                    for (p in magic.paints.indices) {

                        drawPatternPath(canvas, currentPath!!, magic.paints[p], magic.type)
                    }
                } else {
                    for (p in magic.paints.indices) {
                        // With the eraser (brush -1) the path goes into the cache on every frame,
                        // so its effect is already in the cached pixels by the time the finger
                        // lifts.
                        if (brushNumber != -1) {
                            canvas.drawPath(currentPath!!, magic.paints[p])
                        } else {
                            //Eraser
                            cacheCanvas.drawPath(currentPath!!, magic.paints[p])
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one frame in preview mode. It follows drawContent, but the scale uses the larger axis
     * ratio, only the width decides between shrinking and enlarging, and the matrix is computed
     * without the source image being drawn.
     */
    private fun drawPreview(canvas: Canvas) {
        canvas.drawColor(bgColor)
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            this.cacheCanvas = Canvas(cacheBitmap!!)

            if (imagePath != null) {
                if (imageReload) {
                    loadImage()
                    imageReload = false
                }
                if (sourceImage != null) {
                    imageMatrix = Matrix()
                    val source: Float

                    // For a 1080x1920 view and a 2160x1440 image this gives max(0.5, 1.333) =
                    // 1.333; the width 2160 exceeds 1080, so source = min(1.333, 1) = 1.
                    var ratio = Math.max(this.width * 1.0 / sourceImage!!.width, this.height * 1.0 / sourceImage!!.height).toFloat()

                    if (sourceImage!!.width > this.width) {
                        source = Math.min(ratio, 1f)
                    } else {
                        source = Math.max(ratio, 1f)
                    }

                    imageMatrix!!.preScale(source, source)

                    val dx = ((width - source * sourceImage!!.width) / 2f).toInt()
                    val dy = ((height - source * sourceImage!!.height) / 2f).toInt()

                    imageMatrix!!.postTranslate(dx.toFloat(), dy.toFloat())
                }
            }
        }

        val cacheCanvas = this.cacheCanvas!!

        if (redrawPending) {
            for (j in magicStrokes.indices) {
                val magicPaintStroke = magicStrokes[j]
                val type = magicPaintStroke.type

                val paths = magicPaintStroke.paths
                if (type == 10) { //Rainbow
                    for (i in paths.indices) {
                        for (p in magicPaintStroke.paints.indices) {
                            drawMultiColorPath(cacheCanvas, paths[i], magicPaintStroke.paints[p])
                        }
                    }
                } else if (type > 17) { //Stamp
                    for (i in paths.indices) {
                        for (p in magicPaintStroke.paints.indices) {
                            drawPatternPath(cacheCanvas, paths[i], magicPaintStroke.paints[p], magicPaintStroke.type)
                        }
                    }
                } else {
                    for (i in paths.indices) {
                        for (p in magicPaintStroke.paints.indices) {
                            cacheCanvas.drawPath(paths[i], magicPaintStroke.paints[p])
                        }
                    }
                }
            }

            redrawPending = false
        }
        canvas.drawBitmap(this.cacheBitmap!!, Matrix(), null)

        if (currentPath != null) {
            if (magicStrokes.size != 0) {
                val magic = magicStrokes[magicStrokes.size - 1]

                val type = magic.type

                if (type == 10) { //Rainbow
                    for (p in magic.paints.indices) {
                        drawMultiColorPath(canvas, currentPath!!, magic.paints[p])
                    }
                } else if (type > 17) { //Stamp
                    for (p in magic.paints.indices) {

                        drawPatternPath(canvas, currentPath!!, magic.paints[p], magic.type)
                    }
                } else {
                    for (p in magic.paints.indices) {
                        if (brushNumber != -1) {
                            canvas.drawPath(currentPath!!, magic.paints[p])
                        } else {
                            //Eraser
                            cacheCanvas.drawPath(currentPath!!, magic.paints[p])
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a sampled version of the path as straight segments, each in its own colour. A paint
     * colour found in colorTransitions alternates with its mapped colour (even segments use the
     * key, odd ones the mapped value). Any other colour gets random neon colours, each different
     * from the one before.
     */
    private fun drawMultiColorPath(canvas: Canvas, path: Path, paint: Paint) {
        val sample = samplePath(path)

        // A path shorter than one sampling step yields no samples and draws nothing; for example,
        // a width of 1080 gives a step of 75.6 px.
        if (sample.size > 0) {
            var color1: Int? = 0
            var color2: Int? = 0
            var randomMode = true
            if (colorTransitions.containsKey(paint.color)) {
                color1 = paint.color
                color2 = colorTransitions[color1]
                randomMode = false
            }

            val linePaint = Paint()
            val maxSize = this.width
            // The fixed seed gives the same colour sequence every time a path is redrawn, so a
            // cache replay matches the first drawing.
            val rnd = Random(25)
            linePaint.strokeCap = Paint.Cap.ROUND
            linePaint.isAntiAlias = true
            linePaint.style = Paint.Style.STROKE
            linePaint.isFilterBitmap = true
            linePaint.isDither = true
            val subPath = Path()

            //For our rainbow
            var lastColor = 0
            var x1: Int
            var y1: Int
            // The walk starts at sample 0, so the first segment has zero length and, with a round
            // cap, paints a single dot.
            var y = sample[0]!!.y.toInt()
            var x = sample[0]!!.x.toInt()
            for (i in sample.indices) {
                if (randomMode) {
                    lastColor = pickRandomColor(lastColor, rnd)
                } else {
                    if (i % 2 == 0)
                        lastColor = color1!!
                    else
                        lastColor = color2!!
                }

                linePaint.color = lastColor

                linePaint.strokeWidth = paint.strokeWidth

                y1 = sample[i]!!.y.toInt()
                x1 = sample[i]!!.x.toInt()
                subPath.reset()
                subPath.moveTo(x.toFloat(), y.toFloat())
                subPath.lineTo(x1.toFloat(), y1.toFloat())

                canvas.drawPath(subPath, linePaint)
                x = x1
                y = y1
            }

        }
    }

    /**
     * Stamps a drawable along the sampled path. The resource name is "pattern" plus (type - 17),
     * so type 18 uses pattern1. When the name is missing, getIdentifier returns 0 and getDrawable
     * throws Resources.NotFoundException.
     */
    private fun drawPatternPath(canvas: Canvas, path: Path, paint: Paint, type: Int) {

        val stampId = resources.getIdentifier("pattern" + (type - 17), "drawable", paintContext!!.packageName)

        val stamps = ArrayList<PatternStamp>()

        var stampDrawable: Drawable?
        val samplePoints = samplePath(path)

        // A single drawable instance is shared by all stamps, which is why the colour filter and
        // bounds are set again before each draw.
        stampDrawable = paintContext!!.resources.getDrawable(stampId)

        // The fixed seed gives every replay the same offsets and sizes, so the cached and live
        // drawings agree.
        val stampRnd = Random(1200)

        for (i in samplePoints.indices) {
            // nextInt(2) returns 0 or 1, so the padding is width/60 or width/50 (18 or 21 px at a
            // width of 1080). Each stamp is then shifted diagonally by that padding, up-left or
            // down-right.
            var offset = stampRnd.nextInt(3 - 1)
            var padding = 0
            if (offset == 0)
                padding = width / 60
            else if (offset == 1)
                padding = width / 50

            val point = samplePoints[i]
            if (point != null) {
                // offset is reused here as a size class from 0 to 3; class 3 is skipped when
                // drawing, which leaves gaps along the path.
                offset = stampRnd.nextInt(4)

                if (stampRnd.nextBoolean()) {
                    stamps.add(PatternStamp(point.x.toInt() + padding, point.y.toInt() + padding, offset, stampDrawable!!))
                } else {
                    stamps.add(PatternStamp(point.x.toInt() - padding, point.y.toInt() - padding, offset, stampDrawable!!))
                }
            }
        }

        val maxSize = this.width

        var lastColor = paint.color
        val rnd = Random(25)

        // Colors outside the brush palette are replaced by random neon colors
        val inColors = brushColors!!.none { it == lastColor }

        // When the colour is in the palette, every stamp uses it; otherwise each stamp gets a new
        // neon colour that differs from the one before.
        for (i in stamps.indices) {
            stampDrawable = stamps[i].drawable
            if (inColors) {
                lastColor = pickRandomColor(lastColor, rnd)
            }
            stampDrawable!!.setColorFilter(lastColor, PorterDuff.Mode.SRC_ATOP)
            if (stamps[i].type != 3) {
                var size: Int
                // Half-sizes at a width of 1080: class 1 gives 67, class 2 gives 45, and classes 0
                // and 3 give 23. Each stamp is a square of twice that size centred on its point.
                if (stamps[i].type == 1) {
                    size = maxSize / 16
                } else if (stamps[i].type == 2) {
                    size = maxSize / 24
                } else {
                    size = maxSize / 46
                }

                val startx = stamps[i].x - size
                val endx = stamps[i].x + size
                val starty = stamps[i].y - size
                val endy = stamps[i].y + size
                stampDrawable!!.setBounds(startx, starty, endx, endy)
                stampDrawable.draw(canvas)
            }
        }
    }

    /**
     * Picks a neon colour different from prevColor. With a null Random a new unseeded generator is
     * used, so random-mode colours vary from call to call.
     */
    private fun pickRandomColor(prevColor: Int, random_: Random?): Int {
        val random = random_ ?: Random()

        var newColor = neonColors!![random.nextInt(neonColors!!.size)]

        while (newColor == prevColor)
            newColor = neonColors!![random.nextInt(neonColors!!.size)]

        return newColor
    }

    /**
     * Returns the last stroke. On an empty list it first adds a stroke with one 8 px stroke-style
     * paint and clears redo history, so callers always receive a stroke.
     */
    val lastMagicPathes: MagicPaintStroke
        get() {
            if (magicStrokes.size == 0) {
                if (magicStrokes.size == 0) {
                    magicStrokes.add(MagicPaintStroke())
                }

                val paint = Paint()
                paint.strokeWidth = 8f
                paint.color = Color.parseColor("#68B7FF")
                paint.style = Paint.Style.STROKE

                magicStrokes[magicStrokes.size - 1].paints.add(paint)

                redoStrokes.clear()

                if (paintListener != null)
                    (paintListener as ShareCallback).clearRedoHistory()
            }

            return magicStrokes[magicStrokes.size - 1]
        }

    /**
     * Highest priority among all strokes, or -1 when there are none.
     */
    val maxPriorityUndo: Long
        get() {
            if (magicStrokes.size == 0)
                return -1

            val indexx = magicStrokes.size - 1

            val paths = if (indexx == -1) null else magicStrokes[indexx].paths

            val len = paths?.size ?: 1

            var res: Long = -1

            for (i in 0..indexx) {
                if (res < magicStrokes[i].priority)
                    res = magicStrokes[i].priority
            }

            return res
        }

    /**
     * Lowest priority among redo strokes, or Long.MAX_VALUE when the list is empty.
     */
    val minPriorityRedo: Long
        get() {
            if (redoStrokes.size == 0)
                return java.lang.Long.MAX_VALUE

            var res = java.lang.Long.MAX_VALUE

            for (i in redoStrokes.indices) {
                if (res > redoStrokes[i].priority)
                    res = redoStrokes[i].priority
            }

            return res
        }

    /**
     * Returns points spaced width * 0.07 apart along the path's first contour, starting at its
     * beginning. The array holds floor(length / step) slots and the loop fills all of them: at a
     * width of 1000 the step is 70, and a 300 px path gives 4 points at 0, 70, 140 and 210.
     */
    private fun samplePath(path: Path): Array<SamplePoint?> {
        val pathMeasure = PathMeasure(path, false)
        val length = pathMeasure.length
        val skipSize = this.width * 0.07f

        val samplePoints = arrayOfNulls<SamplePoint>((length / skipSize).toInt())

        val aCoordinates = FloatArray(2)

        var distance = 0f
        var i = 0
        while (distance < length && i < samplePoints.size) {
            pathMeasure.getPosTan(distance, aCoordinates, null)

            val sample = SamplePoint()
            sample.x = aCoordinates[0]
            sample.y = aCoordinates[1]

            samplePoints[i] = sample
            i++

            distance += skipSize
        }

        return samplePoints
    }

    /**
     * Loads the palettes and parses the transition table. Runs once from the constructor, and must
     * run before any drawing, since pickRandomColor and drawPatternPath use its arrays with !!.
     */
    private fun initColors() {
        // Software rendering lets the shadow layers set in setPaintColor show on paths; on older
        // API levels hardware acceleration does not draw Paint shadows on shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        brushColors = this.resources.getIntArray(R.array.brush_colors)
        this.resources.getIntArray(R.array.bg_colors)
        neonColors = this.resources.getIntArray(R.array.neon_colors)

        val transitions = this.resources.getStringArray(R.array.multiline_transitions)

        for (trans in transitions) {
            // Each entry has the form "from->to", and spaces are removed first. An entry without
            // "->" makes colors[1] throw, and a colour string that cannot be parsed makes
            // parseColor throw IllegalArgumentException.
            val colors = trans.replace(" ", "").split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val from = Color.parseColor(colors[0])
            val to = Color.parseColor(colors[1])
            colorTransitions[from] = to
        }
    }

    /**
     * Recycles the cache so the next onDraw creates an empty one, recomputes the image matrix and,
     * because redrawPending is set, draws every stroke again over the new colour.
     */
    fun setBGColor(color: Int) {
        if (cacheBitmap != null) {
            var bitmap: Bitmap? = this.cacheBitmap
            if (bitmap != null) {
                if (!bitmap.isRecycled)
                    bitmap.recycle()

                bitmap = null
            }

            this.cacheBitmap = null
        }

        this.bgColor = color
        redrawPending = true

        invalidate()
    }

    /**
     * Sets the brush type on both the template and the last stroke; it throws if setMagicPaint has
     * not run yet.
     */
    fun setBrushNumber(number: Int) {
        this.brushNumber = number
        magicPaint!!.type = brushNumber
        lastMagicPathes.type = brushNumber

        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()
    }

    fun setEnableDraw(enable: Boolean) {
        this.enableDraw = enable
    }

    /**
     * Decodes imagePath at a size near the view. The first pass reads only the dimensions. For a
     * 4000x3000 image in a 1080x1920 view, the height 3000 exceeds 1920 and the image is wider
     * than tall, so inSampleSize = ceil(3000 / 1920) = 2. The decoder then returns 2000x1500,
     * which is scaled by min(1080/2000, 1920/1500) = 0.54 to 1080x810.
     */
    private fun loadImage() {
        if (imagePath != null) {
            if (sourceImage != null) {
                if (!sourceImage!!.isRecycled) {
                    sourceImage!!.recycle()
                }

                sourceImage = null
            }

            val viewWidth = this.width
            val viewHeight = this.height

            System.gc()
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var temp = BitmapFactory.decodeFile(imagePath, options)
            options.inJustDecodeBounds = false

            val outHeight = options.outHeight
            val outWidth = options.outWidth
            var inSampleSize = 1

            // A landscape image is sampled by the height ratio and a portrait one by the width
            // ratio. An image no larger than the view on either axis is decoded at full size and
            // scaled later in drawContent.
            if (outHeight > viewHeight || outWidth > viewWidth) {
                if (outWidth > outHeight) {
                    inSampleSize = Math.ceil(outHeight / viewHeight.toDouble()).toInt()
                } else {
                    inSampleSize = Math.ceil(outWidth / viewWidth.toDouble()).toInt()
                }
            }

            if (inSampleSize > 1)
                options.inSampleSize = inSampleSize

            // RGB_565 uses two bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inPurgeable = true
            temp = BitmapFactory.decodeFile(imagePath, options)

            var baseBitmap: Bitmap? = null

            if (inSampleSize > 1) {
                if (temp != null) {
                    val matrix = Matrix()
                    val scaling = Math.min(viewWidth.toFloat() / temp.width, viewHeight.toFloat() / temp.height)
                    matrix.postScale(scaling, scaling)
                    System.gc()
                    if (scaling != 1f) {
                        baseBitmap = Bitmap.createBitmap(temp, 0, 0, temp.width, temp.height, matrix, true)
                        temp.recycle()
                    } else {
                        baseBitmap = temp
                    }
                }
            } else {
                baseBitmap = temp
            }

            sourceImage = baseBitmap
            // If file decoding gives nothing, imagePath is opened as an asset name. An IOException
            // is printed and leaves sourceImage null, so drawContent skips the image.
            if (sourceImage == null) {
                try {
                    val bais = paintContext!!.assets.open(imagePath!!)

                    sourceImage = bais.use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    var currentPath: Path? = null
    /**
     * Starts a new path in the last stroke and makes it currentPath; every new path also clears
     * redo history.
     */
    private fun startPath(x: Float, y: Float) {
        val p = Path()
        p.moveTo(x, y)

        lastPathes.add(p)
        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()

        lastX = x
        lastY = y

        currentPath = p
    }

    /**
     * Synchronized with setPaintColor and setStrokeWidth, so a frame never sees a colour or width
     * change halfway through.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        if (preview)
            drawPreview(canvas)
        else
            drawContent(canvas)
    }

    /**
     * Records the first non-zero size into canvasState and never overwrites it later.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        synchronized(this) {
            if (canvasState!!.width == 0 || canvasState!!.height == 0) {
                canvasState!!.width = w
                canvasState!!.height = h
                Log.d("ColoringBook", "state.width = " + canvasState!!.width + " state.height = " + canvasState!!.height)
            }
        }
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableDraw)
            return true

        if (touchMode == 0) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val sx = event.x.toInt()
                    val sy = event.y.toInt()

                    synchronized(this) {
                        // The fill mode has no pixel buffers, so this copy fails with a NullPointerException
                        System.arraycopy(null, 0, null, 0, canvasState!!.width * canvasState!!.height)
                        val sw = canvasState!!.width
                        val sh = canvasState!!.height
                        FileUtils.checkBounds(sx, sy, sw, sh)
                        throw NullPointerException()
                    }
                }
                else -> return true
            }
        } else {
            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startPath(x, y)

                }
                MotionEvent.ACTION_MOVE -> {
                    // If the last stroke has no paths (for example after setMagicPaint replaced it
                    // during a gesture), the move starts a new path instead.
                    if (lastPathes.size != 0) {
                        val dx = Math.abs(x - lastX)
                        val dy = Math.abs(y - lastY)
                        if (dx >= 4 || dy >= 4) {
                            // The previous point is the control point and the midpoint is the end,
                            // which smooths the line. From (100,100) to (110,104), dx is 10, so
                            // the curve ends at (105,102). A dropped move leaves lastX and lastY
                            // unchanged, so the next move is measured from the same point.
                            lastPathes[lastPathes.size - 1].quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                            lastX = x
                            lastY = y
                        }

                        redoStrokes.clear()

                        if (paintListener != null)
                            (paintListener as ShareCallback).clearRedoHistory()

                    } else {
                        startPath(x, y)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (lastPathes.size != 0) {
                        // The path ends at the last accepted point, not at the lift point; a tap
                        // with no moves leaves a zero-length path.
                        lastPathes[lastPathes.size - 1].lineTo(lastX, lastY)

                        redoStrokes.clear()

                        if (paintListener != null)
                            (paintListener as ShareCallback).clearRedoHistory()

                        val magic = magicStrokes[magicStrokes.size - 1]

                        // Strokes take increasing priorities from a shared counter
                        magic.priority = ++PaintFragment.startTime

                        // Only the path just finished is drawn into the cache, since earlier paths
                        // were drawn at their own lift. Before the first onDraw the cache canvas
                        // is null, so the stroke exists only in magicStrokes until a replay.
                        if (cacheCanvas != null) {
                            val type = magic.type
                            val paths = magic.paths
                            if (type == 10) { //Rainbow
                                for (p in magic.paints.indices) {
                                    drawMultiColorPath(cacheCanvas!!, paths[paths.size - 1], magic.paints[p])
                                }
                            } else if (type > 17) { //Stamp
                                for (p in magic.paints.indices) {
                                    drawPatternPath(cacheCanvas!!, paths[paths.size - 1], magic.paints[p], magic.type)
                                }
                            } else {
                                for (p in magic.paints.indices) {
                                    cacheCanvas!!.drawPath(paths[paths.size - 1], magic.paints[p])
                                }
                            }
                        }
                    }

                    currentPath = null

                    if (frameworkListener != null) {
                        val listener = frameworkListener as PaintListener

                        // The listener's view is cast to PhotoEditorView; the burst is set up only
                        // when the useKonfetti boolean resource is true.
                        if ((listener.view as PhotoEditorView).resources.getBoolean(R.bool.useKonfetti)) {
                            // Confetti burst around the point where the stroke ended
                            val confettiView = (listener.view as PhotoEditorView).konfettiView
                            val burst = ParticleSystem(confettiView)
                            burst.addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)

                            burst.setDirection(0.0, 359.0)
                            val minSpeed = 1f
                            val maxSpeed = 2f
                            burst.setSpeed(minSpeed, maxSpeed)

                            burst.setFadeOutEnabled(true)
                            burst.setTimeToLive(50L)

                            burst.addShapes(Shape.Square)
                            burst.addSizes(Size(6, 5f))

                            burst.setPosition(x - 50f, x + 50f, y - 50f, y + 50f)

                            val streamEmitter = StreamEmitter()
                            // 300 particles per second for 500 ms, with no cap on the count, spread
                            // over a 100x100 box around the point where the stroke ended; emitter
                            // starts the system on confettiView.
                            burst.emitter(streamEmitter.build(300, 500L, -1))
                        }
                    }

                    invalidate()

                    // Every finished gesture becomes its own history entry; the new last stroke,
                    // made by createStroke, receives the next gesture's paths.
                    magicStrokes.add(magicStrokes[magicStrokes.size - 1].createStroke())

                    // In random mode the next stroke gets a new colour. For type 0 only the first
                    // paint is recoloured, the same split setPaintColor uses.
                    if (randomColorMode) {
                        randomColor = pickRandomColor(randomColor, null)
                        if (magicPaint!!.type == 0) {
                            lastMagicPathes.paints[0].color = randomColor
                        } else {
                            for (i in lastMagicPathes.paints.indices) {
                                lastMagicPathes.paints[i].color = randomColor
                            }
                        }
                    }
                    // Returns here because invalidate has already been called above.
                    return true
                }
                else -> return true
            }
        }
        // Reached after DOWN and MOVE, so the path in progress is repainted.
        invalidate()
        return true
    }

    /**
     * Drops the cache and flags a reload, so the next onDraw decodes the new image and recomputes
     * its matrix. Strokes are not replayed unless redrawPending is set.
     */
    fun setImagePath(imagePath: String) {
        this.imagePath = imagePath

        if (cacheBitmap != null) {
            var b: Bitmap? = this.cacheBitmap
            if (b != null) {
                if (!b.isRecycled)
                    b.recycle()

                b = null
            }

            this.cacheBitmap = null
        }

        imageReload = true
        invalidate()
    }

    fun setMagicPaint(paints: List<Paint>) {
        // A last stroke with nothing drawn yet is replaced, so it does not count as drawn.
        if (magicStrokes.size != 0 && lastPathes.size == 0)
            magicStrokes.removeAt(magicStrokes.size - 1)
        // The given paints list is stored as the new last stroke's paint list.
        magicPaint = MagicPaintStroke()

        magicStrokes.add(magicPaint!!)
        magicStrokes[magicStrokes.size - 1].paints = paints
        // magicPaint stays the brush's template, apart from the stroke: later colour and width
        // changes reach it and the stroke in progress, never a finished stroke.
        magicPaint = magicPaint!!.createStroke()

        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()
    }

    fun setOnFrameworkListener(listener: FrameworkListener) {
        this.frameworkListener = listener
    }

    fun setOnPaintViewListener(listener: SaveCallback) {
        this.paintListener = listener
    }

    /**
     * Applies a colour to the template and the last stroke. Type 13 also gets a shadow in that
     * colour with radius 15 and offset (5,5). Type 0 recolours only its first paint and leaves the
     * others as they were.
     */
    @Synchronized
    fun setPaintColor(color: Int) {
        if (magicPaint!!.type == 13) {
            magicPaint!!.paints[0].setShadowLayer(15f, 5f, 5f, color)
        }

        if (lastMagicPathes.type == 13) {
            for (i in 0 until lastMagicPathes.paints.size) {
                lastMagicPathes.paints[i].setShadowLayer(15f, 5f, 5f, color)
            }
        }

        if (magicPaint!!.type == 0) {
            magicPaint!!.paints[0].color = color
        } else {
            for (i in magicPaint!!.paints.indices) {
                magicPaint!!.paints[i].color = color
            }
        }

        if (lastMagicPathes.type == 0) {
            lastMagicPathes.paints[0].color = color
        } else {
            for (i in 0 until lastMagicPathes.paints.size) {
                lastMagicPathes.paints[i].color = color
            }
        }

        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()
    }

    /**
     * Takes effect on the next draw; it does not call invalidate.
     */
    fun setPreview(p: Boolean) {
        this.preview = p
    }

    /**
     * When switched on with a brush set, the last stroke gets a new random colour immediately.
     * Later strokes get theirs at each ACTION_UP.
     */
    fun setRandomColorMode(mode: Boolean) {
        this.randomColorMode = mode
        if (mode && magicPaint != null) {
            randomColor = pickRandomColor(randomColor, null)
            if (magicPaint!!.type == 0) {
                lastMagicPathes.paints[0].color = randomColor
            } else {
                for (i in 0 until lastMagicPathes.paints.size) {
                    lastMagicPathes.paints[i].color = randomColor
                }
            }
        }
    }

    /**
     * Type 0 sets the first paint to twice the width and the others to half of it by integer
     * division: 15 gives 30 and 7. Other types set every paint to the width as given.
     */
    @Synchronized
    fun setStrokeWidth(strokeWidth: Int) {
        if (magicPaint!!.type == 0) {
            for (i in 0 until magicPaint!!.paints.size) {
                if (i == 0) {
                    magicPaint!!.paints[i].strokeWidth = (strokeWidth * 2).toFloat()
                } else {
                    magicPaint!!.paints[i].strokeWidth = (strokeWidth / 2).toFloat()
                }
            }
        } else {
            for (i in magicPaint!!.paints.indices) {
                magicPaint!!.paints[i].strokeWidth = strokeWidth.toFloat()
            }
        }

        if (lastMagicPathes.type == 0) {
            for (i in 0 until lastMagicPathes.paints.size) {
                if (i == 0) {
                    lastMagicPathes.paints[i].strokeWidth = (strokeWidth * 2).toFloat()
                } else {
                    lastMagicPathes.paints[i].strokeWidth = (strokeWidth / 2).toFloat()
                }
            }
        } else {
            for (i in 0 until lastMagicPathes.paints.size) {
                lastMagicPathes.paints[i].strokeWidth = strokeWidth.toFloat()
            }
        }

        redoStrokes.clear()

        if (paintListener != null)
            (paintListener as ShareCallback).clearRedoHistory()
    }
}
