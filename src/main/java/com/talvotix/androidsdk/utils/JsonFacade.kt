/*
 * Holds one shared Gson instance and turns string-keyed maps into JSON text through it.
 */
package com.talvotix.androidsdk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

internal object JsonFacade {

    private val gson = GsonBuilder()
      .disableHtmlEscaping()
      .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
      .create()

    /**
     * Convert [map] to JSON string
     */
    fun mapToJson(map: Map<String, *>): String = gson.toJson(map)
}
