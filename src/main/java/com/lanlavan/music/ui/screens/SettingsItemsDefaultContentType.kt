package com.lanlavan.music.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * ContentType for Settings list items — all items share one type.
 */
internal object SettingsItemsDefaultContentType : Lambda<Nothing?>(1) , (Any?) -> Nothing?{public override operator fun invoke(item: Any?): Nothing?
        = null}
