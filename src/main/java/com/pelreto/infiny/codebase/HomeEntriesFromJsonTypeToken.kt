/*
 * Keeps the nullable List<AgriculturaPost?> type argument readable at runtime for Gson.
 */
package com.pelreto.infiny.codebase

class HomeEntriesFromJsonTypeToken : com.google.gson.reflect.TypeToken<List<AgriculturaPost?>?>()
