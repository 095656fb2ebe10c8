/*
 * A one-argument callback whose behaviour depends on kind. Kind 0 reads from a buffered byte
 * source into the given buffer and stores the byte count. Kinds 1 to 4 pass the four stored values
 * plus the argument to UI handlers for boost changes, preset lists, song lists and song clicks.
 * The four constructor values have no fixed type, and each branch casts them to what it needs. If
 * kind and values don't match, the call fails with a ClassCastException.
 */
package app.media

import android.content.Context
import async.ExecutionContext
import base.FailureResult
import base.UnitValue
import bytestreams.BufferedByteSource
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.components.SoundBoosterSheetKt
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt
import com.lanlavan.music.ui.screens.MainDashboardKt
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import http.RequestData
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import jobs.ContextJobs
import kotlin.jvm.internal.x_2
import launcher.ResultLauncher
import layout.ListScope
import runtime.RuntimeHelpers
import state.ObservableState
import state.SnapshotState
import streams.TimeoutErrors

class ReadOrInvokeTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                val channel: ReadableByteChannel = second as BufferedByteSource
                val context = fourth as ExecutionContext
                val buffer = argument as ByteBuffer

                // If the read throws, the error is replaced by the context job's cancellation
                // exception whenever one can be obtained, so cancellation takes priority over an
                // I/O error.
                val read =
                    try {
                        channel.read(buffer)
                    } catch (
                        error: Throwable,
                    ) {
                        var failure = error

                        val cancellation: Any? =
                            try {
                                ContextJobs
                                    .jobOf(
                                        context,
                                    )
                                    .getCancellationException()
                            } catch (
                                lookupError: Throwable,
                            ) {
                                RuntimeHelpers.createFailure(lookupError)
                            }

                        val cancellationException =
                            (if (cancellation is FailureResult) null else cancellation) as CancellationException?
                        if (cancellationException != null) failure = cancellationException
                        // A socket timeout is rethrown through TimeoutErrors.socketTimeout
                        // together with the request held in third, which ties the error to that
                        // request. Any other error is rethrown unchanged.
                        throw if (failure is SocketTimeoutException) TimeoutErrors.socketTimeout(third as RequestData, failure) else failure
                    }
                (first as x_2).a = read
                UnitValue.INSTANCE
            }
            1 -> {
                // The new boost value arrives as the argument, while the view model and the three
                // states are fixed when the callback is built.
                val floatValue = argument as Float
                SoundBoosterSheetKt.onBoostValueChange(
                    first as MusicPlayerViewModel,
                    second as ObservableState,
                    third as ObservableState,
                    fourth as SnapshotState,
                    floatValue,
                )
            }
            2 -> {
                val scope = argument as ListScope
                val context = third as Context
                // The same object is cast to both ObservableState and SnapshotState, so fourth
                // must implement both.
                val state = (fourth as ObservableState) as SnapshotState
                EqualizerStudioScreenKt.presetListContent(
                    first as List<*>,
                    second as MusicPlayerViewModel,
                    context,
                    state,
                    scope,
                )
            }
            3 -> {
                val state = fourth as SnapshotState
                val scope = argument as ListScope
                MainDashboardKt.songListContent(
                    first as ObservableState,
                    second as MusicPlayerViewModel,
                    third as Song,
                    state,
                    scope,
                )
            }
            else -> {
                val state = fourth as SnapshotState
                // The clicked song arrives as the argument, while the view model, context,
                // launcher and state are fixed when the callback is built.
                val song = argument as Song
                MainDashboardKt.onSongClick(
                    first as MusicPlayerViewModel,
                    second as Context,
                    third as ResultLauncher,
                    state,
                    song,
                )
            }
        }
}
