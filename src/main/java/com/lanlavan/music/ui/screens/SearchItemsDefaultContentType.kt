package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Default content type for search list items: every item has the same (null) type.
 */
internal object SearchItemsDefaultContentType : Lambda<Nothing?>(1) , (Any?) -> Nothing?{public override operator fun invoke(item: Any?): Nothing?
        = null}
