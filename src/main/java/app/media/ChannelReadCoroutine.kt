/*
 * A two-argument suspend block that passes the channel held by its scope object to a writer's
 * write block and finishes when that block does. invoke first builds a fresh copy through create,
 * which stores the argument as scope, and then runs invokeSuspend on that copy. Label 0 starts the
 * write, and label 1 handles the resume that follows a suspension.
 */
package app.media

import async.ResumeHandle
import asyncimpl.SuspendBlock
import asyncstate.SuspendMarker
import base.UnitValue
import io.ktor.utils.io.D_2
import runtime.RuntimeHelpers
import transfer.ChannelSource
import transfer.ChannelWriter

class ChannelReadCoroutine(val content: ChannelSource, completion: ResumeHandle?) :
  SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
  var label: Int = 0
  var scope: Any? = null

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    val unit = UnitValue.INSTANCE
    when (label) {
      0 -> {
        RuntimeHelpers.throwOnFailure(result)
        val writerScope = scope as D_2
        val writer = content as ChannelWriter
        val channel = writerScope.a
        label = 1
        val outcome = writer.writeBlock.invoke(channel, this)
        // When the write block suspends, the suspension marker is returned, and the caller later
        // resumes this object at label 1. Otherwise the block finishes at once with Unit.
        if ((if (outcome != suspended) unit else outcome) == suspended) return suspended
        return unit
      }
      1 -> {
        RuntimeHelpers.throwOnFailure(result)
        return unit
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
  }

  override fun create(value: Any?, completion: ResumeHandle?): ResumeHandle {
    val coroutine = ChannelReadCoroutine(content, completion)
    coroutine.scope = value
    return coroutine
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    return (create(value as D_2, completion as ResumeHandle?) as ChannelReadCoroutine).invokeSuspend(
        UnitValue.INSTANCE
      )
  }
}
