/*
 * Routes one-argument calls to many unrelated bodies, using the integer selector fixed at
 * construction, so that one class can act as many lambdas. Each branch casts the argument to its
 * body's type and returns the result. Branch 20 instead hooks interceptors into a Ktor client's
 * request and response pipelines.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.animation.AnimatedContentTransitionScope

import com.lanlavan.music.data.model.Song

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponsePipeline

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

import plugins.ResponseParseInterceptor

import transform.PipelineInterceptorLambda

// One function object shared by many lambdas; selector picks which body runs.
class UiLambdaDispatcher(@JvmField val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // If the argument has the wrong type, the cast in the chosen branch throws
        // ClassCastException. A selector outside 0 to 20 matches nothing and returns Unit.
        when (selector) {
            0 -> return songListItem(p1 as Song)
            1 -> return colorsFromAurora(p1 as Pair<*, *>)
            2 -> return normalizeQuery(p1 as String)
            3 -> return trimmedLabel(p1 as String)
            4 -> return booleanToggle(p1 as Boolean)
            5 -> return songKey(p1 as Song)
            6 -> return playbackPositionIndex(p1 as Int)
            7 -> return indexKey(p1 as Int)
            8 -> return lyricLineIndex(p1 as Int)
            9 -> return normalizeIndex(p1 as Int)
            10 -> return queueIndex(p1 as Int)
            11 -> return indexIdentity(p1 as Int)
            12 -> return onNowPlayingAction(p1 as Int)
            13 -> return identityInt(p1 as Int)
            14 -> return negateInt(p1 as Int)
            15 -> return createAnimatedContentTransform(p1 as AnimatedContentTransitionScope<*>)
            16 -> return (p1 as Sequence<*>).iterator()
            17 -> return p1
            18 -> return p1 == null
            // Gives the element only if it is a CoroutineDispatcher, otherwise null.
            19 -> return (p1 as CoroutineContext.Element?) as? CoroutineDispatcher
            20 -> {
                val client = p1 as HttpClient
                // Each call registers the interceptors again, so running selector 20 twice on one
                // client adds every interceptor twice.
                client.requestPipeline.intercept(
                    HttpRequestPipeline.Render,
                    PipelineInterceptorLambda(
                        3,
                        1,
                        null
                    )
                )
                val responsePipeline = client.responsePipeline
                responsePipeline.intercept(
                    HttpResponsePipeline.Parse,
                    ResponseParseInterceptor(
                        client,
                        null
                    )
                )
                // Ktor runs a phase's interceptors in the order they were registered, so this one
                // follows ResponseParseInterceptor in the Parse phase.
                responsePipeline.intercept(
                    HttpResponsePipeline.Parse,
                    PipelineInterceptorLambda(
                        3,
                        2,
                        null
                    )
                )
            }
        }
        // Reached by selector 20 and by any unmatched selector.
        return Unit
    }
}
