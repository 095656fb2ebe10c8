/*
 * A zero-argument task whose kind selects one of sixteen jobs on target; most are one-line
 * forwards. Kind 8 decodes an image request into a BitmapDrawable, and the last branch builds a
 * SQLite open helper from a database config. The image path works in a fixed order. First a
 * bounds-only decode runs on a peeked view, then an optional EXIF read on another peek. Next comes
 * the real decode of the buffered source with sampling and density scaling, and finally a redraw
 * for any flip or rotation. Exceptions recorded by the stream holder are rethrown after each read.
 */
package app.media

import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import androidx.room.I_2
import base.UnitValue
import bytestreams.ByteSource
import callbacks.ErrorHandler
import com.lanlavan.music.MainActivity
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt
import com.lanlavan.music.ui.theme.ThemeKt
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import compat.BitmapOptionsCompat
import database.DatabaseConfig
import database.DatabaseHelper
import decoding.BitmapPaints
import decoding.ExifData
import decoding.ExifStreamWrapper
import decoding.ExifSupport
import decoding.ImageOptionsScale
import decoding.ImageRequest
import decoding.ImageResult
import decoding.ImageStreamHolder
import descriptors.BuiltDescriptor
import descriptors.ClassBoundDescriptor
import descriptors.PolymorphicKinds
import descriptors.SerialElement
import dimensions.DimensionResolver
import errors.UnmatchedBranchException
import exif.ExifReader
import imageloading.ViewModelHolder
import java.io.File
import jobs.Session
import jobs.SessionImpl
import lazyvalues.ValueSource
import math.MathHelpers
import requests.ImageState
import runtime.RuntimeHelpers
import serialcore.SerialContext
import serialinternal.DescriptorHelpers
import sizes.ImageSize
import sql.SqlStatementHolder
import streams.ContentProvider
import streams.SourceInputStream
import transfer.ChannelSource
import utilities.ConfigChecks

