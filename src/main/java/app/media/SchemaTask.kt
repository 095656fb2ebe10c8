/*
 * A zero-argument task whose kind selects one of nine jobs over target and extra. The jobs are:
 * launching a channel-read coroutine, building sealed or enum serial descriptors, mapping JSON
 * element names to element indices, extracting the path part of a URL, and forwarding to studio
 * state helpers. Kinds share no state, and each branch casts target and extra to the types it
 * needs.
 */
package app.media

import async.ExecutionContext
import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt
import com.lanlavan.music.ui.dspstudio.PresetsStudioScreenKt
import descriptors.DescriptorKinds
import descriptors.ElementKinds
import descriptors.PolymorphicKinds
import descriptors.SerialElement
import io.ktor.utils.io.z_2
import java.util.Locale
import jobs.RootScope
import json.AlternativeNames
import json.JsonFormat
import jsonsupport.DescriptorUtils
import serialcore.SchemaElementsTask
import serialcore.UnionSerializer
import serialinternal.EnumTypeDescriptor
import serialinternal.SchemaEnumHolder
import state.SnapshotState
import text.StringSearch
import transfer.ChannelSource
import urls.ParsedUrl
import utilities.EmptyMapValue
import utilities.ListHelpers

class SchemaTask(
  val target: Any?,
  val extra: Any?,
  val kind: Int,
) : () -> Any? {
  /**
   * This constructor fixes kind 1 and uses a constant serial name as target, so invoke builds a
   * sealed descriptor for the given union serializer.
   */
  constructor(serializer: UnionSerializer) : this("com.google.firebase.ai.type.Schema.InternalJson", serializer, 1)

  override fun invoke(): Any? {
    val extraValue = extra
    val value = target
    when (kind) {
      0 -> {
        val scope = RootScope.INSTANCE

        val source = extraValue as ChannelSource
        // The coroutine is created without a completion; its scope is supplied later, when it is
        // invoked through create.
        val block = ChannelReadCoroutine(source, null)
        return (z_2.c(
            scope,
            value as ExecutionContext,
            block,
            2,
          )
          .b as io.ktor.utils.io.n_2)
      }
      1 -> {
        val polymorphicKind = PolymorphicKinds.SEALED

        val elements = arrayOf<SerialElement>()
        val serializer = extraValue as UnionSerializer
        val builder = SchemaElementsTask(serializer, 0)
        return com.bumptech.glide.d_2.o(
          value as String,
          polymorphicKind,
          elements,
          builder,
        )
      }
      2 -> {
        val holder = value as SchemaEnumHolder
        // A descriptor already cached in the holder is returned as is. Otherwise a new enum
        // descriptor is built with one element per constant, named by the constant's name. For
        // example, an enum with constants A and B gives two elements, A and B, in declaration
        // order.
        var descriptor = holder.cachedDescriptor as SerialElement?
        if (descriptor == null) {
          val values = holder.values as Array<Enum<*>>
          descriptor =
            EnumTypeDescriptor(
                extraValue as String,
                values.size,
              )
              .apply {
                for (entry in values) {
                  addElement(entry.name, false)
                }
              }
        }
        return descriptor
      }
      3 -> {
        val enumKind = DescriptorKinds.ENUM_TYPE

        val elements = arrayOf<SerialElement>()
        val holder = extraValue as SchemaEnumHolder
        val builder = DescriptorBuildTask(holder, 8)
        return com.bumptech.glide.d_2.o(
          value as String,
          enumKind,
          elements,
          builder,
        )
      }
      4 -> {
        // Builds a map from names to element indices, with every name registered through
        // DescriptorUtils.registerName. If no name is registered, the shared EmptyMapValue is
        // returned instead of the empty map.
        val map = LinkedHashMap<Any?, Any?>()
        val json = extraValue as JsonFormat
        val ignoreCase = json.configuration.ignoreEnumCase
        val descriptor = value as SerialElement
        // Lowercasing applies only when the JSON configuration ignores enum case and the
        // descriptor is an enum. In that case an element named Red is registered as red.
        val lowercase = ignoreCase && descriptor.kind() == ElementKinds.ENUM

        DescriptorUtils.validate(descriptor, json)
        for (index in 0 until descriptor.elementCount()) {
          val annotations = descriptor.elementAnnotations(index)

          val list = ArrayList<Any?>()
          for (annotation in annotations) {
            if (annotation is AlternativeNames) list.add(annotation)
          }

          val alternativeNames = ListHelpers.singleOrNull(list) as AlternativeNames?
          if (alternativeNames != null) {
            val names = alternativeNames.names
            if (names != null) {
              // Every alternative name of the element is registered, lowercased under the same
              // rule as the element names.
              for (entry in names) {
                var name = entry
                if (lowercase) name = name.lowercase(Locale.ROOT)
                DescriptorUtils.registerName(map, descriptor, name, index)
              }
            }
          }

          // When case is respected, no plain element name is registered here; only the lowercased
          // form is ever added.
          var elementName: String? = null
          if (lowercase) elementName = descriptor.elementName(index).lowercase(Locale.ROOT)

          if (elementName != null) {
            DescriptorUtils.registerName(map, descriptor, elementName, index)
          }
        }
        return if (map.isEmpty()) EmptyMapValue.INSTANCE else map
      }
      5 -> {
        var path = ""

        // An empty list returns an empty path straight away.
        if ((value as List<*>).isEmpty()) {
          return path
        }
        val url = extraValue as ParsedUrl

        val start = StringSearch.indexOf(url.urlString, '/', url.protocol.name.length + 3, false, 4)

        if (start != -1) {
          val urlString = url.urlString
          val end = StringSearch.indexOfAny(urlString, charArrayOf('?', '#'), start, false)
          path = if (end == -1) urlString.substring(start) else urlString.substring(start, end)
        }
        return path
      }
      6 -> return DspStudioMainDashboardKt.toggleStates(
          value as SnapshotState,
          extraValue as SnapshotState,
        )
      7 -> return DspStudioMainDashboardKt.dispatchStateChange(value as (Any?) -> Any?, extraValue as SnapshotState)
      else -> return PresetsStudioScreenKt.updateStateWithName(
          extraValue as SnapshotState,
          value as String,
        )
    }
  }
}
