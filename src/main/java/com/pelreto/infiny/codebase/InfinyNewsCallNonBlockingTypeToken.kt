/*
 * Records List<InfinyNewsItem?> with its element type as a runtime Type for Gson.
 */
package com.pelreto.infiny.codebase

private class InfinyNewsCallNonBlockingTypeToken : com.google.gson.reflect.TypeToken<List<InfinyNewsItem?>>() {}