class SwitchableTask(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val value = target
        when (kind) {
            0 -> return ((value as ChannelSource) as ContentProvider).loadContent()
            1 -> {
                val polymorphicKind = PolymorphicKinds.OPEN

                val elements = arrayOf<SerialElement>()
                val serializer = value as SerialContext
                // Builds an open polymorphic descriptor under a constant serial name, then binds
                // it to the serializer's context class.
                val descriptor = com.bumptech.glide.d_2.o(
                    "kotlinx.serialization.Polymorphic",
                    polymorphicKind,
                    elements,
                    DescriptorBuildTask(serializer, 1),
                )

                val contextClass = serializer.contextClass
                return ClassBoundDescriptor(descriptor, contextClass)
            }
            2 -> {
                ((value as Session) as SessionImpl).complete()
                return UnitValue.INSTANCE
            }
            3 -> return (value as ValueSource).value()
            4 -> {
                val descriptor = value as BuiltDescriptor
                return DescriptorHelpers.hashOf(descriptor, descriptor.parameterDescriptors)
            }
            5 -> return kotlin.jvm.internal.l_2.h(value as Array<Any?>)
            6 -> return (value as Iterable<*>).iterator()
            7 -> return (value as ViewModelHolder).lazyState.value as ImageState
            8 -> return run {
                val request = value as ImageRequest

                // One Options object serves both decode passes, so flags set for the bounds pass
                // must be reset before the real decode.
                val options = BitmapFactory.Options()
                val sourceData = request.source
                val byteSource = sourceData.openSource()
                val streamHolder = ImageStreamHolder(byteSource)
                // The bounds and EXIF passes read through peek() views of this buffered source,
                // while the final decode reads the source itself.
                val source = ByteSource.buffer(streamHolder)
                // With inJustDecodeBounds set, BitmapFactory only fills outWidth, outHeight,
                // outMimeType and outConfig and returns no bitmap.
                options.inJustDecodeBounds = true
                source.peek().let { BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options) }
                // Exceptions recorded by the stream holder during the bounds read are rethrown
                // here, so a failing source is not treated as image data.
                val boundsError = streamHolder.caughtException as Exception?
                if (boundsError != null) throw boundsError
                options.inJustDecodeBounds = false

                val paint: Paint = BitmapPaints.paint
                val outMimeType = options.outMimeType
                val mimeTypes: Set<*> = ExifSupport.mimeTypes
                val ordinal = request.exifPolicy.ordinal
                // Ordinal 0 never reads EXIF data and ordinal 2 reads it for every MIME type. Any
                // other ordinal throws.
                val exifData = when (ordinal) {
                    0 -> ExifData.NONE
                    1, 2 -> {
                        // Policy 1 only reads EXIF data for supported MIME types
                        if (ordinal == 1 && (outMimeType == null || outMimeType !in ExifSupport.mimeTypes)) {
                            ExifData.NONE
                        } else {
                            val exifEnabled = ExifReader.enabled
                            val exifStream = SourceInputStream(source.peek(), 1)
                            val reader = ExifReader(ExifStreamWrapper(exifStream))
                            val orientation = reader.orientation()
                            // EXIF orientations 2, 4, 5 and 7 are mirrored. Rotation maps 3 and 4
                            // to 180 degrees, 5 and 8 to 270, and 6 and 7 to 90. For example,
                            // orientation 7 gives a flip plus a 90 degree turn.
                            val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                            val rotation = when (reader.orientation()) {
                                3, 4 -> 180
                                5, 8 -> 270
                                6, 7 -> 90
                                else -> 0
                            }
                            ExifData(flipped, rotation)
                        }
                    }
                    else -> {
                        throw UnmatchedBranchException(2, false)
                    }
                }
                val exifError = streamHolder.caughtException as Exception?
                if (exifError != null) throw exifError
                options.inMutable = false
                val sdk = Build.VERSION.SDK_INT
                val decodeOptions = request.options
                // Color space options exist only from API 26, so older devices skip them.
                if (sdk >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) BitmapOptionsCompat.applyColorSpace(options, colorSpace)
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                val rotation = exifData.rotationDegrees
                var config = decodeOptions.config
                val flipped = exifData.isFlipped
                // A flip or rotation is applied later by drawing into a new bitmap through a
                // Canvas, and a hardware bitmap cannot be drawn into a software Canvas. A missing
                // or hardware config therefore becomes ARGB_8888.
                if ((flipped || rotation > 0) && (config == null || ConfigChecks.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is chosen only for JPEG, which has no alpha channel; it uses two bytes
                // per pixel instead of four.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // If the bounds pass reported an RGBA_F16 source, that wide format is kept unless
                // a hardware config was requested.
                options.inPreferredConfig =
                    if (sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        config
                    }
                val metadata = sourceData.metadata()
                val isScaleMetadata = metadata is ImageOptionsScale
                val context: Context = decodeOptions.context
                val size = decodeOptions.size
                // A source that carries its own density, requested at original size, is scaled
                // without sampling, from that density to the screen's densityDpi.
                if (isScaleMetadata && size == ImageSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = (metadata as ImageOptionsScale).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    var outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // For 90 and 270 degree rotations, source width and height are swapped
                            // so the target is compared with the image as displayed.
                            val srcWidth = if (rotation == 90 || rotation == 270) outHeight else outWidth
                            // From here on outWidth holds the source height
                            if (rotation != 90 && rotation != 270) outWidth = outHeight
                            val original = ImageSize.ORIGINAL
                            val isOriginal = size == original
                            val scale = decodeOptions.scale
                            val dstWidth = if (isOriginal) srcWidth else DimensionResolver.toPixels(
                                size.width,
                                scale,
                            )
                            val dstHeight = if (size == original) outWidth else DimensionResolver.toPixels(
                                size.height,
                                scale,
                            )
                            // Each factor is the largest power of two not above the
                            // source-to-target ratio. For example, a 4000x3000 source with a
                            // 1000x1000 target gives 4 for width and 2 for height.
                            val widthFactor = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightFactor = Integer.highestOneBit(outWidth / dstHeight)
                            val scaleOrdinal = scale.ordinal
                            // Scale ordinal 0 takes the smaller factor and ordinal 1 the larger;
                            // in the example that is 2 or 4. The result is at least 1, because a
                            // factor is 0 when the target is larger than the source.
                            val sampleSize = when (scaleOrdinal) {
                                0 -> Integer.min(widthFactor, heightFactor)
                                1 -> Integer.max(widthFactor, heightFactor)
                                else -> {
                                    throw UnmatchedBranchException(2, false)
                                }
                            }.coerceAtLeast(1)
                            options.inSampleSize = sampleSize
                            val sample = sampleSize.toDouble()
                            // The remaining ratios compare the target with the sampled size. In
                            // the example with sample 2, width gives 1000/2000 = 0.5 and height
                            // 1000/1500 ≈ 0.667. Ordinal 0 takes the larger, 0.667, so the result
                            // is about 1333x1000 and covers the target.
                            val widthRatio = dstWidth / (srcWidth / sample)
                            val heightRatio = dstHeight / (outWidth / sample)
                            val multiplierOrdinal = scale.ordinal
                            var multiplier = when (multiplierOrdinal) {
                                0 -> java.lang.Double.max(widthRatio, heightRatio)
                                1 -> java.lang.Double.min(widthRatio, heightRatio)
                                else -> {
                                    throw UnmatchedBranchException(2, false)
                                }
                            }
                            // noUpscale caps the multiplier at 1.0, and a multiplier of exactly
                            // 1.0 turns density scaling off.
                            if (decodeOptions.noUpscale && multiplier > 1.0) multiplier = 1.0
                            options.inScaled = !(multiplier == 1.0)
                            // The multiplier becomes a density ratio with Int.MAX_VALUE on one
                            // side, which keeps the rounding of the other side negligible. For
                            // 0.5, inDensity is Int.MAX_VALUE and inTargetDensity is half of it,
                            // and the decoder scales by target over density.
                            if (options.inScaled) {
                                if (multiplier > 1.0) {
                                    options.inDensity = MathHelpers.roundToInt(Int.MAX_VALUE / multiplier)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = MathHelpers.roundToInt(Int.MAX_VALUE * multiplier)
                                }
                            }
                        } else {
                            // Unknown bounds, meaning zero or negative sizes, decode at full size
                            // with no scaling.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // On a decode failure the source is closed before the error propagates; on success
                // it is closed right after the decode.
                var bitmap = try {
                    SourceInputStream(source, 1).let {
                        BitmapFactory.decodeStream(it, null, options)
                    }
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        RuntimeHelpers.closeFinally(source, e)
                    }
                }
                RuntimeHelpers.closeFinally(source, null)
                val decodeError = streamHolder.caughtException as Exception?
                if (decodeError != null) throw decodeError
                // A null bitmap with no recorded stream error means the data could not be decoded
                // as an image.
                if (bitmap == null) {
                    error(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                            .toString(),
                    )
                }
                // The bitmap density is set to the screen's densityDpi whatever densities were
                // used while decoding.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (flipped || rotation > 0) {
                    // The flip and rotation both happen around the bitmap centre. mapRect then
                    // finds where the result lands, and a translate moves its top-left corner to
                    // the origin. For example, a 100x50 bitmap rotated 90 degrees maps to x 25..75
                    // and y -25..75, so it shifts by -25 and +25 into a 50x100 target.
                    val matrix = Matrix()
                    val centerX = (bitmap.width / 2.0f)
                    val centerY = (bitmap.height / 2.0f)
                    if (flipped) matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    if (rotation > 0) matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    val width = bitmap.width.toFloat()
                    val height = bitmap.height.toFloat()
                    val bounds = RectF(0.0f, 0.0f, width, height)
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // For 90 and 270 degrees the target swaps width and height. A null source
                    // config falls back to ARGB_8888.
                    val transformed =
                        if (rotation == 90 || rotation == 270) {
                            Bitmap.createBitmap(
                                bitmap.height,
                                bitmap.width,
                                bitmap.config ?: Bitmap.Config.ARGB_8888,
                            )
                        } else {
                            Bitmap.createBitmap(
                                bitmap.width,
                                bitmap.height,
                                bitmap.config ?: Bitmap.Config.ARGB_8888,
                            )
                        }
                    Canvas(transformed).drawBitmap(bitmap, matrix, BitmapPaints.paint)
                    // The decoded bitmap is recycled once drawn, so only the transformed copy
                    // stays in use.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources: Resources = context.resources
                val drawable = BitmapDrawable(resources, bitmap)
                // The result is flagged as sampled when either the sample size or density scaling
                // changed the decoded size.
                val sampled = options.inSampleSize > 1 || options.inScaled
                ImageResult(drawable, sampled)
            }
            9 -> return run {
                val holder = value as SqlStatementHolder
                // The holder produces the SQL text, which is compiled against the holder's
                // database.
                val sql = holder.createQuery()
                (holder.database as I_2).compileStatement(sql)
            }
            10 -> return MainActivity.initialValue(value as MainActivity)
            11 -> return EqualizerStudioScreenKt.handleViewModelAction(value as MusicPlayerViewModel)
            12 -> return EqualizerStudioScreenKt.runCallback(value as () -> Any?)
            13 -> return value
            14 -> return ThemeKt.viewThemeEffect(value as View)
            else -> {
                val config = value as DatabaseConfig

                val helper: SQLiteOpenHelper
                // A named database with useNoBackupDirectory set is opened at an absolute path
                // under the app's no-backup files directory, which Android excludes from automatic
                // backup. Otherwise the name is passed unchanged, including a null one.
                if (config.name != null && config.useNoBackupDirectory) {
                    val context = config.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val name = config.name
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    val errorHandler = ErrorHandler(24)
                    val callback = config.callback
                    val allowDataLoss = config.allowDataLoss
                    val helperContext = config.context
                    helper = DatabaseHelper(helperContext, absolutePath, errorHandler, callback, allowDataLoss)
                } else {
                    val errorHandler = ErrorHandler(24)
                    val name = config.name
                    val allowDataLoss = config.allowDataLoss
                    val context = config.context
                    val callback = config.callback
                    helper = DatabaseHelper(context, name, errorHandler, callback, allowDataLoss)
                }
                // The helper is returned without being opened, with write-ahead logging taken from
                // the config.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
        }
    }
}
